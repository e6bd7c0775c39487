/*
 * Entry point that runs the ICD9 and then the CPT knowledge managers in order, waits three seconds
 * and then sets Utility's STOP_MEMORY_MONITORYING flag. Any exception is printed.
 */
package com.common.main;

import com.common.medic.cpt.CPTKowledgeManager;
import com.common.medic.icd9.ICD9KowledgeManager;
import com.common.utilities.Utility;

public class Main {

	public static void main(String[] args) {
		try {

			ICD9KowledgeManager icd9manager = new ICD9KowledgeManager();
			icd9manager.applyIntelligence();

			CPTKowledgeManager cptManager = new CPTKowledgeManager();
			cptManager.applyIntelligence();

			Thread.sleep(3000);
			Utility.STOP_MEMORY_MONITORYING = true;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
