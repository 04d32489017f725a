/*
 * Inflates a message list item and exposes its children: a description, a circular icon, a red dot
 * view, and time, title, type and number text views. inflate builds the layout and attaches it to
 * parent only on request. It then looks up each child and throws on the first one that is absent;
 * the constructor just stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.widget.ImageCircleView;
import com.iqiyi.jiandan.R;

public final class MessageItemBinding2 implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView descView;

    public final ImageCircleView iconView;

    public final View redHotView;

    public final TextView timeView;

    public final TextView titleView;

    public final TextView typeView;

    public final TextView numView;

    public MessageItemBinding2(ConstraintLayout rootView,
                               TextView descView, ImageCircleView iconView, View redHotView, TextView timeView, TextView titleView, TextView typeView, TextView numView) {
        this.rootView = rootView;
        this.descView = descView;
        this.iconView = iconView;
        this.redHotView = redHotView;
        this.timeView = timeView;
        this.titleView = titleView;
        this.typeView = typeView;
        this.numView = numView;
    }

    public static MessageItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies LayoutParams; the view is added below
        // only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.message_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // Lookups run in this fixed order, so when several views are missing the exception names
        // the earliest; e.g. a layout lacking both message_time and txt_num reports messageTime.
        TextView descView = (TextView) root.findViewById(R.id.message_desc);
        if (descView == null) {
            // The message uses camel-case names rather than the resource IDs, so a missing
            // message_desc is reported as messageDesc.
            throw new NullPointerException("Missing required view with ID: ".concat("messageDesc"));
        }
        ImageCircleView iconView = (ImageCircleView) root.findViewById(R.id.message_icon);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("messageIcon"));
        }
        View redHotView = root.findViewById(R.id.messageRedHot);
        if (redHotView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("messageRedHot"));
        }
        TextView timeView = (TextView) root.findViewById(R.id.message_time);
        if (timeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("messageTime"));
        }
        TextView titleView = (TextView) root.findViewById(R.id.message_title);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("messageTitle"));
        }
        TextView typeView = (TextView) root.findViewById(R.id.message_type);
        if (typeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("messageType"));
        }
        TextView numView = (TextView) root.findViewById(R.id.txt_num);
        if (numView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("txtNum"));
        }

        // The root cast requires the layout's top element to be a ConstraintLayout; otherwise
        // ClassCastException is thrown after all child checks pass.
        return new MessageItemBinding2((ConstraintLayout) root, descView, iconView, redHotView, timeView, titleView, typeView, numView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
