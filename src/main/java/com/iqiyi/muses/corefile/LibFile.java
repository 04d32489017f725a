/*
 * Describes one library file: its LibType, fixed at construction, plus a version, md5 and file
 * path that setters can change later. LoadData carries a list of these as the result of a load.
 */
package com.iqiyi.muses.corefile;

public final class LibFile {
    public final LibType type;
    public String version;
    /**
     * Stored as given; nothing in this class compares it with the file at path.
     */
    public String md5;
    public String path;

    /*
     * Read Only
     * */

    public final LibType getType() {
        return type;
    }

    /*
     * Read Write
     * */

    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getMd5() {
        return md5;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    /*
     * Constructor
     * */

    public LibFile(LibType type,
                   String version,
                   String md5,
                   String path) {
        super();
        this.type = type;
        this.version = version;
        this.md5 = md5;
        this.path = path;
    }
}
