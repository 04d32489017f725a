/*
 * Caps the inherited tasks collection at four: full needs four or more tasks plus the started
 * flag, while busy needs only the count.
 */
package app.task.manager;

import app.download.task.DownloadItem;

public class ExclusiveTaskManager<B extends DownloadItem > extends TaskManager
{


	public ExclusiveTaskManager()
	{
		super("ExclusiveTaskManager");
	}

	@Override
	public boolean isFull()
	{
		
		return tasks!=null&&tasks.size()>=4&&started;
	}
	
	@Override
	public boolean isEmpty()
	{
		return tasks.size()==0;
	}

	@Override
	public boolean isBusy()
	{
		return tasks.size() >= 4;
	}
}
