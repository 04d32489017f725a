/*
 * Shows a confirmation dialog whose positive control is a loading button. Clicking it switches the
 * button to a loading state and passes the Dialog to positiveCallback without dismissing, so the
 * callback decides when the dialog closes. The lifecycle matches a plain dialog fragment: onCreate
 * sets the style, onCreateView builds the binding, onViewCreated applies the public fields and
 * wires the shared click listener, and onStart sets window options and a key listener. That key
 * listener sends the back key to backPressCallback. Fields are filled by Factory.create$default or
 * directly before the dialog is shown.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.fry.ui.widget.JDLoadingButton;
import com.iqiyi.jiandan.R;

import app.feed.share.SafeDialogFragment;
import app.ui.binding.LoadingBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingConfirmDialog extends SafeDialogFragment {

  public static final Factory factory = new Factory();
  
  public String title = "";

  public String subtitle;

  public boolean canceledOnTouchOutside;

  /**
   * Read only by the negative-button branch. The positive button never dismisses on its own.
   */
  public boolean autoDismiss = true;

  public Integer backgroundIntellect;

  public boolean closeButtonVisible;

  public int buttonMode = 1;

  public String positiveText;

  public String negativeText;

  /**
   * Runs after the button has entered the loading state, receiving the live Dialog. Nothing in
   * this class resets that state or dismisses on this path.
   */
  public Function1<? super Dialog, Unit> positiveCallback;

  public Function1<? super Dialog, Unit> negativeCallback;

  /**
   * Assigned in onCreateView. Each later access throws an uninitialized-property exception if that
   * has not happened.
   */
  public LoadingBinding binding;

  /**
   * When non-null, the back key is consumed on both down and up, and this runs only on key up.
   * When null, the back key falls through to the dialog's default handling.
   */
  public Function0<Unit> backPressCallback;

  public final Function1<View, Unit> clickListener = new Function1<View, Unit>() {
    @Override public Unit invoke(View view) {
      switch (view.getId()) {
        case R.id.positiveBtn:
          LoadingBinding loadingBinding = binding;
          if (loadingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          // The loading state is set before the callback runs, so the callback already sees the
          // button loading.
          loadingBinding.loadingButton.setState(PageState.Loading.INSTANCE);
          Function1<? super Dialog, Unit> positiveBack = positiveCallback;
          if (positiveBack != null) {
            Dialog dialog = LoadingConfirmDialog.this.getDialog();
            Intrinsics.checkNotNull(dialog);
            Intrinsics.checkNotNullExpressionValue(dialog, "dialog!!");
            positiveBack.invoke(dialog);
          }
          break;
        case R.id.negativeBtn:
          // Dismissal comes before the negative callback runs, and is skipped entirely when
          // autoDismiss is false.
          if (autoDismiss) {
            dismissAllowingStateLoss();
          }
          Function1<? super Dialog, Unit> negativeBack = negativeCallback;
          if (negativeBack != null) {
            Dialog dialog = LoadingConfirmDialog.this.getDialog();
            Intrinsics.checkNotNull(dialog);
            Intrinsics.checkNotNullExpressionValue(dialog, "dialog!!");
            negativeBack.invoke(dialog);
          }
          break;
        case R.id.closeBtn:
          // The close button dismisses regardless of autoDismiss, but only while isDialogShowing
          // reports true.
          if (isDialogShowing()) {
            dismissAllowingStateLoss();
          }
          break;
      }
      return Unit.INSTANCE;
    }
  };

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.JDProgress);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View inflate = inflater.inflate(R.layout.layout_loading_confirm_dialog, container, false);
    // Lookup order is closeBtn, negativeBtn, positiveBtn, subTitle, title, and the first missing
    // id names itself in the exception. The positive view is cast to JDLoadingButton, so a
    // different widget type under that id throws a ClassCastException.
    ImageView closeView = (ImageView) inflate.findViewById(R.id.closeBtn);
    String missingId;
    if (closeView != null) {
      Button negativeView = (Button) inflate.findViewById(R.id.negativeBtn);
      if (negativeView != null) {
        JDLoadingButton positiveView = (JDLoadingButton) inflate.findViewById(R.id.positiveBtn);
        if (positiveView != null) {
          TextView subTitleView = (TextView) inflate.findViewById(R.id.subTitle);
          if (subTitleView != null) {
            TextView titleView = (TextView) inflate.findViewById(com.bun.miitmdid.R.id.title);
            if (titleView != null) {
              // The null-check labels used later pair textView with subTitle and imageView with
              // closeBtn. loadingButton is the positive control and button is the negative one.
              LoadingBinding bind = new LoadingBinding((LinearLayout) inflate, closeView, negativeView,
                  positiveView, subTitleView, titleView);
              Intrinsics.checkNotNullExpressionValue(bind, "inflate(inflater, container, false)");
              binding = bind;
              LinearLayout linearLayout = bind.rootView;
              Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.root");
              return linearLayout;
            }
            missingId = "title";
          } else {
            missingId = "subTitle";
          }
        } else {
          missingId = "positiveBtn";
        }
      } else {
        missingId = "negativeBtn";
      }
    } else {
      missingId = "closeBtn";
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
    Dialog dialog2 = getDialog();
    if (dialog2 != null) {
      Window window = dialog2.getWindow();
      if (window != null) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
      }
    }
    // A new key listener is installed on every start, replacing the previous one. It calls
    // onBackKey with this fragment.
    Dialog dialog3 = getDialog();
    if (dialog3 != null) {
      dialog3.setOnKeyListener((dialogInterface, keyCode, event) -> onBackKey(this, dialogInterface, keyCode, event));
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    LoadingBinding loadingBinding = binding;
    if (loadingBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    loadingBinding.textView2.setText(title);
    LoadingBinding loadingBinding2 = binding;
    if (loadingBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View view2 = loadingBinding2.textView;
    Intrinsics.checkNotNullExpressionValue(view2, "binding.subTitle");
    // The subtitle view is hidden (8 is View.GONE, 0 is View.VISIBLE) when the subtitle field is
    // null or empty. The field decides here, not the view's text.
    boolean emptySubtitle = true;
    if (subtitle != null && subtitle.length() != 0) {
      emptySubtitle = false;
    }
    view2.setVisibility(emptySubtitle ? 8 : 0);
    LoadingBinding loadingBinding3 = binding;
    if (loadingBinding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    loadingBinding3.textView.setText(subtitle);
    // Mode 0 hides the negative button and mode 1 shows both. Other values leave the layout's
    // visibility untouched.
    switch (buttonMode) {
      case 0:
        LoadingBinding loadingBinding4 = binding;
        if (loadingBinding4 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        loadingBinding4.loadingButton.setVisibility(View.VISIBLE);
        LoadingBinding loadingBinding5 = binding;
        if (loadingBinding5 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        loadingBinding5.button.setVisibility(View.GONE);
        break;
      case 1:
        LoadingBinding loadingBinding6 = binding;
        if (loadingBinding6 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        loadingBinding6.loadingButton.setVisibility(View.VISIBLE);
        LoadingBinding loadingBinding7 = binding;
        if (loadingBinding7 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        loadingBinding7.button.setVisibility(View.VISIBLE);
        break;
    }
    LoadingBinding loadingBinding8 = binding;
    if (loadingBinding8 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // Resource id 0 means only strings apply here. A null string leaves the layout's text in
    // place, while an empty string clears it.
    bindText(loadingBinding8.textView2, 0, title);
    LoadingBinding loadingBinding9 = binding;
    if (loadingBinding9 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // The positive label goes into the loading button's inner text view rather than onto the
    // button itself.
    bindText(loadingBinding9.loadingButton.getButtonText(), 0, positiveText);
    LoadingBinding loadingBinding10 = binding;
    if (loadingBinding10 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    bindText(loadingBinding10.button, 0, negativeText);
    LoadingBinding loadingBinding11 = binding;
    if (loadingBinding11 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // The listener is attached to the whole loading button, so a click anywhere on it reaches the
    // positiveBtn branch through its id.
    RelativeLayout relativeLayout = loadingBinding11.loadingButton;
    Function1 listener = clickListener;
    relativeLayout.setOnClickListener(v -> onPositiveClick(listener, v));
    LoadingBinding loadingBinding12 = binding;
    if (loadingBinding12 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    Button button = loadingBinding12.button;
    Function1 listener1 = clickListener;
    button.setOnClickListener(v -> onNegativeClick(listener1, v));
    LoadingBinding loadingBinding13 = binding;
    if (loadingBinding13 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    ImageView imageView = loadingBinding13.imageView;
    Function1 listener2 = clickListener;
    imageView.setOnClickListener(v -> onCloseClick(listener2, v));
    LoadingBinding loadingBinding14 = binding;
    if (loadingBinding14 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View view3 = loadingBinding14.imageView;
    Intrinsics.checkNotNullExpressionValue(view3, "binding.closeBtn");
    view3.setVisibility(closeButtonVisible ? 0 : 8);

    // Only null versus non-null matters: any non-null value gives the loading button the
    // bg_confirm_intellect_sure background.
    Number number = backgroundIntellect;
    if (number != null) {
      number.intValue();
      LoadingBinding loadingBinding15 = binding;
      if (loadingBinding15 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      loadingBinding15.loadingButton.setBackgroundResource(R.drawable.bg_confirm_intellect_sure);
    }
  }

  /**
   * Returning true consumes the key. Example: with a callback set, back-down returns true without
   * calling it, and back-up calls it and returns true. Any other key, or back with no callback,
   * returns false.
   */
  public static final boolean onBackKey(LoadingConfirmDialog this$0, DialogInterface dialog, int keyCode,
      KeyEvent event) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    if (keyCode != KeyEvent.KEYCODE_BACK) {
      return false;
    }
    if (this$0.backPressCallback != null) {
      Function0<Unit> function0 = this$0.backPressCallback;
      if (function0 != null && event.getAction() == KeyEvent.ACTION_UP) {
        function0.invoke();
      }
      return true;
    }
    return false;
  }

  /**
   * Both sources apply in order, so a non-null text overrides the resource. Example: a non-zero
   * resId with text "" ends with an empty view. A null view is ignored.
   */
  public final void bindText(TextView view, int resId, String text) {
    if (!(resId == 0 || view == null)) {
      view.setText(resId);
    }
    if (!(text == null || view == null)) {
      view.setText(text);
    }
  }

  /**
   * Adapters forwarding the clicked view to the shared listener. A null listener throws in
   * checkNotNullParameter.
   */
  public static final void onPositiveClick(Function1 tmp0, View view) {
    Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
    tmp0.invoke(view);
  }

  public static final void onNegativeClick(Function1 tmp0, View view) {
    Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
    tmp0.invoke(view);
  }

  public static final void onCloseClick(Function1 tmp0, View view) {
    Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
    tmp0.invoke(view);
  }

  /**
   * Only the instance held in factory exists, and it is passed to create$default, which never
   * reads it.
   */
  public static final class Factory {

    private Factory() {

    }

    /**
     * Bits 2 through 2048 replace the parameters after title, in order, with defaults; title must
     * be non-null. Example: i = 3072 sets bits 1024 and 2048, so closeButtonVisible becomes false
     * and backPressCallback null. closeText and onCloseClick drive the negative button,
     * confirmText and onConfirmClick drive the positive one, cancelOnClick feeds autoDismiss and
     * canOutsideClick feeds canceledOnTouchOutside. Defaults are mode 1 and both of those booleans
     * true.
     */
    public static LoadingConfirmDialog create$default(Factory self, String title, String subTitle, String closeText, Function1 onCloseClick, String confirmText, Function1 onConfirmClick, int buttonMode, boolean cancelOnClick, boolean canOutsideClick, Integer backgroundIntellect, boolean closeButtonVisible, Function0 backPressCallback, int i) {
      String str2 = (i & 2) != 0 ? null : subTitle;
      String str3 = (i & 4) != 0 ? null : closeText;
      Function1<? super Dialog, Unit> function1 = (i & 8) != 0 ? null : onCloseClick;
      String str4 = (i & 16) != 0 ? null : confirmText;
      Function1<? super Dialog, Unit> function12 = (i & 32) != 0 ? null : onConfirmClick;
      int mode = (i & 64) != 0 ? 1 : buttonMode;
      boolean z = (i & 128) != 0 ? true : cancelOnClick;
      boolean z2 = (i & 256) != 0 ? true : canOutsideClick;
      Integer num = (i & 512) != 0 ? null : backgroundIntellect;
      boolean z3 = (i & 1024) != 0 ? false : closeButtonVisible;
      Function0<Unit> function0 = (i & 2048) != 0 ? null : backPressCallback;
      Intrinsics.checkNotNullParameter(title, "title");
      LoadingConfirmDialog confirmDialog = new LoadingConfirmDialog();
      confirmDialog.title = title;
      confirmDialog.subtitle = str2;
      confirmDialog.negativeText = str3;
      confirmDialog.negativeCallback = function1;
      confirmDialog.positiveText = str4;
      confirmDialog.positiveCallback = function12;
      confirmDialog.buttonMode = mode;
      confirmDialog.autoDismiss = z;
      confirmDialog.canceledOnTouchOutside = z2;
      confirmDialog.backgroundIntellect = num;
      confirmDialog.closeButtonVisible = z3;
      confirmDialog.backPressCallback = function0;
      return confirmDialog;
    }
  }
}
