/*
 * Dismisses the builder's dialog on click only when the builder is marked cancelable; otherwise
 * the click does nothing.
 */
package web.ad.download.view;

import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
  public final AppDownloadDialog dialog;
  public final AppDownloadDialog.Builder dialogBuilder;

  public NegativeClickListener(AppDownloadDialog.Builder dialogBuilder, AppDownloadDialog dialog) {
    this.dialogBuilder = dialogBuilder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    if (dialogBuilder.cancelable) {
      dialog.dismiss();
    }
  }


}
