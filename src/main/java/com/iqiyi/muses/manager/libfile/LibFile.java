/*
 * Describes one library file to load: its LibType, which is fixed at construction and must be
 * non-null, plus a version, MD5 and path that may start as null and can be replaced later through
 * the setters.
 */
package com.iqiyi.muses.manager.libfile;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LibFile {
    public final LibType type;
    public String version;
    public String md5;
    public String path;

    public LibFile(LibType type, String version, String md5, String path) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.version = version;
        this.md5 = md5;
        this.path = path;
    }

    /**
     * Bits in mask replace arguments with null: 2 for version, 4 for md5, 8 for path; mask 6, for
     * example, keeps only path.
     */
    public /* synthetic */ LibFile(LibType type, String version, String md5, String path, int mask, DefaultConstructorMarker marker) {
        this(type, (mask & 2) != 0 ? null : version, (mask & 4) != 0 ? null : md5, (mask & 8) != 0 ? null : path);
    }

    public final String getMd5() {
        return this.md5;
    }

    public final String getPath() {
        return this.path;
    }

    public final LibType getType() {
        return this.type;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setVersion(String version) {
        this.version = version;
    }
}
