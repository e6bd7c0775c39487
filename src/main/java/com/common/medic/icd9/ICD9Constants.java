/*
 * Shared ICD-9 constants: the relation type name, a weight reduction percentage and a
 * configuration key name.
 */
package com.common.medic.icd9;

public class ICD9Constants {


	public static final String RELATION_TYPE_ICD9CODE = "ICD9_CODE";

    public static final Integer WEIGHT_REDUCTION_VALUE = 10;

    public static final String ICD_TRANSFERMATION_FILE = "ICD_TRANSFERMATION_FILE";

}
