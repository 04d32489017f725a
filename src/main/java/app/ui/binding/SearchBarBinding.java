/*
 * Binds a search bar already present in a view tree. bind looks up a back image, a clear icon, an
 * EditText and a search text in that order under a RelativeLayout root, and throws with the id of
 * the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

public final class SearchBarBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView backImage;
    public final ImageView clearIcon;
    public final EditText inputEt;
    public final TextView searchTxt;
    public final RelativeLayout rootView;

    /**
     * backImage and clearIcon are both ImageViews. EditText is itself a TextView subclass, so an
     * EditText could also sit in the searchTxt slot and still compile.
     */
    public SearchBarBinding(RelativeLayout rootView, ImageView backImage, ImageView clearIcon, EditText inputEt, TextView searchTxt) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.clearIcon = clearIcon;
        this.inputEt = inputEt;
        this.searchTxt = searchTxt;
    }

    public static SearchBarBinding bind(View view) {
        ImageView backImage = (ImageView) view.findViewById(R.id.backImage);
        String str;
        if (backImage != null) {
            ImageView clearIcon = (ImageView) view.findViewById(R.id.clearIcon);
            if (clearIcon != null) {
                EditText inputEt = (EditText) view.findViewById(R.id.inputEt);
                if (inputEt != null) {
                    TextView searchTxt = (TextView) view.findViewById(R.id.searchTxt);
                    if (searchTxt != null) {
                        // The cast requires the view passed to bind to be a RelativeLayout.
                        return new SearchBarBinding((RelativeLayout) view, backImage, clearIcon, inputEt, searchTxt);
                    }
                    str = "searchTxt";
                } else {
                    // For example, a null inputEt sets "inputEt" here, and searchTxt is never
                    // looked up.
                    str = "inputEt";
                }
            } else {
                str = "clearIcon";
            }
        } else {
            str = "backImage";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
