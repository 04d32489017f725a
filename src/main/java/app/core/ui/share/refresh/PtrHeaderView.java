package app.core.ui.share.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.jiandan.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * The pull-to-refresh header of the refresh fragments: one line that says what the pull does in
 * each state (pull, release, refreshing, done or failed).
 */
public class PtrHeaderView extends SimpleComponent implements RefreshHeader {

    public final TextView labelView;

    // Bit 2 of defaultsMask means attrs was left out by the caller.
    public PtrHeaderView(Context context, AttributeSet attrs, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // a mid grey that reads on the light pages and on the dark ones alike
        labelView.setTextColor(0xFF8C8C8C);
        labelView.setText(R.string.pull_to_refresh_pull_label);
        // the words show while the list is pulled, not from their place above the list at rest
        labelView.setVisibility(INVISIBLE);
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, SmartUtil.dp2px(60.0F)));
        setMinimumHeight(SmartUtil.dp2px(60.0F));
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        labelView.setVisibility(newState == RefreshState.None ? INVISIBLE : VISIBLE);
        switch (newState) {
            case None:
            case PullDownToRefresh:
                labelView.setText(R.string.pull_to_refresh_pull_label);
                break;
            case ReleaseToRefresh:
                labelView.setText(R.string.pull_to_refresh_release_label);
                break;
            case Refreshing:
            case RefreshReleased:
                labelView.setText(R.string.pull_to_refresh_refreshing_label);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        labelView.setText(success ? R.string.pull_to_refresh_complete_label : R.string.pull_to_refresh_fail_label);
        // Keeps the result on screen for a moment before the header closes.
        return 500;
    }
}
