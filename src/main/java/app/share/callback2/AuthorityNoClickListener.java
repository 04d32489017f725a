/*
 * Handles the decline button of the shortcut permission dialog by dismissing it, sending a
 * "desktop_authority_no" report and passing result code 3 to the shared result transfer.
 */
package app.share.callback2;

import android.content.DialogInterface;

import app.share2.ShareResultTransfer;

public class AuthorityNoClickListener implements DialogInterface.OnClickListener {
   public AuthorityNoClickListener(ShortcutShare shortcutShare) {
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
      share.util.ShareUtils.reportQqShare("", "desktop_authority_no", "", "20", "");
      ShareResultTransfer.instance.transResult(3, true, "");
   }
}
