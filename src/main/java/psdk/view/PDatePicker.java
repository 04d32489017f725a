/*
 * On API 28 and below, restyles the month, day and year NumberPicker wheels inside this DatePicker
 * through reflection. The view ids are looked up in the internal R$id class and the pickers are
 * found by those ids. Private NumberPicker fields are then written to set a gray divider, a 1px
 * divider height and black text in both the input field and the wheel paint. A failure of any of
 * the four caught reflection kinds is logged, and the picker keeps its platform look. Newer API
 * levels skip the whole block.
 */
package psdk.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

import passport.statistics.LoginStatistics;

public class PDatePicker extends DatePicker {
    public PDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT <= 28) {
            try {
                // The id fields are public static ints, so getField finds them and getInt(null)
                // reads them without an instance.
                Class<?> idClass = Class.forName("com.android.internal.R$id");
                Field monthField = idClass.getField("month");
                Field dayField = idClass.getField("day");
                Field yearField = idClass.getField("year");
                NumberPicker monthPicker = (NumberPicker) this.findViewById(monthField.getInt(null));
                NumberPicker dayPicker = (NumberPicker) this.findViewById(dayField.getInt(null));
                NumberPicker yearPicker = (NumberPicker) this.findViewById(yearField.getInt(null));
                Class<?> numberPickerClass = Class.forName("android.widget.NumberPicker");
                // These fields are private, so getDeclaredField is used and each field needs
                // setAccessible(true) before get or set will work.
                Field selectorDividerField = numberPickerClass.getDeclaredField("mSelectionDivider");
                Field dividerHeightField = numberPickerClass.getDeclaredField("mSelectionDividerHeight");
                Field inputTextField = numberPickerClass.getDeclaredField("mInputText");
                Field selectorWheelPaintField = numberPickerClass.getDeclaredField("mSelectorWheelPaint");
                selectorDividerField.setAccessible(true);
                dividerHeightField.setAccessible(true);
                inputTextField.setAccessible(true);
                selectorWheelPaintField.setAccessible(true);
                // 分割线
                ColorDrawable drawable = new ColorDrawable(0xffcccccc);
                // One ColorDrawable instance is shared by all three pickers.
                selectorDividerField.set(monthPicker, drawable);
                selectorDividerField.set(dayPicker, drawable);
                selectorDividerField.set(yearPicker, drawable);
                // 分割线高度
                int height = 1;
                // The value is in raw pixels, not dp. It is boxed to Integer for Field.set, which
                // unboxes it into the int field.
                dividerHeightField.set(monthPicker, height);
                dividerHeightField.set(dayPicker, height);
                dividerHeightField.set(yearPicker, height);
                // 输入文本
                EditText monthEditText = (EditText) inputTextField.get(monthPicker);
                EditText dayEditText = (EditText) inputTextField.get(dayPicker);
                EditText yearEditText = (EditText) inputTextField.get(yearPicker);
                // The wheel Paint of each picker is also set to black, so both the input field and
                // the wheel paint use the same text color.
                monthEditText.setTextColor(0xff000000);
                dayEditText.setTextColor(0xff000000);
                yearEditText.setTextColor(0xff000000);
                ((Paint) selectorWheelPaintField.get(monthPicker)).setColor(0xff000000);
                ((Paint) selectorWheelPaintField.get(dayPicker)).setColor(0xff000000);
                ((Paint) selectorWheelPaintField.get(yearPicker)).setColor(0xff000000);
            } catch (ClassNotFoundException e) {
                // Only the message is logged. The constructor finishes normally, and any fields
                // set before the failure keep their new values.
                LoginStatistics.logFormat("CustomDatePicker", "CustomDatePicker:%s", new Object[]{e.getMessage()});
            } catch (NoSuchFieldException e) {
                LoginStatistics.logFormat("CustomDatePicker", "CustomDatePicker:%s", new Object[]{e.getMessage()});
            } catch (IllegalAccessException e) {
                LoginStatistics.logFormat("CustomDatePicker", "CustomDatePicker:%s", new Object[]{e.getMessage()});
            } catch (IllegalArgumentException e) {
                LoginStatistics.logFormat("CustomDatePicker", "CustomDatePicker:%s", new Object[]{e.getMessage()});
            }
        }
    }
}
