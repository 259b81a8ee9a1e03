package duc.vectors.vectors3D;

import duc.AnswerBox;
import duc.AnswerData;

/* *****************************************************************
  This class acts as a container for all of the "answers" of the 3D
  vector operations. These are displayed in a glass pane on top of
  the primary pane the graphics are drawn onto.

  An answer is shown once its value is set and removed again when it
  is hidden.

  @see duc.AnswerData
  @see duc.AnswerBox

  ****************************************************************/
public final class Vector3DAnswer extends AnswerBox
{
	private AnswerData sumVector                           		= new AnswerData("Sum");
	private AnswerData dotProd                               	= new AnswerData("Dot Product");
	private AnswerData crossProd                     			= new AnswerData("Cross Product (AxB)");
	private AnswerData projA_B                    				= new AnswerData("Project B onto A");
	private AnswerData projB_A                    				= new AnswerData("Project A onto B");
    private AnswerData parallelArea;

	/**
	 * Slightly wider than the base answer box to fit the longer 3D results.
	 */
	public Vector3DAnswer()
		{
		super();
		width  += 5;
		}
	

	
	// 3D Vector Operations	
	

	public void setSum(String value)
		{
		// The value is updated even when the entry is already listed, so a repeat call refreshes
		// the text without adding a duplicate line.
		sumVector.setValue(value);
		if(!attributes.contains(sumVector))
			attributes.add(sumVector);
		// Recomputed after every add or remove so the box always fits the entries currently
		// listed.
		setBoxHeight();
		}

	public void hideSum()
		{
		attributes.remove(sumVector);
		setBoxHeight();
		}

	

	public void setCrossProd(String value)
		{
		crossProd.setValue(value);
		if(!attributes.contains(crossProd))
			attributes.add(crossProd);
		setBoxHeight();
		}

	public void hideCrossProd()
		{
		attributes.remove(crossProd);
		setBoxHeight();
		}

				
	public void setDotProd(double value)
		{
		dotProd.setValue(value);
		if(!attributes.contains(dotProd))
			attributes.add(dotProd);
		setBoxHeight();
		}

	public void hideDotProd()
		{
		attributes.remove(dotProd);
		setBoxHeight();
		}

	public void setProjA_B(String value)
		{
		projA_B.setValue(value);
		if(!attributes.contains(projA_B))
			attributes.add(projA_B);
		setBoxHeight();
		}

	public void hideProjA_B()
		{
		attributes.remove(projA_B);
		setBoxHeight();
		}

	public void setProjB_A(String value)
		{
		projB_A.setValue(value);
		if(!attributes.contains(projB_A))
			attributes.add(projB_A);
		setBoxHeight();
		}

	public void hideProjB_A()
		{
		attributes.remove(projB_A);
		setBoxHeight();
		}

	/**
	 * Each hide is a no-op for an entry that was never shown, so this can be called at any time.
	 */
	public void hideAll()
		{
		hideProjB_A();
		hideProjA_B();
		hideSum();
		hideDotProd();
		hideCrossProd();
		}
		
	}
