/*
 * Builds and runs a configurable confirmation dialog. Callers fill the public fields, directly or
 * through Factory, before the dialog is shown, and the fragment lifecycle then turns those fields
 * into views. onCreate sets a no-title style. onCreateView inflates the layout and stores a
 * binding that every later step reads. onViewCreated copies texts, visibility and click handling
 * onto the bound views, and onStart applies outside-touch cancelling and a wrap-content window
 * size. All three clickable views share one listener that chooses its action from the clicked
 * view's id.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.feed.share.SafeDialogFragment;
import app.ui.binding.DialogButtonsBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Most fields are read once, in onViewCreated, so changing them after the view exists has no
 * visible effect. The exceptions are cancelableOnClick and the callbacks, which are read on each
 * click, and canceledOnTouchOutside, which is read in every onStart.
 */
public final class ConfirmDialog extends SafeDialogFragment {

  /**
   * Shared instance handed as the first argument to Factory's static methods, which never read it.
   */
  public static final Factory factory = new Factory();
 
  /**
   * 弹窗标题
   * */
  public String title = "";
  
  /**
   * 弹窗描述文字
   * */
  public String description;
  
  /**
   * 弹窗副标题文字
   * */
  public String subtitle;

  /**
   * 是否允许点击屏幕以外关闭弹窗
   * */
  public boolean canceledOnTouchOutside;
  
  /**
   * 是否允许点击按钮dismiss
   * */
  public boolean cancelableOnClick = true;

  /**
   * 非空时确认按钮使用 bg_confirm_intellect_sure 背景
   * */
  public Integer backgroundIntellect;
  
  /**
   * 显示关闭button
   * */
  public boolean closeButtonVisible;
  
  /**
   * 按钮模式：0 只显示确认按钮，1 显示确认和取消按钮
   * */
  public int buttonMode = 1;
  
  /**
   * 确认按钮文字资源 id
   * */
  public int positiveTextResId;
  
  /**
   * 确认按钮文字
   * */
  public String positiveText;
  
  /**
   * 取消按钮文字
   * */
  public String negativeText;
  
  /**
   * 取消按钮文字资源 id
   * */
  public int negativeTextResId;
  
  /**
   * 标题文字资源 id
   * */
  public int titleResId;
  
  /**
   * 弹窗描述文字资源 id
   * */
  public int descriptionResId;

  /**
   * 弹窗副标题文字资源 id
   * */
  public int subtitleResId;


  /**
   * Receives the live Dialog when the positive button is clicked. When this is null, the click
   * dismisses the dialog even if cancelableOnClick is false.
   */
  public Function1<? super Dialog, Unit> positiveCallback;

  /**
   * Same contract as positiveCallback, for the negative button.
   */
  public Function1<? super Dialog, Unit> negativeCallback;
  
  /**
   * Assigned only in onCreateView. Every later read checks for null and throws an
   * uninitialized-property exception, so onViewCreated and the click handling depend on
   * onCreateView having succeeded.
   */
  public DialogButtonsBinding binding;

  /**
   * One handler for the positive, negative and close buttons. With cancelableOnClick false, a
   * button click keeps the dialog open only when that button's callback is set.
   */
  public final Function1<View, Unit> clickListener = new Function1<View, Unit>() {
    @Override public Unit invoke(View view) {
      // This dismissal runs before the switch, so when cancelableOnClick is true it applies to
      // every one of the three buttons, whether or not a callback follows.
      if (cancelableOnClick) {
        dismissAllowingStateLoss();
      }
      switch (view.getId()) {
        case R.id.positiveBtn:
          Function1<? super Dialog, Unit> positiveBack = positiveCallback;
          if (positiveBack == null) {
            dismissAllowingStateLoss();
          } else {
            // The callback needs a non-null Dialog, and checkNotNull throws a NullPointerException
            // if getDialog returns null at this point.
            Dialog dialog = ConfirmDialog.this.getDialog();
            Intrinsics.checkNotNull(dialog);
            Intrinsics.checkNotNullExpressionValue(dialog, "dialog!!");
            positiveBack.invoke(dialog);
          }
          break;
        case R.id.negativeBtn:
          Function1<? super Dialog, Unit> negativeBack = negativeCallback;
          if (negativeBack == null) {
            dismissAllowingStateLoss();
          } else {
            Dialog dialog = ConfirmDialog.this.getDialog();
            Intrinsics.checkNotNull(dialog);
            Intrinsics.checkNotNullExpressionValue(dialog, "dialog!!");
            negativeBack.invoke(dialog);
          }
          break;
        // The close button ignores the callbacks and dismisses only while isDialogShowing reports
        // true.
        case R.id.closeBtn:
          if (isDialogShowing()) {
            dismissAllowingStateLoss();
          }
          break;
      }
      // Unit is returned only to satisfy the Function1 return type; callers ignore it.
      return Unit.INSTANCE;
    }
  };
  
  @Override 
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle takes effect only when called before the Dialog is created, which is why it runs in
    // onCreate.
    setStyle(STYLE_NO_TITLE, R.style.JDProgress);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment attaches the returned root view itself.
    View inflate = inflater.inflate(R.layout.layout_confirm_dialog, container, false);
    // Required views are looked up in the order closeBtn, description, negativeBtn, positiveBtn,
    // subtitle, title. The first one that is missing decides the exception message, so a layout
    // without positiveBtn fails with "Missing required view with ID: positiveBtn".
    ImageView closeView = (ImageView) inflate.findViewById(R.id.closeBtn);
    String missingId;
    if (closeView != null) {
      TextView descriptionView = (TextView) inflate.findViewById(R.id.description);
      if (descriptionView != null) {
        Button negativeView = (Button) inflate.findViewById(R.id.negativeBtn);
        if (negativeView != null) {
          Button positiveView = (Button) inflate.findViewById(R.id.positiveBtn);
          if (positiveView != null) {
            TextView subtitleView = (TextView) inflate.findViewById(R.id.subtitle);
            if (subtitleView != null) {
              // The title id comes from a different generated R class than the other ids.
              TextView titleView = (TextView) inflate.findViewById(com.bun.miitmdid.R.id.title);
              if (titleView != null) {
                // The binding's field names differ from the view ids. The null-check labels used
                // later pair iconImage with closeBtn, titleText with description, messageText with
                // subtitle and extraText with title.
                DialogButtonsBinding bind = new DialogButtonsBinding((LinearLayout) inflate, closeView,
                    descriptionView, negativeView, positiveView, subtitleView, titleView);
                Intrinsics.checkNotNullExpressionValue(bind, "inflate(inflater, container, false)");
                binding = bind;
                LinearLayout linearLayout = bind.rootView;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.root");
                return linearLayout;
              }
              missingId = "title";
            } else {
              missingId = "subtitle";
            }
          } else {
            missingId = "positiveBtn";
          }
        } else {
          missingId = "negativeBtn";
        }
      } else {
        missingId = "description";
      }
    } else {
      missingId = "closeBtn";
    }
    // Reached only when one of the lookups above returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * onStart runs on every start of the fragment, so both window settings are reapplied each time
   * the dialog becomes visible again.
   */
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
        // Wrap-content in both dimensions sizes the window to the inflated layout rather than to
        // the window's existing size.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
      }
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    DialogButtonsBinding dialogButtonsBinding = binding;
    if (dialogButtonsBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // Sets the title string first. bindText below overwrites it only when titleResId is non-zero
    // or title is non-empty.
    dialogButtonsBinding.extraText.setText(title);
    // Mode 0 hides the negative button and mode 1 shows both buttons. Any other value leaves both
    // buttons as the layout defines them.
    switch (buttonMode) {
      case 0:
        DialogButtonsBinding dialogButtonsBinding2 = binding;
        if (dialogButtonsBinding2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        dialogButtonsBinding2.positiveButton.setVisibility(View.VISIBLE);
        DialogButtonsBinding dialogButtonsBinding3 = binding;
        if (dialogButtonsBinding3 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        dialogButtonsBinding3.negativeButton.setVisibility(View.GONE);
        break;
      case 1:
        DialogButtonsBinding dialogButtonsBinding4 = binding;
        if (dialogButtonsBinding4 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        dialogButtonsBinding4.positiveButton.setVisibility(View.VISIBLE);
        DialogButtonsBinding dialogButtonsBinding5 = binding;
        if (dialogButtonsBinding5 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        dialogButtonsBinding5.negativeButton.setVisibility(View.VISIBLE);
        break;
    }
    DialogButtonsBinding dialogButtonsBinding6 = binding;
    if (dialogButtonsBinding6 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // Text precedence, traced through bindText: a non-zero resource id wins, otherwise a non-empty
    // string is used, otherwise the view keeps its current text.
    bindText(dialogButtonsBinding6.extraText, titleResId, title);

    DialogButtonsBinding dialogButtonsBinding7 = binding;
    if (dialogButtonsBinding7 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // The description field and descriptionResId go into titleText, which the labels tie to the
    // description view.
    bindText(dialogButtonsBinding7.titleText, descriptionResId, description);

    DialogButtonsBinding dialogButtonsBinding8 = binding;
    if (dialogButtonsBinding8 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    bindText(dialogButtonsBinding8.messageText, subtitleResId, subtitle);
    DialogButtonsBinding dialogButtonsBinding9 = binding;
    if (dialogButtonsBinding9 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View view2 = dialogButtonsBinding9.messageText;
    Intrinsics.checkNotNullExpressionValue(view2, "binding.subtitle");
    DialogButtonsBinding dialogButtonsBinding10 = binding;
    if (dialogButtonsBinding10 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // Visibility is decided from the view's text after binding, so text from a resource or left
    // over from the layout counts. With subtitle null and subtitleResId 0, the view is hidden only
    // if the layout's own text is empty.
    String subtitleText = dialogButtonsBinding10.messageText.getText().toString();
    view2.setVisibility(TextUtils.isEmpty(subtitleText) ? View.GONE : View.VISIBLE);
    DialogButtonsBinding dialogButtonsBinding11 = binding;
    if (dialogButtonsBinding11 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View view3 = dialogButtonsBinding11.titleText;
    Intrinsics.checkNotNullExpressionValue(view3, "binding.description");
    DialogButtonsBinding dialogButtonsBinding12 = binding;
    if (dialogButtonsBinding12 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // Same rule for the description view: it is hidden when its bound text is empty.
    String titleText = dialogButtonsBinding12.titleText.getText().toString();
    view3.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
    DialogButtonsBinding dialogButtonsBinding13 = binding;
    if (dialogButtonsBinding13 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // Both button labels are bound even when buttonMode 0 has hidden the negative button.
    bindText(dialogButtonsBinding13.positiveButton, positiveTextResId, positiveText);
    DialogButtonsBinding dialogButtonsBinding14 = binding;
    if (dialogButtonsBinding14 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    bindText(dialogButtonsBinding14.negativeButton, negativeTextResId, negativeText);

    DialogButtonsBinding dialogButtonsBinding15 = binding;
    if (dialogButtonsBinding15 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    Button button = dialogButtonsBinding15.positiveButton;
    Function1 listener = clickListener;
    // Each button forwards to the shared clickListener through a static adapter, and the clicked
    // view's id selects the branch there.
    button.setOnClickListener(v -> onPositiveClick(listener, v));

    DialogButtonsBinding dialogButtonsBinding16 = binding;
    if (dialogButtonsBinding16 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    Button button2 = dialogButtonsBinding16.negativeButton;
    Function1 listener1 = clickListener;
    button2.setOnClickListener(v -> onNegativeClick(listener1, v));

    DialogButtonsBinding dialogButtonsBinding17 = binding;
    if (dialogButtonsBinding17 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    ImageView imageView = dialogButtonsBinding17.iconImage;
    Function1 listener2 = clickListener;
    imageView.setOnClickListener(v -> onCloseClick(listener2, v));

    DialogButtonsBinding dialogButtonsBinding18 = binding;
    if (dialogButtonsBinding18 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View view4 = dialogButtonsBinding18.iconImage;
    Intrinsics.checkNotNullExpressionValue(view4, "binding.closeBtn");
    view4.setVisibility(closeButtonVisible ? View.VISIBLE : View.GONE);

    // Only whether backgroundIntellect is null matters. Any non-null value, 0 included, gives the
    // positive button the bg_confirm_intellect_sure background.
    Number number = backgroundIntellect;
    if (number != null) {
      number.intValue();
      DialogButtonsBinding dialogButtonsBinding19 = binding;
      if (dialogButtonsBinding19 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      dialogButtonsBinding19.positiveButton.setBackgroundResource(R.drawable.bg_confirm_intellect_sure);
    }
  }

  /**
   * Does nothing for a null view. Example: resId 0 with text "" leaves the view's text unchanged,
   * while any non-zero resId ignores text entirely.
   */
  public final void bindText(TextView view, int resId, String text) {
    if (resId != 0) {
      if (view != null) {
        view.setText(resId);
      }
    } else if (!TextUtils.isEmpty(text) && view != null) {
      view.setText(text);
    }
  }
  
  /**
   * Adapters that pass the clicked view to the shared listener. checkNotNullParameter throws if
   * the listener is null.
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
   * The $default methods take a bit mask as their last argument. Each set bit replaces the
   * matching parameter with its default value.
   */
  public static final class Factory {
    private Factory() {
    }

    /**
     * Bits 2 through 2048 cover the parameters after title, in order. title has no default and
     * must be non-null. Example: i = 6 sets bits 2 and 4, so subTitle and description both become
     * null. subTitle is stored in the description field and description in the subtitle field,
     * close maps to the negative button and confirm to the positive one, backEnabled feeds
     * cancelableOnClick and outsideEnabled feeds canceledOnTouchOutside. The defaults are mode 1,
     * both booleans true and closeVisible false.
     */
    public static ConfirmDialog create$default(Factory self, String title, String subTitle, String description, String closeText, Function1 closeClick, String confirmText, Function1 confirmClick, int mode, boolean backEnabled, boolean outsideEnabled, Integer color, boolean closeVisible, int i) {
      String str2 = (i & 2) != 0 ? null : subTitle;
      String str3 = (i & 4) != 0 ? null : description;
      String str4 = (i & 8) != 0 ? null : closeText;
      Function1<? super Dialog, Unit> function1 = (i & 16) != 0 ? null : closeClick;
      String str5 = (i & 32) != 0 ? null : confirmText;
      Function1<? super Dialog, Unit> function12 = (i & 64) != 0 ? null : confirmClick;
      int i2 = (i & 128) != 0 ? 1 : mode;
      boolean z2 = (i & 256) != 0 ? true : backEnabled;
      boolean z3 = (i & 512) != 0 ? true : outsideEnabled;
      Integer num = (i & 1024) != 0 ? null : color;
      boolean z = (i & 2048) != 0 ? false : closeVisible;
      Intrinsics.checkNotNullParameter(title, "title");
      ConfirmDialog confirmDialog = new ConfirmDialog();
      confirmDialog.title = title;
      confirmDialog.description = str2;
      confirmDialog.subtitle = str3;
      confirmDialog.negativeText = str4;
      confirmDialog.negativeCallback = function1;
      confirmDialog.positiveText = str5;
      confirmDialog.positiveCallback = function12;
      confirmDialog.buttonMode = i2;
      confirmDialog.cancelableOnClick = z2;
      confirmDialog.canceledOnTouchOutside = z3;
      confirmDialog.backgroundIntellect = num;
      confirmDialog.closeButtonVisible = z;
      return confirmDialog;
    }

    public static ConfirmDialog createWithResIds$default(Factory self, int i, int i2, int i3, int i4, Function1 function1, int i5, Function1 function12, int i6, boolean z, boolean z2, Integer num, boolean z3, int i7) {
      int i8 = (i7 & 1) != 0 ? 0 : i;
      int i10 = (i7 & 2) != 0 ? 0 : i2;
      int i11 = (i7 & 4) != 0 ? 0 : i3;
      int i12 = (i7 & 8) != 0 ? 0 : i4;
      Function1<? super Dialog, Unit> function13 = (i7 & 16) != 0 ? null : function1;
      int i13 = (i7 & 32) != 0 ? 0 : i5;
      Function1<? super Dialog, Unit> function14 = (i7 & 64) != 0 ? null : function12;
      int i14 = (i7 & 128) != 0 ? 1 : i6;
      boolean z4 = (i7 & 256) != 0 ? true : z;
      boolean z5 = (i7 & 512) != 0 ? true : z2;
      Integer num2 = (i7 & 1024) != 0 ? null : num;
      boolean z6 = (i7 & 2048) != 0 ? false : z3;

      ConfirmDialog confirmDialog = new ConfirmDialog();
      confirmDialog.titleResId = i8;
      confirmDialog.descriptionResId = i10;
      confirmDialog.subtitleResId = i11;
      confirmDialog.negativeTextResId = i12;
      confirmDialog.negativeCallback = function13;
      confirmDialog.positiveTextResId = i13;
      confirmDialog.positiveCallback = function14;
      confirmDialog.buttonMode = i14;
      confirmDialog.cancelableOnClick = z4;
      confirmDialog.canceledOnTouchOutside = z5;
      confirmDialog.backgroundIntellect = num2;
      confirmDialog.closeButtonVisible = z6;
      return confirmDialog;
    }
  }
}
