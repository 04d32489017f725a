/*
 * Pauses the editor and enters fast-seek when a drag starts. While a handle moves, it seeks to
 * that handle and, when a substitute clip is set, writes the new range into it. On release it
 * fixes the play region to the handles and leaves fast-seek. The three callbacks share the
 * fragment's mMuseEditor and trim bar slide view, so a drag is expected to open with onSlideStart
 * and close with onSlideEnd.
 */
package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.EditInfo;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.muses.core.IMuseEditor;

import ui.slider.SlideView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Drives the editor's preview while the slide view's handles are dragged.
 */
public final class MuseSeekListener implements SlideView.SlideChangedCallback {
    public final SubstituteItemFragment owner;

    public MuseSeekListener(SubstituteItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSlideStart(int position) {
        // mMuseEditor must be initialized before any drag; each read throws the
        // uninitialized-property exception when it is null.
        IMuseEditor museEditor = this.owner.mMuseEditor;
        if (museEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
            throw null;

        } else {
            museEditor.pause();
        }
        IMuseEditor museEditor2 = this.owner.mMuseEditor;
        if (museEditor2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
            throw null;
        } else {
            museEditor2.beginFastSeek();
        }
    }

    @Override
    public void onSlideEnd(int i) {
        // A missing slide view returns before any editor call, including endFastSeek.
        SlideView slideView = owner.getBinding().trimBar.getSlideView();
        if (slideView == null) {
            return;
        }

        IMuseEditor museEditor = this.owner.mMuseEditor;
        if (museEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
            throw null;
        } else {
            // The play region is set from both handles before the seek to the left handle, and
            // endFastSeek(true) then closes the fast-seek opened in onSlideStart.
            museEditor.setPlayRegion(slideView.getLeftProgress(), slideView.getRightProgress());
        }
        IMuseEditor museEditor2 = this.owner.mMuseEditor;
        if (museEditor2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
            throw null;

        } else {
            museEditor2.seekToPosition(slideView.getLeftProgress());
        }
        IMuseEditor museEditor3 = this.owner.mMuseEditor;
        if (museEditor3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
            throw null;
        } else {
            museEditor3.endFastSeek(true);
        }
    }

    @Override
    public void onProgressChanged(int thumbIndex, int progress) {
        SlideView slideView = owner.getBinding().trimBar.getSlideView();
        if (slideView == null) {
            return;
        }
        // Thumb 0 is the left handle; any other index previews the right handle's position.
        if (thumbIndex == 0) {
            IMuseEditor museEditor = owner.mMuseEditor;
            if (museEditor != null) {
                museEditor.seekToPosition(slideView.getLeftProgress());
            } else  {
                Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
                throw null;
            }
        } else {
            IMuseEditor museEditor = owner.mMuseEditor;
            if (museEditor != null) {
                museEditor.seekToPosition(slideView.getRightProgress());
            } else  {
                Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
                throw null;
            }
        }
        VideoClipVO  substitution = owner.substituteItem;
        if (substitution != null) {
            substitution.startTime = slideView.getLeftProgress();
            // Duration is the span between the handles; e.g. left 1200 and right 4700 give 3500.
            // The clip and its editInfo both get the same start and duration.
            int duration = slideView.getRightProgress() - slideView.getLeftProgress();
            substitution.duration = duration;

            EditInfo editInfo = substitution.editInfo;
            editInfo.startTime = substitution.startTime;
            editInfo.duration = duration;

        }
    }

}
