/*
 * Answers read-only queries over a KnowledgeBase map: relations of one word, merged across all
 * types or for a single type, the list of stored words, text dumps of the whole base, and counts
 * plus a size estimate. Lookups by word lowercase the input first and return null for a null or
 * unknown word; getWordWord instead uses the key exactly as given.
 */
package com.common.knowledgeBase.core;

import com.common.knowledgeBase.core.interfaces.KnowledgeBase;
import com.common.knowledgeBase.core.interfaces.KnowledgeExtractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BasicKnowledgeExtractor implements KnowledgeExtractor
{	
	KnowledgeBase kb;
	
	public BasicKnowledgeExtractor(KnowledgeBase kb) {this.kb = kb;}

    @Override
	public HashMap<String, Double> getWordRelation(String word) 
    {
    	if(word == null)
    		return null;
    	
    	word = word.toLowerCase();
    	
        MyWorld wordWorld = kb.getKnowledgeMap().get(word);
        
        if(wordWorld == null)
        	return null;
        
        HashMap<String, Double> resultList = new HashMap<String, Double>();
        
        Set<String> relationTypes = wordWorld.getRelations().keySet();
        
        for(String type: relationTypes)
        {
        	// Merges every relation type's word-to-power map into one; a related word present
        	// under several types keeps the power from whichever type is iterated last, and
        	// HashMap gives no fixed order.
        	resultList.putAll(wordWorld.getRelations().get(type).getWordAndPower());
        }
        
        return resultList;
    }
    
    @Override
	public MyWorld getWordWord(String word) {
        return kb.getKnowledgeMap().get(word);
    }

    @Override
	public HashMap<String, Double> getWordRelation(String word, String type) 
    {
    	if(word == null)
    		return null;
    	
    	word = word.toLowerCase();
    	
        MyWorld wordWorld = kb.getKnowledgeMap().get(word);
        
        if(wordWorld == null)
        	return null;
        if(wordWorld.getRelations().get(type) != null){
        	return (wordWorld.getRelations().get(type)).getWordAndPower();
        }
        else
        	return null;
    }
    
    @Override
	public List<String> getAllWords()
    {
    	List<String> wordList = new ArrayList<String>();
    	for(String word : kb.getKnowledgeMap().keySet())
    	{
    		wordList.add(word);
    	}
    	
    	return wordList;
    }

    @Override
	public String getKnowledgeAsString()
    {
    	String op = "----------------------Complete KnowledgeBase---------------------\n\n\n";
    	List <String > allWords = getAllWords();
    	for(String word : allWords)
    	{
    		// No lowercasing is needed because the words come straight from the map's own keys;
    		// output order follows the map's key order.
    		op = op+getWordWord(word).getRelationsAsString();
    		
    	}
    	return op;
    }
    
    @Override
	public String getKnowledgeAsString(String type)
    {
    	String op = "----------------------KnowledgeBase for relation type "+type+" ---------------------\n\n\n";
    	List <String > allWords = getAllWords();
    	for(String word : allWords)
    	{
    		op = op+ getWordWord(word).getRelationAsString(type);
    		
    	}
    	return op;
    }
    
    @Override
	public String getKnowledgeSummary()
    {
    	Integer totalWords = kb.getKnowledgeMap().size();
    	
    	Integer totalRelations = 0;
    	for(String word : kb.getKnowledgeMap().keySet())
    	{
    		// Sums each MyWorld's totalRelations(); an empty base gives 0 words and 0 relations.
    		totalRelations = totalRelations+kb.getKnowledgeMap().get(word).totalRelations();
    	}
    	
    	String summary = "\nTotal Words: "+totalWords+"\n Total Relations: "+totalRelations;
    	return summary;
    }

	@Override
	public Integer extimatedKnowledgeBaseSize() {
		
		Integer totalRelationsSize = 0;
    	for(String word : kb.getKnowledgeMap().keySet())
    	{
    		totalRelationsSize = totalRelationsSize+kb.getKnowledgeMap().get(word).mySize();
    	}
		
		// Adds a fixed 150 to the summed mySize() values; two words of size 10 and 20 give 180.
		return 150+totalRelationsSize;
	}
}
