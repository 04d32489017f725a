/*
 * Holds session beans in insertion order until the upload worker takes them. The static instance
 * registers with QueueManager as a session-start queue when the class initializes. queryBeans
 * returns a copy of the list and then clears it, so each bean is handed out once.
 */
package com.iqiyi.iig.shai.logsystem.queue;

import com.iqiyi.iig.shai.logsystem.bean.AnalysisSessionBean;

import java.util.ArrayList;
import java.util.List;

public class SessionQueue implements IQueue<AnalysisSessionBean> {
    public int mMaxQueue = 100;
    public static final SessionQueue instance = new SessionQueue();
    public List<AnalysisSessionBean> beans = new ArrayList<>();

    public static SessionQueue getInstance() {
        return instance;
    }

    public SessionQueue() {
        QueueManager.getInstance().register(this);
    }

    @Override
    public List<AnalysisSessionBean> queryBeans() {
        List<AnalysisSessionBean> t = new ArrayList<>();
        t.addAll(beans);
        beans.clear();
        return t;
    }

    @Override
    public boolean delBeans(List<AnalysisSessionBean> list) {
        return false;
    }

    @Override
    public void insert(AnalysisSessionBean bean) {
        beans.add(bean);
    }
}
