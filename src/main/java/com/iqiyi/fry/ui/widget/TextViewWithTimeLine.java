/*
 * Appends a time stamp to a text view's current text and styles it, along with an optional
 * highlighted name and inline emoji images. setTimeLineWithHighlight saves the current text and
 * arguments, clears the previous result, then posts a Runnable so the work runs once the view has
 * a width. That Runnable checks whether the time stamp still fits on the last line and otherwise
 * puts it on a new line. It then builds a SpannableString with colour, size and emoji spans and
 * sets it as the text.
 */
package com.iqiyi.fry.ui.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.android.ActivityUtilsKt;
import app.comment.delete.emoji.EmojiCache;
import app.comment.delete.emoji.EmojiDrawableSpan;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class TextViewWithTimeLine extends AppCompatTextView {
    /**
     * Estimated count of wrap points in the last line, plus one when the time stamp is moved to
     * its own line; reset to 0 on each call.
     */
    public int wrapLines;

    /**
     * Built result; null means a rebuild is pending, and the posted Runnable skips building when
     * it is not empty.
     */
    public SpannableString spannedText;

    /**
     * Text as it was when the time stamp was set, without the time stamp.
     */
    public String rawText;

    public String timeLine;

    public String highlightText;

    public TextViewWithTimeLine(Context context) {
        this(context, null);
    }
    public TextViewWithTimeLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TextViewWithTimeLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
    public final void setTimeLine(String timeLine) {
        setTimeLineWithHighlight(timeLine, null);
    }

    @SuppressWarnings("WeakerAccess")
    public final void setTimeLineWithHighlight(String timeLine, String highlightStr) {
        // Posted rather than run at once because getWidth() is only meaningful after the view has
        // been laid out.
        Runnable rn = () -> {
            if (TextUtils.isEmpty(spannedText)) {
                String contentText;
                // Only the last line decides whether the time line still fits
                if (StringsKt.contains((CharSequence) rawText, (CharSequence) "\n", false)) {
                    List<String> temp = StringsKt.split(rawText, new String[] {"\n"}, false, 0);
                    contentText = (String) CollectionsKt.last(temp);
                } else {
                    contentText = rawText;
                }

                String transfer = new StringBuilder().append(contentText).append("  ").append(this.timeLine).toString();
                TextPaint paint = getPaint();
                int contentWidth = (getWidth() - getPaddingLeft() - getPaddingRight());
                boolean enterStatus = false;
                // Only when the quick check fails does it walk the characters to find the width
                // left on the last visual line.
                if (paint.measureText(transfer) > contentWidth) {
                    float temp_1 = 0;
                    wrapLines = 0;
                    for (char temp: contentText.toCharArray()) {
                        float single = paint.measureText(String.valueOf(temp));
                        temp_1 += single;
                        // Example with width 100 and 10-pixel characters: 25 characters wrap at
                        // the 11th and 21st, leaving 50; adding two spaces (20) and a 40-wide
                        // stamp gives 110, so the stamp goes on a new line.
                        if (temp_1 > contentWidth) {
                            wrapLines++;
                            temp_1 = single;
                        }
                    }

                    temp_1 += paint.measureText("  ");
                    if (temp_1 + paint.measureText(this.timeLine) > contentWidth) {
                        wrapLines++;
                        enterStatus = true;
                    }
                }

                StringBuilder stringBuild = new StringBuilder();
                stringBuild.append(rawText);
                if (enterStatus) {
                    stringBuild.append("\n");
                } else {
                    stringBuild.append("  ");
                }

                // pos marks where the time stamp begins, so the spans below cover exactly the
                // stamp.
                int pos = stringBuild.toString().length();
                stringBuild.append(this.timeLine);
                String complexText = stringBuild.toString();
                SpannableString timeSpan = new SpannableString(complexText);

                if (!TextUtils.isEmpty(highlightText)) {
                    // Finds only the first occurrence, matching case; if it is absent, no
                    // highlight span is set.
                    int highlightSt = StringsKt.indexOf(complexText, highlightText, 0, false);
                    ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#66FFFFFF"));
                    // The span also takes the character after the highlight (the colon after a
                    // replied-to name), but never runs past the end of the text.
                    if (highlightSt >= 0) {
                        timeSpan.setSpan(highlightSpan,
                                highlightSt,
                                Math.min(highlightText.length() + highlightSt + 1, complexText.length()),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#61FFFFFF"));
                timeSpan.setSpan(colorSpan, pos, complexText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The stamp is drawn at 11 density-independent pixels, since the second argument
                // is true.
                timeSpan.setSpan(new AbsoluteSizeSpan(11, true), pos, complexText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // Replace every "[name]" face with its emoji image
                Pattern faceChar = Pattern.compile("\\[.*?\\]");
                // Matches on the view's current text, which setText(spannedText) below has not yet
                // replaced.
                Matcher matcher = faceChar.matcher(this.getText());
                int startPosition = 0;
                while (matcher.find()) {
                    String face = matcher.group();
                    if (!TextUtils.isEmpty(face)) {
                        if (EmojiCache.instance == null) {
                            EmojiCache.instance = new EmojiCache();
                        }
                        EmojiCache cache = EmojiCache.instance;
                        Bitmap bitmap = null;
                        if (cache != null) {
                            Context context = getContext();
                            // The brackets are stripped, and the key is the first map entry whose
                            // value equals that name.
                            String name = face.subSequence(1, face.length() - 1).toString();
                            Map<?, ?> faceNames = cache.emojiMap;
                            String key = null;
                            if (faceNames != null) {
                                for (Map.Entry<?, ?> entry : faceNames.entrySet()) {
                                    if (name.equals(entry.getValue())) {
                                        key = (String) entry.getKey();
                                        break;
                                    }
                                }
                            }
                            // An unknown name gives an empty key, so no bitmap is loaded and the
                            // face stays as plain text.
                            if (key == null) {
                                key = "";
                            }
                            if (!TextUtils.isEmpty(key)) {
                                bitmap = (Bitmap) cache.cache.get(key);
                                if (bitmap == null) {
                                    AssetManager assets = context.getResources().getAssets();
                                    try {
                                        // An IOException leaves bitmap null; nothing is cached
                                        // then, so the next build tries the asset again.
                                        InputStream stream = assets.open("emoji/" + key + ".png");
                                        bitmap = BitmapFactory.decodeStream(stream);
                                        stream.close();
                                    } catch (IOException ignored) {
                                    }
                                    if (bitmap != null) {
                                        cache.cache.put(key, bitmap);
                                    }
                                }
                            }
                        }
                        if (bitmap != null) {
                            // Scaled to a square of dipToPx(19) pixels per side.
                            int size = ActivityUtilsKt.dipToPx(19);
                            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, size, size, true);
                            EmojiDrawableSpan drawable = new EmojiDrawableSpan(getContext(), bitmap1);
                            // Searching from startPosition sends repeated identical faces to
                            // successive occurrences; indices in stringBuild equal those in
                            // timeSpan, which holds the same string.
                            int start = stringBuild.indexOf(face, startPosition);
                            startPosition = start + face.length();
                            timeSpan.setSpan(drawable, start, startPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }

                this.spannedText = timeSpan;
                setText(this.spannedText);
            }

            // Runs even when the build was skipped.
            requestLayout();
            invalidate();
        };

        this.rawText = getText().toString();
        this.timeLine = timeLine;
        this.wrapLines = 0;
        // Clearing the result makes the posted Runnable rebuild with the new time stamp and
        // highlight.
        this.spannedText = null;
        this.highlightText = highlightStr;
        post(rn);
    }
}
