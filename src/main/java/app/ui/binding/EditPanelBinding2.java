/*
 * Binds an icon, a text input, a clear image and a hint view found under a root view. bind checks
 * the four in order and builds the binding only when all are present, otherwise it throws with the
 * resource name of the first missing one. No cast is applied to root, so any View type is
 * accepted.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

public final class EditPanelBinding2 implements androidx.viewbinding.ViewBinding {
    public final ImageView clear;
    public final ImageView icon;
    public final View root;
    public final EditText searchInputBox;
    public final TextView hint;

    /** Binds view_search_title_bar's views under root (the SearchTitleBar it was inflated into). */
    public static EditPanelBinding2 bind(View root) {
        // id always holds the id of the lookup in progress, so when a nested check fails it still
        // points at the view that came back null.
        int id = R.id.icon;
        ImageView icon = root.findViewById(id);
        if (icon != null) {
            id = R.id.searchInputBox;
            EditText searchInputBox = root.findViewById(id);
            if (searchInputBox != null) {
                id = R.id.clear;
                ImageView clear = root.findViewById(id);
                if (clear != null) {
                    id = R.id.hint;
                    TextView hint = root.findViewById(id);
                    if (hint != null) {
                        return new EditPanelBinding2(root, icon, searchInputBox, clear, hint);
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form, so a missing clear view is
        // reported with a name ending in id/clear.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Arguments run icon, searchInputBox, clear, hint. icon and clear are both ImageView, so swapping them
     * still compiles.
     */
    public EditPanelBinding2(View root, ImageView icon, EditText searchInputBox, ImageView clear, TextView hint) {
        this.root = root;
        this.icon = icon;
        this.clear = clear;
        this.searchInputBox = searchInputBox;
        this.hint = hint;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
