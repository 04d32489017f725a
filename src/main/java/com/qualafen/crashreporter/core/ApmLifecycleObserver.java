/*
 * Records lifecycle events of fragments and of any LifecycleOwner it observes into one in-memory
 * list capped at 200 entries, logging each event to DebugLog as well. Fragment callbacks and
 * onStateChanged both funnel into the same six recorder methods, so fragment and owner events
 * interleave in arrival order in entries. Each entry keeps a formatted timestamp, the observed
 * object's runtime class name and the event name, and the whole list prints as one line per entry.
 */
package com.qualafen.crashreporter.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

import app.log.DebugLog;

public class ApmLifecycleObserver extends FragmentManager.FragmentLifecycleCallbacks
    implements LifecycleEventObserver {

    /**
     * Adding a 201st entry evicts the oldest, so the list always holds the most recent 200 events
     * across all observed owners.
     */
    public BoundedLogList<LogEntry> entries = new BoundedLogList<>(200);

    @Override
    public void onFragmentCreated(
        FragmentManager fm, Fragment f,
        Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        // Each fragment callback first calls super, then records only when the fragment is
        // non-null, since the recorder methods call getClass on their argument.
        if (null != f) recordCreate(f);
    }

    @Override
    public void onFragmentDestroyed(
        FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
        if (null != f) recordDestroy(f);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        if (null != f) recordPause(f);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        if (null != f) onResume(f);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        super.onFragmentStarted(fm, f);
        if (null != f) onStart(f);
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm, f);
        if (null != f) onStop(f);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only these six events are recorded; any other event, such as ON_ANY, is ignored without
        // logging.
        if (event == Lifecycle.Event.ON_CREATE) {
            recordCreate(source);

        } else if (event == Lifecycle.Event.ON_RESUME) {
            onResume(source);

        } else if (event == Lifecycle.Event.ON_START) {
            onStart(source);

        } else if (event == Lifecycle.Event.ON_PAUSE) {
            recordPause(source);

        } else if (event == Lifecycle.Event.ON_STOP) {
            onStop(source);

        } else if (event == Lifecycle.Event.ON_DESTROY) {
            recordDestroy(source);
        }
    }

    /**
     * Uses the runtime class name, so two instances of the same class produce identical-looking
     * entries and can be told apart only by time.
     */
    public void recordCreate(LifecycleOwner who) {
        DebugLog.info("ApmLifecycleObserver", new Object[]{who.getClass().getName() + "-onCreate"});
        entries.add(new LogEntry(
            currentTimestamp(),
            who.getClass().getName(),
            "onCreate"));
    }

    public void recordPause(LifecycleOwner who) {
        DebugLog.info("ApmLifecycleObserver", new Object[]{who.getClass().getName() + "-onPause"});
        entries.add(new LogEntry(
            currentTimestamp(),
            who.getClass().getName(),
            "onPause"));
    }

    public void recordDestroy(LifecycleOwner who) {
        DebugLog.info("ApmLifecycleObserver", new Object[]{who.getClass().getName() + "-onDestroy"});
        entries.add(new LogEntry(
            currentTimestamp(),
            who.getClass().getName(),
            "onDestroy"));
    }

    public void onResume(LifecycleOwner who) {
        DebugLog.info("ApmLifecycleObserver", new Object[]{who.getClass().getName() + "-onResume"});
        entries.add(new LogEntry(
            currentTimestamp(),
            who.getClass().getName(),
            "onResume"));
    }

    public void onStart(LifecycleOwner who) {
        DebugLog.info("ApmLifecycleObserver", new Object[]{who.getClass().getName() + "-onStart"});
        entries.add(new LogEntry(
            currentTimestamp(),
            who.getClass().getName(),
            "onStart"));
    }

    public void onStop(LifecycleOwner who) {
        DebugLog.info("ApmLifecycleObserver", new Object[]{who.getClass().getName() + "-onStop"});
        entries.add(new LogEntry(
            currentTimestamp(),
            who.getClass().getName(),
            "onStop"));
    }

    /**
     * Builds a new formatter on every call, so no formatter state is shared between callers; the
     * result uses the device's default locale and time zone.
     */
    public final String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * List that drops its oldest entries once it grows beyond maxSize.
     */
    public static class BoundedLogList<E> extends LinkedList<E> {
        /**
         * Read on every add, so lowering it makes the next add trim several oldest entries at
         * once; with 0, every added element is removed immediately.
         */
        public int maxSize;

        public BoundedLogList(int maxSize) {
            this.maxSize = maxSize;
        }

        @Override
        public boolean add(E e) {
            // The element is appended at the tail, so the head is always the oldest and is the one
            // trimmed below.
            boolean result = super.add(e);
            while (result && size() > maxSize) {
                // remove() with no argument takes the head; for example, with maxSize 200 and 201
                // elements one removal brings the size back to 200.
                super.remove();
            }
            // Returns the result of the underlying append even when trimming later removed that
            // same element.
            return result;
        }

        @Override
        public String toString() {
            Iterator<E> it = iterator();
            // An empty list prints as an empty string rather than brackets.
            if (!it.hasNext()) return "";

            StringBuilder sb = new StringBuilder();
            // Joins elements with a newline between them and none at the end; two entries A and B
            // give "A\nB".
            for (; ; ) {
                E e = it.next();
                sb.append(e.toString());
                if (!it.hasNext()) return sb.toString();
                sb.append("\n");
            }
        }
    }

    public static class LogEntry {
        /**
         * time formatted as yyyy-MM-dd HH:mm:ss.SSS
         */
        public String time;

        /**
         * Fully qualified runtime class name of the observed fragment or owner.
         */
        public String className;
        /**
         * One of onCreate, onStart, onResume, onPause, onStop or onDestroy, as passed by the
         * recorder methods.
         */
        public String event;

        public LogEntry(String time, String className, String event) {
            this.time = time;
            this.className = className;
            this.event = event;
        }

        @Override
        public String toString() {
            // Produces "time: className - event", for example "<time>: a.b.Home - onPause".
            return time + ": " +
                className +
                " - " +
                event;
        }
    }
}
