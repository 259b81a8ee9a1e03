/*
 * Holds five labelled results (sum, dot product, two projections, parallelogram area) for display
 * in an answer box. Each setter stores the value in its entry and adds the entry to the inherited
 * attributes only if it is not already there. Each hide method removes the entry. Both then call
 * setBoxHeight, so the box height follows the number of entries shown.
 */
package duc.vectors.vectors2D;

import duc.AnswerBox;
import duc.AnswerData;

public final class VectorAnswer extends AnswerBox {
	private AnswerData sumVector = new AnswerData("Sum");
	private AnswerData dotProd = new AnswerData("Dot Product");
	private AnswerData projA_B = new AnswerData("Project B onto A");
	private AnswerData projB_A = new AnswerData("Project A onto B");
	private AnswerData parallelArea = new AnswerData("Area of Parallelogram");

	public VectorAnswer(){
		super();
		// Widens the box by 5 beyond the width the superclass constructor sets.
		width = width + 5;
	}

	public void setSum(String value){
		sumVector.setValue(value);
		// Setting the same result twice updates the entry in place rather than adding a second
		// row.
		if(!attributes.contains(sumVector)){
			attributes.add(sumVector);
		}
		setBoxHeight();
	}

	public void hideSum(){		
		attributes.remove(sumVector);
		setBoxHeight();
	}

	public void setDotProd(double value){
		dotProd.setValue(value);
		if(!attributes.contains(dotProd)){
			attributes.add(dotProd);
		}
		setBoxHeight();
	}

	public void hideDotProd(){
		attributes.remove(dotProd);
		setBoxHeight();
	}

	public void setProjA_B(String value){
		projA_B.setValue(value);
		if(!attributes.contains(projA_B)){
			attributes.add(projA_B);
		}
		setBoxHeight();
	}

	public void hideProjA_B(){
		attributes.remove(projA_B);
		setBoxHeight();
	}

	public void setProjB_A(String value){
		projB_A.setValue(value);
		if(!attributes.contains(projB_A)){
			attributes.add(projB_A);
		}
		setBoxHeight();
	}

	public void hideProjB_A(){
		attributes.remove(projB_A);
		setBoxHeight();
	}

	public void setParallelArea(double value){
		parallelArea.setValue(value);
		if(!attributes.contains(parallelArea)){
			attributes.add(parallelArea);
		}
		setBoxHeight();
	}

	public void hideParallelArea(){		
		attributes.remove(parallelArea);
		setBoxHeight();
	}

	/**
	 * Each hide call recomputes the height, so this resizes the box five times.
	 */
	public void hideAll(){
		hideParallelArea();
		hideProjB_A();
		hideProjA_B();
		hideSum();
		hideDotProd();
	}

}
