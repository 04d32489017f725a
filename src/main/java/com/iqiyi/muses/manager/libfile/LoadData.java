/*
 * Carries the list of LibFile entries for a load plus an optional LoadError; the list reference is
 * fixed and must be non-null, while the error may be null and replaced later.
 */
package com.iqiyi.muses.manager.libfile;

import com.iqiyi.muses.corefile.LoadError;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoadData {
    public final List<LibFile> libList;
    public LoadError error;

    public LoadData(List<LibFile> libList, LoadError error) {
        Intrinsics.checkNotNullParameter(libList, "libList");
        this.libList = libList;
        this.error = error;
    }

    /**
     * Bit 2 of mask replaces loadError with null.
     */
    public /* synthetic */ LoadData(List list, LoadError loadError, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(list, (mask & 2) != 0 ? null : loadError);
    }

    public final LoadError getError() {
        return this.error;
    }

    public final List<LibFile> getLibList() {
        return this.libList;
    }

    public final void setError(LoadError loadError) {
        this.error = loadError;
    }
}
