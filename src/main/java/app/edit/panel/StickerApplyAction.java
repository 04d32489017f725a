/*
 * Applies a sticker whose zip has been unzipped; StickerDownloadCallback passes it to
 * runOnMainThread. On invocation it stores the unzipped path on the sticker and publishes a
 * success result, holding the sticker paired with its list index, to the view model's
 * stickerSelection.
 */
package app.edit.panel;

import com.iqiyi.muses.resource.sticker.entity.MusesSticker;

import app.settings.Result;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StickerApplyAction extends Lambda implements Function0 {
    public final MusesSticker sticker;
    public final String localPath;
    public final int index;
    public final StickerPanelViewModel viewModel;

    public StickerApplyAction(MusesSticker sticker, String localPath, int index, StickerPanelViewModel viewModel) {
        super(0);
        this.sticker = sticker;
        this.localPath = localPath;
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        // The path is set before publishing, so observers receive a sticker that already points at
        // its local files.
        sticker.setLocalPath(localPath);
        Pair pair = new Pair<>(sticker, index);
        viewModel.stickerSelection.setValue(new Result.Success(pair));
        return Unit.INSTANCE;
    }
}
