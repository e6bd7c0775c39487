/*
 * Scores related words for a query of space-separated words: each word is lowercased and looked up
 * through the KnowledgeExtractor, and the powers of its related words are added up per related
 * word. The getClosestWords methods return those totals sorted by Utility.getSortedHashMap,
 * optionally for one relation type and limited to a given word set. getMatchedWords instead
 * records, for each related word, which query words reached it and with what power.
 */
package com.common.knowledgeBase.core;

import com.common.exceptions.UtilityException;
import com.common.knowledgeBase.core.interfaces.KnowledgeExtractor;
import com.common.utilities.Utility;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Intelligence implements Serializable {

	private KnowledgeExtractor m_kExtractor; 

	public Intelligence(KnowledgeExtractor kExtractor)
	{
		this.m_kExtractor = kExtractor;
	}

	public void setWeightBasedOnNumberOfRelations(String relationType)
	{
		List <String> words = m_kExtractor.getAllWords();

		for(String word : words )
		{
			HashMap<String,Double> relationMap = m_kExtractor.getWordRelation(word, relationType);

			if(relationMap == null) continue;

			for(String str : relationMap.keySet())
			{
				// A word with four relations of this type gets 0.25 for each; replacing values of
				// existing keys leaves the map's structure unchanged, so this is allowed while
				// iterating keySet.
				relationMap.put(str,1.0/relationMap.size());
			}
		}
	}
	
	public HashMap<String, Double> getClosestWordsHashMap(String keyWords)
	{
		if(keyWords == null)
			return null;
		
		keyWords = keyWords.toLowerCase();

		// Splits on single spaces, so repeated spaces give empty tokens, which the loop skips;
		// words without relations yield null, which putAllAddingWeight ignores.
		String[] arr = keyWords.split(" ");
		HashMap<String,Double> results = new HashMap<String, Double>();

		for(String str : arr)
		{
			if(!"".equals(str))
			{
				
				putAllAddingWeight(m_kExtractor.getWordRelation(str), results);
			}
		}
		results = Utility.getSortedHashMap(results);
		
		return results;
	}
	
	public HashMap<String, Double> getClosestWordsHashMapOfType(String keyWords, String relationType) 
	{
		if(keyWords == null)
			return null;
		
		keyWords = keyWords.toLowerCase();

		HashMap<String,Double> results = new HashMap<String, Double>();
		String[] arr = keyWords.split(" ");

		for(String str : arr)
		{
			if(!"".equals(str))
			{
				
				putAllAddingWeight(m_kExtractor.getWordRelation(str,relationType), results);
			}
		}

		results = Utility.getSortedHashMap(results);

		return results;
	}
	
	public HashMap<String, Double> getClosestWordsHashMapOfType(String keyWords, String relationType, HashMap<String, Double> wordSet) 
	{
		if(keyWords == null)
			return null;
		
		keyWords = keyWords.toLowerCase();

		HashMap<String,Double> results = new HashMap<String, Double>();
		String[] arr = keyWords.split(" ");

		for(String str : arr)
		{
			if(!"".equals(str))
			{
				
				putAllAddingWeight(m_kExtractor.getWordRelation(str,relationType), results, wordSet);
			}
		}

		results = Utility.getSortedHashMap(results);

		return results;
	}
	
	public HashMap<String, HashMap<String, Double>> getMatchedWords(String keyWords, String relationType) 
	{
		if(keyWords == null)
			return null;
		
		keyWords = keyWords.toLowerCase();

		HashMap<String,HashMap<String,Double>> results = new HashMap<String,  HashMap<String,Double>>();
		String[] arr = keyWords.split(" ");

		for(String str : arr)
		{
			if(!"".equals(str))
			{
				
				HashMap<String, Double> relations = m_kExtractor.getWordRelation(str,relationType);
				
				try
				{
					// Relations are logged only when found and logging is on; a UtilityException
					// is printed and the word is still merged below.
					if(relations != null && Utility.isLoggingEnabled())
					{
						Utility.log("\n==================For word: " + str);
						Utility.log(relations.toString());
					}
				} catch (UtilityException ex)
				{
					ex.printStackTrace();
				}
				
				putAllWithWords(relations, results, str);
			}
		}

		// Unlike the getClosestWords methods, this result is returned unsorted.
		return results;
	}

	private void putAllAddingWeight(HashMap<String,Double> fromHM, HashMap<String,Double> toHM) 
	{
		if(fromHM == null || toHM == null || fromHM.size() == 0)
			return;
		
		for(String word : fromHM.keySet())
		{
			// A relation stored without a power adds nothing.
			if(fromHM.get(word) == null)
				continue;
			
			Double weight = toHM.get(word);
			if(weight == null)
			{
				// A word seen for the first time starts from 0.00000001 instead of 0: a power of
				// 0.5 gives 0.50000001, and a second query word adding 0.3 makes it 0.80000001.
				weight = 0.00000001d;
			}
			
			toHM.put(word,fromHM.get(word) + weight);
		}
	}
	
	private void putAllAddingWeight(HashMap<String,Double> fromHM, HashMap<String,Double> toHM, HashMap<String,Double> wordSet) 
	{
		if(fromHM == null || toHM == null || fromHM.size() == 0)
			return;
		
		for(String word : fromHM.keySet())
		{
			// A null wordSet means no filtering; otherwise only words present in wordSet with a
			// non-null value are kept.
			if(wordSet != null)
			{
				if(wordSet.get(word) == null)
				continue;
			}
			
			if(fromHM.get(word) == null)
				continue;
			
			Double weight = toHM.get(word);
			if(weight == null)
			{
				weight = 0.00000001d;
			}
			
			toHM.put(word,fromHM.get(word) + weight);
		}
	}
	
	
	/**
	 * Builds related word to query word to power; a repeated query word, as in fever fever with
	 * power 0.4, sums to 0.8, and a failure on one related word is printed while the loop goes on.
	 */
	private void putAllWithWords(HashMap<String,Double> fromHM, HashMap<String,HashMap<String, Double>> toHM, String keyWord) 
	{
		if(fromHM == null || toHM == null || fromHM.size() == 0 || keyWord == null || "".equals(keyWord))
			return;
		
		for(String code : fromHM.keySet())
		{
			try
			{
				if(fromHM.get(code) == null)
					continue;
				
				HashMap<String, Double> matchedWords = toHM.get(code);
				
				if(matchedWords == null)
				{
					matchedWords = new HashMap<String, Double>();
					toHM.put(code, matchedWords);
				}	

				if(matchedWords.get(keyWord) == null)
				{
					matchedWords.put(keyWord, fromHM.get(code));
				}	
				else
				{
					matchedWords.put(keyWord,  matchedWords.get(keyWord) + fromHM.get(code));
				}
								
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private void addToHashMap(String code, HashMap<String, Double> hm, Double weight)
	{
		if(hm.get(code) != null)
		{
			hm.put(code, (hm.get(code) + weight));
		}
		else
		{
			hm.put(code,weight);
		}
	}

	public KnowledgeExtractor getKnowledgeExtractor() {
		return m_kExtractor;
	}

	public void setKnowledgeExtractor(KnowledgeExtractor kExtractor) {
		this.m_kExtractor = kExtractor;
	}
}
