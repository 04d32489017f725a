package app.image.loader;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import app.fry.FriedRequestManager;

/**
 * The app's typed entry to Glide: hands out request managers whose builders are
 * FriedRequestBuilders (placeholder and error resources by id).
 */
public final class ImageLoader {

    private static FriedRequestManager appManager;

    private ImageLoader() {
    }

    /**
     * The manager Glide keeps for the view when it is already a FriedRequestManager; else the
     * one app-wide FriedRequestManager, which lives as long as the application.
     */
    public static FriedRequestManager with(View view) {
        RequestManager manager = Glide.with(view);
        if (manager instanceof FriedRequestManager) {
            return (FriedRequestManager) manager;
        }
        return applicationManager(view.getContext().getApplicationContext());
    }

    private static synchronized FriedRequestManager applicationManager(Context context) {
        if (appManager == null) {
            Lifecycle started = new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }

                @Override
                public void removeListener(LifecycleListener listener) {
                }
            };
            RequestManagerTreeNode noDescendants = new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            };
            appManager = new FriedRequestManager(Glide.get(context), started, noDescendants, context);
        }
        return appManager;
    }
}
