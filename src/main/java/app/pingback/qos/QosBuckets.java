/*
 * Holds one lazily created QosData per pingback category (normal, retry, guarantee) for one
 * reporting window, all sharing the window's start time; QosHandler fills it and swaps in a new
 * instance on each dump.
 */
package app.pingback.qos;

import org.velreren.android.pingback.Pingback;

/**
 * 回传分类型的信息
 */
public class QosBuckets {
    // 三种回传类型
    public final QosData[] buckets = new QosData[3];
    // 获取时间戳
    public long startTime = System.currentTimeMillis();

    public static final String[] CATEGORY_NAMES = new String[] {"normal", "retry", "guarantee"};

    public static int categoryOf(Pingback pb) {
        // Guaranteed wins over retry: a guaranteed pingback with retryTimes 3 lands in bucket 2,
        // not 1.
        if (pb.guaranteed) {
            return 2;
        }
        if (pb.retryTimes > 0) {
            return 1;
        }
        return 0;
    }

    // 首先，buckets 里存的是回传类型，每个子项是一个 qos data
    public QosData getOrCreate(int category) {
        // buckets 是存储这三种回传
        if (buckets[category] == null) {
            QosData data = new QosData();
            // A new bucket takes the window start, not its own creation time.
            data.startTime = startTime;
            data.category = CATEGORY_NAMES[category];
            buckets[category] = data;
        }
        return buckets[category];
    }

    public boolean allEmpty() {
        // 遍历每个回传类型，存储的值都是空，则为 true
        for (QosData data : buckets) {
            if (data != null && !data.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
