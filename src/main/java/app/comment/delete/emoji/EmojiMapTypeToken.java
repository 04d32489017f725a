/*
 * Captures HashMap<String, String> as a generic type for Gson parsing.
 */
package app.comment.delete.emoji;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class EmojiMapTypeToken extends TypeToken<HashMap<String, String>> {
    public EmojiMapTypeToken() {
    }
}
