package app.pingback.core;

import java.util.ArrayList;
import java.util.List;

import app.pingback.qos.QosData;

/** Keeps the dumped QoS counters of the pingback manager until they are reported. */
public final class QosReporter {
    public static final int MAX_SIZE = 50;
    private static final QosReporter INSTANCE = new QosReporter();
    private final List<QosData> saved = new ArrayList<>();

    public static QosReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void saveQosData(QosData data) {
        if (data == null) {
            return;
        }
        data.rowId = saved.size();
        saved.add(data);
        if (saved.size() > MAX_SIZE) {
            saved.remove(0);
        }
    }

    /** Takes the saved counters out for reporting. */
    public synchronized List<QosData> drain() {
        List<QosData> out = new ArrayList<>(saved);
        saved.clear();
        return out;
    }
}
