/*
 * Keeps four labeled values, x, y, r and θ, in the attribute collection inherited from AnswerBox.
 * Each setter stores its value and adds its entry only if the entry is absent, so repeated calls
 * show each entry once. Each hide method removes the entry. Both kinds then call setBoxHeight.
 */
package duc.graphing.polar;

import duc.AnswerBox;
import duc.AnswerData;

public final class PolarAnswer extends AnswerBox {
 
 private AnswerData x_coord;
 private AnswerData y_coord;
 private AnswerData r;
 private AnswerData theta;

    public PolarAnswer() {
        x_coord = new AnswerData("x");
        y_coord = new AnswerData("y");
        theta = new AnswerData("\u03b8");
        r = new AnswerData("r");
    }

 public void setX(double x) {
  x_coord.setValue(x);
  // The contains check keeps an entry from being listed twice when its setter runs again with a
  // new value.
  if (!attributes.contains(x_coord)) {
   attributes.add(x_coord);
  }
  super.setBoxHeight();
 }

 public void hideX() {
  attributes.remove(x_coord);
  super.setBoxHeight();
 }

 public void setY(double y) {
  y_coord.setValue(y);
  if (!attributes.contains(y_coord)) {
   attributes.add(y_coord);
  }
     super.setBoxHeight();
 }

 public void hideY() {
  attributes.remove(y_coord);
  super.setBoxHeight();
 }

 public void setR(double radius) {
  r.setValue(radius);
  if (!attributes.contains(r)) {
   attributes.add(r);
  }
     super.setBoxHeight();
 }

 public void hideR() {
  attributes.remove(r);
  super.setBoxHeight();
 }

 public void setTheta(double deg) {
  theta.setValue(deg);
  if (!attributes.contains(theta)) {
   attributes.add(theta);
  }
  super.setBoxHeight();
 }

 /**
  * This only renames the θ entry and does not call setBoxHeight.
  */
 public void setThetaLabel(String choice) {
  theta.setName(choice);
 }

 public void hideTheta() {
  attributes.remove(theta);
  super.setBoxHeight();
 }
}
