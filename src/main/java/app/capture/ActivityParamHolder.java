package app.capture;

import com.iqiyi.fry.publish.JdActivityParam;

import o.o.n0;

/**
 * Holds the activity's publish parameters. params stays null until something assigns it.
 */
public final

class ActivityParamHolder extends n0 {
    public JdActivityParam params;
}
