/*
 * Lists send outcomes as base codes (1000s for HTTP, 6000s for the IM channel, 8000 and up for the
 * rest), each with a mutable detail code, message and elapsed time. The setters change the enum
 * constant itself and return it so calls can be chained. The predicates sort results for the
 * sending state machine, and the check helpers throw SendException carrying a code.
 */
package com.iqiyi.hcim.core.im;

import android.text.TextUtils;

import com.iqiyi.hcim.utils.SendException;

public enum SendCode {

  INIT(0),

  // http params
  BAD_PARAMS(1000),

  HTTP_SERVER_CODE(1001),

  NO_RESPONSE(1002),

  // im params

  INVALID_STATE(6000),

  PERSISTENT_TIMEOUT(6001),

  // misc

  UNKNOWN(8000),

  BAD_JSON(8001),

  NULL_CONTEXT(8002);

  private SendCode(int code) {
    this.code = code;
  }

  public static String checkNotEmpty(String context, SendCode code) {
    if (TextUtils.isEmpty(context)) {
      throw new SendException(code);
    }
    return context;
  }

  public static <T> T checkNotNullObject(T o, SendCode code) {
    if (o == null) {
      throw new SendException(code);
    }
    return o;
  }

  /**
   * Bit i is set when params[i] is empty, for example ("a", "", null) gives 0b110 = 6 and throws
   * BAD_PARAMS with detail 6; the method returns only 0.
   */
  public static int checkParams(String... params) {
    int bit = 0;
    for (int i = 0; i < params.length; i++) {
      bit |= isEmpty(params[i]) << i;
    }
    if (bit != 0) {
      throw new SendException(BAD_PARAMS.setDetailCode(bit));
    }
    return bit;
  }

  public static int isEmpty(String s) {
    if (TextUtils.isEmpty(s)) return 1;
    else return 0;
  }

  public long getDetailCode() {
    return detailCode;
  }

  public SendCode setDetailCode(long detailCode) {
    this.detailCode = detailCode;
    return this;
  }

  /**
   * -1 means unset; pingback then reports the base code.
   */
  public long detailCode = SendCode.NULL;
  public final int code;

  public String message;

  public long elapsed;

  public String getMessage() {
    return message;
  }

  public SendCode setMessage(String message) {
    this.message = message;
    return this;
  }

  public SendCode setElapsed(long elapsed) {
    this.elapsed = elapsed;
    return this;
  }

  public int getCode() {
    return code;
  }

  private static final long NULL = -1;

  /**
   * True for UNKNOWN, BAD_JSON and NULL_CONTEXT, the codes of 8000 or more.
   */
  public boolean isOtherException() {
    return this.getCode() >= UNKNOWN.getCode();
  }

  public boolean isNoResponse() {
    return this.equals(NO_RESPONSE);
  }

  /**
   * BAD_PARAMS counts only when checkParams has set at least one bit.
   */
  public boolean isBadParams() {
    return this.equals(BAD_PARAMS)
        && detailCode > 0;
  }

  /**
   * Detail 0 counts as success, a positive detail as failure, and the unset -1 as neither.
   */
  public boolean isHttpSuccessful() {
    return this.equals(HTTP_SERVER_CODE)
        && this.detailCode == 0;
  }

  public boolean isBadResponseCode() {
    return this.equals(HTTP_SERVER_CODE)
        && this.detailCode > 0;
  }

  public long getElapsed() {
    return elapsed;
  }

}
