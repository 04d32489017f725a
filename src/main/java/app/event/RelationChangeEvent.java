/*
 * Immutable event pairing a user id with an integer relation code; equality and hashing use both
 * fields.
 */
package app.event;

import app.helpers.Helpers;

public final class RelationChangeEvent {
    public final long uid;
    public final int relation;

    public RelationChangeEvent(long uid, int relation) {
        this.uid = uid;
        this.relation = relation;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RelationChangeEvent)) return false;
        RelationChangeEvent event = (RelationChangeEvent) other;
        return this.uid == event.uid && this.relation == event.relation;
    }


    /**
     * The hash is Long.hashCode(uid) * 31 + relation; for uid 5 and relation 2 that is 5 * 31 + 2
     * = 157.
     */
    public int hashCode() {
        return (Long.hashCode(this.uid) * 31) + this.relation;
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("RelationChangeEvent(uid=").append(this.uid).append(", relation=");
        return Helpers.appendIntChar(builder, this.relation, ')');
    }
}
