/*
 * Holds emoji resources: a fixed JSON object mapping short codes to text labels, and an LRU cache
 * for emoji bitmaps. Gson parses the JSON once per instance into emojiMap, with EmojiMapTypeToken
 * supplying the generic map type. The cache is sized by bitmap bytes rather than by entry count.
 */
package app.comment.delete.emoji;

import android.graphics.Bitmap;

import java.util.HashMap;

import app.editor.GsonHolder;

import androidx.collection.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiCache {
    public static EmojiCache instance;
    public final EmojiBitmapCache cache = new EmojiBitmapCache();
    public final String emojiJson = "{        \"yk\": \"可爱\",\n        \"z\": \"赞\",\n        \"hxia\": \"嘿嘿\",\n        \"dx\": \"大笑\",\n        \"hx\": \"害羞\",\n        \"qq\": \"亲亲\",\n        \"s\": \"色\",\n        \"d\": \"傻眼\",\n        \"jy\": \"惊讶\",\n        \"xk\": \"吓哭\",\n        \"x\": \"震惊\",\n        \"jk\": \"惊恐\",\n        \"yx\": \"酷\",\n        \"dy\": \"得意\",\n        \"kl\": \"可怜\",\n        \"kkl\": \"委屈\",\n        \"ll\": \"难过\",\n        \"dk\": \"大哭\",\n        \"sj\": \"睡觉\",\n        \"lm\": \"冷漠\",\n        \"jx\": \"惊喜\",\n        \"y\": \"晕\",\n        \"e\": \"无语\",\n        \"gg\": \"尴尬\",\n        \"kb\": \"抠鼻\",\n        \"ly\": \"嫌弃\",\n        \"bs\": \"鄙视\",\n        \"t\": \"吐\",\n        \"wm\": \"感冒\",\n        \"fn\": \"发怒\",\n        \"sh\": \"衰\",\n        \"em\": \"恶魔\"\n    }";
    /**
     * The TypeToken keeps the String-to-String generic type, so keys come back as the short codes
     * and values as the labels.
     */
    public final HashMap<String, String> emojiMap = (HashMap) GsonHolder.Companion.getGson().fromJson(this.emojiJson, new EmojiMapTypeToken().getType());

    // Bitmap cache limited to 5 MB of pixel data
    public final class EmojiBitmapCache extends LruCache<String, Bitmap> {
        public EmojiBitmapCache() {
            // 5242880 is 5 × 1024 × 1024; because sizeOf reports bytes, this limit counts bytes,
            // not entries.
            super(5242880);
        }

        @Override
        public int sizeOf(String key, Bitmap value) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(value, "value");
            // A 64×64 ARGB_8888 bitmap counts 64 × 64 × 4 = 16384 bytes, so about 320 of them fit
            // before the least recently used ones are evicted.
            return value.getByteCount();
        }
    }
}
