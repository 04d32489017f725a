/*
 * Pairs received push message ids with sent acks so the ids still waiting for their partner can be
 * logged. receivePushMsgMap holds false for an id received but not yet acked and true for an id
 * acked but not yet seen as received. Whichever event comes second removes the entry. init resets
 * the map and counters, and printSendFailed dumps whatever ids remain.
 */
package com.iqiyi.hcim.manager;

import android.util.Log;

import com.iqiyi.hcim.core.im.HCSDK;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import app.helpers.Helpers;
import net.jalrelin.packet.Packet;

public enum  AckCheckManager {

    INSTANCE;

    public interface AckMsgHandle{
        void onAckPacketResolve(String mid,byte[] bodys);
    }

    public AckMsgHandle msgHandle;

    public ExecutorService executor;

    /**
     * The executor is looked up from HCSDK on first call and cached in the field afterwards.
     */
    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = HCSDK.INSTANCE.getExecutor();
        }
        return executor;
    }


    /**
     * Clears earlier tracking and starts new counters, so logged sequence numbers restart at 0.
     */
    public void init(AckMsgHandle msgHandleRes){
        receivePushMsgMap.clear();
        receiveCount = new AtomicInteger(0);
        ackCount = new AtomicInteger(0);
        this.msgHandle = msgHandleRes;
    }

    public ConcurrentHashMap<String,Boolean> receivePushMsgMap = new ConcurrentHashMap<>();
    public AtomicInteger receiveCount = new AtomicInteger(0);
    public AtomicInteger ackCount = new AtomicInteger(0);
    
    public void sendAckCheck(Packet packet){
    }

    public void onAckSend(String mid){
        // getAndIncrement logs the count before incrementing, so the first ack after init shows 0.
        Log.e("AckCheckManger", Helpers.buildThreeStrings("send ack: ", mid, " -- ").append(ackCount.getAndIncrement()).toString());
        // Example: after receive "m1" the map holds m1=false; this putIfAbsent returns false and
        // remove(m1,false) empties it. A second ack for an id already marked true also removes
        // that entry.
        Boolean prevAck = receivePushMsgMap.putIfAbsent(mid,true);
        if(prevAck != null){
            receivePushMsgMap.remove(mid,prevAck);
        }
    }

    public void onReceiveMsg(String mid){
        // A duplicate receive finds false and keeps the entry; a receive after the ack finds true
        // and removes it. Only a first-seen id is counted and logged.
        Boolean prevReceive = receivePushMsgMap.putIfAbsent(mid,false);
        if(prevReceive != null){
            if(prevReceive.booleanValue()){
                receivePushMsgMap.remove(mid,prevReceive);
            }
        }else{
            Log.e("AckCheckManger","receive: "+mid +" -- "+receiveCount.getAndIncrement());
        }
    }

    public void printSendFailed(){
        StringBuffer str = new StringBuffer();
        // Lists every id still in the map, which includes both unacked receipts and acks whose
        // receipt was never recorded.
        for(String ids : receivePushMsgMap.keySet()){
            str.append(ids+"\n");
        }
        Log.e("AckCheckManger", Helpers.newBuilderOf("Didn't send ack: \n").append(str.toString()).toString());
    }

}
