/*
 * Ordered list of Function objects over an ArrayList, with insertion-order access, removal and
 * array export.
 */
package math.objects;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings({"unchecked", "UseOfObsoleteCollectionType"})
public class FunctionList{


    public static final String copyright =
	    "\n\n**************************************************** \n" +
	    "  Copyright 1999 by the Example Numerics Group       \n" +
	    "      at the Sample Institute of Technology          \n" +
	    "**************************************************** \n" +
	    "n";

    ArrayList functions;
    
  public FunctionList(){
    functions = new ArrayList();
  }
  
  public void add(Function f){
    functions.add(f);
  }
  
  public Function get(int index){
    return(Function) functions.get(index);
  }
  
  public void clear(){
    functions.clear();
  }
  
  public int size(){
    return functions.size();
  }
  
  public Iterator iterator(){
    return functions.iterator();    
  }
  
  public Function[] toArray(){
    // The array is sized to the list and filled in iteration order, so index j matches get(j).
    Function [] fArray = new Function[functions.size()];
    Iterator i = functions.iterator();
    for (int j=0; i.hasNext(); j++){
      fArray[j] = (Function) i.next();
    }
    return fArray;
  }
  
  public void remove(Function f){
    // ArrayList.remove relies on equals(Object), which Function does not override, so only the
    // same instance is removed, and only its first occurrence.
    functions.remove(f);
  }
  
  public Object clone(){
    // Shallow copy: a new list holding the same Function objects, so changing a Function through
    // either list shows in both.
    FunctionList newList = new FunctionList();
    for (Function f: (ArrayList<Function>) functions){
      newList.add(f);
    }
    return newList;
  }

}
