package com.iqiyi.fry.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.iqiyi.fry.repository.user.vo.UserMedalInfo;

import java.util.List;

/**
 * The row of medal icons shown beside a user's nickname: one small icon per medal, in list order.
 * It hides itself when the user has no medal.
 */
public class UserMedalView extends LinearLayout {
    private static final int ICON_SIZE_DP = 16;
    private static final int ICON_GAP_DP = 4;

    public UserMedalView(Context context) {
        this(context, null);
    }

    public UserMedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setMedalInfoList(List<UserMedalInfo> medals) {
        removeAllViews();
        if (medals == null || medals.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (ICON_SIZE_DP * density);
        int gap = (int) (ICON_GAP_DP * density);
        for (UserMedalInfo medal : medals) {
            ImageView icon = new ImageView(getContext());
            icon.setContentDescription(medal.name);
            LayoutParams params = new LayoutParams(size, size);
            params.setMarginStart(getChildCount() == 0 ? 0 : gap);
            addView(icon, params);
            Glide.with(icon).load(medal.icon).into(icon);
        }
    }
}
