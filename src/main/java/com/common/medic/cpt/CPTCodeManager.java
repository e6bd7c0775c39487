/*
 * Builds an in-memory catalogue of CPT codes by merging several tab-separated files, each turned
 * by Utility into code-to-text pairs, into one CPTCodeDetails per code. The constructor reads the
 * four file paths from configuration and at once loads short descriptions, long descriptions and
 * groups. The other-details file is read only when loadOtherDetails is called. Because loading
 * happens in the constructor, the path setters affect only loader calls made afterwards.
 */
package com.common.medic.cpt;

import com.common.exceptions.UtilityException;
import com.common.utilities.Utility;

import java.util.HashMap;

public class CPTCodeManager {
	/**
	 * Keyed by code. The getter hands out this live map itself, so callers' changes show up here.
	 */
	private HashMap<String, CPTCodeDetails> m_cptCodeDetialsMap;
	private String m_shortDesctiptionFile = "";
	private String m_longDescriptionFile = "";
	private String m_otherDetailsFile = "";
	private String m_groupDesctiptionFile = "";

	public CPTCodeManager() throws UtilityException {
		m_cptCodeDetialsMap = new HashMap<String, CPTCodeDetails>();
		m_shortDesctiptionFile = Utility.getFromCongiurationFile("CPT_SHORT_DESCRIPTION_FILE");
		m_longDescriptionFile = Utility.getFromCongiurationFile("CPT_LONG_DESCRIPTION_FILE");
		m_otherDetailsFile = Utility.getFromCongiurationFile("CPT_OTHER_DESCRIPTION_FILE");
		m_groupDesctiptionFile = Utility.getFromCongiurationFile("CPT_GROUP_DESCRIPTION_FILE");
		populateCPTCodes();

	}

	/**
	 * Each loader merges into the map, so the order only decides which loader creates an entry. A
	 * code present in just one file still gets an entry whose other fields stay null.
	 */
	public void populateCPTCodes() throws UtilityException {
		loadShortDescriptions();
		loadLongDescriptions();
		loadGroups();
	}

	public CPTCodeDetails getDetailsForCode(String code) {
		return m_cptCodeDetialsMap.get(code);
	}

	/**
	 * An entry is created the first time a code is seen, and then only its short description is
	 * set. Re-running this overwrites short descriptions without touching the other fields.
	 */
	public void loadShortDescriptions() throws UtilityException {
		HashMap<String, String> shortDescs = Utility.linesToHashMapFromTabSeparatedFile(m_shortDesctiptionFile);
		CPTCodeDetails codeDetails = null;
		for (String code : shortDescs.keySet()) {
			codeDetails = m_cptCodeDetialsMap.get(code);
			if (codeDetails == null) {
				codeDetails = new CPTCodeDetails();
				codeDetails.setCode(code);
				m_cptCodeDetialsMap.put(code, codeDetails);
			}
			codeDetails.setShortDesc(shortDescs.get(code));
		}
	}

	public void loadLongDescriptions() throws UtilityException {
		HashMap<String, String> longDescs = Utility.linesToHashMapFromTabSeparatedFile(m_longDescriptionFile);
		CPTCodeDetails codeDetails = null;
		for (String code : longDescs.keySet()) {
			codeDetails = m_cptCodeDetialsMap.get(code);
			if (codeDetails == null) {
				codeDetails = new CPTCodeDetails();
				codeDetails.setCode(code);
				m_cptCodeDetialsMap.put(code, codeDetails);
			}
			codeDetails.setLongDesc(longDescs.get(code));
		}
	}

	public void loadGroups() throws UtilityException {
		HashMap<String, String> groupDesc = Utility.linesToHashMapFromTabSeparatedFile(m_groupDesctiptionFile);
		CPTCodeDetails codeDetails = null;
		for (String code : groupDesc.keySet()) {
			codeDetails = m_cptCodeDetialsMap.get(code);
			if (codeDetails == null) {
				codeDetails = new CPTCodeDetails();
				codeDetails.setCode(code);
				m_cptCodeDetialsMap.put(code, codeDetails);
			}
			codeDetails.setGroup(groupDesc.get(code));
		}
	}

	/**
	 * Unlike the other loaders, this one appends. A null previous value counts as empty, so the
	 * first load gives a newline followed by the text, and each further call adds another newline
	 * and another copy.
	 */
	public void loadOtherDetails() throws UtilityException {
		HashMap<String, String> otherDesc = Utility.linesToHashMapFromTabSeparatedFile(m_otherDetailsFile);
		CPTCodeDetails codeDetails = null;
		for (String code : otherDesc.keySet()) {
			codeDetails = m_cptCodeDetialsMap.get(code);
			if (codeDetails == null) {
				codeDetails = new CPTCodeDetails();
				codeDetails.setCode(code);
				m_cptCodeDetialsMap.put(code, codeDetails);
			}
			String moreData = codeDetails.getMoreData();
			codeDetails.setMoreData((moreData == null ? "" : moreData) + "\n" + otherDesc.get(code));
		}
	}

	/**
	 * Resets to the empty string rather than null, so a later loadOtherDetails still puts a
	 * newline before the text.
	 */
	public void clearOtherData() {
		for (String code : m_cptCodeDetialsMap.keySet()) {
			m_cptCodeDetialsMap.get(code).setMoreData("");
		}
	}

	public void clearGroupData() {
		for (String code : m_cptCodeDetialsMap.keySet()) {
			m_cptCodeDetialsMap.get(code).setGroup("");
		}
	}

	/**
	 * Prints one toString line per code, in HashMap order, which is unspecified.
	 */
	public void showLibrary() {
		for (String code : m_cptCodeDetialsMap.keySet()) {
			System.out.println(m_cptCodeDetialsMap.get(code).toString());
		}
	}

	public String getShortDesctiptionFile() {
		return m_shortDesctiptionFile;
	}

	public void setShortDesctiptionFile(String shortDesctiptionFile) {
		this.m_shortDesctiptionFile = shortDesctiptionFile;
	}

	public String getLongDescriptionFile() {
		return m_longDescriptionFile;
	}

	public void setLongDescriptionFile(String longDescriptionFile) {
		this.m_longDescriptionFile = longDescriptionFile;
	}

	public String getOtherDetailsFile() {
		return m_otherDetailsFile;
	}

	public void setOtherDetailsFile(String otherDetailsFile) {
		this.m_otherDetailsFile = otherDetailsFile;
	}

	public String getGroupDesctiptionFile() {
		return m_groupDesctiptionFile;
	}

	public void setGroupDesctiptionFile(String groupDesctiptionFile) {
		this.m_groupDesctiptionFile = groupDesctiptionFile;
	}

	public HashMap<String, CPTCodeDetails> getCptCodeDetialsMap() {
		return m_cptCodeDetialsMap;
	}

	public void setCptCodeDetialsMap(HashMap<String, CPTCodeDetails> cptCodeDetialsMap) {
		this.m_cptCodeDetialsMap = cptCodeDetialsMap;
	}
}
