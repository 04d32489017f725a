/*
 * Click that returns the user to the calling app. If the popup info carries an action URI, it is
 * turned into an intent, restricted to the given package when one is set, and started if some
 * activity resolves it. A hike_back pingback then goes out when a dismiss listener exists, and the
 * popup is closed through the manager in every case.
 */
package app.taldenex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.net.URISyntaxException;

import log.core.DebugLog2;
import message.delivery.PingbackDispatcher;
import app.qos.events.QosEvent;
import app.webcontainer.calendar.ContextHolder;

import org.velreren.context.back.BackPopupInfo;

public class ThirdPartyClickListener implements View.OnClickListener {

    public final TaldeNexLayerManager layerManager;
    public final Context context;

    public ThirdPartyClickListener(TaldeNexLayerManager layerManager, Context context) {
        this.layerManager = layerManager;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        BackPopupInfo popupInfo = layerManager.popupInfo;
        final Context context1 = view.getContext();
        if (!TextUtils.isEmpty(popupInfo.action)) {
            Intent i;
            try {
                // android-app: URIs are accepted only from API 22, where that flag exists; older
                // versions parse intent: URIs only.
                int intentFlags = Build.VERSION.SDK_INT >= 22
                        ? Intent.URI_INTENT_SCHEME | Intent.URI_ANDROID_APP_SCHEME
                        : Intent.URI_INTENT_SCHEME;
                i = Intent.parseUri(popupInfo.action, intentFlags);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                // Adding BROWSABLE and clearing the component and selector keep the parsed intent
                // to targets that a browser link could also open.
                i.setComponent(null);
                i.setSelector(null);
            } catch (URISyntaxException ex) {
                // A string that is not a valid intent URI falls back to a plain VIEW of the raw
                // value.
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(popupInfo.action));
            }
            if (!TextUtils.isEmpty(popupInfo.packageName)) {
                i.setPackage(popupInfo.packageName);
            }
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DebugLog2.debugArgs("TaldeNexLayerManager", "go back third party,action:", popupInfo.action);
            DebugLog2.debugArgs("TaldeNexLayerManager", "go back third party,packagename:", popupInfo.packageName);
            // The intent is resolved first because startActivity throws when nothing matches; a
            // miss is only logged.
            if (i.resolveActivity(context1.getPackageManager()) != null) {
                context1.startActivity(i);
                DebugLog2.infoObject("TaldeNexLayerManager", "go back third party success");
            } else {
                DebugLog2.infoObject("TaldeNexLayerManager", "go back third party failed");
            }
        }
        if (layerManager.dismissListener != null) {
            ContextHolder pingbackListener = (ContextHolder) layerManager.dismissListener;
            QosEvent event = new QosEvent();
            event.page = pingbackListener.rpage;
            event.type = "";
            event.block = "hike_back";
            event.position = "";
            PingbackDispatcher.getInstance().deliver(pingbackListener.appContext, event);
        }
        // Closes with the listener's stored context, not the clicked view's context.
        TaldeNexLayerManager.closeAndNotify(layerManager, context);
    }
}
