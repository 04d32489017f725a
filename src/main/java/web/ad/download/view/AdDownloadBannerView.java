/*
 * Builds in code a bottom-anchored white banner for an ad app download. A 32dp top row holds a
 * hidden outline view and a progress button side by side, and below it sits a content block of
 * title, description and tag rows. The text rows and the whole content block start as GONE, so
 * only the button shows until a caller reveals the other parts. Button colors and the corner
 * radius come from the host bridge's config when a bridge is registered, and from built-in
 * defaults otherwise.
 */
package web.ad.download.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.login.finger.FingerLoginHelper;
import app.web.util.WebUtils;
import app.webcontainer.popup.HostBridge;
import app.webcontainer.popup.WebContainerManager;
import app.brivatia.dialog.PopupInfo;

public class AdDownloadBannerView extends LinearLayout {
    /**
     * Kept for the dp conversions in setPaddingLR.
     */
    public Activity activity;

    public LinearLayout topRow, contentLayout;
    public LinearLayout titleRow;
    public TextView nameText, rightText;
    public LinearLayout bottomRow;
    public LinearLayout descRow;
    public TextView descText, tagText, sizeText, statusText;
    public LinearLayout tagRow;

    /**
     * Side padding in dp, read only by the constructor; setPaddingLR does not update it.
     */
    public int paddingDp = 18;
    public DownloadButtonView downloadButton;
    public DownloadStrokeView progressStroke;


    public AdDownloadBannerView(Activity activity) {
        super(activity);
        this.activity = activity;

        // The bottom-alignment rule only applies when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
        // Padding is 18dp on the sides and 5dp at the top and bottom, converted to pixels.
        setPadding(FingerLoginHelper.dpToPx(activity, paddingDp), FingerLoginHelper.dpToPx(activity, 5),
                FingerLoginHelper.dpToPx(activity, paddingDp), FingerLoginHelper.dpToPx(activity, 5));
        setBackgroundColor(Color.parseColor("#FFFFFF"));

        // 添加区块一：包含两个布局（layout1 和 layout2）
        topRow = new LinearLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FingerLoginHelper.dpToPx(activity, 32));
        topRow.setLayoutParams(params);
        topRow.setOrientation(LinearLayout.HORIZONTAL);

        progressStroke = new DownloadStrokeView(activity);
        // Both children get width 0 and weight 1, so they split the row evenly when both are
        // visible. While the outline view is GONE, the button takes the full width.
        LayoutParams lp1 = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp1.weight = 1;
        progressStroke.setVisibility(GONE);
        progressStroke.setLayoutParams(lp1);
        topRow.addView(progressStroke);

        downloadButton = new DownloadButtonView(activity);
        // This margin is set on lp1, the params already attached to progressStroke, so it spaces
        // the outline from the button. The 30 is in raw pixels, not dp.
        lp1.rightMargin = 30;
        LayoutParams lp2 = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp2.weight = 1;
        downloadButton.setLayoutParams(lp2);
        topRow.addView(downloadButton);


        addView(topRow);

        // 区块二
        contentLayout = new LinearLayout(activity);
        LayoutParams txt = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // 设置区块二的布局参数
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(txt);

        // 标题栏
        titleRow = new LinearLayout(activity);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setLayoutParams(layoutParams1);
        // This padding and the row paddings below are raw pixels, not dp.
        titleRow.setPadding(5, 10, 5, 2);
        titleRow.setVisibility(GONE);
        contentLayout.addView(titleRow);
        nameText = new TextView(activity);
        // The 26 is converted with pxToSp and then given to setTextSize as sp; every label here
        // except sizeText uses this size.
        float textSize = FingerLoginHelper.pxToSp(activity, 26);
        nameText.setTextSize(textSize);
        nameText.setTextColor(Color.parseColor("#666666"));
        LayoutParams l0 = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT);
        l0.weight = 1;
        nameText.setLayoutParams(l0);
        // Both title labels have weight 1, so each takes half the row and ends with an ellipsis if
        // it is too long.
        nameText.setSingleLine();
        nameText.setEllipsize(TextUtils.TruncateAt.END);

        rightText = new TextView(activity);
        rightText.setGravity(Gravity.RIGHT);
        rightText.setEllipsize(TextUtils.TruncateAt.END);
        float titleTextSize = FingerLoginHelper.pxToSp(activity, 26);
        rightText.setTextSize(titleTextSize);
        rightText.setSingleLine();
        rightText.setTextColor(Color.parseColor("#666666"));
        LayoutParams l1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        l1.weight = 1;
        rightText.setLayoutParams(l1);
        titleRow.addView(nameText);
        titleRow.addView(rightText);
        // 底层
        bottomRow = new LinearLayout(activity);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // contentLayout ends up ordered titleRow, descRow, bottomRow, because bottomRow is added
        // last.
        bottomRow.setPadding(5, 2, 5, 10);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setLayoutParams(layoutParams2);
        bottomRow.setVisibility(GONE);
        // 描述
        descRow = new LinearLayout(activity);
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        descRow.setOrientation(LinearLayout.VERTICAL);
        descRow.setLayoutParams(layoutParams3);
        descRow.setPadding(5, 2, 5, 2);
        descRow.setVisibility(GONE);
        // descRow gets no children in this constructor; descText is placed in bottomRow instead.
        contentLayout.addView(descRow);
        // 描述文字
        descText = new TextView(activity);
        float subTextSize = FingerLoginHelper.pxToSp(activity, 26);
        descText.setTextSize(subTextSize);
        descText.setTextColor(Color.parseColor("#666666"));
        descText.setSingleLine();
        descText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams l2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        l2.weight = 1;
        descText.setLayoutParams(l2);
        //  标志
        tagRow = new LinearLayout(activity);
        LayoutParams layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagRow.setOrientation(LinearLayout.HORIZONTAL);
        tagRow.setLayoutParams(layoutParams4);
        tagRow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tagRow.setPadding(5, 0, 0, 0);
        tagText = new TextView(activity);
        float bottomTextSize = FingerLoginHelper.pxToSp(activity, 26);
        tagText.setTextSize(bottomTextSize);
        tagText.setTextColor(Color.parseColor("#666666"));
        // 大小
        bottomRow.setGravity(Gravity.CENTER_VERTICAL);
        sizeText = new TextView(activity);
        LayoutParams layoutParams5 = new LayoutParams(1, FingerLoginHelper.dpToPx(activity, 8));
        sizeText.setGravity(Gravity.CENTER);
        // sizeText uses a fixed 12sp text size and a 12dp height, unlike the converted 26 used by
        // its neighbours.
        sizeText.setTextSize(12);
        sizeText.setPadding(0, 0, 0, 4);
        sizeText.setTextColor(Color.parseColor("#333333"));
        sizeText.setHeight(FingerLoginHelper.dpToPx(activity, 12));

        statusText = new TextView(activity);
        float t = FingerLoginHelper.pxToSp(activity, 26);
        statusText.setTextSize(t);
        statusText.setTextColor(Color.parseColor("#666666"));
        // Left to right, bottomRow holds descText, which fills the spare width, then tagRow with
        // status, size and tag text.
        bottomRow.addView(descText);
        tagRow.addView(statusText);
        tagRow.addView(sizeText);
        tagRow.addView(tagText);
        bottomRow.addView(tagRow);
        contentLayout.addView(bottomRow);

        // 添加区块二到主布局
        addView(contentLayout);

        // no 区块二默认不显示
        contentLayout.setVisibility(GONE);

        PopupInfo info = null;
        // reset() runs on the bridge before getConfig each time a banner is built.
        HostBridge bridge = WebContainerManager.INSTANCE.hostBridge;
        if (bridge != null) {
            bridge.reset();
            info = bridge.getConfig();
        }

        // This fallback is used when no bridge is registered or the bridge returns no config. As
        // lines below show, the PopupInfo fields act as style slots: pageUrl holds the button
        // background, title the cover color, packageName the text color, appName the cover text
        // color, and state the corner radius in dp.
        if (info == null) {
            info = new PopupInfo();

            info.pageUrl = "#f5f5f5";
            info.title = "#23D41E";
            info.packageName = "#333333";
            info.appName = "#FFFFFF";
            info.state = 2;
        }


        downloadButton.setBackgroundColor(WebUtils.parseColor(info.pageUrl));
        downloadButton.setBackgroundCoverColor(WebUtils.parseColor(info.title));
        downloadButton.setTextColor(WebUtils.parseColor(info.packageName));
        downloadButton.setTextCoverColor(WebUtils.parseColor(info.appName));
        // The radius is converted from dp to px and given to both the button and the outline so
        // their corners match; the default 2 becomes 2 × density px.
        downloadButton.setButtonRadius(FingerLoginHelper.dpToPx(getContext(),info.state));
        progressStroke.setButtonRadius(FingerLoginHelper.dpToPx(getContext(),info.state));
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Changes only the side padding, in dp, and keeps 5dp at the top and bottom. It does nothing
     * when activity is null.
     */
    public void setPaddingLR(int padding) {
        if (this.activity == null) {
            return;
        }

        this.setPadding(FingerLoginHelper.dpToPx(this.activity, padding), FingerLoginHelper.dpToPx(this.activity, 5),
                FingerLoginHelper.dpToPx(this.activity, padding), FingerLoginHelper.dpToPx(this.activity, 5));
    }
}
