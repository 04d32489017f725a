/*
 * A single shared instance exposes a public, mutable list of WebAction objects.
 */
package app.webcontainer.calendar;

import java.util.ArrayList;
import java.util.List;

public class WebActionHelper {
    public static final WebActionHelper INSTANCE = new WebActionHelper();

    public List<WebAction> actions = new ArrayList<>();
}
