/*
 * Inflates and binds the disagree-statement dialog. inflate creates the layout with no parent,
 * checks five child views in order, and throws naming the first one it cannot find. Besides the
 * root, only the agree button, the disagree text and the protocol text are kept in fields. The
 * constraint container and the title must be present but are not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

// 拒绝声明弹窗
public final class DisagreeDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button btnAgree;

    @NonNull
    public final TextView btnDisagree;

    @NonNull
    public final TextView protocolTv;

    public DisagreeDialogBinding(@NonNull LinearLayout rootLayout, @NonNull Button btnAgree, @NonNull TextView btnDisagree,
                                  @NonNull TextView protocolTv, @NonNull ConstraintLayout relativeLayout4,
                                  @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
        this.protocolTv = protocolTv;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DisagreeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the binding owns a detached tree whose
        // root is later cast to LinearLayout.
        View rootView = inflater.inflate(R.layout.layout_disagree_statement_dialog, null, false);
        String missingId;
        // btnAgree is a Button while btnDisagree is a TextView. findViewById's result is cast to
        // the declared type, so a view of an incompatible class throws ClassCastException here
        // instead of yielding null.
        Button btnAgree = rootView.findViewById(R.id.btn_agree);
        if (btnAgree == null) {
            missingId = "btnAgree";
        } else {
            TextView btnDisagree = rootView.findViewById(R.id.btn_disagree);
            if (btnDisagree == null) {
                missingId = "btnDisagree";
            } else {
                TextView protocolTv = rootView.findViewById(R.id.protocolTv);
                if (protocolTv == null) {
                    missingId = "protocolTv";
                } else {
                    ConstraintLayout relativeLayout4 = rootView.findViewById(R.id.relativeLayout4);
                    if (relativeLayout4 == null) {
                        missingId = "relativeLayout4";
                    } else {
                        TextView title = rootView.findViewById(com.bun.miitmdid.R.id.title);
                        if (title == null) {
                            missingId = "title";
                        } else {
                            // The root is cast to LinearLayout only after all five views have been
                            // found, so a missing child is reported before a wrong root type.
                            return new DisagreeDialogBinding((LinearLayout) rootView, btnAgree, btnDisagree, protocolTv, relativeLayout4, title);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
