/*
 * Dialog button handler that starts the owner's download for the stored URL when a web panel
 * exists, and always dismisses the dialog.
 */
package app.brivatia.dialog;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
  public final String url;

  public final AdDownloadDependent owner;

  public DismissClickListener(AdDownloadDependent owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    if (this.owner.webPanel == null) {
      dialog.dismiss();
    } else {
      this.owner.startDownload(this.url);
      dialog.dismiss();
    }
  }
}
