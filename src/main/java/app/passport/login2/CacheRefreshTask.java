/*
 * Wraps LoginManager.clearCookies in a Runnable so it can be queued or posted like any other task.
 */
package app.passport.login2;

public class CacheRefreshTask implements Runnable {
    public final LoginManager owner;


    @Override
    public void run() {
        owner.clearCookies();
    }

    public CacheRefreshTask(LoginManager owner) {
        this.owner = owner;
    }
}
