package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDProgressView;

public final class ProgressTextBinding implements ViewBinding {

    /**
     * The root is typed as a plain View, so getRoot needs no cast and any layout root fits.
     */
    public final View rootLayout;

    public final JDProgressView progressView;

    public final TextView messageText;

    public ProgressTextBinding(View rootLayout, JDProgressView progressView, TextView messageText) {
        super();
        this.rootLayout = rootLayout;
        this.progressView = progressView;
        this.messageText = messageText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
