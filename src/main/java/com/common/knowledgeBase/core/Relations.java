/*
 * Maps each related word to its strength for one relation type. Re-adding a word overwrites its
 * previous strength, and a null strength is stored as given; mySize estimates 150 plus 64 per
 * word.
 */
package com.common.knowledgeBase.core;

import java.io.Serializable;
import java.util.HashMap;

public class Relations implements Serializable {
	private HashMap<String, Double> m_wordAndPower;

	public Relations() {
		m_wordAndPower = new HashMap<String, Double>();
	}

	public void addRelation(String word, Double power) {
		m_wordAndPower.put(word, power);
	}

	public Integer mySize() {
		return 150 + m_wordAndPower.size() * 64;
	}

	public HashMap<String, Double> getWordAndPower() {
		return m_wordAndPower;
	}

	public void setWordAndPower(HashMap<String, Double> wordPower) {
		this.m_wordAndPower = wordPower;
	}

}
