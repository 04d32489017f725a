/*
 * Process-wide cache of the elder-mode setting, filled once by FontSizeTable.
 */
package app.flags;

public class ElderModeFlags {
     public static boolean initialized = false;
     public static boolean elderMode = false;
}
