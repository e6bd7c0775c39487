/*
 * Builds word-to-code relations for a knowledge accumulator from the CPT code details held by the
 * shared code manager, rather than from a file. The constructor reads configured file names and
 * loads the stop-word, low-priority and high-priority word maps. addKnowledge works only when the
 * file type is TAB_SEPARATED_CATEGORY_FILE; it then joins each code's long description, short
 * description, extra data and group, cleans that text through getRelevantWords and adds each
 * remaining word under type CPT_CODE. Each word's weight comes from getWeight, which ranks the
 * word by the two priority maps. Any failure other than a NullPointerException inside one entry
 * calls clear and ends the load with a KnowledgeException.
 */
package com.common.medic.cpt;

import com.common.exceptions.KnowledgeException;
import com.common.exceptions.UtilityException;
import com.common.knowledgeBase.core.interfaces.KnowledgeAccumulator;
import com.common.knowledgeBase.core.interfaces.KnowledgeGenerator;
import com.common.stringProcessing.StringProcessor;
import com.common.utilities.Utility;

import java.util.HashMap;

public class CPTKnowledgeGenerator3 implements KnowledgeGenerator 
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
     * Loaded once in the constructor; getWeight reads the low and high maps on every added word.
     */
    private HashMap<String, Boolean> stopWords = null;
    private HashMap<String, Boolean> lowPriorityWords = null;
    private HashMap<String, Boolean> highPriorityWords = null;
    
    /**
     * The three weights getWeight returns, ordered so that high-priority words outrank ordinary
     * words and ordinary words outrank low-priority ones.
     */
    private static final Double HIGH_PRIOTIRY_DEGREE = 0.9999;
    private static final Double NORMAL_PRIOTIRY_DEGREE = 0.5555;
    private static final Double LOW_PRIOTIRY_DEGREE = 0.2222;
    /**
     * Starts null, so addKnowledge adds nothing until setFileType is given
     * TAB_SEPARATED_CATEGORY_FILE.
     */
    private String m_fileType;
    
    public CPTKnowledgeGenerator3() throws KnowledgeException 
    {
        try
        {
            // Any UtilityException here becomes a KnowledgeException carrying only its message,
            // and the constructor then returns no instance.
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
         // The passes run in this fixed order, and the last one filters with the CPT stop-word
         // map.
         str = strPro.removeNonEnglishCharacters(str);
         str = strPro.removeAllWhiteSpacesWithSpace(str);
         str = strPro.removeGenericStopWords(str);
         str = strPro.excludeFromString(this.stopWords, str);
        return str;
    }

    public void addKnowledge(KnowledgeAccumulator accumulator)  throws KnowledgeException
    {
        // totalMemory measures the reserved heap, not the used part, so the printed difference is
        // how much that reservation grew.
        long mem = Runtime.getRuntime().totalMemory();
        System.out.println("After GC: " + mem);

        // The literal-first comparison keeps a null type from throwing.
        if("TAB_SEPARATED_CATEGORY_FILE".equals(m_fileType))
        {
            loadFromCPTCodeManager(accumulator);
        }

        long mem2 = Runtime.getRuntime().totalMemory();
        System.out.println("After Object Creation: " + mem2);
        System.out.println("Memory used by knowledge base: " + (mem2 - mem));
    }

    private void loadFromCPTCodeManager(KnowledgeAccumulator accumulator)  throws KnowledgeException
    {
        try 
        {
            // Keys are visited in HashMap order, which is unspecified, so words reach the
            // accumulator in no fixed code order.
            HashMap<String, CPTCodeDetails> cptDetailsMap = Utility.getCPTCodeManager().getCptCodeDetialsMap();
            CPTCodeDetails cptDetails = null;
            String releventText = "";
            String[] symptomWords;
            String relevantWords;
            int count = 1;
            for(String code : cptDetailsMap.keySet())
            {
                // A NullPointerException anywhere in this entry skips only this code and the loop
                // goes on; any other exception leaves the loop and reaches the outer handler.
                try
                {
                    cptDetails = cptDetailsMap.get(code);
                    // Fields that were never loaded are left out of the text. A null details
                    // object throws inside the try and is caught below.
                    releventText = "";
                    // With long description "Removal of tag", short description null, extra data
                    // "x" and group "Skin", the text becomes "Removal of tag x Skin ".
                    for(String field : new String[]{cptDetails.getLongDesc(), cptDetails.getShortDesc(), cptDetails.getMoreData(), cptDetails.getGroup()})
                    {
                        releventText += (field == null ? "" : field + " ");
                    }
                    relevantWords = getRelevantWords(releventText);
                    symptomWords = relevantWords.split(" ");
                    // count is reset for each code and only incremented below.
                    count = 1;
                    for(String str : symptomWords)
                    {
                        // Empty tokens and tokens one character long after trimming are skipped,
                        // so a lone letter or digit never becomes a relation.
                        if(!"".equals(str) && str.trim().length() > 1)
                        {
                            // The weight depends only on the word itself, not on how many words
                            // the description has.
                            accumulator.addToWordRelation(str.toLowerCase(), code, "CPT_CODE", getWeight(str));
                            count++;
                        }
                    }
                }
                catch(NullPointerException e)
                {
                    //Entries with missing details are skipped
                    e.toString();
                }
            }
            
            System.gc();
        } 
        catch (Exception ex) 
        {
            // clear empties the word maps before the rethrow, and the KnowledgeException keeps
            // only the original message.
            clear();
            throw new KnowledgeException(ex.getMessage());
        } 
    }

    //This is temp function to handle genertic weight assignment.
    private Double getDegree(Integer size, Integer weightReducer)
    {
        // Integer division in weightReducer/size: with size 4 and reducer 10 the result is 0.25 -
        // 0.25*2/100 = 0.245.
        Double weightOfEachWord = 1.0/size;

        return (weightOfEachWord - (weightOfEachWord * (weightReducer/size))/100);

    }
    
    private Double getWeight(String str)
    {
         // The key is lowercased, and the high map is checked before the low one, so a word listed
         // in both gets 0.9999 and an unlisted word gets 0.5555.
         str = str.toLowerCase();
         if(highPriorityWords.get(str)!= null)
         {
             return HIGH_PRIOTIRY_DEGREE;
         }
         
         if(lowPriorityWords.get(str) != null)
         {
             return LOW_PRIOTIRY_DEGREE;
         }
        
        return NORMAL_PRIOTIRY_DEGREE;
    }
    
    public void clear()
    {
        // Clears the shared state in place; the priority maps stay empty, so getWeight then
        // returns the normal weight for every word.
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
        // Only the stored name changes here.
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
        // The stop-word map is not reloaded from the new name.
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
        // The low-priority map is not reloaded, so getWeight keeps using the old contents.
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
        // The high-priority map is not reloaded, so getWeight keeps using the old contents.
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
