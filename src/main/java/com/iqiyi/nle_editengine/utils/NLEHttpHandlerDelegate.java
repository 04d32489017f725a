/*
 * Connects an HTTP request to a native handle and reports the result back to it. SetHandler stores
 * the handle and marks the request loading. OnComplete and OnError forward the result to native
 * code only while a positive handle is stored, then record the final status. ResetHandler clears
 * the handle so later results are no longer forwarded. Each method that reads or changes the
 * handle or status takes this object's lock.
 */
package com.iqiyi.nle_editengine.utils;

import android.util.Log;

/**
 * 本地的http代理实现
 */
public class NLEHttpHandlerDelegate implements  NLEHttp.INLEHttpHandler {

    /**
     * Native handle. Zero or a negative value means there is no native receiver, and callbacks
     * then only update status.
     */
    public long native_handler = 0;

    public enum NLEHttpHandlerStatus{
        NLE_HANDLER_IDLE,  //初始
        NLE_HANDLER_LOADING, //请求中
        NLE_HANDLER_COMPLETE,  //请求成功
        NLE_HANDLER_ERROR //请求失败
    }

    public NLEHttpHandlerStatus status = NLEHttpHandlerStatus.NLE_HANDLER_IDLE;

    public boolean IsLoading() {
        Log.d("NLEHttpHandlerDelegate", "IsLoading");
        synchronized (this)
        {
            return this.status == NLEHttpHandlerStatus.NLE_HANDLER_LOADING;
        }
    }
    @Override
    public void OnError(int errorcode){
        synchronized (this)
        {
            Log.d("NLEHttpHandlerDelegate", "OnError, code ="+Integer.toString(errorcode));
            // The native call runs before the status changes and while the lock is held, so a
            // concurrent ResetHandler waits until forwarding ends.
            if(native_handler > 0)
                native_OnError(native_handler,errorcode);
            status = NLEHttpHandlerStatus.NLE_HANDLER_ERROR;
        }
    }
    @Override
    public void OnComplete(byte[] data,int handler){
        synchronized (this)
        {
            Log.d("NLEHttpHandlerDelegate", "OnComplete, code ="+Integer.toString(handler));
            if(native_handler > 0)
                native_OnComplete(native_handler,data,handler);
            status = NLEHttpHandlerStatus.NLE_HANDLER_COMPLETE;
        }
    }

    public void ResetHandler(){
        synchronized (this)
        {
            Log.d("NLEHttpHandlerDelegate", "ResetHandler");
            // After a reset, a late OnComplete or OnError skips the native call but still moves
            // status to COMPLETE or ERROR.
            native_handler = 0;
            status = NLEHttpHandlerStatus.NLE_HANDLER_IDLE;
        }
    }

    public void SetHandler(long native_handler){
        synchronized (this)
        {
            Log.d("NLEHttpHandlerDelegate", "NLEHttpHandlerDelegate, native handler ="+Long.toString(native_handler));
            this.native_handler = native_handler;
            this.status = NLEHttpHandlerStatus.NLE_HANDLER_LOADING;
        }
    }
    private native void native_OnError(long handler,int errorCode);
    private native void native_OnComplete(long handler,byte[] data,int handler_index);
}
