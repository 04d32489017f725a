/*
 * Receives edits from the name dialog. Each text change becomes an @-prefixed signature, which is
 * written into every signature item of the activity and shown in its signature view. Closing the
 * dialog only sends an analytics event.
 */
package app.intellect.template;

import android.text.TextUtils;

import com.iqiyi.fry.template.IntellectTemplateSignatureActivity;
import com.iqiyi.fry.template.model.SignatureItem;

import java.util.Iterator;

import app.analytics.PingbackReporter;
import app.edit.panel.EditTextDialog;
import app.ui.binding.IntellectSignatureBinding;

import kotlin.jvm.internal.Intrinsics;

public final class NameEditCallback implements EditTextDialog.EditTextDialogCallback {

    public final IntellectTemplateSignatureActivity activity;

    public NameEditCallback(IntellectTemplateSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The prefixed form is built first and dropped for empty input, so "abc" becomes "@abc"
        // while "" stays "" rather than a lone "@".
        String text = Intrinsics.stringPlus("@", value);
        if (TextUtils.isEmpty(value)) {
            text = "";
        }
        // Items are updated before the binding check, so they hold the new text even if the view
        // update below throws.
        Iterator it = activity.signatureItems.iterator();
        while (it.hasNext()) {
            ((SignatureItem) it.next()).text = text;
        }
        IntellectSignatureBinding binding = activity.binding;
        if (binding != null) {
            binding.signatureView.setSignatureText(text);
        } else {
            // A missing binding raises Kotlin's UninitializedPropertyAccessException, as lateinit
            // access does, instead of skipping the view update.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onDismiss(String showText, String builtinText) {
        // Both dialog texts are ignored, and dismissal is reported as the nameconfirm block.
        PingbackReporter.sendBlockShowWithDefaults(
                PingbackReporter.INSTANCE,
                "wechatvideosign",
                "block",
                "0",
                "nameconfirm",
                null,
                null,
                null,
                null,
                null,
                null,
                1008
        );
    }

}
