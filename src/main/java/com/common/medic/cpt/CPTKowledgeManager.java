/*
 * Holds the CPT knowledge in the shared core knowledge manager and answers code searches against
 * it. Construction runs in a fixed order. It empties the forget-words file, loads the
 * code-to-description map and the forget words, creates a CPTKnowledgeGenerator3 set to the
 * tab-separated type, feeds that generator to the core manager, and then applies relation-count
 * weighting when the generator qualifies. Search methods ask the core manager's intelligence for
 * the closest CPT_CODE relations, turn the result map into a list and log the matches when logging
 * is on. Forget words are kept in a map and also appended to their file.
 */
package com.common.medic.cpt;

import com.common.exceptions.KnowledgeException;
import com.common.exceptions.UtilityException;
import com.common.knowledgeBase.CoreKnowledgeManager;
import com.common.knowledgeBase.core.KnowledgeManagerBase;
import com.common.utilities.Utility;

import java.util.HashMap;
import java.util.List;

public class CPTKowledgeManager extends KnowledgeManagerBase
{
    CoreKnowledgeManager knowledgeManager;
    CPTKnowledgeGenerator3 generator;
    /**
     * Loaded from the tab-separated description file; getDescriptionForCPTCode returns null for
     * any code not in it.
     */
    HashMap<String, String> cptCodeMapping = null;
    /**
     * Only key presence matters, as isAForgetWord shows.
     */
    HashMap<String, Boolean> forgetWords = null;
    String forgetWordFile = "";
    String cptCodesFileName = "";

    public CPTKowledgeManager() throws KnowledgeException
    {
        try 
        {
            // initialize must run first because it overwrites the forget-words file with empty
            // content; that same file is read back below, so words from earlier runs are not kept.
            initialize();
            cptCodesFileName = Utility.getFromCongiurationFile("CPT_LONG_DESCRIPTION_FILE");
            forgetWordFile = Utility.getFromCongiurationFile("CPT_FORGET_WORDS_FILE");
            cptCodeMapping = Utility.linesToHashMapFromTabSeparatedFile(cptCodesFileName);
            forgetWords = Utility.linesToHashMap(forgetWordFile);
            generator = new CPTKnowledgeGenerator3();
            
            knowledgeManager = Utility.getKnowledgeManager();
            // The type has to be set before the update below, since the generator's addKnowledge
            // adds nothing for any other type.
            generator.setFileType("TAB_SEPARATED_CATEGORY_FILE");
            
            updatedCPTKnowledgeToKnowledgebae();
            // Weighting runs after loading, so it sees the relations just added.
            applyIntelligence();
        } 
        catch (UtilityException ex) 
        {
            throw new KnowledgeException(ex.getMessage());
        }
    }
    
    private void updatedCPTKnowledgeToKnowledgebae() throws KnowledgeException
    {
        knowledgeManager.updateFromKnowledgeGenerator(generator);
    }
    
    public void updatedCPTKnowledgeToKnowledgebaeFromFile(String fileName) throws KnowledgeException
    {
        // A null name does nothing; any other name reloads from the same generator.
        if(fileName == null){return;}
        
        knowledgeManager.updateFromKnowledgeGenerator(generator);
    }
    
    public List<String> getListOfCPTCodesWithRelevance(String keywords)
    {
        try 
        {
            // A logging failure is only printed, and the search still runs.
            if(Utility.isLoggingEnabled())
            {
                Utility.log("Search began for: "+keywords+"\n");
            }
            
        } 
        catch (UtilityException ex)
        {
            ex.printStackTrace();
        }
        HashMap<String, Double> hm = knowledgeManager.getIntelligence().getClosestWordsHashMapOfType(keywords, "CPT_CODE");
        // This method and getListOfReleventCPTCodes differ only in the list helper used here and
        // in the newline at the end of the first log line.
        List<String> results = Utility.listOfKeysValueFromHashMap(hm);
        
        try 
        {
            if(Utility.isLoggingEnabled())
            {
                Utility.log("Closest CPT Code - Word Relations:\n "+hm);
                logMatchedWords(keywords);
            }
            
        } 
        catch (UtilityException ex) 
        {
            ex.printStackTrace();
        }
        // The map is emptied and dropped after use, and a garbage collection is requested before
        // the method returns.
        hm.clear();
        hm = null;
        System.gc();
        return results;
    }
     
    public void applyIntelligence()
    {
        // The relation-count weighting runs only when the generator is an instance of
        // CPTKnowledgeGenerator.
        if(CPTKnowledgeGenerator.class.isInstance(generator))
            knowledgeManager.getIntelligence().setWeightBasedOnNumberOfRelations("CPT_CODE");
        
        return;
    }
    
    public List<String> getListOfReleventCPTCodes(String keyWords)
    {
        try 
        {
            if(Utility.isLoggingEnabled())
            {
                Utility.log("Search began for: "+keyWords);
            }
            
        } 
        catch (UtilityException ex)
        {
            ex.printStackTrace();
        }
        HashMap<String, Double> hm = knowledgeManager.getIntelligence().getClosestWordsHashMapOfType(keyWords, "CPT_CODE");
        List<String> results = Utility.listOfKeysFromHashMap(hm);
        try 
        {
            if(Utility.isLoggingEnabled())
            {
                Utility.log("Closest CPT Code - Word Relations:\n "+hm);
                logMatchedWords(keyWords);
            }
            
        } 
        catch (UtilityException ex) 
        {
            ex.printStackTrace();
        }
        hm.clear();
        hm = null;
        System.gc();
        return results;
    }
    
    public void logMatchedWords(String keyWords) throws UtilityException
    {
        // For each code, the text holds "Matched words for code: <code> word - weight," with one
        // such pair per matched word.
        HashMap<String, HashMap<String, Double>> matchedWords = knowledgeManager.getIntelligence().getMatchedWords(keyWords, "CPT_CODE");
        String logText = "";
        
        for(String code : matchedWords.keySet())
        {
            logText += "\n\nMatched words for code: "+code+ " ";
            for(String word : matchedWords.get(code).keySet())
            {
                logText += word + " - "+matchedWords.get(code).get(word)+",";
            }
        }
        matchedWords.clear();
        Utility.log(logText);      
    }
    
    public List<String> getClosestWordsWithMatchedWords(String words)
    {
        List<String> results = getListOfReleventCPTCodes(words);
        HashMap<String, HashMap<String, Double>> matchedWords = knowledgeManager.getIntelligence().getMatchedWords(words, "CPT_CODE");
        for(int i = 0; i < results.size(); i++)
        {
            // Each entry becomes "code," followed by that code's matched words joined into one
            // string, so the returned list must support set.
            results.set(i, results.get(i) + "," + Utility.listOfKeysFromHashMapAsString(matchedWords.get(results.get(i))).trim());
        }
        return results;
    }

    public String getDescriptionForCPTCode(String code)
    {
        return cptCodeMapping.get(code);
    }

    public void clear() throws InterruptedException
    {
        // Delegates to the core manager, which holds the knowledge this class loaded.
        knowledgeManager.clear();
    }

    @Override
    public void updateForgetWord(String word) throws KnowledgeException
    {
        try
        {
            // The word goes into the map before the file append, so if the append fails it is
            // still treated as forgotten by this instance.
            forgetWords.put(word, true);
            Utility.appendToFile(forgetWordFile, word+"\n");
        } 
        catch (UtilityException ex)
        {
            throw new KnowledgeException(ex.getMessage());
        }
    }

    @Override
    public boolean isAForgetWord(String word) throws KnowledgeException
    {
        if(forgetWords.get(word) != null)
            return true;
        
        return false;
    }

    @Override
    public void registerToUtility()
    {
        // Registers this manager under the same CPT_CODE type used for every relation and search.
        Utility.registerKnowledgeManager("CPT_CODE", this);
    }

    private void initialize() throws UtilityException
    {
        // Writes empty content over the configured forget-words file.
        Utility.writeFreshContentsToFile(Utility.getFromCongiurationFile("CPT_FORGET_WORDS_FILE"), "");
    }

    @Override
    public String getRelevantWords(String str) throws KnowledgeException
    {
        // Uses the generator's cleaning passes, so queries and descriptions are reduced the same
        // way.
        return generator.getRelevantWords(str);
    }
    public String getKnowledgeAsString(String type)
    {
        // Delegates the text dump to the core manager.
        return knowledgeManager.getKnowledgeAsString(type);
    }
}
