/*
 * Builds the binding for TempleteLoadView on first use by inflating the load layout into that
 * view. It collects the progress view, the percent text and the message text into a
 * CircularProgressBinding, and throws if any of them is missing.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.view.LayoutInflater;
import android.widget.TextView;

import app.ui.binding.CircularProgressBinding;

import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TempleteLoadViewBindingLazy extends Lambda implements Function0
{

    public final TempleteLoadView loadView;

    public TempleteLoadViewBindingLazy(final TempleteLoadView loadView) {
        super(0);
        this.loadView = loadView;
    }

    @Override
    public final CircularProgressBinding invoke() {
        LayoutInflater inflater = LayoutInflater.from(loadView.getContext());
        TempleteLoadView root = loadView;
        // Holds the name of the view being looked up, updated before each check, so the exception
        // at the end names the first one not found; the order is progress, percent text, message.
        String missingId;
        if (root != null) {
            // With the view as root, the inflated children are attached to it, so findViewById
            // below searches them.
            inflater.inflate(R.layout.templete_load_view_layout, root);
            CircularProgressView progressView = (CircularProgressView)root.findViewById(R.id.sv_progress);
            missingId = "svProgress";
            if (progressView != null) {
                TextView percentText = (TextView)root.findViewById(R.id.sv_progress_text);
                missingId = "svProgressText";
                if (percentText != null) {
                    TextView messageText = (TextView) root.findViewById(R.id.tit_text);
                    missingId = "titText";
                    if (messageText != null) {

                        return new CircularProgressBinding(root, progressView, percentText, messageText);
                    }
                }
            }
        }
        else {
            // Reached only when loadView is null; the message names the inflation parent.
            throw new NullPointerException("parent");
        }

        throw (new  NullPointerException("Missing required view with ID: ".concat(missingId)));
    }
}
