package app.creation;

import static app.creation.AppPath.laidOut;
import static app.creation.AppPath.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.mediapicker.select.VideoPickerConfig;
import app.publish.VideoPublishFragment;
import app.template.intellect.data.StickerUtils;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.template.IntellectTemplateEditActivity;
import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;
import com.iqiyi.fry.template.IntellectTemplateSignatureActivity;
import com.iqiyi.fry.template.IntellectTemplateTextActivity;
import com.iqiyi.fry.template.IntellectVideoCombineActivity;
import com.iqiyi.fry.template.model.IntellectSticker;
import com.iqiyi.fry.template.view.IntellectGestureStickerContainer;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// The creation tab's one-click button, as a new user reaches it: launcher icon, agree, the tab, the
// button, the picker in its intelligent mode, two videos of the phone's picked; the picker fetches a
// template from stubs/server for them, and its next button opens the template's preview with them.
// From there: its export on the combine page and 发布, and its edit screens.
@RunWith(RobolectricTestRunner.class)
public class OneClickPickerPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    @Test
    public void twoPickedVideosArePreviewedInAFetchedTemplateAndExported() throws Exception {
        assertTrue(export(preview()).length() > 0);
    }

    // the preview's edit button: the selected slot's edit icon replaces its clip by another of the phone's videos
    @Test
    public void aClipReplacedOnTheEditScreenFillsItsSlot() throws Exception {
        IntellectTemplatePreviewActivity previewPage = preview();
        previewPage.mBinding.templateOne.performClick();
        Intent editIntent = app.next(previewPage);
        IntellectTemplateEditActivity edit = app.open(IntellectTemplateEditActivity.class, editIntent);
        laidOut(edit.templateEditView.thumbnailList).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pickIntent = app.next(edit);
        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, pickIntent);
        RecyclerView grid = page(picker, VideoPickerConfig.class).getBinding().recyclerView;
        app.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        laidOut(grid).findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        picker.binding.templeteBottomView.findViewById(com.iqiyi.jiandan.R.id.next).performClick();
        app.await(picker::isFinishing);
        shadowOf(edit).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        edit.templateEditView.confirmButton.performClick();
        shadowOf(previewPage).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        app.await(() -> !previewPage.changePending);
        List<MuseTemplateBean.Video> filled = ((MuseTemplateBean.MuseTemplate) previewPage.getViewModel().getTemplate()).videos;
        assertEquals("clip2.mp4", new File(filled.get(0).path).getName());
    }

    // the preview's signature button: a name typed on the signature screen ends the exported video
    @Test
    public void aTypedSignatureEndsThePreviewAndIsExported() throws Exception {
        IntellectTemplatePreviewActivity previewPage = preview();
        previewPage.mBinding.templateFour.performClick();
        Intent signIntent = app.next(previewPage);
        IntellectTemplateSignatureActivity sign = app.open(IntellectTemplateSignatureActivity.class, signIntent);
        View name = sign.binding.signatureView.findViewById(com.iqiyi.jiandan.R.id.textView);
        name.performClick();
        name.performClick();
        Dialog typing = ShadowDialog.getLatestDialog();
        ((EditText) typing.findViewById(com.iqiyi.jiandan.R.id.edit_text)).setText("Ada");
        typing.findViewById(com.iqiyi.jiandan.R.id.btn).performClick();
        sign.binding.templateConfirmBtn.performClick();
        shadowOf(previewPage).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        app.await(() -> !previewPage.changePending);
        assertEquals("Ada", previewPage.getViewModel().signature.text);
        assertEquals(previewPage.templateController.getTotalDuration() + 1500, (int) previewPage.getViewModel().timelineOffset);
        assertTrue(export(previewPage).length() > 0);
    }

    // the preview's text button: a sticker from stubs/server on the first cover, its text typed, goes with the export
    @Test
    public void aTextTypedOnACoverGoesWithTheExport() throws Exception {
        IntellectTemplatePreviewActivity previewPage = preview();
        previewPage.mBinding.templateTwo.performClick();
        Intent textIntent = app.next(previewPage);
        IntellectTemplateTextActivity texts = app.open(IntellectTemplateTextActivity.class, textIntent);
        app.await(() -> texts.getStickerAdapter().getItemCount() == 2);
        // the first tap downloads the sticker's picture, then the first cover takes it
        RecyclerView stickers = laidOut(texts.binding.ptrListLayout.getRecyclerView());
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        drawn(() -> StickerUtils.coverList.get(0).stickerInfo != null && texts.getThumbnailView() != null);
        drawn(() -> false);
        View cover = texts.binding.speedRecycleView.getLayoutManager().findViewByPosition(0);
        IntellectGestureStickerContainer sticker = cover.findViewById(com.iqiyi.jiandan.R.id.playerStickerContainer);
        sticker.indicatorView.findViewById(com.iqiyi.jiandan.R.id.action).performClick();
        Dialog typing = ShadowDialog.getLatestDialog();
        ((EditText) typing.findViewById(com.iqiyi.jiandan.R.id.edit_text)).setText("Hello");
        typing.findViewById(com.iqiyi.jiandan.R.id.btn).performClick();
        drawn(() -> false);
        texts.binding.templateConfirmBtn.performClick();
        shadowOf(previewPage).receiveResult(textIntent, shadowOf(texts).getResultCode(), shadowOf(texts).getResultIntent());
        app.await(() -> !previewPage.changePending);
        assertTrue(export(previewPage).length() > 0);
        IntellectSticker text = previewPage.getViewModel().getDraft().getData().intellectCoverDataList.get(0).intellectSticker;
        assertEquals("Hello", text.getTextContext());
        assertTrue(new File(text.textPath).length() > 0);
    }

    /** Waits as app.await does, the screen drawing its frames meanwhile (a frame lays out what changed). */
    private static void drawn(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** 导出: the combine page exports the filled template, then 发布 opens the publish page with the file. */
    private File export(IntellectTemplatePreviewActivity previewPage) throws Exception {
        previewPage.mBinding.actionButton.performClick();
        IntellectVideoCombineActivity combine = app.open(IntellectVideoCombineActivity.class, app.next(previewPage));
        TextView progress = combine.findViewById(com.iqiyi.jiandan.R.id.publishProgressMask);
        app.await(() -> progress.getVisibility() == View.GONE);
        combine.findViewById(com.iqiyi.jiandan.R.id.jdPublish).performClick();
        ShadowLooper.idleMainLooper();
        return new File(page(combine, VideoPublishFragment.class).getViewModel().publishEntity.videoPath);
    }

    /** From the launcher icon to the template preview of the two picked videos. */
    private IntellectTemplatePreviewActivity preview() throws Exception {
        AppPath.phone();
        app.downloads();
        MainActivity main = app.home();
        page(main, CreationFragment.class).mViewBinding.oneClickEditorBtn.performClick();
        Intent pick = app.next(main);
        assertEquals(MediaPickerSelectActivity.class.getName(), pick.getComponent().getClassName());

        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, pick);
        RecyclerView grid = app.videos(picker);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // a second after the last pick the bar imports them, fetches a template for two and plays them in it
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        app.await(() -> picker.getSelectionCounter().count == 6);
        // the bar's player holds the two picked clips, once
        assertEquals(2, picker.intellectHelper.museEditor.getNativeEditor().getClipCount(0));
        picker.binding.intellectBottomView.findViewById(com.iqiyi.jiandan.R.id.next_text).performClick();
        Intent preview = app.next(picker);
        assertEquals(IntellectTemplatePreviewActivity.class.getName(), preview.getComponent().getClassName());
        IntellectTemplatePreviewActivity previewPage = app.open(IntellectTemplatePreviewActivity.class, preview);
        app.await(() -> !previewPage.isBusy);
        assertFalse(previewPage.isFinishing());
        assertEquals("3102", preview.getStringExtra("template_id"));
        // the template's two slots hold the two picked videos
        List<MuseTemplateBean.Video> slots = ((MuseTemplateBean.MuseTemplate) previewPage.getViewModel().getTemplate()).videos;
        assertEquals(2, slots.size());
        assertEquals("clip1.mp4", new File(slots.get(0).path).getName());
        assertEquals("clip2.mp4", new File(slots.get(1).path).getName());
        return previewPage;
    }
}
