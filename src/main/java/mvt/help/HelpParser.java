package mvt.help;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*****************************************************************************\
 *  HelpParser.java
 *
 *  Description: reads the help index file, e.g.
 *        <helpindex><topic name="Overview" location="overview.html"/></helpindex>
 *        into a HelpIndexList, one node per topic in file order.
\*****************************************************************************/

public class HelpParser {
	
	private String path;        // URL string of the index file
	
	/**
	 *  HelpParser(String) - Class constructor; path is a URL string.
	\*------------------------------------------------------------------------*/
	public HelpParser(String path) {
		this.path = path;
	} // HelpParser(String)
	
	/**
	 *  getHelp() - parses the index file and returns its topics.
	\*------------------------------------------------------------------------*/
	public HelpIndexList getHelp() throws HelpParserException {
		NodeList topics;
		try {
			// parse(String) takes the path as a URI. getElementsByTagName finds topic elements at
			// any depth, in document order.
			topics = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(path).getElementsByTagName("topic");
		}
		catch (Exception e) {
			// Any failure here, whether a bad URL, I/O, malformed XML or parser setup, becomes one
			// HelpParserException, and the cause is kept only as text.
			throw new HelpParserException("Cannot read " + path + ": " + e);
		}
		
		HelpIndexList list = new HelpIndexList();
		for (int i = 0; i < topics.getLength(); i++) {
			// getElementsByTagName returns only elements, so this cast holds.
			Element topic = (Element) topics.item(i);
			// A topic with a missing attribute gets an empty string and is still added.
			String name = topic.getAttribute("name");
			String location = topic.getAttribute("location");
			list.addHelpNode(new HelpIndexNode(name, location));
		}
		return(list);
	} // getHelp()
	
} // HelpParser
