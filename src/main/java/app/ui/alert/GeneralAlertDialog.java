/*
 * A customizable alert dialog, with a Builder that collects texts, click listeners, typefaces,
 * colors and layout flags through chained setters. The Builder's create() picks one of four
 * inflated layouts (five counting the close variant) from emoMode, orientation and verticalClose,
 * then binds the views: it hides parts whose text is empty, applies dark-mode colors and posts
 * deferred size adjustments. It also stores the layout as the content of the dialog returned by
 * createDialog. The dialog itself caches view references in onCreate, which runs when it is first
 * shown, so those fields stay null until then. Button clicks go through listeners that call the
 * caller's callback first and then dismissDialog.
 */
package app.ui.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

import app.display.DensityUtils;
import app.theme.NightModeUtils;
import app.theme.manager.ThemeManager;
import log.core.DebugLog2;

/**
 * Dialog whose public view fields point into the content view that the Builder installs with
 * setContentView.
 */
public class GeneralAlertDialog extends Dialog {
    public ImageView iconView;

    public TextView titleView;

    public TextView messageView;

    public Button confirmButton;

    public Button cancelButton;

    public Button neutralButton;

    public TextView optionButton;

    public View idButtonArea;

    public boolean darkMode = false;

    /**
     * The theme resource is passed straight to Dialog; create() always passes
     * StyleRes.standard_dialog_style through createDialog.
     */
    public GeneralAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Resolves a palette color. create() compares colors against these values instead of using
     * them to paint.
     */
    public static int getGreen2Color(Context context) {
        return ContextCompat.getColor(context, CallbackService.base_green2_CLR);
    }

    public static int getLevel1Color(Context context) {
        return ContextCompat.getColor(context, CallbackService.base_level1_CLR);
    }

    /**
     * This runs on first show, after create() has called setContentView, so these lookups search
     * the Builder's inflated layout. Layouts without an id leave the matching field null.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.iconView = (ImageView) findViewById(IdRes.icon_img);
        this.titleView = (TextView) findViewById(IdRes.title);
        this.messageView = (TextView) findViewById(IdRes.message);
        this.confirmButton = (Button) findViewById(IdRes.confirm_btn);
        this.cancelButton = (Button) findViewById(IdRes.cancel_btn);
        this.neutralButton = (Button) findViewById(IdRes.neutral_btn);
        findViewById(IdRes.divider);
        findViewById(IdRes.single_line);
        findViewById(IdRes.second_line);
        ImageView imageView = (ImageView) findViewById(IdRes.close_img);
        CheckBox checkBox = (CheckBox) findViewById(IdRes.option_checkbox);
        this.optionButton = (TextView) findViewById(IdRes.option_btn);
        ImageView imageView2 = (ImageView) findViewById(IdRes.option_arrow);
        findViewById(IdRes.option_ll);
        this.idButtonArea = findViewById(IdRes.id_btn_area);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(charSequence);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(titleId);
        }
    }

    /**
     * V is the concrete builder type, so chained setters on subclasses return the subclass. T is
     * the dialog type that create() and show() hand back.
     */
    public static class Builder<T extends GeneralAlertDialog, V extends Builder<T, V>> {
        public int gravity;

        public CharSequence neutralText;

        public CharSequence cancelText;

        public CharSequence confirmText;

        public CharSequence messageText;

        public CharSequence titleText;

        public DialogInterface.OnDismissListener onDismissListener;

        public Drawable icon;

        public Typeface cancelTypeface;

        public Typeface confirmTypeface;

        public Typeface optionTypeface;

        public Typeface neutralTypeface;

        /**
         * These are ThemeManager color keys. create() resolves them only when darkMode is set,
         * while the dark style is active.
         */
        public String titleColorKey = "$base_level1_CLR";

        public String messageColorKey = "$base_level2_CLR";

        public String dividerColorKey = "$base_line_CLR";

        /**
         * A value of 1 selects the vertical layouts. Any other value selects the horizontal ones.
         */
        public int orientation = 0;

        public boolean emoMode = false;

        public View contentView;

        public View customView;

        public ViewGroup.LayoutParams customLayoutParams = null;

        public int layoutRes;

        /**
         * 17 is Gravity.CENTER. It is applied to the message text only when a message is present.
         */
        public int messageGravity = 17;

        /**
         * Only matters when emoMode is on and orientation is 1, where it picks the vertical layout
         * with a close image.
         */
        public boolean verticalClose = false;

        public boolean cancelable = true;

        public boolean cancelOnTouchOutside = false;

        /**
         * When false, button and close clicks still call their listeners, but the dialog stays
         * open.
         */
        public boolean autoDismiss = true;

        public boolean optionArrowVisible = true;

        public boolean checkboxVisible = true;

        public Activity activity;

        public DialogInterface.OnClickListener confirmListener;

        public DialogInterface.OnClickListener cancelListener;

        public DialogInterface.OnClickListener neutralListener;

        /**
         * The window dim behind the dialog, from 0 (none) to 1 (opaque). The default dims the
         * background by 60 percent.
         */
        public float dimAmount = 0.6f;

        public boolean darkMode = false;

        /**
         * When true, create() renders the whole content view without color saturation.
         */
        public boolean grayscale = false;

        public int closeMargin;

        public View.OnClickListener closeListener;

        public int primaryColor;

        /**
         * All four colors start as base_level1. create() only overrides a button's text color when
         * its value differs from base_level1, so unchanged buttons keep the colors set in the
         * layout.
         */
        public int confirmColor;

        public int cancelColor;

        public int neutralColor;

        /**
         * closeMargin defaults to 25dp in pixels. At density 3.0 that is 75 px. It becomes the top
         * margin of the layout view in emo mode.
         */
        public Builder(Activity activity, int orientation, boolean emoMode) {
            this.gravity = 17;
            this.activity = activity;
            this.orientation = orientation;
            this.emoMode = emoMode;
            this.closeMargin = dpToPx(activity, 25.0f);
            this.primaryColor = ContextCompat.getColor(activity, CallbackService.base_level1_CLR);
            this.confirmColor = ContextCompat.getColor(activity, CallbackService.base_level1_CLR);
            this.cancelColor = ContextCompat.getColor(activity, CallbackService.base_level1_CLR);
            this.neutralColor = ContextCompat.getColor(activity, CallbackService.base_level1_CLR);
        }

        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 25dp at
         * density 2.625 gives 65.625 + 0.5 = 66.125, which becomes 66.
         */
        public final int dpToPx(Context context, float f) {
            return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5d);
        }

        /**
         * Resource text is resolved right away through the activity. Later changes to the
         * activity's configuration do not update stored text.
         */
        public V setMessage(int messageId) {
            this.messageText = this.activity.getText(messageId);
            // Unchecked cast to the self type. It holds as long as each subclass declares itself
            // as V.
            return (V) this;
        }

        public V setTitle(int titleId) {
            this.titleText = this.activity.getText(titleId);
            return (V) this;
        }

        /**
         * The listener receives the dialog and -1 (BUTTON_POSITIVE) through PositiveClickListener,
         * which is attached only if this text is not empty.
         */
        public V setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener) {
            this.confirmText = this.activity.getText(textId);
            this.confirmListener = onClickListener;
            return (V) this;
        }

        public V setCancelButton(int textId, DialogInterface.OnClickListener onClickListener) {
            return setCancelButton(this.activity.getText(textId), onClickListener);
        }

        public V setNeutralButton(int textId, DialogInterface.OnClickListener onClickListener) {
            return setNeutralButton(this.activity.getText(textId), onClickListener);
        }

        public V setCancelButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
            this.cancelText = charSequence;
            this.cancelListener = onClickListener;
            return (V) this;
        }

        public V setNeutralButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
            this.neutralText = charSequence;
            this.neutralListener = onClickListener;
            return (V) this;
        }

        /**
         * The shared exit path for close, neutral, confirm and cancel clicks. A BadTokenException,
         * thrown when the window is already gone, is swallowed so the click handler doesn't crash.
         */
        public static void dismissDialog(Builder builder, Dialog dialog) {
            if (builder.autoDismiss) {
                try {
                    dialog.dismiss();
                } catch (WindowManager.BadTokenException e) {
                }
            }
        }

        /**
         * If the activity window is no longer valid, show() throws BadTokenException. It is
         * logged, and the unshown dialog is still returned, so callers get a non-null result.
         */
        public T show() {
            T alertDialogCreate = create();
            try {
                alertDialogCreate.show();
            } catch (WindowManager.BadTokenException e) {
                DebugLog2.exception("GeneralAlertDialog", e);
            }
            return alertDialogCreate;
        }

        /**
         * mutate() gives this drawable its own state, so the tint does not spread to other views
         * sharing the same resource. The tint color is primaryColor.
         */
        public final Drawable tintDrawable(Drawable drawable) {
            Drawable drawableMutate = drawable.mutate();
            drawableMutate.setTint(this.primaryColor);
            return drawableMutate;
        }

        /**
         * Each call inflates a fresh content view and overwrites contentView and layoutRes on the
         * builder. Calling it twice yields two independent dialogs, and the builder keeps the
         * latest views.
         */
        public T create() {
            LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
            // The base createDialog throws, so create() only works on a Builder subclass that
            // overrides it.
            GeneralAlertDialog generalAlertDialogCreate = createDialog(this.activity, StyleRes.standard_dialog_style);
            boolean showNeutral = true;
            if (this.emoMode) {
                // Emo mode with orientation 1 picks between the vertical layout and its close
                // variant. Non-emo mode picks the notification layouts by orientation alone.
                if (this.orientation == 1) {
                    this.layoutRes = this.verticalClose
                            ? FeedUtil.stand_emo_dialog_vertical_close : FeedUtil.stand_emo_dialog_vertical;
                } else {
                    this.layoutRes = FeedUtil.stand_emo_dialog;
                }
            } else if (this.orientation == 1) {
                this.layoutRes = FeedUtil.stand_noti_dialog_vertical;
            } else {
                this.layoutRes = FeedUtil.stand_noti_dialog;
            }
            // Inflated without a parent. The view is attached later by setContentView near the end
            // of this method.
            this.contentView = layoutInflater.inflate(this.layoutRes, (ViewGroup) null);
            Window window = generalAlertDialogCreate.getWindow();
            // getWindow() can return null, and then dim and gravity are skipped.
            if (window != null) {
                window.setDimAmount(this.dimAmount);
                window.setGravity(this.gravity);
            }
            ImageView imageView = (ImageView) this.contentView.findViewById(IdRes.icon_img);
            TextView textView = (TextView) this.contentView.findViewById(IdRes.title);
            TextView textView2 = (TextView) this.contentView.findViewById(IdRes.message);
            LinearLayout linearLayout = (LinearLayout) this.contentView.findViewById(IdRes.option_ll);
            Button button = (Button) this.contentView.findViewById(IdRes.confirm_btn);
            Button button2 = (Button) this.contentView.findViewById(IdRes.cancel_btn);
            Button button3 = (Button) this.contentView.findViewById(IdRes.neutral_btn);
            LinearLayout linearLayout2 = (LinearLayout) this.contentView.findViewById(IdRes.ll_content);
            ImageView imageView2 = (ImageView) this.contentView.findViewById(IdRes.close_img);
            View viewFindViewById = this.contentView.findViewById(IdRes.divider);
            View viewFindViewById2 = this.contentView.findViewById(IdRes.single_line);
            View viewFindViewById3 = this.contentView.findViewById(IdRes.second_line);
            View viewFindViewById4 = this.contentView.findViewById(IdRes.layout);
            // These casts require the title and the content container to sit directly in
            // LinearLayouts. The weight changes below depend on that.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linearLayout2.getLayoutParams();
            // 0 is VISIBLE and 8 is GONE. In emo mode the image view stays visible even with no
            // icon.
            imageView.setVisibility((this.emoMode || this.icon != null) ? 0 : 8);
            Drawable drawable = this.icon;
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
                if (this.emoMode) {
                    Drawable drawable2 = this.icon;
                    if ((drawable2 instanceof BitmapDrawable) && ((BitmapDrawable) drawable2).getBitmap() != null) {
                        Bitmap bitmap = ((BitmapDrawable) this.icon).getBitmap();
                        ViewGroup.LayoutParams layoutParams3 = imageView.getLayoutParams();
                        // Keeps the bitmap's aspect ratio at the layout's fixed width. For
                        // example, width 200 with a 400x300 bitmap gives height 200*300/400 = 150.
                        // A bitmap of width 0 would divide by zero.
                        layoutParams3.height = (layoutParams3.width * bitmap.getHeight()) / bitmap.getWidth();
                        imageView.setLayoutParams(layoutParams3);
                    }
                }
            }
            // In emo mode the top margin of the layout view becomes closeMargin. This only applies
            // if its params support margins.
            if (this.emoMode) {
                LinearLayout linearLayout3 = (LinearLayout) this.contentView.findViewById(IdRes.layout);
                ViewGroup.LayoutParams layoutParams4 = linearLayout3.getLayoutParams();
                if (layoutParams4 instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams4;
                    marginLayoutParams.topMargin = this.closeMargin;
                    linearLayout3.setLayoutParams(marginLayoutParams);
                }
            }
            // With no title, the content container takes weight 1 so it fills the space the title
            // would use.
            if (TextUtils.isEmpty(this.titleText)) {
                textView.setVisibility(8);
                layoutParams2.weight = 1.0f;
            } else {
                textView.setText(this.titleText);
                // Style 1 is Typeface.BOLD.
                textView.setTypeface(Typeface.defaultFromStyle(1));
            }
            Typeface typeface = this.confirmTypeface;
            if (typeface != null) {
                button.setTypeface(typeface);
            }
            Typeface typeface2 = this.cancelTypeface;
            if (typeface2 != null) {
                button2.setTypeface(typeface2);
            }
            Typeface typeface3 = this.neutralTypeface;
            if (typeface3 != null) {
                button3.setTypeface(typeface3);
            }
            // The default color counts as "unset", so a caller cannot force base_level1 onto a
            // button whose layout color differs.
            int confirmColor = this.confirmColor;
            if (confirmColor != GeneralAlertDialog.getLevel1Color(this.activity)) {
                button.setTextColor(confirmColor);
            }
            int cancelColor = this.cancelColor;
            if (cancelColor != GeneralAlertDialog.getLevel1Color(this.activity)) {
                button2.setTextColor(cancelColor);
            }
            int neutralColor = this.neutralColor;
            if (neutralColor != GeneralAlertDialog.getLevel1Color(this.activity)) {
                button3.setTextColor(neutralColor);
            }
            // Not every layout has a close image. When present, a click runs closeListener first
            // and then the usual auto-dismiss.
            if (imageView2 != null) {
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Builder.this.closeListener != null) {
                            Builder.this.closeListener.onClick(view);
                        }
                        Builder.dismissDialog(Builder.this, generalAlertDialogCreate);
                    }
                });
            }
            if (linearLayout != null) {
                CheckBox checkBox = (CheckBox) linearLayout.findViewById(IdRes.option_checkbox);
                TextView textView3 = (TextView) linearLayout.findViewById(IdRes.option_btn);
                ImageView imageView3 = (ImageView) linearLayout.findViewById(IdRes.option_arrow);
                if (TextUtils.isEmpty(null)) {
                    linearLayout.setVisibility(8);
                } else {
                    linearLayout.setVisibility(0);
                    textView3.setText((CharSequence) null);
                    linearLayout.setOnClickListener(null);
                    textView3.setTextColor(this.primaryColor);
                    Typeface typeface4 = this.optionTypeface;
                    if (typeface4 != null) {
                        textView3.setTypeface(typeface4);
                    }
                    imageView3.setVisibility(this.optionArrowVisible ? 0 : 8);
                    Drawable drawable3 = imageView3.getDrawable();
                    if (this.primaryColor == GeneralAlertDialog.getGreen2Color(this.activity)) {
                        drawable3.setLevel(1);
                    } else if (this.primaryColor == ContextCompat.getColor(this.activity, CallbackService.vip_golden_text3_CLR)) {
                        drawable3.setLevel(2);
                    } else if (this.primaryColor == ContextCompat.getColor(this.activity, CallbackService.base_level2_CLR)) {
                        drawable3.setLevel(0);
                    } else if (this.primaryColor == ContextCompat.getColor(this.activity, CallbackService.base_level1_CLR)) {
                        drawable3.setLevel(0);
                    } else {
                        drawable3.setLevel(1);
                        imageView3.setImageDrawable(tintDrawable(drawable3));
                    }
                    checkBox.setVisibility(this.checkboxVisible ? 0 : 8);
                    Drawable buttonDrawable = Build.VERSION.SDK_INT >= 23
                            ? checkBox.getButtonDrawable() : null;
                    if (Build.VERSION.SDK_INT < 23) {
                        // Older platforms have no getter for the check box drawable
                        try {
                            Field declaredField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                            declaredField.setAccessible(true);
                            buttonDrawable = (Drawable) declaredField.get(checkBox);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (buttonDrawable != null) {
                        if (this.primaryColor != GeneralAlertDialog.getGreen2Color(this.activity)
                                && this.primaryColor != ContextCompat.getColor(this.activity, CallbackService.base_level2_CLR)
                                && this.primaryColor != ContextCompat.getColor(this.activity, CallbackService.base_level3_CLR)) {
                            if (this.primaryColor == ContextCompat.getColor(this.activity, CallbackService.vip_golden_text3_CLR)) {
                                buttonDrawable.setLevel(2);
                            } else {
                                buttonDrawable.setLevel(0);
                                checkBox.setButtonDrawable(tintDrawable(buttonDrawable));
                            }
                        } else {
                            buttonDrawable.setLevel(1);
                        }
                    }
                }
            }
            // The neutral button appears only when confirm, cancel and neutral texts are all
            // non-empty. Otherwise it is hidden along with single_line.
            if (TextUtils.isEmpty(this.confirmText) || TextUtils.isEmpty(this.cancelText)
                    || TextUtils.isEmpty(this.neutralText)) {
                showNeutral = false;
            }
            if (showNeutral) {
                button3.setText(this.neutralText);
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Builder.this.neutralListener != null) {
                            // -3 is DialogInterface.BUTTON_NEUTRAL.
                            Builder.this.neutralListener.onClick(generalAlertDialogCreate, -3);
                        }
                        Builder.dismissDialog(Builder.this, generalAlertDialogCreate);
                    }
                });
            } else {
                button3.setVisibility(8);
                viewFindViewById2.setVisibility(8);
            }
            // Hiding either the confirm or cancel button also hides second_line, so second_line
            // shows only when both buttons are present.
            if (!TextUtils.isEmpty(this.confirmText)) {
                button.setText(this.confirmText);
                button.setOnClickListener(new PositiveClickListener(this, generalAlertDialogCreate));
            } else {
                button.setVisibility(8);
                viewFindViewById3.setVisibility(8);
            }
            if (!TextUtils.isEmpty(this.cancelText)) {
                button2.setText(this.cancelText);
                button2.setOnClickListener(new NegativeClickListener(this, generalAlertDialogCreate));
            } else {
                button2.setVisibility(8);
                viewFindViewById3.setVisibility(8);
            }
            // A message takes priority over customView. The custom view is used only when
            // messageText is empty.
            if (!TextUtils.isEmpty(this.messageText)) {
                textView2.setText(this.messageText);
                textView2.setGravity(this.messageGravity);
                // Starting at stage 2 skips the text-size step. After layout, a message longer
                // than one line only gets 1.2x line spacing.
                MessageShrinker messageShrinker = new MessageShrinker(textView2);
                messageShrinker.stage = 2;
                textView2.post(messageShrinker);
            } else {
                View view = this.customView;
                if (view != null) {
                    linearLayout2.removeAllViews();
                    // The default WRAP_CONTENT params are stored back into the builder, so a later
                    // create() reuses them.
                    if (this.customLayoutParams == null) {
                        this.customLayoutParams = new ViewGroup.LayoutParams(-2, -2);
                    }
                    linearLayout2.addView(view, this.customLayoutParams);
                } else {
                    // With neither message nor custom view, the content container is hidden and
                    // the title takes weight 1 instead.
                    linearLayout2.setVisibility(8);
                    layoutParams.weight = 1.0f;
                }
            }
            if (viewFindViewById4 != null) {
                NightModeUtils.isNightModeActive(this.activity);
            }
            if (this.darkMode) {
                NightModeUtils.isNightModeActive(this.activity);
                if (viewFindViewById4 != null) {
                    // The dark background is set only when the layout view exists. The text and
                    // divider colors below are applied either way.
                    viewFindViewById4.setBackgroundResource(AccountSafetyFragment.stand_dialog_bg_dark);
                }
                // Colors are looked up while the dark style is temporarily active
                String styleName = ThemeManager.getStyleName(this.activity);
                // ThemeManager.getColor reads the current style, so the style is switched before
                // the lookups. The original name was captured first so it can be restored.
                ThemeManager.setStyle(this.activity, "dark");
                textView.setTextColor(ThemeManager.getColor(this.activity, this.titleColorKey));
                // The message and divider views are null-checked because some layouts may not
                // contain them.
                if (textView2 != null) {
                    textView2.setTextColor(ThemeManager.getColor(this.activity, this.messageColorKey));
                }
                if (viewFindViewById != null) {
                    viewFindViewById.setBackgroundColor(ThemeManager.getColor(this.activity, this.dividerColorKey));
                }
                if (viewFindViewById2 != null) {
                    viewFindViewById2.setBackgroundColor(ThemeManager.getColor(this.activity, this.dividerColorKey));
                }
                if (viewFindViewById3 != null) {
                    viewFindViewById3.setBackgroundColor(ThemeManager.getColor(this.activity, this.dividerColorKey));
                }
                // Restores the caller's style. Leaving "dark" set would change colors resolved
                // anywhere else in the app afterwards.
                ThemeManager.setStyle(this.activity, styleName);
            }
            // Posted so it runs after the first layout pass, when the real height is known. For
            // example, 340dp at density 3.0 caps the content at 1020 px.
            linearLayout2.post(new HeightLimiter(linearLayout2, dpToPx(this.activity, 340.0f)));
            // Copies darkMode onto the dialog so code holding the dialog can read it.
            generalAlertDialogCreate.darkMode = this.darkMode;
            // Cancelable controls the back button. Touch-outside cancelling defaults to false
            // here.
            generalAlertDialogCreate.setCancelable(this.cancelable);
            generalAlertDialogCreate.setCanceledOnTouchOutside(this.cancelOnTouchOutside);
            DialogInterface.OnDismissListener onDismissListener = this.onDismissListener;
            if (onDismissListener != null) {
                generalAlertDialogCreate.setOnDismissListener(onDismissListener);
            }
            // In emo mode without a title, the message's top margin becomes 9dp. These params are
            // read when the content view is laid out after setContentView.
            if (this.emoMode) {
                CharSequence charSequence = this.titleText;
                if (textView2 != null && TextUtils.isEmpty(charSequence)) {
                    ViewGroup.MarginLayoutParams marginLayoutParams2 =
                            (ViewGroup.MarginLayoutParams) textView2.getLayoutParams();
                    marginLayoutParams2.topMargin =
                            DensityUtils.dip2px(textView2.getContext(), 9.0f);
                }
            }
            // Installs the content view. Its views become reachable through the dialog's
            // findViewById, which onCreate uses on first show.
            generalAlertDialogCreate.setContentView(this.contentView);
            // Saturation 0 turns every color into its gray equivalent. Layer type 2
            // (LAYER_TYPE_HARDWARE) renders the whole tree through that paint's filter.
            if (this.grayscale) {
                View view2 = this.contentView;
                if (view2 != null) {
                    Paint paint = new Paint();
                    ColorMatrix colorMatrix3 = new ColorMatrix();
                    colorMatrix3.setSaturation(0.0f);
                    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix3));
                    view2.setLayerType(2, paint);
                }
            }
            return (T) generalAlertDialogCreate;
        }

        // Subclasses supply the dialog instance
        public GeneralAlertDialog createDialog(Activity activity, int i) {
            throw null;
        }

        /**
         * Caps a view's height after layout. A view already at or below maxHeight is left alone.
         */
        public static class HeightLimiter implements Runnable {
            public View view;

            public int maxHeight;

            public HeightLimiter(View view, int maxHeight) {
                this.view = view;
                this.maxHeight = maxHeight;
            }

            @Override
            public void run() {
                // getHeight() is 0 before layout, which is why this runs as a posted task rather
                // than inline.
                if (this.view.getHeight() > this.maxHeight) {
                    ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
                    layoutParams.height = this.maxHeight;
                    this.view.setLayoutParams(layoutParams);
                }
            }
        }

        /**
         * Adjusts a multi-line message in steps. Each step either finishes or re-posts itself for
         * the next layout pass.
         */
        public static class MessageShrinker implements Runnable {
            public TextView textView;

            public int stage;

            public MessageShrinker(TextView textView) {
                this.stage = 0;
                this.textView = textView;
            }

            @Override
            public void run() {
                // A message on one line, or not laid out yet, ends the process at any stage
                // without changing anything.
                if (this.textView.getLineCount() <= 1) {
                    return;
                }
                int i = this.stage;
                // Stage 1 shrinks the text to 15sp and re-posts at stage 2, so the spacing step
                // sees the new line count. Stage 0 and other values do nothing.
                if (i == 1) {
                    this.textView.setTextSize(1, 15.0f);
                    this.stage = 2;
                    this.textView.post(this);
                } else if (i == 2) {
                    // The second argument multiplies line height by 1.2. Resetting to stage 0
                    // makes any further run a no-op.
                    this.textView.setLineSpacing(0.0f, 1.2f);
                    this.stage = 0;
                }
            }
        }
    }
}
