/*
 * Stand-in for the QQ Open SDK's "get QQ" dialog (the SDK is not served by any registry): a plain
 * dialog that names the download page of QQ; nothing is downloaded.
 */
package app.qqsdk.open;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import shared.tencent.connect.auth.QQAuthToken;

public class DownloadDialog extends Dialog {
    public DownloadDialog(Context context, String title, String url, Object listener, QQAuthToken token) {
        super(context);
        setTitle(title);
        TextView text = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("QQ is not installed or too old: " + url);
        setContentView(text);
    }
}
