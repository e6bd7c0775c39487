/*
 * Turns a tab-separated CPT description file into word-to-code relations. The constructor reads
 * file paths from configuration, obtains a string processor and loads the stop, low-priority and
 * high-priority word lists. If the file type was set to TAB_SEPARATED_CATEGORY_FILE, addKnowledge
 * then reads each line and filters its description through getRelevantWords. Each remaining word
 * is weighted with getDegree and handed to the accumulator under the CPT_CODE relation type.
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
import java.io.Serializable;
import java.util.HashMap;

public class CPTKnowledgeGenerator implements Serializable, KnowledgeGenerator {
	private String m_cptWordRelationFileName = "";
	private String m_cptStopWordFile = "";
	private String m_lowPriorityWordFile = "";
	private String m_highPriorityWordFile = "";
	private StringProcessor strPro = null;
	private HashMap<String, Boolean> stopWords = null;
	private HashMap<String, Boolean> lowPriorityWords = null;
	private HashMap<String, Boolean> highPriorityWords = null;
	/**
	 * Strengths given to a related word, depending on whether it is in the high-priority list, the
	 * low-priority list or neither.
	 */
	private static final Double HIGH_PRIOTIRY_DEGREE = 0.9999d;
	private static final Double NORMAL_PRIOTIRY_DEGREE = 0.5555d;
	private static final Double LOW_PRIOTIRY_DEGREE = 0.2222d;
	/**
	 * Null until setFileType is called; addKnowledge loads nothing unless this equals
	 * TAB_SEPARATED_CATEGORY_FILE.
	 */
	private String m_fileType;

	public CPTKnowledgeGenerator() throws KnowledgeException {
		try {
			this.m_cptWordRelationFileName = Utility.getFromCongiurationFile("CPT_LONG_DESCRIPTION_FILE");
			this.m_cptStopWordFile = Utility.getFromCongiurationFile("CPT_STOP_WORDS_FILE");

			this.m_lowPriorityWordFile = Utility.getFromCongiurationFile("CPT_LOW_PRIORITY_WORDS_FILE");
			this.m_highPriorityWordFile = Utility.getFromCongiurationFile("CPT_HIGH_PRIORITY_WORDS_FILE");

			strPro = Utility.getStringProcessor();

			stopWords = Utility.linesToHashMap(this.m_cptStopWordFile);

			lowPriorityWords = Utility.linesToHashMap(this.m_lowPriorityWordFile);

			highPriorityWords = Utility.linesToHashMap(this.m_highPriorityWordFile);
		} catch (UtilityException ex) {
			throw new KnowledgeException(ex.getMessage());
		}
	}

	/**
	 * Order matters: characters are stripped and whitespace is normalised first, so generic and
	 * file stop words are matched against the cleaned text.
	 */
	public String getRelevantWords(String text) throws KnowledgeException {
		text = strPro.removeNonEnglishCharacters(text);
		text = strPro.removeAllWhiteSpacesWithSpace(text);
		text = strPro.removeGenericStopWords(text);
		text = strPro.excludeFromString(stopWords, text);
		return text;
	}

	public void addKnowledge(KnowledgeAccumulator accumulator) throws KnowledgeException {
		// totalMemory is the heap the JVM has reserved, so the printed difference shows heap
		// growth during the load, not the exact size of the new relations.
		long mem = Runtime.getRuntime().totalMemory();
		System.out.println("After GC: " + mem);
		if ("TAB_SEPARATED_CATEGORY_FILE".equals(m_fileType)) {
			loadFromTabSeparetedCategoryFile(accumulator);
		}

		long mem2 = Runtime.getRuntime().totalMemory();
		System.out.println("After Object Creation: " + mem2);

		System.out.println("Memory used by knowledge base: " + (mem2 - mem));

	}

	private void loadFromTabSeparetedCategoryFile(KnowledgeAccumulator accumulator) throws KnowledgeException {
		BufferedReader br = null;
		try {
			br = Utility.getBufferedReader(this.m_cptWordRelationFileName);
			String line = "";
			while ((line = br.readLine()) != null) {
				String[] arr = line.split("\\t");
				// Lines without a tab-separated description column are skipped.
				if (arr.length < 2) {
					continue;
				}

				String code = arr[0];
				String disease = "";
				// The columns after the code are joined with spaces. For a line holding 12345,
				// Knee and surgery separated by tabs, the code is 12345 and the text is "Knee
				// surgery " with a trailing space.
				for (int i = 1; i < arr.length; i++) {
					disease += arr[i] + " ";
				}

				String relevantWords = this.getRelevantWords(disease);
				String[] symptomWords = relevantWords.split(" ");

				for (String word : symptomWords) {
					// Splitting on single spaces yields empty tokens where spaces repeat or trail,
					// and these are skipped.
					if ("".equals(word)) {
						continue;
					}

					Double degree = this.getDegree(word);
					// The lowercased word relates to the code. The code is passed as the related
					// word, so the relation is keyed by the code.
					accumulator.addToWordRelation(word.toLowerCase(), code, CPTConstants.RELATION_TYPE_CPT_CODE, degree);

				}

			}

			System.gc();
		} catch (IOException ex) {
			// On a read or Utility failure, the word lists are emptied and the string processor is
			// cleaned up before rethrowing. A later run on this instance would then filter and
			// weight words without those lists.
			this.clear();
			throw new KnowledgeException(ex.getMessage());
		} catch (UtilityException ex) {
			this.clear();
			throw new KnowledgeException(ex.getMessage());
		} finally {
			try {
				Utility.closeFileAccessors(br);
			} catch (UtilityException ex) {
				throw new KnowledgeException(ex.getMessage());
			}
		}
	}

	/**
	 * The high-priority list is checked first, so a word in both lists gets 0.9999. The lookup key
	 * is lowercased, and any word in neither list gets 0.5555.
	 */
	private Double getDegree(String word) {
		word = word.toLowerCase();
		if (this.highPriorityWords.get(word) != null) {
			return HIGH_PRIOTIRY_DEGREE;
		}

		if (this.lowPriorityWords.get(word) != null) {
			return LOW_PRIOTIRY_DEGREE;
		}

		return NORMAL_PRIOTIRY_DEGREE;

	}

	public void clear() {
		strPro.cleanUp();
		stopWords.clear();
		lowPriorityWords.clear();
		highPriorityWords.clear();
	}

	public String getIcdWordRelationFileName() {
		return m_cptWordRelationFileName;
	}

	public void setIcdWordRelationFileName(String cptWordRelationFileName) {
		this.m_cptWordRelationFileName = cptWordRelationFileName;
	}

	public String getIcdStopWordFile() {
		return m_cptStopWordFile;
	}

	public void setIcdStopWordFile(String cptStopWordFile) {
		this.m_cptStopWordFile = cptStopWordFile;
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
