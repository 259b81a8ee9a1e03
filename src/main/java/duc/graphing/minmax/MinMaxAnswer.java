package duc.graphing.minmax;

import duc.AnswerBox;
import duc.AnswerData;

/**
* MinMaxAnswer extends the AnswerBox class and 
* adds five AnswerData boxes.  These boxes are only shown once
* their values have been set.
*/
public final class MinMaxAnswer extends AnswerBox
{
/** The total area of this graph */
  private AnswerData totalarea = new AnswerData("Total Area");

  /** The total summation */
  private AnswerData totalsum = new AnswerData("Total Sum");

  /** The area highlighted in this graph */
  private AnswerData area = new AnswerData("Highlighted Area");

  /** The summation of the highlighted area in this graph */
  private AnswerData sum;

  /** The actual area of the graph within the range specified*/
  private AnswerData actualArea;

  /** Construct an AnswerBox 5 wider than the default */
  public MinMaxAnswer() 
    {
      super();
      // The added width is applied after super() so it adjusts the default width set by AnswerBox.
      width += 5;
      // These two boxes are created in the constructor, unlike the three initialized at their
      // declaration; none are listed until their setter runs.
      sum = new AnswerData("Highlighted Sum");
      actualArea = new AnswerData("True Area");
    }

  /** Sets and displays the area of the highlighted region*/
  public void setArea(double x) {
    area.setValue(x);
    // The contains check keeps repeated calls from listing the same box twice; only the value is
    // updated.
    if(!attributes.contains(area)) {
      attributes.add(area);
    }
    // The box height is recalculated after every add or remove so it fits the number of listed
    // answers.
    setBoxHeight();
  }

  /** Hides the highlighted area from the answer list.*/
  public void hideArea() {
    // Removing a box that is not listed leaves the list unchanged, but the height is still
    // recalculated.
    attributes.remove(area);
    setBoxHeight();
  }

  /**
   * Sets and displays the total Area.
   */
  public void setTotalArea(double x) 
    {
      totalarea.setValue(x);
      if(!attributes.contains(totalarea))
        attributes.add(totalarea);
      setBoxHeight();
    }
  /**
   * hides the total Area from the answer list
   */
  public void hideTotalArea() 
    {
      attributes.remove(totalarea);
      setBoxHeight();
    }

  /**
   * Sets and displays the total Sum.
   */
  public void setTotalSum(double x) 
    {
      totalsum.setValue(x);
      if(!attributes.contains(totalsum))
        attributes.add(totalsum);
      setBoxHeight();
    }

  /**
   * Hides the total Sum from the answer list
   */  
  public void hideTotalSum() 
    {
      attributes.remove(totalsum);
      setBoxHeight();
    }

  /**
   * Sets and displays the highlighted Sum.
   */
  public void setSum(double y) 
    {
      sum.setValue(y);
      if(!attributes.contains(sum))
        attributes.add(sum);
      setBoxHeight();
    }

  /**
   * hides the highlighted Sum from the answer list
   */
  public void hideSum() 
    {
      attributes.remove(sum);
      setBoxHeight();
    }

  /**
   * Sets and displays the Actual Area.
   */
  public void setActualArea(double x) 
    {
      actualArea.setValue(x);
      if(!attributes.contains(actualArea))
        attributes.add(actualArea);
      setBoxHeight();
    }
}
