/*
 * Builds ICD-9 code knowledge from a tab-separated file of codes and descriptions, weighting words
 * by description length. The constructor reads configured file names and loads the word lists.
 * addKnowledge loads only when setFileType has set TAB_SEPARATED_CATEGORY_FILE beforehand. For
 * each line it cleans the description, computes one shared weight from the word count, and relates
 * every word to the code under ICD9_CODE with that weight.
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

public class ICD9KnowledgeGenerator2  implements KnowledgeGenerator {

	private String m_icd9WordRelationFileName = "";
	private String m_icd9StopWordFile = "";
	private String m_lowPriorityWordFile = "";
	private String m_highPriorityWordFile = "";


	private StringProcessor strPro = null;
	private HashMap<String, Boolean> stopWords = null;
	private HashMap<String, Boolean> lowPriorityWords = null;
	private HashMap<String, Boolean> highPriorityWords = null;

	private static final Double HIGH_PRIOTIRY_DEGREE = 0.9999;
	private static final Double NORMAL_PRIOTIRY_DEGREE = 0.5555;
	private static final Double LOW_PRIOTIRY_DEGREE = 0.2222;

	/**
	 * Must be TAB_SEPARATED_CATEGORY_FILE when addKnowledge runs, or nothing is loaded.
	 */
	private  String m_fileType;

	public ICD9KnowledgeGenerator2() throws KnowledgeException {
		try {
			m_icd9WordRelationFileName = Utility.getFromCongiurationFile("ICD_LONG_DESCRIPTION_FILE");
			m_icd9StopWordFile = Utility.getFromCongiurationFile("ICD_9_STOP_WORDS");
			m_lowPriorityWordFile = Utility.getFromCongiurationFile("ICD_9_LOW_PRIORITY_WORDS");
			m_highPriorityWordFile = Utility.getFromCongiurationFile("ICD_9_HIGH_PRIORITY_WORDS_FILE");

			strPro = Utility.getStringProcessor();

			stopWords = Utility.linesToHashMap(m_icd9StopWordFile);
			lowPriorityWords = Utility.linesToHashMap(m_lowPriorityWordFile);
			highPriorityWords = Utility.linesToHashMap(m_highPriorityWordFile);
		}catch(UtilityException ex){
			throw new KnowledgeException(ex.getMessage());
		}
	}

	/**
	 * Same cleaning order as ICD9KnowledgeGenerator, plus a final whitespace collapse after stop
	 * word removal, so fewer empty tokens reach the word count.
	 */
	@Override
	public String getRelevantWords(String text) throws KnowledgeException{
		text = strPro.removeNonEnglishCharacters(text);
		text = strPro.removeAllWhiteSpacesWithSpace(text);
		text = strPro.removeGenericStopWords(text);
		text = strPro.excludeFromString(stopWords, text);
		text = strPro.removeAllWhiteSpacesWithSpace(text);
		return text;
	}

	@Override
	public void addKnowledge(KnowledgeAccumulator accumulator) throws KnowledgeException {


		//if it is a category file call the relevant method

		long mem = Runtime.getRuntime().totalMemory();
		// totalMemory is reserved heap size, so the difference printed below shows heap growth
		// during loading, not the exact data size.
		System.out.println("After GC: " + mem);

		if("TAB_SEPARATED_CATEGORY_FILE".equals(this.m_fileType)){
			loadFromTabSeparetedCategoryFile(accumulator);
		}

		long mem2 = Runtime.getRuntime().totalMemory();
		System.out.println("After Object Creation: " + mem2);
		System.out.println("Memory used by knowledge base: " + (mem2-mem));

	}

	//loads the icd9 codes from the category file
	private void loadFromTabSeparetedCategoryFile(KnowledgeAccumulator accumulator) throws KnowledgeException{
		BufferedReader br = null;
		try{
			br = Utility.getBufferedReader(m_icd9WordRelationFileName);


			//reading file one line at a time
			String line = "";

			// Each line is read as a code, a tab and a description; the code is stored under
			// ICD9_CODE for every kept word.
			while((line = br.readLine()) != null){

				//splitting the code from the name
				String[] arr = line.split("\\t");

				// Lines with fewer than two tab-separated fields are skipped; fields after the
				// second are ignored.
				if(arr.length >= 2){

					//setting the code
					String code = arr[0];

					String relevantWords = getRelevantWords(arr[1]);

					String[] symptomWords = relevantWords.split(" ");

					//every word of the description gets the same, size based weight
					Double reducedWeightOfEachOWrd =
							getDegree(symptomWords.length,ICD9Constants.WEIGHT_REDUCTION_VALUE);

					// The word count includes any empty tokens, which add no relation but still
					// lower every other word's weight.
					for(String word:symptomWords){
						//Adding to the knowledge base if it is not a space
						if(!"".equals(word)){
							accumulator.addToWordRelation(word.toLowerCase(), code, "ICD9_CODE", reducedWeightOfEachOWrd);
						}
					}
				}
			}
			System.gc();
		}catch(IOException ex){
			// The word lists and string processor are cleaned up before the exception is rethrown.
			this.clear();
			throw new KnowledgeException(ex.getMessage());
		}catch (UtilityException ex){
			this.clear();
			throw new KnowledgeException(ex.getMessage());
		}finally{
			try{
				// Closes the reader on every path; a failure here throws from finally and replaces
				// any exception already being thrown.
				Utility.closeFileAccessors(br);
			} catch(UtilityException ex){
	 	   		throw new KnowledgeException(ex.getMessage());
			}
		}
	}

	//splits a weight of 1 evenly over the words and reduces each share by a size dependent percentage
	private Double getDegree(Integer size, Integer weightReducer){
		// Worked through for size 4: 1.0/4 = 0.25 and integer 10/4 = 2, so 0.25 - 0.25*2/100 =
		// 0.245. Size 1 gives 0.9. Any size above 10 makes the integer quotient 0, so the even
		// share is left unchanged.
		Double weightOfEachWord = 1.0 / size;
		return weightOfEachWord -
				(weightOfEachWord*(weightReducer / size) / 100.0);
	}

	/**
	 * Empties the string processor's state and all three word lists; after this, getRelevantWords
	 * no longer removes the configured stop words.
	 */
	public void clear(){
		strPro.cleanUp();
		stopWords.clear();
		lowPriorityWords.clear();
		highPriorityWords.clear();
	}

	//getters and setter for the variables
	public String getIcd9WordRelationFileName() {
		return m_icd9WordRelationFileName;
	}

	public void setIcd9WordRelationFileName(String icd9WordRelationFileName) {
		this.m_icd9WordRelationFileName = icd9WordRelationFileName;
	}

	public String getIcd9StopWordFile() {
		return m_icd9StopWordFile;
	}

	public void setIcd9StopWordFile(String icd9StopWordFile) {
		this.m_icd9StopWordFile = icd9StopWordFile;
	}

	public String getLowPriorityWordFile() {
		return m_lowPriorityWordFile;
	}

	public void setLowPriorityWordFile(String lowPriorityWordFile) {
		this.m_lowPriorityWordFile = lowPriorityWordFile;
	}

	public String getHighPriorityWordFile() {
		return m_highPriorityWordFile;
	}

	public void setHighPriorityWordFile(String highPriorityWordFile) {
		this.m_highPriorityWordFile = highPriorityWordFile;
	}

	public StringProcessor getStrPro() {
		return strPro;
	}

	public void setStrPro(StringProcessor strPro) {
	}

	public String getFileType() {
		return m_fileType;
	}

	public void setFileType(String fileType) {
		this.m_fileType = fileType;
	}
}
