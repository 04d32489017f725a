/*
 * Builds a centred, title-less dialog with a transparent window that shows a remote icon and a
 * confirm button that dismisses it. The constructor does not show it; that is done through the
 * public dialog field.
 */
package passport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.velreren.basecore.widget.QiyiDraweeView;

import app.login.page.LayoutRes;
import app.login.page.ViewIds;
import app.theme.NightModeUtils;

public class RegisterSuccessDialog {

    public Dialog dialog;
    public RegisterSuccessDialog(final Context context) {
        final View contentView = View.inflate(context, LayoutRes.psdk_register_success_dialog, null);
        final TextView tvConfirm = (TextView) contentView.findViewById(ViewIds.tv_confirm);
        final QiyiDraweeView iconView = (QiyiDraweeView) contentView.findViewById(ViewIds.dialog_icon);
        if (context != null) {
            NightModeUtils.isNightModeActive(context);
        }
        // The icon is loaded from a fixed remote image address, not from local resources.
        iconView.setImageURI("http://pic0.cdn.example/lequ/20211214/b9c9d3a6-24a0-4971-ac09-ae52b3c850b3.png");

        dialog = new Dialog(context);
        // Window features must be requested before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The confirm button is the only dismiss path added here; other closing behaviour is the
        // Dialog default.
        tvConfirm.setOnClickListener((new View.OnClickListener() {
            public void onClick(final View view) {
                dialog.dismiss();
            }
        }));
        
    }
}
