/*
 * A TextView whose text color follows its state, using the theme's enabled and disabled text
 * colors read once at construction.
 */
package psdk.v;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import android.widget.TextView;

import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;
import app.login.finger.StringUtils;

@Keep
public class PTTV extends TextView
{
    public PTTV(Context paramContext)
    {
      // Both shorter constructors chain into the three-argument one, so init runs exactly once per
      // instance.
      this(paramContext, null);
    }

    public PTTV(Context paramContext, AttributeSet paramAttributeSet)
    {
      this(paramContext, paramAttributeSet, 0);
    }

    public PTTV(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
      super(paramContext, paramAttributeSet, paramInt);
      init();
    }

      /**
       * 初始化
       * 可点击状态 和 未能点击状态下的文字
       */
        private void init()
        {
          ThemeColors colors = ConfigHolder.DeviceColors.current;
          int checkColor = StringUtils.getColor(colors.enabledTextColor);
          int disabledColor = StringUtils.getColor(colors.disabledTextColor);
          // Pairs with the states below by index: the first entry gets enabledTextColor, while the
          // negated entry and the empty catch-all both get disabledTextColor.
          int[] colors1 = { checkColor, disabledColor, disabledColor };
          int[][] states = { { 16842910 }, { -16842910 }, new int[0] };
          ColorStateList textColor = new ColorStateList(states, colors1);
          setTextColor(textColor);
        }
  }
