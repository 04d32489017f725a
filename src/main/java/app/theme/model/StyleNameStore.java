/*
 * Thread-safe map from theme key to style name that stores nothing when a key or value is null.
 */
package app.theme.model;

import java.util.concurrent.ConcurrentHashMap;

import app.core.base.Cache;
import app.core.log.LogUtil2;

public class StyleNameStore implements Cache<String, String> {

    public ConcurrentHashMap<String, String> styles;
    public StyleNameStore(){
        styles = new ConcurrentHashMap<>(1);
    }
    @Override
    public String put(String key, String value) {
        // ConcurrentHashMap rejects nulls, so this guard turns them into a no-op returning null,
        // as for a put with no previous value.
        if(key != null && value != null) {
            LogUtil2.debug("QyUi", "set themeName:", key,",styleName:",value);
            return styles.put(key,value);
        }
        return null;
    }

    @Override
    public String get(String key) {
        return key!=null?styles.get(key):null;
    }
}
