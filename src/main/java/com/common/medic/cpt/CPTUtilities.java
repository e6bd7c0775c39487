/*
 * Declares a CPT utility class that has no members.
 */
package com.common.medic.cpt;

public class CPTUtilities {
}
