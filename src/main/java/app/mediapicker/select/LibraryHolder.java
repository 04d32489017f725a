/*
 * Static slot holding one selected library config, reachable process-wide through the class.
 */
package app.mediapicker.select;

import app.search.material.JDConfig;

public final class LibraryHolder {

    public static JDConfig selectedLibrary;
}
