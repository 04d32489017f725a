/*
 * Static helpers that turn JSON text into org.json values: one reads a timestamp field, the other
 * chooses object or array parsing from the first character.
 */
package com.iqiyi.hcim.utils.json;

import android.text.TextUtils;

import com.iqiyi.hcim.utils.NumUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HCJsonUtils {
    /**
     * 根据json数据中的“t”转化成标准时间格式
     */
    public static long getStandardTime(String data) {
        long resultTime = 0L;

        try {
            JSONObject jsonObject = new JSONObject(data);
            String ts = jsonObject.optString("t");
            long time = NumUtils.parseLong(ts);
            // The "t" value is multiplied by 1000, so "t":"12" gives 12000; malformed JSON leaves
            // the result at 0.
            resultTime = time * 1000L;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // A NullPointerException is not treated as a parse failure and reaches the caller.
            throw e;
        }

        return resultTime;
    }

    /**
     * 截取json字符串 转化为 JSONObject 或 JSONArray
     */
    public static Object parseJson(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Object result = null;
        try {

            // Only the first character decides, so leading whitespace or any other start gives
            // null, as does a parse failure.
            if (content.startsWith("{")) {
                result = new JSONObject(content);
            } else if (content.startsWith("[")) {
                result = new JSONArray(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
