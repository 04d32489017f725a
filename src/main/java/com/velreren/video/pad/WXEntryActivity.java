/*
 * Exposes the inherited wxentry.WXEntryActivity under this package, adding no members.
 */
package com.velreren.video.pad;

public class WXEntryActivity extends wxentry.WXEntryActivity {
}
