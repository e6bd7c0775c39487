/*
 * Holds one word's knowledge: its name plus, for each relation type, a Relations map of related
 * words and their strengths. addRelation fills these maps while keeping each type below a
 * configured cap. The string methods render the maps for display, and totalRelations and mySize
 * sum over all types.
 */
package com.common.knowledgeBase.core;

import com.common.exceptions.KnowledgeException;
import com.common.exceptions.UtilityException;
import com.common.utilities.Utility;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MyWorld implements Serializable {
	String m_name = "";
	/**
	 * Keyed by relation type. addRelation creates an entry on first use and removes it again when
	 * the cap is reached.
	 */
	HashMap<String, Relations> m_relations = null;

	public MyWorld() {
		m_relations = new HashMap<String, Relations>();
	}

	public void addRelation(String word) throws KnowledgeException, UtilityException {
		addRelation(word, null, null);

	}

	public void addRelation(String word, String type) throws KnowledgeException, UtilityException {
		addRelation(word, type, null);

	}

	public void addRelation(String word, String type, Double power) throws KnowledgeException, UtilityException {
		// Null, empty and single-character (after trim) words are ignored before any map is
		// touched.
		if (word == null || "".equals(word) || word.trim().length() == 1) {
			return;
		}
		if (type == null) {
			type = "UNKNOWN_RELATION";
		}

		// The forget check is keyed by this world's name and the relation type, not by the word,
		// so a hit rejects every word of that type.
		if (Utility.isAForgetWord(m_name, type)) {
			return;
		}

		Relations rel = m_relations.get(type);
		if (rel == null) {
			rel = new Relations();
			m_relations.put(type, rel);
		}

		// The size test runs before the put. With a cap of 3 and words a, b and c stored, adding d
		// (or re-adding a) empties the type instead of storing the word. A non-numeric setting
		// makes parseInt throw NumberFormatException.
		if (rel.getWordAndPower().size() == Integer.parseInt(Utility.getFromCongiurationFile("NUMBER_OF_PERMITTED_RELATIONS"))) {
			// reaching the permitted number of relations means this is a very common word,
			// so this data item is dropped and remembered as forgotten.
			rel.getWordAndPower().clear();
			m_relations.remove(type);
			Utility.updateForgetWord(m_name, type);
			return;
		}

		rel.addRelation(word, power);
	}

	public String getRelationsAsString() {
		String result = "\n\n----------------------------My Name: " + m_name + "\nI have : " + m_relations.size() + " types of relations\n";
		for (Map.Entry<String, Relations> e : m_relations.entrySet()) {
			HashMap<String, Double> relation = e.getValue().getWordAndPower();
			result += "\n For Relation type " + e.getKey() + ", total related words: " + relation.size() + "\n";
			for (Map.Entry<String, Double> re : relation.entrySet()) {
				result += "\n" + re.getKey() + "," + re.getValue();
			}
		}

		return result;
	}

	public String getRelationAsString(String type) {
		String result = "";
		Relations relations = m_relations.get(type);
		if (relations == null) {
			return result;
		}
		result = "\n\n----------------------------My Name: " + m_name;
		for (Map.Entry<String, Double> re : relations.getWordAndPower().entrySet()) {
			result += "\n" + re.getKey() + "," + re.getValue();
		}

		return result;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String word) {
		this.m_name = word;
	}

	public HashMap<String, Relations> getRelations() {
		return m_relations;
	}

	public void setRelations(HashMap<String, Relations> relations) {
		this.m_relations = relations;
	}

	public Integer totalRelations() {
		Integer totalRelations = 0;
		for (String type : m_relations.keySet()) {
			totalRelations += m_relations.get(type).getWordAndPower().size();
		}
		return totalRelations;
	}

	/**
	 * Returns an estimate, not a measurement: 150 for this object plus each Relations estimate.
	 * For example, two types holding 3 and 1 words give 150 + 342 + 214 = 706.
	 */
	public int mySize() {
		Integer totalRelationsSize = 0;
		for (String type : m_relations.keySet()) {
			totalRelationsSize += m_relations.get(type).mySize();
		}
		return 150 + totalRelationsSize;
	}
}
