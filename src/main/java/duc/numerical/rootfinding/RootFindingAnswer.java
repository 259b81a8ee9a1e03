/*
 * Holds the four labelled rows shown by the root-finding answer box: two initial values, the
 * current answer and an iteration count. The applet installs this box as its glass pane. Each
 * setter writes the value, adds the row to the inherited attributes list if it is missing, and
 * recomputes the box height. Each hide method removes its row and recomputes the height the same
 * way.
 */
package duc.numerical.rootfinding;

import duc.AnswerBox;
import duc.AnswerData;

public final class RootFindingAnswer extends AnswerBox
{
	private AnswerData initial;
	private AnswerData second;
	private AnswerData answer;
	private AnswerData iterations;
	
	public RootFindingAnswer()
	{
		initial = new AnswerData("Initial Value 1");
		second = new AnswerData("Initial Value 2");
		answer = new AnswerData("Current Answer");
		iterations = new AnswerData("# of Iterations");
	}

	public void setInitial(double value)
	{
		initial.setValue(value);
		
		// The contains check means that calling a setter again only updates the value and does not
		// list the row twice.
		if (!attributes.contains(initial))
			attributes.add(initial);
		
		setBoxHeight();
	}
	
	public void hideInitial()
	{
		attributes.remove(initial);
		
		setBoxHeight();
	}

	public void setSecond(double value)
	{
		second.setValue(value);
		
		if (!attributes.contains(second))
			attributes.add(second);
		
		setBoxHeight();
	}
	
	public void hideSecond()
	{
		attributes.remove(second);
		
		setBoxHeight();
	}

	public void setAnswer(double value)
	{
		answer.setValue(value);
		
		if (!attributes.contains(answer))
			attributes.add(answer);
		
		setBoxHeight();
	}
	
	public void hideAnswer()
	{
		attributes.remove(answer);
		
		setBoxHeight();
	}
	
	public void setIterations(int value)
	{
		iterations.setValue(value);
		
		if (!attributes.contains(iterations))
			attributes.add(iterations);
		
		setBoxHeight();
	}
	
	public void hideIterations()
	{
		attributes.remove(iterations);
		
		setBoxHeight();
	}
}
