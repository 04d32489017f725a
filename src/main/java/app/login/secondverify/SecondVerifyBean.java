/*
 * Holds the uid, encoded uid and phone of an account that is awaiting second verification as an
 * immutable value. Its equality, hash and text form all cover the same three fields, and any of
 * them may be null.
 */
package app.login.secondverify;

import kotlin.jvm.internal.Intrinsics;

import app.helpers.Helpers;

public final class SecondVerifyBean {
    public final String phone;
    public final String uid;
    public final String uidEnc;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SecondVerifyBean)) {
            return false;
        }
        SecondVerifyBean secondVerifyBean = (SecondVerifyBean) other;
        return Intrinsics.areEqual(this.uid, secondVerifyBean.uid) && Intrinsics.areEqual(this.uidEnc, secondVerifyBean.uidEnc) && Intrinsics.areEqual(this.phone, secondVerifyBean.phone);
    }

    @Override
    public int hashCode() {
        String str = this.uid;
        int i = 0;
        // Each field is folded in as hash*31 plus the next field's hash, with null counting as 0;
        // for example, all three fields null gives 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.uidEnc;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.phone;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder d = Helpers.newBuilder("PsdkLoginSecondVerifyBean(uid=");
        d.append(this.uid);
        d.append(", uidEnc=");
        d.append(this.uidEnc);
        d.append(", phone=");
        // Helpers.finish is given the phone and the closing bracket to end the text begun with the
        // prefix.
        return Helpers.finish(d, this.phone, ")");
    }

    public SecondVerifyBean(String uid2, String uidEnc2, String phone2) {
        this.uid = uid2;
        this.uidEnc = uidEnc2;
        this.phone = phone2;
    }
}
