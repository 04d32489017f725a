/*
 * A vertical, horizontally centered item that shows a round avatar above a nickname. Construction
 * first builds a circle-cropped request for the default portrait, then inflates the item layout
 * into this view. It binds the two children and fills them with the all-following label and icon.
 * setFollowingUser later replaces both with a user's nickname and remote avatar. The avatar loads
 * with the portrait request as its thumbnail and gets the same circle crop.
 */
package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.iqiyi.fry.ui.widget.JDTextView;
import com.iqiyi.jiandan.R;

import app.helper.AppHelperKt;
import app.profile.header.CircleCropTransformLoader;
import app.user.model.Follower;
import app.ui.binding.JDTextItemBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FollowingUserView extends LinearLayout {

    public JDTextItemBinding binding;
    /**
     * One instance is shared by the placeholder request and every avatar request that
     * CircleCropRequest adjusts.
     */
    public final CircleCrop circleCrop = new CircleCrop();
    /**
     * Built once per view in the constructor and reused as the thumbnail of each avatar load.
     */
    public final RequestBuilder<Drawable> placeholderRequest;

    public FollowingUserView(Context context) {
        this(context, null);
    }

    public final void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // attachToRoot true adds the inflated children directly to this layout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.following_user_list_item, this, true);
        ImageView iconView = (ImageView) findViewById(R.id.followingUserIv);
        String missingId;
        if (iconView != null) {
            JDTextView nicknameView = (JDTextView) findViewById(R.id.followingUserNicknameTv);
            if (nicknameView != null) {
                this.binding = new JDTextItemBinding(this, iconView, nicknameView);
                binding.text.setText(R.string.all_following_user);
                JDTextItemBinding all = this.binding;
                ImageView icon = all.icon;
                // The starting icon is a local drawable, shown until setFollowingUser supplies a
                // real user.
                AppHelperKt.loadImageResource(icon, R.drawable.attention_icon_all, CircleCropTransformLoader.INSTANCE);
                return;
            }
            missingId = "followingUserNicknameTv";
        } else {
            missingId = "followingUserIv";
        }
        // Reached only when a child is missing. The message names the first missing ID, and the
        // icon is checked before the nickname.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final void setFollowingUser(Follower followingUserItem) {
        JDTextItemBinding userInfo = this.binding;
        // Needs the binding that initView creates, which every constructor path provides. A null
        // follower throws at this field access.
        userInfo.text.setText(followingUserItem.nickname);

        JDTextItemBinding icon = this.binding;
        ImageView followingUserIv = icon.icon;
        // A fresh CircleCropRequest per call; it reads the outer view's placeholderRequest and
        // circleCrop.
        AppHelperKt.loadImageUrl(followingUserIv, followingUserItem.icon, new CircleCropRequest());
    }

    public FollowingUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowingUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Glide.with(View) scopes the request to the Activity or Fragment hosting this view. The
        // request is only built here, not started.
        placeholderRequest = Glide
            .with(this).load(R.drawable.default_portrait_blackbg)
            .transform(circleCrop);

        initView(context);
    }

    public FollowingUserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        placeholderRequest = Glide
            .with(this).load(R.drawable.default_portrait_blackbg)
            .transform(circleCrop);

        initView(context);
    }

    /**
     * The circle-cropped icon request.
     */
    private final class CircleCropRequest extends Lambda<RequestBuilder<Drawable>> implements Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {

        @Override
        public RequestBuilder<Drawable> invoke(RequestBuilder<Drawable> $receiver) {
            // Takes the avatar's RequestBuilder and adds the placeholder as a thumbnail, shown
            // until the full image arrives. It then circle-crops the result.
            RequestBuilder<Drawable> circleCropIcon =
                $receiver.thumbnail(placeholderRequest)
                    .transform(circleCrop);

            return circleCropIcon;
        }

        CircleCropRequest() {
            // Arity 1: invoke takes the request to adjust.
            super(1);
        }
    }
}
