package app.net.route;

import okhttp3.Call;

/**
 * Helpers for the codes attached to a {@link Call} and passed to its listener callbacks.
 */
public class ResponseCodes {
  /**
   * extractCode and sizeClass use literal values, so reassigning these fields does not change
   * decoding.
   */
  public static int pending                    = 0x00; // size class of a zero code
  public static int INVALID_SIZE                     = 99; // size class of an out-of-range code
  public static int ONE_BYTE_MARK                    = 0x01; // size class of codes below 255
  public static int TWO_BYTE_MARK                    = 0x02; // size class of codes below 65280
  
  
  
  // Decodes a code produced by codeOf; -1 when it is zero or out of range
  public static int extractCode(int responseCode) {
    int markSize          = sizeClass(responseCode);
    final int state      = switch (markSize) {
      case 0,99           -> -1;                  // invalid code
      case 1/*ONE_BYTE_MARK*/    -> responseCode >> 0; // e.g. 230 -> 230 >> 0 = 230
      default/*TWO_BYTE_MARK*/     -> responseCode >> 8; // e.g. 279 -> 279 >> 8 = 1
    };
    return state;
  }

  /**
   * Per-thread code used when the call carries none of its own.
   */
  public static final ThreadLocal<Integer> threadValue = new ThreadLocal<Integer>() {
    @Override
    public Integer initialValue() {
      return 0x00;
    }
  };

  /**
   * A call code is shifted into the two-byte class: 5 becomes 1280, which extractCode turns back
   * into 5. Call codes from 255 up decode to -1.
   */
  public static int codeOf(Call call) {
      // OkHttp's own calls carry no code of their own
      int code     = 0;
      // Without a positive call code the thread value is returned, unshifted.
      if (code   > 0)
          return code     << 8;

      // otherwise fall back to the thread's code
      return threadValue.get();
  }

  /**
   * Negative values land in class 1. 255 is already class 2 and decodes to 0.
   */
  public static int sizeClass(int value) {
       if (value == 0) return 0;
       if (value < 255) return 1/*ONE_BYTE_MARK*/;
      else if (value < 65280) return 2/*TWO_BYTE_MARK*/;
      return /*INVALID_SIZE*/99;
  }
  
}
