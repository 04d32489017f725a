/*
 * Shows a full-screen dialog that cannot be cancelled: a notice text in which the policy title is
 * a tappable link, plus agree and disagree buttons. The binding is created in the constructor but
 * inflated only on the first getBinding call, which onCreateView makes. onViewCreated then builds
 * the spanned text and wires both buttons. The lifecycle hooks block outside touches and the back
 * key, and onStart stretches the window over the screen. Each click reports an analytics event and
 * then runs the onAgree or onDisagree callback set by the owner. Only agreeing dismisses the
 * dialog.
 */
package app.editor.menu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.analytics.PingbackReporter;
import app.ui.binding.DisagreeDialogBinding;
import common.view.ViewUtils2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class PrivacyCheckDialog extends DialogFragment {

  /**
   * Holds the DisagreeDialogBinding. It inflates on the first getValue, so views exist from
   * onCreateView onward, and every later call returns that same instance.
   */
  public final Lazy bindingLazy;

  /** 同意后的回调 */
  public Function0<Unit> onAgree;
  /** 不同意后的回调 */
  public Function0<Unit> onDisagree;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reports that the dialog was shown. Because this runs in onCreate, it fires again when the
    // fragment is recreated.
    PingbackReporter.actionReport(PingbackReporter.INSTANCE, "private_pop_check", null, "qy_contract_check", null, null, null, null, null, null, null, 1018);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Each setting reads getDialog again and is skipped when that returns null.
    Dialog dialog = this.getDialog();
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(false);
    }

    Dialog dialog1 = this.getDialog();
    if (dialog1 != null) {
      // Returning true from the key listener marks the back event as handled, so it never reaches
      // the dialog's own cancel handling.
      dialog1.setOnKeyListener(PrivacyCheckDialog::isBackKey);
    }

    Dialog dialog2 = this.getDialog();
    if (dialog2 != null) {
      // With cancelable false, neither back nor outside touches close the dialog. In this class
      // only the agree click calls dismiss.
      dialog2.setCancelable(false);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    TextView protocolText = this.getBinding().protocolTv;
    Intrinsics.checkNotNullExpressionValue(protocolText, "binding.protocolTv");
    String originText = "如果您不同意《随刻创作隐私政策》，将进入基本功能模式。基本功能模式下，我们将可能会获取您的相机、麦克风、相册/存储权限，您将只能使用内容拍摄及本地存储的基本功能。\n基本功能模式将无法使用包括但不限于以下优质服务：\n*用户注册/登录；\n*信息发布；\n*交流互动；\n*活动参与";
    String protocolTitle = "《随刻创作隐私政策》";
    // The title sits right after the first six characters, so index is 6 and the ten-character
    // title spans 6 to 16. The title appears in originText, so index is not -1 here.
    int index = StringsKt.indexOf((CharSequence)originText, (String)protocolTitle, 0, false);
    int length = protocolTitle.length();
    SpannableStringBuilder ssb = new SpannableStringBuilder(originText);
    ClickableSpan span = new ProtocolClickSpan(this);
    // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. Tapping this range runs ProtocolClickSpan, which opens
    // the policy page.
    ssb.setSpan((Object)span, index, index + length, 17);
    int color = androidx.core.content.ContextCompat.getColor(protocolText.getContext(), com.iqiyi.zenvaro.R.color.color_main);
    ForegroundColorSpan col = new ForegroundColorSpan(color);
    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. It paints the same range in color_main.
    ssb.setSpan((Object)col, index, index + length, 33);
    int highColor = androidx.core.content.ContextCompat.getColor(protocolText.getContext(), com.iqiyi.zenvaro.R.color.color_main_0f);
    // The highlight color shows behind the link while it is being pressed.
    protocolText.setHighlightColor(highColor);
    protocolText.setText((CharSequence)ssb);
    MovementMethod movementMethod = LinkMovementMethod.getInstance();
    // LinkMovementMethod routes taps to the ClickableSpan. Without it the title would not respond
    // to taps.
    protocolText.setMovementMethod(movementMethod);
    Button agreeButton = this.getBinding().btnAgree;
    Intrinsics.checkNotNullExpressionValue(agreeButton, "binding.btnAgree");

    ViewUtils2.setThrottledClickListener((View)agreeButton, 0L, new AgreeCheckClick(), 1);
    TextView disagreeButton = this.getBinding().btnDisagree;
    Intrinsics.checkNotNullExpressionValue(disagreeButton, "binding.btnDisagree");

    // The disagree handler does not dismiss the dialog itself. It runs onDisagree once and then
    // clears it.
    ViewUtils2.setThrottledClickListener((View)disagreeButton, 0L, new DisagreeCheckClick(), 1);
  }

  public final DisagreeDialogBinding getBinding() {
    return (DisagreeDialogBinding)this.bindingLazy.getValue();
  }

  @Override
  @SuppressLint("ResourceAsColor")
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Ignores inflater and container and returns the lazily inflated root. The root is sized to
    // match its parent (-1 means MATCH_PARENT) and given a transparent background.
    LinearLayout root = getBinding().rootLayout;
    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
    root.setLayoutParams((ViewGroup.LayoutParams)(new ViewGroup.LayoutParams(-1, -1)));
    // The byte 0 widens to the int color 0, which is fully transparent.
    byte transparent = 0;
    root.setBackgroundColor(transparent);
    return (root);
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window;
    Dialog dialog = this.getDialog();
    if(dialog != null) {
      window = dialog.getWindow();
      if(window != null) {
        // Width and height of -1 are MATCH_PARENT and gravity 17 is CENTER, so the window covers
        // the screen and centers its content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = -1;
        params.height = -1;
        WindowManager.LayoutParams layoutParams = params;
        layoutParams.gravity = 17;
        window.setAttributes(layoutParams);
      }
    }

    Dialog dialog1 = this.getDialog();
    if (dialog1 != null) {
      window = dialog1.getWindow();
      if (window != null) {
        View decorView = window.getDecorView();
        if (decorView != null) {
          // Clearing the decor view background leaves only the transparent root, so whatever lies
          // behind the window stays visible.
          decorView.setBackgroundColor(0);
        }
      }
    }
  }


  public PrivacyCheckDialog() {
    // Initializer for bindingLazy. It calls the fragment's getLayoutInflater, so it has to run
    // after the fragment is attached, which is true when onCreateView reaches it.
    final class BindingLazyInit extends Lambda implements Function0 {
      @Override
      public Object invoke() {
        return DisagreeDialogBinding.inflate(getLayoutInflater());
      }

      public BindingLazyInit() {
        super(0);
      }
    }

    Function0 initializer = new BindingLazyInit();
    bindingLazy = LazyKt.lazy(initializer);
  }

  /** Consumes the first back key press so the dialog cannot be closed with it. */
  public static final boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // keyCode 4 is KEYCODE_BACK. Other keys, and repeated back events, return false and are left
    // to default handling.
    return keyCode == 4 && event.getRepeatCount() == 0;
  }


  /**
   * Disagree handler: it reports the choice, runs onDisagree if one is set, then sets it to null.
   */
  final class DisagreeCheckClick extends Lambda implements Function1 {
    @Override
    public Object invoke(Object arg) {
      this.invoke((View)arg);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      Intrinsics.checkNotNullParameter(it, "it");
      PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "private_pop_check", "qy_contract_check", "", "contract_check_n", null, null, null, null, null, null, 1008);
      Function0<Unit> onDisagree = PrivacyCheckDialog.this.onDisagree;
      if (onDisagree != null) {
        onDisagree.invoke();
      }

      // Clearing the callback after it runs means it runs at most once. A second tap still sends
      // the report but invokes nothing, because the dialog stays shown.
      PrivacyCheckDialog.this.onDisagree = null;
    }

    public DisagreeCheckClick() {
      super(1);
    }
  }

  /**
   * Agree handler: it reports the choice, runs onAgree if one is set, then dismisses. Unlike
   * onDisagree, onAgree is never cleared.
   */
  final class AgreeCheckClick extends Lambda implements Function1 {
    @Override
    public Object invoke(Object arg) {
      this.invoke((View)arg);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      Intrinsics.checkNotNullParameter(it, "it");
      PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "private_pop_check", "qy_contract_check", "", "contract_check_y", null, null, null, null, null, null, 1008);
      Function0<Unit> onAgree = PrivacyCheckDialog.this.onAgree;
      if (onAgree != null) {
        onAgree.invoke();
      }

      // dismiss comes after the callback, so onAgree runs while the dialog is still attached.
      PrivacyCheckDialog.this.dismiss();
    }

    public AgreeCheckClick() {
      super(1);
    }
  }

}
