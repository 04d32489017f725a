/*
 * Describes why a load went wrong with an integer code and a message, both fixed at construction.
 * Five code constants are offered, though the constructor accepts any int. The nested Companion
 * class is empty and holds nothing.
 */
package com.iqiyi.muses.corefile;

public final class LoadError {
    public static final Companion Companion = new Companion();
    /**
     * The codes are written as char literals that widen to int; the five values are consecutive,
     * each one above the previous.
     */
    public static final int FETCH_ERROR = '\u2711';
    public static final int DOWNLOAD_ERROR = '\u2712';
    public static final int INITIALIZE_ERROR = '\u2713';
    public static final int ROLLBACK = '\u2714';
    public static final int JUST_FETCH_BUT_NEED_DOWNLOAD = '\u2715';
    public final int code;
    public final String message;

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    /*
     * Contructor
     * */

    public LoadError(int code,
                     String message) {
        super();
        this.code = code;
        this.message = message;
    }

    /*
     * Companion
     * */

    public static final class Companion {
        public Companion() {
            super();
        }
    }
}
