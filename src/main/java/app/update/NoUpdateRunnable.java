/*
 * Wraps onNoUpdate in a Runnable so AppUpdateChecker can post it to the UI thread.
 */
package app.update;

public class NoUpdateRunnable implements Runnable {
    public final AppUpdateChecker.UpdateCallback owner;
    public NoUpdateRunnable(AppUpdateChecker.UpdateCallback o) { owner = o; }

    @Override
    public void run() { owner.onNoUpdate(); }
}
