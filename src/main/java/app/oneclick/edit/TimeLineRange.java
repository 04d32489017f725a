/*
 * Mutable value holder for a time-line span: start, end and their two offsets, compared and hashed
 * field by field.
 */
package app.oneclick.edit;

import app.helpers.Helpers;

public final class TimeLineRange {
    public int endOffset;
    public int end;
    public int startOffset;
    public int start;

    public TimeLineRange(int start, int end, int startOffset, int endOffset) {
        this.start = start;
        this.end = end;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeLineRange)) {
            return false;
        }
        TimeLineRange that =
            (TimeLineRange)obj;
        if(this.start != that.start) {
            return false;
        }
        if(this.end != that.end) {
            return false;
        }
        if(this.startOffset != that.startOffset) {
            return false;
        }
        return this.endOffset == that.endOffset;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier of 31. For example, start 1, end 2, startOffset 3 and
        // endOffset 4 give ((1*31+2)*31+3)*31+4 = 31810. Large values overflow and wrap silently.
        // The fields are public and mutable, so changing one after the object is used as a hash
        // key makes it unfindable.
        return ((((start*31+end)*31+startOffset)*31+endOffset));

    }

    @Override
    public String toString() {
        return Helpers.appendIntChar(Helpers.newBuilderOf("TimeLineRange(start=").
                append(start).append(", end=").append(end).
                append(", startOffset=").append(startOffset).
                append(", endOffset="), endOffset, ')');
    }
}
