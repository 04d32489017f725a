/*
 * Accepts one argument, ignores it and returns Unit. CommentSubmitAction passes the shared
 * INSTANCE as the success callback of publishComment.
 */
package app.hottopic;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    public final class NoOpCallback extends Lambda implements Function1 {
        public static final NoOpCallback INSTANCE = new NoOpCallback();

        public NoOpCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            return Unit.INSTANCE;
        }
    }
