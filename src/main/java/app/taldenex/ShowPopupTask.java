/*
 * Shows the popup at its stored position if it is not already showing. It then queues the slide
 * guide on the anchor view and clears the manager's active flag. When a dismiss listener is set,
 * that listener is cast to ContextHolder and a hike_back pingback of type 21 is sent with its page
 * and context.
 */
package app.taldenex;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import log.core.DebugLog2;
import message.delivery.PingbackDispatcher;
import app.qos.events.QosEvent;
import app.webcontainer.calendar.ContextHolder;
import fingerprint.core.FingerPrintUtils;

public class ShowPopupTask implements Runnable {

    public final TaldeNexLayerManager layerManager;

    public ShowPopupTask(TaldeNexLayerManager layerManager) {
        this.layerManager = layerManager;
    }

    @Override
    public void run() {
        TaldeNexLayer holder = layerManager.popupHolder;
        // Once the popup is showing, any later run of this task does nothing.
        if (holder != null && !holder.isPopupShowing()) {
            DebugLog2.verbose("TaldeNexLayerManager", "show popupwindow");
            TaldeNexLayer layer = layerManager.popupHolder;
            int offsetX = layerManager.popupInfo.offsetX;
            int offsetY = layerManager.popupInfo.getPopupHeight();
            PopupWindow popupWindow = layer.popupWindow;
            if (popupWindow != null && !popupWindow.isShowing()) {
                try {
                    // Gravity is bottom-left, so popupHeight works as the distance from the
                    // window's bottom edge. A BadTokenException, raised when the anchor's window
                    // token is no longer valid, is logged and not rethrown.
                    layer.popupWindow.showAtLocation(layer.anchorView, Gravity.BOTTOM | Gravity.LEFT, offsetX, offsetY);
                } catch (WindowManager.BadTokenException ex) {
                    FingerPrintUtils.logThrowable(ex);
                }
            }
            if (layerManager.anchorView != null) {
                // SlideGuideTask runs on a later pass of the anchor view's message queue rather
                // than inline.
                layerManager.anchorView.post(new SlideGuideTask(layerManager));
            }
            layerManager.active = false;
            if (layerManager.dismissListener != null) {
                ContextHolder pingbackListener = (ContextHolder) layerManager.dismissListener;
                QosEvent event = new QosEvent();
                event.page = pingbackListener.rpage;
                event.type = "21";
                event.block = "hike_back";
                PingbackDispatcher.getInstance().deliver(pingbackListener.appContext, event);
            }
        }
    }
}
