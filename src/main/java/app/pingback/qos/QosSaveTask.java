/*
 * Runnable executed through TaskRunner that logs one closed bucket's counters and then passes that
 * QosData to QosReporter for saving.
 */
package app.pingback.qos;

import app.pingback.core.QosReporter;
import app.pingback.log.Logger2;

public class QosSaveTask implements Runnable {

    public final QosData data;

    public QosSaveTask(QosBuckets data, QosData dataItem) {
        this.data = dataItem;
    }

    @Override
    public void run() {
        // The long summary is built only when logging is on; duration is endTime minus startTime,
        // so 1000 and 61000 give 60000 ms.
        if (Logger2.isEnabled()) {
            Logger2.verbose("PingbackManager.QosMonitor",
                    "Saving qos data for category: ", data.category,
                    "- total: ", data.total,
                    ", delay: ", data.delay,
                    ", instant: ", data.instant,
                    ", success: ", data.success,
                    ", handled: ", data.handled,
                    ", send: ", data.send,
                    ", request: ", data.request,
                    ", fail: ", data.fail,
                    ", retry: ", data.retry,
                    ", discard: ", data.discard,
                    ", req_success: ", data.reqSuccess,
                    ", req_fail: ", data.reqFail,
                    ", duration: ", data.endTime - data.startTime, " ms");
        }
        // Saving happens whether or not logging is on.
        QosReporter.getInstance().saveQosData(data);
    }
}
