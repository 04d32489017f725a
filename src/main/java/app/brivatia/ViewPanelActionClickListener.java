/*
 * Click listener for an ad download banner that shows the owner's permission popup for the stored
 * URL in the banner's activity.
 */
package app.brivatia;

import android.app.Activity;
import android.view.View;

import web.ad.download.view.AdDownloadBannerView;

public class ViewPanelActionClickListener implements View.OnClickListener{
  public final PermissionPopup owner;
  public final AdDownloadBannerView dialog;
  public final String url;
  
  public ViewPanelActionClickListener(PermissionPopup owner,
                                      AdDownloadBannerView dialog,
                                      String url)
  { this.owner = owner;
    this.dialog = dialog;
    this.url = url;
  }
  @Override
  public void onClick(View v){
    // The activity comes from the banner at each click rather than being stored, so the popup
    // opens in whatever activity the banner reports at that moment.
    Activity activity = dialog.getActivity();
    PermissionPopup.showPermissionPopup(
      owner, activity, owner.panel, url); 
  
  
  }

}
