package duc.series.taylor;

import duc.AnswerBox;
import duc.AnswerData;

/**
	<CODE>TaylorAnswer</CODE> is a subclass of <CODE>AnswerBox</CODE> to
	display the taylor polynomial and the error value.<P>
	
	@see duc.series.taylor.TaylorApplet
	@see duc.series.taylor.TaylorPanel
	@see duc.series.taylor.TaylorInput
	@see duc.AnswerBox
	@see duc.AnswerData
  */
public final class TaylorAnswer extends AnswerBox
{
    // attributes
    private AnswerData taylor   = new AnswerData(null);
    private AnswerData errorAt  = new AnswerData("Error at x=");
    private AnswerData error    = new AnswerData("Error");

    
    /**
        This method sets the taylor polynomial shown in the list
        of answers
        @param taylorArg  The text of the taylor polynomial
        
    */
    public void setTaylor(String taylorArg) {
        taylor.setValue(taylorArg);
        // The contains check keeps a repeated call from listing the polynomial twice; the first
        // call appends it after any answers already shown.
        if (!attributes.contains(taylor)) attributes.add(taylor);
        // Height is recomputed after every add or remove so the box fits the current number of
        // answers.
        setBoxHeight();
    } // end setTaylor()

    
    /**
        This method removes the taylor polynomial from the list of answers
    
    */
    public void hideTaylor() {
        attributes.remove(taylor);
        setBoxHeight();
    } // end hideTaylor()

    
    /**
        This method sets the label for the error field
        @param xLabel The variable in the Taylor approximation
        
    */
   
    public void setErrorAtLabel (String xLabel)
    {
        // Only the label changes here; the value and whether the entry is listed stay as they
        // were.
        errorAt.setName("Error at "+xLabel+"=");
    }
    
    
    /**
        This method sets the x value of the error
        @param xArg The x value of the plot
        
    */
    public void setErrorAt(double xArg) {
        errorAt.setValue(xArg);
        if (!attributes.contains(errorAt)) attributes.add(errorAt);
        setBoxHeight();
    } // end setErrorAt()

    
    /**
        This method removes that x value of the error
        
    */
    public void hideErrorAt() {
        attributes.remove(errorAt);
        setBoxHeight();
    } // end hideErrorAt()

    
    /**
        This method sets the error value for the Taylor Approximation
        @param errArg The error between T(x) and f(x) at a given abscissa
        
    */
    public void setError(double errArg) {
        // The error is stored through convert2 while the abscissa in setErrorAt is stored as the
        // raw double.
        error.setValue(convert2(errArg));
        if (!attributes.contains(error)) attributes.add(error);
        setBoxHeight();
    } // end setError()

    
    /**
        This method removes the error value for the Taylor Approximation
        
    */
    public void hideError() {
        attributes.remove(error);
        setBoxHeight();
    } // end hideError()

} // end class TaylorAnswer
