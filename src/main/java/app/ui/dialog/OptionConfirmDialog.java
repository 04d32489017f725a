/*
 * Shows a confirmation dialog with a warning line, a message, an optional checkbox and two
 * buttons, and reports the user's choice through Kotlin function callbacks. Factory.newInstance
 * fills the public fields, which the fragment callbacks read later. onCreateDialog wraps the show
 * listener, onCreateView inflates the layout and stores the binding, onStart applies window
 * settings, and onViewCreated copies the texts into the views and wires both buttons to one shared
 * click handler. That handler depends on the binding from onCreateView and fetches the dialog
 * again when a button is pressed.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.fry.publish.JDCheckedLabel;
import com.iqiyi.fry.ui.widget.JDIconButton;
import com.iqiyi.jiandan.R;

import java.util.Objects;

import app.ui.binding.CheckedLabelBinding;
import app.feed.share.SafeDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OptionConfirmDialog extends SafeDialogFragment {

    /**
     * Shared factory instance to pass as the first argument of Factory.newInstance.
     */
    public static final Factory FACTORY = new Factory(null);

    public static final class Factory {


        public Factory(DefaultConstructorMarker marker) {
        }

        // Each set bit of defaultsMask replaces the matching argument by its default value.
        public static OptionConfirmDialog newInstance(Factory factory, CharSequence warningText, CharSequence message,
                CharSequence negativeText, Function1<? super Dialog, Unit> negativeListener,
                CharSequence positiveText, Function1<? super Dialog, Unit> positiveListener,
                boolean checkOptionVisible, boolean checked, CharSequence checkOptionText,
                Function1<? super Boolean, Unit> checkedChangeListener, boolean dismissOnClick,
                boolean canceledOnTouchOutside, DialogInterface.OnShowListener showListener, int defaultsMask) {
            // The 0x2 bit has no branch, so message is always used as passed. For example, a mask
            // of 0x1801 clears warningText and showListener and sets canceledOnTouchOutside to
            // true, which differs from that field's own default of false.
            if ((defaultsMask & 1) != 0) {
                warningText = null;
            }
            if ((defaultsMask & 4) != 0) {
                negativeText = null;
            }
            if ((defaultsMask & 8) != 0) {
                negativeListener = null;
            }
            if ((defaultsMask & 0x10) != 0) {
                positiveText = null;
            }
            if ((defaultsMask & 0x20) != 0) {
                positiveListener = null;
            }
            if ((defaultsMask & 0x40) != 0) {
                checkOptionVisible = true;
            }
            if ((defaultsMask & 0x80) != 0) {
                checked = false;
            }
            if ((defaultsMask & 0x100) != 0) {
                checkOptionText = null;
            }
            if ((defaultsMask & 0x200) != 0) {
                checkedChangeListener = null;
            }
            if ((defaultsMask & 0x400) != 0) {
                dismissOnClick = true;
            }
            if ((defaultsMask & 0x800) != 0) {
                canceledOnTouchOutside = true;
            }
            if ((defaultsMask & 0x1000) != 0) {
                showListener = null;
            }
            // This null check runs after the defaults are applied and before any dialog is built.
            if (factory == null) {
                throw new NullPointerException();
            }
            // Each field is copied as given, so a null text leaves the layout's own text in place
            // when onViewCreated runs.
            OptionConfirmDialog dialog = new OptionConfirmDialog();
            dialog.warningText = warningText;
            dialog.message = message;
            dialog.negativeText = negativeText;
            dialog.negativeListener = negativeListener;
            dialog.positiveText = positiveText;
            dialog.positiveListener = positiveListener;
            dialog.checkOptionVisible = checkOptionVisible;
            dialog.checked = checked;
            dialog.checkOptionText = checkOptionText;
            dialog.checkedChangeListener = checkedChangeListener;
            dialog.dismissOnClick = dismissOnClick;
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            dialog.showListener = showListener;
            return dialog;
        }
    }

    /**
     * Shown in the swapWarningTv view; a null or empty value hides that view.
     */
    public CharSequence warningText = null;
    /**
     * Shown in the swapWarningDetailTv view; a null message keeps the layout's text.
     */
    public CharSequence message = "";
    public CharSequence negativeText = null;
    public Function1<? super Dialog, Unit> negativeListener = null;
    public CharSequence positiveText = null;
    public Function1<? super Dialog, Unit> positiveListener = null;
    /**
     * Decides whether the checkbox is shown and whether its state is reported on the positive
     * click.
     */
    public boolean checkOptionVisible = true;
    /**
     * Initial checkbox state, applied in onViewCreated.
     */
    public boolean checked = false;
    public CharSequence checkOptionText = null;
    /**
     * One handler serves both buttons and tells them apart by view id.
     */
    public final Function1<View, Unit> clickListener;
    public Function1<? super Boolean, Unit> checkedChangeListener = null;
    /**
     * When true, either button dismisses the dialog before its listener runs.
     */
    public boolean dismissOnClick = true;
    public boolean canceledOnTouchOutside = false;
    public DialogInterface.OnShowListener showListener = null;
    /**
     * Set in onCreateView and null until the view exists.
     */
    public CheckedLabelBinding binding;

    public OptionConfirmDialog() {
        // The dismiss runs first, then the listeners. Each listener call gets the dialog through
        // requireNonNull, which throws a NullPointerException if getDialog() returns null at that
        // moment.
        clickListener = (View it) -> {
            if (dismissOnClick) {
                dismissAllowingStateLoss();
            }
            switch (it.getId()) {
                case R.id.positiveBtn: {
                    // The checkbox state goes to checkedChangeListener before positiveListener
                    // runs, and only when the option is visible; the negative button never reports
                    // it.
                    if (checkOptionVisible) {
                        Function1<? super Boolean, Unit> listener2 = checkedChangeListener;
                        if (listener2 != null) {
                            listener2.invoke(binding.checkedLabel.isChecked());
                        }
                    }

                    Function1<? super Dialog, Unit> listener = positiveListener;
                    if (listener != null) {
                        listener.invoke(Objects.requireNonNull(getDialog()));
                    }

                    break;
                }
                case R.id.negativeBtn: {
                    Function1<? super Dialog, Unit> listener = negativeListener;
                    if (listener != null) {
                        listener.invoke(Objects.requireNonNull(getDialog()));
                    }
                    break;
                }
            }
            return Unit.INSTANCE;
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the no-title style with the JDProgress theme. setStyle only takes effect if called
        // before the dialog is created, which is why it is placed in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.JDProgress);
    }

    /**
     * The showListener field is read when the dialog appears, not when this wrapper is installed,
     * so a listener assigned between creation and showing still runs.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener((DialogInterface dialog1) -> {
            if (showListener != null) {
                showListener.onShow(dialog1);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each required view is looked up in turn, and the first missing one is named in the
        // NullPointerException thrown at the end. The root must be a LinearLayout for the cast
        // below.
        View view = inflater.inflate(R.layout.dialog_option_confirm, container, false);
        JDCheckedLabel checkedLabel = view.findViewById(R.id.checkOption);
        String missingId;
        if (checkedLabel != null) {
            JDIconButton leftButton = view.findViewById(R.id.negativeBtn);
            if (leftButton != null) {
                JDIconButton rightButton = view.findViewById(R.id.positiveBtn);
                if (rightButton != null) {
                    TextView primaryText = view.findViewById(R.id.swapWarningDetailTv);
                    if (primaryText != null) {
                        TextView secondaryText = view.findViewById(R.id.swapWarningTv);
                        if (secondaryText != null) {
                            CheckedLabelBinding binding = new CheckedLabelBinding((LinearLayout) view, checkedLabel,
                                    leftButton, rightButton, primaryText, secondaryText);
                            this.binding = binding;
                            return binding.root;
                        }
                        missingId = "swapWarningTv";
                    } else {
                        missingId = "swapWarningDetailTv";
                    }
                } else {
                    missingId = "positiveBtn";
                }
            } else {
                missingId = "negativeBtn";
            }
        } else {
            missingId = "checkOption";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * canceledOnTouchOutside is applied on every start, and the window is then sized to its
     * content, since -2 is the platform's WRAP_CONTENT value.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = -2;
                attributes.height = -2;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // warningText goes to secondaryText, the swapWarningTv view. When warningText is null or
        // empty that view is hidden, so its layout text never shows.
        if (warningText != null && binding.secondaryText != null) {
            binding.secondaryText.setText(warningText);
        }
        if (warningText == null || warningText.length() == 0) {
            binding.secondaryText.setVisibility(View.GONE);
        }

        if (message != null && binding.primaryText != null) {
            binding.primaryText.setText(message);
        }

        // A null button text keeps whatever text the layout defines.
        if (positiveText != null && binding.rightButton != null) {
            binding.rightButton.setText(positiveText);
        }

        if (negativeText != null && binding.leftButton != null) {
            binding.leftButton.setText(negativeText);
        }
        if (checkOptionText != null) {
            binding.checkedLabel.setText(checkOptionText);
        }
        // Both buttons go to clickListener, which reads the view id to choose the positive or
        // negative action.
        binding.rightButton.setOnClickListener(v -> clickListener.invoke(v));
        binding.leftButton.setOnClickListener(v -> clickListener.invoke(v));
        // Visibility and the initial checked state come from the fields filled by the factory.
        binding.checkedLabel.setVisibility(checkOptionVisible ? View.VISIBLE : View.GONE);
        binding.checkedLabel.setChecked(checked);


    }

}
