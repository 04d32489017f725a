/*
 * Event carrying a required long id plus an optional number and two text fields. A bit mask passed
 * to the constructor can force any optional argument to null.
 */
package app.event;

public final class ProfileEvent {
    public final long id;
    public final Integer number;
    public String firstText;
    public String secondText;

    // Each set bit in mask marks an argument that falls back to its default.
    public ProfileEvent(long id, Long firstLong, Boolean flag, Long secondLong, Integer number, String firstText, String secondText, int mask) {
        // Bit 1 is never tested, so id is always taken as given. Example: mask 48 (16 + 32) nulls
        // number and firstText and keeps secondText.
        firstLong = (mask & 2) != 0 ? null : firstLong;
        flag = (mask & 4) != 0 ? null : flag;
        secondLong = (mask & 8) != 0 ? null : secondLong;
        number = (mask & 16) != 0 ? null : number;
        firstText = (mask & 32) != 0 ? null : firstText;
        secondText = (mask & 64) != 0 ? null : secondText;
        this.id = id;
        this.number = number;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
