/*
 * Lets the user pick one of four signature styles, edit the signature text and an avatar, and
 * return the result to the caller. onCreate reads the incoming item and the orientation from the
 * intent, builds the four style items, wires the click handlers and the grid, then shows the
 * selected item in the signature view. Confirm renders the text to a PNG in the folder given by
 * the injected view model, then returns the item with an OK result. Delete returns a flag instead.
 * Avatar edits arrive through the HeadPicCallback methods and are written onto every item.
 */
package com.iqiyi.fry.template;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.template.model.SignatureItem;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.data.local.MusesStorageKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

import app.helpers.Helpers;
import app.ui.image.tools.ViewUtils;
import app.fry.JDAppDelegate;
import app.location.dialog.HeadPicCallback;
import app.location.dialog.HeadPicEditDialog;
import app.location.dialog.OverlayController;
import app.feed.share.EditorBaseFragment;
import app.ui.decoration.GridSpacingDecoration;
import app.mediapicker.select.TipDialogFragment;
import app.helper.AppHelperKt;
import app.settings.ViewModelFactory;
import app.clip.config.MediaFileHelper;
import app.analytics.PingbackReporter;
import app.intellect.template.SignatureAdapter;
import app.intellect.template.SignatureSelectionListener;
import app.intellect.template.StorageHolder;
import app.intellect.template.VideoSignatureCallback;
import app.template.intellect.data.SoundEffects;
import app.ui.binding.IntellectSignatureBinding;
import app.video.shared.settings.path.ToastUtils2;

import app.android.ActivityUtilsKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class IntellectTemplateSignatureActivity extends EditorBaseFragment implements HeadPicCallback {
    /**
     * Set from the SCAPE intent extra; adjustPreviewLayout uses it to choose the preview aspect
     * ratio and the signature offsets.
     */
    public boolean isLandscape;
    public OverlayController progressDialog;
    /**
     * The item sent back under SIG_ITEM on confirm: the incoming item from the intent or, when
     * none came, the first built style.
     */
    public SignatureItem selectedItem;
    /**
     * Built once in onCreate from the list, the item width, the starting index and a selection
     * listener bound to this screen.
     */
    public SignatureAdapter adapter;
    @Inject
    public ViewModelFactory viewModelFactory;
    public IntellectSignatureBinding binding;
    /**
     * onCreate fills it with exactly four style items, and the adapter receives this same list
     * object.
     */
    public ArrayList<SignatureItem> signatureItems = new ArrayList<>();
    /**
     * Position of selectedItem in signatureItems. It stays -1 when an incoming item matches none
     * of the built styles, and that value goes to the adapter and to the confirm report.
     */
    public int selectedIndex = -1;
    /**
     * Resolved only on the first getValue, which here happens in onConfirmClick. The factory
     * producer reads viewModelFactory at that moment, so the injection in onCreate must have run
     * first.
     */
    public final Lazy viewModel$delegate;

    public IntellectTemplateSignatureActivity() {
        // Reads the field when invoked rather than capturing its value, because viewModelFactory
        // is still null while the constructor runs.
        Function0 factoryProducer = () -> this.viewModelFactory;
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StorageHolder.class),
                new ViewModelStoreProvider(this), factoryProducer);
    }

    public static final void onCancelClick(final IntellectTemplateSignatureActivity this$0, View it) {
        // Reports the cancel tap, then closes without setting a result.
        PingbackReporter.INSTANCE.sendBlockShow("wechatvideosign",
                "block",
                "0",
                "cancel", null, null, null, null, null, null);
        this$0.finish();
    }

    /**
     * Reports the index of the chosen style, then writes the signature into selectedItem before
     * returning it.
     */
    public static final void onConfirmClick(final IntellectTemplateSignatureActivity this$0, View it) {
        PingbackReporter.INSTANCE.sendBlockShow("wechatvideosign",
                "block",
                String.valueOf(this$0.selectedIndex),
                "confirm", null, null, null, null, null, null);
        // An empty text means the user cleared the signature. A non-empty one is rendered to an
        // image file below.
        String text = this$0.binding.signatureView.getSignatureText();
        if (TextUtils.isEmpty(text)) {
            // The signature was cleared: reset the text and drop its rendered image
            SignatureItem item = this$0.selectedItem;
            // Each field is reset under its own null check. With no selected item nothing changes
            // and null is returned under SIG_ITEM.
            if (item != null) {
                item.text = "";
            }

            item = this$0.selectedItem;
            if (item != null) {
                String oldPath = item.textPath;
                if (oldPath != null) {
                    if (!TextUtils.isEmpty(oldPath)) {
                        File oldFile = new File(oldPath);
                        oldFile.delete();
                    }
                }
            }

            item = this$0.selectedItem;
            if (item != null) {
                item.textPath = "";
            }

            item = this$0.selectedItem;
            if (item != null) {
                item.textWidth = 0;
            }

            item = this$0.selectedItem;
            if (item != null) {
                item.textHeight = 0;
            }
        } else {
            SignatureItem item = this$0.selectedItem;
            if (item != null) {
                item.text = text;
            }

            // Bitmap of the rendered signature. The stored width and height fall back to 0 when no
            // bitmap is produced.
            Bitmap textBitmap = this$0.binding.signatureView.getViewPath();
            item = this$0.selectedItem;
            if (item != null) {
                item.textWidth = textBitmap != null ? textBitmap.getWidth() : 0;
            }

            item = this$0.selectedItem;
            if (item != null) {
                item.textHeight = textBitmap != null ? textBitmap.getHeight() : 0;
            }

            // Deletes the previous image before the new file name is made, so repeated confirms
            // don't leave old PNGs behind.
            item = this$0.selectedItem;
            if (item != null) {
                String oldPath = item.textPath;
                if (oldPath != null) {
                    if (!TextUtils.isEmpty(oldPath)) {
                        File oldFile = new File(oldPath);
                        oldFile.delete();
                    }
                }
            }

            StringBuilder builder = new StringBuilder();
            // Folder with id 1 from the view model's storage manager. When it is missing it is
            // created with mkdir, which makes only the last directory level.
            File folder = ((StorageHolder) this$0.viewModel$delegate.getValue()).storageManager.getFileById(1);
            if (!folder.exists()) {
                folder.mkdir();
            }
            // The name is JD_TEXT_ followed by the current time in milliseconds and the PNG
            // extension, so each confirm gets a distinct file.
            String textPath = builder.append(folder.getAbsolutePath()).append(File.separator)
                    .append("JD_TEXT_").append(System.currentTimeMillis())
                    .append('.').append(MediaFileHelper.MediaType.PNG).toString();
            if (textBitmap != null) {
                AppHelperKt.saveBitmap(textBitmap, textPath, Bitmap.CompressFormat.PNG);
            }

            if (textBitmap != null) {
                // Recycled once written, because the bitmap is not used after saving.
                textBitmap.recycle();
            }

            item = this$0.selectedItem;
            if (item != null) {
                item.textPath = textPath;
            }
        }

        // -1 is RESULT_OK. The caller reads the updated item from the SIG_ITEM extra.
        Intent resultIntent = new Intent();
        resultIntent.putExtra(
                "com.iqiyi.fry.template.IntellectTemplateSignatureActivity.SIG_ITEM",
                this$0.selectedItem
        );
        this$0.setResult(-1, resultIntent);
        this$0.finish();
    }

    public static final void onDeleteClick(final IntellectTemplateSignatureActivity this$0, View it) {
        PingbackReporter.INSTANCE.sendBlockShow("wechatvideosign",
                "block",
                "0",
                "delete", null, null, null, null, null, null);
        // Asks for confirmation before discarding. Only the right-hand confirm button ends the
        // screen, with the DEL flag set to true and an OK result.
        TipDialogFragment tipDialog = new TipDialogFragment();
        String titleString = this$0.getString(R.string.del_video_give_up);
        String leftString = this$0.getString(R.string.edit_delete_cancel);
        String rightString = this$0.getString(R.string.sure);
        Bundle args = Helpers.bundleOfStrings("leftString", leftString, "rightString", rightString);
        args.putString("leftColor", "#33ffffff");
        args.putString("rightColor", "#FF7D55");
        args.putCharSequence("titleString", titleString);
        args.putBoolean("showSingle", false);
        tipDialog.setArguments(args);
        tipDialog.setListener(new TipDialogFragment.TipDialogListener() {
            @Override
            public void onConfirm() {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("com.iqiyi.fry.template.IntellectTemplateSignatureActivity.DEL", true);
                this$0.setResult(-1, resultIntent);
                this$0.finish();
            }

            // Left empty, so cancelling leaves the screen and the signature as they were.
            @Override
            public void onCancel() {
            }
        });
        FragmentManager fragmentManager = this$0.getSupportFragmentManager();
        tipDialog.showSafelyByClassName(fragmentManager);
    }

    public static final void onSignatureClick(final IntellectTemplateSignatureActivity this$0, View it) {
        // Tapping the video area toggles the signature view's selection.
        if (this$0.binding.signatureView.selected) {
            this$0.binding.signatureView.setSelect(false);
        } else {
            this$0.binding.signatureView.setSelect(true);
        }

    }

    public static final void onDeselectClick(final IntellectTemplateSignatureActivity this$0, View it) {
        // Tapping around the preview only clears the selection and never sets it.
        if (this$0.binding.signatureView.selected) {
            this$0.binding.signatureView.setSelect(false);
        }

    }

    /**
     * Posted from onCreate so that the signature area has been measured first. Before layout, both
     * measured sizes are 0.
     */
    public static final void adjustPreviewLayout(final IntellectTemplateSignatureActivity this$0) {
        int width = this$0.binding.signatureArea.getMeasuredWidth();
        int height = this$0.binding.signatureArea.getMeasuredHeight();
        // Fit the video preview into the area at the template's aspect ratio
        if (this$0.isLandscape) {
            // Landscape keeps the full width, so a width of 750 gives a height of 750*211/375 =
            // 422. Portrait keeps the full height, so a height of 1200 gives a width of
            // 1200*169/300 = 676. Integer division truncates.
            height = width * 211 / 375;
        } else {
            width = height * 169 / 300;
        }

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);
        // 0 is the parent id, so the four constraints together center the video area in its
        // parent.
        layoutParams.topToTop = 0;
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        layoutParams.bottomToBottom = 0;
        this$0.binding.videoArea.setLayoutParams(layoutParams);
        // Offsets of the signature inside the preview. Landscape uses no left offset.
        int leftMgrW = 0;
        int topMgrW;
        if (this$0.isLandscape) {
            topMgrW = ActivityUtilsKt.dipToPx(114);
        } else {
            leftMgrW = ActivityUtilsKt.dipToPx(59);
            topMgrW = ActivityUtilsKt.dipToPx(154);
        }

        this$0.binding.signatureView.updateLayoutParams(leftMgrW, topMgrW, this$0.isLandscape);
    }

    /**
     * Pushes selectedItem into the signature view and does nothing when it is null.
     */
    public final void applySignatureItem() {
        SignatureItem item = this.selectedItem;
        if (item != null) {
            this.binding.signatureView.setSignatureItem(item);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection fills viewModelFactory, which must happen before the view model lazy is read.
        JDAppDelegate.Companion companion = JDAppDelegate.Companion;
        Application application = this.getApplication();
        companion.getInstance(application).getLazyService().inject(this);
        this.setTransitionAnim(1);
        super.onCreate(savedInstanceState);
        View rootView = this.getLayoutInflater().inflate(
                R.layout.activity_intellect_template_signature,
                null,
                false
        );
        IntellectSignatureBinding inflatedBinding = IntellectSignatureBinding.bind(rootView);
        this.binding = inflatedBinding;
        this.setContentView(inflatedBinding.getRoot());
        Context applicationContext = this.getApplicationContext();
        SoundEffects.ensureLoaded(applicationContext);
        this.getIntent().getIntExtra(
                "com.iqiyi.fry.template.IntellectTemplateSignatureActivity.TYPE", 1);
        this.isLandscape = this.getIntent().getBooleanExtra(
                "com.iqiyi.fry.template.IntellectTemplateSignatureActivity.SCAPE", false);
        if (this.getIntent().hasExtra(
                "com.iqiyi.fry.template.IntellectTemplateSignatureActivity.SIG_ITEM")) {
            // An incoming item replaces the default choice and is matched against the built styles
            // below.
            this.selectedItem = (SignatureItem) this.getIntent().getParcelableExtra(
                    "com.iqiyi.fry.template.IntellectTemplateSignatureActivity.SIG_ITEM");
        }

        // All style assets share the video-end folder under the working directory. Each style's
        // zip and mp3 files are named after its signatureSpecialName, for example brush.zip and
        // brush.mp3.
        File rootWorkingDir = MusesStorageKt.getBaselineNleFileManagerDir(this);
        String path = rootWorkingDir.getAbsolutePath() + File.separator + "video-end" + File.separator;
        String iconName;
        // When a custom avatar path exists, it replaces the default file name in every item's
        // userIcon.
        if (ToastUtils2.hasCustomPath()) {
            iconName = ToastUtils2.getCustomPath();
        } else {
            iconName = "video_path.jpg";
        }

        SignatureItem item = new SignatureItem();
        item.linePath = Intrinsics.stringPlus(path, "video_line.jpg");
        item.specialId = R.drawable.brushs;
        item.signatureSpecialName = "brush";
        item.specialPath = Helpers.appendToString(Helpers.newBuilderOf(path), item.signatureSpecialName, ".zip");
        item.musicPath = Helpers.appendToString(Helpers.newBuilderOf(path), item.signatureSpecialName, ".mp3");
        item.specialIconId = R.drawable.brush;
        item.typeId = 4097;
        item.userIcon = Intrinsics.stringPlus(path, iconName);
        // Compared with SignatureItem.equals. On a match, the incoming object itself is stored so
        // its edited fields survive, and its index becomes selectedIndex. The next three styles
        // repeat this pattern at indexes 1 to 3.
        if (Intrinsics.areEqual(item, this.selectedItem)) {
            this.selectedIndex = 0;
            this.signatureItems.add(this.selectedItem);
        } else {
            this.signatureItems.add(item);
        }

        item = new SignatureItem();
        item.linePath = Intrinsics.stringPlus(path, "video_line.jpg");
        item.specialId = R.drawable.flowers;
        item.signatureSpecialName = "flower";
        item.specialPath = Helpers.appendToString(Helpers.newBuilderOf(path), item.signatureSpecialName, ".zip");
        item.musicPath = Helpers.appendToString(Helpers.newBuilderOf(path), item.signatureSpecialName, ".mp3");
        item.specialIconId = R.drawable.flower;
        item.typeId = 4098;
        item.userIcon = Intrinsics.stringPlus(path, iconName);
        if (Intrinsics.areEqual(item, this.selectedItem)) {
            this.selectedIndex = 1;
            this.signatureItems.add(this.selectedItem);
        } else {
            this.signatureItems.add(item);
        }

        item = new SignatureItem();
        item.linePath = Intrinsics.stringPlus(path, "video_line.jpg");
        item.specialId = R.drawable.foods;
        item.signatureSpecialName = "food";
        item.specialPath = Helpers.appendToString(Helpers.newBuilderOf(path), item.signatureSpecialName, ".zip");
        item.musicPath = Helpers.appendToString(Helpers.newBuilderOf(path), item.signatureSpecialName, ".mp3");
        item.specialIconId = R.drawable.food;
        item.typeId = 4099;
        item.userIcon = Intrinsics.stringPlus(path, iconName);
        if (Intrinsics.areEqual(item, this.selectedItem)) {
            this.selectedIndex = 2;
            this.signatureItems.add(this.selectedItem);
        } else {
            this.signatureItems.add(item);
        }

        item = new SignatureItem();
        item.linePath = Intrinsics.stringPlus(path, "video_line.jpg");
        item.specialId = R.drawable.patterns;
        item.signatureSpecialName = "pattern";
        item.specialPath = Helpers.appendToString(Helpers.newBuilderOf(path), item.signatureSpecialName, ".zip");
        item.musicPath = Helpers.appendToString(Helpers.newBuilderOf(path), item.signatureSpecialName, ".mp3");
        item.specialIconId = R.drawable.pattern;
        item.typeId = 4100;
        item.userIcon = Intrinsics.stringPlus(path, iconName);
        if (Intrinsics.areEqual(item, this.selectedItem)) {
            this.selectedIndex = 3;
            this.signatureItems.add(this.selectedItem);
        } else {
            this.signatureItems.add(item);
        }

        // With no incoming item, the first style is chosen.
        if (this.selectedItem == null) {
            this.selectedItem = this.signatureItems.get(0);
            this.selectedIndex = 0;
        } else {
            // Carry the chosen text and user icon over to every style
            for (SignatureItem signatureItem : this.signatureItems) {
                SignatureItem current = this.selectedItem;
                // When no built style matched, selectedItem is not in the list, but its text and
                // icon still go to all four items.
                signatureItem.text = current != null ? current.text : null;
                current = this.selectedItem;
                signatureItem.userIcon = current != null ? current.userIcon : null;
            }
        }

        this.binding.ivBack.setOnClickListener(it -> onCancelClick(this, it));
        this.binding.templateConfirmBtn.setOnClickListener(it -> onConfirmClick(this, it));
        this.binding.delSignature.setOnClickListener(it -> onDeleteClick(this, it));
        this.binding.videoArea.setOnClickListener(it -> onSignatureClick(this, it));
        this.binding.signatureArea.setOnClickListener(it -> onDeselectClick(this, it));
        this.binding.signatureView.setIEditVideoEdnCallback(new VideoSignatureCallback(this));
        // Four columns share the screen width minus 75dp. For example, a 1080 px screen where
        // dipToPx(75) gives 225 yields (1080 - 225) / 4 = 213 px per item.
        int itemWidth = (ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(75)) / 4;
        // Guarded so the adapter is created only once per instance.
        if (this.adapter == null) {
            this.adapter = new SignatureAdapter(
                    this.signatureItems, itemWidth, this.selectedIndex,
                    new SignatureSelectionListener(this));
        }

        RecyclerView recyclerView = this.binding.recyclerView;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        recyclerView.setAdapter(this.adapter);
        int space = recyclerView.getResources().getDimensionPixelOffset(R.dimen.media_spacing);
        // The spacing decoration uses the same four-column span as the layout manager.
        recyclerView.addItemDecoration(new GridSpacingDecoration(4, space, true, true));
        this.binding.signatureArea.post(() -> adjustPreviewLayout(this));
        this.applySignatureItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page view each time the screen comes to the front.
        PingbackReporter.INSTANCE.sendActionReport("wechatvideosign", "22", null, null, null, null, null, null, null, null);
    }

    @Override
    public void onCameraResult(Uri path, String filename) {
    }

    @Override
    public void onImagePathChosen(String province, String city, int width, int height) {
    }

    @Override
    public void onImageSizeChosen(String localPath, int width, int height) {
        // The edit dialog gets this screen as its callback, so the edited avatar comes back
        // through these HeadPicCallback methods.
        HeadPicEditDialog headPicEditDialog = HeadPicEditDialog.Companion
                .newInstance(localPath, width, height, 0);
        headPicEditDialog.callback = this;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        headPicEditDialog.showSafely(fragmentManager, null);
        // progressDialog is dismissed only when it has been set.
        DialogFragment dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onImageResized(int width, int height, int imageType) {
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // The same processed bitmap is both shown in the signature view and saved to disk.
        Bitmap iconBitmap = ViewUtils.processBitmap(bitmap);
        this.binding.signatureView.setIconBitmap(iconBitmap);
        File rootWorkingDir = MusesStorageKt.getBaselineNleFileManagerDir(this);
        // The name starts with the current time in milliseconds, so each chosen avatar gets its
        // own file in the video-end folder.
        String filePath = (new StringBuilder()).append(rootWorkingDir.getAbsolutePath()).append(File.separator).append("video-end").append(File.separator).append(System.currentTimeMillis()).append("_video_path.jpg").toString();
        AppHelperKt.saveBitmap(iconBitmap, filePath, Bitmap.CompressFormat.PNG);
        Iterator<SignatureItem> iterator = this.signatureItems.iterator();

        while (iterator.hasNext()) {
            SignatureItem item = iterator.next();
            item.userIcon = filePath;
        }

        // selectedItem can be an object outside the list when no style matched, so it is updated
        // separately.
        SignatureItem current = this.selectedItem;
        if (current != null) {
            current.userIcon = filePath;
        }

    }
}
