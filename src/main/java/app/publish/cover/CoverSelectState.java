/*
 * View model that holds the cover crop settings: the aspect ratio as width and height parts, the
 * selected ratio option, and a CoverPath. It starts at 16:9 with the original-image option
 * selected.
 */
package app.publish.cover;

import com.iqiyi.fry.publish.cover.model.CoverPath;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class CoverSelectState extends ViewModel {
    public int ratioHeight;
    public int ratioWidth;
    public CoverPath coverPath;

    public ChoiceStatus choiceStatus;

    /**
     * Null is rejected, so choiceStatus stays non-null from construction on.
     */
    public void setChoiceStatus(ChoiceStatus choiceStatus) {
        Intrinsics.checkNotNullParameter(choiceStatus, "choiceStatus");
        this.choiceStatus = choiceStatus;
    }

    public enum ChoiceStatus {
        /**
         * 原图
         */
        STATUS_ORIGIN,
        /**
         * 16比9
         */
        STATUS_16_9,
        /**
         * 3比2
         */
        STATUS_3_2,
        /**
         * 1比1
         */
        STATUS_1_1,
        /**
         * 2比1
         */
        STATUS_2_1,
        /**
         * 4比3
         */
        STATUS_4_3
    }

    public CoverSelectState() {
        this.ratioWidth = 16;
        this.ratioHeight = 9;
        this.choiceStatus = ChoiceStatus.STATUS_ORIGIN;
    }

}
