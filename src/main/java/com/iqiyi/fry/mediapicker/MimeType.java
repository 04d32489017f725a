/*
 * Defines the media formats that can be filtered by, each pairing a MIME type string with the file
 * extensions it accepts. checkType decides whether a content or file Uri belongs to one constant.
 * It first compares the extension derived from the resolver's reported MIME type, then falls back
 * to the end of the lowercased file path. Constants travel through Parcels as their name and are
 * read back with valueOf. The static ALL, ALL_IMAGES and ALL_VIDEOS sets and of() provide
 * ready-made EnumSet filters.
 */
package com.iqiyi.fry.mediapicker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;


import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum MimeType implements Parcelable {
    /**
     * represents Joint Photographic Experts Group (JPEG) image type.
     */
    JPEG("image/jpeg", SetsKt.setOf("jpg", "jpeg")),
    /**
     * represents Portable Network Graphics (PNG) image type.
     */
    PNG("image/png", SetsKt.setOf("png")),
    /**
     * represents Graphics Interchange Format (GIF) image type.
     */
    GIF("image/gif", SetsKt.setOf("gif")),
    /**
     * represents BMP (BMP) image type.
     */
    BMP("image/bmp", SetsKt.setOf("bmp")),
    /**
     * represents WEBP (WEBP) image type.
     */
    WEBP("image/webp", SetsKt.setOf("webp")),

    /**
     * Every video constant from MPEG through AVI is listed in ALL_VIDEOS.
     */
    MPEG("video/mpeg", SetsKt.setOf("mpeg", "mpg")),
    MP4("video/mp4", SetsKt.setOf("mp4", "m4v")),
    QUICKTIME("video/quicktime", SetsKt.setOf("mov")),
    THREEGPP("video/3gpp", SetsKt.setOf("3gp", "3gpp")),
    THREEGPP2("video/3gpp2", SetsKt.setOf("3g2", "3gpp2")),
    MKV("video/x-matroska", SetsKt.setOf("mkv")),
    WEBM("video/webm", SetsKt.setOf("webm")),
    TS("video/mp2ts", SetsKt.setOf("ts")),
    AVI("video/avi", SetsKt.setOf("avi")),

    /**
     * The audio constants belong to ALL but to neither ALL_IMAGES nor ALL_VIDEOS.
     */
    MP3("audio/mpeg", SetsKt.setOf("mp3")),
    AAC("audio/aac", SetsKt.setOf("aac"));

    public final String mimeType;
    /**
     * Extensions are stored without a dot. The path is lowercased before the case-sensitive
     * endsWith test, so an entry with uppercase letters could match only through the MIME lookup.
     */
    public final Set<String> extensions;

    public static final Companion Companion = new Companion(null);

    /** Companion.of2 in the static form Kotlin callers use (MimeType.of). */
    public static EnumSet<MimeType> of(MimeType type, MimeType... rest) {
        return Companion.of2(type, rest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Only the constant name is written. createFromParcel turns it back with valueOf, which
        // throws IllegalArgumentException if no constant has that name.
        out.writeString(name());
    }

    public static final Creator<MimeType> CREATOR = new Creator<MimeType>() {
        @Override
        public MimeType createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return valueOf(parcel.readString());
        }

        @Override
        public MimeType[] newArray(int size) {
            return new MimeType[size];
        }

    };

    MimeType(String mimeType, Set<String> extensions) {
        this.mimeType = mimeType;
        this.extensions = extensions;
    }

    /**
     * Returns true when the uri matches any of this constant's extensions, tried in the set's
     * iteration order. Example for MP4: a content uri typed video/mp4 maps to mp4 and returns on
     * the first extension. An uri whose type gives no match but whose path is /DCIM/Clip.M4V is
     * lowercased to /dcim/clip.m4v, misses mp4 and matches m4v.
     */
    public final boolean checkType(final ContentResolver resolver, final Uri uri) {
        Intrinsics.checkNotNullParameter(resolver, "resolver");
        Intrinsics.checkNotNullParameter(uri, "uri");


        final MimeTypeMap map = MimeTypeMap.getSingleton();
        String extensionFromMimeType = map.getExtensionFromMimeType(resolver.getType(uri));

        // The path is resolved at most once per call, on the first extension that misses the MIME
        // comparison, and is reused for the remaining extensions.
        boolean triedLoadPath = false;
        String path = null;
        Iterator<String> iterator = this.extensions.iterator();
        while (iterator.hasNext()) {
            String extension = iterator.next();
            if (Intrinsics.areEqual(extension, extensionFromMimeType)) {
                return true;
            }
            if (!triedLoadPath) {
                {
                    Intrinsics.checkNotNullParameter(resolver, "contentResolver");
                    // For content uris the _data column is queried for a path; any other scheme
                    // uses the uri's own path.
                    if (Intrinsics.areEqual("content", uri.getScheme())) {
                        Cursor cursor = resolver.query(uri, new String[]{"_data"}, null, null, null);
                        if (cursor != null) {
                            try {
                                // An empty cursor leaves path null, so only the MIME comparison
                                // can still succeed.
                                if (cursor.moveToFirst()) {
                                    path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                                }
                            } catch (Throwable throwable) {
                                // On a failure the cursor is closed and the original throwable is
                                // rethrown, so query errors reach the caller of checkType.
                                try {
                                    throw throwable;
                                } finally {
                                    CloseableKt.closeFinally(cursor, throwable);
                                }
                            }
                            // On the normal path the cursor is closed once the value has been
                            // read.
                            CloseableKt.closeFinally((Closeable) cursor, (Throwable) null);
                        }
                    } else {
                        path = uri.getPath();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        if (path != null) {
                            Locale locale = Locale.US;
                            Intrinsics.checkNotNullExpressionValue(locale, "US");
                            path = path.toLowerCase(locale);
                            Intrinsics.checkNotNullExpressionValue(path, "(this as java.lang.String).toLowerCase(locale)");
                        } else {
                            path = null;
                        }
                    }
                }
                triedLoadPath = true;
            }
            // A plain suffix test against the lowercased path, without any dot check.
            if (path != null && StringsKt.endsWith(path, extension, false)) {
                return true;
            }
        }
        // Reached only when no extension matched by either the MIME lookup or the path.
        return false;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Builds an EnumSet from type plus rest. Duplicates collapse, and iteration follows
         * declaration order rather than argument order.
         */
        public final EnumSet<MimeType> of2(MimeType type, MimeType... rest) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(rest, "rest");
            EnumSet<MimeType> enumSetOf = EnumSet.of(type, Arrays.copyOf(rest, rest.length));
            Intrinsics.checkNotNullExpressionValue(enumSetOf, "of(type, *rest)");
            return enumSetOf;
        }

    }

    static {
        // The enum constants already exist when this block runs, so these sets can reference them.
        // MP3 and AAC appear only in ALL.
        ALL = EnumSet.allOf(MimeType.class);
        ALL_IMAGES = EnumSet.of(JPEG, new MimeType[]{PNG, GIF, BMP, WEBP});
        ALL_VIDEOS = EnumSet.of(MPEG, new MimeType[]{MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI});
    }

    public static final EnumSet<MimeType> ALL;
    public static final EnumSet<MimeType> ALL_IMAGES;
    public static final EnumSet<MimeType> ALL_VIDEOS;

}
