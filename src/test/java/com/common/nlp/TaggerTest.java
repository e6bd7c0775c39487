/*
 * Checks the part-of-speech tagger and the Utility helper that keeps only the nouns and adjectives
 * of a sentence.
 */
package com.common.nlp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.common.utilities.Utility;

import org.junit.Test;

public class TaggerTest {

	@Test
	public void tagsEachWordWithItsPennTag() {
		// tag returns one word-and-tag pair per word in sentence order, so index 4 holds the fifth
		// word, aorta.
		String[][] tags = new Tagger().tag("atresia and stenosis of aorta");
		assertArrayEquals(new String[] {"aorta", "NN"}, tags[4]);
		assertArrayEquals(new String[] {"and", "CC"}, tags[1]);
	}

	@Test
	public void keepsNounsAndAdjectivesOnly() throws Exception {
		// Each kept word is followed by a space, the last one included; "The" and "has" are
		// dropped.
		assertEquals("patient severe chest pain ", Utility.getNounsOrSubjects("The patient has severe chest pain"));
	}
}
