/*
 * Models a screen's state as one of three cases: the shared Idle and Loading instances, or an
 * ErrorState that carries a message. The private constructor limits subclasses to the nested
 * classes, so code that handles a ViewState only needs to cover these three.
 */
package com.mirotra.customer.core.common.helpers;

import bl.o_2;

public abstract class ViewState {
    private ViewState() {
    }

    public static final class Idle extends ViewState {
        public static final Idle INSTANCE = new Idle();
        private Idle() {
        }
    }

    public static final class Loading extends ViewState {
        public static final Loading INSTANCE = new Loading();
        private Loading() {
        }
    }

    public static final class ErrorState extends ViewState {
        private final String message;

        public ErrorState(String message) {
            o_2.g(message, "message");
            this.message = message;
        }

        public final String component1() {
            return this.message;
        }

        public final ErrorState copy(String message) {
            o_2.g(message, "message");
            return new ErrorState(message);
        }

        /**
         * Two error states are equal when their messages match, and hashCode below uses only the
         * message, which keeps the two consistent when states are compared or deduplicated.
         */
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ErrorState)) return false;
            ErrorState that = (ErrorState) other;
            if (!o_2.b(this.message, that.message)) return false;
            return true;
        }

        public final String getMessage() {
            return this.message;
        }

        public int hashCode() {
            return this.message.hashCode();
        }

        @Override
        public String toString() {
            // The text shows Error rather than the class name ErrorState.
            return "Error(message=" + this.message + ")";
        }
    }
}
