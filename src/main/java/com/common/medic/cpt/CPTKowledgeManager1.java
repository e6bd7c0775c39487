/*
 * Loads CPT code knowledge once and then answers keyword searches against it. The constructor
 * reads configured files into a code-to-description map, a modality word list and a forget-word
 * list. It then has the shared knowledge manager pull relations from a CPTKnowledgeGenerator3 set
 * to the tab-separated category type, and afterwards applies relation-count weighting. Each search
 * first finds a modality word in the text and uses it to fetch a universe of candidate codes. It
 * then strips all modality words and matches the remaining words to CPT_CODE relations within that
 * universe.
 */
package com.common.medic.cpt;

import com.common.exceptions.KnowledgeException;
import com.common.exceptions.UtilityException;
import com.common.knowledgeBase.CoreKnowledgeManager;
import com.common.knowledgeBase.core.KnowledgeManagerBase;
import com.common.utilities.Utility;

import java.util.HashMap;
import java.util.List;

public class CPTKowledgeManager1 extends KnowledgeManagerBase {

	/**
	 * Shared knowledge manager taken from Utility; every search, matched-word lookup, clear and
	 * knowledge dump goes through it.
	 */
	CoreKnowledgeManager knowledgeManager ;


	CPTKnowledgeGenerator3 generator ;

	/**
	 * Code to long description, loaded from the tab-separated file named by
	 * CPT_LONG_DESCRIPTION_FILE; getDescriptionForCPTCode returns null for a code not in it.
	 */
	HashMap<String,String> cptCodeMapping = null;

	/**
	 * Only the presence of a key counts; the Boolean value is never read.
	 */
	HashMap<String,Boolean> forgetWords = null;
	String forgetWordFile = "";
	String cptCodesFileName = "";
	/**
	 * Modality words from the file named by MODALITIES; findModality looks words up here in lower
	 * case, so only lower-case entries can match.
	 */
	HashMap<String,Boolean> modalityList;

	public  CPTKowledgeManager1() throws KnowledgeException {
		try {
			// Runs before the forget-words file is read below, so forgetWords is loaded from
			// whatever initialize leaves in that file.
			initialize();
			cptCodesFileName
				= Utility.getFromCongiurationFile("CPT_LONG_DESCRIPTION_FILE");
			forgetWordFile
					= Utility.getFromCongiurationFile("CPT_FORGET_WORDS_FILE");
			cptCodeMapping =
					Utility.linesToHashMapFromTabSeparatedFile(cptCodesFileName);
			modalityList =  Utility.linesToHashMap(Utility.getFromCongiurationFile("MODALITIES"));
			forgetWords =
					Utility.linesToHashMap(forgetWordFile);



			// The file type is set before the knowledge manager pulls from the generator, and
			// weighting is applied only after that load.
			generator = new CPTKnowledgeGenerator3();
			knowledgeManager = Utility.getKnowledgeManager();
			generator.setFileType("TAB_SEPARATED_CATEGORY_FILE");
			updatedCPTKnowledgeToKnowledgebae();
			applyIntelligence();

	 }catch(UtilityException ex){
	 	throw new KnowledgeException(ex.getMessage());
	  }
	}

	private void updatedCPTKnowledgeToKnowledgebae() throws KnowledgeException{
		knowledgeManager.updateFromKnowledgeGenerator(generator);
	}

	/**
	 * A null fileName returns without updating; any other value reloads from the generator as
	 * configured, and the argument itself is not passed on.
	 */
	public void updatedCPTKnowledgeToKnowledgebaeFromFile(String fileName) throws KnowledgeException{
		if(fileName == null){
			return;
		}
		knowledgeManager.updateFromKnowledgeGenerator(generator);
	}



	/**
	 * Same flow as getListOfReleventCPTCodes, but builds the result with
	 * listOfKeysValueFromHashMap instead of listOfKeysFromHashMap; returns null if a
	 * UtilityException is caught.
	 */
	public List<String> getListOfCPTCodesWithRelevance(String keywords){

		List<String> results = null;

		try {
			if(Utility.isLoggingEnabled()){
				Utility.log("Search began for: "+keywords + "\n");
			}

			//get the modality universe
			HashMap<String, Double> modalityUniverse = getModalityUniverseMap(keywords);

			//get only the symptoms
			keywords = Utility.getStringProcessor().excludeFromString(modalityList, keywords);

			//retrive the closest words
			HashMap<String,Double> hm =
					knowledgeManager.getIntelligence().
					getClosestWordsHashMapOfType(keywords, "CPT_CODE", modalityUniverse);

			results =  Utility.listOfKeysValueFromHashMap(hm);

			if(Utility.isLoggingEnabled()){
				Utility.log("Closest CPT Code - Word Relations:\n "+hm);
				logMatchedWords(keywords);
			}
			hm.clear();
			hm = null;
			System.gc();
		} catch (UtilityException ex) {
			ex.printStackTrace();
		}

		return results;
   }

	/**
	 * Sets relation-count weights for CPT_CODE only when generator is a CPTKnowledgeGenerator or a
	 * subtype of it; otherwise does nothing.
	 */
	public void applyIntelligence(){
		if(CPTKnowledgeGenerator.class.isInstance(generator)){
			knowledgeManager.getIntelligence().setWeightBasedOnNumberOfRelations("CPT_CODE");
		}
	}

	/**
	 * Returns the codes closest to the keywords, or null if a UtilityException is caught; the
	 * modality word narrows the candidate codes and the other words are matched within them.
	 */
	public List<String> getListOfReleventCPTCodes(String keyWords){
		List<String> results = null;

		try {
			if(Utility.isLoggingEnabled()){
				Utility.log("Search began for: "+keyWords);
			}

			//get the modality universe
			HashMap<String, Double> modalityUniverse = getModalityUniverseMap(keyWords);

			// Modality words are removed only after getModalityUniverseMap has seen the full text,
			// because findModality needs them; when no modality is found, the universe passed on
			// is null.
			keyWords = Utility.getStringProcessor().excludeFromString(modalityList, keyWords);

			HashMap<String,Double> hm =
					knowledgeManager.getIntelligence().
					getClosestWordsHashMapOfType(keyWords, "CPT_CODE", modalityUniverse);

			results = Utility.listOfKeysFromHashMap(hm);

			if(Utility.isLoggingEnabled()){
				Utility.log("Closest CPT Code - Word Relations:\n "+hm);
				logMatchedWords(keyWords);
			}
			hm.clear();
			hm = null;
			System.gc();
		} catch (UtilityException ex) {
			ex.printStackTrace();
		}

		return results;
	}

	/**
	 * Builds one block per code, such as "Matched words for code: C w1 - 0.5,w2 - 0.3,", and
	 * writes all blocks as a single log entry; the map is cleared once read.
	 */
	public void logMatchedWords(String keyWords) throws UtilityException{
		
		HashMap<String, HashMap<String,Double>> matchedWords =
			knowledgeManager.getIntelligence().getMatchedWords(keyWords, "CPT_CODE");

		String logText = "";
		for (String code : matchedWords.keySet()) {
			logText = logText +"\n\nMatched words for code: " +code +" ";
			for (String word : matchedWords.get(code).keySet()) {
				logText = logText + word + " - " + matchedWords.get(code).get(word) +",";
			}
		}
		matchedWords.clear();
		Utility.log(logText);
	}

	/**
	 * Appends a comma and the trimmed matched-word keys to each code; matched words are looked up
	 * with the unstripped text, modality words included, and a null result list is returned as is.
	 */
	public List<String> getClosestWordsWithMatchedWords(String words){
		List<String> results = getListOfReleventCPTCodes(words);
		HashMap<String, HashMap<String,Double>> matchedWords =
			knowledgeManager.getIntelligence().getMatchedWords(words, "CPT_CODE");
		for (int i = 0; results != null && i < results.size(); i++) {
			results.set(i, results.get(i) + "," + Utility.listOfKeysFromHashMapAsString(matchedWords.get(results.get(i))).trim());
		}
		return results;
	}

	public String getDescriptionForCPTCode(String code){
		return cptCodeMapping.get(code);
	}

	public void clear() throws InterruptedException{
		knowledgeManager.clear();
	}

	@Override
	public void updateForgetWord(String word) throws KnowledgeException{
		try {
			// The map is updated before the file append, so if the append fails the word is still
			// reported by isAForgetWord while the exception is thrown.
			forgetWords.put(word, true);
			Utility.appendToFile(forgetWordFile, word+"\n");
		} catch(UtilityException ex){
	 	   throw new KnowledgeException(ex.getMessage());
	    }
	}

	@Override
	public boolean isAForgetWord(String word) throws KnowledgeException{
		// Exact, case-sensitive key lookup; no lower-casing is applied here.
		if(forgetWords.get(word)!=null){
			return true;
		}
		return false;
	}


	@Override
	public void registerToUtility() {
		Utility.registerKnowledgeManager("CPT_CODE", this);
	}

	private void initialize() throws UtilityException{
		Utility.writeFreshContentsToFile(
				Utility.getFromCongiurationFile("CPT_FORGET_WORDS_FILE"),"");
	}

	@Override
	public String getRelevantWords(String text) throws KnowledgeException {
		return generator.getRelevantWords(text);
	}

	public String getKnowledgeAsString(String type){
		return knowledgeManager.getKnowledgeAsString(type);
	}

	//get the modality universe form the search text. if not return null
	public HashMap<String, Double> getModalityUniverseMap(String keywords){

		//check whether null
		if(keywords == null){
			return null;
		}

		//find out the modality; only the first one is used
		String modality = findModality(keywords);

		//if not found
		if(modality == null){
			return null;
		}

		//search the modality universe
		HashMap<String,Double> hm =
			knowledgeManager.getIntelligence().getClosestWordsHashMapOfType(modality, "CPT_CODE");

		//if nothing comes back we will return null
		if(hm.size() == 0){
			// An empty match map is also reported as null, the same as having no modality, so
			// callers only need to test for null.
			return null;
		}

		return hm;
	}


	/**
	 * Splits on single spaces and returns the first word whose lower-cased form is in
	 * modalityList, keeping its original case; for example, "CT head pain" gives "CT" when "ct" is
	 * listed. Returns null for null input or when no word matches.
	 */
	public String findModality(String keyWords){
		if(keyWords == null){
			return null;
		}
		String[] arr = keyWords.split(" ");
		for(String word : arr){
			if(modalityList.get(word.toLowerCase()) != null){
				return word;
			}
		}
		return null;
	}
	
}
