/*
 * Adds to StatParams one extra key and two extra values, read from StatKeys per instance.
 */
package app.stat.params;

import app.stat.StatKeys;

public class PlayStatParams extends StatParams {
    public String extraKey = StatKeys.extraKey;
    public String extraValueA = StatKeys.primaryExtra();
    public String extraValueB = StatKeys.secondaryExtra();
}
