/*
 * Builds the rotation label when its lazy value is first read: a full-width, wrap-height TextView
 * at the top of the frame.
 */
package com.iqiyi.fry.edit.mask;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RotationLabelFactory extends Lambda implements Function0 {


  @NonNull
  public final JDBaseVideoMaskView owner;

  @Override
  public Object invoke() {
    TextView label = new AppCompatTextView(this.owner.getContext());
    // Centred gravity with gravity-based alignment and light grey 18 sp text.
    label.setGravity(17);
    label.setTextAlignment(1);
    label.setTextColor(Color.parseColor("#cccccc"));
    ((TextView)label).setTextSize(2, 18.0F);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1,
            -2);
    // Places the label at the top of the FrameLayout.
    layoutParams.gravity = 48;
    label.setLayoutParams((android.view.ViewGroup.LayoutParams)layoutParams);
    return ((TextView)label);
  }


  /**
   * Arity 0 matches the no-argument invoke of Function0.
   */
  public RotationLabelFactory(@NonNull JDBaseVideoMaskView owner) {
    super(0);
    this.owner = owner;
  }
}
