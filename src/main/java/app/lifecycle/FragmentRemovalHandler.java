/*
 * Keeps two maps from fragment managers, platform and support, to their request fragments, and
 * drops an entry when a main-thread message names its manager. The single shared instance is
 * created when InstanceHolder is first used. Messages posted to its handler with what 1 or 2 run
 * handleMessage on the main looper, so the map removals happen on that thread.
 */
package app.lifecycle;

import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class FragmentRemovalHandler implements Handler.Callback {
    public String className = RequestFragment.class.getName();
    public final Map<FragmentManager, FragmentRequest> fragmentRequests = new HashMap<>();
    /**
     * Bound to the main looper with this object as its callback, so every message sent here
     * reaches handleMessage on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    public final Map<androidx.fragment.app.FragmentManager, LifecycleFragment> supportRequests = new HashMap<>();

    public static class InstanceHolder {
        public final static FragmentRemovalHandler instance;

        static {
            // Options are passed as null; the constructor does nothing with its argument.
            instance = new FragmentRemovalHandler(null);
        }
    }

    public FragmentRemovalHandler(FragmentOptions options) {
    }

    // 1 removes a platform fragment manager entry, 2 a support fragment manager entry
    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        // Returning false for any other code lets the Handler fall back to its own handleMessage.
        switch (msg.what) {
            case 1:
                fragmentRequests.remove((FragmentManager) msg.obj);
                break;
            case 2:
                supportRequests.remove((androidx.fragment.app.FragmentManager) msg.obj);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
