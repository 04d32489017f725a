package share;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;

import app.modules.api.ShareHandler;
import app.share3.ShareController;

/**
 * The "share" module that the web pages' share reaches (ModuleManager.getModule("share",
 * ShareHandler.class)): it shows the share panel for the bean in the bean's screen, and hands the
 * share's result on to the callback as the JSON its ShareStatusCallback reads.
 */
public final class ShareModule extends BaseCommunication<ShareBean> implements ShareHandler {
    @Override
    public String getModuleName() {
        return "share";
    }

    @Override
    public void share(ShareBean shareBean, Callback<String> callback) {
        // The bean's listener: the presenter hands it to ShareResultTransfer when it shows the panel.
        shareBean.shareListener = (result, platform, extra) -> {
            try {
                callback.onSuccess(new JSONObject().put("shareStatus", result).put("sharePlatform", platform).put("exJson", extra).toString());
            } catch (JSONException e) {
                callback.onFail(e.getMessage());
            }
        };
        new ShareController().show(shareBean);
    }

    @Override
    public <V> void sendDataToModule(ShareBean data, Callback<V> callback) {
    }

    @Override
    public <V> V getDataFromModule(ShareBean data) {
        return null;
    }
}
