/*
 * Keeps a list of lifecycle owners, each held weakly and paired with a WeakRefHost, and clears
 * those hosts when their owner reaches ON_DESTROY. The list is a plain LinkedList. onStateChanged
 * walks a copy of it, so removing matched entries from the real list does not disturb the loop. A
 * ViewHostImpl built from the ThemeManager and the application context is created lazily, on first
 * access to renderManager. A null callback passed to the constructor is replaced by
 * DEFAULT_CALLBACK, so fallbackCallback is never null.
 */
package com.velreren.qyui.style.render.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

import app.env.AppEnv;
import app.theme.manager.ThemeManager;
import view.host.Tag;
import view.host.ViewHostImpl;
import view.host.WeakRefHost;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewRenderManagerRetriever implements LifecycleEventObserver {

    public Lazy<ViewHostImpl> renderManager;
    public final Tag fallbackCallback;
    public final Handler mainHandler;
    /**
     * Each entry pairs a weakly held owner with its host. Entries whose owner has already been
     * collected are never matched by onStateChanged and stay in the list.
     */
    public final LinkedList<Pair<WeakReference<LifecycleOwner>, WeakRefHost>> observers;
    public final ThemeManager qyUi;

    public ViewRenderManagerRetriever(ThemeManager mQyUi, Tag callback) {
        // Throws at once if the theme manager argument is null.
        Intrinsics.checkParameterIsNotNull(mQyUi, "mQyUi");
        this.qyUi = mQyUi;
        this.observers = new LinkedList();
        // ManagerFactory runs only when the lazy value is first requested, not here.
        this.renderManager = LazyKt.lazy(new ManagerFactory());

        // Bound to the main looper, so any work posted to it runs on the UI thread.
        this.mainHandler =  new Handler(Looper.getMainLooper());
        this.fallbackCallback = callback == null ? (Tag)DEFAULT_CALLBACK : callback;
    }

    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Only ON_DESTROY is handled, and every other event returns without doing anything.
        if (Lifecycle.Event.ON_DESTROY == event) {
            try {
                // Release the hosts bound to the destroyed lifecycle owner.
                Iterator iterator = (new LinkedList(this.observers)).iterator();

                while(iterator.hasNext()) {
                    Pair entry = (Pair)iterator.next();
                    // Matches an entry only if its owner is still reachable and equals the source,
                    // for example an activity whose ON_DESTROY is being delivered.
                    if(entry.getFirst() != null
                            && ((WeakReference) entry.getFirst()).get() != null
                            && Intrinsics.areEqual((LifecycleOwner) ((WeakReference) entry.getFirst()).get(), source)) {
                        WeakRefHost host = (WeakRefHost) entry.getSecond();
                        // The dirty flag makes the release run once, even if the same host
                        // sits in several entries.
                        if (!host.dirty) {
                            host.dirty = true;
                            host.weakRefs.clear();
                        }
                        // Removing from the real list is safe for the loop because the loop walks
                        // the copy. LinkedList.remove drops the first entry equal to this one.
                        this.observers.remove(entry);
                    }
                }
            } catch (Exception e) {
                // Debug builds rethrow the exception. Otherwise it is swallowed, and entries after
                // the failing one are not processed for this event.
                if(AppEnv.isDebug2()) {
                    throw e;
                }
            }
        }
    }

    /**
     * A Tag with no overrides, used when the constructor receives no callback.
     */
    public static final Tag DEFAULT_CALLBACK = new Tag() {};

    final class ManagerFactory extends Lambda<ViewHostImpl> implements Function0<ViewHostImpl> {

        @Override
        public ViewHostImpl invoke() {
            // Builds the host from this retriever's ThemeManager and the process-wide
            // AppEnv.context.
            ThemeManager ui = ViewRenderManagerRetriever.this.qyUi;
            Context context = AppEnv.context;
            Intrinsics.areEqual(context, "UIContext.getContext()");
            return new ViewHostImpl(ui, context);
        }

        ManagerFactory() {
            // The arity of 0 marks this as a Kotlin function that takes no arguments.
            super(0);
        }
    }
}
