/*
 * On click, calls the builder's positive listener with the dialog and BUTTON_POSITIVE, then
 * dismisses the dialog if it is cancelable. The listener runs before the dismissal.
 */
package web.ad.download.view;

import android.content.DialogInterface;
import android.view.View;

public class PositiveClickListener implements View.OnClickListener {
  public final AppDownloadDialog dialog;
  public final AppDownloadDialog.Builder dialogBuilder;

  public PositiveClickListener(AppDownloadDialog.Builder dialogBuilder, AppDownloadDialog dialog) {
    this.dialogBuilder = dialogBuilder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialogBuilder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    if (dialogBuilder.cancelable) {
      dialog.dismiss();
    }
  }

}
