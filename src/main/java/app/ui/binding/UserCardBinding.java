/*
 * Binds a user card row under a RelativeLayout root: a follow button, an avatar, nickname, id and
 * description labels, a medal view and two nested layouts. bind resolves every child by id and
 * builds the card only if all eight are present, throwing on the first gap.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.fry.main.widget.FollowButton;
import com.iqiyi.jiandan.R;

public final class UserCardBinding implements ViewBinding {

    public final RelativeLayout rootLayout;

    /**
     * Typed as the app's follow button widget; bind casts the btn_follow view to it.
     */
    public final FollowButton followButton;

    public final RelativeLayout hotLayout;

    public final ImageView avatarImage;

    public final RelativeLayout nickNameLayout;

    public final TextView descText;

    public final TextView idText;

    public final TextView nicknameText;

    public final UserMedalView medalView;

    /**
     * Arguments are stored in order. idText, descText and nicknameText share TextView, and
     * hotLayout and nickNameLayout share RelativeLayout, so swaps compile silently.
     */
    public UserCardBinding(RelativeLayout rootLayout, FollowButton followButton, RelativeLayout hotLayout, ImageView avatarImage, RelativeLayout nickNameLayout, TextView descText, TextView idText, TextView nicknameText, UserMedalView medalView) {
        super();
        this.rootLayout = rootLayout;
        this.followButton = followButton;
        this.hotLayout = hotLayout;
        this.avatarImage = avatarImage;
        this.nickNameLayout = nickNameLayout;
        this.descText = descText;
        this.idText = idText;
        this.nicknameText = nicknameText;
        this.medalView = medalView;
    }

    /**
     * Checks run in the order btn_follow, hotParent, img, nickNameLayout, txt_des, txt_id,
     * txt_nickname, userMedalView, and no later id is looked up once one fails.
     */
    public static UserCardBinding bind(View view) {
        FollowButton followButton = (FollowButton) view.findViewById(R.id.btn_follow);
        if (followButton != null) {
            RelativeLayout hotLayout = (RelativeLayout) view.findViewById(R.id.hotParent);
            if (hotLayout != null) {
                ImageView avatarImage = (ImageView) view.findViewById(R.id.img);
                if (avatarImage != null) {
                    RelativeLayout nickNameLayout = (RelativeLayout) view.findViewById(R.id.nickNameLayout);
                    if (nickNameLayout != null) {
                        TextView descText = (TextView) view.findViewById(R.id.txt_des);
                        if (descText != null) {
                            TextView idText = (TextView) view.findViewById(R.id.txt_id);
                            if (idText != null) {
                                TextView nicknameText = (TextView) view.findViewById(R.id.txt_nickname);
                                if (nicknameText != null) {
                                    UserMedalView medalView = (UserMedalView) view.findViewById(R.id.userMedalView);
                                    if (medalView != null) {
                                        // The root must be a RelativeLayout; otherwise the cast
                                        // throws ClassCastException even though every child was
                                        // found.
                                        return new UserCardBinding((RelativeLayout) view, followButton, hotLayout, avatarImage, nickNameLayout, descText, idText, nicknameText, medalView);
                                    } else {
                                        throw new NullPointerException("Missing required view with ID: ".concat("userMedalView"));
                                    }
                                } else {
                                    // Example: if only txt_nickname is absent, the six earlier
                                    // checks pass and this throws Missing required view with ID:
                                    // txtNickname.
                                    throw new NullPointerException("Missing required view with ID: ".concat("txtNickname"));
                                }
                            } else {
                                throw new NullPointerException("Missing required view with ID: ".concat("txtId"));
                            }
                        } else {
                            throw new NullPointerException("Missing required view with ID: ".concat("txtDes"));
                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat("nickNameLayout"));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat("img"));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat("hotParent"));
            }
        } else {
            // Messages carry camel-case names, not resource names: btn_follow is reported as
            // btnFollow and txt_des as txtDes, while hotParent and img keep their own spelling.
            throw new NullPointerException("Missing required view with ID: ".concat("btnFollow"));
        }
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
