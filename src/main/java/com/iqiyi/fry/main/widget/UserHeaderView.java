/*
 * Profile header that inflates its layout through a lazily built ProfileBinding and attaches
 * throttled click handlers to its buttons, counters, avatar and data-center block during
 * construction. Each handler receives the header itself, so it can reach the state kept here:
 * relation, userProfile, isMine and followEnabled. The two static lambdas copy a user's uid to the
 * clipboard. showFollowBtn$default records a new follow relation and restyles a follow button to
 * match it.
 */
package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.helper.AppHelperKt;
import app.profile.header.AvatarClickAction;
import app.profile.header.ChatClickAction;
import app.profile.header.DataCenterClickHandler;
import app.profile.header.EditIntroClickAction;
import app.profile.header.EditLabelClickAction;
import app.profile.header.EditProfileClickHandler;
import app.profile.header.FansClickHandler;
import app.profile.header.FollowLoginClickAction;
import app.profile.header.FollowingClickHandler;
import app.profile.header.HotSearchClickHandler;
import app.profile.header.ThumbUpClickHandler;
import app.user.model.UserInfo2;
import app.user.model.UserInfoVO;
import app.ui.binding.ProfileBinding;
import common.view.ViewUtils2;

import com.iqiyi.fry.user.information.widget.BubbleView;
import com.iqiyi.jiandan.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class UserHeaderView extends ConstraintLayout {
	/**
	 * Holds a BindingInflater; the first getValue runs the inflation, and each later call returns
	 * the same ProfileBinding.
	 */
	public final Lazy bindingLazy = LazyKt.lazy(new BindingInflater(this));
	/**
	 * Field initializers run after the ConstraintLayout constructor and before the constructor
	 * body, so getContext already returns a Context here. The request loads the default portrait
	 * and circle-crops it.
	 */
	public final RequestBuilder<Drawable> portraitRequest =
			(RequestBuilder<Drawable>) com.bumptech.glide.Glide.with(getContext()).load(Integer.valueOf(R.drawable.default_portrait_blackbg)).circleCrop();
	public final CircleCrop transitionOptions = new CircleCrop();

	public final DrawableTransitionOptions crossFade = DrawableTransitionOptions.withCrossFade();

	/**
	 * Copied from the binding in the constructor, so callers get the bubble through
	 * getBubbleRejectInfo without going through getBinding.
	 */
	public final BubbleView bubbleRejectInfo;

	public boolean followEnabled = true;

	public final ProfileBinding getBinding() {
		return (ProfileBinding)this.bindingLazy.getValue();
	}

	public final BubbleView getBubbleRejectInfo() {
		return bubbleRejectInfo;
	}

	/**
	 * Relation data for the shown user; showFollowBtn$default overwrites its relation value
	 * whenever this field is non-null.
	 */
	public UserInfo2 relation;

	public UserInfoVO userProfile;

	/** Whether the header shows the signed-in user's own profile; UserInfoFragment sets it as it binds. */
	public boolean isMine;

	public UserHeaderView(Context context) {
		this(context, null);
	}

	public UserHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This is the first getBinding call, so the layout is inflated here; a missing view ID
		// throws and aborts construction of the header.
		bubbleRejectInfo = getBinding().bubbleRejectInfo;
		// Every clickable part gets a throttled listener built around this header. These calls
		// must follow inflation, because each one reads a view from the binding.
		ViewUtils2.setThrottleClick$default(getBinding().editProfile, 0L, new EditProfileClickHandler(this), 1);
		ViewUtils2.setThrottleClick$default(getBinding().thumbUpCount, 0L, new ThumbUpClickHandler(this), 1);
		ViewUtils2.setThrottleClick$default(getBinding().followingCount, 0L, new FollowingClickHandler(this), 1);
		ViewUtils2.setThrottleClick$default(getBinding().followerCount, 0L, new FansClickHandler(this), 1);
		ViewUtils2.setThrottleClick$default(getBinding().followBtn, 0L, new FollowLoginClickAction(this), 1);
		ViewUtils2.setThrottleClick$default(getBinding().privateChat, 0L, new ChatClickAction(this), 1);
		ViewUtils2.setThrottleClick$default(getBinding().userIv, 0L, new AvatarClickAction(this), 1);
		ViewUtils2.setThrottleClick$default(getBinding().selfIntro, 0L, new EditIntroClickAction(this), 1);
		ViewUtils2.setThrottleClick$default(getBinding().addProfile, 0L, new EditLabelClickAction(this), 1);
		ViewUtils2.setThrottleClick$default(getBinding().dataCenterToHotList, 0L, new HotSearchClickHandler(this), 1);
		ViewUtils2.setThrottleClick$default(getBinding().dataCenter, 0L, new DataCenterClickHandler(this), 1);
	}

	/**
	 * Turns the given UserInfoVO's uid into a string, copies it to the clipboard using userIdTv's
	 * Context, and shows a short toast. It returns true in every case.
	 */
	public static final boolean showData$lambda$1(UserHeaderView this$0, UserInfoVO $user, View it) {
		Context context = this$0.getBinding().userIdTv.getContext();
		AppHelperKt.copyToClipboard(context, String.valueOf($user.uid));
		Toast.makeText(this$0.getBinding().userIdTv.getContext(), "ID复制成功", 0).show();
		return true;
	}

	/**
	 * Same steps as the lambda above, but the uid comes from a UserInfo2, so either user model can
	 * back the ID view.
	 */
	public static final boolean showRelationInfo$lambda$5(UserHeaderView this$0, UserInfo2 $user, View it) {
		Context context = this$0.getBinding().userIdTv.getContext();
		AppHelperKt.copyToClipboard(context, String.valueOf($user.uid));
		Toast.makeText(this$0.getBinding().userIdTv.getContext(), "ID复制成功", 0).show();
		return true;
	}

	// Bit 2 of the mask means no button was passed, so the header's own follow button is used.
	public static void showFollowBtn$default(UserHeaderView headerView, int relation, TextView btn, int mask) {
		if ((mask & 2) != 0) {
			btn = headerView.getBinding().followBtn;
		}

		// The stored relation is updated before the button is restyled; if no relation object is
		// held, only the button changes.
		UserInfo2 relationInfo = headerView.relation;
		if (relationInfo != null) {
			relationInfo.relation = relation;
		}

		// Values 0 and 1 both show the follow text on the follow background; 2 shows following,
		// and 3 shows follow-each, both on the following background. For example, relation 3 sets
		// action_follow_each with bg_following_btn. Any other value leaves the button's text and
		// background as they were, while the stored relation still takes the new value.
		switch(relation) {
			case 0:
				btn.setText(R.string.action_follow);
				btn.setBackgroundResource(R.drawable.bg_follow_btn);
				break;
			case 1:
				btn.setText(R.string.action_follow);
				btn.setBackgroundResource(R.drawable.bg_follow_btn);
				break;
			case 2:
				btn.setText(R.string.action_following);
				btn.setBackgroundResource(R.drawable.bg_following_btn);
				break;
			case 3:
				btn.setText(R.string.action_follow_each);
				btn.setBackgroundResource(R.drawable.bg_following_btn);
				break;
		}

	}
}
