/*
 * Pairs the list of library files from a load with a LoadError that may be null. The list
 * reference is fixed once built, while the error can be replaced later.
 */
package com.iqiyi.muses.corefile;

import java.util.List;

public final class LoadData {
    public final List<LibFile> libList;
    public LoadError error;

    public final List<LibFile> getLibList() {
        return libList;
    }

    public final LoadError getError() {
        return error;
    }

    public final void setError(LoadError error) {
        this.error = error;
    }

    public LoadData(List<LibFile> libList, LoadError error) {
        super();
        this.libList = libList;
        this.error = error;
    }
}
