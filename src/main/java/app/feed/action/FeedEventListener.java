/*
 * Listener contract for feed loading events. handle receives one of four Event kinds: Loading,
 * Success, Failure or Empty. None of them carries data.
 */
package app.feed.action;

import kotlin.jvm.internal.DefaultConstructorMarker;

public interface FeedEventListener {
    void handle(Event event);

    abstract class Event {
        /**
         * The marker argument is ignored, and every subclass passes null.
         */
        public Event(DefaultConstructorMarker marker) {}

        public static final class Loading extends Event {
            /**
             * Each kind has a shared INSTANCE. Listeners can compare events by type, or by
             * identity when senders use INSTANCE.
             */
            public static final Event.Loading INSTANCE = new Event.Loading();

            public Loading() {
                super(null);
            }
        }

        public static final class Success extends Event {
            public static final Event.Success INSTANCE = new Event.Success();

            public Success() {
                super(null);
            }
        }

        public static final class Failure extends Event {
            public static final Event.Failure INSTANCE = new Event.Failure();

            public Failure() {
                super(null);
            }
        }

        public static final class Empty extends Event {
            public static final Event.Empty INSTANCE = new Event.Empty();

            public Empty() {
                super(null);
            }
        }
    }
}
