/*
 * Hosts a Flutter screen and serves three method channels: utils shows toasts, jump opens a camera
 * or photo-library picker or a WebActivity, and network runs ApiService requests whose replies go
 * to forwarders built around the Flutter result. A picker call parks its result in pendingResult
 * and shows a dialog. onCameraResult or onImageSizeChosen then closes the pickers and opens
 * HeadPicEditDialog, and onBitmapReady saves the bitmap it is given as a PNG and replies with its
 * path. Network requests need the applyHelper built in onCreate, and viewModel needs
 * viewModelFactory set before its first read.
 */
package com.iqiyi.fry.flutter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.fry.ApiClient;
import app.fry.JDAppDelegate;
import app.api.ApiService;
import app.api.StringForwarderE;
import app.api.StringForwarderD;
import app.api.StringForwarderC;
import app.api.StringForwarderF;
import app.api.JsonBodyCallback;
import app.api.JsonFieldCallback;
import app.api.JsonForwarder;
import app.api.StringForwarderB;
import app.api.StorageProvider;
import app.api.model.ApplyFlutterData;
import app.settings.ViewModelFactory;
import app.helper.AppHelperKt;
import app.location.dialog.CameraCaptureDialog;
import app.location.dialog.HeadPicCallback;
import app.location.dialog.HeadPicEditDialog;
import app.location.dialog.OverlayController;
import app.clip.config.MediaFileHelper;
import app.feed.share.SafeDialogFragment;

import com.google.gson.Gson;
import com.iqiyi.fry.main.WebActivity;

import app.android.ActivityUtilsKt;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.flutter.plugins.GeneratedPluginRegistrant;

import retrofit2.Call;

import java.io.File;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class JDFlutterActivity extends FlutterFragmentActivity implements HeadPicCallback {
    /**
     * Read only by ViewModelFactoryProducer, which throws an uninitialized-property exception if
     * this is still null when viewModel is first resolved.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Result of the latest openCamera or openPhotoLibrary call; each new picker call replaces it,
     * and onBitmapReady answers it with the saved file path. It stays null until the first picker
     * call, and while it is null a saved image is reported to nobody.
     */
    public MethodChannel.Result pendingResult;

    /**
     * Last picker dialogs shown by the jump channel, kept so the HeadPicCallback methods can
     * dismiss them; either stays null if that picker was never opened.
     */
    public CameraCaptureDialog cameraFragment;
    public OverlayController photoFragment;
    /**
     * Retrofit service built in onCreate; every network case checks it for null and makes no
     * request while it is null.
     */
    public ApiService applyHelper;

    /**
     * Resolves the StorageProvider ViewModel on the first getValue, from this activity's
     * ViewModelStore via ViewModelStoreProvider and with the factory from
     * ViewModelFactoryProducer; later reads return the same instance.
     */
    public final Lazy viewModel = new ViewModelLazy<>(
        Reflection.getOrCreateKotlinClass(StorageProvider.class),
        new ViewModelStoreProvider(this),
        new ViewModelFactoryProducer()
    );

    /**
     * Supplies the factory lazily, so viewModelFactory is read at first resolution rather than
     * during field initialisation, which runs before the injection in onCreate.
     */
    private final class ViewModelFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        ViewModelFactoryProducer() {
            super(0);
        }

        @Override
        public ViewModelProvider.Factory invoke() {
            ViewModelFactory factory = JDFlutterActivity.this.viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            return factory;
        }
    }

    /**
     * Saves the bitmap under a timestamped name in the directory MediaFileHelper returns for id 3,
     * then replies to the pending picker call with the resulting path. For example, at 12345 ms
     * since the epoch the name is JD_FLUTTER_IMAGE_12345, and getMediaPathFor builds the PNG path
     * from that name and directory.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        StorageProvider provider = (StorageProvider) viewModel.getValue();

        final MediaFileHelper helper = provider.storage;
        final File place = helper.getFileById(3);

        final String name = Intrinsics.stringPlus("JD_FLUTTER_IMAGE_", System.currentTimeMillis());
        final String path = helper.getMediaPathFor(place, name, MediaFileHelper.MediaType.PNG);
        // saveBitmap is called before success, so the path is sent only after the save call has
        // returned.
        AppHelperKt.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
        MethodChannel.Result result = this.pendingResult;
        if (result != null) {
            result.success(path);
        }
    }

    /**
     * The exit animation slides this screen out to the right; 0 gives the screen underneath no
     * enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, com.iqiyi.zenvaro.R.anim.exit_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JDAppDelegate.Companion.getInstance(getApplication()).getLazyService().inject(this);
        super.onCreate(savedInstanceState);
        ApiClient.Companion companion = ApiClient.companion;
        // Assigned after super.onCreate; the network handlers read this field when each call
        // arrives rather than when they are registered.
        this.applyHelper = ApiClient.retrofit.create(ApiService.class);
    }

    /**
     * Registers the generated plugins, then sets one handler on each of three channels over the
     * engine's Dart executor; each channel name must match the one the Dart side uses.
     */
    @Override
    public void configureFlutterEngine(final FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");

        GeneratedPluginRegistrant.registerWith(flutterEngine);
        final String ULTIMATE = "zenvaro.apply.flutter.utils";

        // Only "jdToast" is acted on; other methods do nothing. The result is never answered, even
        // for jdToast. call.arguments is passed through toString, so it must be non-null.
        Function2<MethodCall, MethodChannel.Result, Unit> jdToastHandler =
            new Function2<MethodCall, MethodChannel.Result, Unit>() {

            @Override
            public Unit invoke(MethodCall call, MethodChannel.Result result) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(result, "$noName_1");

                if (Intrinsics.areEqual(call.method, "jdToast")) {
                    ActivityUtilsKt.showToast$default(JDFlutterActivity.this, call.arguments.toString(), 0, 2);
                }
                return Unit.INSTANCE;
            }
        };

        registerMethodHandler(
            new MethodChannel(flutterEngine.getDartExecutor(), ULTIMATE),
            jdToastHandler
        );

        // The picker methods store the result and open a dialog; the answer arrives later through
        // onBitmapReady. jumpToH5Page opens WebActivity with call.arguments as the url and does not answer
        // the result.
        final String JUMP = "zenvaro.apply.flutter.jump";
        Function2<MethodCall, MethodChannel.Result, Unit> jumpHandler =
            new Function2<MethodCall, MethodChannel.Result, Unit>() {
            @Override
            public Unit invoke(MethodCall call, MethodChannel.Result result) {

                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(result, "result");

                String methodName = call.method;
                if (methodName != null) {
                    switch (methodName) {
                        case "openCamera":
                            // The result is parked rather than answered; only onBitmapReady
                            // replies, so a second picker call before then replaces the first
                            // result, which then gets no answer.
                            JDFlutterActivity.this.pendingResult = result;

                            // A fresh dialog is created on each call, and the field keeps only the
                            // newest so the callbacks dismiss that one.
                            cameraFragment = new CameraCaptureDialog();
                            if (cameraFragment != null) {
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                                cameraFragment.showSafelyByClassName(fragmentManager);
                            }
                            break;
                        case "openPhotoLibrary":
                            JDFlutterActivity.this.pendingResult = result;
                            photoFragment = new OverlayController();
                            if (photoFragment != null) {
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                                photoFragment.showSafelyByClassName(fragmentManager);
                            }
                            break;
                        case "jumpToH5Page":
                            Activity activity = JDFlutterActivity.this;
                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("dynamicTitle", true);
                            // Throws NullPointerException if Dart sends no arguments.
                            intent.putExtra("url", call.arguments.toString());
                            activity.startActivity(intent);
                            break;
                    }
                }
                return Unit.INSTANCE;
            }
        };

        registerMethodHandler(new MethodChannel(flutterEngine.getDartExecutor(), JUMP), jumpHandler);

        final String NETWORK = "zenvaro.apply.flutter.network";

        // Each case builds a Retrofit call and enqueues it asynchronously; dispatchCallback wraps
        // the forwarder, a String consumer built around the Flutter result, in JsonFieldCallback.
        // When applyHelper is null, request stays null, nothing is enqueued and the Flutter call
        // is not answered; unknown method names are also left unanswered.
        Function2<MethodCall, MethodChannel.Result, Unit> networkHandler =
            new Function2<MethodCall, MethodChannel.Result, Unit>() {
            @Override
            public Unit invoke(MethodCall call, final MethodChannel.Result result) {

                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(result, "result");
                String methodName = call.method;
                if (methodName != null) {
                    Call request = null;
                    switch (methodName) {
                        case "userApplyGetSource":
                            request = (applyHelper != null) ? applyHelper.getSource() : null;
                            dispatchCallback(
                                JDFlutterActivity.this,
                                request,
                                new StringForwarderB(result)
                            );
                            break;
                        case "userApplyContentType":
                            request = (applyHelper != null) ? applyHelper.getContentType() : null;
                            dispatchCallback(
                                JDFlutterActivity.this,
                                request,
                                new StringForwarderC(result)
                            );
                            break;
                        case "userApplyInfo":
                            request = (applyHelper != null) ? applyHelper.getApplyInfo() : null;
                            dispatchCallback(
                                JDFlutterActivity.this,
                                request,
                                new StringForwarderD(result)
                            );
                            break;
                        case "userApply":

                            Object arguments = call.arguments;
                            String value = arguments.toString();

                            // Gson parses the argument's string form into ApplyFlutterData, so
                            // Dart must send JSON text; malformed text makes fromJson throw before
                            // any request is built.
                            ApplyFlutterData temp = new Gson().fromJson(value, ApplyFlutterData.class);

                            request = (applyHelper != null) ? applyHelper.apply(temp) : null;
                            dispatchCallback(
                                JDFlutterActivity.this,
                                request,
                                new StringForwarderE(result)
                            );
                            break;
                        case "getCreationDirection":
                            request = (applyHelper != null) ? applyHelper.getCreationDirection() : null;
                            if (request != null) {
                                // Unlike the other cases, this one enqueues directly with
                                // JsonBodyCallback instead of going through dispatchCallback and
                                // JsonFieldCallback.
                                request.enqueue(new JsonBodyCallback(new StringForwarderF(result)));
                            }
                            break;
                        case "uploadAvatar":
                            // The argument is a file path; the file goes out as an image/png
                            // multipart part named file_data, under the file's own name, so
                            // /data/x/a.png is sent with filename a.png.
                            String filePath = call.arguments.toString();
                            File file = new File(filePath);
                            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                            MultipartBody.Part body = MultipartBody.Part.createFormData("file_data", file.getName(), requestFile);
                            if (applyHelper != null) {
                                request = applyHelper.uploadIcon(body);
                            }
                            dispatchCallback(
                                JDFlutterActivity.this,
                                request,
                                new JsonForwarder(result)
                            );
                            break;
                        default:
                            break;
                    }
                }
                return Unit.INSTANCE;
            }
        };

        registerMethodHandler(
            new MethodChannel(flutterEngine.getDartExecutor(), NETWORK),
            networkHandler
        );
    }

    /**
     * Adapts a Kotlin function to a MethodCallHandler; setting a handler on a channel replaces any
     * handler set earlier for the same name on that messenger.
     */
    public final void registerMethodHandler(MethodChannel channel, Function2<? super MethodCall, ? super MethodChannel.Result, Unit> handler) {
        channel.setMethodCallHandler(
            (call, result) -> invokeMethodHandler(handler, call, result)
        );
    }

    /**
     * A null handler drops the call without answering it.
     */
    public static final void invokeMethodHandler(
        Function2<? super MethodCall, ? super MethodChannel.Result, Unit> handler,
        MethodCall call,
        MethodChannel.Result result
    ) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(result, "result");
        if (handler != null) {
            handler.invoke(call, result);
        }
    }

    /**
     * Enqueues the request asynchronously with a JsonFieldCallback around callback; a null
     * request, as when applyHelper is missing, enqueues nothing.
     */
    public static final void dispatchCallback(JDFlutterActivity activity, Call request, Function1<String, Unit> callback) {
        if (request != null) {
            request.enqueue(new JsonFieldCallback(callback));
        }
    }

    /**
     * Closes whichever picker dialogs exist, then opens the head-picture editor for the captured
     * image by URI and file path.
     */
    @Override
    public void onCameraResult(Uri uri, String filePath) {
        if (cameraFragment != null) {
            cameraFragment.dismiss();
        }
        if (photoFragment != null) {
            photoFragment.dismiss();
        }

        // Clip shape 0, the default.
        SafeDialogFragment dialog = HeadPicEditDialog.Companion.newInstanceFromUri(uri, filePath, 0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        dialog.showSafelyByClassName(fragmentManager);
    }

    /**
     * Same flow as onCameraResult, but the editor is built from a local path and the chosen width
     * and height.
     */
    @Override
    public void onImageSizeChosen(String localPath, int width, int height) {
        Intrinsics.checkNotNullParameter(localPath, "localPath");
        if (cameraFragment != null) {
            cameraFragment.dismiss();
        }
        if (photoFragment != null) {
            photoFragment.dismiss();
        }

        SafeDialogFragment dialog =
            HeadPicEditDialog.Companion.newInstance(localPath, width, height, 0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        dialog.showSafelyByClassName(fragmentManager);
    }

    /**
     * Does nothing here; the size and rotation are ignored.
     */
    @Override
    public void onImageResized(int width, int height, int rotation) {

    }

    /**
     * Only checks that province and city are non-null; both indexes are ignored.
     */
    @Override
    public void onImagePathChosen(String province, String city, int provinceIndex, int cityIndex) {
        Intrinsics.checkNotNullParameter(province, "province");
        Intrinsics.checkNotNullParameter(city, "city");
    }
}
