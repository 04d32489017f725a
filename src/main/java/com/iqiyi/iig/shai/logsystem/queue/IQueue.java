package com.iqiyi.iig.shai.logsystem.queue;

import java.util.List;

/** A queue of detection log records waiting for upload. */
public interface IQueue<T> {
    /** The records to upload now. */
    List<T> queryBeans();

    /** Drops the given records once they are uploaded. */
    boolean delBeans(List<T> list);

    void insert(T bean);
}
