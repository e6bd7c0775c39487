/*
 * Holds one shared string constant whose value repeats its name.
 */
package com.common.knowledgeBase.core;

public class KnowledgeConstants
{
	public static final String UNKNOWN_RELATION = "UNKNOWN_RELATION";
}
