/*
 * Holds a text subtitle sticker on the timeline and converts it for the editor engine. It keeps
 * text, font names, position, its own width and height (which back the overridden StickerItem size
 * accessors) and an optional TextStyleConfig. toSubtitleInfo maps all of this into an
 * EditorStruct.SubtitleInfo: it normalizes the box center against the video size, turns style
 * percentages into engine ranges, and writes colors as ARGB hex strings. It then attaches the
 * enter, exit and loop animations, which toTextAnimation can also build on their own. clone builds
 * a separate TextSubtitle field by field.
 */
package app.edit.effect;

import android.graphics.Color;
import android.util.Log;

import app.editor.GsonHolder;
import app.editor.InvalidCharFilter;
import app.view.ViewUtils;
import com.iqiyi.fry.edit.panel.TextStyleConfig;
import com.iqiyi.muses.data.template.TextAnimation;
import com.iqiyi.muses.model.EditorStruct;
import kotlin.text.StringsKt;
import kotlin.math.MathKt;

public final class TextSubtitle extends StickerItem {

    /**
     * Box width in the same units as x; zero makes both position getters and toSubtitleInfo fall
     * back to the center value 0.5.
     */
    public float width;

    public float height;

    public String text = "";
    public float fontSize = 14.0F;
    public boolean visible;
    public String fontFamily = "";
    public String styleName = "";
    public long mappingId = -1;

    public TextStyleConfig textStyle;

    public TextSubtitle(String path) {
        super(path, 0);
    }

    /**
     * Returns the box center as a fraction of the video width, passed through ViewUtils.roundTo
     * with 2. For example, x 100, width 200 and videoWidth 1000 give (100 + 100) / 1000 = 0.2.
     */
    public final float getXPosition(int videoWidth) {
        return width == 0F ? 0.5F : ViewUtils.roundTo((x + width / 2) / videoWidth, 2);
    }

    /**
     * Same center formula as getXPosition, using y, height and the video height.
     */
    public final float getYPosition(int videoHeight) {
        return height == 0F ? 0.5F : ViewUtils.roundTo((y + height / 2) / videoHeight, 2);
    }

    @Override
    public void setWidth(float value) {
        width = value;
    }

    @Override
    public void setHeight(float value) {
        height = value;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    public final void setText(String value) {
        text = value;
    }

    public final void setFontFamily(String value) {
        fontFamily = value;
    }

    public final void setStyleName(String value) {
        styleName = value;
    }

    /**
     * Builds the copy from the same path, then sets every shown field; width and height go through
     * the overridden setters, so they land in this class's fields.
     */
    @Override
    public TextSubtitle clone() {
        TextSubtitle newTextSubtitle = new TextSubtitle(path);

        newTextSubtitle.type = type;
        newTextSubtitle.id = id;
        newTextSubtitle.setName(getName());
        newTextSubtitle.timelineStart = timelineStart;
        newTextSubtitle.timelineEnd = timelineEnd;
        newTextSubtitle.order = order;
        newTextSubtitle.resourceId = resourceId;

        newTextSubtitle.setWidth(width);
        newTextSubtitle.setHeight(height);

        newTextSubtitle.alpha = alpha;
        newTextSubtitle.x = x;
        newTextSubtitle.y = y;
        newTextSubtitle.rotation = rotation;

        newTextSubtitle.setText(text);
        newTextSubtitle.fontSize = fontSize;
        newTextSubtitle.visible = visible;
        newTextSubtitle.setFontFamily(fontFamily);
        newTextSubtitle.setStyleName(styleName);

        newTextSubtitle.mappingId = mappingId;
        // A null style stays null; otherwise the clone gets the result of TextStyleConfig's copy
        // helper instead of the original reference.
        newTextSubtitle.textStyle = textStyle == null ? null : TextStyleConfig.copy$default(textStyle, 0, 0f, 0L, null, null, 0L, null, 0L, 0, 0, 0f, 0, 0f, 0, 0, 0, null, null, 0f, 0f, 0f, false, null, null, null, 33554431);

        return newTextSubtitle;
    }

    /**
     * Each path and duration falls back to null or 0 when the style or that transition is absent;
     * animationFormat is always 1.
     */
    public final TextAnimation toTextAnimation() {
        TextAnimation textAnimation = new TextAnimation();
        textAnimation.animationFormat = 1;
        textAnimation.enterAnimPath = textStyle == null || textStyle.enterTransition == null ? null : textStyle.enterTransition.localPath;
        textAnimation.enterAnimDuration = textStyle == null || textStyle.enterTransition == null ? 0 : textStyle.enterTransition.duration;
        textAnimation.exitAnimPath = textStyle == null || textStyle.exitTransition == null ? null : textStyle.exitTransition.localPath;
        textAnimation.exitAnimDuration = textStyle == null || textStyle.exitTransition == null ? 0 : textStyle.exitTransition.duration;
        textAnimation.loopAnimPath = textStyle == null || textStyle.loopTransition == null ? null : textStyle.loopTransition.localPath;
        textAnimation.loopAnimPeriod = textStyle == null || textStyle.loopTransition == null ? 0 : textStyle.loopTransition.duration;
        return textAnimation;
    }

    public final EditorStruct.SubtitleInfo toSubtitleInfo(int videoWidth, int videoHeight) {
        int i;
        int r, g, b;
        int r1, g1, b1;
        EditorStruct.SubtitleInfo it = new EditorStruct.SubtitleInfo();
        it.id = id;
        // Newlines become the two characters backslash and n, then every match of
        // InvalidCharFilter.pattern is removed.
        String replace = StringsKt.replace(text, "\n", "\\n", false);
        String replace2 = InvalidCharFilter.pattern.replace(replace, "");
        // A null or empty result after filtering is replaced by a fixed placeholder string.
        if (replace2 != null && replace2.length() != 0) {
            i = 0;
        } else {
            i = 1;
        }
        if (i != 0) {
            replace2 = "输入文本";
        }
        it.text = replace2;
        // A negative start is clamped to 0, while the end is passed through unchanged.
        it.timelineStart = Math.max(timelineStart, 0);
        it.timelineEnd = timelineEnd;
        // The engine gets the rotation with its sign inverted.
        it.rotation = rotation * (-1);
        // Same normalized-center formula as getXPosition and getYPosition, boxed as Float.
        it.x_pos = width == 0F ? Float.valueOf(0.5F) : Float.valueOf(ViewUtils.roundTo((x + width / 2F) / videoWidth, 2));
        it.y_pos = height == 0F ? Float.valueOf(0.5F) : Float.valueOf(ViewUtils.roundTo((y + height / 2F) / videoHeight, 2));
        it.scale = alpha;
        it.styleMode = 1;
        TextStyleConfig textStyle = this.textStyle;
        // With no style, only id, text, timing, rotation, position, scale and styleMode are set;
        // colors, fonts and animation keep SubtitleInfo's defaults.
        if (textStyle != null) {

            r = Color.red(textStyle.backgroundColor);
            g = Color.green(textStyle.backgroundColor);
            b = Color.blue(textStyle.backgroundColor);
            // Alpha is written first, e.g. backgroundAlpha 0.5 truncates to 127, and red 255 with
            // zero green and blue gives "#7fff0000".
            it.backgroundColor = String.format("#%02x%02x%02x%02x", Integer.valueOf((int) (textStyle.backgroundAlpha * 255)), Integer.valueOf(r), Integer.valueOf(g), Integer.valueOf(b));

            // Shadow color and zero offsets are set only when the style supplies a hex color.
            if (textStyle.getShadowColorHex() != null) {
                it.shadowColor = textStyle.getShadowColorHex();
                it.shadowX = 0F;
                it.shadowY = 0F;
            }

            // scale the percentage values into the leading and tracking ranges
            it.leading = Math.min(2F, Math.max(0.5F, (0.5F + (textStyle.lineSpace / 100F) * 1.5F)));
            // textSpace 0 maps to -0.1 and 100 to 1.0, so 50 gives 0.45; the leading line above
            // maps lineSpace 50 to 1.25, and both results are clamped to their ranges.
            it.tracking = Math.min(1F, Math.max(-0.1F, (-0.1F + (textStyle.textSpace / 100F) * 1.1F)));
            // textAlign 3 maps to 0 and 5 maps to 2; any other value maps to 1.
            it.align = textStyle.textAlign == 3 ? 0 : textStyle.textAlign != 5 ? 1 : 2;

            it.fontPath = textStyle.fontPath;
            it.musesResFontId = String.valueOf(textStyle.fontResId);
            // A null styleFontPath becomes an empty string, which sends the check below to the
            // outline branch.
            String stylePath = textStyle.styleFontPath;
            if (stylePath == null) stylePath = "";
            it.stylePath = stylePath;
            it.musesResFontEffectId = String.valueOf(textStyle.textStyleResId);
            // With a style font path, outline fields are cleared, and text color is dropped when
            // ignoreTextColor is set.
            if (it.stylePath != null && it.stylePath.length() != 0) {

                if (textStyle.ignoreTextColor) {
                    it.textColor = null;
                } else {
                    it.textColor = textStyle.getTextColorHex();
                }
                it.outlineWidth1 = null;
                it.outlineLayers = null;
                it.outlineColor1 = null;
            } else {
                // strokeWidth is clamped to 0..100 and scaled to 0..11, e.g. 50 gives 5.5, which
                // rounds to 6; any nonzero width enables one outline layer.
                it.outlineWidth1 = MathKt.roundToInt(Math.min(1F, Math.max(0F, (textStyle.strokeWidth / 100F))) * 11F);
                it.outlineLayers = it.outlineWidth1 > 0 ? 1 : 0;

                r1 = Color.red(textStyle.strokeColor);
                g1 = Color.green(textStyle.strokeColor);
                b1 = Color.blue(textStyle.strokeColor);
                it.outlineColor1 = String.format("#%02x%02x%02x%02x", Integer.valueOf((int) (textStyle.strokeAlpha * 255)), Integer.valueOf(r1), Integer.valueOf(g1), Integer.valueOf(b1));
                it.textColor = textStyle.getTextColorHex();
            }
            // Builds the same animation as toTextAnimation, with textStyle already known to be
            // non-null.
            TextAnimation animation = new TextAnimation();
            animation.animationFormat = 1;
            animation.enterAnimPath = textStyle.enterTransition == null ? null : textStyle.enterTransition.localPath;
            animation.enterAnimDuration = textStyle.enterTransition == null ? 0 : textStyle.enterTransition.duration;
            animation.exitAnimPath = textStyle.exitTransition == null ? null : textStyle.exitTransition.localPath;
            animation.exitAnimDuration = textStyle.exitTransition == null ? 0 : textStyle.exitTransition.duration;
            animation.loopAnimPath = textStyle.loopTransition == null ? null : textStyle.loopTransition.localPath;
            animation.loopAnimPeriod = textStyle.loopTransition == null ? 0 : textStyle.loopTransition.duration;
            it.animation = animation;
            Log.i("TAG", String.valueOf(GsonHolder.mGson.toJson(it)));
        }
        return it;
    }

}
