package duc.series.fourier;

import duc.AnswerBox;
import duc.AnswerData;

import java.util.ArrayList;

/**
 * Answer box listing the Fourier coefficient rows and the L2 error. Coefficient rows are kept in
 * order in the fourier list and mirrored into attributes for display.
 */
public final class FourierAnswer extends AnswerBox {


	private ArrayList fourier;
	private AnswerData error;


	public FourierAnswer() {
		super();
		fourier = new ArrayList();
		error = new AnswerData("L2 Error");
		setBoxHeight();
	}


	/**
	 * Takes a string and adds it to the ArrayList of fourier
	 * coefficients
	 */
	public void setFourier(String answer) {
		AnswerData next = new AnswerData("");
		next.setValue(answer);
		fourier.add(next);
		// Ensure current fourier are inserted into the attributes list
		for (int i = 0; i < fourier.size(); i++) {
			// Re-adds any stored row not yet shown, so each row appears once even after repeated
			// calls.
			if (!attributes.contains((AnswerData) fourier.get(i)))
				attributes.add((AnswerData) fourier.get(i));
		}
		setBoxHeight();
	}

	/**
	 * Removes the fourier coefficient answers
	 */
	public void clear() {
		fourier.clear();
		attributes.clear();
	}

	/**
	 * Removes the fourier coefficient answers
	 */
	public void hidefourier() {
		attributes.removeAll(fourier);
		setBoxHeight();
	}

	/**
	 * Sets the estimated error of the given Fourier approximation
	 */
	public void setError(double errorEst) {
		// Stored already formatted by convert2; the error row is added to attributes only once.
		error.setValue(convert2(errorEst));
 		if (!attributes.contains(error))
			attributes.add(error);
		setBoxHeight();
	}

	/**
	 * Removes the error of the Fourier approxmiation
	 */
	public void hideError() {
		attributes.remove(error);
		setBoxHeight();
	}

}
