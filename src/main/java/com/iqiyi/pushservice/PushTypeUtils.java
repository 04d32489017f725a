/*
 * Dispatches push work by PushType through a table of PushDispatchItem entries supplied by a
 * PushTypeImplement. setPtImplement must run first: it stores the implementation and copies that
 * table into the static supportEntities, which every static lookup reads. Until then the table is
 * null and lookups throw NullPointerException. The bit helpers turn each item's priority into a
 * mask, parseMessage passes a message to the item's parser or factory, and the start and stop
 * methods hand off to the implementation.
 */
package com.iqiyi.pushservice;

import android.content.Context;

import com.iqiyi.hcim.utils.HCTools;

import java.util.HashMap;
import java.util.List;

import push.type.MessageType;
import push.entity.PushDispatchItem;
import push.entity.PushMessageEntity;
import push.log.PushLog;
import app.tab.listener.TabListenerFactory;

public enum PushTypeUtils {
    INSTANCE;

    public static final int BIT_FLYME_PUSH = 7;
    public static final int BIT_HW_PUSH = 2;
    public static final int BIT_MI_PUSH = 1;
    public static final int BIT_OPPO_PUSH = 9;
    public static final int BIT_TIGASE_PUSH = 5;
    public static final int BIT_VIVO_PUSH = 11;
    public static final int CHANNEL_FLYME_PUSH = 7;
    public static final int CHANNEL_HW_PUSH = 5;
    public static final int CHANNEL_IM_PUSH = 2;
    public static final int CHANNEL_MI_PUSH = 4;
    public static final int CHANNEL_OPPO_PUSH = 8;
    public static final int CHANNEL_VIVO_PUSH = 9;
    public static final int DATA_ERROR = -1;
    public static final String TAG = "PushTypeUtils";
    /**
     * Static and shared by all callers; it is replaced on each setPtImplement call.
     */
    public static HashMap<Integer, PushDispatchItem> supportEntities;
    public PushTypeImplement ptImplement;

    public interface PushTypeImplement {
        HashMap<Integer, PushDispatchItem> getSupportEntities();

        boolean isSupportedPushType(PushType pushType);

        void startWork(Context context, PushType pushType);

        void stopWork(Context context);
    }

    /**
     * ORs together one bit per registered type at the position given by its priority. For example,
     * priorities 1 and 2 give 0b110 = 6. Unregistered types add nothing, and two types with the
     * same priority share one bit.
     */
    public static int getAllTypesBinary(List<PushType> pushTypes) {
        int result = 0;
        if (pushTypes == null || pushTypes.size() == 0) {
            return 0;
        }
        for (PushType type : pushTypes) {
            PushDispatchItem item = getPushTypeEntity(type);
            if (item != null) {
                result |= 1 << item.priority;
            }
        }
        return result;
    }

    public static PushDispatchItem getPushTypeEntity(PushType type) {
        // The table is keyed by PushType.value(), so a null type throws here.
        if (supportEntities.containsKey(type.value())) {
            return supportEntities.get(type.value());
        }
        return null;
    }

    /**
     * Returns -1 for an unregistered type. Since -1 has every bit set, callers must test for it
     * before using the result as a mask.
     */
    public static int getTypeBinary(PushType pType) {
        PushDispatchItem item = getPushTypeEntity(pType);
        if (item != null) {
            return 1 << item.priority;
        }
        return -1;
    }

    /**
     * Pass-through messages go to item.parser and notifications to item.factory; any other message
     * type, or an unregistered push type, yields an entity built from "".
     */
    public PushMessageEntity parseMessage(String message, PushType pType, MessageType mType) {
        PushDispatchItem item = getPushTypeEntity(pType);
        if (item != null) {
            if (mType == MessageType.MESSAGE_TYPE_PASS_THROUGH) {
                return item.parser.parse(message);
            }
            if (mType == MessageType.MESSAGE_TYPE_NOTIFICATION) {
                return item.factory.parse(message);
            }
        }
        return new PushMessageEntity("");
    }

    public void setPtImplement(PushTypeImplement ptImplement) {
        this.ptImplement = ptImplement;
        supportEntities = ptImplement.getSupportEntities();
    }

    public void startPushService(Context context, List<PushType> types) {
        // Nothing starts without types or an implementation; the call is only logged.
        if (types == null || types.size() == 0 || this.ptImplement == null) {
            PushLog.infoWithTag(TAG, "gStartWork error type empty");
            return;
        }
        // Prepared once, before any type is started.
        TabListenerFactory.prepare(context, false);
        for (PushType pt : types) {
            // Each type is started first, then its permission and meta-data lists are checked, and
            // those lists may be null.
            this.ptImplement.startWork(context, pt);
            HCTools.checkPermissions(context, pt.getPermissionCheckList());
            HCTools.checkMetaData(context, pt.getMetaDataList());
        }
    }

    public void stopPushService(Context context) {
        if (this.ptImplement != null) {
            // Stopping is a no-op until an implementation is set.
            this.ptImplement.stopWork(context);
        }
    }
}
