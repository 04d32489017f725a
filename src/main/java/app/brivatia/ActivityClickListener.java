/*
 * Click listener that, when its view is clicked, has PermissionPopup show its permission popup for
 * the stored activity and URL, using the owner's panel.
 */
package app.brivatia;

import android.app.Activity;
import android.view.View;

public class ActivityClickListener  implements View.OnClickListener{
  public final PermissionPopup owner;
  public final Activity activity;
  public final String url;
  
  public ActivityClickListener(PermissionPopup owner,
                                      Activity activity,
                                      String url)
  { this.owner = owner;
    this.activity = activity;
    this.url = url;
  }
  
  @Override
  public void onClick(View v){
    // The owner's panel field is read at each click rather than when the listener is built, so the
    // popup uses whatever panel the owner holds at that moment.
    PermissionPopup.showPermissionPopup(
      owner, activity, owner.panel, url); 
  }

}
