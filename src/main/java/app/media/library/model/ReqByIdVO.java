/*
 * Gson request body that carries a single id. The no-arg constructor uses 0, and equality and
 * hashing depend on the id alone.
 */
package app.media.library.model;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

public final class ReqByIdVO {

    @SerializedName("id")
    public final long id;

    public ReqByIdVO() {
        this.id = 0;
    }

    public ReqByIdVO(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ReqByIdVO) && this.id == ((ReqByIdVO) other).id;
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so, for example, id 7 hashes to 7.
        return Long.hashCode(this.id);
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("ReqByIdVO(id=");
        return Helpers.finishLong(sb, this.id, ')');
    }
}
