/*
 * Serializable record of a name, a progress value and a delete flag.
 */
package app.download.task;

import java.io.Serializable;

public class FeedbackObject implements Serializable, Comparable {
    public String f_name;
    public float f_prog;
    /**
     * Starts at zero unless a caller sets it.
     */
    public int f_needdel = 0;

    /**
     * Only f_prog and f_needdel come from fields, and every other entry in the string is fixed
     * text.
     */
    @Override
    public String toString() {
        return "FeedbackObject{f_name='null', f_path='null', f_key='null', f_size=0, f_prog=" + this.f_prog + ", f_sta=0, f_needdel=" + this.f_needdel + ", f_err='null', playRc=0, unlock=0, otherInfo=null}";
    }

    @Override
    public int compareTo(Object other) {
        String otherName = ((FeedbackObject) other).f_name;
        throw new NullPointerException();
    }
}
