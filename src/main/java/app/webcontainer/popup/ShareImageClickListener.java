/*
 * Builds a share item for an image picked in a popup, hands it to the web panel's third-party
 * share flow, then closes the popup. The URL picks one of three forms: a base64 data URL is
 * decoded into thumbnail bytes, a URL ending in .gif goes into gifImgUrl with shareType 4, and
 * anything else goes into imgUrl with shareType 3. Title and description both use the share_img
 * string.
 */
package app.webcontainer.popup;

import android.view.View;
import android.widget.PopupWindow;
import app.base.core.codec.Base64Decoder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import host.web.res.R;
import app.webview.share.WebViewShareItem;
import org.velreren.context.QyContext;

public final class ShareImageClickListener implements View.OnClickListener {
    public final QYWebviewCorePanel panel;
    public final String url;
    public final PopupWindow popup;

    public ShareImageClickListener(QYWebviewCorePanel panel, String url, PopupWindow popup) {
        this.panel = panel;
        this.url = url;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        QYWebviewCorePanel mQYWebviewCorePanel = panel;
        String url = this.url;

        WebViewShareItem item = new WebViewShareItem();
        item.title = QyContext.getAppContext().getString(R.string.share_img);
        item.desc = QyContext.getAppContext().getString(R.string.share_img);
        item.shareType = 3;

        if (url.startsWith("data:") && url.contains(";base64,")) {
            // inline image: decode the base64 payload after the comma
            String covertImg = url.split(",")[1];
            byte[] bytes = covertImg.getBytes();
            // The buffer allows three bytes per four input characters, but padding makes the real
            // output smaller: an 8-character payload ending in two padding characters gets a
            // 6-byte buffer yet yields 4 bytes.
            Base64Decoder decoder = new Base64Decoder(0, new byte[((bytes.length) * 3) / 4]);
            if (decoder.decode(bytes, 0, bytes.length, true)) {
                byte[] _data = decoder.output;
                // Trimming to outputLength keeps unused buffer bytes out of the thumbnail.
                if (_data.length != decoder.outputLength) {
                    byte[] b = new byte[decoder.outputLength];
                    System.arraycopy(_data, 0, b, 0, decoder.outputLength);
                    item.thumbnail = b;
                } else {
                    item.thumbnail = _data;
                }
            } else {
                // An undecodable payload is not shared; the popup is closed.
                popup.dismiss();
                return;
            }
        } else if (url.endsWith(".gif")) {
            item.gifImgUrl = url;
            item.shareType = 4;
        } else {
            item.imgUrl = url;
        }
        mQYWebviewCorePanel.setWebViewShareItem(item);
        mQYWebviewCorePanel.shareToThirdParty("undefinition_block");

        popup.dismiss();
    }
}
