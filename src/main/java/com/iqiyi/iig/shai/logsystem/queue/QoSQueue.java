/*
 * Aggregates QoS timing samples per feature until they are drained for upload. insert keeps one
 * bean per feature name and folds each new timing into that bean's count, average, minimum and
 * maximum. queryBeans returns all aggregates, stamps each with the seconds elapsed since the
 * current window began, then empties the map and starts a new window. Both methods run under the
 * object's lock, so inserts never interleave with the upload worker's drain. The static instance
 * registers itself with QueueManager as a QoS queue when the class initializes.
 */
package com.iqiyi.iig.shai.logsystem.queue;

import android.util.Log;

import com.iqiyi.iig.shai.logsystem.bean.AnalysisQoSBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QoSQueue implements IQueue<AnalysisQoSBean> {
    public static final QoSQueue instance = new QoSQueue();
    public String tag = QoSQueue.class.getSimpleName();
    /**
     * Start of the current window in ms; 0 means no sample has arrived since creation.
     */
    public long startTime = 0;
    public Map<String, AnalysisQoSBean> beans = new HashMap<>();

    public static QoSQueue getInstance() {
        return instance;
    }

    public QoSQueue() {
        QueueManager.getInstance().registerQos(this);
    }

    @Override
    public List<AnalysisQoSBean> queryBeans() {
        synchronized (this) {
            List<AnalysisQoSBean> qoss = new ArrayList<>();
            Iterator iterator = beans.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                AnalysisQoSBean analysisQoSBean = beans.get(key);
                // Every bean gets the same window length. Values below 0 or above 300 seconds are
                // reported as 0, so a window begun 400 s ago yields 0.
                analysisQoSBean.totalTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
                if (analysisQoSBean.totalTime < 0 || analysisQoSBean.totalTime > 300) {
                    analysisQoSBean.totalTime = 0;
                }
                qoss.add(analysisQoSBean);
            }
            beans.clear();
            // The next window starts at drain time, even when nothing was drained.
            startTime = System.currentTimeMillis();
            return qoss;
        }
    }

    @Override
    public boolean delBeans(List<AnalysisQoSBean> list) {
        return false;
    }

    @Override
    public void insert(AnalysisQoSBean bean) {
        synchronized (this) {
            if (bean.feature == null) {
                return;
            }
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            if (beans.containsKey(bean.feature.name())) {
                //计算时长
                AnalysisQoSBean b = beans.get(bean.feature.name());
                // Outlier check against the running average: with avg 30, a sample of 301 is
                // rejected while 300 is accepted.
                if (b.avgTime * 10 < bean.currentTime || bean.currentTime <= 0) {
                    Log.e(tag, "time is too large or too small");
                    return;
                }
                // Integer average: with avg 30 over 2 samples, a new 60 gives (60+60)/3 = 40 and
                // count 3, and the division truncates any remainder.
                int avg = (b.avgTime * b.count + bean.currentTime) / (++b.count);
                b.avgTime = avg;
                b.maxTime = Math.max(b.maxTime, bean.currentTime);
                b.minTime = Math.min(b.minTime, bean.currentTime);
                beans.remove(bean.feature.name());
                beans.put(bean.feature.name(), b);
            } else if (bean.currentTime > 0
                    ) {
                bean.avgTime = bean.currentTime;
                bean.maxTime = bean.currentTime;
                bean.minTime = bean.currentTime;
                bean.count = 1;
                beans.put(bean.feature.name(), bean);
            }
        }
    }
}
