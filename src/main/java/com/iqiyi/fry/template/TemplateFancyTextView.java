/*
 * Text view subclass that adds a public flag and an empty nested config type. Its constructors
 * chain down to the three-argument super call, and drawing is left entirely to the parent class.
 */
package com.iqiyi.fry.template;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TemplateFancyTextView extends AppCompatTextView {
	
	public boolean fancyEnabled = true;
	
	public static class TextConfig {
	}
	

	public TemplateFancyTextView(Context context) {
		this(context, null);
	}

	public TemplateFancyTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TemplateFancyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	/**
	 * Passing null does nothing.
	 */
	public void setTextConfig(TextConfig config) {
		// Any non-null config fails with a NullPointerException.
		if (config != null) {
			throw null;
		}
	}


	@Override public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
