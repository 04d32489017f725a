/*
 * Extends TitleBar with a right-hand TextView and themes the bar when it is built: every
 * constructor runs init, which creates the right text view, colors and bolds the title, picks a
 * themed back icon and resizes it, then lets the title ellipsize at its end. Colors come from
 * ConfigHolder.DeviceColors.current at construction only.
 */
package psdk.v;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.util.TypedValue;

import androidx.annotation.Keep;

import lib.login.core.res.gen.resource.DrawableRes;
import app.login.page.ViewIds;
import app.ui.widget.TitleBar;

import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;
import passport.runtime.PassportUtils;
import app.login.finger.StringUtils;

@Keep
public class PSTB extends TitleBar
{

    /**
     * Created in every constructor and added to the menu container, so it is non-null after
     * construction; getRightTv returns this same view.
     */
    public TextView mRightTv;

    public PSTB(Context context)
    {
      super(context);
      init(context);
    }

    public PSTB(Context context, AttributeSet paramAttributeSet)
    {
      super(context, paramAttributeSet);
      init(context);
    }

    public PSTB(Context context, AttributeSet paramAttributeSet, int paramInt)
    {
      super(context, paramAttributeSet, paramInt);
      init(context);
    }

    public PSTB(Context context, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
    {
      super(context, paramAttributeSet, paramInt1, paramInt2);
      init(context);
    }

    /**
   * 初始化
     */

    private void init(Context context)
    {
      createRightTv(context);
      mTitleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 修改logo大小
     */
    private void changeBackLogoSize(ImageView logo) {
      if (logo == null)
        return;
      // The layout params are changed in place rather than replaced, so the logo must already
      // carry params from its parent layout.
      ViewGroup.LayoutParams params = logo.getLayoutParams();
      // The back logo is 33dp square in elder mode, otherwise 21dp. These are the
      // same sizes PTB uses.
      if (PassportUtils.isElderMode()) {
        params.height = StringUtils.dpToPxDefault(33.0F);
        params.width = StringUtils.dpToPxDefault(33.0F);
      } else {
        params.height = StringUtils.dpToPxDefault(21.0F);
        params.width = StringUtils.dpToPxDefault(21.0F);
      }
    }

    private void createRightTv(Context context) {
      mRightTv = new TextView(context);
      PassportUtils.checkBindStatus();
      mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
      ThemeColors colors = ConfigHolder.DeviceColors.current;
      // All four entries are the same header color, so the right text keeps one color whatever
      // state it is in.
      int[] stateColors = { StringUtils.getColor(colors.headerTextColor), StringUtils.getColor(colors.headerTextColor), StringUtils.getColor(colors.headerTextColor), StringUtils.getColor(colors.headerTextColor) };
      // Entries are matched in order, the negative entry matches when that state is absent, and
      // the empty array matches any state, so it acts as the fallback.
      int[][] states = { { 16842919 }, { 16842910 }, { -16842910 }, new int[0] };
      ColorStateList titleBackgroundColorList = new ColorStateList(states, stateColors);
      mRightTv.setTextColor(titleBackgroundColorList);
      LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(-2, -2);
      rightParams.setMargins(0, 0, StringUtils.dpToPxDefault(12.0F), 0);
      // The bar layout is looked up by id and may be absent; it is only painted when found.
      mTitleLayout = ((RelativeLayout)findViewById(ViewIds.phone_title_bar));
      if (mTitleLayout != null) {
        mTitleLayout.setBackgroundColor(StringUtils.getColor(colors.titleBarBgColor));
      }
      if (getTitleView() != null) {
        getTitleView().setTextColor(StringUtils.getColor(colors.headerTextColor));
        getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        setBigSizeTextSize(getTitleView());
      }
      if (getLogoView() != null) {
        StringUtils.setImageResourceByTheme(getLogoView(), DrawableRes.psdk_back_42_icon_dark, DrawableRes.psdk_back_42_icon);
        changeBackLogoSize(getLogoView());
      }
      // addView appends, so the right text becomes the last child of the menu container, placed
      // with wrap size and a 12dp right margin.
      getmMenuContainer().addView(mRightTv, rightParams);
    }

    private void setBigSizeTextSize(TextView textView) {
    if (textView != null) {
      PassportUtils.checkBindStatus();
    }
  }

    public TextView getRightTv()
    {
      return mRightTv;
    }
  }
