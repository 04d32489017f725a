/*
 * Colors a plain View as a line: the constructors read one integer level from the view's XML
 * attributes, defaulting to 3, and a switch maps it to one of the theme's line colors, which
 * becomes the background. The color is read from ConfigHolder.DeviceColors.current once, at
 * construction, so later theme changes do not repaint an existing line.
 */
package psdk.v;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import lib.login.core.res.gen.resource.StyleableRes;

import app.passport.bridge.theme.ConfigHolder;
import app.login.finger.StringUtils;

@Keep
public class PLV extends View
{
    public PLV(Context paramContext)
    {
      // The one- and two-argument constructors chain into the three-argument one with defStyleAttr
      // 0, so every path except the four-argument one runs init with defStyleRes 0.
      this(paramContext, null);
    }

    public PLV(Context paramContext, AttributeSet paramAttributeSet)
    {
      this(paramContext, paramAttributeSet, 0);
    }

    public PLV(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
      super(paramContext, paramAttributeSet, paramInt);
      init(paramContext, paramAttributeSet, paramInt, 0);
    }

    @TargetApi(21)
    public PLV(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
    {
      super(paramContext, paramAttributeSet, paramInt1, paramInt2);
      init(paramContext, paramAttributeSet, paramInt1, paramInt2);
    }

    /**
   * 初始化view
     */
    private void init(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
    {
      TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, StyleableRes.PLV, paramInt1, paramInt2);
      int lineLevel = localTypedArray.getInt(StyleableRes.PLV_line_level, 3);
      localTypedArray.recycle();
      setLineBgOnLevel(lineLevel);
    }

    private void setLineBgLevel1()
    {
      setBackgroundColor(StringUtils.getColor(ConfigHolder.DeviceColors.current.lineLevel1Color));
    }

    private void setLineBgLevel2()
    {
      setBackgroundColor(StringUtils.getColor(ConfigHolder.DeviceColors.current.lineLevel2Color));
    }

    private void setLineBgLevel3()
    {
      setBackgroundColor(StringUtils.getColor(ConfigHolder.DeviceColors.current.lineLevel3Color));
    }

    private void setLineBgLevel4()
    {
      setBackgroundColor(StringUtils.getColor(ConfigHolder.DeviceColors.current.lineLevel4Color));
    }

    /**
     * Level 5 has no color of its own and reuses level 3's.
     */
    private void setLineBgLevel5()
    {
      setLineBgLevel3();
    }

    private void setLineBgOnLevel(int paramInt)
    {
      // Levels 1 to 5 are handled; anything else, such as 0 or 7, falls to default and gets the
      // level 3 color. Case 1 is empty and drops out of the switch to the level 1 call below it.
      switch (paramInt)
      {
      default:
        setLineBgLevel3();
        return;
      case 5:
        setLineBgLevel5();
        return;
      case 4:
        setLineBgLevel4();
        return;
      case 3:
        setLineBgLevel3();
        return;
      case 2:
        setLineBgLevel2();
        return;
      case 1:
      }
      setLineBgLevel1();
    }
  }
