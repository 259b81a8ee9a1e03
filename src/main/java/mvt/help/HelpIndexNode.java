package mvt.help;

/*****************************************************************************\
 *  HelpIndexNode.java
 *
 *  Description: one entry of the help index: the topic name that is shown
 *        in the list and searched, and the page it opens, relative to the
 *        help directory.
\*****************************************************************************/

public class HelpIndexNode {
	
	private String name;        // topic name shown in the index
	private String location;    // page relative to the help directory
	
	/**
	 *  HelpIndexNode(String, String) - Class constructor
	\*------------------------------------------------------------------------*/
	public HelpIndexNode(String name, String location) {
		// HelpParser passes the attribute values as read, and a missing attribute arrives as an
		// empty string, not null.
		this.name = name;
		this.location = location;
	} // HelpIndexNode(String, String)
	
	/**
	 *  getLocation() - the page of this topic, relative to the help directory.
	\*------------------------------------------------------------------------*/
	public String getLocation() {
		return(location);
	} // getLocation()
	
	/**
	 *  toString() - the topic name; the index list shows it and the search
	 *        matches against it.
	\*------------------------------------------------------------------------*/
	public String toString() {
		// Changing this changes both the text the index list shows and what the search matches.
		return(name);
	} // toString()
	
} // HelpIndexNode
