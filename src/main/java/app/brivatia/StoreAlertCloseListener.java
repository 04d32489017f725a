/*
 * Click listener that logs the close and dismisses the panel's store alert dialog when one exists;
 * the constructor stores only the panel.
 */
package app.brivatia;

import android.view.View;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import webview.util.WebViewHelper;

public class StoreAlertCloseListener implements View.OnClickListener {
  public final QYWebviewCorePanel panel;

  public StoreAlertCloseListener(PermissionPopup owner,
                                 QYWebviewCorePanel panel)
  { this.panel = panel; }
  
  @Override
  public void onClick(View v){
    WebViewHelper.logDebug("AppInfoUI", "innercorePanel close  ");
    // A null store alert dialog skips the dismissal, so a click with no dialog only logs.
    if (panel.getStoreAlertDialog() != null) {
      panel.getStoreAlertDialog().dismiss();
    }
  }
}
