package app.webcontainer.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.display.OrientationCompat;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * Trampoline activity: it reads its extras in onResume, starts the target page, and then finishes
 * itself.
 */
public class RouterActivity extends Activity {
    public ScanLauncher launcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationCompat.setOrientationCompat(this, Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            // PAGE_ID 1 opens scan and 2 opens welcome. Any other value, including a missing
            // extra, which reads as 0, just finishes.
            int pageId = intent.getIntExtra("PAGE_ID", 0);
            String title = intent.getStringExtra("title");
            boolean waitForResult = intent.getBooleanExtra("START_FOR_RESULT", false);
            if (pageId == 1) {
                if (launcher == null)
                    launcher = new ScanLauncher(this);
                // Request code 1 asks for a result; -1 means no result is wanted.
                if (waitForResult)
                    launcher.launchScan(1);
                else launcher.launchScan(-1);
            } else if (pageId == 2) {
                QYIntent i = new QYIntent("iqiyi://router/welcome");
                ActivityRouter.getInstance().start(this, i);
            }
        }
        // Runs on every path, so this activity never stays on screen.
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
