/*
 * Dialog showing a short tip: either a progress spinner or an image, plus an optional message,
 * inflated from the tips layout with the TipsDialogStyle theme. The constructor only stores the
 * three values, and onCreate reads them to build the content.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.log.DebugLog;
import app.res.tips.TipsLayoutIds;
import app.res.tips.TipsViewIds;
import app.platform.base.graphics.resources.ResourceUtils;
import fingerprint.core.FingerPrintUtils;

public class TipsDialog extends Dialog {

    public String text;
    public int imageResId;
    public boolean loading;

    public TipsDialog(Context context, int imageResId, String text, boolean loading) {
        super(context, ResourceUtils.getIdentifier("TipsDialogStyle", "style"));
        this.text = text;
        this.imageResId = imageResId;
        this.loading = loading;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while building the content is logged under AppTips instead of propagated, so
        // the dialog can still show without its intended content.
        try {
            View container = null;
            try {
                container = View.inflate(this.getContext(), TipsLayoutIds.dialog_tips_layout, null);
            } catch (RuntimeException e) {
                FingerPrintUtils.handleException(e);
            }
            TextView text_tv = (TextView) container.findViewById(TipsViewIds.tips_hint);
            ImageView img_iv = (ImageView) container.findViewById(TipsViewIds.tips_img);
            ProgressBar loading_pb = (ProgressBar) container.findViewById(TipsViewIds.tips_loading);
            if(loading_pb != null) {
                loading_pb.setVisibility(this.loading? View.VISIBLE:View.GONE);
            }
            // A null or empty text keeps whatever text the layout defines.
            if(text_tv != null && !TextUtils.isEmpty(text)) {
                text_tv.setText(text);
            }
            if(img_iv != null) {
                img_iv.setVisibility(this.loading?View.GONE: View.VISIBLE);
            }
            // imageResId 0 means no image; in loading mode the image view is hidden, so no
            // resource is set.
            if(img_iv != null && imageResId != 0 && !loading) {
                img_iv.setImageResource(imageResId);
            }
            setContentView(container);
        } catch (Exception e) {
            DebugLog.errorArgs("AppTips", "TipsDialog onCreate error:", e);
        }
    }
}
