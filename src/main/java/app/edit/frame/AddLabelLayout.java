/*
 * Builds a small horizontal chip: an 11dp add icon followed by a white 10sp label, both centred
 * vertically, on a main-colour background with 2dp rounded corners. The constructor creates and
 * adds both children in this order, so the icon always sits to the left of the label. The two
 * setText overloads change only the label's text and leave the icon and background as they are.
 */
package app.edit.frame;

import static app.android.ActivityUtilsKt.dipToPx;
import static app.android.ActivityUtilsKt.dpToPx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.iqiyi.fry.widget.JDHorizontalLayout;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class AddLabelLayout extends JDHorizontalLayout {

    /**
     * Icon child; it is added first, which puts it on the leading side of the label.
     */
    public final JDImageView icon;

    public final AppCompatTextView label;

    public AddLabelLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");

        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");

        JDImageView icon = new JDImageView(context2);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setImageResId(R.drawable.juqing_con_add);
        this.icon = icon;

        Context context3 = getContext();

        AppCompatTextView label = new AppCompatTextView(context3);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text size scales with the user's font-size
        // setting.
        label.setTextSize(2, 10.0f);
        // Text alignment follows gravity, so the Gravity.CENTER set below centres the text inside
        // the label's fixed 14dp height.
        label.setTextAlignment(LinearLayout.TEXT_ALIGNMENT_GRAVITY);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        this.label = label;

        // Fixed 11x11 dp box; with CENTER_INSIDE a larger drawable is scaled down to fit without
        // cropping.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                dipToPx(11), dipToPx(11)
        );
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this.icon, layoutParams);


        // The label's width wraps its text and its height is fixed at 14dp, which makes it the
        // taller of the two children.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dipToPx(14)
        );
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        addView(this.label, layoutParams2);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.color_main));
        // The eight values are x/y radius pairs for the four corners, so every corner gets the
        // same 2dp rounding.
        gradientDrawable.setCornerRadii(new float[]{
                dpToPx(2.0F), dpToPx(2.0F), dpToPx(2.0F), dpToPx(2.0F),
                dpToPx(2.0F), dpToPx(2.0F), dpToPx(2.0F), dpToPx(2.0F)
        });
        setBackground(gradientDrawable);
        // Padding is 2dp on the left and 5dp on the right, with none on top or bottom.
        setPadding(dipToPx(2), 0, dipToPx(5), 0);
    }

    public final void setText(CharSequence str) {
        this.label.setText(str);
    }

    public final void setText(int resId) {
        this.label.setText(resId);
    }
}
