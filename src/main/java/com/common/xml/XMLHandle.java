package com.common.xml;

import com.common.exceptions.XMLHandleException;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * This class is used for operations on XML contents. 
 *
 */
public class XMLHandle {

	/**
	 * It returns the content of the tagName which is present in the contents passed to it.
	 * @param tagName
	 * @param contents
	 * @return
	 * @throws XMLHandleException 
	 */
	public List<String> getContentsInTag(String tagName, String contents) throws XMLHandleException{
		List<String> innerContents=new ArrayList<String>();
		try{
			// Jsoup parses leniently as XML, so malformed markup still yields a document.
			Document doc=Jsoup.parse(contents, "", Parser.xmlParser());
			// Matches every element with this tag at any depth, in document order.
			Elements paras = doc.getElementsByTag(tagName);
			for (Element para : paras) {
			    // text() joins the text of all descendants, with whitespace normalized, so nested
			    // tags are flattened.
			    innerContents.add(para.text());
			}
			
		}catch(Exception e){
			throw new XMLHandleException("Error while parsing the xml contents. \n"+e.toString());
		}
		return innerContents;
		
	}
		
}
