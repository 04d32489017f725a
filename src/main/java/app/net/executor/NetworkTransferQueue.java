/*
 * Work queue for the network pool whose offer succeeds only when an idle worker is already
 * waiting, so the pool adds threads up to its maximum before it rejects anything.
 */
package app.net.executor;

import app.net2.Logger2;

import java.util.concurrent.LinkedTransferQueue;

public class NetworkTransferQueue extends LinkedTransferQueue<Runnable> {

    public NetworkTransferQueue(ThreadPoolManager manager) {
    }

    @Override
    public boolean offer(Runnable o) {
        // 只交给空闲线程；返回 false 时线程池会新建线程或走拒绝策略
        boolean tranferred = tryTransfer(o);
        if (!tranferred) {
            Logger2.log("NetworkTP tryTransfer false");
        }

        return tranferred;
    }
}
