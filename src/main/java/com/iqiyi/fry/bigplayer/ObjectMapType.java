/*
 * Gson type token that decodes a JSON object into a string-keyed map of arbitrary values.
 */
package com.iqiyi.fry.bigplayer;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class ObjectMapType extends TypeToken<Map<String, ? extends Object>> {
}
