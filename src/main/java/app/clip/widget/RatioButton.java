/*
 * Button row with an arrow, a label and a preview icon that flips an expanded flag on every click.
 * When the arrow is not fixed, it turns 180 degrees while expanded. The constructor inflates the
 * layout and throws if any of the three child views is missing.
 */
package app.clip.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.helper.AppHelperKt;
import app.ui.binding.IconLabelBinding;
import common.view.ViewUtils2;

public final class RatioButton extends LinearLayout {
	public IconLabelBinding binding;
	public boolean fixedArrow = true;
	public boolean expanded;

	/**
	 * The rotation follows expand only when fixedArrow is false; fixedArrow defaults to true, so
	 * by default only the flag changes.
	 */
	private final void setUp(boolean expand) {
		this.expanded = expand;
		if (!this.fixedArrow) {
			ImageView arrowIcon = this.binding.leftIcon;
			arrowIcon.setRotation(expand ? 180.0F : 0.0F);
		}

	}

	public final void setText(CharSequence value) {
		this.binding.labelText.setText(value);
	}

	public final void setText(int resId) {
		this.binding.labelText.setText(resId);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
	}

	@Override
	public boolean performClick() {
		// The flag flips before super.performClick, so the click listener already sees the new
		// state.
		this.setUp(this.expanded ^ true);
		return super.performClick();
	}

public final void setFixedArrow(boolean fixedArrow) {this.fixedArrow = fixedArrow;}

public RatioButton( Context context) {
		super(context, null, 0);
		LayoutInflater inflater = ViewUtils2.layoutInflater(this);
		inflater.inflate(R.layout.jd_ok_ratio_button, this);
		// Views are looked up in order, with missingId naming the one being sought, so the
		// exception reports the first view that is absent.
		int viewId = R.id.ratioArrowIv;
		String missingId = "ratioArrowIv";
		View view = this.findViewById(viewId);
		if (view != null) {
			ImageView arrowIcon = (ImageView)view;
			viewId = R.id.ratioDesc;
			missingId = "ratioDesc";
			view = this.findViewById(viewId);
			if (view != null) {
				TextView descText = (TextView)view;
				viewId = R.id.ratioPreviewIv;
				missingId = "ratioPreviewIv";
				view = this.findViewById(viewId);
				if (view != null) {
					ImageView previewIcon = (ImageView)view;
					IconLabelBinding newBinding = new IconLabelBinding(this, arrowIcon, descText, previewIcon);
					this.binding = newBinding;
					AppHelperKt.loadImageRes(newBinding.rightIcon, R.drawable.oncevideo_icon_screen, null, 2);
					AppHelperKt.loadImageRes(this.binding.leftIcon, R.drawable.oncevideo_icon_down, null, 2);
					// Children are made non-clickable so that every tap reaches this button and
					// its performClick.
					this.binding.leftIcon.setClickable(false);
					this.binding.rightIcon.setClickable(false);
					this.binding.labelText.setClickable(false);
					this.setClickable(true);
					return;
				}
			}
		}

		throw new NullPointerException("Missing required view with ID: " + missingId);
	}
}
