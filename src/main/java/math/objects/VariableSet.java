package math.objects;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class represents a set of variables.
 *
 * @see Variable
 */
public
class VariableSet {

  public static final String copyright =
      "\n\n**************************************************** \n  Copyright 1999 by the Example Numerics Group        \n      at the Sample Institute                        \n**************************************************** \nn";

  /**
   * Insertion order is kept, and that order fixes which entry of a value array pairs with each
   * variable.
   */
  private ArrayList variables = new ArrayList();

  public
  void
  add( Variable v ) {
    // Only add if it isn't already in the array
    if ( !contains( v ) ) {
      // Duplicates are judged by identity, not by reference, so a second Variable named "x" is
      // dropped.
      variables.add( v );
    }
  }
  public
  int
  size() {
    return variables.size();
  }
  public
  void
  clear() {
    variables.clear();
  }
  public
  Variable
  first() {
    // Throws IndexOutOfBoundsException on an empty set, and last() does the same.
    return (Variable) variables.get(0);
  }
  public
  Variable
  get(int i) {
    return (Variable) variables.get(i);
  }
  public
  Variable
  last() {
    return (Variable) variables.get(size()-1);
  }
  public
  boolean
  contains( Variable v ) {
    for (Iterator it=variables.iterator();it.hasNext();) {
      Variable vNext = (Variable) it.next();
      if ( vNext.equals( v ) ) {
        return true;
      }
    }
    return false;
  }
  public
  void
  remove( Variable v ) {
    // Matched by identity, as in contains, so an equal Variable that is another object is removed too.
    for (Iterator it=variables.iterator();it.hasNext();) {
      if ( ((Variable) it.next()).equals( v ) ) {
        it.remove();
      }
    }
  }
  public
  Iterator
  iterator() {
    return variables.iterator();
  }

  public
  Object
  clone() {
    // The new set holds the same Variable objects, so later changes made through setIdentity show
    // in both sets.
    VariableSet vs = new VariableSet();
    for( Iterator it=variables.iterator();it.hasNext();) {
      Variable v = (Variable) it.next();
      vs.add(v);
    }
    return vs;
  }

  /**
   * Get an array object of all the variables returned
   */
  public
  Variable[]
  toArray() {
    Variable v[] = new Variable[variables.size()];
    Iterator it = variables.iterator();
    int i = 0;
    while (it.hasNext()) {
      v[i++] = (Variable)it.next();
    }  
    return v;
  }

  public
  String
  toString() {
    String s="[";
    for (Iterator it=variables.iterator();it.hasNext();) {
      s=s+(Variable) it.next()+" ";
    }
    return s+"]";
  }

}
