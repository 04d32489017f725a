/*
 * Shared static state for cover editing: two process-wide cover lists, a helper that strips the
 * sticker from one cover, and a lookup of a sticker's position by id.
 */
package app.template.intellect.data;

import com.iqiyi.fry.template.model.IntellectCoverData;
import com.iqiyi.fry.template.model.IntellectSticker;
import com.iqiyi.fry.template.model.StickerDTO;

import java.util.ArrayList;

public final class StickerUtils {

    public static final ArrayList<IntellectCoverData> coverList = new ArrayList<>();
    public static final ArrayList<IntellectCoverData> backupCoverList = new ArrayList<>();

    /**
     * A negative index is ignored. An index at or past the list size throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public static final void clearCover(int index) {
        if (index < 0) {
            return;
        }
        coverList.get(index).stickerInfo = null;
        IntellectSticker sticker = coverList.get(index).intellectSticker;
        if (sticker != null) {
            sticker.clear();
        }
    }

    // Returns the 1-based position of the sticker, or 1 when it is not in the list.
    public static final int findStickerIndex(long stickerId, ArrayList<StickerDTO> stickerList) {
        // With this default, a missing id and the first element give the same answer. Example: for
        // ids [7, 9, 4], searching 9 returns 2, searching 5 returns 1, and an empty list returns
        // 1.
        int result = 1;
        int lastIndex = stickerList.size() - 1;
        if (lastIndex >= 0) {
            int index = 0;
            while (true) {
                // The scan stops at the first match, so a duplicate id resolves to its earliest
                // position.
                if (stickerId != stickerList.get(index).stickerId) {
                    if (index == lastIndex) {
                        break;
                    }
                    index = index + 1;
                } else {
                    result = index + 1;
                    break;
                }
            }
        }
        return result;
    }
}
