/*
 * Checks that XMLHandle returns the text of every element with the given tag name in document
 * order, nested ones included, with the text of child elements joined in.
 */
package com.common.xml;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class XMLHandleTest {

	@Test
	public void givesFlattenedTextOfEachElementInDocumentOrder() throws Exception {
		String xml = "<codes><code>7242 <desc>Lumbago</desc></code><note>skip</note><outer><code>486</code></outer></codes>";
		// The code element nested inside outer is found too, and note is skipped because its tag
		// differs.
		assertEquals(Arrays.asList("7242 Lumbago", "486"), new XMLHandle().getContentsInTag("code", xml));
		assertEquals(Arrays.asList("x-ray"), new XMLHandle().getContentsInTag("link", "<order><link>x-ray</link></order>"));
	}
}
