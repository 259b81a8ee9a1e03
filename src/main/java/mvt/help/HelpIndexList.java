package mvt.help;

import java.util.Vector;

/*****************************************************************************\
 * HelpIndexList.java
 *
 * Description: This class there are number of elements in the list.  
 *              This allows for those elements to be searched for.
 \*****************************************************************************/

public class HelpIndexList {
	public static final String copyright = "\n\n****************************************************" +
	" \n  Copyright 1999 by the Northfield Numerics Group   \n" +
	"      at the Lakeside Institute of Learning          \n" +
	"**************************************************** \n" + "n";
	
	Vector indexNode;
	
	/**
	 * HelpIndexList() -- Class constructor 
	 \*---------------------------------------------------------------------*/
	public HelpIndexList() {
		indexNode = new Vector();
	} // HelpIndexList()
	
	/**
	 * addHelpNode(HelpIndexNode) -- pass for a help index node into this
	 *             class.
	 \*---------------------------------------------------------------------*/
	public void addHelpNode(HelpIndexNode node) {
		indexNode.add(node);
	} // addHelpNode(HelpIndexNode)
	
	/**
	 * getHelpNodes() -- return all the help indexes
	 \*---------------------------------------------------------------------*/
	public Vector getHelpNodes() {
		// The live Vector is returned, so the JList and any caller share it with this list.
		return(indexNode);
	} // getHelpNodes()
	
	/**
	 * search(String) -- used to search for a particular value in the help
	 *                   index. returns it position in the array
	 \*---------------------------------------------------------------------*/
	public int search(String search) {
		return( this.search(search,0) );
	} // search(String)
	
	/**
	 * search(String, int) -- used to search for a particular value in the help
	 *                   index. returns its position in the array
	 *
	 *    NOTE: This will only return the first matching item.
	 *
	 \*---------------------------------------------------------------------*/
	public int search(String search, int start) {
		// An empty or null search matches nothing and returns -1 instead of matching the first
		// entry.
		if ((search == null) || (search.equals("")) ) {
			return(-1);
		}
		
		// Make sure than the search is from the values from zero and up. 
		if (start < 0) {
			start = 0;
		}
		
		// Looks for that particular value.
		Object[] array = indexNode.toArray();
		for (int index = start; index < array.length; index++) {
			// Matching ignores case and needs a prefix match on each node's toString; for example
			// "ov" matches "Overview".
			if (array[index].toString().toLowerCase().startsWith(search.toLowerCase())) {
				return(index);
			}
		}
		
		return(-1);
	} // search(String, int)
	
	/**
	 * reverseSearch(String, int) -- used to search for a particular value but in 
	 *                   reverse  
	 \*---------------------------------------------------------------------*/
	public int reverseSearch(String search, int start) {
		// The start entry itself is skipped: a start of 5 checks from 4 down, and a start of 0 or
		// -1 returns -1.
		start--;

		if ((search == null) || (start < 0) || (search.equals("")) ) {
			return(-1);
		}
		
		// Looks for that particular value.
		Object[] array = indexNode.toArray();
		
		// Keep the start inside the array.
		start = start < array.length ? start : array.length-1;
		
		for (int index = start; index >= 0; index--) {
			if (array[index].toString().toLowerCase().startsWith(search.toLowerCase())) {
				return(index);
			}
		}
		
		return(-1);
	} // reverseSearch(String, int)
	
} // HelpIndexList
