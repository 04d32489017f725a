/*
 * Shows a full-screen app-update prompt that cannot be cancelled and, on request, downloads and
 * installs the new APK. The caller assigns updateInfo before the view is created; onViewCreated
 * then binds views, fills the version and description, and wires two buttons. The later button
 * either records the refused version or, for a forced update, warns and then finishes the
 * activity. The update button builds a download task whose listener swaps the buttons for a
 * progress bar, advances it, and opens the finished APK with an install intent. A lazily created
 * view model, made through the injected factory, supplies the storage helper that picks the APK
 * path.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.analytics.PingbackReporter;
import app.download.listener.FileDownloadListener;
import app.feed.share.SafeDialogFragment;
import r.l.h.g0.fragment.FragmentHost;
import app.fry.AppHolder;
import app.fry.JDAppDelegate;
import app.settings.ViewModelFactory;
import app.ui.binding.UpdateDialogBinding;

import com.iqiyi.fry.main.update.JDUpdateDialogHeaderView;
import com.iqiyi.fry.ui.widget.JDRectProgressBar;
import com.iqiyi.jiandan.R;


import file.download.manager.FileDownloadApi;

import java.io.File;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import fingerprint.core.FingerPrintUtils;
import app.helpers.Helpers;
import common.view.ViewUtils2;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class CheckUpdateDialog extends SafeDialogFragment implements FragmentHost {
    /**
     * Set in onViewCreated; every listener callback that reads it throws if it is still unset.
     */
    public UpdateDialogBinding binding;
    /**
     * Must be non-null before the view model is first read, or that read throws.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Set by the first later tap on a forced update, so the next tap exits instead of warning
     * again.
     */
    public boolean laterTapped;
    /**
     * The UpdateViewModel is kept in this fragment's own ViewModelStore; its first read happens
     * when the update button is tapped.
     */
    public final Lazy viewModel$delegate;
    /**
     * A null value makes the update button only send its pingback, and it leaves the texts as the
     * layout has them.
     */
    public UpdateInfo updateInfo;
    public final int layoutId;

    public CheckUpdateDialog() {
        // The owner producer returns this fragment, so the view model is stored in, and cleared
        // with, the dialog's own store.
        Function0 viewModelScope = () -> {
            return CheckUpdateDialog.this;
        };
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UpdateViewModel.class), () -> {
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) viewModelScope.invoke()).getViewModelStore();
            Intrinsics.areEqual(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }, () -> {
            // The field is read when the factory is needed, not captured here, so a value assigned
            // after this constructor, such as by injection in onAttach, is seen.
            ViewModelFactory viewModelFactory = CheckUpdateDialog.this.viewModelFactory;
            if (viewModelFactory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            return viewModelFactory;
        });
        this.layoutId = R.layout.dialog_check_app_update;
    }

    /**
     * The click pingback is sent first on every path. A null updateInfo counts as not forced, so
     * it takes the refusal branch.
     */
    public static final void onLaterClick(CheckUpdateDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PingbackReporter.sendClickReport$default(PingbackReporter.INSTANCE, "updatepage", "block", "0", "later", null, null, null, null, null, null, 1008);
        UpdateInfo updateInfo = this$0.updateInfo;
        if (updateInfo != null && updateInfo.forceUpdate) {
            // forced update: the first tap only warns, the second one leaves the app
            if (this$0.laterTapped) {
                this$0.dismissAllowingStateLoss();
                // getActivity is null once the fragment is detached; in that case only the dialog
                // closes.
                Activity activity = this$0.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            } else {
                this$0.laterTapped = true;
                // Only the warning is shown, and the dialog stays open for a second choice.
                ViewUtils2.showToast(this$0, "\u4e0d\u66f4\u65b0\u5c06\u9000\u51faapp", 0, 2);
            }
        } else {
            Context context = this$0.getContext();
            UpdateInfo info = this$0.updateInfo;
            String version;
            // A missing updateInfo or version is stored as an empty string, so putStringPref under
            // refused_update_version always gets a non-null value.
            if (info == null || (version = info.version) == null) {
                version = "";
            }
            FingerPrintUtils.putStringPref(context, "refused_update_version", version, true);
            this$0.dismissAllowingStateLoss();
        }
    }

    /**
     * Starts the APK download for updateInfo; with no updateInfo only the pingback is sent. The
     * view model, and with it the factory, is resolved here before the listener, save path and
     * task are built.
     */
    public static final void onUpdateClick(CheckUpdateDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PingbackReporter.sendClickReport$default(PingbackReporter.INSTANCE, "updatepage", "block", "0", "update", null, null, null, null, null, null, 1008);
        UpdateInfo updateInfo = this$0.updateInfo;
        if (updateInfo != null) {
            UpdateViewModel viewModel = (UpdateViewModel) this$0.viewModel$delegate.getValue();
            FileDownloadListener listener = new FileDownloadListener() {
                // The listener's slots report, in order: error, start, abort, complete, progress.
                @Override
                public void onStart(FileDownloadObject object) {
                    // Closes the dialog and logs the object; no call here stops the download.
                    this$0.dismissAllowingStateLoss();
                    Log.d("JDCheckUpdateDialog", Intrinsics.stringPlus("download onError", object));
                }

                @Override
                public void onPause(FileDownloadObject object) {
                    // Hides the button row (visibility 8 is GONE) and shows the progress bar (0 is
                    // VISIBLE) reset to 0, so neither button can be tapped again.
                    UpdateDialogBinding binding = this$0.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View container = binding.updateBtnContainer;
                    Intrinsics.checkNotNullExpressionValue(container, "binding.updateBtnContainer");
                    container.setVisibility(8);
                    UpdateDialogBinding binding2 = this$0.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View progress = binding2.updateDownloadProgress;
                    Intrinsics.checkNotNullExpressionValue(progress, "binding.updateDownloadProgress");
                    progress.setVisibility(0);
                    UpdateDialogBinding binding3 = this$0.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.updateDownloadProgress.setProgress(0);
                    Log.d("JDCheckUpdateDialog", Intrinsics.stringPlus("download onStart", object));
                }

                @Override
                public void onResume2(FileDownloadObject object) {
                    // Like onStart, this only closes the dialog and logs.
                    this$0.dismissAllowingStateLoss();
                    Log.d("JDCheckUpdateDialog", Intrinsics.stringPlus("download onAbort", object));
                }

                @Override
                public void onComplete(FileDownloadObject object) {
                    // A null object skips installation, but the dialog still closes below.
                    if (object != null) {
                        CheckUpdateDialog dialog = this$0;
                        UpdateViewModel completeViewModel = (UpdateViewModel) dialog.viewModel$delegate.getValue();
                        Context context = dialog.getContext();
                        String apkPath = object.downloadPath;
                        Intrinsics.checkNotNullExpressionValue(apkPath, "this.downloadPath");
                        if (completeViewModel == null) {
                            throw null;
                        }
                        // Without a context, such as after detachment, no install intent is
                        // launched.
                        if (context != null) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setAction("android.intent.action.VIEW");
                            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets startActivity run
                            // from a context that is not an activity.
                            intent.addFlags(268435456);
                            intent.addCategory("android.intent.category.DEFAULT");
                            Uri uri;
                            // From API 24, file URIs cannot be handed to other apps. The code
                            // therefore takes a content URI from the FileProvider whose authority
                            // is the package name plus ".fileprovider", and flag 1
                            // (FLAG_GRANT_READ_URI_PERMISSION) lets the receiver read it.
                            if (Build.VERSION.SDK_INT >= 24) {
                                intent.addFlags(1);
                                uri = FileProvider.getUriForFile(context,
                                        Intrinsics.stringPlus(context.getApplicationContext().getPackageName(),
                                        ".fileprovider"), new File(apkPath));
                            } else {
                                // Releases before API 24 accept a plain file URI.
                                uri = Uri.fromFile(new File(apkPath));
                            }
                            // The APK MIME type routes the VIEW intent to the system package
                            // installer.
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            context.startActivity(intent);
                        }
                    }
                    this$0.dismissAllowingStateLoss();
                    Log.d("JDCheckUpdateDialog", Intrinsics.stringPlus("download onComplete", object));
                }

                @Override
                public void onError(FileDownloadObject object) {
                    // Progress is completeSize divided by fileSize, times 100 and truncated, so
                    // 512 of 2048 bytes gives 0.25 and a bar value of 25. A fileSize of 0 or less
                    // yields 0 instead of an infinite or NaN ratio.
                    if (object != null) {
                        CheckUpdateDialog dialog = this$0;
                        long totalSize = object.fileSize;
                        float progress = totalSize <= 0L ? 0.0F : (float) object.completeSize / totalSize;
                        UpdateDialogBinding binding = dialog.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.updateDownloadProgress.setProgress((int) (progress * 100));
                    }
                    Log.d("JDCheckUpdateDialog", Intrinsics.stringPlus("download onDownloading", object));
                }
            };
            if (viewModel == null) {
                throw null;
            }
            String apkUrl = updateInfo.apkUrl;
            // getFileById(3) gives the target directory, and resolveFile joins it with the file
            // name into the save path.
            File dir = viewModel.storageManager.getFileById(3);
            // getName keeps only the last path segment, so version 2.3.1 gives the name
            // zenvaro_2.3.1.apk.
            String apkName = new File("zenvaro_" + updateInfo.version + ".apk").getName();
            String savePath = viewModel.storageManager.resolveFile(dir, apkName);
            FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
            builder.url = apkUrl;
            builder.downloadPath = savePath;
            Helpers.setDownloadFlags(builder, 100L, true, true);
            builder.supportResume(true);
            FileDownloadObject object = builder.build();
            // The task is registered with its listener before startDownload, which receives only
            // the URL.
            FileDownloadApi.addDownloadTask(AppHolder.getApplication(), object, listener);
            FileDownloadApi.startDownload(apkUrl);
        }
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        final Dialog dialog2 = this.getDialog();
        if (dialog2 != null) {
            dialog2.setOnKeyListener(CheckUpdateDialog::onBackKey);
        }
        final Dialog dialog3 = this.getDialog();
        if (dialog3 != null) {
            dialog3.setCancelable(false);
        }
    }

    @Override
    public void onAttach(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        JDAppDelegate.Companion.getAppComponent(context).fragmentComponent().inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // setStyle has to come before the dialog is created. Style 1 is STYLE_NO_TITLE, paired
        // here with the full-screen theme.
        super.onCreate(savedInstanceState);
        this.setStyle(1, R.style.FullscreenDialog);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        PingbackReporter.sendActionReport$default(PingbackReporter.INSTANCE, "updatepage", null, null, null, null, null, null, null, null, null, 1022);
        final int updateBtnContainer = R.id.updateBtnContainer;
        // Each required view is looked up in turn, and the first one missing throws a
        // NullPointerException that names its ID.
        final LinearLayout linearLayout = view.findViewById(updateBtnContainer);
        if (linearLayout == null) {
            throw new NullPointerException(Intrinsics.stringPlus("Missing required view with ID: ", "updateBtnContainer"));
        }
        final int updateDownloadProgress = R.id.updateDownloadProgress;
        final JDRectProgressBar jdRectProgressBar = view.findViewById(updateDownloadProgress);
        if (jdRectProgressBar == null) {
            throw new NullPointerException(Intrinsics.stringPlus("Missing required view with ID: ", "updateDownloadProgress"));
        }
        final int updateLaterBtn = R.id.updateLaterBtn;
        final TextView textView = view.findViewById(updateLaterBtn);
        if (textView == null) {
            throw new NullPointerException(Intrinsics.stringPlus("Missing required view with ID: ", "updateLaterBtn"));
        }
        final int updateNowBtn = R.id.updateNowBtn;
        final TextView textView2 = view.findViewById(updateNowBtn);
        if (textView2 == null) {
            throw new NullPointerException(Intrinsics.stringPlus("Missing required view with ID: ", "updateNowBtn"));
        }
        final int updateVersion = R.id.updateVersion;
        final JDUpdateDialogHeaderView jdUpdateDialogHeaderView = view.findViewById(updateVersion);
        if (jdUpdateDialogHeaderView == null) {
            throw new NullPointerException(Intrinsics.stringPlus("Missing required view with ID: ", "updateVersion"));
        }
        final int versionDescription = R.id.versionDescription;
        final TextView textView3 = view.findViewById(versionDescription);
        // versionDescription is the last required view; when it is null, control falls through to
        // the throw at the end.
        if (textView3 != null) {
            final UpdateDialogBinding newBinding = new UpdateDialogBinding((FrameLayout)view, linearLayout, jdRectProgressBar, textView, textView2, jdUpdateDialogHeaderView, textView3);
            Intrinsics.checkNotNullExpressionValue(newBinding, "bind(view)");
            this.binding = newBinding;
            // Texts are filled only if updateInfo was set before the view was created; assigning
            // it later does not refresh them.
            final UpdateInfo updateInfo = this.updateInfo;
            if (updateInfo != null) {
                final UpdateDialogBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final JDUpdateDialogHeaderView jdUpdateDialogHeaderView2 = binding.updateVersion;
                // Formats the version into the checkout_update_version string resource.
                final String string = this.getString(R.string.checkout_update_version, new Object[] { updateInfo.version });
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.check\u2026_update_version, version)");
                jdUpdateDialogHeaderView2.setVersion(string);
                final UpdateDialogBinding binding2 = this.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.versionDescription.setText(updateInfo.text);
            }
            final UpdateDialogBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Both handlers read updateInfo when clicked, not when bound.
            binding3.updateLaterBtn.setOnClickListener(clicked -> onLaterClick(this, clicked));
            final UpdateDialogBinding binding4 = this.binding;
            if (binding4 != null) {
                binding4.updateNowBtn.setOnClickListener(clicked -> onUpdateClick(this, clicked));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        throw new NullPointerException("Missing required view with ID: " + "versionDescription");
    }

    /**
     * Consumes the first back-key event (code 4 is KEYCODE_BACK, repeat count 0) by returning
     * true. Other keys and repeated events return false and go on to the dialog's normal handling.
     */
    public static final boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == 4 && event.getRepeatCount() == 0;
    }

    @Override
    public void bindFragmentManager(final FragmentManager fm2) {
        Intrinsics.checkNotNullParameter(fm2, "fragmentManager");
        this.showSafelyByClassName(fm2);
    }

    @Override
    public int getTabIndex() {
        return 100;
    }
}
