/*
 * Builds word-to-code relations for a knowledge accumulator from a tab-separated file of CPT codes
 * and descriptions. The constructor reads four file names from configuration and loads three word
 * maps from them. addKnowledge works only when the file type has been set to
 * TAB_SEPARATED_CATEGORY_FILE; it then reads the file line by line, cleans each description
 * through getRelevantWords and adds every remaining word under type CPT_CODE, all with one shared
 * weight from getDegree. A failed read calls clear, which empties the shared word maps, so later
 * cleaning no longer drops this file's own stop words.
 */
package com.common.medic.cpt;

import com.common.exceptions.KnowledgeException;
import com.common.exceptions.UtilityException;
import com.common.knowledgeBase.core.interfaces.KnowledgeAccumulator;
import com.common.knowledgeBase.core.interfaces.KnowledgeGenerator;
import com.common.stringProcessing.StringProcessor;
import com.common.utilities.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

public class CPTKnowledgeGenerator2 implements KnowledgeGenerator 
{
    //Tab separated file with CPT codes and their descriptions
    private String m_cptWordRelationFileName = "";
    
    //This file contains stop words from CPT file
    private String m_cptStopWordFile = "";
    
    //Symptoms, history etc. with low priority weightage
    private String m_lowPriorityWordFile = "";
    
    //Symptoms, history etc. with High priority weightage
    private String m_highPriorityWordFile = "";
    
    //String Processor
    
    private StringProcessor strPro = null;
    
    /**
     * These maps are loaded once in the constructor; the setters for their file names later do not
     * reload them.
     */
    private HashMap<String, Boolean> stopWords = null;
    private HashMap<String, Boolean> lowPriorityWords = null;
    private HashMap<String, Boolean> highPriorityWords = null;
    private static final Double HIGH_PRIOTIRY_DEGREE = 0.9999;
    private static final Double NORMAL_PRIOTIRY_DEGREE = 0.5555;
    private static final Double LOW_PRIOTIRY_DEGREE = 0.2222;
    /**
     * Starts null, so addKnowledge adds nothing until setFileType is given
     * TAB_SEPARATED_CATEGORY_FILE.
     */
    private String m_fileType;
    
    public CPTKnowledgeGenerator2() throws KnowledgeException 
    {
        try
        {
            // Any UtilityException from these lookups or loads becomes a KnowledgeException
            // carrying only its message, and the constructor then returns no instance.
            m_cptWordRelationFileName = Utility.getFromCongiurationFile("CPT_LONG_DESCRIPTION_FILE");
            m_cptStopWordFile = Utility.getFromCongiurationFile("CPT_STOP_WORDS_FILE");
            m_lowPriorityWordFile = Utility.getFromCongiurationFile("CPT_LOW_PRIORITY_WORDS_FILE");
            m_highPriorityWordFile = Utility.getFromCongiurationFile("CPT_HIGH_PRIORITY_WORDS_FILE");
            strPro = Utility.getStringProcessor();
            stopWords = Utility.linesToHashMap(m_cptStopWordFile);
            lowPriorityWords = Utility.linesToHashMap(m_lowPriorityWordFile);
            highPriorityWords = Utility.linesToHashMap(m_highPriorityWordFile);
        }
        catch(UtilityException ex)
        {
            throw new KnowledgeException(ex.getMessage());
        }
    }
    
    public String getRelevantWords(String str) throws KnowledgeException 
    {
         // The four passes run in this fixed order, and the last one filters with the stop-word
         // map loaded from CPT_STOP_WORDS_FILE.
         str = strPro.removeNonEnglishCharacters(str);
         str = strPro.removeAllWhiteSpacesWithSpace(str);
         str = strPro.removeGenericStopWords(str);
         str = strPro.excludeFromString(this.stopWords, str);
        return str;
    }

    public void addKnowledge(KnowledgeAccumulator accumulator)  throws KnowledgeException
    {
        // totalMemory is the heap the JVM has reserved, not the part in use, so the printed
        // difference is how much that reservation grew across the load.
        long mem = Runtime.getRuntime().totalMemory();
        System.out.println("After GC: " + mem);

        // Comparing from the literal side keeps a null file type from throwing; any other value
        // skips loading without an error.
        if("TAB_SEPARATED_CATEGORY_FILE".equals(m_fileType))
        {
            loadFromTabSeparetedCategoryFile(accumulator);
        }

        long mem2 = Runtime.getRuntime().totalMemory();
        System.out.println("After Object Creation: " + mem2);
        System.out.println("Memory used by knowledge base: " + (mem2 - mem));
    }

    private void loadFromTabSeparetedCategoryFile(KnowledgeAccumulator accumulator)  throws KnowledgeException
    {
        BufferedReader br = null;
        try 
        {
            br = Utility.getBufferedReader(m_cptWordRelationFileName);
            String line = "";
            while((line = br.readLine()) != null)
            {
                // A line "code<TAB>text<TAB>more" yields the code and the description "text more
                // "; lines with fewer than two columns, including empty lines, are skipped.
                String[] arr = line.split("\\t");
                if(arr.length >= 2)
                {
                    String code = arr[0];
                    String disease = "";
                    for(int i = 1; i < arr.length; i++)
                    {
                        disease+=arr[i]+" ";
                    }
                    String relevantWords = getRelevantWords(disease);
                    String[] symptomWords = relevantWords.split(" ");
                    // Every word of one description gets the same weight, and that weight shrinks
                    // as the description grows.
                    Double reducedWeightOfEachOWrd = getDegree(symptomWords.length, CPTConstants.WEIGHT_REDUCTION_VALUE);
                    for(String str : symptomWords)
                    {
                       // Splitting on single spaces can leave empty tokens, which are dropped;
                       // kept words are lowercased before storage.
                       if(!"".equals(str))
                      accumulator.addToWordRelation(str.toLowerCase(), code, "CPT_CODE", reducedWeightOfEachOWrd);
                    }
                }
            }
            
            System.gc();
        } 
        catch (IOException ex) 
        {
            // clear empties the stop-word and priority maps before the rethrow, so this instance
            // keeps working afterwards but with empty word lists.
            clear();
            throw new KnowledgeException(ex.getMessage());
        } 
        catch (UtilityException ex) 
        {
            clear();
            throw new KnowledgeException(ex.getMessage());
        }
        finally
        {
            // If closing throws, that exception replaces any exception already leaving the try
            // block, because in Java a throw from finally wins.
            try 
            {
                Utility.closeFileAccessors(br);
            } 
            catch (UtilityException ex) 
            {
                throw new KnowledgeException(ex.getMessage());
            }
        }
    }
    //This is temp function to handle genertic weight assignment.
    private Double getDegree(Integer size, Integer weightReducer)
    {
        // 1.0/size is each word's share, and weightReducer/size is integer division. With size 4
        // and reducer 10 the quotient is 2, giving 0.25 - 0.25*2/100 = 0.245. A reducer smaller
        // than size gives a quotient of 0, and the share is returned unchanged.
        Double weightOfEachWord = 1.0/size;

        return (weightOfEachWord - (weightOfEachWord * (weightReducer/size))/100);

    }
    
    public void clear()
    {
        // Clears the shared state in place; nothing is rebuilt.
        strPro.cleanUp();
        stopWords.clear();
        lowPriorityWords.clear();
        highPriorityWords.clear();
        return;
    }

    /**
     * @return the m_cptWordRelationFileName
     */
    public String getIcdWordRelationFileName() {
        return m_cptWordRelationFileName;
    }

    /**
     * @param cptWordRelationFileName the m_cptWordRelationFileName to set
     */
    public void setIcdWordRelationFileName(String cptWordRelationFileName) {
        // Sets the description file that the tab-separated load opens, so calling it before
        // addKnowledge changes which file is read.
        this.m_cptWordRelationFileName = cptWordRelationFileName;
    }
    /**
     * @return the m_cptStopWordFile
     */
    public String getIcdStopWordFile() {
        return m_cptStopWordFile;
    }

    /**
     * @param cptStopWordFile the m_cptStopWordFile to set
     */
    public void setIcdStopWordFile(String cptStopWordFile) {
        // Only the name changes; the stop-word map was already filled in the constructor and is
        // not read again.
        this.m_cptStopWordFile = cptStopWordFile;
    }

    /**
     * @return the m_lowPriorityWordFile
     */
    public String getLowPriorityWordFile() {
        return m_lowPriorityWordFile;
    }

    /**
     * @param lowPriorityWordFile the m_lowPriorityWordFile to set
     */
    public void setLowPriorityWordFile(String lowPriorityWordFile) {
        // The low-priority map is not reloaded from the new name.
        this.m_lowPriorityWordFile = lowPriorityWordFile;
    }

    /**
     * @return the m_highPriorityWordFile
     */
    public String getHighPriorityWordFile() {
        return m_highPriorityWordFile;
    }

    /**
     * @param highPriorityWordFile the m_highPriorityWordFile to set
     */
    public void setHighPriorityWordFile(String highPriorityWordFile) {
        // The high-priority map is not reloaded from the new name.
        this.m_highPriorityWordFile = highPriorityWordFile;
    }

    /**
     * @return the strPro
     */
    public StringProcessor getStrPro() {
        return strPro;
    }

    public void setStrPro(StringProcessor strPro) 
    {
        
    }

    /**
     * @return the m_fileType
     */
    public String getFileType() {
        return m_fileType;
    }

    /**
     * @param fileType the m_fileType to set
     */
    public void setFileType(String fileType) {
        // Must be TAB_SEPARATED_CATEGORY_FILE for addKnowledge to load anything.
        this.m_fileType = fileType;
    }

   
}
