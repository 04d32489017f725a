/*
 * Aggregates pingback delivery statistics on one looper thread: callers post messages whose what
 * code picks the action, and handleMessage folds count, compression and send-duration events into
 * the current QosBuckets. A dump message hands each non-empty bucket to a QosSaveTask on
 * TaskRunner, starts a fresh window and reposts itself through DeviceInfoHolder.handler until the
 * auto-dump interval since the last trigger has passed. Event objects come from small synchronized
 * pools and are reset and returned after use.
 */
package app.pingback.qos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.pingback.PingbackManagerDefaults;
import app.pingback.PingbackManagerFactory;
import app.pingback.log.Logger2;

import worker.TaskRunner;

public class QosHandler extends Handler {

    /**
     * Payload for what 2: category indexes QosBuckets, type selects the counter and count is added
     * to it.
     */
    public static class CountEvent {
        /**
         * Keeps at most five idle instances for reuse; handleMessage returns each applied event
         * here.
         */
        public static final androidx.core.util.Pools.Pool<CountEvent> pool = new androidx.core.util.Pools.SynchronizedPool<>(5);
        // 回传分类
        public int category;
        // 统计类型
        public int type;
        // 数量
        public int count;


        public CountEvent(int category, int type, int count) {
            this.category = category;
            this.type = type;
            this.count = count;
        }
    }

    public static class CompressEvent {
        public static final androidx.core.util.Pools.Pool<CompressEvent> pool = new androidx.core.util.Pools.SynchronizedPool<>(5);
        public int count;
        public int originalSize;
        public int compressedSize;
        public int compressTimeTotal;
        public int compressRatio;

        public CompressEvent(int count, int originalSize, int compressedSize, int compressTimeTotal, int compressRatio) {
            this.count = count;
            this.originalSize = originalSize;
            this.compressedSize = compressedSize;
            this.compressTimeTotal = compressTimeTotal;
            this.compressRatio = compressRatio;
        }
    }

    /**
     * Payload for what 6: one send duration plus a retry duration that is counted only when
     * positive.
     */
    public static class DurationEvent {
        public static final androidx.core.util.Pools.Pool<DurationEvent> pool = new androidx.core.util.Pools.SynchronizedPool<>(5);
        public long duration;
        public long retryDuration;

        public DurationEvent(long duration, long retryDuration) {
            this.duration = duration;
            this.retryDuration = retryDuration;
        }
    }

    // 内容的统计
    public QosBuckets qosBuckets;

    public QosHandler(Looper looper) {
        super(looper);
        qosBuckets = new QosBuckets();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: {
                // 获取到 msg 里面设置的 obj
                CountEvent event = (CountEvent) msg.obj;
                // 根据命令的 category 创建
                QosData data = qosBuckets.getOrCreate(event.category);
                // 统计类型
                int type = event.type;
                // 累加的数量
                int count = event.count;
                // Type codes: 1 total, 2 instant, 3 delay, 4 success, 5 retry, 6 fail, 7 discard,
                // 8 send, 9 handled, 10 request, 13 reqSuccess, 14 reqFail; other codes change
                // nothing, but the event is still recycled.
                switch (type) {
                    case 1:
                        data.total += count;
                        break;
                    case 3:
                        data.delay += count;
                        break;
                    case 2:
                        data.instant += count;
                        break;
                    case 4:
                        data.success += count;
                        break;
                    case 9:
                        data.handled += count;
                        break;
                    case 8:
                        data.send += count;
                        break;
                    case 10:
                        data.request += count;
                        break;
                    case 6:
                        data.fail += count;
                        break;
                    case 5:
                        data.retry += count;
                        break;
                    case 7:
                        // Example: type 7 with count 3 adds 3 to both discard and fail.
                        data.discard += count;
                        // 更新整体丢弃的时候，也需要更新失败
                        data.fail += count;
                        break;
                    case 13:
                        data.reqSuccess += count;
                        break;
                    case 14:
                        data.reqFail += count;
                        break;
                    default:
                        break;
                }
                // Fields are cleared before release so a reused event never carries old values;
                // release throws IllegalStateException when the same object is already pooled, and
                // that is swallowed.
                try {
                    // 重置
                    event.category = 0;
                    // 重置
                    event.type = -1;
                    // 重置
                    event.count = -1;
                    // 回收
                    CountEvent.pool.release(event);
                } catch (IllegalStateException e) {
                    // Ignore
                }
                break;
            }
            case 5: {
                // Only bucket 0 gets the init count, and only while initCnt is not positive, so
                // the first positive value sticks: arg1 5 and then 8 leaves 5.
                QosData data = qosBuckets.getOrCreate(0);
                if (data.initCnt <= 0) {
                    data.initCnt = msg.arg1;
                }
                break;
            }
            case 1: {
                // When every bucket is empty nothing is saved or replaced, so the window keeps its
                // start time.
                if (!qosBuckets.allEmpty()) {
                    QosBuckets buckets = qosBuckets;
                    // Without a manager for the default biz key nothing is saved, yet the window
                    // is still discarded and restarted below.
                    if (PingbackManagerFactory.getManager(PingbackManagerDefaults.getDefaultBizKey()) != null) {
                        for (QosData data : buckets.buckets) {
                            if (data != null && !data.isEmpty()) {
                                // Closes the window before handing off; QosSaveTask logs endTime
                                // minus startTime as the duration.
                                data.endTime = System.currentTimeMillis();
                                TaskRunner.execute(new QosSaveTask(buckets, data));
                            }
                        }
                    }
                    // The fresh set keeps later events from changing the QosData objects the
                    // background tasks are reading.
                    qosBuckets = new QosBuckets();
                }
                // 超过自动保存时长后取消循环
                if (DeviceInfoHolder.getInstance().lastTriggerTime != -1 && (System.currentTimeMillis()
                        - DeviceInfoHolder.getInstance().lastTriggerTime)
                        > DeviceInfoHolder.getInstance().autoDumpIntervalMillis) {
                    // Reached when, say, lastTriggerTime is 1000, now is 5000 and the interval is
                    // 3000, since 4000 exceeds 3000; a lastTriggerTime of -1 never cancels.
                    DeviceInfoHolder.getInstance().autoDumpCanceled = true;
                    // Drops any dump already queued on the shared handler so the loop really
                    // stops.
                    DeviceInfoHolder.handler.removeMessages(1);
                    if (Logger2.isEnabled()) {
                        Logger2.verbose("PingbackManager.QosMonitor", "Auto dump is canceled");
                    }
                    DeviceInfoHolder.getInstance().autoDumpCanceled = true;
                } else {
                    // 使用全局的 handler 去发命令
                    DeviceInfoHolder.handler.sendEmptyMessageDelayed(1, DeviceInfoHolder.getInstance().autoDumpDelayMillis);
                }
                break;
            }
            case 3: {
                // 重置已有的统计数据
                if (!qosBuckets.allEmpty()) {
                    // Resets in place instead of swapping in a new set, so the same QosData
                    // objects stay in use; when all buckets are empty nothing changes, startTime
                    // included.
                    qosBuckets.startTime = System.currentTimeMillis();
                    for (QosData data : qosBuckets.buckets) {
                        if (data != null) {
                            // getOrCreate names a bucket only when creating it, so a reset bucket
                            // keeps this empty category.
                            data.category = "";
                            data.total = 0;
                            data.delay = 0;
                            data.instant = 0;
                            data.success = 0;
                            data.handled = 0;
                            data.send = 0;
                            data.request = 0;
                            data.fail = 0;
                            data.discard = 0;
                            data.retry = 0;
                            data.reqSuccess = 0;
                            data.reqFail = 0;
                            data.initCnt = 0;
                            data.startTime = System.currentTimeMillis();
                            data.endTime = -1L;
                            data.cmTime = 0L;
                            data.cTime = 0L;
                            data.oSize = 0L;
                            data.cSize = 0L;
                            // Back to the no-ratio sentinel so the next compression event's
                            // minimum check starts over.
                            data.cmRatio = Integer.MAX_VALUE;
                            data.compressCount = 0;
                            data.compressTimeTotal = 0;
                            System.currentTimeMillis();
                            data.asTime = 0L;
                            data.asCount = 0L;
                            data.asTimeR = 0L;
                            data.asCountR = 0L;
                        }
                    }
                }
                break;
            }
            case 4: {
                CompressEvent event = (CompressEvent) msg.obj;
                // 没有压缩次数则忽略
                if (event.count <= 0) {
                    // An event with no compressions is ignored and returns before the pool release
                    // below.
                    return;
                }
                // Compression statistics always go to bucket 0, whatever the pingbacks' category.
                QosData data = qosBuckets.getOrCreate(0);
                data.oSize += event.originalSize;
                data.cSize += event.compressedSize;
                // cmRatio keeps the smallest ratio seen across events.
                if (data.cmRatio > event.compressRatio) {
                    data.cmRatio = event.compressRatio;
                }
                // cmTime keeps the largest per-event average: compressTimeTotal 90 over count 3
                // gives 30, which replaces a stored 20 but not a stored 40.
                long maxCmTime = event.compressTimeTotal / event.count;
                if (data.cmTime < maxCmTime) {
                    data.cmTime = maxCmTime;
                }
                data.compressCount += event.count;
                data.compressTimeTotal += event.compressTimeTotal;
                try {
                    event.count = 0;
                    event.originalSize = 0;
                    event.compressedSize = 0;
                    event.compressTimeTotal = 0;
                    event.compressRatio = 0;
                    CompressEvent.pool.release(event);
                } catch (IllegalStateException e) {
                    // Ignore it
                }
                break;
            }
            case 6: {
                Object object = msg.obj;
                // 判断类型
                if (!(object instanceof DurationEvent)) {
                    // Anything other than a DurationEvent, null included, is ignored.
                    return;
                }
                DurationEvent event = (DurationEvent) object;
                // Non-positive durations are dropped, so asCount counts only real samples.
                if (event.duration <= 0) {
                    return;
                }
                QosData data = qosBuckets.getOrCreate(0);
                data.asTime += event.duration;
                data.asCount++;
                // The retry part is counted separately and only when positive, so asCountR can
                // stay below asCount.
                if (event.retryDuration > 0) {
                    data.asTimeR += event.retryDuration;
                    data.asCountR++;
                }
                try {
                    event.duration = 0;
                    event.retryDuration = 0;
                    DurationEvent.pool.release(event);
                } catch (IllegalStateException e) {
                    // Ignore
                }
                break;
            }
        }
    }
}
