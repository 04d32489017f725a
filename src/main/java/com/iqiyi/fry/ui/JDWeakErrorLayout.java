package com.iqiyi.fry.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.ui.binding.ViewTextBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The compact error state of the editor's panels and lists: the no-network icon over one line of
 * text, centred. A tap anywhere on it calls retry.
 */
public final class JDWeakErrorLayout extends FrameLayout {
    public final ViewTextBinding binding;
    public Function0<Unit> retry;

    public JDWeakErrorLayout(Context context) {
        this(context, null);
    }

    public JDWeakErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.emptystate_nonet);
        TextView text = new TextView(context);
        text.setText(R.string.network_error);
        text.setTextColor(0xFF999999);
        column.addView(image);
        column.addView(text);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        binding = new ViewTextBinding(this, image, text, text);
        setOnClickListener(view -> {
            if (retry != null) {
                retry.invoke();
            }
        });
    }
}
