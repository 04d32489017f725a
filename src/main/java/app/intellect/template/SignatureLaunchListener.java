/*
 * Click handler that opens the signature screen for a result, unless the activity is busy. It logs
 * a pingback, marks exportPending and fills the intent with an orientation flag, plus a saved
 * signature when one can be found. The view model's in-memory signature is used first; otherwise
 * the last one stored as JSON in preferences is parsed. The screen is started with request code
 * 7000, which the activity's result handling has to match.
 */
package app.intellect.template;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.internal.Primitives;
import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;
import com.iqiyi.fry.template.IntellectTemplateSignatureActivity;
import com.iqiyi.fry.template.model.SignatureItem;
import com.iqiyi.muses.template.CommonUtils;

import java.lang.reflect.Type;

import fingerprint.core.FingerPrintUtils;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class SignatureLaunchListener extends Lambda implements Function1 {
  public final IntellectTemplatePreviewActivity activity;

  @Override
  public Object invoke(Object o) {
    View it = (View) o;
    Intrinsics.checkNotNullParameter((it), "it");
    // While isBusy is set a click does nothing at all: no pingback is sent and no flag changes.
    if (!this.activity.isBusy) {
      PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "wechatvideopreview", "block", "0", "sign", null, null, null, null, null, null, 1008);
      // Set before launching, so it is already true when the signature screen returns.
      this.activity.exportPending = true;
      Intent sig = new Intent(activity, IntellectTemplateSignatureActivity.class);
      sig.putExtra("com.iqiyi.fry.template.IntellectTemplateSignatureActivity.TYPE", sig.getType());
      VideoTemplatePlayer templateController = activity.templateController;
      if (templateController == null) {
        Intrinsics.throwUninitializedPropertyAccessException("templateController");
        throw null;
      }
      int templateWidth = templateController.getTemplateWidth();
      VideoTemplatePlayer templateController2 = activity.templateController;
      if (templateController2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("templateController");
        throw null;
      }
      // SCAPE is true only when the width exceeds the height. 1920x1080 gives true, while
      // 1080x1920 and a square 1080x1080 both give false.
      if (templateWidth > templateController2.getTemplateHeight()) {
        sig.putExtra("com.iqiyi.fry.template.IntellectTemplateSignatureActivity.SCAPE", true);
      } else {
        sig.putExtra("com.iqiyi.fry.template.IntellectTemplateSignatureActivity.SCAPE", false);
      }

      SignatureItem signature = activity.getViewModel().signature;
      if (signature != null) {
        sig.putExtra("com.iqiyi.fry.template.IntellectTemplateSignatureActivity.SIG_ITEM", signature);
      } else {
        TemplatePreviewViewModel2 viewModel = activity.getViewModel();
        Context context = activity;
        if (viewModel == null) {
          throw null;
        }
        Intrinsics.checkNotNullParameter((context), "context");
        // When nothing is stored, the length check below skips parsing and no signature extra is
        // added.
        String signatureStr = FingerPrintUtils.getStringPref((context), "intellect_last_signature", "");
        SignatureItem signatureItem = null;
        Intrinsics.checkNotNullExpressionValue((signatureStr), "signatureStr");
        if ((signatureStr.length() > 0)) {
          try {
            Object json = CommonUtils.gson.fromJson(signatureStr, (Type) SignatureItem.class);
            signatureItem = (SignatureItem) Primitives.wrap(SignatureItem.class).cast(json);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        if (signatureItem != null) {
          sig.putExtra("com.iqiyi.fry.template.IntellectTemplateSignatureActivity.SIG_ITEM", signatureItem);
        }
      }

      // The screen is launched whether or not a signature extra was added.
      activity.startActivityForResult(sig, 7000);
    }

    return Unit.INSTANCE;
  }

  public SignatureLaunchListener(IntellectTemplatePreviewActivity activity) {
    super(1);
    this.activity = activity;
  }
}
