/*
 * An EditText that, at construction, reads the edit_type and pe_match_big_size attributes and
 * applies theme colors to its text and hint. For the two lite fullscreen types it also sets the
 * IME action to next or done. On API 26 and above, autofill is switched off when the stored
 * AUTO_FILL_CLOSE preference is true, and true is also the default when the key is missing.
 * copyType, set through setCopyType, sends context-menu actions to PassportLoginHelper whenever it
 * is nonzero.
 */
package psdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Keep;

import app.font.FontManager;
import com.iqiyi.jiandan.R;

import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;
import app.passport.login.PassportLoginHelper;
import app.login.finger.StringUtils;
import passport.runtime.PassportUtils;

@Keep
public class PE extends EditText {
    /**
     * These are the values of the edit_type attribute. TYPE_DEFAULT (0) is also the copyType that
     * keeps the standard menu handling.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_LITE_FULLSCREEN_DONE = 2;
    public static final int TYPE_LITE_FULLSCREEN_NEXT = 1;
    public int copyType = 0;

    /**
     * With null attrs, every attribute takes its default: type 0 and no bind check.
     */
    public PE(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.PE, defStyleAttr, defStyleRes);
        int inputType = tArray.getInt(R.styleable.PE_edit_type, 0);
        // When true, PassportUtils.checkBindStatus runs once for each view constructed.
        boolean needCheckRes = tArray.getBoolean(R.styleable.PE_pe_match_big_size, false);
        tArray.recycle();
        if (needCheckRes) {
            PassportUtils.checkBindStatus();
        }
        ThemeColors themeColor = ConfigHolder.INSTANCE.themeColors;
        // Any other edit_type, including 0 and unknown values, takes the else branch. It gets
        // textColor and keeps whatever IME options the XML set.
        if (inputType == TYPE_LITE_FULLSCREEN_NEXT || inputType == TYPE_LITE_FULLSCREEN_DONE) {
            this.setTextColor(StringUtils.getColor(themeColor.liteTextColor));
            if (inputType == TYPE_LITE_FULLSCREEN_NEXT) {
                // IME_FLAG_NO_FULLSCREEN is OR-ed in so the keyboard does not switch to its
                // full-screen extract mode.
                setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_FULLSCREEN);
            } else {
                setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);
            }
        } else {
            this.setTextColor(StringUtils.getColor(themeColor.textColor));
        }
        this.setHintTextColor(StringUtils.getColor(themeColor.hintColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Autofill stays on only if the preference has been explicitly stored as false.
            if (PassportUtils.getBooleanValue("AUTO_FILL_CLOSE", true, "com.iqiyi.passportsdk.SharedPreferences")) {
                setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
            }
        }
    }

    /**
     * The size is applied in dip only when FontManager returns a positive value. A zero or
     * negative value leaves the current size unchanged.
     */
    private void setTextSize() {
        float fontSize = FontManager.getFontSize("base_font_size_4-2");
        if (fontSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // With any nonzero copyType, every menu item id goes to handlePaste, not only paste. Its
        // return value decides whether the action counts as handled.
        if (copyType == TYPE_DEFAULT) {
            return super.onTextContextMenuItem(id);
        } else {
            return PassportLoginHelper.InstanceHolder.instance.handlePaste(id, getContext());
        }
    }

    public void setCopyType(int copyType) {
        this.copyType = copyType;
    }

    public PE(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public PE(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public PE(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context, attrs, defStyleAttr, defStyleRes);
    }
}
