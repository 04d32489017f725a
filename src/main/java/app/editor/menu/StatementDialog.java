/*
 * Shows the user agreement and privacy statement as a full-screen dialog that cannot be cancelled.
 * Factory.newInstance stores a basic-mode flag in the arguments. onCreateView reads that flag and
 * picks one of three statement texts; in normal mode the choice depends on whether the stored
 * protocol time has expired. It then records a new protocol time and turns each document title
 * found in the text into a link that opens the document in WebActivity. userConfiguration is
 * injected in onAttach and must be set before onCreateView runs. Both buttons report an event,
 * disable themselves, run the matching callback and dismiss the dialog.
 */
package app.editor.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.fry.main.WebActivity;

import javax.inject.Inject;

import app.fry.JDAppDelegate;
import app.analytics.PingbackReporter;
import app.feed.share.SafeDialogFragment;
import app.settings.UserConfiguration;
import app.ui.binding.ButtonTextBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.android.ClickSpanImpl;
import app.android.ClickSpanItem;
import kotlin.text.StringsKt;

public final class StatementDialog extends SafeDialogFragment {

  /**
   * Shared Factory for creating instances with their arguments already set.
   */
  public static final Factory factory = new Factory(null);

  /**
   * Filled in during onAttach. onCreateView throws if it is still null.
   */
  @Inject public UserConfiguration userConfiguration;

  /** 同意后的回调 */
  public Function0<Unit> onAgree;
  /** 不同意后的回调 */
  public Function0<Unit> onDisagree;

  @Override
  public void onAttach(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    // Injection happens here so that userConfiguration is ready before onCreateView reads it.
    JDAppDelegate.Companion.from(context).getAppComponent().inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Uses the FullscreenDialog style with no title. It is set in onCreate so that it is in place
    // before the dialog is built.
    setStyle(STYLE_NO_TITLE, com.iqiyi.zenvaro.R.style.FullscreenDialog);
    PingbackReporter.actionReport(PingbackReporter.INSTANCE,
        "private_pop", null, "qy_contract", null, null, null, null, null, null, null, 1018);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Inflates without attaching to the container. The required views are then looked up one at a
    // time, and the first missing one throws a NullPointerException that names it.
    View view = inflater.inflate(com.iqiyi.zenvaro.R.layout.layout_statement_dialog, container, false);
    int id = com.iqiyi.zenvaro.R.id.btn_agree;
    Button btnAgree = view.findViewById(id);
    if(btnAgree != null) {
      id = com.iqiyi.zenvaro.R.id.btn_disagree;
      TextView btnDisagree = view.findViewById(id);
      if(btnDisagree != null) {
        id = com.bun.miitmdid.R.id.icon;
        ImageView icon = view.findViewById(id);
        if(icon != null) {
          id = com.bun.miitmdid.R.id.title;
          TextView title = view.findViewById(id);
          if(title != null) {
            id = com.iqiyi.zenvaro.R.id.tv_brief;
            TextView tvBrief = view.findViewById(id);
            if(tvBrief != null) {
              // The binding is built by hand from the five views found above. The root is cast to
              // LinearLayout, so the layout root must be a LinearLayout.
              ButtonTextBinding binding = new ButtonTextBinding((LinearLayout)view,
                  btnAgree, btnDisagree, icon, title, tvBrief);
              Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
              Bundle arguments = getArguments();
              boolean isBasicMode = false;
              if(arguments != null) {
                // If there are no arguments, or the key is missing, the flag stays false and the
                // dialog runs in normal mode.
                isBasicMode = arguments.getBoolean("com.iqiyi.fry.widget.StatementDialog.IS_BASIC_MODE", false);
              }

              CharSequence text;
              // Basic mode always gets security_statement_basic_mode. Otherwise an expired
              // protocol gets security_statement_after_48h and a current one gets
              // security_statement.
              if(!isBasicMode) {
                UserConfiguration configuration = userConfiguration;
                if(configuration != null) {
                  if (!configuration.isUserProtocolExpired()) {
                    text = getResources().getText(com.iqiyi.zenvaro.R.string.security_statement);
                  } else {
                    text = getResources().getText(com.iqiyi.zenvaro.R.string.security_statement_after_48h);
                  }
                } else {
                  // The exception is always thrown, so the throw null after it never runs.
                  Intrinsics.throwUninitializedPropertyAccessException("userConfiguration");
                  throw null;
                }
              } else {
                text = getResources().getText(com.iqiyi.zenvaro.R.string.security_statement_basic_mode);
              }
              Intrinsics.checkNotNullExpressionValue(text, "if (!isBasicMode) if (us\u2026ity_statement_basic_mode)");

              // This check also runs in basic mode, so recordUserProtocolTime is called on every
              // view creation whatever the mode.
              UserConfiguration configuration = userConfiguration;
              if(configuration == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userConfiguration");
                throw null;
              }
              // Called after the text is chosen, so isUserProtocolExpired above is evaluated before this
              // call.
              configuration.recordUserProtocolTime();

              // Spans are applied to the plain String, so any styling carried in the resource text
              // is dropped.
              String originText = text.toString();
              TextView brief = binding.descText;
              Intrinsics.checkNotNullExpressionValue(brief, "binding.tvBrief");
              // Plain body text uses color_333333, linked titles use color_main, and the pressed
              // highlight uses color_main_0f.
              int textColor = androidx.core.content.ContextCompat.getColor(inflater.getContext(), com.iqiyi.zenvaro.R.color.color_333333);
              int clickColor = androidx.core.content.ContextCompat.getColor(inflater.getContext(), com.iqiyi.zenvaro.R.color.color_main);
              int highColor = androidx.core.content.ContextCompat.getColor(inflater.getContext(), com.iqiyi.zenvaro.R.color.color_main_0f);
              // Five title and handler pairs. Each handler opens one document in WebActivity.
              ClickSpanItem[] clickText = {
                      new ClickSpanItem(
                              "《创作服务协议》",
                              new UserAgreementClick()
                      ),
                      new ClickSpanItem(
                              "《隐私政策》",
                              new PrivacyPolicyClick()
                      ),
                      new ClickSpanItem(
                              "《隐私政策（摘要）》",
                              new PrivacySummaryClick()
                      ),
                      new ClickSpanItem(
                              "《应用权限清单》",
                              new PermissionListClick()
                      ),
                      new ClickSpanItem(
                              "《第三方SDK类服务商清单》",
                              new SdkListClick()
                      )
              };
              // Every title found in the text becomes a link shown in the click color
              Intrinsics.checkNotNullParameter(brief, "<this>");
              Intrinsics.checkNotNullParameter(originText, "originText");
              Intrinsics.checkNotNullParameter(clickText, "clickText");
              int start;
              SpannableStringBuilder builder = new SpannableStringBuilder(originText);

              // The bound of 5 matches the length of clickText, so adding a pair here also means
              // raising this bound.
              for(int i = 0; i < 5; ++i) {
                final ClickSpanItem item = clickText[i];
                // Only the first occurrence of each title is linked. A title missing from the
                // chosen text returns -1 and is skipped. For example, a six-character title found
                // at 20 gets spans over 20 to 26.
                start = StringsKt.indexOf((CharSequence)originText, item.content, 0, false);
                int length = item.content.length();
                if(start != -1) {
                  ClickSpanImpl span = new ClickSpanImpl(item);
                  // Both spans use flag 17, SPAN_INCLUSIVE_EXCLUSIVE. ClickSpanImpl receives the
                  // whole item, including its handler.
                  builder.setSpan((Object)span, start, start + length, 17);
                  builder.setSpan(new ForegroundColorSpan(clickColor), start, start + length, 17);
                }
              }

              // setTextColor colors the unspanned text. The linked ranges keep their
              // ForegroundColorSpan color.
              brief.setTextColor(textColor);
              brief.setHighlightColor(highColor);
              brief.setText((CharSequence)builder);
              MovementMethod movementMethod = LinkMovementMethod.getInstance();
              // Without LinkMovementMethod, taps would not reach the ClickSpanImpl spans.
              brief.setMovementMethod(movementMethod);


              // The lambdas capture binding so that each handler can disable its own view.
              binding.actionButton.setOnClickListener((v) -> onAgreeClick(binding, this, v));
              binding.titleText.setOnClickListener((v) -> onDisagreeClick(binding, this, v));


              // Basic mode hides the icon and shows a different heading.
              binding.iconImage.setVisibility(!isBasicMode ? View.VISIBLE : View.GONE);
              binding.subtitleText.setText(!isBasicMode ? "用户协议与隐私保护" : "温馨提示");

              return binding.rootLayout;
            }

            throw new NullPointerException("Missing required view with ID: ".concat("tvBrief"));
          }

          throw new NullPointerException("Missing required view with ID: ".concat("title"));
        }

        throw new NullPointerException("Missing required view with ID: ".concat("icon"));
      }

      throw new NullPointerException("Missing required view with ID: ".concat("btnDisagree"));
    }

    throw new NullPointerException("Missing required view with ID: ".concat("btnAgree"));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    Dialog dialog = this.getDialog();
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(false);
    }

    Dialog dialog1 = this.getDialog();
    if (dialog1 != null) {
      // The key listener returns true for back events that are not repeats, so they never cancel
      // the dialog.
      dialog1.setOnKeyListener(StatementDialog::isBackKey);
    }

    Dialog dialog2 = this.getDialog();
    if (dialog2 != null) {
      dialog2.setCancelable(false);
    }
  }

  /** Consumes the first back key press so the dialog cannot be closed with it. */
  public static final boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // keyCode 4 is KEYCODE_BACK.
    return keyCode == 4 && event.getRepeatCount() == 0;
  }

  /**
   * Agree handler: it reports the choice, makes actionButton unclickable, runs onAgree if one is
   * set, then dismisses. The callback is not cleared.
   */
  public static final void onAgreeClick(ButtonTextBinding $binding, StatementDialog this$0, View it) {
    Intrinsics.checkNotNullParameter($binding, "$binding");
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "private_pop", "qy_contract", "", "contract_y", null, null, null, null, null, null, 1008);
    // Disabling the button before the callback means a second tap that arrives before dismissal
    // does nothing.
    $binding.actionButton.setClickable(false);
    Function0<Unit> onAgree = this$0.onAgree;
    if (onAgree != null) {
      onAgree.invoke();
    }

    this$0.dismiss();
  }

  /**
   * Works like onAgreeClick, but with the disagree event, the titleText view and onDisagree.
   */
  public static final void onDisagreeClick(ButtonTextBinding $binding, StatementDialog this$0, View it) {
    Intrinsics.checkNotNullParameter($binding, "$binding");
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "private_pop", "qy_contract", "", "contract_n", null, null, null, null, null, null, 1008);
    $binding.titleText.setClickable(false);
    Function0<Unit> onDisagree = this$0.onDisagree;
    if (onDisagree != null) {
      onDisagree.invoke();
    }

    this$0.dismiss();
  }

  /**
   * Each of the five link handlers starts WebActivity with a webTitle extra and a url extra for
   * one document. They differ only in those two values.
   */
  final class UserAgreementClick extends Lambda implements Function1 {
    @Override
    public Object invoke(Object arg) {
      this.invoke((View)arg);
      return Unit.INSTANCE;
    }

    public final void invoke(View view) {
      Intrinsics.checkNotNullParameter(view, "$noName_0");
      Intent intent = new Intent(StatementDialog.this.getView() == null ? null : StatementDialog.this.getView().getContext(), WebActivity.class);
      intent.putExtra("webTitle", "星河随刻创作服务协议");
      intent.putExtra("url", "http://docs.example/jd/user-agreement/index.html");
      // The Intent's context comes from the dialog's view, while startActivity goes through the
      // fragment itself.
      StatementDialog.this.startActivity(intent);
    }

    public UserAgreementClick() {
      super(1);
    }
  }

  final class PrivacyPolicyClick extends Lambda implements Function1 {
    @Override
    public Object invoke(Object arg) {
      this.invoke((View)arg);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Intent intent = new Intent(StatementDialog.this.getView() == null ? null : StatementDialog.this.getView().getContext(), WebActivity.class);
      intent.putExtra("webTitle", "随刻创作隐私政策");
      intent.putExtra("url", "http://static.example/lequ/20220303/zenvaro-privacy.html");
      StatementDialog.this.startActivity(intent);
    }

    public PrivacyPolicyClick() {
      super(1);
    }
  }

  final class PrivacySummaryClick extends Lambda implements Function1 {
    @Override
    public Object invoke(Object arg) {
      this.invoke((View)arg);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Intent intent = new Intent(StatementDialog.this.getView() == null ? null : StatementDialog.this.getView().getContext(), WebActivity.class);
      intent.putExtra("webTitle", "随刻创作隐私政策（摘要）");
      intent.putExtra("url", "http://static.example/lequ/20220307/zenvaro-privacy-summary.html");
      StatementDialog.this.startActivity(intent);
    }

    public PrivacySummaryClick() {
      super(1);
    }
  }

  final class PermissionListClick extends Lambda implements Function1 {
    @Override
    public Object invoke(Object arg) {
      this.invoke((View)arg);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Intent intent = new Intent(StatementDialog.this.getView() == null ? null : StatementDialog.this.getView().getContext(), WebActivity.class);
      intent.putExtra("webTitle", "随刻创作应用权限清单");
      intent.putExtra("url", "http://static.example/lequ/20220222/zenvaro-permission-intro.html");
      StatementDialog.this.startActivity(intent);
    }

    public PermissionListClick() {
      super(1);
    }
  }

  final class SdkListClick extends Lambda implements Function1 {
    @Override
    public Object invoke(Object arg) {
      this.invoke((View)arg);
      return Unit.INSTANCE;
    }

    public final void invoke(View it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Intent intent = new Intent(StatementDialog.this.getView() == null ? null : StatementDialog.this.getView().getContext(), WebActivity.class);
      intent.putExtra("webTitle", "随刻创作第三方SDK类服务商清单");
      intent.putExtra("url", "http://static.example/lequ/20220222/zenvaro-sdk-list.html");
      StatementDialog.this.startActivity(intent);
    }

    public SdkListClick() {
      super(1);
    }
  }

  public static final class Factory {

    /**
     * The marker argument is ignored. The shared field passes null.
     */
    public Factory(DefaultConstructorMarker marker) {
    }

    /**
     * Use newInstance to pass the mode. A plain constructor leaves the arguments empty, and
     * onCreateView reads that as normal mode.
     */
    public final StatementDialog newInstance(boolean isBasicMode) {
      StatementDialog dialog = new StatementDialog();
      Bundle args = new Bundle();
      // The flag lives in the fragment arguments, so it is restored with the fragment after
      // recreation. The key must match the one read in onCreateView.
      args.putBoolean("com.iqiyi.fry.widget.StatementDialog.IS_BASIC_MODE", isBasicMode);
      dialog.setArguments(args);
      return dialog;
    }
  }

}
