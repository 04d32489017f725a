/*
 * Pairs an id_name string with an id_no string, both of which the two-argument constructor
 * requires to be non-null. equals and hashCode are computed over the pair.
 */
package app.user.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WalletUserCert {

    /**
     * id_name
     */
    @SerializedName("id_name")
    public final String idName;

    /**
     * id_no
     */
    @SerializedName("id_no")
    public final String idNo;

    public WalletUserCert() {
        // Empty strings pass the non-null checks.
        this("", "");
    }

    public WalletUserCert(String idName, String idNo) {
        // Throws before any assignment if either argument is null, which lets hashCode call
        // hashCode on both fields without null guards.
        Intrinsics.checkNotNullParameter(idName, "idName");
        Intrinsics.checkNotNullParameter(idNo, "idNo");
        this.idName = idName;
        this.idNo = idNo;
    }

    public String toString() {
        return "WalletUserCert(idName=" + this.idName + ", idNo=" + this.idNo + ")";
    }

    public int hashCode() {
        // For example, idName "a" (hash 97) and idNo "b" (hash 98) give 97*31+98 = 3105.
        return (this.idName.hashCode() * 31) + this.idNo.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WalletUserCert)) {
            return false;
        }
        WalletUserCert walletUserCert = (WalletUserCert) obj;
        if (!Intrinsics.areEqual(this.idName, walletUserCert.idName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idNo, walletUserCert.idNo)) {
            return false;
        }
        return true;
    }
}
