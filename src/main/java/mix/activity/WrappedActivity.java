/*
 * Lets one Activity subclass run either normally or embedded in another FragmentActivity and tied
 * to a WrappedFragment and a SplitContainer. Calling setContainerActivity switches it to wrapped
 * mode: it copies the container's framework fields by reflection, installs its own
 * FragmentController and builds rootContainer as its content frame. In wrapped mode, onCreate
 * through onDestroy only dispatch to that controller. Window, theme, services and fragment manager
 * come from the container, and the intent comes from wrappedIntent. setContentView and
 * findViewById use rootContainer, and activity starts go through the container, optionally opening
 * a split first. finish and back press hand wrappedFragment to the split container instead of
 * finishing.
 */
package mix.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;

import java.lang.reflect.Field;

import app.ui.activity.BaseActivity;
import tiny.app.base.util.ReflectHelper;
import app.display.OrientationCompat;
import mix.device.DeviceUtil;
import tiny.app.mix.res.MixIds;
import mix.split.SplitContainer;
import tiny.widget.adapt.ratio.RatioNotifier;

// 提供Activity特性支持。

public abstract class WrappedActivity extends BaseActivity {
    /**
     * Passed to the split container on finish, and set as mParent of the support fragment manager
     * on each wrapped getSupportFragmentManager call.
     */
    public WrappedFragment wrappedFragment;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returned by getIntent in wrapped mode; it stays null until setIntent is called while
     * wrapped.
     */
    public Intent wrappedIntent;
    /**
     * Receives every wrapped lifecycle dispatch. If it is null, those calls throw inside their try
     * blocks and are skipped without notice.
     */
    public FragmentController fragmentController;
    public SplitContainer splitContainer;

    /**
     * Non-null here, together with wrapEnable(), is what puts every override into wrapped mode.
     */
    public FragmentActivity containerActivity;
    /**
     * In wrapped mode, content views are inflated or added here, and findViewById searches only
     * this view.
     */
    public FrameLayout rootContainer;
    /**
     * Fetched from the container on the first wrapped getWindowManager call and reused afterwards.
     */
    public WindowManager windowManager;
    /**
     * Makes dispatchActivityCreated run only on the first wrapped onStart, even if onStart
     * repeats.
     */
    public boolean started;
    /**
     * Last ratio pushed by notifyAspectRatio. It starts at 0, so the first ratio that differs from
     * 0 triggers listeners.
     */
    public float aspectRatio;

    /**
     * Must run once, before any notifyOn call. Its order matters: the base context comes first so
     * later context calls resolve through the container, and the controller is created before it
     * replaces mFragments.
     */
    public void setContainerActivity(FragmentActivity containerActivity) {
        this.containerActivity = containerActivity;
        // ContextWrapper rejects a second base context, so calling this method twice throws here.
        attachBaseContext(containerActivity);

        // Each copy throws ReflectException if the field cannot be found or read. Assigning the
        // value into this instance fails silently.
        copyField("mWindow");
        copyField("mApplication");
        copyField("mActivityInfo");
        copyField("mMainThread");
        copyField("mInstrumentation");

        // When called off the main thread, these fields are pointed at the main looper and its
        // thread instead of being copied.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            setField("mHandler", new Handler(Looper.getMainLooper()));
            setField("mUiThread", Looper.getMainLooper().getThread());
        }

        // The host uses this activity as context and a main-thread handler. Fragments look up
        // views through the wrapped findViewById, so they search rootContainer. Activity starts
        // from fragments go to normalStartActivityFromFragment and thus to the container.
        fragmentController = FragmentController.createController(new FragmentHostCallback<Object>(this, new Handler(Looper.getMainLooper()), 0) {
            @Override
            public View onFindViewById(int id) {
                return WrappedActivity.this.findViewById(id);
            }

            @Override
            public boolean onHasView() {
                return true;
            }

            @Override
            public LayoutInflater onGetLayoutInflater() {
                // Cloning into this context gives inflated fragment views this wrapper, and so the
                // container's theme through getTheme.
                return WrappedActivity.this.getLayoutInflater().cloneInContext(WrappedActivity.this);
            }

            @Override
            public Object onGetHost() {
                return WrappedActivity.this;
            }

            @Override
            public void onStartActivityFromFragment(Fragment fragment, @SuppressLint("UnknownNullness") Intent intent, int requestCode, Bundle options) {
                normalStartActivityFromFragment(fragment, intent, requestCode, options);
            }
        });

        // Replacing the activity's own mFragments makes super.getSupportFragmentManager return
        // this controller's manager.
        setField("mFragments", fragmentController);
        // Uses the container's package with this class, so the component name reports this
        // subclass rather than the container.
        setField("mComponent", new ComponentName(containerActivity, getClass()));

        rootContainer = new FrameLayout(this.containerActivity);
        rootContainer.setId(MixIds.mix_id_root_container);

        rootContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean wrapEnable() {
        return true;
    }

    public boolean isWrapped() {
        return wrapEnable() && containerActivity != null;
    }

    @Override
    public void finish() {
        if (isNotWrapped()) {
            super.finish();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (splitContainer != null) {
                        splitContainer.attachFragment(wrappedFragment);
                    }
                }
            });
        }
    }

    @Override
    public android.app.FragmentManager getFragmentManager() {
        return isNotWrapped() ? super.getFragmentManager() : containerActivity.getFragmentManager();
    }

    @Override
    public Intent getIntent() {
        return isNotWrapped() ? super.getIntent() : wrappedIntent;
    }

    @Override
    public final androidx.fragment.app.FragmentManager getSupportFragmentManager() {
        // The wrapped branch still returns this controller's manager, but re-parents it to
        // wrappedFragment by reflection on every call.
        if (isNotWrapped()) {
            return super.getSupportFragmentManager();
        } else {
            androidx.fragment.app.FragmentManager fragmentManager = super.getSupportFragmentManager();

            ReflectHelper reflectHelper = new ReflectHelper(fragmentManager);
            reflectHelper.setField("mParent", wrappedFragment);
            return fragmentManager;
        }
    }

    @Override
    public Object getSystemService(String name) {
        return isNotWrapped() ? super.getSystemService(name) : containerActivity.getSystemService(name);
    }

    @Override
    public Resources.Theme getTheme() {
        return isNotWrapped() ? super.getTheme() : containerActivity.getTheme();
    }

    @Override
    public Window getWindow() {
        return isNotWrapped() ? super.getWindow() : containerActivity.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        if (isNotWrapped()) {
            return super.getWindowManager();
        } else {
            if (windowManager == null) {
                windowManager = containerActivity.getWindowManager();
            }
            return windowManager;
        }
    }

    @Override
    public void onBackPressed() {
        if (isNotWrapped()) {
            super.onBackPressed();
        } else {
            // A wrapped back press never reaches the framework; it only hands the fragment back
            // through finish.
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only unwrapped instances on HD or fold devices recompute the ratio on configuration
        // changes.
        if (isNotWrapped() && (DeviceUtil.isHdDevice(this) || DeviceUtil.isFoldDevice(this)))
            notifyAspectRatio();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (isNotWrapped()) {
            super.onCreate(savedInstanceState);

            // On HD devices an unspecified orientation becomes BEHIND; elsewhere, a BEHIND request
            // is forced to PORTRAIT.
            if (DeviceUtil.isHdDevice(this)) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    OrientationCompat.setOrientationCompat(this, ActivityInfo.SCREEN_ORIENTATION_BEHIND);
                }
            } else {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
                    OrientationCompat.setOrientationCompat(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } else {
            try {
                // attachHost must precede dispatchCreate. savedInstanceState is not used in
                // wrapped mode.
                fragmentController.attachHost(null);
                fragmentController.dispatchCreate();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        if (isNotWrapped()) {
            super.onDestroy();
        } else {
            try {
                fragmentController.dispatchDestroy();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPause() {
        if (isNotWrapped()) {
            super.onPause();
        } else {
            try {
                fragmentController.dispatchPause();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onResume() {
        if (isNotWrapped()) {
            super.onResume();

            if (DeviceUtil.isHdDevice(this) || DeviceUtil.isFoldDevice(this)) {
                notifyAspectRatio();
            }
        } else {
            try {
                fragmentController.dispatchResume();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onStart() {
        if (isNotWrapped()) {
            super.onStart();
        } else {
            try {
                // Order: the activity-created state is reached once, then the saved-state flag is
                // cleared so transactions are allowed, queued transactions run, and fragments move
                // to started.
                if (!started) {
                    started = true;
                    fragmentController.dispatchActivityCreated();
                }
                fragmentController.noteStateNotSaved();
                fragmentController.execPendingActions();
                fragmentController.dispatchStart();
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public void onStop() {
        if (isNotWrapped()) {
            super.onStop();
        } else {
            try {
                fragmentController.dispatchStop();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isNotWrapped()) {
            super.setContentView(layoutResID);
        } else {
            // A non-null root makes inflate attach the layout to rootContainer, so repeated calls
            // stack layouts rather than replace them.
            LayoutInflater.from(containerActivity).inflate(layoutResID, rootContainer);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        if (isNotWrapped()) {
            super.setIntent(newIntent);
        } else {
            wrappedIntent = newIntent;
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (isNotWrapped()) {
            // A request code of -1 asks for no result.
            normalStartActivity(intent, -1, options);
        } else {
            startSplitActivity(intent, options);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The wrapped branch drops requestCode; startSplitActivity always passes -1 on.
        if (isNotWrapped()) {
            super.startActivityForResult(intent, requestCode, options);
        } else {
            startSplitActivity(intent, options);
        }
    }

    public boolean isNotWrapped() {
        return !isWrapped();
    }

    /**
     * Example: 1080 by 2340 pixels gives 0.4615…, times 100 is 46.15, which rounds to 46, so 0.46.
     * If both reads fail, 0/0 is NaN, which Math.round turns into 0.
     */
    public float getActivityRatio() {// 获取当前Activity宽高比
        int width = 0, height = 0;

        try {
            width = getResources().getDisplayMetrics().widthPixels;
        } catch (Exception ignored) {

        }

        try {
            height = getResources().getDisplayMetrics().heightPixels;
        } catch (Exception ignored) {

        }

        return Math.round(width * 1.0f / height * 100f) / 100f;
    }

    public int getContainerWidth() {// 获取分屏容器的宽度，无容器时返回-1。
        return splitContainer == null ? -1 : splitContainer.getWidth();
    }

    public void setMixSplitContainer(SplitContainer splitContainer) {// 设置分屏管理器。
        this.splitContainer = splitContainer;
    }

    public void setWrappedActivityFragment(WrappedFragment wrappedFragment) {// 设置宿主容器Fragment。
        this.wrappedFragment = wrappedFragment;
    }

    public View getContentView() {
        return rootContainer;
    }

    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        if (isNotWrapped()) {
            return super.findViewById(id);
        } else {
            if (rootContainer != null) {
                View viewById = rootContainer.findViewById(id);
                if (viewById != null)
                    return (T) viewById;
                else if (id == android.R.id.content)
                    return (T) rootContainer;
            }
        }
        return null;
    }

    @Override
    public void setContentView(View view) {
        if (isNotWrapped()) {
            super.setContentView(view);
        } else {
            rootContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (isNotWrapped()) {
            super.setContentView(view, params);
        } else {
            rootContainer.addView(view, params);
        }
    }

    /**
     * The choice depends on isWrapped, not on the caller. Wrapped starts go through the container,
     * so any result is delivered to it.
     */
    public void normalStartActivity(Intent intent, int requestCode, Bundle options) {
        if (isWrapped()) {
            containerActivity.startActivityForResult(intent, requestCode, options);
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    public void normalStartActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        if (isWrapped()) {
            containerActivity.startActivityFromFragment(fragment, intent, requestCode, options);
        } else {
            super.startActivityFromFragment(fragment, intent, requestCode, options);
        }
    }

    // 将容器Activity上的同名字段值复制到当前实例
    public final void copyField(String sourceFieldName) {
        // Lookup tries public fields, including inherited ones, first. It then walks declared
        // fields up the superclass chain. It throws ReflectException wrapping the first lookup
        // failure if no class declares the name. A null containerActivity also ends in
        // ReflectException through the NPE at getClass.
        Class<?> sourceClass = containerActivity != null ? containerActivity.getClass() : null;

        Object sourceFieldValue = null;
        try {
            if (sourceClass == null)
                sourceClass = containerActivity.getClass();

            Field field;
            try {
                field = sourceClass.getField(sourceFieldName);
                ReflectHelper.makeAccessible(field);
            } catch (NoSuchFieldException e) {
                while (true) {
                    try {
                        field = sourceClass.getDeclaredField(sourceFieldName);
                        ReflectHelper.makeAccessible(field);
                        break;
                    } catch (NoSuchFieldException ex) {
                        sourceClass = sourceClass.getSuperclass();
                        if (sourceClass == null) {
                            throw new ReflectHelper.ReflectException(e);
                        }
                    }
                }
            }

            // A null value is still passed to setField and assigned.
            sourceFieldValue = field.get(containerActivity);

            if (sourceFieldValue != null) {
                Class<?> clazz = sourceFieldValue.getClass();
            }
        } catch (Exception e) {
            throw new ReflectHelper.ReflectException(e);
        }

        setField(sourceFieldName, sourceFieldValue);
    }

    /**
     * Any exception, such as a missing field name, is swallowed, so a failed assignment leaves the
     * field unchanged.
     */
    public final void setField(String sourceFieldName, Object sourceFieldValue) {
        try {
            ReflectHelper reflectHelper = new ReflectHelper(this);
            reflectHelper.setField(sourceFieldName, sourceFieldValue);
        } catch (Exception ignored) {

        }
    }

    /**
     * Listeners are notified only when the rounded ratio differs from the stored one. The view
     * notified is the window content frame when unwrapped and rootContainer when wrapped.
     */
    public void notifyAspectRatio() {
        float ratio = getActivityRatio();

        if (ratio != aspectRatio) {
            aspectRatio = ratio;

            RatioNotifier.notifyView(isNotWrapped() ? this.<FrameLayout>findViewById(android.R.id.content) : rootContainer, aspectRatio);
            RatioNotifier.notifyFragments(getSupportFragmentManager().getFragments(), aspectRatio);
        }
    }

    /**
     * A split is launched only if wrapped, a split container is set and enabled, and the intent
     * names an explicit component. The result of launchSplit is ignored, and the activity is
     * started either way.
     */
    public final void startSplitActivity(Intent intent, Bundle options) {
        if (isWrapped() && splitContainer != null && splitContainer.isSplitEnabled() && intent.getComponent() != null) {
            splitContainer.launchSplit();
        }

        normalStartActivity(intent, -1, options);
    }

    /**
     * These entry points let the host drive lifecycle; when wrapped they reach only
     * fragmentController, never the framework Activity callbacks.
     */
    public void notifyOnStart() {
        onStart();
    }

    public void notifyOnResume() {
        onResume();
    }

    public void notifyOnPause() {
        onPause();
    }

    public void notifyOnStop() {
        onStop();
    }

    public void notifyOnDestroy() {
        onDestroy();
    }

    public void notifyOnCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }
}
