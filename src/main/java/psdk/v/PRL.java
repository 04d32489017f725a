/*
 * Builds a RelativeLayout whose background is styled once, at construction, from two XML
 * attributes, a background type and a corner radius, both handed to AccountUiHelper.
 */
package psdk.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import lib.login.core.res.gen.resource.StyleableRes;

import passport.ui.account.AccountUiHelper;

@Keep
public class PRL extends RelativeLayout
{
    public PRL(Context paramContext)
    {
      this(paramContext, null);
    }

    public PRL(Context paramContext, AttributeSet paramAttributeSet)
    {
      this(paramContext, paramAttributeSet, 0);
    }

    /**
     * 圆角布局
     */
    public PRL(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
      super(paramContext, paramAttributeSet, paramInt);
      TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, StyleableRes.PRL, paramInt, 0);
      // 圆角布局背景类型
      int showType = localTypedArray.getInt(StyleableRes.PRL_show_rl_type, 0);
      //布局的圆角
      int radius = localTypedArray.getDimensionPixelSize(StyleableRes.PRL_show_rl_radius, 0);
      // A missing radius attribute reads as 0, so radius 0 gets the default rounded background for
      // showType, while any positive pixel size, such as 12, goes to applyBackgroundStyle instead.
      if (radius <= 0) {
        AccountUiHelper.setDefaultRoundedBackground(this, showType);
      } else {
        AccountUiHelper.applyBackgroundStyle(this, showType, radius);
      }
      localTypedArray.recycle();
    }
  }
