/*
 * Tracks delivery confirmations for pushes received over the long connection: each new push
 * Command is written to a file, recorded as a pending "contentId&receiveMillis" entry both in
 * memory and in persisted settings, and given a repeating task that sends a confirmation Event
 * until the server replies or a day has passed. The static pendingConfirms list and tasks map are
 * shared by every instance, and changes to the list and its persisted copy happen under the class
 * lock. A disconnect cancels all timers; a later successful connection rebuilds them from the
 * persisted list and keeps each original start time, so the elapsed-time stages carry on.
 */
package app.push.dual;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCSDK;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.google.protobuf.nano.MessageNano;
import push.log.PushLog;
import app.wire.element.Command;
import app.wire.element.Element2;
import app.wire.element.Event;
import im.push.PushMessageManager;
import app.tab.listener.TabListenerFactory;
import app.helpers.Helpers;

public class DualConfirmManager {

    /**
     * Entries have the form contentId&receiveMillis, e.g. "abc&5000"; the persisted copy joins
     * them with "&@&@&@".
     */
    public static CopyOnWriteArrayList<String> pendingConfirms = new CopyOnWriteArrayList<>();

    public DualMessageStorage dualStorage;

    public WeakReference<Context> contextRef;

    public PushMessageManager sender;

    public ScheduledExecutorService executor;

    /**
     * Maps a contentId to its live schedule; a missing key tells a running DualConfirmRunnable
     * that its task was stopped.
     */
    public static ConcurrentHashMap<String, DualConfirmTask> tasks = new ConcurrentHashMap<>();

    public DualConfirmManager(Context context, PushMessageManager sender) {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.sender = sender;
        this.dualStorage = new DualMessageStorage();
    }

    public void onReceivePushMessage(final Command pushMsg, final byte[] bytes) {
        PushLog.infoWithTag("ImPushDualConfirm",
                Helpers.newBuilderOf("onReceivePushMessage：").append(pushMsg.contentId).toString());
        // 合法性判断
        if(TextUtils.isEmpty(pushMsg.contentId) || bytes.length == 0) return;

        // event obj
        final Event event = new Event();
        if (HCSDK.INSTANCE.getConfig() != null && HCSDK.INSTANCE.getConfig().getUniqueId() != null)
            event.deviceId = HCSDK.INSTANCE.getConfig().getUniqueId();
        else
            PushLog.error("ImPushDualConfirm", "HCSDK config is null.");
        event.contentId = pushMsg.contentId;
        event.time = pushMsg.time;

        // 当前时间戳，精确到毫秒
        final long startTimeMillis = System.currentTimeMillis();
        boolean contains = false;
        boolean added = false;
        String pendingConfirmKey = "";
        Context context = contextRef.get();
        String pushContentId = pushMsg.contentId;
        if (!TextUtils.isEmpty(pushContentId)) {
            // The key carries the receive time so that a reload after reconnect measures elapsed
            // time from the first receipt, not from the reconnect.
            pendingConfirmKey = pushContentId + "&" + startTimeMillis;
        }
        if (!TextUtils.isEmpty(pendingConfirmKey)) {
            Iterator it = pendingConfirms.iterator();
            while (it.hasNext()) {
                String kv = (String) it.next();
                // Any pending entry for the same content id counts as a duplicate. A repeated
                // push is then neither stored again nor rescheduled.
                if (kv.startsWith(pushContentId + "&")) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                // The in-memory add and the read-append-write of the persisted string run under
                // the class lock, the same lock that endTask and the reconnect reload use, so
                // concurrent updates are not lost.
                synchronized (DualConfirmManager.class) {
                    pendingConfirms.add(pendingConfirmKey);
                    String sp = TabListenerFactory.getPendingConfirms(context);
                    String spConfirmString = pendingConfirmKey;
                    if (!TextUtils.isEmpty(sp)) {
                        // Example: a stored "a&1" plus the key "b&2" becomes "a&1&@&@&@b&2".
                        spConfirmString = Helpers.concatStrings3(sp, "&@&@&@", pendingConfirmKey);
                    }
                    TabListenerFactory.savePendingConfirms(context, spConfirmString);
                }
                added = true;
            }
        }
        if (added) {
            // Storage keeps the first copy of a file, so the bytes are written only on first
            // receipt.
            dualStorage.save(contextRef.get(), pushMsg, bytes);
            // 开始发送一应一答请求
            startTask(pushMsg.contentId, event, startTimeMillis);
        }

    }

    /**
     * 断线时的清理工作
     * */
    public void onSocketConnectClose() {
        PushLog.infoWithTag("ImPushDualConfirm", "onSocketConnectClose");
        // stopTask removes entries from the map during this iteration, which ConcurrentHashMap
        // key-set iterators tolerate.
        Iterator<String> it = tasks.keySet().iterator();
        while (it.hasNext()) {
            String contentId = it.next();
            stopTask(contentId);
        }
    }

    /**
     * 成功连上时发送未确认结果
     */
    public void onSocketConnectSuccess() {
        PushLog.infoWithTag("ImPushDualConfirm", "onSocketConnectSuccess");
        if (contextRef.get() == null) {
            return;
        }
        // Reading the persisted list and loading the stored files run on the SDK executor, not on
        // the calling thread.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String[] kvs;
                synchronized (DualConfirmManager.class) {
                    String sharedData = TabListenerFactory.getPendingConfirms(contextRef.get());
                    kvs = sharedData.split("&@&@&@");
                    // The persisted string becomes the new in-memory list, so pending entries
                    // recorded before a restart are picked up again.
                    pendingConfirms = new CopyOnWriteArrayList<>(kvs);
                }
                for (String kv : kvs) {
                    if (TextUtils.isEmpty(kv)) continue;
                    String[] _kv = kv.split("&");
                    // Entries that don't split into exactly two parts are skipped, including any
                    // whose contentId itself contains "&".
                    if (_kv.length != 2) continue;
                    String pushContentId = _kv[0];

                    long currentTimeMillis = Long.valueOf(_kv[1]);
                    // A pending entry whose stored file is missing or does not hold a Command
                    // yields null and gets no task.
                    Command pushConfirmObj = dualStorage.load(contextRef.get(), pushContentId);
                    final Event event = new Event();
                    if(pushConfirmObj == null) continue;
                    event.time = pushConfirmObj.time;
                    event.contentId = pushConfirmObj.contentId;
                    if (HCSDK.INSTANCE.getConfig() != null && HCSDK.INSTANCE.getConfig().getUniqueId() != null)
                        event.deviceId = HCSDK.INSTANCE.getConfig().getUniqueId();
                    else
                        PushLog.error("ImPushDualConfirm", "HCSDK config is null.");
                    // Passing the saved receive time keeps the stage logic in DualConfirmRunnable
                    // measuring from the first receipt.
                    startTask(pushContentId, event, currentTimeMillis);
                }
            }
        });
    }

    /**
     * 取消一应一引请求发送任务
     */
    public final void stopTask(String message) {
        if (TextUtils.isEmpty(message)) return;
        // The map entry is removed first: a runnable in the middle of rescheduling checks the map
        // under the same task lock and cancels its new future if the entry is gone.
        DualConfirmTask task = tasks.remove(message);
        if (task != null && getExecutor() != null) {
            synchronized (task) {
                // Passing false lets a run already in progress finish instead of interrupting it.
                task.future.cancel(false);
            }
        }
        PushLog.infoWithTag("ImPushDualConfirm", "stop dual req task：" + message);
    }

    /**
     * 取出本地存储的消息
     */
    public Command getDualMessage(String contentId) {
        // Returns null when the context has been collected, when no file exists, or when the file
        // does not hold a Command.
        Command ret = null;
        if (contextRef.get() != null && dualStorage != null) {
            ret = dualStorage.load(contextRef.get(), contentId);
        }
        return ret;
    }

    /**
     * 收到二引的回复时的处理
     */
    public void onReceivePushDualResp(String message) {
        PushLog.infoWithTag("ImPushDualConfirm", "onReceivePushDualResp：" + message);
        // A reply ends the task, clears the pending entry and deletes the stored message.
        endTask(message);
    }

    /**
     * 获取Service
     */
    public final ScheduledExecutorService getExecutor() {
        // Lazily caches the SDK's shared scheduled executor on first use.
        if(executor == null) {
            ScheduledExecutorService service = HCSDK.INSTANCE.getScheduledExecutor();
            executor = service;
            return service;
        }
        return executor;
    }

    /**
     * 开始发送一应一引请求
     */
    public final void startTask(String contentId, Event event, long startTime) {
        // Any running schedule for the same id is cancelled first, so only one runnable exists per
        // contentId.
        if (tasks.containsKey(contentId)) {
            stopTask(contentId);
        }

        final DualConfirmRunnable r = new DualConfirmRunnable(contextRef.get(), event);
        DualConfirmTask t = new DualConfirmTask(startTime);
        int period = t.state.period();
        // The first send fires after 1 second and then repeats every period minutes, expressed in
        // seconds; INIT with a period of 5 gives 300 s.
        ScheduledFuture<?> future = getExecutor().scheduleAtFixedRate(r, 1, period * 60, TimeUnit.SECONDS);
        if (future == null) {
            return;
        }
        t.future = future;
        tasks.put(contentId, t);
        PushLog.infoWithTag("ImPushDualConfirm",
                Helpers.newBuilderOf("start dual req task：").append(contentId).append(", and period:").append(period).toString());
    }

    /**
     * One runnable per contentId does one send per trigger and moves its task through the stages
     * by the time since first receipt.
     */
    public class DualConfirmRunnable implements Runnable {
        public WeakReference<Context> contextRef;
        public Event request;

        public DualConfirmRunnable(Context context, Event req) {
            contextRef = new WeakReference<>(context);
            this.request = req;
        }

        @Override
        public void run() {
            if (request == null) return;
            String bizContentId = request.contentId;
            DualConfirmTask t = tasks.get(bizContentId);  // 是DualConfirmTask对应的contentId
            if(t == null) return;

            long currentSpanMillis = System.currentTimeMillis() - t.startTime;
            PushLog.infoWithTag("ImPushDualScheduledFuture",
                    Helpers.newBuilderOf("pushMesssage: ").append(t.future.toString()).append(", overtime: ")
                            .append(TimeUnit.MILLISECONDS.toMinutes(currentSpanMillis)).append("minutes, in thread:")
                            .append(Process.myTid()).toString());
            // Cleared on each run, so changed reports only a stage switch made during this run.
            t.changed = false;
            // Checks run from longest to shortest: 25 hours since receipt gives toDays 1 and ends
            // the task; 45 minutes gives OVER_THIRTY_MINUTES with a 10-minute period; under 30
            // minutes keeps INIT.
            if (TimeUnit.MILLISECONDS.toDays(currentSpanMillis) >= 1) {
                t.setState(DualConfirmTask.DualState.END);
            } else if (TimeUnit.MILLISECONDS.toMinutes(currentSpanMillis) >= 120) {
                t.setState(DualConfirmTask.DualState.OVER_TWO_HOURS);
            } else if (TimeUnit.MILLISECONDS.toMinutes(currentSpanMillis) >= 30) {
                t.setState(DualConfirmTask.DualState.OVER_THIRTY_MINUTES);
            }
            DualConfirmTask.DualState state = t.state;
            PushLog.infoWithTag("ImPushDualConfirm",
                    Helpers.newBuilderOf("send dualConfirmReq state:").append(state.name()).toString());
            // A send happens only while the stage is not END and the stored message file still
            // exists; otherwise the task is ended.
            if (!state.equals(DualConfirmTask.DualState.END) && dualStorage.exists2(contextRef.get(), request.contentId)) {
                String imei = request.deviceId;
                String text = request.contentId;
                if (sender == null) {
                    sender = new PushMessageManager();
                }

                // 发送一应一引确认消息
                if (TextUtils.isEmpty(imei)) {
                    PushLog.infoWithTag("ImPushMessageManager", "sendConnectMessage deviceId empty");
                } else {
                    Event confirmEvent = new Event();
                    confirmEvent.time = request.time;
                    confirmEvent.contentId = text;
                    confirmEvent.deviceId = imei;
                    Element2 oneMessage = sender.createMessage();
                    oneMessage.elementCase = 8;
                    oneMessage.element = confirmEvent;
                    PushLog.infoWithTag("ImPushMessageManager",
                            Helpers.newBuilderOf("sendPushDualConfirmReq oneMessage = ").append(oneMessage.toString()).toString());
                    // The message key is "dual_confirm_req_" plus the contentId, and elementCase
                    // is set to 8 together with the Event as the element.
                    sender.sendMessage("dual_confirm_req_" + confirmEvent.contentId, MessageNano.toByteArray(oneMessage));
                }
                PushLog.infoWithTag("ImPushDualConfirm",
                        Helpers.newBuilderOf("send dualConfirmReq bizContentId:").append(this.request.contentId).toString());
                // 重启定时器
                if (t.changed) {
                    if (getExecutor() == null) {
                        tasks.remove(t);
                    } else {
                        // The old schedule is cancelled and replaced by one at the new stage's
                        // period in minutes; END never reaches this point because that stage takes
                        // the else branch.
                        t.future.cancel(true);
                        int period = t.state.period();
                        ScheduledFuture<?> future = getExecutor().scheduleAtFixedRate(this, period, period, TimeUnit.MINUTES);
                        if (future != null) {
                            // Storing the new future and checking the map under the task lock
                            // pairs with stopTask: if the task was removed in the meantime, the
                            // fresh schedule is cancelled at once.
                            synchronized (t) {
                                t.future = future;
                                if (tasks.get(bizContentId) != t) {
                                    future.cancel(false);
                                }
                            }
                            PushLog.infoWithTag("ImPushDualConfirm",
                                    Helpers.newBuilderOf("reset dual req task：")
                                            .append(this.request.contentId)
                                            .append(", and period:").append(period).toString());
                        } else {
                            tasks.remove(t);
                        }
                    }
                }
            } else {
                endTask(bizContentId);
            }
        }
    }

    /**
     * 结束
     */
    public final void endTask(String contentId) {
        // The timer is stopped even when the context is gone; only the list and file cleanup need
        // the context.
        stopTask(contentId);
        if (contextRef.get() == null) {
            return;
        }
        Context context = contextRef.get();
        synchronized (DualConfirmManager.class) {
            StringBuffer newValue = new StringBuffer();
            int removeIndex = -1;
            // Rebuilds the persisted string from every entry that does not start with contentId&,
            // so "ab" does not match "abc&7"; e.g. ending "b" in ["a&1","b&2","c&3"] gives
            // "a&1&@&@&@c&3".
            for (int i = 0; i < pendingConfirms.size(); i++) {
                String confirm = pendingConfirms.get(i);
                if (confirm.startsWith(contentId + "&")) {
                    removeIndex = i;
                } else {
                    if (i > 0 && newValue.length() != 0) {
                        newValue.append("&@&@&@");
                    }
                    newValue.append(pendingConfirms.get(i));
                }
            }
            // The persisted data is rewritten only when a matching entry was found.
            if (removeIndex != -1) {
                pendingConfirms.remove(removeIndex);
                if (context != null) {
                    TabListenerFactory.savePendingConfirms(context, newValue.toString());
                }
            }
        }

        // 移除消息
        dualStorage.delete(contextRef.get(), contentId);
        PushLog.infoWithTag("ImPushDualConfirm", "end req task：" + contentId);
    }
}
