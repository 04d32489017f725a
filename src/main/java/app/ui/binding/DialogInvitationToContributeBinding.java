package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of dialog_invitation_to_contribute: the invitation's banner (coverImg) over its
 * background (coverBg), its text (contentTv), the button that takes the invitation (checkBtn) and
 * the close area (close_btn).
 */
public final class DialogInvitationToContributeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    /** The close area. */
    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView coverBg;

    /** The banner. */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout inviteContent;

    public DialogInvitationToContributeBinding(@NonNull ConstraintLayout rootView, @NonNull Button checkBtn,
                                               @NonNull RelativeLayout closeBtn, @NonNull TextView contentTv,
                                               @NonNull ImageView coverBg, @NonNull ImageView coverImg,
                                               @NonNull LinearLayout inviteContent) {
        this.rootView = rootView;
        this.actionButton = checkBtn;
        this.containerLayout = closeBtn;
        this.titleText = contentTv;
        this.coverBg = coverBg;
        this.iconImage = coverImg;
        this.inviteContent = inviteContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
