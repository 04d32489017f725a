/*
 * Gson type token that decodes a JSON object into a map of string keys to string values.
 */
package com.iqiyi.fry.bigplayer;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class StringMapType extends TypeToken<Map<String, ? extends String>> {
}
