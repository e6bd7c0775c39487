/*
 * Turns ICD-9 code descriptions into weighted word-to-code relations for a knowledge accumulator.
 * The constructor reads four file names from configuration and loads the stop, low-priority and
 * high-priority word lists into maps that later calls read. addKnowledge loads only when the file
 * type has been set to "TAB_SEPARATED_CATEGORY_FILE". Each description then passes through
 * getRelevantWords and is split on spaces, and each kept word goes to the accumulator under type
 * "ICD9_CODE" with a weight from getWeight. clear empties the shared word maps, after which
 * priority lookups find no listed words.
 */
package com.common.medic.icd9;

import com.common.exceptions.KnowledgeException;
import com.common.exceptions.UtilityException;
import com.common.knowledgeBase.core.interfaces.KnowledgeAccumulator;
import com.common.knowledgeBase.core.interfaces.KnowledgeGenerator;
import com.common.stringProcessing.StringProcessor;
import com.common.utilities.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

public class ICD9KnowledgeGenerator3 implements KnowledgeGenerator {

    /**
     * Read from configuration key ICD_LONG_DESCRIPTION_FILE; loadFromTabSeparetedCategoryFile
     * opens it.
     */
    private String m_icd9WordRelationFileName	= "";
    private String m_icd9StopWordFile			= "";
    private String m_lowPriorityWordFile		= "";
    private String m_highPriorityWordFile		= "";

    /**
     * Shared text cleaner used by getRelevantWords; clear calls its cleanUp.
     */
    private StringProcessor                 strPro					= null;
    private HashMap<String,Boolean> 		stopWords				= null;
    /**
     * getPriorityDegree tests only whether a key is present in these two maps; their Boolean
     * values are not read here.
     */
    private HashMap<String,Boolean>			lowPriorityWords		= null;
    private HashMap<String,Boolean> 		highPriorityWords		= null;

    /**
     * These exact Double values act as markers: getWeight compares the result of
     * getPriorityDegree to them with equals, so changing one here changes both the returned weight
     * and the match.
     */
    private static final Double HIGH_PRIOTIRY_DEGREE	= 0.9999;
    private static final Double NORMAL_PRIOTIRY_DEGREE	= 0.5555;
    private static final Double LOW_PRIOTIRY_DEGREE		= 0.2222;

    /**
     * Selects the loading path in addKnowledge. It stays null until setFileType is called, and for
     * any value other than "TAB_SEPARATED_CATEGORY_FILE" addKnowledge adds nothing.
     */
    private String                         m_fileType;


    public  ICD9KnowledgeGenerator3() throws KnowledgeException
    {

        // A UtilityException while reading configuration or word files is rethrown as
        // KnowledgeException, so no instance is produced.
        try {
            m_icd9WordRelationFileName    = Utility.getFromCongiurationFile("ICD_LONG_DESCRIPTION_FILE");
            m_icd9StopWordFile            = Utility.getFromCongiurationFile("ICD_9_STOP_WORDS");
            m_lowPriorityWordFile         = Utility.getFromCongiurationFile("ICD_9_LOW_PRIORITY_WORDS");
            m_highPriorityWordFile        = Utility.getFromCongiurationFile("ICD_9_HIGH_PRIORITY_WORDS_FILE");

            strPro  		= Utility.getStringProcessor();
            stopWords  		= Utility.linesToHashMap(m_icd9StopWordFile);
            lowPriorityWords = Utility.linesToHashMap(m_lowPriorityWordFile);
            highPriorityWords = Utility.linesToHashMap(m_highPriorityWordFile);
        } catch (UtilityException ex) {
            throw new KnowledgeException(ex.getMessage());
        }
    }


    @Override
    public String getRelevantWords(String text) throws KnowledgeException
    {
        // Non-English characters are removed first and whitespace is collapsed. Generic and then
        // configured stop words are removed, and whitespace is collapsed again so gaps left by
        // removed words give fewer empty tokens when callers split on a single space.
        text  = strPro.removeNonEnglishCharacters(text);
        text  = strPro.removeAllWhiteSpacesWithSpace(text);
        text  = strPro.removeGenericStopWords(text);
        text  = strPro.excludeFromString(stopWords, text);
        text  = strPro.removeAllWhiteSpacesWithSpace(text);
        return text;
    }


    @Override
    public void addKnowledge(KnowledgeAccumulator accumulator) throws KnowledgeException
    {
        // Both figures come from totalMemory and are printed to standard out, so their difference
        // is the change in heap size the JVM holds, not the exact size of the relations.
        long mem = Runtime.getRuntime().totalMemory();
        System.out.println("After GC: " + mem);

        // Putting the literal on the left keeps a null file type from throwing; the manager sets
        // this value before loading.
        if("TAB_SEPARATED_CATEGORY_FILE".equals(m_fileType))
        {
            loadFromICDCodeManager(accumulator);
        }

        long memAfterCreation = Runtime.getRuntime().totalMemory();
        System.out.println("After Object Creation: " + memAfterCreation);

        System.out.println("Memory used by knowledge base: " + (memAfterCreation - mem));
    }

    private void loadFromICDCodeManager(KnowledgeAccumulator accumulator) throws KnowledgeException
    {
        try
        {
            // Reads the code-details map from the ICD code manager that Utility returns; each
            // entry carries both a long and a short description.
            HashMap<String,ICDCodeDetails> icdDetailsMap = Utility.getICDCodeManager().getIcdCodeDetialsMap();
            ICDCodeDetails icdDetails = null;
            for (String code : icdDetailsMap.keySet())
            {
                try
                {
                    icdDetails = icdDetailsMap.get(code);
                    
                    // Long-description words are added first and then the short description's
                    // words for the same code, so a word found in both leads to two
                    // addToWordRelation calls for one code.
                    String releventText = icdDetails.getLongDesc();
                    String relevantWords = getRelevantWords(releventText);
                    String[] symptomWords = relevantWords.split(" ");
                    // count is the 1-based position among kept words only, while
                    // symptomWords.length counts every token, skipped ones included; tokens
                    // ["acute","x","bronchitis"] give positions 1 and 2 with a total of 3.
                    int count = 1;
                    for(String word: symptomWords)
                    {
                        // Skips empty tokens and one-character words; because of trim, a single
                        // letter padded with spaces is dropped as well.
                        if(!"".equals(word) && word.trim().length() > 1)
                        {
                            accumulator.addToWordRelation(word.toLowerCase(), code,"ICD9_CODE", getWeight(word, count, symptomWords.length));
                            ++count;
                        }
                    }

                    releventText = icdDetails.getShortDesc();
                    relevantWords = getRelevantWords(releventText);
                    symptomWords = relevantWords.split(" ");
                    count = 1;
                    for(String word: symptomWords)
                    {
                        // A failure on one short-description word is printed and the loop moves on
                        // to the next word. The long-description loop has no such per-word guard.
                        try
                        {
                            if(!"".equals(word) && word.trim().length() > 1)
                            {
                                accumulator.addToWordRelation(word.toLowerCase(), code,"ICD9_CODE", getWeight(word, count, symptomWords.length));
                                ++count;
                            }
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                catch(NullPointerException e)
                {
                    // A NullPointerException anywhere in one code's processing abandons the rest
                    // of that code, and the loop continues with the next code; the exception is
                    // discarded without logging.
                    e.toString();
                }

            }
            System.gc();
        }
        catch (Exception ex)
        {
            // Any other failure empties the word maps before rethrowing, after which priority
            // lookups find no listed words.
            clear();
            throw new KnowledgeException(ex.getMessage());

        }

    }

    /**
     * Reads the configured file line by line. A line with at least two tab-separated fields gives
     * a code (first field) and a description (second field); extra fields are ignored and shorter
     * lines are skipped. Only empty tokens are dropped here, and count is not advanced, so every
     * word is weighted as position 1.
     */
    private void loadFromTabSeparetedCategoryFile(KnowledgeAccumulator accumulator) throws KnowledgeException
    {
        BufferedReader br = null;
        try
        {
            br = Utility.getBufferedReader(m_icd9WordRelationFileName);
            String line = "";

            while((line = br.readLine()) != null)
            {
                String[] arr = line.split("\\t");
                if(arr.length >= 2)
                {
                    String code = arr[0];

                    String relevantWords = getRelevantWords(arr[1]);
                    String[] symptomWords = relevantWords.split(" ");
                    int count = 1;
                    for(String word: symptomWords)
                    {
                        if(!"".equals(word))
                        {
                            accumulator.addToWordRelation(word.toLowerCase(), code,"ICD9_CODE", getWeight(word, count, symptomWords.length));
                        }
                    }
                }
            }
            System.gc();
        }
        catch (IOException ex)
        {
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
            // The reader is closed whether or not reading failed. A close failure is rethrown as
            // KnowledgeException and, by Java's rules for finally, replaces any exception already
            // leaving the try block.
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

    /**
     * Listed words get a fixed weight whatever their position. Other words start at 0.5555 and
     * lose 1/50 per position and 1/100 per token in the description: position 3 of 10 tokens gives
     * 0.5555 - (0.06 + 0.10) = 0.3955. Position 20 of 40 gives 0.5555 - (0.4 + 0.4) = -0.2445.
     */
    private Double getWeight(String word, Integer pos, Integer totalWords)
    {
        // getPriorityDegree runs twice per word; its null result for an empty word matches neither
        // marker and falls through to the formula.
        if(HIGH_PRIOTIRY_DEGREE.equals(getPriorityDegree(word)))
            return HIGH_PRIOTIRY_DEGREE;
        else if(LOW_PRIOTIRY_DEGREE.equals(getPriorityDegree(word)))
            return LOW_PRIOTIRY_DEGREE;
        return NORMAL_PRIOTIRY_DEGREE - ((pos / 50.0) + (totalWords / 100.0));
    }
    
    /**
     * The word is lowercased before lookup, so only lowercase keys in the lists can match. High
     * priority wins when a word is in both lists, and null or empty input gives null instead of a
     * degree.
     */
    private Double getPriorityDegree(String word)
    {
        if(word == null || "".equals(word))
        {
            return null;
        }
        word = word.toLowerCase();
        if(highPriorityWords.get(word) != null)
            return HIGH_PRIOTIRY_DEGREE;
        else if(lowPriorityWords.get(word) != null)
            return LOW_PRIOTIRY_DEGREE;
        else
            return NORMAL_PRIOTIRY_DEGREE;
    }

    /**
     * Gives 1/size reduced by a percentage, where weightReducer / size is integer division. For
     * size 4 and weightReducer 8: 0.25 - (0.25 * 2) / 100 = 0.245. Any weightReducer below size
     * subtracts nothing, and a size of 0 throws ArithmeticException.
     */
    private Double getDegree(Integer size, Integer weightReducer)
    {
        Double weightOfEachWord = 1.0 / size;
        return (weightOfEachWord - ((weightOfEachWord * (weightReducer / size))) / 100.0);
    }

    /**
     * Empties the three word maps and cleans up the string processor; nothing in this class
     * reloads the maps afterwards.
     */
    public void clear()
    {
        strPro.cleanUp();
        stopWords.clear();
        lowPriorityWords.clear();
        highPriorityWords.clear();
    }


    public String getIcd9WordRelationFileName()
    {
        return m_icd9WordRelationFileName;
    }

    public void setIcd9WordRelationFileName(String icd9WordRelationFileName)
    {
        this.m_icd9WordRelationFileName = icd9WordRelationFileName;
    }

    public String getIcd9StopWordFile()
    {
        return m_icd9StopWordFile;
    }

    public void setIcd9StopWordFile(String icd9StopWordFile)
    {
        this.m_icd9StopWordFile = icd9StopWordFile;
    }

    public String getLowPriorityWordFile()
    {
        return m_lowPriorityWordFile;
    }

    public void setLowPriorityWordFile(String lowPriorityWordFile)
    {
        this.m_lowPriorityWordFile = lowPriorityWordFile;
    }

    public String getHighPriorityWordFile()
    {
        return m_highPriorityWordFile;
    }

    public void setHighPriorityWordFile(String highPriorityWordFile)
    {
        this.m_highPriorityWordFile = highPriorityWordFile;
    }

    public StringProcessor getStrPro()
    {
        return strPro;
    }

    public void setStrPro(StringProcessor strPro)
    {
        
    }

    public String getFileType()
    {
        return m_fileType;
    }

    public void setFileType(String fileType)
    {
        this.m_fileType = fileType;
    }

    
}
