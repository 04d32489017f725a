/*
 * Shows an ordered, duplicate-free set of tags as one text, where each tag is a clickable link
 * span whose first character is drawn as a scaled icon. addTag rebuilds the joined string and
 * every span from the whole set, so the spans stay aligned with the text; clearTags empties both.
 * Taps go through LinkMovementMethod to TagSpan.onClick, which forwards them to the registered
 * OnTagClickListener. Icon spans share a static bitmap cache and the view's lineHeight and
 * iconVerticalOffset fields; the first draw sets lineHeight and later draws are measured against
 * it.
 */
package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ReplacementSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.android.ActivityUtilsKt;
import app.editor.TruncatedCharSequence;

import com.iqiyi.jiandan.R;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TagTextView extends AppCompatTextView {
    /**
     * icon与文字间距
     */
    public int iconEndMargin;
    /**
     * icon上下间距
     */
    public int iconVerticalOffset;
    /**
     * tag间距
     */
    public int tagSpacing;
    /**
     * 行高
     */
    public int lineHeight;

    /**
     * Shared by all instances; holds up to 10 scaled icons, keyed by resource id and text size.
     */
    public static final LruCache<String, BitmapDrawable> drawableCache = new LruCache<>(10);

    /**
     * Joins tags and also prefixes each displayText, so tags end up four spaces apart and each
     * tag's leading space is the character its icon replaces.
     */
    public final String separator = "  ";

    /**
     * Insertion order gives the display order; duplicates are dropped by TagItem.equals on id,
     * content and extra.
     */
    public final LinkedHashSet<TagItem> tagSet = new LinkedHashSet<>();

    /**
     * Same set object as tagSet, not a copy; changing it directly does not re-render until the
     * next addTag.
     */
    public final Set<TagItem> mTags = tagSet;

    public OnTagClickListener tagClickListener;

    public interface OnTagClickListener {
        void onTagClick(TagItem tagItem);
    }

    public TagTextView(Context context) {
        super(context);
        // LinkMovementMethod is what makes TagSpan clicks fire; the transparent highlight hides
        // the tint on a tapped tag.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);

        tagSpacing = ActivityUtilsKt.dipToPx(6);
        iconEndMargin = ActivityUtilsKt.dipToPx(1);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);

        tagSpacing = ActivityUtilsKt.dipToPx(6);
        iconEndMargin = ActivityUtilsKt.dipToPx(1);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);

        tagSpacing = ActivityUtilsKt.dipToPx(6);
        iconEndMargin = ActivityUtilsKt.dipToPx(1);
    }

    public final String getSeparator() {
        return separator;
    }

    public final Set<TagItem> getMTags() {
        return mTags;
    }

    public final OnTagClickListener getOnTagClickListener() {
        return tagClickListener;
    }

    public final void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        tagClickListener = onTagClickListener;
    }

    /**
     * An equal tag already present leaves the view untouched; otherwise all tags are re-joined and
     * every span is rebuilt.
     */
    public final void addTag(TagItem tagItem) {
        if (tagSet.contains(tagItem)) return;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(separator);
        // displayText is left out of equals and hashCode, so setting it does not change the tag's
        // set membership.
        tagItem.displayText = stringBuilder.append(new TruncatedCharSequence(tagItem.content, 18).getTruncatedText()).toString();
        tagSet.add(tagItem);

        // A negative limit means no limit, so every tag is joined and the "..." is never added.
        final String text = CollectionsKt.joinToString(tagSet, separator, "", "", -1, "...", TagTextExtractor.INSTANCE);
        SpannableStringBuilder sb = new SpannableStringBuilder(text);

        int index = 0;
        int start = 0;
        // Offsets follow the join layout: for tags a and b the text is "  a    b"; a spans 0..3
        // with its icon on 0..1, start then advances by 2+3 to 5, and b spans 5..8 with its icon
        // on 5..6.
        for (final TagItem tag : tagSet) {
            final int length = tag.displayText.length();
            final int end = start + length;

            // The first icon gets no left margin; later icons get tagSpacing in front of them.
            sb.setSpan(
                    new TagIconSpan(getContext(), R.drawable.square_icon_topic, index == 0 ? 0: tagSpacing, iconEndMargin),
                    start,
                    start + 1,
                    0);
            // Covers the icon character as well, so tapping the icon also selects the tag.
            sb.setSpan(
                    new TagSpan(tag),
                    start,
                    end,
                    0);
            start += getSeparator().length() + length;
            index += 1;
        }
        setText(sb, BufferType.SPANNABLE);
    }

    public final void clearTags() {
        tagSet.clear();
        setText("");
    }

    /**
     * Used as the set key; content must be non-null because hashCode dereferences it, while extra
     * may be null.
     */
    public static final class TagItem {
        public final long id;
        public final String content;
        public final Object extra;
        public String displayText;

        public TagItem(long id, String content, Object extra) {
            this.id = id;
            this.content = content;
            this.extra = extra;
            this.displayText = "";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof TagItem)) return false;

            final TagItem tagItem = (TagItem) other;
            if (this.id != tagItem.id) return false;
            if (!Intrinsics.areEqual(this.content, tagItem.content)) return false;
            if (!Intrinsics.areEqual(this.extra, tagItem.extra)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int result =Long.hashCode(id);
            result = result * 31 + this.content.hashCode();
            result = result * 31 + (this.extra == null ? 0 : this.extra.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "TagItem(id=" + this.id + ", content=" + this.content + ", extra=" + this.extra + ")";
        }
    }

    /**
     * content becomes the URL, but onClick does not call super, so nothing is opened and only the
     * listener sees the tap.
     */
    public final class TagSpan extends URLSpan {
        public final TagItem tag;

        public TagSpan(TagItem tag) {
            super(tag.content);
            this.tag = tag;
        }

        public void onClick(View widget) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            OnTagClickListener tagClickListener = TagTextView.this.getOnTagClickListener();
            if (tagClickListener == null)
                return;
            tagClickListener.onTagClick(tag);
        }

        public void updateDrawState(TextPaint ds) {
            Intrinsics.checkNotNullParameter(ds, "ds");
            // Only the color is set, so the underline a plain URLSpan draws is not applied.
            ds.setColor(ds.linkColor);
        }
    }

    public final class TagIconSpan extends ReplacementSpan {
        public final Context context;
        public final int iconRes;
        public final int leftMargin;
        public final int rightMargin;
        /**
         * Checked before the shared cache; being weak, it does not keep a bitmap alive after the
         * cache evicts it.
         */
        public WeakReference<Drawable> drawableRef;

        public TagIconSpan(Context context, int iconRes, int leftMargin, int rightMargin) {
            this.context = context;
            this.iconRes = iconRes;
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
        }

        public final Drawable loadDrawable(float fontSize) {
            Drawable drawable = null;
            if (drawableRef != null) {
                drawable = drawableRef.get();
            }
            if (drawable == null) {
                try {
                    drawable = drawableCache.get(iconRes + "-" + fontSize);
                    if (drawable == null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconRes, options);
                        // Square with side equal to the text size truncated to an int, e.g. 42.7
                        // px gives 42x42.
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) fontSize, (int) fontSize, true);
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                        ((BitmapDrawable) drawable).setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        drawableCache.put(iconRes + "-" + fontSize, bitmapDrawable);
                    }
                } catch (Exception e) {
                    Log.e("ImageSpan", "Unable to find resource: " + iconRes);
                    // Any decode or scale failure becomes an unchecked exception that aborts the
                    // measure or draw requesting the icon.
                    throw new RuntimeException("getDrawable failed");
                }
                drawableRef = new WeakReference<>(drawable);
            }
            return drawable;
        }

        public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            Intrinsics.checkNotNullParameter(paint, "paint");
            int transY;
            Drawable d = loadDrawable(paint.getTextSize());
            canvas.save();
            Log.d("TagTextView", "draw: top = " + top + ", bottom = " + bottom);
            // 以首次测得的行高为基准，记录后续行的高度差
            if (lineHeight == 0) {
                lineHeight = bottom - top;
                iconVerticalOffset = 0;
            } else {
                // Positive when this line is taller than the baseline line, e.g. a 64 px line
                // against 60 gives 4.
                iconVerticalOffset = bottom - top - lineHeight;
            }

            // Centers the icon in the line: top 0, bottom 60 and a 42 px icon give 30-21=9.
            transY = (bottom - top) / 2 - d.getBounds().height() / 2;
            // Later lines add their top and half the height difference: top 60, bottom 124 and
            // lineHeight 60 give 60+2+11=73.
            transY = top == 0 ? transY : top + (iconVerticalOffset / 2) + transY;
            // Shifting by leftMargin leaves the gap getSize reserved; save and restore keep this
            // shift from affecting later text.
            canvas.translate(x + leftMargin, transY);
            d.draw(canvas);
            canvas.restore();

        }

        public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
            Intrinsics.checkNotNullParameter(paint, "paint");
            Drawable d = loadDrawable(paint.getTextSize());
            Rect rect = d.getBounds();
            if (fontMetricsInt != null) {
                int fontHeight = -rect.bottom;
                // Reports the icon as lying wholly above the baseline, so the line is at least as
                // tall as the icon.
                fontMetricsInt.ascent = fontHeight;
                fontMetricsInt.descent = 0;
                fontMetricsInt.top = fontHeight;
                fontMetricsInt.bottom = 0;
            }

            // A 42 px icon with margins 18 and 3 takes 63 px; the right margin is the gap before
            // the tag text.
            return rect.right + leftMargin + rightMargin;
        }

    }

}
