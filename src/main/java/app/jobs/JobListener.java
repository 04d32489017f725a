/*
 * Declares one callback that receives a finished job.
 */
package app.jobs;

public interface JobListener {

  public void onJobFinished(BaseJob job);

}
