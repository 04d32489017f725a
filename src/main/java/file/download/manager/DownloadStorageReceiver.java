/*
 * Changes the global buffer size limit when a storage-full or storage-not-full broadcast arrives;
 * a null intent, a null action or any other action changes nothing.
 */
package file.download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.download.config.BufferConfig;

public class DownloadStorageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.getAction() == null) {
            return;
        }

        if ("com.velreren.download.data.sdfull".equals(intent.getAction())) {
            // Casting 15 to long first keeps the multiplication in long; in int, 15,728,640,000
            // would overflow.
            BufferConfig.DEFAULT_MAX_SIZE = (long) 15 * 1024 * 1024 * 1000;

        } else if ("com.velreren.download.data.sdnotfull".equals(intent.getAction())) {
            BufferConfig.DEFAULT_MAX_SIZE = (long) 15 * 1024 * 1024;
        }

    }
}
