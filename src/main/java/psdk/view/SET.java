/*
 * A theme-aware EditText. Instances built with attributes take their text and hint colors from the
 * current theme, and they call PassportUtils.checkBindStatus when match_big_size is true. Every
 * context-menu action is handed to PassportLoginHelper's handlePaste.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.annotation.Keep;

import com.iqiyi.jiandan.R;

import app.font.FontManager;
import app.passport.bridge.theme.ThemeColors;
import app.passport.bridge.theme.ConfigHolder;
import app.passport.login.PassportLoginHelper;
import passport.runtime.PassportUtils;

@Keep
public class SET extends EditText {

    public SET(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public SET(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public SET(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Unlike the other constructors, this one skips init, so instances created in code keep the
     * default text and hint colors.
     */
    public SET(Context context) {
        super(context);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The result of handlePaste is returned without calling super, so each menu item id,
        // whether cut, copy, select-all or paste, is passed only to that helper.
        return PassportLoginHelper.InstanceHolder.instance.handlePaste(id, getContext());
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final ThemeColors colors = ConfigHolder.DeviceColors.current;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
        // theme values must be valid color strings.
        setTextColor(Color.parseColor(colors.textColorLevel1));
        setHintTextColor(Color.parseColor(colors.textColorLevel3));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SET, defStyleAttr, defStyleRes);
        final boolean bigSize = a.getBoolean(R.styleable.SET_match_big_size, false);
        if (bigSize) {
            PassportUtils.checkBindStatus();
        }
        a.recycle();
    }

    private void setTextSize() {
        float fontSize = FontManager.getFontSize("base_font_size_7-2");
        if (fontSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
    }
}
