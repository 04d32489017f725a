/*
 * Builds a LinearImageTextBinding for a report row by finding reportImg, then reportTxt, in the
 * row view. ReportViewHolder uses it as its lazy initializer, so the lookups happen once, on first
 * access. If a view is absent, a NullPointerException names the first one missing.
 */
package app.user.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.LinearImageTextBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReportViewBinder extends Lambda implements Function0 {
    public final View itemView;

    public ReportViewBinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public Object invoke() {
        View view = itemView;
        ImageView reportImg = (ImageView) view.findViewById(com.iqiyi.jiandan.R.id.reportImg);
        String missing;
        if (reportImg != null) {
            TextView reportTxt = (TextView) view.findViewById(com.iqiyi.jiandan.R.id.reportTxt);
            if (reportTxt != null) {
                // The root is cast to LinearLayout, so a row with another root type throws
                // ClassCastException here.
                return new LinearImageTextBinding((LinearLayout) view, reportImg, reportTxt);
            }
            missing = "reportTxt";
        } else {
            missing = "reportImg";
        }
        // Reached only when a lookup returned null; reportImg is checked first and reported if
        // both are missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
