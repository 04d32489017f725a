/*
 * Forwards the support fragment's lifecycle callbacks to a LifecycleDelegate when one is set. On
 * destroy it tears that delegate down by clearing its listener, disposing its request fragment and
 * dropping the reference, so later callbacks do nothing.
 */
package app.lifecycle;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class LifecycleFragment extends Fragment {
    public LifecycleDelegate delegate;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.delegate != null) {
            // The current resource configuration is passed, since this callback brings no
            // Configuration of its own.
            this.delegate.onCreated(getResources().getConfiguration());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.delegate != null) {
            this.delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.delegate != null) {
            // Super runs first, then the listener and the request fragment are released before the
            // delegate reference itself, so nothing keeps receiving callbacks after destroy.
            this.delegate.listener = null;
            if (this.delegate.requestFragment != null) {
                this.delegate.requestFragment.dispose();
                this.delegate.requestFragment = null;
            }
            this.delegate = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.delegate != null) {
            this.delegate.onResume();
        }
    }
}
