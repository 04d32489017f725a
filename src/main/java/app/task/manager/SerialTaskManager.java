/*
 * Sets no practical cap: busy is always false, and full requires the started flag plus a tasks
 * size of Integer.MAX_VALUE.
 */
package app.task.manager;

import app.download.task.DownloadItem;

public class SerialTaskManager<B extends DownloadItem> extends TaskManager
{


	public SerialTaskManager()
	{
		super("SerialTaskManager");
	}

	@Override
	public boolean isFull()
	{

		return tasks != null && tasks.size() >= Integer.MAX_VALUE && started;
	}

	@Override
	public boolean isEmpty()
	{
		return tasks.size() == 0;
	}


	@Override
	public boolean isBusy()
	{

		return false;
	}




}
