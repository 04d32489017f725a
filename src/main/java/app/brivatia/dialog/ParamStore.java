/*
 * One static, initially empty map from string keys to string values, shared by all code in the
 * process.
 */
package app.brivatia.dialog;

import java.util.HashMap;
import java.util.Map;

public class ParamStore {
  public static Map<String, String> params = new HashMap<>();
}
