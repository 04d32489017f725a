/*
 * Handles the choices of the media library's "more" action sheet by switching on the chosen item's
 * value. Value 0 opens an editor for the current library. Value 1 builds and shows a delete
 * confirmation. Value 2 enters manage mode by selecting the library in the view model and showing
 * the command panel. Every branch reads the fragment's library field and the repository's
 * localMode flag. Pingbacks are sent only when localMode is false. Dialogs opened here are stored
 * on the fragment, in editPanel or confirmDialog, so the callbacks they carry can clear them
 * later.
 */
package app.mylibrary.select;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;
import com.iqiyi.jiandan.R;

import app.analytics.PingbackReporter;
import app.collect.ui.library.EditNameDialog;
import app.collect.ui.library.MediaLibraryEditorDialog;
import app.feed.share.SafeDialogFragment;
import app.helpers.Helpers;
import com.iqiyi.jiandan.databinding.MediaLibraryFragmentBinding;
import app.ui.dialog.ActionSheetDialog;
import app.ui.dialog.ConfirmDialog;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryMoreMenuListener implements ActionSheetDialog.ActionListener {
    public final MediaLibraryFragment fragment;

    public LibraryMoreMenuListener(MediaLibraryFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onAction(ActionSheetDialog.ItemAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        switch (action.value) {
            case 0:
                // Online mode only: local mode sends no pingback for this choice.
                if (!this.fragment.getMediaViewModel().mediaLibraryRepository.localMode) {
                    PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "myonlinelibrary", "more", "0", "libraryinformation", null, null, null, null, null, null, 1008);
                }
                LibraryDescVO library = this.fragment.library;
                // With no current library, no editor is built and nothing is shown.
                if (library != null) {
                    // In local mode only the name is edited, through EditNameDialog. The confirm,
                    // cancel and text-change callbacks are all wired before the dialog is shown.
                    if (this.fragment.getMediaViewModel().mediaLibraryRepository.localMode) {
                        EditNameDialog.Factory factory = EditNameDialog.Companion;
                        String libraryName = library.libraryName;
                        CharSequence hint = this.fragment.requireContext().getText(R.string.create_new_material_library_hint);
                        EditNameDialog editNameDialog = factory.create(libraryName, hint, "重命名");
                        editNameDialog.onConfirm = new CreateLibraryNameSubmitAction(this.fragment, library, editNameDialog);
                        editNameDialog.onCancel = new ClearNamePromptAction(this.fragment);
                        editNameDialog.onTextChange = NoOpNameCallback.INSTANCE;
                        this.fragment.editPanel = editNameDialog;
                    } else {
                        // Online mode uses the fuller editor, keyed by the view model's library
                        // type key. Its five-argument confirm callback may modify the name,
                        // description and cover.
                        MediaLibraryEditorDialog editDialog = MediaLibraryEditorDialog.Companion.newInstance(this.fragment.getMediaViewModel().getLibraryTypeKey(), library);
                        editDialog.onConfirm = new RenameLibraryPromptCallback(this.fragment, library);
                        editDialog.cancelCallback = new ClearRenameHolderAction(this.fragment);
                        this.fragment.editPanel = editDialog;
                    }
                    // Both branches assigned editPanel, so this shows whichever editor was just
                    // built, using the child fragment manager.
                    SafeDialogFragment panel = this.fragment.editPanel;
                    if (panel != null) {
                        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        panel.showSafelyByClassName(childFragmentManager);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // str first holds the "0" argument for the pingback and is then reused for the
                // dialog subtitle.
                String str = "0";
                if (!this.fragment.getMediaViewModel().mediaLibraryRepository.localMode) {
                    PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "myonlinelibrary", "more", str, "delete", null, null, null, null, null, null, 1008);
                }
                MediaLibraryFragment mediaLibraryFragment = this.fragment;
                LibraryDescVO libraryDescVO = mediaLibraryFragment.library;
                // A missing library counts as zero videos and zero images.
                int videoCount = libraryDescVO == null ? 0 : libraryDescVO.videoCount;
                LibraryDescVO libraryDescVO2 = mediaLibraryFragment.library;
                int imageCount = libraryDescVO2 == null ? 0 : libraryDescVO2.imgCount;
                ConfirmDialog.Factory factory2 = ConfirmDialog.factory;
                StringBuilder title = Helpers.newBuilderOf("确定要删除素材库");
                LibraryDescVO libraryDescVO3 = mediaLibraryFragment.library;
                String str2 = Helpers.appendTwoStrings(title, libraryDescVO3 == null ? null : libraryDescVO3.libraryName, "吗？");
                // Subtitle rules: it is null when neither count is positive. In local mode it
                // names both counts. Online it names only the video count. For example, online
                // with 0 videos and 5 images, the first test fails because 5 > 0, so the subtitle
                // still reads with a video count of 0.
                if (videoCount <= 0 && imageCount <= 0) {
                    str = null;
                } else if (mediaLibraryFragment.getMediaViewModel().mediaLibraryRepository.localMode) {
                    str = Helpers.joinMixedTwo("包含", videoCount, "个视频,", imageCount, "张图片");
                } else {
                    str = Helpers.concatThree("包含", videoCount, "个视频");
                }
                // The dialog is stored on the fragment before it is shown. The cancel and delete
                // handlers receive the fragment so they can act on it and clear it.
                ConfirmDialog newInstance$default = mediaLibraryFragment.confirmDialog = ConfirmDialog.Factory.create$default(factory2, str2, str, null, "取消", new DialogDismissClearHandler(mediaLibraryFragment), "删除", new DeleteLibraryConfirmHandler(mediaLibraryFragment), 0, false, false, null, false, 3460);
                FragmentManager childFragmentManager2 = mediaLibraryFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
                newInstance$default.show(childFragmentManager2, "DeleteDialog");
                return;
            case 2:
                if (!this.fragment.getMediaViewModel().mediaLibraryRepository.localMode) {
                    PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "myonlinelibrary", "more", "0", "manage", null, null, null, null, null, null, 1008);
                }
                LibraryDescVO selected = this.fragment.library;
                // With no current library, null is passed to selectLibrary.
                this.fragment.getMediaViewModel().selectLibrary(selected == null ? null : Long.valueOf(selected.libraryId));
                MediaLibraryFragmentBinding libraryBinding = this.fragment.mViewBinding;
                if (libraryBinding != null) {
                    View view = libraryBinding.cmdPanel;
                    Intrinsics.checkNotNullExpressionValue(view, "mViewBinding.cmdPanel");
                    // 0 is View.VISIBLE, which reveals the command panel for managing items.
                    view.setVisibility(0);
                    return;
                } else {
                    // A binding that was never set throws UninitializedPropertyAccessException
                    // instead of failing later.
                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
            // Any other value is ignored.
            default:
        }
    }

    @Override
    public void onCancel() {
    }
}
