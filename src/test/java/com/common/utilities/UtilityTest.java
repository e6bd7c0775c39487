/*
 * Covers the Utility file and collection helpers: tab-separated maps, sorting by value, object
 * files, splitting one file into many, text transformations, cleaned line lists and sublists. Each
 * test writes its input into a temporary folder that JUnit removes afterwards.
 */
package com.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.knowledgeBase.core.MyWorld;
import com.common.knowledgeBase.core.Relations;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the contents in the platform default charset under the temporary folder and returns
	 * the new file.
	 */
	private File write(String name, String contents) throws Exception {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), contents.getBytes());
		return file;
	}

	@Test
	public void tabSeparatedLinesMapFirstFieldToTheRest() throws Exception {
		// The first field of each line becomes the key and the remaining fields are joined, each
		// preceded by a space; a line with a single field maps to an empty string.
		HashMap<String, String> map = Utility.linesToHashMapFromTabSeparatedFile(write("codes.txt", "7242\tLumbago\tback\n486\n").getPath());
		assertEquals(" Lumbago back", map.get("7242"));
		assertEquals("", map.get("486"));
	}

	@Test
	public void sortedHashMapIteratesLargestFirst() {
		HashMap<String, Double> map = new HashMap<String, Double>();
		map.put("a", 0.2);
		map.put("b", 0.9);
		map.put("c", 0.5);
		// Iteration follows descending values, 0.9, 0.5 and then 0.2, so the keys come out as b,
		// c, a.
		assertEquals(Arrays.asList("b", "c", "a"), new ArrayList<String>(Utility.getSortedHashMap(map).keySet()));
	}

	@Test
	public void objectFileRoundTrip() throws Exception {
		HashMap<String, Double> map = new HashMap<String, Double>();
		map.put("7242", 0.5);
		String file = new File(folder.getRoot(), "map.obj").getPath();
		Utility.writeObjectToFile(map, file);
		assertEquals(map, Utility.readObjectFromFile(file));
		MyWorld world = new MyWorld();
		world.setName("lumbago");
		world.getRelations().put("ICD9_CODE", new Relations());
		world.getRelations().get("ICD9_CODE").addRelation("7242", 0.5);
		Utility.writeObjectToFile(world, file);
		// The MyWorld round trip is checked through getRelationsAsString, which must read the same
		// after the object is written and read back.
		assertEquals(world.getRelationsAsString(), ((MyWorld) Utility.readObjectFromFile(file)).getRelationsAsString());
	}

	@Test
	public void formsOneFilePerNonEmptyPiece() throws Exception {
		File out = folder.newFolder("out");
		// Splitting on ## gives one, two, an empty piece and three. The empty piece makes no file,
		// so numbering counts only non-empty pieces, three lands in File_3.txt, and the folder
		// holds three files.
		Utility.formNfilesFromOneFile(write("all.txt", "one##two####three").getPath(), out.getPath(), "##");
		assertEquals("three", Utility.readFile(out + "/File_3.txt", java.nio.charset.StandardCharsets.UTF_8));
		assertEquals(3, out.list().length);
	}

	@Test
	public void transformationsAppendTheValuesOfKeysFound() throws Exception {
		String transformations = write("transformations.txt", " back pain\tlumbago\n knee \tjoint\n").getPath();
		// The text is lowercased, the newline becomes a space and the result is padded with
		// spaces. Because "back pain" is found, lumbago is appended after a further space, while
		// the knee entry, absent from the text, adds nothing.
		assertEquals(" severe back pain now  lumbago", Utility.applyTransformations("Severe Back pain\nnow", transformations));
		// A missing transformations file raises no exception and returns the lowercased text with
		// a space at each end.
		assertEquals(" no match ", Utility.applyTransformations("No match", new File(folder.getRoot(), "missing").getPath()));
	}

	@Test
	public void semiProcessedListKeepsCleanedLinesOfThreeOrMore() throws Exception {
		HashMap<String, Boolean> stopWords = new HashMap<String, Boolean>();
		stopWords.put("acute", true);
		// From "Chest pain, acute." the punctuation and the stop word go, leaving chest pain. The
		// line ab is too short, and the line holding only a stop word empties out, so a single key
		// remains.
		HashMap<String, Boolean> list = Utility.getSemiProcessedList(write("lines.txt", "Chest pain, acute.\nab\nacute\n").getPath(), stopWords);
		assertEquals(1, list.size());
		assertTrue(list.containsKey("chest pain"));
	}

	@Test
	public void subListStopsAtTheEndOfTheList() {
		// An end beyond the list is cut to its size, and a start equal to the size gives an empty
		// list.
		assertEquals(Arrays.asList("b", "c"), Utility.getSubList(Arrays.asList("a", "b", "c"), 1, 10));
		assertTrue(Utility.getSubList(Arrays.asList("a"), 1, 3).isEmpty());
	}
}
