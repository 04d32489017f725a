/*
 * Request body carrying one int id, which Gson serializes under the key id. Equality and hash
 * depend on the id alone, so two requests with the same id are interchangeable.
 */
package app.activity.api.model;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

public final class ReqSolicitSetPoped {
	@SerializedName("id")
    public final int id;

    /**
     * The no-argument constructor sets id to 0.
     */
    public ReqSolicitSetPoped() {
        this(0);
    }

    public ReqSolicitSetPoped(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof ReqSolicitSetPoped && this.id == ((ReqSolicitSetPoped) other).id);
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps hashCode consistent with equals.
        return this.id;
    }

    @Override
    public String toString() {
        return Helpers.appendIntChar(Helpers.newBuilderOf("ReqSolicitSetPoped(id="), this.id, ')');
    }
}
