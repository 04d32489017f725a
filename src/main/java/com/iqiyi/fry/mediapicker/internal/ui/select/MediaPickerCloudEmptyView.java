/*
 * An empty-result view for a cloud search. It shows a no-result message built from the search word
 * and opens the feedback screen when the feedback text is tapped. setSearchWord stores the word
 * and formats the message. The click handler, set up in the constructor, reads the stored word at
 * tap time, so the feedback extra carries the latest word.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.user.feedback.FeedbackActivity;

import app.analytics.PingbackReporter;
import app.ui.binding.TwoTextGuidelineBinding;


import kotlin.Lazy;
import kotlin.LazyKt;

public final class MediaPickerCloudEmptyView extends ConstraintLayout {

    public final String INTENT_STRING = "intent_string";
    public final Lazy binding;
    /**
     * This starts empty, so a tap before setSearchWord sends only the fixed prefix as the feedback
     * extra.
     */
    public String searchWord = "";

    public MediaPickerCloudEmptyView(Context context) {
        this(context, null);
    }

    public MediaPickerCloudEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPickerCloudEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = LazyKt.lazy(new CloudEmptyViewBindingInitializer(this));

        getBinding().titleText.setOnClickListener(v -> {
            // A pingback block event is sent on each tap before the feedback activity is started.
            PingbackReporter.sendBlockShowWithDefaults(
                    PingbackReporter.INSTANCE,
                    "Mediaresult",
                    "block",
                    "0",
                    "feedback",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    1008
            );
            Intent intent = new Intent(context, FeedbackActivity.class);
            intent.putExtra("key_from", 0);
            // The extra is stored under INTENT_STRING, and getINTENT_STRING exposes that same key.
            intent.putExtra(INTENT_STRING, "【我想搜爱豆】" + searchWord);
            if (context != null) {
                context.startActivity(intent);
            }
        });
    }

    private TwoTextGuidelineBinding getBinding() {
        return (TwoTextGuidelineBinding) binding.getValue();
    }

    public String getINTENT_STRING() {
        return INTENT_STRING;
    }

    /**
     * The full word is kept for the feedback extra, and the displayed message passes it through
     * StringUtils.ellipsize with a limit of 24.
     */
    public void setSearchWord(String word) {
        this.searchWord = word;
        String text = "哎呀，没有找到“%s”相关素材";
        // The shortened word fills the %s slot in the message template.
        getBinding().subtitleText.setText(String.format(text, app.util.StringUtils.ellipsize(searchWord, 24)));
    }
}
