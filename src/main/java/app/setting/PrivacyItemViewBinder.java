/*
 * Builds a FourTextBinding2 for a privacy row by finding four TextViews in the row view in a fixed
 * order: des, detail, setting, title. PrivacyItemViewHolder hands it to LazyKt.lazy, so these
 * lookups run once, on the first getBinding call. The first view not found stops the search, and
 * its name goes into a NullPointerException message.
 */
package app.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.binding.FourTextBinding2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivacyItemViewBinder extends Lambda implements Function0 {
    public final View itemView;

    public PrivacyItemViewBinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public Object invoke() {
        View view = itemView;
        TextView desText = (TextView) view.findViewById(com.iqiyi.jiandan.R.id.txt_des);
        // Name of the first absent view; since the checks are nested in order, a row missing both
        // txt_detail and txt_title reports txtDetail.
        String missing;
        if (desText != null) {
            TextView detailText = (TextView) view.findViewById(com.iqiyi.jiandan.R.id.txt_detail);
            if (detailText != null) {
                TextView settingText = (TextView) view.findViewById(com.iqiyi.jiandan.R.id.txt_setting);
                if (settingText != null) {
                    TextView titleText = (TextView) view.findViewById(com.iqiyi.jiandan.R.id.txt_title);
                    if (titleText != null) {
                        // The root is cast to RelativeLayout, so a row layout with any other root
                        // type throws ClassCastException here instead.
                        return new FourTextBinding2((RelativeLayout) view, desText, detailText, settingText, titleText);
                    }
                    missing = "txtTitle";
                } else {
                    missing = "txtSetting";
                }
            } else {
                missing = "txtDetail";
            }
        } else {
            missing = "txtDes";
        }
        // Reached only when one lookup returned null; the message names that single view.
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
