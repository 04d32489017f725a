/*
 * A JSONObject whose writes never throw and whose string and nested-object reads fall back to a
 * default instead of throwing. Each put variant, including the JSONObject put overrides, swallows
 * JSONException and returns this so calls can be chained, and a rejected value is simply not
 * stored. fromJSONObject and getJSONObjectOrDefault copy the top-level keys of a JSONObject into a
 * new PluginJson, so the result has the same forgiving methods.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginJson extends JSONObject {
  public PluginJson(){
    super();
  }

  public PluginJson(String json) throws JSONException{
    super(json);
  }

  public PluginJson(JSONObject jsonObject, String[] names) throws JSONException{
    super(jsonObject, names);
  }

  /**
   * The names-based JSONObject constructor copies only the listed keys, so every key of the source
   * is gathered first.
   */
  public static PluginJson fromJSONObject(JSONObject jsonObject) throws JSONException{
    @SuppressWarnings("unchecked") Iterator<String> iterator = jsonObject.keys();
    ArrayList<String> keys = new ArrayList<>();
    while(iterator.hasNext()){
      keys.add(iterator.next());
    }
    return new PluginJson(jsonObject, keys.toArray(new String[keys.size()]));
  }

  public PluginJson putString(final String name, final String value) {
    try {
      // JSONObject.put throws JSONException for a null name. The catch drops it, and this is
      // returned unchanged.
      super.put(name, value);
    } catch (final JSONException jsonException) {
    }
    return this;
  }

  @Override
  public String getString(final String name) {
    return getStringOrDefault(name, null);
  }

  public String getStringOrDefault(final String name, final String defaultValue) {
    try {
      String value = super.getString(name);
      // This check is needed because JSONObject.getString turns a JSON null into the text "null".
      // For {"a":null}, getStringOrDefault("a", "x") gives "x", and a missing key also gives "x"
      // through the catch.
      if (!super.isNull(name)) {
        return value;
      } else {
        return defaultValue;
      }
    } catch (final JSONException jsonException) {
      return defaultValue;
    }
  }

  public PluginJson putBoolean(final String name, final boolean value) {
    try {
      super.put(name, value);
    } catch (final JSONException jsonException) {
    }
    return this;
  }

  @Override
  public JSONObject put(final String name, final boolean value) {
    try {
      super.put(name, value);
    } catch (final JSONException jsonException) {
    }
    return this;
  }

  public PluginJson putInt(final String name, final int value) {
    try {
      super.put(name, value);
    } catch (final JSONException jsonException) {
    }
    return this;
  }

  @Override
  public JSONObject put(final String name, final int value) {
    try {
      super.put(name, value);
    } catch (final JSONException jsonException) {
    }
    return this;
  }

  @Override
  public JSONObject put(final String name, final long value) {
    try {
      super.put(name, value);
    } catch (final JSONException jsonException) {
    }
    return this;
  }

  @Override
  public JSONObject put(final String name, final double value) {
    // JSONObject rejects NaN and infinite doubles with JSONException, so such a value is silently
    // not stored.
    try {
      super.put(name, value);
    } catch (final JSONException jsonException) {
    }
    return this;
  }

  public PluginJson putObject(final String name, final Object value) {
    try {
      super.put(name, value);
    } catch (final JSONException jsonException) {
    }
    return this;
  }

  @Override
  public JSONObject put(final String name, final Object value) {
    try {
      super.put(name, value);
    } catch (final JSONException jsonException) {
    }
    return this;
  }

  public PluginJson getJSONObjectOrDefault(final String name, final PluginJson defaultValue) {
    try {
      // get throws for a missing key, which lands in the catch. A present value that is not an
      // object, such as a string or array, also falls through to defaultValue.
      Object o = get(name);
      if (o instanceof JSONObject) {
        @SuppressWarnings("unchecked") Iterator<String> iterator = ((JSONObject) o).keys();
        ArrayList<String> keys = new ArrayList<>();
        while (iterator.hasNext()) {
          keys.add(iterator.next());
        }
        // Wrapping the nested object in a PluginJson gives the caller the same non-throwing put
        // and string reads on it.
        return new PluginJson((JSONObject) o, keys.toArray(new String[keys.size()]));
      }
    }  catch (final JSONException jsonException) {
    }
    return defaultValue;
  }
}
