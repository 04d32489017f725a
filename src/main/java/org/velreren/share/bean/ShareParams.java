package org.velreren.share.bean;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What a caller asks the share panel to share: the content (title, text, image, url and type),
 * the platforms to offer, and the listeners for the result, the tapped item and the dismissal.
 * ShareUtils.shareWithParams turns it into a ShareBean.
 */
public class ShareParams {
    /** Gets the result ("success", "cancel" or "failed") and the platform name or a message. */
    public interface IOnShareResultListener {
        void onShareResult(String status, String message);
    }

    public interface IOnShareItemClickListener {
        void onShareItemClick(String platform);
    }

    public interface IOnDismissListener {
        void onDismiss();
    }

    public String title;
    public String description;
    public String imgUrl;
    public String url;
    public String gifImagPath;
    public String sinaDes;
    public String qqTitle;
    public String qqDes;
    public String qqZoneTitle;
    public String qqZoneDes;
    public String weChatTitle;
    public String weChatDes;
    public String weChatPYQTitle;
    public boolean showPaopao;
    public boolean checkWechat;
    public boolean addWeiboCommonTitle;
    public String dialogTitle;
    public String dialogSubTitle;
    public String logoUrl;
    public byte[] imageDatas;
    public String platfrom;
    public String wbUrlSuffix;
    public List<String> orderPlatfroms;
    public String shareType;
    public Bundle miniAppBundle;
    public IOnShareResultListener shareResultListener;
    public IOnShareItemClickListener shareItemClickListener;
    public IOnDismissListener dismissListener;

    public ShareParams(Builder builder) {
        title = builder.title;
        description = builder.description;
        imgUrl = builder.imgUrl;
        url = builder.url;
        shareType = builder.shareType;
        platfrom = builder.platfrom;
        orderPlatfroms = builder.orderPlatfroms;
        showPaopao = builder.showPaopao;
        miniAppBundle = builder.miniAppBundle;
        shareResultListener = builder.shareResultListener;
        shareItemClickListener = builder.shareItemClickListener;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getImgUrl() { return imgUrl; }
    public String getUrl() { return url; }
    public String getGifImagPath() { return gifImagPath; }
    public String getSinaDes() { return sinaDes; }
    public String getQqTitle() { return qqTitle; }
    public String getQqDes() { return qqDes; }
    public String getQqZoneTitle() { return qqZoneTitle; }
    public String getQqZoneDes() { return qqZoneDes; }
    public String getWeChatTitle() { return weChatTitle; }
    public String getWeChatDes() { return weChatDes; }
    public String getWeChatPYQTitle() { return weChatPYQTitle; }
    public boolean isShowPaopao() { return showPaopao; }
    public boolean isCheckWechat() { return checkWechat; }
    public boolean isAddWeiboCommonTitle() { return addWeiboCommonTitle; }
    public String getDialogTitle() { return dialogTitle; }
    public String getDialogSubTitle() { return dialogSubTitle; }
    public String getLogoUrl() { return logoUrl; }
    public byte[] getImageDatas() { return imageDatas; }
    public String getPlatfrom() { return platfrom; }
    public String getWbUrlSuffix() { return wbUrlSuffix; }
    public List<String> getOrderPlatfroms() { return orderPlatfroms; }
    public String getShareType() { return shareType; }
    public Bundle getMiniAppBundle() { return miniAppBundle; }
    public IOnShareResultListener getShareResultListener() { return shareResultListener; }
    public IOnShareItemClickListener getShareItemClickListener() { return shareItemClickListener; }
    public IOnDismissListener getDismissListener() { return dismissListener; }

    public static class Builder {
        public String title;
        public String description;
        public String imgUrl;
        public String url;
        public String shareType;
        public String platfrom;
        public List<String> orderPlatfroms;
        public boolean showPaopao;
        public Bundle miniAppBundle;
        public IOnShareResultListener shareResultListener;
        public IOnShareItemClickListener shareItemClickListener;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder imgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** "webpage", "video", "image", "gif" or "text". */
        public Builder shareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        /** The one platform to share to; without it the panel offers all. */
        public Builder platfrom(String platfrom) {
            this.platfrom = platfrom;
            return this;
        }

        public Builder orderPlatfroms(String... platforms) {
            this.orderPlatfroms = platforms == null ? null : new ArrayList<>(Arrays.asList(platforms));
            return this;
        }

        public Builder showPaopao(boolean showPaopao) {
            this.showPaopao = showPaopao;
            return this;
        }

        /** The mini program's page for shareType "mini_app". */
        public Builder miniAppBundle(Bundle miniAppBundle) {
            this.miniAppBundle = miniAppBundle;
            return this;
        }
        public Builder shareResultListener(IOnShareResultListener listener) {
            this.shareResultListener = listener;
            return this;
        }

        public Builder shareItemClickListener(IOnShareItemClickListener listener) {
            this.shareItemClickListener = listener;
            return this;
        }

        public ShareParams build() {
            return new ShareParams(this);
        }
    }
}
