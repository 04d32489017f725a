/*
 * Maps each supported push channel to its dispatch entry and starts or stops the vendor client
 * behind each channel; KPushManager.init registers it with PushTypeUtils. A static table, keyed by
 * PushType.value(), holds one PushDispatchItem per channel. Each entry pairs two numbers with two
 * handler objects. The IM socket channel gets a no-op handler in both slots, Huawei pairs the
 * shared PushMessageParser with a JsonResultParser, and the other vendors use the shared parser
 * twice. startWork acts on the single type it is given, while stopWork takes no type and walks the
 * whole list from KPushManager.getPushType().
 */
package app.push.core;

import android.content.Context;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;
import com.vivo.push.PushClient;

import java.util.HashMap;
import java.util.List;

import push.entity.PushDispatchItem;
import push.log.PushLog;
import push.parser.PushMessageParser;
import app.push.hw.HwPushManager;
import app.push.json.JsonResultParser;
import app.push.im.handler.PushNoopHandler;
import im.push.PushServiceManager;
import push.mipush.MiPushManager;
import app.push.oppo.OppoPush;
import app.push.vivo.VivoCloseListener;
import app.push.vivo.VivoOpenListener;
import app.tab.listener.TabListenerFactory;

public class ChannelPushManager implements PushTypeUtils.PushTypeImplement {

    /**
     * Public, mutable and static, so every instance and any other class share and can change the
     * same table; getSupportEntities returns this very map.
     */
    public static HashMap<Integer, PushDispatchItem> entities;

    static {
        // Filled once when the class loads. The key is the enum's numeric value, so a second put
        // with the same value would replace the earlier entry.
        entities = new HashMap<>();
        // nexus
        PushNoopHandler noopHandler = new PushNoopHandler();
        entities.put(PushType.TIGASE_PUSH.value(), new PushDispatchItem(PushType.TIGASE_PUSH, 2, 5,
                noopHandler, noopHandler));
        // mi
        PushMessageParser parser = new PushMessageParser();
        entities.put(PushType.MI_PUSH.value(), new PushDispatchItem(PushType.MI_PUSH, 4, 1,
                parser, parser));
        // hw
        JsonResultParser jsonParser = new JsonResultParser();
        entities.put(PushType.HW_PUSH.value(), new PushDispatchItem(PushType.HW_PUSH, 5, 2,
                parser, jsonParser));

        entities.put(PushType.FLYME_PUSH.value(), new PushDispatchItem(PushType.FLYME_PUSH, 7, 7,
                parser, parser));

        // OP
        entities.put(PushType.OP_PUSH.value(), new PushDispatchItem(PushType.OP_PUSH, 8, 9,
                parser, parser));

        // vivo
        entities.put(PushType.VIVO_PUSH.value(), new PushDispatchItem(PushType.VIVO_PUSH, 9, 11,
                parser, parser));
    }

    @Override
    public HashMap<Integer, PushDispatchItem> getSupportEntities() {
        return entities;
    }

    @Override
    public boolean isSupportedPushType(PushType pushType) {
        // Accepts exactly eight types, including NEXUS_PUSH and PEC, which have no entry in the
        // table above; any other type falls through to false.
        switch (pushType) {
            case TIGASE_PUSH:
            case FLYME_PUSH:
            case NEXUS_PUSH:
            case MI_PUSH:
            case HW_PUSH:
            case OP_PUSH:
            case VIVO_PUSH:
            case PEC:
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void startWork(Context context, PushType pushType) {
        switch (pushType) {
            case MI_PUSH:
                MiPushManager.start(context);
                break;
            case HW_PUSH:
                HwPushManager.start(context);
                break;
            case NEXUS_PUSH:
            case FLYME_PUSH:
            case TIGASE_PUSH:
                // The flag kept by TabListenerFactory covers NEXUS, FLYME and TIGASE together.
                // Whichever of them arrives first sets it, and later calls for any of the three
                // skip the start. The start itself runs on HCSDK's executor, off the caller's
                // thread.
                if (!TabListenerFactory.isWorkStarted(context)) {
                    TabListenerFactory.setWorkStarted(context, true);

                    HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            PushServiceManager.startWork(false);
                        }
                    });
                }
                break;
            // PEC starts nothing here; KPushManager.dispatchMessage handles PEC content by parsing
            // each incoming message.
            case PEC:
                break;
            case OP_PUSH:
                OppoPush.start(context);
                break;
            case VIVO_PUSH:
                PushLog.infoWithTag("VivoPushServiceManager", "startWork");
                // The client is initialized before push is turned on. VivoOpenListener receives
                // the result and broadcasts the registration id on success. A null context skips
                // vivo entirely.
                if (context != null) {
                    PushClient.getInstance(context).initialize();
                    PushLog.infoWithTag("VivoPushServiceManager", " 现在执行到Vivo PushManager.register()");
                    PushClient.getInstance(context).turnOnPush(new VivoOpenListener(context));
                }
                break;
            default:
                PushLog.infoWithTag("ChannelPushManager", "gStartWork error type = " + pushType);
        }
    }

    @Override
    public void stopWork(Context context) {
        // KPushManager returns the list set in memory, or else the saved one. Null means there is
        // neither a list nor a context, so nothing is stopped.
        List<PushType> pushTypes = KPushManager.INSTANCE.getPushType();
        if (pushTypes == null)
            return;

        for (PushType pushType : pushTypes) {
            switch (pushType) {
                case MI_PUSH:
                    MiPushManager.stop(context);
                    break;
                case HW_PUSH:
                    HwPushManager.stop(context);
                    break;
                case NEXUS_PUSH:
                case FLYME_PUSH:
                case TIGASE_PUSH:
                    // This case is shared by the three IM-socket types, so if more than one of
                    // them is in the list, PushServiceManager.stopWork runs once per such type.
                    PushServiceManager.stopWork();
                    break;
                case PEC:
                    break;
                case OP_PUSH:
                    OppoPush.stop();
                    break;
                case VIVO_PUSH:
                    PushLog.infoWithTag("VivoPushServiceManager", "stopWork");
                    PushLog.infoWithTag("VivoPushServiceManager", " 现在执行到Vivo PushManager.unRegister()。。。");
                    // A null client skips the turn-off. VivoCloseListener only logs the outcome.
                    if (PushClient.getInstance(context) != null) {
                        PushClient.getInstance(context).turnOffPush(new VivoCloseListener());
                    }
                    break;
                default:
                    // An unknown type is logged and the loop moves on to the next type.
                    PushLog.infoWithTag("ChannelPushManager", "gStop error type = " + pushType);
            }
        }
    }
}
