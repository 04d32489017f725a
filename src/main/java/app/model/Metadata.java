/*
 * Plain key and value strings plus a map of extras, empty at first.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class Metadata {

    public String key;
    public String value;
    public Map<String, String> extras = new HashMap<>();

}
