/*
 * Wires one in-memory knowledge base to the objects that use it: an accumulator and an extractor
 * share the same BasicKnowledgeBase, and Intelligence queries through that extractor, so anything
 * added via updateFromKnowledgeGenerator is visible to every reader at once. The remaining methods
 * delegate to those objects or hand them out, while finalize and clear stop memory monitoring
 * through Utility.
 */
package com.common.knowledgeBase;

import com.common.exceptions.KnowledgeException;
import com.common.knowledgeBase.core.BasicKnowledgeAccumulator;
import com.common.knowledgeBase.core.BasicKnowledgeBase;
import com.common.knowledgeBase.core.BasicKnowledgeExtractor;
import com.common.knowledgeBase.core.Intelligence;
import com.common.knowledgeBase.core.interfaces.KnowledgeAccumulator;
import com.common.knowledgeBase.core.interfaces.KnowledgeBase;
import com.common.knowledgeBase.core.interfaces.KnowledgeExtractor;
import com.common.knowledgeBase.core.interfaces.KnowledgeGenerator;
import com.common.utilities.Utility;

import java.io.Serializable;

public class CoreKnowledgeManager implements Serializable{
	
    /**
     * Must stay declared above the fields that use it, because field initializers run in
     * declaration order and a later declaration would hand them null.
     */
    private KnowledgeBase knowledgeBase  = new BasicKnowledgeBase();  
    
    //Functional section
    private KnowledgeAccumulator m_knowledgeAccumulator = new BasicKnowledgeAccumulator(knowledgeBase);
    private KnowledgeExtractor m_knowledgeExtractor = new BasicKnowledgeExtractor(knowledgeBase);
    private Intelligence m_intelligence = new Intelligence(m_knowledgeExtractor);
    
    public void updateFromKnowledgeGenerator(KnowledgeGenerator generator) throws KnowledgeException
    {
    	m_knowledgeAccumulator.addKnowledgeUsingKnowledgeGenerator(generator);
    }
    
    /**
     * Builds a new extractor on each call, but over the same knowledge base, so it sees the same
     * data as the one from getKnowledgeExtractor.
     */
    public BasicKnowledgeExtractor getKnowExtractor() { return new BasicKnowledgeExtractor(this.knowledgeBase); }
    
    public String getKnowledgeAsString()
    {
    	
   		return m_knowledgeExtractor.getKnowledgeAsString();
    	
    }
    
    public String getKnowledgeAsString(String type)
    {
   		return m_knowledgeExtractor.getKnowledgeAsString(type);
    }
    
    public KnowledgeAccumulator getKnowledgeAccumulator() {return m_knowledgeAccumulator;}
    
    public KnowledgeExtractor getKnowledgeExtractor() { return m_knowledgeExtractor; }
    
    public Intelligence getIntelligence() {return m_intelligence;}
    
    @Override
    protected void finalize() throws Throwable
    {
    	super.finalize();
    	Utility.STOP_MEMORY_MONITORYING = true;
    	Utility.memMonitor.join();
    	System.out.println("Stop memory monitoring.");
    }
    
    public void clear() throws InterruptedException
    {
    	// Sets the stop flag before joining Utility.memMonitor; an interrupted join surfaces as
    	// InterruptedException.
    	Utility.STOP_MEMORY_MONITORYING = true;   	
    	Utility.memMonitor.join();
    	System.out.println("Stop memory monitoring.");
    }
}
