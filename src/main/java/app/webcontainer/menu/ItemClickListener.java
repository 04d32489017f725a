/*
 * Click handler for the single text item that ShowMenuAction puts in the title bar. It first
 * reports the click with the item id. An item whose link matches the online-service route opens
 * that route through the activity router, choosing the new or old route from CloudWebConfig. Any
 * other link is loaded in the container's web panel only if it is a URL.
 */
package app.webcontainer.menu;

import android.text.TextUtils;
import android.view.View;

import app.util.StringUtils;
import app.webcontainer.calendar.CloudWebConfig;
import app.webcontainer.style.NavStyleData;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class ItemClickListener implements View.OnClickListener {

    public final ShareMenuController owner;
    public final NavStyleData item;

    public ItemClickListener(ShareMenuController owner, NavStyleData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // dividerColor holds the item id, either "share" or the item's index in the menus array.
        ShareMenuController.notifyMenuItemClick(owner, item.dividerColor);
        //gradientStartColor --> link
        if (item.gradientStartColor
                .equals("iqiyi://router/online_service_new")) {
            CloudWebConfig config = CloudWebConfig.SingletonHolder.INSTANCE;
            QYWebContainer container = owner.container;
            QYIntent intent;
            // When the cloud config is disabled, the legacy route is opened even though the item
            // asked for the new one.
            if (!config.enabled) {
                intent = new QYIntent("iqiyi://router/online_service");
            } else {
                intent = new QYIntent("iqiyi://router/online_service_new");
            }
            // The checked literal is never empty, so the help-page parameter is attached on every
            // online-service launch.
            if (!TextUtils.isEmpty("ONLINE_SERVICE_URL")) {
                intent.withParams("ONLINE_SERVICE_URL",
                        "https://help.videoapp.example/m/?entry=videoapp-help");
            }
            ActivityRouter.getInstance().start(container, intent);
        } else if (StringUtils.isUrl(item.gradientStartColor)) {
            QYWebContainer container = owner.container;
            if (container != null) {
                QYWebviewCorePanel panel = container.panel;
                if (panel != null) {
                    panel.loadUrlWithOutFilter(item.gradientStartColor);
                }
            }

        }
    }
}
