/*
 * Pairs a progress view with a text label under a root typed as plain View; the constructor only
 * stores the three references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDProgressView;

public final class ProgressTextBinding implements ViewBinding {

    public final View rootLayout;

    public final JDProgressView buttonLoadingView;

    public final TextView buttonText;

    public ProgressTextBinding(View rootLayout, JDProgressView buttonLoadingView, TextView buttonText) {
        super();
        this.rootLayout = rootLayout;
        this.buttonLoadingView = buttonLoadingView;
        this.buttonText = buttonText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
