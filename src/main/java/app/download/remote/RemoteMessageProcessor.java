/*
 * Sends a download bean to every registered remote callback through one shared processor.
 * broadcastMessage logs and returns when the bean or the callback list is null, so
 * downloadCallbacks must be set elsewhere before anything goes out. Otherwise it runs a single
 * beginBroadcast/finishBroadcast pass while holding lock.
 */
package app.download.remote;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

import app.download.DownloadManager;
import app.lib.download.file.core.controller.FileDownloadController;
import app.download.ipc.aidl.DownloadCoreCallback;
import log.core.DebugLog2;
import fingerprint.core.FingerPrintUtils;

public class RemoteMessageProcessor {
	public static volatile RemoteMessageProcessor instance;
	
	public RemoteCallbackList<DownloadCoreCallback> downloadCallbacks;
	public Object lock = new Object();
	
	//该管理器对DownloadManager的引用
	public DownloadManager downloadManager;

	//执行下载请求的控制器
	public FileDownloadController controller;
	
	/**
	 * Uses double-checked locking; the volatile instance field makes the fully built object
	 * visible to other threads.
	 */
	public static RemoteMessageProcessor getInstance(){
		if(instance == null){
			synchronized(RemoteMessageProcessor.class){
				if(instance == null){
					instance = new RemoteMessageProcessor();
				}
			}
		}
		return instance;
	}
	
	
	
	public void broadcastMessage(FileDownloadExBean downloadExBean){
		
		if(downloadExBean == null){
			DebugLog2.debugArgs("RemoteMessageProcesser", "send message when is null");
			return;
		}
		
		if(downloadCallbacks == null){
			DebugLog2.debugArgs("RemoteMessageProcesser", "send message when mDownloadCallbacks is null");
			return;
		}
		
		// Serializes passes, because calling beginBroadcast again before finishBroadcast throws
		// IllegalStateException.
		synchronized (lock) {
			try{
				int size = downloadCallbacks.beginBroadcast();
				if(size > 0){
					for(int i = 0; i < size; i++){
						// A RemoteException from one callback is only logged, so the remaining
						// callbacks are still notified.
						try {
							downloadCallbacks.getBroadcastItem(i).onNotify(downloadExBean);
						} catch (RemoteException e) {
							DebugLog2.debugArgs("RemoteMessageProcesser", "send message when action ", downloadExBean.getActionId(), " fail,"+e.getMessage());
						}
					}
				}
				// Ends the pass so the next beginBroadcast can start.
				downloadCallbacks.finishBroadcast();
			}catch(IllegalStateException e){
				FingerPrintUtils.logThrowable(e);
			}
		}
	}
	
}
