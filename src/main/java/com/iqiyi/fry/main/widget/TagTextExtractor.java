/*
 * Stateless singleton function that maps a TagTextView.TagItem to its displayText; TagTextView
 * passes it to joinToString to build the shown tag text.
 */
package com.iqiyi.fry.main.widget;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TagTextExtractor extends Lambda implements Function1 {
    public static final TagTextExtractor INSTANCE;

    public TagTextExtractor() {
        super(1);
    }

    static {
        TagTextExtractor tagTextExtractor = new TagTextExtractor();
        INSTANCE = tagTextExtractor;
    }

    public final Object invoke(Object obj) {
        return  ((TagTextView.TagItem) obj).displayText;
    }
}
