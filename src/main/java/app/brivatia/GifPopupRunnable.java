/*
 * Shows the holder's popup window above and to the left of the panel's download container, then
 * has Fresco load the image at gifUrl into a drawee view inside the anchor. All work happens in
 * run, which reads the popup and panel through the holder each time it runs.
 */
package app.brivatia;

import android.net.Uri;
import android.view.View;
import android.view.Gravity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import app.res.webview.WebviewIds;

public class GifPopupRunnable implements Runnable {
  public final PopupHolder host;
  public final View anchor;
  public final String gifUrl;

  public GifPopupRunnable(PopupHolder host, View anchor, String gifUrl) {
    this.host = host;
    this.anchor = anchor;
    this.gifUrl = gifUrl;
  }

  @Override
  public void run() {
    View bottomUI = host.panel.bottomLayout.downloadContainer;
    View popupView = anchor;

    int[] loc = new int[2];
    int[] loc2 = new int[2];

    // Place the popup to the left of and above the bottom view
    bottomUI.getLocationOnScreen(loc);
    int width = bottomUI.getWidth();
    // Passing 0 for both specs means UNSPECIFIED with size 0, so the anchor reports the height it
    // wants, not a height bounded by any parent.
    popupView.measure(0, 0);
    int height = popupView.getMeasuredHeight();
    // For a container at x=500, y=1800 with width 200 and a popup 400 tall, the popup goes to
    // x=300, y=1400.
    loc2[0] = loc[0] - width;
    loc2[1] = loc[1] - height;

    this.host.popup.showAtLocation(this.host.panel.bottomLayout.downloadContainer, Gravity.TOP, loc2[0], loc2[1]);

    SimpleDraweeView gifView = anchor.findViewById(WebviewIds.gif_pop);
    Uri uri = Uri.parse(this.gifUrl);
    if (uri != null) {
      PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
      builder.setUri(uri);
      // Auto-play makes an animated image start playing as soon as it is decoded, with no extra
      // call.
      builder.setAutoPlayAnimations(true);
      gifView.setController(builder.build());
    }
  }
}
