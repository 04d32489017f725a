package app.feed.share;

import r.i.a.b.r.d;

/**
 * Abstract and empty; all behaviour comes from the extended class.
 */
public abstract class ShareBottomSheetBase extends d {}
