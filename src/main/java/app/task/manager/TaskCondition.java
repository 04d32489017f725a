/*
 * Declares one capacity query, isFull, for types parameterized over a DownloadItem subtype.
 */
package app.task.manager;

import app.download.task.DownloadItem;

public interface TaskCondition<B extends DownloadItem>
{
	boolean isFull();
}
