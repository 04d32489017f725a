/*
 * Judges capacity from three counters copied at construction: full means at least maxQueued tasks
 * once started. Busy holds unless the count is below both four and threadLimit, or the combined
 * backlog outweighs loadFactor times the count while under maxQueued.
 */
package app.task.manager;

import app.download.config.DownloadCounters;
import app.download.task.DownloadItem;

/**
 * The running-task limits come from the DownloadCounters.
 */
public class UniversalTaskManager<B extends DownloadItem> extends TaskManager
{

	public int threadLimit;
	public int maxQueued;
	public int loadFactor;

	public UniversalTaskManager(DownloadCounters downloadConfig)
	{
		super("UniversalTaskManager");
		threadLimit=downloadConfig.pendingCount;
		maxQueued = downloadConfig.runningCount;
		loadFactor = downloadConfig.finishedCount;
	}

	@Override
	public boolean isFull()
	{
		return tasks != null && tasks.size() >= maxQueued&&started;
	}

	@Override
	public boolean isEmpty()
	{

		return tasks.size()==0;
	}

	@Override
	public boolean isBusy()
	{
		int curTaskCount = tasks.size();
		// Example: threadLimit 3, loadFactor 2, maxQueued 6, 3 tasks and 4 queued. 3 < 3 fails,
		// but 2*3=6 < 7 and 3 < 6, so isBusy returns false.
		boolean normalCondition = curTaskCount < Math.min(4, threadLimit)||(loadFactor* curTaskCount< (tasks.size()+queued.size())&&curTaskCount< maxQueued) ;

		return !normalCondition;
	}




}
