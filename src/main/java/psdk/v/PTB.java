/*
 * Builds a whole title bar in code: a back button, centered title, right text, left text, right
 * icon and a bottom line are created and added as children, then the PTB XML attributes decide
 * their texts, drawables, visibility and the bar background. The children must exist before the
 * attribute block runs, because it only configures views already added. Colors are taken from
 * ConfigHolder.DeviceColors.current once, and the getters hand out the same child views for
 * callers to change later.
 */
package psdk.v;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.Keep;

import lib.login.core.res.gen.resource.DrawableRes;
import lib.login.core.res.gen.resource.StyleableRes;

import app.passport.bridge.theme.ConfigHolder;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.login.finger.StringUtils;

@Keep
public class PTB extends RelativeLayout
{

    /**
     * A TextView used as the back button: its icon is the view background, not a compound
     * drawable.
     */
    public TextView mLeftBackImg;
    public TextView mCenterTv;
    public TextView mRightTv;
    public TextView mLeftTextTv;
    public ImageView mRightIv;
    public View mBottomLineView;

    public PTB(Context context) {
        this(context, null);
    }

    public PTB(Context context, AttributeSet paramAttributeSet)
    {
      this(context, paramAttributeSet, 0);
    }

    public PTB(Context context, AttributeSet paramAttributeSet, int paramInt)
    {
      super(context, paramAttributeSet, paramInt);
      init(context, paramAttributeSet, paramInt, 0);
    }

    public PTB(Context context, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
    {
      super(context, paramAttributeSet, paramInt1, paramInt2);
      init(context, paramAttributeSet, paramInt1, paramInt2);
    }

    private void init(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
    {
      mLeftBackImg = new TextView(paramContext);
      int verticalSize = 21;
      LayoutParams localLayoutParams1;
      // The back button is square: 33dp in elder mode, else 21dp.
      if (PassportUtils.isElderMode())
          verticalSize = 33;
        localLayoutParams1 = new LayoutParams(StringUtils.dpToPxDefault(verticalSize), StringUtils.dpToPxDefault(verticalSize));
        // Two layout rules plus a 12dp left margin place the button; the icon is set as the
        // background, so it is drawn at this square size.
        localLayoutParams1.addRule(15);
        localLayoutParams1.setMargins(StringUtils.dpToPxDefault(12.0F), 0, 0, 0);
        // The light icon is always decoded; a second bitmap is decoded only in dark mode and
        // replaces it.
        Bitmap normalIcon = BitmapFactory.decodeResource(getResources(), DrawableRes.psdk_back_42_icon);
        Bitmap backSelector = normalIcon;
        //深色模式修改
        if (StringUtils.isDarkMode(null))
            backSelector = BitmapFactory.decodeResource(getResources(), DrawableRes.psdk_back_42_icon_dark);
        StateListDrawable localObject = new StateListDrawable();
        // The state list has a single entry, so the icon shows only while the view's state matches
        // it; in any other state the list finds no match and draws nothing.
        localObject.addState(new int[] { 16842910 }, new BitmapDrawable(getResources(), backSelector));
        mLeftBackImg.setBackground(localObject);
        addView(mLeftBackImg, localLayoutParams1);
        mCenterTv = new TextView(paramContext);
        mCenterTv.setGravity(Gravity.CENTER);
        mCenterTv.setSingleLine();
        mCenterTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
        mCenterTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        android.content.res.ColorStateList titleColor;
        int disable;
        int selected;
        int normal;
        int[][] arrayOfInt;
        int[] colors;
        LayoutParams params1 = new LayoutParams(-2, -2);
        params1.addRule(15);
        params1.addRule(14);
        // The title color is fixed here; the text itself comes from the center_text attribute near
        // the end of init.
        mCenterTv.setTextColor(StringUtils.getColor(ConfigHolder.DeviceColors.current.centerTextColor));
        addView(mCenterTv, params1);
        mRightTv = new TextView(paramContext);
        mRightTv.setGravity(Gravity.CENTER);
        mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        LayoutParams params2 = new LayoutParams(-2, -2);
        params2.addRule(11);
        params2.addRule(15);
        params2.setMargins(0, 0, StringUtils.dpToPxDefault(16.0F), 0);
        // All three reads take the same sideTextColor, so the list below gives the right and left
        // text one color in every state despite the separate names.
        disable = StringUtils.getColor(ConfigHolder.DeviceColors.current.sideTextColor);
        selected = StringUtils.getColor(ConfigHolder.DeviceColors.current.sideTextColor);
        normal = StringUtils.getColor(ConfigHolder.DeviceColors.current.sideTextColor);
        colors = new int[]{disable, normal, selected, normal};
        // Entries are matched in order and the first match wins; the negative entry matches when
        // its state is absent and the empty array is the catch-all.
        arrayOfInt = new int[][]{new int[]{16842919}, new int[]{16842910}, new int[]{-16842910}, new int[]{}};
        titleColor = new ColorStateList(arrayOfInt, colors);
        mRightTv.setTextColor(titleColor);
        addView(mRightTv, params2);
        mLeftTextTv = new TextView(paramContext);
        LayoutParams leftParams = new LayoutParams(-2, -2);
        leftParams.addRule(15);
        leftParams.setMargins(StringUtils.dpToPxDefault(16.0F), 0, 0, 0);
        // The left text reuses the same ColorStateList instance as the right text.
        mLeftTextTv.setTextColor(titleColor);
        mLeftTextTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        addView(mLeftTextTv, leftParams);
        mRightIv = new ImageView(paramContext);
        mRightIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mRightIv.setImageResource(DrawableRes.psdk_account_question);
        LayoutParams rightIvParams = new LayoutParams(-2, -2);
        // Same two rules as mRightTv, so the icon and the right text share one corner and overlap
        // if both are visible; only their right margins differ, 3dp against 16dp.
        rightIvParams.addRule(11);
        rightIvParams.addRule(15);
        rightIvParams.setMargins(0, 0, StringUtils.dpToPxDefault(3.0F), 0);
        addView(mRightIv, rightIvParams);
        mBottomLineView = new View(paramContext);
        // Full parent width and 0.5dp tall after conversion, pinned by the rule below; its color
        // and visibility come from the attributes later.
        LayoutParams bottomLineParams = new LayoutParams(-1, StringUtils.dpToPxDefault(0.5F));
        bottomLineParams.addRule(12);
        addView(mBottomLineView, bottomLineParams);
        // Every value is copied into a local before recycle, so the typed array is not touched
        // after it is returned. Defaults: back image and title shown; left text, right text, right
        // icon and bottom line hidden; show_type 0.
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, StyleableRes.PTB, paramInt1, paramInt2);
        int showType = localTypedArray.getInt(StyleableRes.PTB_show_type, 0);
        boolean leftTextVisible = localTypedArray.getBoolean(StyleableRes.PTB_left_text_visibile, false);
        boolean leftBackImgVisible = localTypedArray.getBoolean(StyleableRes.PTB_left_back_img_visibile, true);
        boolean centerTvVisible = localTypedArray.getBoolean(StyleableRes.PTB_center_tv_visible, true);
        boolean rightTvVisible = localTypedArray.getBoolean(StyleableRes.PTB_right_tv_visible, false);
        boolean mRightIvVisible = localTypedArray.getBoolean(StyleableRes.PTB_right_iv_visible, false);
        boolean hasBottomLine = localTypedArray.getBoolean(StyleableRes.PTB_has_bottom_line, false);
        boolean largeType = localTypedArray.getBoolean(StyleableRes.PTB_title_match_big_size, false);
        String leftText = localTypedArray.getString(StyleableRes.PTB_left_text);
        String centerText = localTypedArray.getString(StyleableRes.PTB_center_text);
        String rightText = localTypedArray.getString(StyleableRes.PTB_right_text);
        Drawable leftBackImg = localTypedArray.getDrawable(StyleableRes.PTB_left_drawable);
        Drawable rightIv = localTypedArray.getDrawable(StyleableRes.PTB_right_drawable);
        // An explicit bottom_line_color wins; otherwise the theme's bottomLineColor is used.
        int bottomLineColor = localTypedArray.getColor(StyleableRes.PTB_bottom_line_color, StringUtils.getColor(ConfigHolder.DeviceColors.current.bottomLineColor));
        localTypedArray.recycle();
        boolean rounded;
        String backgroundColor;

        // Any nonzero show_type, such as 1 or 2, selects the rounded variant with its own theme
        // color; 0 keeps the flat title bar color.
        if (showType != 0) {
            rounded = true;
        } else {
            rounded = false;
        }
        if (rounded) {
          backgroundColor = ConfigHolder.DeviceColors.current.roundedTitleBarBgColor;
        } else {
          backgroundColor = ConfigHolder.DeviceColors.current.titleBarBgColor;
        }
        PassportApi.getPassportSettings();
      // 没有自定义的标题栏背景色，保持主题色
      String customizedBgColor = null;
      if (!StringUtils.isEmpty(customizedBgColor)) {
        backgroundColor = customizedBgColor;
      }
      if (rounded) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int radius = StringUtils.dpToPxDefault(8.0F);
        // Radii go in x,y pairs clockwise from the top-left, so only the two top corners get 8dp
        // and the bottom edge stays square.
        float[] corners = { radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F };
        gradientDrawable.setCornerRadii(corners);
        // This branch parses the color string with an explicit fallback of -1, while the flat
        // branch below uses getColor with none.
        gradientDrawable.setColor(StringUtils.parseColorOrDefault(backgroundColor, -1));
        setBackground(gradientDrawable);
      } else {
        setBackgroundColor(StringUtils.getColor(backgroundColor));
        if (largeType) {
          PassportUtils.checkBindStatus();
        }
      }

      // A missing center_text reads as null, which TextView shows as empty text; the custom
      // drawables below replace the defaults only when given.
      mCenterTv.setText(centerText);
        if (leftBackImg != null)
            mLeftBackImg.setBackground(leftBackImg);
        if (rightIv != null)
            mRightIv.setImageDrawable(rightIv);
        mBottomLineView.setBackgroundColor(bottomLineColor);
      mLeftTextTv.setText(leftText);
      mRightTv.setText(rightText);

      mLeftBackImg.setVisibility((leftBackImgVisible) ? View.VISIBLE : View.GONE);
      mCenterTv.setVisibility((centerTvVisible) ? View.VISIBLE : View.GONE);
      mRightTv.setVisibility((rightTvVisible) ? View.VISIBLE : View.GONE);
      mRightIv.setVisibility((mRightIvVisible) ? View.VISIBLE : View.GONE);
      mBottomLineView.setVisibility((hasBottomLine) ? View.VISIBLE : View.GONE);
      // Runs after the visibility block, so left_text_visibile wins: the left text is shown and
      // enabled and the back button hidden even when left_back_img_visibile is true.
      if (leftTextVisible)
      {
        mLeftTextTv.setVisibility(View.VISIBLE);
        mLeftTextTv.setEnabled(true);
        mLeftBackImg.setVisibility(View.GONE);
      }
    }

    /**
     * The getters return the children built in init; none of them is null after construction.
     */
    public TextView getCenterTv()
    {
      return mCenterTv;
    }

    public TextView getLeftBackImgView()
    {
      return mLeftBackImg;
    }

    public TextView getLeftTextTv()
    {
      return mLeftTextTv;
    }

    public ImageView getRightImageView()
    {
      return mRightIv;
    }

    public TextView getRightTv()
    {
      return mRightTv;
    }
  }
