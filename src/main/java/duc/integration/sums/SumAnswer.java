/*
 * Keeps five labeled numbers for the answer overlay: total sum, total area, highlighted sum,
 * highlighted area and true area. Each set method stores its value in the matching AnswerData and
 * appends that entry to the inherited attributes list if it is not already there. Each hide method
 * removes the entry. Both then call setBoxHeight so the box is resized to the rows it now shows,
 * and rows appear in the order their set methods are first called.
 */
package duc.integration.sums;

import duc.AnswerBox;
import duc.AnswerData;

public class SumAnswer extends AnswerBox {


	private AnswerData totalsum;
	private AnswerData totalarea = new AnswerData("Total Area");
	private AnswerData sum;
	private AnswerData area;
	private AnswerData actualArea;

	public SumAnswer() {
		totalsum = new AnswerData("Total Sum");
		area = new AnswerData("Highlighted Area");
		sum = new AnswerData("Highlighted Sum");
		actualArea = new AnswerData("True Area");
	}

	//===============================================
	// HIGHLIGHTED AREA
	//===============================================
	public void setArea(double area) {
		this.area.setValue(area);
		// The contains check lets SumPanel call this on every redraw without adding a second row
		// for the same entry, so later calls only change the value.
		if (!attributes.contains(this.area)) {
			attributes.add(this.area);
		}
		setBoxHeight();
	}

	public void hideArea() {
		attributes.remove(area);
		setBoxHeight();
	}
	//===============================================
	// TOTAL AREA
	//===============================================
	public void setTotalArea(double a) {
		this.totalarea.setValue(a);
		if (!attributes.contains(totalarea)) {
			attributes.add(totalarea);
		}
		setBoxHeight();
	}

	public void hideTotalArea() {
		attributes.remove(totalarea);
		setBoxHeight();
	}

	//===============================================
	// TOTAL SUM
	//===============================================
	public void setTotalSum(double s) {
		this.totalsum.setValue(s);
		if (!attributes.contains(totalsum)) {
			attributes.add(totalsum);
		}
		setBoxHeight();
	}

	public void hideTotalSum() {
		attributes.remove(totalsum);
		setBoxHeight();
	}
	//===============================================
	// HIGHLIGHTED SUM
	//===============================================
	public void setSum(double s) {
		this.sum.setValue(s);
		if (!attributes.contains(sum)) {
			attributes.add(sum);
		}
		setBoxHeight();
	}

	public void hideSum() {
		attributes.remove(sum);
		setBoxHeight();
	}
	//===============================================
	// ACTUAL AREA
	//===============================================
	public void setActualArea(double area) {
		this.actualArea.setValue(area);
		if (!attributes.contains(actualArea)) {
			attributes.add(actualArea);
		}
		setBoxHeight();
	}

	public void hideActualArea() {
		attributes.remove(actualArea);
		setBoxHeight();
	}


}
