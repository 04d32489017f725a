/*
 * Remembers recently dispatched message ids in one preference string joined by MESSAGE_ID_SPLIT,
 * so a message delivered twice is handled once. filterMessage is the entry point: it checks the
 * chain with filter and, for an unseen id, appends it through storeDispatchedMessage, which keeps
 * only a bounded tail.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;

/** Cache the handled message id list
 * and to be able to query whether they are repeated. */
public class MessageFilter {

    public static final String TAG = "MessageFilterManager";

    public static final String MESSAGE_ID_SPLIT = "&@&@&@";
    /**
     * Segment count above which each append first drops the oldest segment.
     */
    public static final int MESSAGE_SIZE = 50;

    /**
     * Determine whether the message has been dispatched,
     * @return true: the message has been processed, false:no processed
     */

    public static boolean filter(Context context, String messageId) {
        String chain = HCPrefUtils.getMessageIdChain(context);
        boolean isEmpty = TextUtils.isEmpty(chain);
        if (isEmpty) {
            // the first IM message
            return false;
        }
        if (TextUtils.isEmpty(messageId)) {
            L.d(TAG, "【Filter】stored messageId is empty.");
            return false;
        }

        boolean filtered = false;
        // split takes a regex, but the separator has no special characters, so it matches
        // literally; ids are compared exactly.
        String[] ids = chain.split(MESSAGE_ID_SPLIT);
        for (String id : ids) {
            if (TextUtils.equals(messageId, id)) {
                filtered = true;
                break;
            }
        }

        return filtered;
    }

    // 返回是否被过滤
    public static boolean filterMessage(Context context, String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            L.d(TAG, "filterMessage messageId empty");
            return false;
        }

        boolean result = filter(context, messageId);
        if (!result) {
            // 记录已分发的messageId，防止重复处理
            storeDispatchedMessage(context, messageId);
        }

        L.d(TAG, "filterMessage messageId = " + messageId + " result = " + result);
        return result;
    }


    public static void storeDispatchedMessage(Context context, String messageId) {
        String chain = HCPrefUtils.getMessageIdChain(context);
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        // Prevent endless recording, trim if over large.
        String newChain;
        // Trace from an empty chain: the first append adds a leading separator, so split yields an
        // empty first segment; once there are 51 segments, the text up to the first separator is
        // cut before each append, so the chain then holds 51 ids.
        String[] ids = chain.split(MESSAGE_ID_SPLIT);
        if (ids.length <= MESSAGE_SIZE) {
            newChain = chain.concat(MESSAGE_ID_SPLIT + messageId);
        } else {
            int splitIndex = chain.indexOf(MESSAGE_ID_SPLIT) + MESSAGE_ID_SPLIT.length();
            String lastChain = chain.substring(splitIndex);
            newChain = lastChain.concat(MESSAGE_ID_SPLIT + messageId);
        }
        L.d("FILTER", newChain);
        HCPrefUtils.setMessageIdChain(context, newChain);
    }

}
