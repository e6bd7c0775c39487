/*
 * Shared constants for CPT processing. RELATION_TYPE_CPT_CODE is the relation type under which
 * CPTKnowledgeGenerator records word-to-code links.
 */
package com.common.medic.cpt;

public class CPTConstants {
	public static final String RELATION_TYPE_CPT_CODE = "CPT_CODE";
	public static final Integer WEIGHT_REDUCTION_VALUE = 10;
	public static final String CPT_TRANSFERMATION_FILE = "CPT_TRANSFERMATION_FILE";
	public static final String MODALITIES = "MODALITIES";

}
