package math.util;

/**
 * Interface that represents the final step/action in
 * traversing a hierarchy of objects in a visitor pattern.
 *
 */
public interface
Functor {
 
  /**
   * make a call back on the parameter
   *
   * @param ob will typically be {@link RealConstant} or {@link Variable}
   */
  public void
  call(Object ob);
}
