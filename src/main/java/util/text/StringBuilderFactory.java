package util.text;

import app.helpers.Helpers;

/** app.helpers.Helpers under the name that some of its callers use. */
public final class StringBuilderFactory extends Helpers {
    private StringBuilderFactory() {
    }
}
