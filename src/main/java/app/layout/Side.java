package app.layout;

/**
 * LEFT and TOP carry +1, RIGHT and BOTTOM -1, one pair per axis.
 */
public enum Side {
  LEFT(+1),
  RIGHT(-1),

  TOP(+1),
  BOTTOM(-1);

  /** +1 for the first edge of an axis (left, top), -1 for the opposite edge. */
  public int layoutDirection;

  Side(int layoutDirection) {
    this.layoutDirection = layoutDirection;
  }
}
