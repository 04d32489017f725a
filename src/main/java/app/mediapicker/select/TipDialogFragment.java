/*
 * Shows a small tip dialog with either two buttons or one button, configured entirely through
 * fragment arguments. onCreate copies the button texts, colors, title and single-button flag into
 * fields, with empty or false as the default for each missing value. onCreateView inflates the
 * layout and binds its four text views, failing at once if any of them is absent. onViewCreated
 * applies the stored fields to those views and wires the clicks, and every button dismisses the
 * dialog before it notifies the listener set through setListener, if there is one.
 */
package app.mediapicker.select;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.feed.share.SafeDialogFragment;
import app.ui.binding.FourTextBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TipDialogFragment extends SafeDialogFragment {
    /**
     * Optional; while it is null, button clicks only dismiss the dialog.
     */
    public TipDialogListener listener;
    /**
     * Assigned in onCreateView and read in onViewCreated, so it is null until the view has been
     * created.
     */
    public FourTextBinding binding;

    /**
     * These argument-backed values are reset and reloaded on every onCreate, so a recreated
     * fragment always reflects its current arguments.
     */
    public String leftText = "";
    public String rightText = "";
    public String leftColor = "";
    public String rightColor = "";
    public CharSequence titleText = "";
    public boolean showSingle = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called in onCreate, before the dialog is built, which is when a DialogFragment style and
        // its no-title flag take effect.
        setStyle(STYLE_NO_TITLE, R.style.JDProgress);

        // Resetting first means a null arguments bundle leaves empty strings instead of values
        // from an earlier creation.
        this.leftText = "";
        this.rightText = "";
        this.leftColor = "";
        this.rightColor = "";
        this.titleText = "";
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing key makes getString return null, which is then replaced by an empty
            // string.
            String string = arguments.getString("leftString");
            this.leftText = string != null ? string : "";
        }
        Bundle arguments2 = this.getArguments();
        if (arguments2 != null) {
            String string2 = arguments2.getString("rightString");
            this.rightText = string2 != null ? string2 : "";
        }
        Bundle arguments3 = this.getArguments();
        if (arguments3 != null) {
            String string3 = arguments3.getString("leftColor");
            this.leftColor = string3 != null ? string3 : "";
        }
        Bundle arguments4 = this.getArguments();
        if (arguments4 != null) {
            String string4 = arguments4.getString("rightColor");
            this.rightColor = string4 != null ? string4 : "";
        }
        Bundle arguments5 = this.getArguments();
        if (arguments5 != null) {
            CharSequence charSequence = arguments5.getCharSequence("titleString");
            this.titleText = charSequence != null ? charSequence : "";
        }
        Bundle arguments6 = this.getArguments();
        // A missing bundle and a missing key both give false, so the two-button layout is the
        // default.
        this.showSingle = arguments6 == null ? false : arguments6.getBoolean("showSingle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view = inflater.inflate(R.layout.jd_common_tip_dialog, container, false);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView describe = (TextView) view.findViewById(R.id.describe);
        TextView retry = (TextView) view.findViewById(R.id.retry);
        TextView third = (TextView) view.findViewById(R.id.third);
        // Builds a bit mask of the missing views, with cancel as 1, describe as 2, retry as 4 and
        // third as 8; for example, if describe and third are missing, the mask is 2 | 8 = 10.
        int id = 0;
        if (cancel == null) id |= 1;

        int id1 = id;
        if (describe == null) {
            id1 = id | 2;
        }

        int id2 = id1;
        if (retry == null) {
            id2 = id1 | 4;
        }

        int id3 = id2;
        if (third == null) {
            id3 = id2 | 8;
        }

        // Only a mask of zero builds the binding, and the inflated root is cast to LinearLayout,
        // so the layout's root view has to be one.
        if (id3 == 0) {
            this.binding = new FourTextBinding((LinearLayout) view, cancel, describe, retry, third);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");

            LinearLayout root = binding.root;
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            return root;
        } else {
            // The first missing view (lowest bit) is reported
            String name = "Missing required view with ID: ";
            // The trailing-zero count is the index of the lowest set bit: a mask of 10 gives 1, so
            // the message names describe.
            switch (Integer.numberOfTrailingZeros(id3)) {
                case 0:
                    name = name + "cancel";
                    break;
                case 1:
                    name = name + "describe";
                    break;
                case 2:
                    name = name + "retry";
                    break;
                case 3:
                    name = name + "third";
                default:
                    break;
            }

            // Throwing here, instead of returning a partly bound view, makes a mismatched layout
            // fail at inflation and not later in onViewCreated.
            throw new NullPointerException(name);
        }
    }

    /**
     * Runs each time the dialog starts. It stops touches outside the dialog from dismissing it and
     * sizes the window to wrap its content, and it skips each step when there is no dialog or no
     * window.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        Dialog dialog2 = getDialog();

        if (dialog2 != null) {
            Window window = dialog2.getWindow();

            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);

        // The title goes into secondText in both modes.
        binding.secondText.setText(titleText);
        // In single mode the two side buttons are hidden, and only the fourth view is shown,
        // labelled with rightText; leftText and both colors are not used in this mode.
        if (showSingle) {
            View first = binding.firstText;
            Intrinsics.checkNotNullExpressionValue(first, "binding.cancel");
            first.setVisibility(View.GONE);
            View second = binding.thirdText;
            Intrinsics.checkNotNullExpressionValue(second, "binding.retry");
            second.setVisibility(View.GONE);
            View third = binding.fourthText;
            Intrinsics.checkNotNullExpressionValue(third, "binding.third");
            third.setVisibility(View.VISIBLE);
            binding.fourthText.setText(rightText);
        } else {
            binding.firstText.setText(leftText);
            binding.thirdText.setText(rightText);
            // Colors are applied only when they are non-empty; Color.parseColor throws
            // IllegalArgumentException on any string it cannot parse.
            if (!TextUtils.isEmpty(leftColor)) {
                binding.firstText.setBackgroundColor(Color.parseColor(leftColor));
            }
            if (!TextUtils.isEmpty(rightColor)) {
                binding.thirdText.setBackgroundColor(Color.parseColor(rightColor));
            }
            View first = binding.firstText;
            Intrinsics.checkNotNullExpressionValue(first, "binding.cancel");
            first.setVisibility(View.VISIBLE);
            View second = binding.thirdText;
            Intrinsics.checkNotNullExpressionValue(second, "binding.retry");
            second.setVisibility(View.VISIBLE);
            View third = binding.fourthText;
            Intrinsics.checkNotNullExpressionValue(third, "binding.third");
            third.setVisibility(View.GONE);
        }
        // Click listeners are attached to all three buttons in both modes; a button hidden with
        // GONE cannot receive the click.
        binding.firstText.setOnClickListener(view1 -> handleCancelClick(this, view1));
        binding.thirdText.setOnClickListener(view2 -> handleConfirmClick(this, view2));
        binding.fourthText.setOnClickListener(view3 -> handleExtraClick(this, view3));
    }

    /**
     * Dismisses first, then calls onCancel if a listener is set; the view argument is not used.
     */
    public static final void handleCancelClick(TipDialogFragment dialogFragment, View view) {
        dialogFragment.dismiss();
        TipDialogListener tipDialogListener = dialogFragment.listener;
        if (tipDialogListener != null) {
            tipDialogListener.onCancel();
        }
    }

    public static final void handleConfirmClick(TipDialogFragment dialogFragment, View view) {
        dialogFragment.dismiss();
        TipDialogListener tipDialogListener = dialogFragment.listener;
        if (tipDialogListener != null) {
            tipDialogListener.onConfirm();
        }
    }

    /**
     * The single-mode button also reports onConfirm, just like the right button, so a listener
     * cannot tell the two apart.
     */
    public static final void handleExtraClick(TipDialogFragment dialogFragment, View view) {
        dialogFragment.dismiss();
        TipDialogListener tipDialogListener = dialogFragment.listener;
        if (tipDialogListener != null) {
            tipDialogListener.onConfirm();
        }
    }

    /**
     * Returns this so it can be chained after construction; a null argument fails the check, so
     * this method cannot clear the listener.
     */
    public final TipDialogFragment setListener(TipDialogListener tipDialogListener) {
        Intrinsics.checkNotNullParameter(tipDialogListener, "onclickButtonListener");
        this.listener = tipDialogListener;
        return this;
    }

    /**
     * onConfirm is called for the right button and the single button, and onCancel for the left
     * button.
     */
    public interface TipDialogListener {
        void onConfirm();

        void onCancel();
    }
}
