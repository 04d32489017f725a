/*
 * Holds the registered event queues in two groups, session-start and QoS, and turns one group into
 * an upload payload. getUploadMsg picks the group, and buildUploadMsg drains every queue in it
 * through queryBeans, serializing each bean into one JSON array prefixed with "msg=". Queues add
 * themselves through register or registerQos, which ignore duplicates. The lists are plain
 * ArrayLists with no locking.
 */
package com.iqiyi.iig.shai.logsystem.queue;

import com.iqiyi.iig.shai.logsystem.bean.AnalysisBaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class QueueManager {
    public List<IQueue<AnalysisBaseBean>> startQueues = new ArrayList<>();
    public List<IQueue<AnalysisBaseBean>> qosQueues = new ArrayList<>();

    public static final QueueManager instance = new QueueManager();

    public static QueueManager getInstance() {
        return instance;
    }

    public enum QUEUE_TYPE {
        QOS, START
    }

    public String getUploadMsg(QUEUE_TYPE type) {
        List<IQueue<AnalysisBaseBean>> q = null;
        if (type == QUEUE_TYPE.QOS) {
            q = qosQueues;
        } else if (type == QUEUE_TYPE.START) {
            q = startQueues;
        } else {
            return "";
        }

        return buildUploadMsg(q);
    }

    public final String buildUploadMsg(List<IQueue<AnalysisBaseBean>> q) {
        JSONArray array = new JSONArray();
        // A conversion error stops only the current queue's loop; later queues are still drained
        // and added.
        if (q != null && q.size() > 0) {
            for (int i = 0; i < q.size(); i++) {
                List baseBeans = q.get(i).queryBeans();
                try {
                    for (int j = 0; j < baseBeans.size(); j++) {
                        AnalysisBaseBean baseBean = (AnalysisBaseBean) baseBeans.get(j);
                        array.put(baseBean.covertToJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Always returns at least "msg=[]", even with no queues or no beans.
        StringBuilder sb = new StringBuilder("msg=");
        sb.append(array.toString());
        return sb.toString();
    }

    public void register(IQueue queue) {
        if (!startQueues.contains(queue)) {
            startQueues.add(queue);
        }
    }

    public void registerQos(IQueue queue) {
        if (!qosQueues.contains(queue)) {
            qosQueues.add(queue);
        }
    }

    public void unQosRegister(IQueue<AnalysisBaseBean> queue) {
        if (qosQueues.contains(queue)) {
            qosQueues.remove(queue);
        }
    }

    public void unRegister(IQueue<AnalysisBaseBean> queue) {
        if (startQueues.contains(queue)) {
            startQueues.remove(queue);
        }
    }
}
