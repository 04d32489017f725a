/*
 * Value object holding a start position and a pause flag; equality, hashing and text are built
 * from both fields. The no-argument constructor gives position 0 with pause set to true.
 */
package app.timeline.event;

import static app.helpers.Helpers.appendBoolChar;
import static app.helpers.Helpers.newBuilderOf;

public final class StartEvent {

    public int position;
    public boolean pause;

    public StartEvent() {
        this(0, true, 0);
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public StartEvent(int position, boolean pause, int mask) {
        // e.g. mask 3 ignores both arguments and gives position 0 with pause true, while mask 2
        // keeps the position but forces pause.
        if ((mask & 1) != 0) {
            position = 0;
        }
        if ((mask & 2) != 0) {
            pause = true;
        }
        this.position = position;
        this.pause = pause;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StartEvent)) {
            return false;
        }
        StartEvent startEvent = (StartEvent) other;
        return this.position == startEvent.position && this.pause == startEvent.pause;
    }

    @Override
    public int hashCode() {
        int hashCode = Integer.hashCode(this.position) * 31;
        boolean paused = this.pause;
        // Adding 1 or 0 keeps paused and unpaused events at the same position apart.
        return hashCode + (paused ? 1 : 0);
    }

    @Override
    public String toString() {
        return appendBoolChar(newBuilderOf("StartEvent(position=").append(this.position).append(", pause="), this.pause, ')');
    }
}
