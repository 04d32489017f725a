/*
 * Carries a connection failure with an optional message, an ErrorDetail and a wrapped cause kept
 * in its own public field. The overrides use those fields to build messages and print the nested
 * trace after the exception's own.
 */
package net.jalrelin;

import app.core.nexus.packet.ErrorCode;
import app.core.nexus.packet.ErrorDetail;

import java.io.PrintStream;
import java.io.PrintWriter;

public class NexusException extends Exception {
    public ErrorCode errorCode = null;
    public ErrorDetail errorDetail = null;
    public Throwable cause = null;

    public NexusException() {
    }

    public NexusException(Throwable cause) {
        this.cause = cause;
    }

    public NexusException(String detail, ErrorDetail condition, Throwable wrappedException) {
        super(detail);
        this.errorDetail = condition;
        this.cause = wrappedException;
    }

    @Override
    public String getMessage() {
        String msg = super.getMessage();
        // Falls back to the detail's text only when no message was given. NexusException(cause),
        // for example, has neither, so getMessage returns null.
        return msg == null ? this.errorDetail != null ? this.errorDetail.toString() : msg : msg;
    }

    @Override
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    @Override
    public String toString() {
        // Joins the parts that are present: with message m, detail d and cause c the result is "m:
        // d  -- caused by: c", and missing parts are left out.
        StringBuilder msg = new StringBuilder();
        String superMsg = super.getMessage();
        if (superMsg != null) {
            msg.append(superMsg).append(": ");
        }
        if (this.errorDetail != null) {
            msg.append(this.errorDetail);
        }
        if (this.cause != null) {
            msg.append("  -- caused by: ").append(this.cause);
        }
        return msg.toString();
    }

    @Override
    public void printStackTrace(PrintStream ps) {
        super.printStackTrace(ps);
        if (this.cause != null) {
            ps.println("Nested Exception: ");
            this.cause.printStackTrace(ps);
        }
    }

    @Override
    public void printStackTrace(PrintWriter pw) {
        super.printStackTrace(pw);
        if (this.cause != null) {
            pw.println("Nested Exception: ");
            this.cause.printStackTrace(pw);
        }
    }
}
