/*
 * Builds and serves the ICD-9 search knowledge base. The constructor runs in a fixed order: it
 * empties the forget-word file, reads the long-description file into a code-to-description map and
 * loads forget words. It then creates the generator, fetches the shared knowledge manager, sets
 * the generator's file type, pushes the generator's relations into the knowledge manager and
 * applies the relation-count adjustment. Searches lowercase the keywords and ask the knowledge
 * manager's intelligence for the closest "ICD9_CODE" matches, logging matched words when logging
 * is on. Forget words are kept in memory and appended to their file.
 */
package com.common.medic.icd9;

import com.common.exceptions.KnowledgeException;
import com.common.exceptions.UtilityException;
import com.common.knowledgeBase.CoreKnowledgeManager;
import com.common.knowledgeBase.core.KnowledgeManagerBase;
import com.common.utilities.Utility;

import java.util.HashMap;
import java.util.List;

public class ICD9KowledgeManager extends KnowledgeManagerBase{

    /**
     * Shared knowledge manager from Utility; the generator fills it and both search methods query
     * it.
     */
    CoreKnowledgeManager                knowledgeManager;
    ICD9KnowledgeGenerator3             generator;

    /**
     * Maps each code to its long description, read from the ICD_LONG_DESCRIPTION_FILE file;
     * getDescriptionForICDCode is its only reader.
     */
    HashMap<String,String>              icd9CodeMapping= null;
    /**
     * Exact-word lookup. It starts empty each run because initialize truncates the file before the
     * file is read.
     */
    HashMap<String,Boolean>             forgetWords 	= null;
    String                              forgetWordFile 	= "";
    String                              icd9CodesFileName= "";

    public  ICD9KowledgeManager() throws KnowledgeException
    {
        try
        {
            // initialize must run before the forget-word file is read, so that words appended in
            // an earlier run are discarded, not loaded.
            initialize();
            icd9CodesFileName               = Utility.getFromCongiurationFile("ICD_LONG_DESCRIPTION_FILE");
            forgetWordFile                  = Utility.getFromCongiurationFile("ICD_9_FORGET_WORDS_FILE");
            icd9CodeMapping                 = Utility.linesToHashMapFromTabSeparatedFile(icd9CodesFileName);
            forgetWords     		= Utility.linesToHashMap(forgetWordFile);
            generator                	  = new ICD9KnowledgeGenerator3();
            knowledgeManager                = Utility.getKnowledgeManager();
            // The type is set before the update because the generator's addKnowledge loads nothing
            // for any other type.
            generator.setFileType("TAB_SEPARATED_CATEGORY_FILE");
            updatedICD9KnowledgeToKnowledgebae();
            applyIntelligence();

        } catch (UtilityException ex) {
            throw new KnowledgeException(ex.getMessage());
        }
    }

    private void updatedICD9KnowledgeToKnowledgebae() throws KnowledgeException
    {
        knowledgeManager.updateFromKnowledgeGenerator(generator);
    }

    /**
     * A null name returns at once. For any other name the generator is run again exactly as in the
     * constructor, and the name itself is not used.
     */
    public void updatedICD9KnowledgeToKnowledgebaeFromFile(String fileName) throws KnowledgeException
    {

        if(fileName == null)
            return;
        knowledgeManager.updateFromKnowledgeGenerator(generator);
    }

    /**
     * Keywords are lowercased to match the lowercased words the generator stores; a null keywords
     * string throws NullPointerException.
     */
    public List<String> getListOfReleventICD9Codes(String keywords)
    {
        return getClosestWords(keywords.toLowerCase());
    }
    
    public List<String> getListOfReleventICD9CodesWithRelevance(String keywords)
    {
        return getClosestWordsWithRelevance(keywords.toLowerCase());
    }

    public String             getKnowledgeAsString()
    {
        return knowledgeManager.getKnowledgeAsString();
    }

    public String             getKnowledgeAsString(String type)
    {
        return knowledgeManager.getKnowledgeAsString(type);
    }

    /**
     * Adjusts weights by the number of relations only when the generator is an
     * ICD9KnowledgeGenerator instance; otherwise it does nothing.
     */
    public void             applyIntelligence()
    {
        if(ICD9KnowledgeGenerator.class.isInstance(generator))
        {
            System.out.println("Adjusting probability according to the number of relations");
            knowledgeManager.getIntelligence().setWeightBasedOnNumberOfRelations("ICD9_CODE");
        }
    }

    /**
     * Returns only the codes, as produced by Utility.listOfKeysFromHashMap, and drops the scores.
     * A logging failure is printed and the search still runs, and the score map is cleared once
     * results and logs are built.
     */
    public List<String>          getClosestWords(String keyWords)
    {
        try {
            if(Utility.isLoggingEnabled())
            {
                Utility.log("Search began for: " + keyWords + "\n");
            }
        } catch (UtilityException ex) {
            ex.printStackTrace();
        }
        HashMap<String,Double> hm = knowledgeManager.getIntelligence().getClosestWordsHashMapOfType(keyWords, "ICD9_CODE");
        List<String> results = Utility.listOfKeysFromHashMap(hm);
        try {
            if(Utility.isLoggingEnabled())
            {
                Utility.log("Closest ICD Code - Word Relations:\n " +  hm);
                logMatchedWords(keyWords);
            }
        } catch (UtilityException ex) {
            ex.printStackTrace();
        }
        hm.clear();
        hm = null;
        System.gc();
        return results;
    }
    
    /**
     * Same search as getClosestWords, but each entry pairs a code with its score in the form built
     * by Utility.listOfKeysValueFromHashMap.
     */
    public List<String>          getClosestWordsWithRelevance(String keyWords)
    {
        try {
            if(Utility.isLoggingEnabled())
            {
                Utility.log("Search began for: " + keyWords + "\n");
            }
        } catch (UtilityException ex) {
            ex.printStackTrace();
        }
        HashMap<String,Double> hm = knowledgeManager.getIntelligence().getClosestWordsHashMapOfType(keyWords, "ICD9_CODE");
        List<String> results = Utility.listOfKeysValueFromHashMap(hm);
        try {
            if(Utility.isLoggingEnabled())
            {
                Utility.log("Closest ICD Code - Word Relations:\n " +  hm);
                logMatchedWords(keyWords);
            }
        } catch (UtilityException ex) {
            ex.printStackTrace();
        }
        hm.clear();
        hm = null;
        System.gc();
        return results;
    }
    public void logMatchedWords(String keyWords) throws UtilityException
    {
        // Writes each matched code followed by every matched word and its score, then clears the
        // returned map.
        HashMap<String,HashMap<String,Double>> matchedWords = knowledgeManager.getIntelligence().getMatchedWords(keyWords, "ICD9_CODE");
        for(String code:matchedWords.keySet())
        {
            Utility.log("\n\nMatched words for code: " + code + " ");
            for(String word: matchedWords.get(code).keySet())
            {
                Utility.log(word + " - " + matchedWords.get(code).get(word) + ",");
            }
        }
        matchedWords.clear();
    }


    public String             getDescriptionForICDCode(String code)
    {
        // Null for a code absent from the description file.
        return icd9CodeMapping.get(code);
    }

    public void               clear() throws InterruptedException {
        knowledgeManager.clear();
    }

    @Override
    public void                    updateForgetWord(String word) throws KnowledgeException
    {

        try {
            // The word is added in memory first, so it counts as forgotten even if the file append
            // then fails and a KnowledgeException is thrown.
            forgetWords.put(word, true);
            Utility.appendToFile(forgetWordFile, word+"\n");
        } catch (UtilityException ex) {
            throw new KnowledgeException(ex.getMessage());
        }
    }

    @Override
    public boolean                isAForgetWord(String word) throws KnowledgeException
    {
        // Exact, case-sensitive lookup with no lowercasing, unlike the search methods.
        if(forgetWords.get(word) != null)
            return true;
        else
            return false;
    }

    @Override
    public void                   registerToUtility()
    {
        // Registers under "ICD9_CODE", the same type string used for the stored relations and for
        // searches.
        Utility.registerKnowledgeManager("ICD9_CODE", this);
    }

    private void                          initialize() throws UtilityException
    {
        Utility.writeFreshContentsToFile(Utility.getFromCongiurationFile("ICD_9_FORGET_WORDS_FILE"), "");
    }
    
    @Override
    public String getRelevantWords(String text) throws KnowledgeException
    {
        // Delegates to the generator so queries get the same cleanup as the stored descriptions.
        return generator.getRelevantWords(text);
    }
}
