/*
 * Binds a titled text-editing view. bind finds the edit field and its title under a RelativeLayout
 * root and throws naming the first missing id. The edit field is checked first, so a layout
 * missing both views reports editEditText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.fry.main.widget.ExtendEditText;
import com.iqiyi.jiandan.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

// 编辑文本视图
public final class EditTextBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ExtendEditText etContent;

    @NonNull
    public final TextView tvTitle;

    public EditTextBinding(@NonNull RelativeLayout rootLayout, @NonNull ExtendEditText etContent, @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.etContent = etContent;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EditTextBinding bind(@NonNull View rootView) {
        String missingId;
        ExtendEditText etContent = rootView.findViewById(R.id.editEditText);
        if (etContent == null) {
            // The message carries the layout id name, editEditText, rather than the field name
            // etContent.
            missingId = "editEditText";
        } else {
            TextView tvTitle = rootView.findViewById(R.id.editTextTitle);
            if (tvTitle == null) {
                missingId = "editTextTitle";
            } else {
                // The root cast comes last, so a wrong root type throws ClassCastException only
                // after both children have been found.
                return new EditTextBinding((RelativeLayout) rootView, etContent, tvTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
