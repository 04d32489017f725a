/*
 * Three singleton kinds of video, carried by SearchTarget.VideoTarget and compared there by
 * identity.
 */
package app.search.advanced.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * No equals override, so kinds compare by identity; always use the INSTANCE fields, since a
 * freshly constructed kind is unequal to them.
 */
public abstract class VideoType {
    public VideoType(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public static final class Clip extends VideoType {
        public static final Clip INSTANCE = new Clip();

        public Clip() {
            super(null);
        }
    }

    public static final class Episode extends VideoType {
        public static final Episode INSTANCE = new Episode();

        public Episode() {
            super(null);
        }
    }

    public static final class Movie2 extends VideoType {
        public static final Movie2 INSTANCE = new Movie2();

        public Movie2() {
            super(null);
        }
    }
}
