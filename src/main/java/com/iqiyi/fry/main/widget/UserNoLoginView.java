/*
 * Header shown to a signed-out visitor. The constructor inflates user_no_login_layout into this
 * view, finds its six child views by ID in a fixed order, and builds a CardOverlayBinding from
 * them; if any view is missing, it throws with that ID's name. Once bound, it sets a dark
 * background, loads the default portrait into the icon, and attaches throttled click handlers to
 * the title and subtitle texts. itemClick is a callback slot that other code sets and reads
 * through its accessors.
 */
package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.helper.AppHelperKt;
import app.profile.header.GuestAvatarClickHandler;
import app.profile.header.GuestBannerClickHandler;
import app.profile.header.GuestThumbnailLoader;
import app.ui.binding.CardOverlayBinding;
import common.view.ViewUtils2;

import com.iqiyi.jiandan.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import kotlin.Unit;

public final class UserNoLoginView extends ConstraintLayout {
	/**
	 * Assigned only after every lookup succeeds; a failed lookup throws out of the constructor, so
	 * the field is set once construction finishes.
	 */
	public CardOverlayBinding binding;
	/**
	 * No-argument callback that this class only stores; it stays null until setItemClick is
	 * called.
	 */
	public kotlin.jvm.functions.Function0<Unit> itemClick;

	public final CircleCrop transitionOptions = new CircleCrop();
	public final RequestBuilder<Drawable> portraitRequest =
			(RequestBuilder<Drawable>) com.bumptech.glide.Glide.with(getContext()).load(Integer.valueOf(R.drawable.default_portrait_blackbg)).circleCrop();

	public final DrawableTransitionOptions crossFade = DrawableTransitionOptions.withCrossFade();

	public final kotlin.jvm.functions.Function0<Unit> getItemClick() {
		return this.itemClick;
	}

	public final void setItemClick(kotlin.jvm.functions.Function0<Unit> itemClick) {
		this.itemClick = itemClick;
	}

	public UserNoLoginView(Context context) {
		this(context, (AttributeSet)null);
	}

	public UserNoLoginView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserNoLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflating with this view as root adds the layout's views as its children, so the lookups
		// below search this view.
		LayoutInflater.from(this.getContext()).inflate(R.layout.user_no_login_layout, this);
		// Lookups are nested, so the first missing ID in this order is the one named. For example,
		// if empty_userIv is absent, emptyDivide, emptyGuidelineHeader and emptyHeaderBgIv are
		// found and the message names "emptyUserIv".
		View emptyDivide = this.findViewById(R.id.empty_divide);
		String id;
		if (emptyDivide != null) {
			View emptyGuidelineHeader = this.findViewById(R.id.empty_guidelineHeader);
			if (emptyGuidelineHeader != null) {
				ImageView emptyHeaderBgIv = (ImageView)this.findViewById(R.id.empty_headerBgIv);
				if (emptyHeaderBgIv != null) {
					ImageView emptyUserIv = (ImageView)this.findViewById(R.id.empty_userIv);
					if (emptyUserIv != null) {
						TextView emptyUserLogin = (TextView)this.findViewById(R.id.empty_user_login);
						if (emptyUserLogin != null) {
							TextView emptyUserRegister = (TextView)this.findViewById(R.id.empty_user_register);
							if (emptyUserRegister != null) {
								// The found views go in by position, in lookup order, with this
								// view as root.
								this.binding = new CardOverlayBinding(this, emptyDivide, emptyGuidelineHeader, emptyHeaderBgIv, emptyUserIv, emptyUserLogin, emptyUserRegister);
								// The background, the image load and the listeners all come after
								// the binding is built, because each one reads a view from it or
								// runs only once every view is found.
								this.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.background_dark_5));
								AppHelperKt.loadImageRes(this.binding.icon, R.drawable.default_portrait_blackbg,
										new GuestThumbnailLoader(this));
								// subtitleText gets GuestAvatarClickHandler and titleText gets
								// GuestBannerClickHandler; both handlers are built around this
								// view.
								ViewUtils2.setThrottleClick$default(this.binding.subtitleText, 0L, new GuestAvatarClickHandler(this), 1);
								ViewUtils2.setThrottleClick$default(this.binding.titleText, 0L, new GuestBannerClickHandler(this), 1);
								// This return is what skips the throw below; leaving the nest any
								// other way means a lookup failed.
								return;
							}

							// Reached when emptyUserRegister is null. It needs no else, because
							// the if above always returns.
							id = "emptyUserRegister";
						} else {
							id = "emptyUserLogin";
						}
					} else {
						id = "emptyUserIv";
					}
				} else {
					id = "emptyHeaderBgIv";
				}
			} else {
				id = "emptyGuidelineHeader";
			}
		} else {
			id = "emptyDivide";
		}

		// id is always assigned when control gets here, since each failed lookup's branch sets it.
		throw new NullPointerException("Missing required view with ID: " + id);
	}
}
