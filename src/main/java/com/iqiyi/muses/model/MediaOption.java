/*
 * Describes the kind of media an item is: ImageOption carries an image extension type, while
 * VideoOption carries none. The static factories on MediaOption forward to the single Companion
 * instance created in the static block. Each call returns a new object, and for images it is set
 * to PIC, GIF or ZIP.
 */
package com.iqiyi.muses.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MediaOption
{
    public static final ImageOption image() {
        return Companion.image();
    }

    public static final ImageOption gif() {
        return Companion.gif();
    }

    public static final ImageOption zip() {
        return Companion.zip();
    }

    public static final VideoOption video() {
        return Companion.video();
    }

    public static final class VideoOption extends MediaOption {
        /**
         * A VideoOption equals only itself, and its hash is the identity hash, so equal objects
         * share a hash and two results of video() never compare equal.
         */
        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }

        @Override
        public boolean equals(Object other) {
            if (other instanceof VideoOption) {
                return this == other;
            }
            // Any other type falls back to Object.equals, which compares identity, so this also
            // yields false.
            return super.equals(other);
        }
    }

    public static final class ImageOption extends MediaOption {
        public @MusesEnum.ImageExtType int imageExtType;

        public final int getImageExtType() {
            return imageExtType;
        }

        public final void setImageExtType(@MusesEnum.ImageExtType int extType) {
            this.imageExtType = extType;
        }

        public ImageOption(@MusesEnum.ImageExtType int extType) {
            setImageExtType(extType);
        }
    }

    public static final Companion Companion;
    public static final int FPS_ZIP_PREDEFINED = -1;

    public MediaOption() {

    }

    /**
     * The marker is ignored; this only delegates to the no-argument constructor.
     */
    public MediaOption(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        public ImageOption image() {
            return new ImageOption(MusesEnum.ImageExtType.PIC);
        }

        public ImageOption gif() {
            return new ImageOption(MusesEnum.ImageExtType.GIF);
        }

        public ImageOption zip() {
            return new ImageOption(MusesEnum.ImageExtType.ZIP);
        }

        public VideoOption video() {
            return new VideoOption();
        }

        public Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // Runs once at class load, so Companion is set before any factory call uses it.
        Companion = new MediaOption.Companion((DefaultConstructorMarker)null);
    }
}
