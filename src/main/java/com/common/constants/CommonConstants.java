/*
 * Gathers shared constants in one class: three format tags, two int values, a configuration file
 * name with its full path, and many string keys grouped under CPT, ICD and general headings. Most
 * string constants hold a value equal to their own name, so text compared against them must match
 * that name exactly. Every field is a static final compile-time constant, so the compiler copies
 * the values into each class that reads them, and changing one means recompiling those classes
 * too.
 */
package com.common.constants;

public class CommonConstants {
	
	public static final String XML					 		= "XML";
	public static final String CSV					 		= "CSV";
	public static final String TAB_SEPARATED_CATEGORY_FILE	= "TAB_SEPARATED_CATEGORY_FILE";
	
	/**
	 * Plain int values, unlike the string keys below; NUMBER_OF_PERMITTED_RELATIONS further down
	 * is a separate string constant, not this number.
	 */
	public static final int NUMBER_OF_RELATIONS_PERMITTED = 100;
	public static final int MEM_LOG_FREQUENCY = 1000;
	
	public static final String UTILITY_CONF_FILE = "utilitiesConfiguration.txt";
	/**
	 * Built by joining a fixed directory with UTILITY_CONF_FILE, so renaming that file name
	 * changes this path too; both parts are constants, so the result is still a compile-time
	 * constant.
	 */
	public static final String CONFIG_FILE_LOCATION = "/home/ubuntu/projects_backup/utility/" + UTILITY_CONF_FILE;
	
	//CPT
	public static final String CPT_LONG_DESCRIPTION_FILE = "CPT_LONG_DESCRIPTION_FILE";
	public static final String CPT_SHORT_DESCRIPTION_FILE = "CPT_SHORT_DESCRIPTION_FILE";
	public static final String CPT_OTHER_DESCRIPTION_FILE = "CPT_OTHER_DESCRIPTION_FILE";
	public static final String CPT_GROUP_DESCRIPTION_FILE = "CPT_GROUP_DESCRIPTION_FILE";
	public static final String CPT_STOP_WORDS_FILE = "CPT_STOP_WORDS_FILE";
	public static final String CPT_LOW_PRIORITY_WORDS_FILE = "CPT_LOW_PRIORITY_WORDS_FILE";
	public static final String CPT_HIGH_PRIORITY_WORDS_FILE = "CPT_HIGH_PRIORITY_WORDS_FILE";
	
	//ICD
	public static final String ICD_LONG_DESCRIPTION_FILE = "ICD_LONG_DESCRIPTION_FILE";
	public static final String ICD_SHORT_DESCRIPTION_FILE = "ICD_SHORT_DESCRIPTION_FILE";
	public static final String ICD_OTHER_DESCRIPTION_FILE = "ICD_OTHER_DESCRIPTION_FILE";
	public static final String ICD_GROUP_DESCRIPTION_FILE = "ICD_GROUP_DESCRIPTION_FILE";
	
	//ICD - 9
	public static final String ICD_9_STOP_WORDS = "ICD_9_STOP_WORDS";
	public static final String ICD_9_LOW_PRIORITY_WORDS = "ICD_9_LOW_PRIORITY_WORDS";
	public static final String ICD_9_HIGH_PRIORITY_WORDS_FILE = "ICD_9_HIGH_PRIORITY_WORDS_FILE";
	
	public static final String NLP_ENG_TRAINED_SET_FILE = "NLP_ENG_TRAINED_SET_FILE";
	
	public static final String ENGLISH_DICTIONARY_FILE = "ENGLISH_DICTIONARY_FILE";
	public static final String ENGLISH_STOP_WORDS_FILE = "ENGLISH_STOP_WORDS_FILE";
	
	public static final String MEMORY_LOG = "MEMORY_LOG";
	/**
	 * The value spells ICD_9 with an underscore although the field name does not, so text compared
	 * against it must use the underscore form.
	 */
	public static final String ICD9_FORGET_WORDS_FILE = "ICD_9_FORGET_WORDS_FILE";
	public static final String CPT_FORGET_WORDS_FILE = "CPT_FORGET_WORDS_FILE";
	public static final String NUMBER_OF_PERMITTED_RELATIONS = "NUMBER_OF_PERMITTED_RELATIONS";
	
	public static final String MEMORY_MONITORING = "MEMORY_MONITORING";
	public static final String MEMORY_MONITOR_LOGGING_FREQUENCY = "MEMORY_MONITOR_LOGGING_FREQUENCY";
	
	public static final String SEMI_PROCESSED_DISEASE_LIST = "SEMI_PROCESSED_DISEASE_LIST";
	public static final String STOP_WORD_FILE_FOR_SEMI_PROCESSING = "STOP_WORD_FILE_FOR_SEMI_PROCESSING";
	
	public static final String LOGGING_ENABLED = "LOGGING_ENABLED";
	public static final String LOG_FILE = 	"LOG_FILE";
	
	public static final String ENLIGHTIKS_CONFIG_FILES = "ENLIGHTIKS_CONFIG_FILES";
	
	public static final String EN_UTILITY_HOME = "EN_UTILITY_HOME";
}
