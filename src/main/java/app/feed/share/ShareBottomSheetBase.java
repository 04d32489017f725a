/*
 * Empty abstract base that adds nothing to the material bottom-sheet dialog fragment.
 */
package app.feed.share;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class ShareBottomSheetBase extends BottomSheetDialogFragment {}
