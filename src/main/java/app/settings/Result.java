/*
 * Result type with three variants: Success holding data, Error holding a throwable, and a single
 * shared Loading instance. Success and Error compare and hash by their payload and print it in
 * parentheses. The base toString picks a format per variant and prints Loading as the plain word.
 */
package app.settings;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.helpers.Helpers;

public abstract class Result<R> {
    public Result() {
    }

    /**
     * The marker argument is ignored; it only gives the subclasses a super(null) call to make.
     */
    public Result(DefaultConstructorMarker marker) {
        this();
    }

    @Override
    public String toString() {
        String description;
        if (this instanceof Result.Success) {
            description = Helpers.appendObjectChar(Helpers.newBuilderOf("Success[data="), ((Result.Success)this).data, ']');
        } else if (this instanceof Result.Error) {
            description = Helpers.newBuilderOf("Error[exception=").append(((Result.Error)this).exception).append(']').toString();
        } else {
            // Loading does not override equals, so this is an identity check. Any Loading other
            // than the shared LOADING, or any other subclass, throws NoWhenBranchMatchedException.
            if (!Intrinsics.areEqual(this, Result.Loading.LOADING)) {
                throw new NoWhenBranchMatchedException();
            }

            description = "Loading";
        }

        return description;
    }

    public static final class Error<T> extends Result<T> {
        public final Throwable exception;

        @Override
        public boolean equals(Object other) {
            boolean result;
            if (this == other) {
                result = true;
            } else {
                if (!(other instanceof Result.Error)) {
                    return false;
                }

                Result.Error that = (Result.Error)other;
                // Intrinsics.areEqual treats two null exceptions as equal and otherwise delegates
                // to equals.
                if (!Intrinsics.areEqual(this.exception, that.exception)) {
                    return false;
                }

                result = true;
            }

            return result;
        }

        @Override
        public int hashCode() {
            // The hash follows the exception, so errors that compare equal also hash equally.
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return Helpers.newBuilderOf("Error(exception=").append(this.exception).append(')').toString();
        }

        public Error(Throwable exception) {
            super(null);
            this.exception = exception;
        }
    }

    public static final class Success<T> extends Result<T> {
        public final T data;

        @Override
        public boolean equals(Object other) {
            boolean result;
            if (this == other) {
                result = true;
            } else {
                if (!(other instanceof Result.Success)) {
                    return false;
                }

                Result.Success that = (Result.Success)other;
                if (!Intrinsics.areEqual(this.data, that.data)) {
                    return false;
                }

                result = true;
            }

            return result;
        }

        @Override
        public int hashCode() {
            Object value = this.data;
            int hash;
            // Null data hashes to 0, which matches equals treating two null payloads as equal.
            if (value != null) {
                hash = value.hashCode();
            } else {
                hash = 0;
            }

            return hash;
        }

        @Override
        public String toString() {
            return Helpers.appendObjectChar(Helpers.newBuilderOf("Success(data="), this.data, ')');
        }

        public Success(T data) {
            super(null);
            this.data = data;
        }
    }

    public static final class Loading extends Result {
        /**
         * Shared instance that toString compares against by identity.
         */
        public static final Result.Loading LOADING = new Result.Loading();

        public Loading() {
            super(null);
        }
    }
}
