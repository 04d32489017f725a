/*
 * Lazily builds the binding for the cloud empty-result view. invoke inflates the empty layout into
 * that view and finds the feedback text, a guideline and the message text, checking each in turn.
 * The first missing one throws a NullPointerException with its name, so a layout change that drops
 * an ID fails on first use of the binding.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.iqiyi.jiandan.R;

import app.ui.binding.TwoTextGuidelineBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CloudEmptyViewBindingInitializer extends Lambda implements Function0 {
    public final MediaPickerCloudEmptyView cloudEmptyView;

    public CloudEmptyViewBindingInitializer(MediaPickerCloudEmptyView cloudEmptyView) {
        super(0);
        this.cloudEmptyView = cloudEmptyView;
    }

    @Override
    public final Object invoke() {
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.cloudEmptyView.getContext());
        MediaPickerCloudEmptyView viewGroup = this.cloudEmptyView;
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with the view as parent makes the layout's children its own, so findViewById
        // on viewGroup finds them.
        layoutInflaterFrom.inflate(R.layout.media_picker_cloud_empty_layout, viewGroup);
        TextView titleText = (TextView) viewGroup.findViewById(R.id.feedback);
        if (titleText != null) {
            Guideline guideline = (Guideline) viewGroup.findViewById(R.id.line);
            if (guideline != null) {
                TextView subtitleText = (TextView) viewGroup.findViewById(R.id.txt);
                if (subtitleText != null) {
                    // The feedback view is passed as titleText and the txt view as subtitleText,
                    // matching how MediaPickerCloudEmptyView uses them: a click handler on the
                    // first and the no-result message on the second.
                    return new TwoTextGuidelineBinding(this.cloudEmptyView, titleText, guideline, subtitleText);
                }
                throw new NullPointerException("Missing required view with ID: ".concat("txt"));
            }
            throw new NullPointerException("Missing required view with ID: ".concat("line"));
        }
        throw new NullPointerException("Missing required view with ID: ".concat("feedback"));
    }
}
