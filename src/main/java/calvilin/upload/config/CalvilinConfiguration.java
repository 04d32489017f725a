/*
 * Holds an access token and a file id as a RequestBase request object, with value equality over
 * both fields. The mask constructor lets callers leave either field null. The no-arg constructor
 * passes mask 3 to leave both unset, and fileId can be filled later through its setter.
 */
package calvilin.upload.config;

import app.net.core.RequestBase;

import kotlin.jvm.internal.Intrinsics;

public final class CalvilinConfiguration extends RequestBase {

    public String accessToken;

    public String fileId;

    public CalvilinConfiguration() {
        // Mask 3 is 1|2, so both bits are set and both fields start null, whatever values are
        // passed.
        this(null, null, 3);
    }

    // Bit 1 of mask leaves accessToken unset, bit 2 leaves fileId unset
    public CalvilinConfiguration(String accessToken,  String fileId, int mask) {
        super();
        String str = accessToken;
        String str2 = fileId;
        // Example: mask 2 keeps the given accessToken but leaves fileId null; mask 0 keeps both
        // values.
        this.accessToken = (mask & 1) != 0 ? null : str;
        this.fileId = (mask & 2) != 0 ? null : str2;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final void setFileId(String fileId) {
        this.fileId = fileId;
    }


    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CalvilinConfiguration) {
                CalvilinConfiguration calvilinConfiguration = (CalvilinConfiguration) obj;
                if (Intrinsics.areEqual(this.accessToken, calvilinConfiguration.accessToken) && Intrinsics.areEqual(this.fileId, calvilinConfiguration.fileId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.accessToken;
        int i = 0;
        // Computes 31*h(accessToken)+h(fileId), counting null as 0, so the hash covers the same
        // fields that equals compares.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.fileId;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return new StringBuilder("CalvilinConfiguration(accessToken=").append(this.accessToken).append(", fileId=").append(this.fileId).append(")").toString();
    }
}
