/*
 * Drives a bottom-sheet dialog for creating a media library or editing an existing one's name,
 * description, cover and public flag. The view model comes lazily from the host activity's store,
 * using a factory that onAttach takes from the activity, so getViewModel works only after attach.
 * A cover flows through a chain of child dialogs: the cover tap opens an OverlayController, its
 * chosen size opens a HeadPicEditDialog, and the edited bitmap is uploaded through the view model.
 * The resulting URL comes back on the status text event, which updates the preview and enables the
 * confirm button. Confirm passes the collected fields to onConfirm, and cancel runs
 * cancelCallback.
 */
package app.collect.ui.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;

import com.iqiyi.fry.main.widget.ExtendEditText;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;
import com.iqiyi.fry.publish.JDCheckedLabel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import common.view.ViewUtils2;

import app.analytics.PingbackReporter;
import app.di.AppComponent2.SubcomponentImpl;
import app.editor.MaxBytesInputFilter;
import app.editor.RegexInputFilter;
import app.feed.share.SafeDialogFragment;
import app.helper.AppHelperKt;
import app.location.dialog.HeadPicCallback;
import app.location.dialog.HeadPicEditDialog;
import app.location.dialog.OverlayController;
import app.media.library.model.RemoteMediaLibraryVO;
import app.media.model.Selectable;
import app.media.source.SelectableProvider;
import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel;
import app.medialibrary.viewmodel.PostCoverCoroutineKt;
import app.settings.ViewModelFactory;
import app.ui.binding.StarSelector;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Acts as the back-press listener for both inputs and as the picker callback for the cover dialogs
 * it opens.
 */
public final class MediaLibraryEditorDialog extends SafeDialogFragment
        implements ExtendEditText.BackPressListener, HeadPicCallback {
    /**
     * View holder built in onCreateView; it is null before that, so every access checks it first.
     */
    public StarSelector binding;
    /**
     * Run by onCancelClick after the dialog is dismissed; the caller sets it directly.
     */
    @Nullable
    public Function0<Unit> cancelCallback;
    /**
     * Holds the last bitmap returned by HeadPicEditDialog, which is the one sent for upload.
     */
    @Nullable
    public Bitmap coverBitmap;
    /**
     * Kept so onImageSizeChosen can dismiss the picker before it opens the crop dialog.
     */
    @Nullable
    public OverlayController coverDialog;

    /**
     * Starts as the existing library's remote cover (or empty) and is replaced when an upload URL
     * arrives; onConfirmClick passes it on.
     */
    public String coverUrl = "";
    /**
     * Filled from the existing library's description when that is non-empty; onConfirmClick passes
     * it on.
     */
    public String description = "";
    /**
     * Defaults to public for a new library; onViewCreated sets it to true only when the stored
     * privacy is 0.
     */
    public boolean isPublic = true;
    /**
     * Null means create mode: it picks the title and cover-button text, and onConfirmClick reports
     * null as true in its second argument.
     */
    @Nullable
    public LibraryDescVO mediaLibraryData;
    /**
     * Must hold a non-blank value or onConfirmClick refuses to close the dialog.
     */
    public String name = "";
    /**
     * Receives name, whether this is a new library, description, cover URL and the public flag, in
     * that order.
     */
    @Nullable
    public Function5<? super String, ? super Boolean, ? super String, ? super String, ? super Boolean, Unit> onConfirm;
    /**
     * Page tag for pingbacks; when null, every pingback call is skipped.
     */
    @Nullable
    public String pingbackRpage;
    /**
     * Lazy holder built in the constructor; it resolves on first getViewModel call.
     */
    public final Lazy viewModel$delegate;
    /**
     * Assigned in onAttach; FactoryProducer throws if the view model is first read while this is
     * still unset.
     */
    public ViewModelFactory viewModelFactory;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Stores both values in the fragment arguments so they survive the fragment being
         * recreated; onCreate reads them back under the same keys.
         */
        @NotNull
        public final MediaLibraryEditorDialog newInstance(@Nullable String pingbackRpage, @Nullable LibraryDescVO libraryDescVO) {
            MediaLibraryEditorDialog mediaLibraryEditorDialog = new MediaLibraryEditorDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("MediaLibraryEditorDialog.origin_media_library_data_key", libraryDescVO);
            bundle.putString("MediaLibraryEditorDialog.pingback_rpage_key", pingbackRpage);
            mediaLibraryEditorDialog.setArguments(bundle);
            return mediaLibraryEditorDialog;
        }
    }

    /**
     * Wires a lazy view model whose store comes from the hosting activity, so the dialog shares
     * one MediaLibrariesManagementViewModel instance with other users of that activity. Neither
     * producer runs here; both run on first access, when requireActivity and viewModelFactory must
     * already be available.
     */
    public MediaLibraryEditorDialog() {
        final class ActivityProducer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                FragmentActivity requireActivity = MediaLibraryEditorDialog.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                return requireActivity;
            }

            public ActivityProducer() {
                super(0);
            }
        }
        ActivityProducer activityProducer = new ActivityProducer();
        final class FactoryProducer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ViewModelFactory viewModelFactory = MediaLibraryEditorDialog.this.viewModelFactory;
                if (viewModelFactory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return viewModelFactory;
            }

            public FactoryProducer() {
                super(0);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        // The store producer wraps the activity producer, so the store looked up is the activity's
        // store and not the fragment's own.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(MediaLibrariesManagementViewModel.class),
                new ViewModelStoreProducer(activityProducer), factoryProducer);
    }

    /**
     * The first call creates or fetches the view model; before onAttach has set viewModelFactory
     * it throws.
     */
    public final MediaLibrariesManagementViewModel getViewModel() {
        return (MediaLibrariesManagementViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * A blank name, for example three spaces, shows a toast and keeps the dialog open; nothing is
     * reported and onConfirm is not called.
     */
    public static final void onConfirmClick(MediaLibraryEditorDialog mediaLibraryEditorDialog, View view) {
        Intrinsics.checkNotNullParameter(mediaLibraryEditorDialog, "this$0");
        if (mediaLibraryEditorDialog.name.length() == 0 || StringsKt.isBlank(mediaLibraryEditorDialog.name)) {
            ViewUtils2.showToast(mediaLibraryEditorDialog, "请输入名称", 0, 2);
            return;
        }
        // The dialog is dismissed before the callback runs, so onConfirm always sees a closed
        // dialog.
        mediaLibraryEditorDialog.dismissAllowingStateLoss();
        String rpage = mediaLibraryEditorDialog.pingbackRpage;
        if (rpage != null) {
            PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, rpage, "information", "0", "confirm", null, null, null, null, null, null, 1008);
        }
        Function5<? super String, ? super Boolean, ? super String, ? super String, ? super Boolean, Unit> function5 = mediaLibraryEditorDialog.onConfirm;
        if (function5 == null) {
            return;
        }
        // The second argument is true exactly when the dialog was opened without existing library
        // data.
        function5.invoke(mediaLibraryEditorDialog.name, Boolean.valueOf(mediaLibraryEditorDialog.mediaLibraryData == null), mediaLibraryEditorDialog.description, mediaLibraryEditorDialog.coverUrl, Boolean.valueOf(mediaLibraryEditorDialog.isPublic));
    }

    /**
     * Dismisses first, then logs the cancel pingback and runs the optional cancelCallback.
     */
    public static final void onCancelClick(MediaLibraryEditorDialog mediaLibraryEditorDialog, View view) {
        Intrinsics.checkNotNullParameter(mediaLibraryEditorDialog, "this$0");
        mediaLibraryEditorDialog.dismissAllowingStateLoss();
        String rpage = mediaLibraryEditorDialog.pingbackRpage;
        if (rpage != null) {
            PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, rpage, "information", "0", "cancel", null, null, null, null, null, null, 1008);
        }
        Function0<Unit> function0 = mediaLibraryEditorDialog.cancelCallback;
        if (function0 == null) {
            return;
        }
        function0.invoke();
    }

    /**
     * Opens the cover picker as a child dialog with this fragment as its listener; the picker
     * reports back through onImageSizeChosen.
     */
    public static final void onAddCoverClick(final MediaLibraryEditorDialog mediaLibraryEditorDialog, View view) {
        Intrinsics.checkNotNullParameter(mediaLibraryEditorDialog, "this$0");
        String rpage = mediaLibraryEditorDialog.pingbackRpage;
        if (rpage != null) {
            PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, rpage, "information", "0", "addcover", null, null, null, null, null, null, 1008);
        }
        // The controller is stored in coverDialog so it can be closed once an image size is
        // chosen.
        OverlayController overlayController = new OverlayController();
        overlayController.pickerListener = mediaLibraryEditorDialog;
        mediaLibraryEditorDialog.coverDialog = overlayController;
        FragmentManager childFragmentManager = mediaLibraryEditorDialog.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // Using the child fragment manager ties the picker to this dialog's lifecycle.
        overlayController.showSafelyByClassName(childFragmentManager);
    }

    /**
     * Tapping the root view outside the inputs drops focus and hides the keyboard.
     */
    public static final void onClearClick(MediaLibraryEditorDialog mediaLibraryEditorDialog, View view) {
        Intrinsics.checkNotNullParameter(mediaLibraryEditorDialog, "this$0");
        mediaLibraryEditorDialog.clearInputFocus();
    }

    /**
     * On gaining focus, logs the name pingback and shows the cursor that clearInputFocus hid;
     * losing focus does nothing here.
     */
    public static final void onNameFocusChanged(MediaLibraryEditorDialog mediaLibraryEditorDialog, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(mediaLibraryEditorDialog, "this$0");
        if (hasFocus) {
            String rpage = mediaLibraryEditorDialog.pingbackRpage;
            if (rpage != null) {
                PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, rpage, "information", "0", "addname", null, null, null, null, null, null, 1008);
            }
            StarSelector starSelector = mediaLibraryEditorDialog.binding;
            if (starSelector != null) {
                starSelector.nameInputET.setCursorVisible(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    /**
     * Same as onNameFocusChanged but for the description field, with its own pingback block.
     */
    public static final void onDescFocusChanged(MediaLibraryEditorDialog mediaLibraryEditorDialog, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(mediaLibraryEditorDialog, "this$0");
        if (hasFocus) {
            String rpage = mediaLibraryEditorDialog.pingbackRpage;
            if (rpage != null) {
                PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, rpage, "information", "0", "addintroduction", null, null, null, null, null, null, 1008);
            }
            StarSelector starSelector = mediaLibraryEditorDialog.binding;
            if (starSelector != null) {
                starSelector.descInputET.setCursorVisible(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    /**
     * Hides both cursors and clears focus on both inputs, then hides the soft keyboard for each. The
     * binding check runs before every step because the field is non-null only after onCreateView.
     */
    public final void clearInputFocus() {
        StarSelector starSelector = this.binding;
        if (starSelector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        starSelector.nameInputET.setCursorVisible(false);
        StarSelector starSelector2 = this.binding;
        if (starSelector2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        starSelector2.descInputET.setCursorVisible(false);
        StarSelector starSelector3 = this.binding;
        if (starSelector3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        starSelector3.nameInputET.clearFocus();
        StarSelector starSelector4 = this.binding;
        if (starSelector4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        starSelector4.descInputET.clearFocus();
        StarSelector starSelector5 = this.binding;
        if (starSelector5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ExtendEditText extendEditText = starSelector5.nameInputET;
        Intrinsics.checkNotNullExpressionValue(extendEditText, "binding.nameInputET");
        AppHelperKt.hideSoftKeyboard(extendEditText);
        StarSelector starSelector6 = this.binding;
        if (starSelector6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ExtendEditText extendEditText2 = starSelector6.descInputET;
        Intrinsics.checkNotNullExpressionValue(extendEditText2, "binding.descInputET");
        AppHelperKt.hideSoftKeyboard(extendEditText2);
    }

    /**
     * Undoes the dimmed, unclickable state that onViewCreated gives the confirm button.
     */
    public final void enableConfirmButton() {
        StarSelector starSelector = this.binding;
        if (starSelector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        starSelector.confirmBtn.setAlpha(1.0f);
        StarSelector starSelector2 = this.binding;
        if (starSelector2 != null) {
            starSelector2.confirmBtn.setClickable(true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Formats a count against its limit, for example 3 and 20 give "3/20".
     */
    public final void showCounter(TextView textView, int count, int limit) {
        textView.setText(count + "/" + limit);
    }

    /**
     * Posted from onViewCreated so it runs after the view is laid out and clears any focus an
     * input got when the dialog appeared.
     */
    public static final void clearFocusOnPost(MediaLibraryEditorDialog mediaLibraryEditorDialog) {
        Intrinsics.checkNotNullParameter(mediaLibraryEditorDialog, "this$0");
        mediaLibraryEditorDialog.clearInputFocus();
    }

    /**
     * Shows each verification message from the view model as a short toast.
     */
    public static final void showToast(MediaLibraryEditorDialog mediaLibraryEditorDialog, String message) {
        Intrinsics.checkNotNullParameter(mediaLibraryEditorDialog, "this$0");
        Intrinsics.checkNotNullExpressionValue(message, "it");
        ViewUtils2.showToast(mediaLibraryEditorDialog, message, 0, 2);
    }

    /**
     * Empty URLs are ignored, which covers the empty value onDestroyView writes to the event.
     */
    public static final void onCoverUrlChanged(MediaLibraryEditorDialog mediaLibraryEditorDialog, String url) {
        Intrinsics.checkNotNullParameter(mediaLibraryEditorDialog, "this$0");
        Intrinsics.checkNotNullExpressionValue(url, "it");
        if (url.length() > 0) {
            mediaLibraryEditorDialog.coverUrl = url;
            // Shows the uploaded image in the preview, switches the cover button label to its
            // replace text and makes confirm clickable.
            RequestBuilder<Drawable> load = Glide.with(mediaLibraryEditorDialog.binding.cover).load(mediaLibraryEditorDialog.coverUrl);
            StarSelector starSelector = mediaLibraryEditorDialog.binding;
            if (starSelector == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            load.into(starSelector.cover);
            starSelector.addCoverTv.setText("替换封面");
            mediaLibraryEditorDialog.enableConfirmButton();
        }
    }

    /**
     * Returning true consumes the back key in either input, so back closes the whole dialog rather
     * than only the keyboard.
     */
    @Override
    public boolean onBackPress() {
        dismiss();
        return true;
    }

    /**
     * Sets the factory before super.onAttach and before any view model access; if the activity is
     * not a SelectableProvider, or it gives null, the factory stays unset and a later getViewModel
     * throws.
     */
    @Override
    public void onAttach(@NotNull final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SelectableProvider selectableProvider;
        FragmentActivity activity = getActivity();
        if (activity instanceof SelectableProvider) {
            selectableProvider = (SelectableProvider) activity;
        } else {
            selectableProvider = null;
        }
        if (selectableProvider != null) {
            Selectable selectable = selectableProvider.get();
            if (selectable != null) {
                // Takes the factory from the activity's component, so the dialog and activity
                // build view models with the same provider.
                this.viewModelFactory = ((SubcomponentImpl) selectable).this$0.viewModelFactoryProvider.get();
            }
        }
        super.onAttach(context);
    }

    /**
     * Reads back what newInstance stored; with no arguments, both mediaLibraryData and
     * pingbackRpage stay null.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, paired with the dialog's own theme.
        setStyle(1, com.iqiyi.zenvaro.R.style.MediaLibraryEditorDialog);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mediaLibraryData = (LibraryDescVO) arguments.getParcelable("MediaLibraryEditorDialog.origin_media_library_data_key");
            // Bundle.getString with a default returns the default for a missing or null value, so
            // once arguments exist the rpage is never null.
            this.pingbackRpage = arguments.getString("MediaLibraryEditorDialog.pingback_rpage_key", "");
        }
    }

    /**
     * Finds each required view in layout order and wraps them in a StarSelector; any missing view
     * aborts the inflate.
     */
    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(com.iqiyi.zenvaro.R.layout.layout_media_library_editor_dialog, container, false);
        // Name of the first required view that was not found
        String missingId = "addCoverTv";
        // Before each lookup missingId is set to that view's id, so if a lookup fails the
        // exception names the first view that was absent.
        TextView textView = (TextView) inflate.findViewById(com.iqiyi.zenvaro.R.id.addCoverTv);
        if (textView != null) {
            missingId = "cancelBtn";
            TextView textView2 = (TextView) inflate.findViewById(com.iqiyi.zenvaro.R.id.cancelBtn);
            if (textView2 != null) {
                missingId = "checkOption";
                JDCheckedLabel jDCheckedLabel = (JDCheckedLabel) inflate.findViewById(com.iqiyi.zenvaro.R.id.checkOption);
                if (jDCheckedLabel != null) {
                    missingId = "confirmBtn";
                    TextView textView3 = (TextView) inflate.findViewById(com.iqiyi.zenvaro.R.id.confirmBtn);
                    if (textView3 != null) {
                        missingId = "cover";
                        ImageView imageView = (ImageView) inflate.findViewById(com.iqiyi.zenvaro.R.id.cover);
                        if (imageView != null) {
                            missingId = "descInputET";
                            ExtendEditText extendEditText = (ExtendEditText) inflate.findViewById(com.iqiyi.zenvaro.R.id.descInputET);
                            if (extendEditText != null) {
                                missingId = "descTextNum";
                                TextView textView4 = (TextView) inflate.findViewById(com.iqiyi.zenvaro.R.id.descTextNum);
                                if (textView4 != null) {
                                    missingId = "guideLine1";
                                    Guideline guideline = (Guideline) inflate.findViewById(com.iqiyi.zenvaro.R.id.guideLine1);
                                    if (guideline != null) {
                                        missingId = "guideLine2";
                                        Guideline guideline2 = (Guideline) inflate.findViewById(com.iqiyi.zenvaro.R.id.guideLine2);
                                        if (guideline2 != null) {
                                            missingId = "nameInputET";
                                            ExtendEditText extendEditText2 = (ExtendEditText) inflate.findViewById(com.iqiyi.zenvaro.R.id.nameInputET);
                                            if (extendEditText2 != null) {
                                                missingId = "nameTextNum";
                                                TextView textView5 = (TextView) inflate.findViewById(com.iqiyi.zenvaro.R.id.nameTextNum);
                                                if (textView5 != null) {
                                                    missingId = "textMask";
                                                    View viewById = inflate.findViewById(com.iqiyi.zenvaro.R.id.textMask);
                                                    if (viewById != null) {
                                                        missingId = "titleTv";
                                                        TextView textView6 = (TextView) inflate.findViewById(com.iqiyi.zenvaro.R.id.titleTv);
                                                        if (textView6 != null) {
                                                            missingId = "uploadIconBtn";
                                                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(com.iqiyi.zenvaro.R.id.uploadIconBtn);
                                                            if (constraintLayout != null) {
                                                                missingId = "verifyingTag";
                                                                RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(com.iqiyi.zenvaro.R.id.verifyingTag);
                                                                if (relativeLayout != null) {
                                                                    // The root of the inflated layout is cast to
                                                                    // RelativeLayout and becomes the view this method
                                                                    // returns.
                                                                    StarSelector starSelector = new StarSelector((RelativeLayout) inflate, textView, textView2, jDCheckedLabel, textView3, imageView, extendEditText, textView4, guideline, guideline2, extendEditText2, textView5, viewById, textView6, constraintLayout, relativeLayout);
                                                                    Intrinsics.checkNotNullExpressionValue(starSelector, "inflate(inflater, container, false)");
                                                                    this.binding = starSelector;
                                                                    return starSelector.rootView;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, for example "Missing required view with ID:
        // cover".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Clears the status text after the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view model lives in the activity and outlives this dialog; resetting the event to
        // empty, which onCoverUrlChanged ignores, stops the next dialog's observer from receiving
        // this dialog's cover URL.
        getViewModel().getStatusTextEvent().setValue("");
    }

    /**
     * Left empty; among the picker callbacks this dialog acts only on onImageSizeChosen and
     * onBitmapReady.
     */
    @Override
    public void onImagePathChosen(@NotNull String province, @NotNull String city, int width, int height) {
        Intrinsics.checkNotNullParameter(province, "province");
        Intrinsics.checkNotNullParameter(city, "city");
    }

    /**
     * Left empty; no resize handling is needed here.
     */
    @Override
    public void onImageResized(int width, int height, int reqWidth) {
    }

    /**
     * Moves from the picker to the crop step: closes the picker, then opens HeadPicEditDialog for
     * the chosen file with this fragment as its callback, which later delivers onBitmapReady.
     */
    @Override
    public void onImageSizeChosen(@NotNull String localPath, int width, int height) {
        Intrinsics.checkNotNullParameter(localPath, "localPath");
        // coverDialog is null if the picker was not opened through onAddCoverClick, so the dismiss
        // is skipped then.
        DialogFragment dialogFragment = this.coverDialog;
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        HeadPicEditDialog headPicEditDialog = HeadPicEditDialog.Companion.newInstance(localPath, width, height, 1);
        headPicEditDialog.callback = this;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        headPicEditDialog.showSafelyByClassName(childFragmentManager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Window setup must wait until onStart, when the dialog and its window exist.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Makes the window full width (-1 is MATCH_PARENT) and as tall as its content (-2
                // is WRAP_CONTENT).
                window.setLayout(-1, -2);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, which pins the dialog to the
                // bottom edge.
                attributes.gravity = 81;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Fills the form from mediaLibraryData when editing, sets labels for create or edit mode, then
     * attaches listeners, input filters and view model observers.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        int length;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Confirm starts dimmed and unclickable; onCoverUrlChanged calls enableConfirmButton once
        // a cover URL arrives.
        this.binding.confirmBtn.setAlpha(0.6f);
        this.binding.confirmBtn.setClickable(false);
        LibraryDescVO libraryDescVO = this.mediaLibraryData;
        String cover = null;
        if (libraryDescVO != null) {
            RemoteMediaLibraryVO remoteMediaLibraryVO = libraryDescVO.remoteExtra;
            if (remoteMediaLibraryVO != null) {
                cover = remoteMediaLibraryVO.cover;
            }
        }
        // A missing remote cover leaves coverUrl empty rather than null, so onConfirm always
        // receives a string.
        String coverUrl = cover;
        if (coverUrl == null) {
            coverUrl = "";
        }
        this.coverUrl = coverUrl;
        RequestManager requestManager = Glide.with(this.binding.cover);
        LibraryDescVO libraryDescVO2 = this.mediaLibraryData;
        // The preview loads libraryCover, which can differ from the remote cover kept in coverUrl;
        // with no data Glide is given null.
        requestManager.load(libraryDescVO2 == null ? null : libraryDescVO2.libraryCover).into(this.binding.cover);
        String name = null;
        LibraryDescVO libraryDescVO3 = this.mediaLibraryData;
        if (libraryDescVO3 != null) {
            String libraryName = libraryDescVO3.libraryName;
            if (libraryName != null) {
                // An empty stored name is treated like no name, so the field and the name field
                // stay untouched.
                if (libraryName.length() > 0) {
                    name = libraryName;
                }
            }
        }
        if (name != null) {
            this.binding.nameInputET.setText(name);
            this.name = name;
        }
        String description = null;
        LibraryDescVO libraryDescVO4 = this.mediaLibraryData;
        if (libraryDescVO4 != null) {
            RemoteMediaLibraryVO remoteMediaLibraryVO2 = libraryDescVO4.remoteExtra;
            if (remoteMediaLibraryVO2 != null) {
                String desc = remoteMediaLibraryVO2.desc;
                if (desc != null) {
                    if (desc.length() > 0) {
                        description = desc;
                    }
                }
            }
        }
        if (description != null) {
            this.binding.descInputET.setText(description);
            this.description = description;
        }
        RemoteMediaLibraryVO remoteMediaLibraryVO3 = null;
        LibraryDescVO libraryDescVO5 = this.mediaLibraryData;
        if (libraryDescVO5 != null) {
            remoteMediaLibraryVO3 = libraryDescVO5.remoteExtra;
        }
        if (remoteMediaLibraryVO3 != null) {
            // auditState 0 shows the verifying tag (VISIBLE) and any other value hides it (GONE);
            // a null state leaves the tag as laid out.
            Number num = remoteMediaLibraryVO3.auditState;
            if (num != null) {
                int intValue = num.intValue();
                View view2 = this.binding.verifyingTag;
                Intrinsics.checkNotNullExpressionValue(view2, "binding.verifyingTag");
                view2.setVisibility(intValue == 0 ? 0 : 8);
            }
        }
        TextView textView = this.binding.nameTextNum;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.nameTextNum");
        // The counter shows the stored name's raw length, for example "abc" gives "3/20"; with no
        // data it shows "0/20".
        length = 0;
        LibraryDescVO libraryDescVO6 = this.mediaLibraryData;
        if (libraryDescVO6 != null) {
            String storedName = libraryDescVO6.libraryName;
            if (storedName != null) {
                length = storedName.length();
            }
        }
        showCounter(textView, length, 20);
        TextView textView2 = this.binding.descTextNum;
        Intrinsics.checkNotNullExpressionValue(textView2, "binding.descTextNum");
        length = 0;
        LibraryDescVO libraryDescVO7 = this.mediaLibraryData;
        if (libraryDescVO7 != null) {
            RemoteMediaLibraryVO remoteMediaLibraryVO4 = libraryDescVO7.remoteExtra;
            if (remoteMediaLibraryVO4 != null) {
                String storedDesc = remoteMediaLibraryVO4.desc;
                if (storedDesc != null) {
                    length = storedDesc.length();
                }
            }
        }
        showCounter(textView2, length, 500);
        // Create mode shows the upload label and edit mode the replace label.
        this.binding.addCoverTv.setText(this.mediaLibraryData == null ? "上传封面" : "替换封面");
        LibraryDescVO libraryDescVO8 = this.mediaLibraryData;
        if (libraryDescVO8 != null) {
            RemoteMediaLibraryVO remoteMediaLibraryVO5 = libraryDescVO8.remoteExtra;
            if (remoteMediaLibraryVO5 != null) {
                Number num2 = remoteMediaLibraryVO5.privacy;
                if (num2 != null) {
                    // privacy 0 means public; for example privacy 1 sets isPublic false and
                    // unchecks the option.
                    this.isPublic = num2.intValue() == 0;
                    this.binding.checkOption.setChecked(this.isPublic);
                }
            }
        }
        JDCheckedLabel jDCheckedLabel = this.binding.checkOption;
        LabelCheckedListener labelCheckedListener = new LabelCheckedListener(this);
        jDCheckedLabel.setOnCheckedChangeListener(labelCheckedListener);
        this.binding.titleTv.setText(this.mediaLibraryData == null ? "新建网络素材库" : "修改信息");
        this.binding.rootView.setOnClickListener(v -> MediaLibraryEditorDialog.onClearClick(this, v));
        this.binding.uploadIconBtn.setOnClickListener(v -> MediaLibraryEditorDialog.onAddCoverClick(this, v));
        this.binding.nameInputET.setOnFocusChangeListener((v, z) -> MediaLibraryEditorDialog.onNameFocusChanged(this, v, z));
        // Enter in the name field is handled by FocusNameInputAction.
        this.binding.nameInputET.setOnEnterPressedListener(new FocusNameInputAction(this));
        this.binding.nameInputET.setOnBackPressListener((ExtendEditText.BackPressListener) this);
        EditText editText = this.binding.nameInputET;
        Intrinsics.checkNotNullExpressionValue(editText, "binding.nameInputET");
        editText.addTextChangedListener(new NameTextWatcher(this));
        EditText editText2 = this.binding.nameInputET;
        // Filters run in array order, so the regex filter cleans the input first and the byte
        // limit of 20 measures what is left; reaching the limit runs NameExceedLimitAction.
        InputFilter[] filterArr = new InputFilter[2];
        filterArr[0] = new RegexInputFilter(null, 1);
        MaxBytesInputFilter maxBytesInputFilter = new MaxBytesInputFilter(20);
        maxBytesInputFilter.setOnLimitReached(new NameExceedLimitAction(this));
        filterArr[1] = maxBytesInputFilter;
        editText2.setFilters(filterArr);
        this.binding.descInputET.setOnFocusChangeListener((v, z) -> MediaLibraryEditorDialog.onDescFocusChanged(this, v, z));
        this.binding.descInputET.setOnBackPressListener((ExtendEditText.BackPressListener) this);
        EditText editText3 = this.binding.descInputET;
        InputFilter[] filterArr2 = new InputFilter[2];
        // Description uses the same two-stage filter with a 500-byte limit, and
        // DescExceedLimitAction runs when that limit is hit.
        filterArr2[0] = new RegexInputFilter(null, 1);
        MaxBytesInputFilter maxBytesInputFilter2 = new MaxBytesInputFilter(500);
        maxBytesInputFilter2.setOnLimitReached(new DescExceedLimitAction(this));
        filterArr2[1] = maxBytesInputFilter2;
        editText3.setFilters(filterArr2);
        EditText editText4 = this.binding.descInputET;
        Intrinsics.checkNotNullExpressionValue(editText4, "binding.descInputET");
        editText4.addTextChangedListener(new DescriptionTextWatcher(this));
        this.binding.confirmBtn.setOnClickListener(v -> MediaLibraryEditorDialog.onConfirmClick(this, v));
        this.binding.cancelBtn.setOnClickListener(v -> MediaLibraryEditorDialog.onCancelClick(this, v));
        // Posting delays clearInputFocus until after the current layout pass, when the inputs may
        // already have taken focus.
        this.binding.rootView.post(() -> MediaLibraryEditorDialog.clearFocusOnPost(this));
        // Both observers use the view lifecycle, so they stop at onDestroyView and are added again
        // if the view is recreated.
        getViewModel().getVerifyMessageEvent().observe(getViewLifecycleOwner(), message -> MediaLibraryEditorDialog.showToast(this, message));
        // The status text event carries the uploaded cover URL; see onCoverUrlChanged.
        getViewModel().getStatusTextEvent().observe(getViewLifecycleOwner(), url -> MediaLibraryEditorDialog.onCoverUrlChanged(this, url));
    }

    /**
     * Last step of the cover chain: keeps the bitmap and starts the upload in the view model's
     * scope, so the upload is not cancelled when this dialog closes; the result comes back through
     * the status text event.
     */
    @Override
    public void onBitmapReady(@NotNull Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.coverBitmap = bitmap;
        if (bitmap != null) {
            MediaLibrariesManagementViewModel viewModel = getViewModel();
            // Uploads the cover in the view model's coroutine scope
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PostCoverCoroutineKt.postCoverCoroutine(viewModel, bitmap, continuation));
        }
    }

    /**
     * Left empty; camera results are not used by this dialog.
     */
    @Override
    public void onCameraResult(@Nullable Uri uri, @Nullable String outputPath) {
    }
}
