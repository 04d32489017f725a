/*
 * Explains why one runtime permission is needed and then asks for it. Factory.newInstance puts the
 * permission and an optional description in the arguments. onCreate turns them into a title,
 * description and icon and rejects unsupported permissions, and onViewCreated shows them and wires
 * the grant and cancel views. A grant click asks through PermissionX's PermissionBuilder, and
 * onPermissionResult dismisses, tells the optional PermissionCallback and, after a lasting denial,
 * opens the app's settings page. onResume closes the dialog once the permission is held.
 */
package app.creation.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.feed.share.SafeDialogFragment;
import app.ui.binding.WithIcon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import com.permissionx.guolindev.request.PermissionBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The callback lives only in a field set by the one-argument constructor; an instance made by the
 * no-argument constructor has none, and every call to the callback checks for null first.
 */
public final class PermissionDialog extends SafeDialogFragment {
    public static final Factory Companion = new Factory(null);
    public PermissionCallback callback = null;
    public WithIcon binding;
    /**
     * Drawable id picked in onCreate; it is 0 until then.
     */
    public int iconRes;
    public String title = "";
    public String description = "";
    /**
     * Permission name taken from the arguments in onCreate; only the five names handled there let
     * the dialog get past onCreate.
     */
    public String permission = "";

    public interface PermissionCallback {
        void onDenied();

        void onGranted();
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onCreateView has assigned
     * binding, so view setup must come after onCreateView.
     */
    public final WithIcon getBinding() {
        WithIcon mGuideFragments = this.binding;
        if (mGuideFragments == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return mGuideFragments;
    }

    /**
     * Dismisses first, then reports to the callback; each step is skipped while the activity is
     * missing or finishing. On a denial it also decides whether to open the settings page from the
     * rationale flag of this$0.permission.
     */
    public static final void onPermissionResult(PermissionDialog this$0, boolean allGranted, List successPermissionList, List failedPermissionList) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Activity activity = this$0.getActivity();
        if (!(activity == null || activity.isFinishing())) {
            this$0.dismiss();
        }
        if (allGranted) {
            Activity activity1 = this$0.getActivity();
            if (!(activity1 == null || activity1.isFinishing())) {
                PermissionCallback mGuideFragments = this$0.callback;
                if (mGuideFragments != null) {
                    mGuideFragments.onGranted();
                }
            }
        } else {
            Activity activity1 = this$0.getActivity();
            if (!(activity1 == null || activity1.isFinishing())) {
                PermissionCallback mGuideFragments2 = this$0.callback;
                if (mGuideFragments2 != null) {
                    mGuideFragments2.onDenied();
                }
            }
            // shouldShowRequestPermissionRationale exists only from API 23, so on older releases a
            // denial never opens the settings page.
            if (Build.VERSION.SDK_INT >= 23) {
                Activity activity2 = this$0.getActivity();
                // The user chose "don't ask again": send them to the app's system settings page
                if (activity2 != null && !activity2.shouldShowRequestPermissionRationale(this$0.permission)) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The data URI reads package:<this app's package name>, which points the
                    // settings screen at this app; requireActivity throws if the fragment is no
                    // longer attached.
                    intent.addFlags(268435456);
                    intent.setData(Uri.fromParts("package", this$0.requireActivity().getPackageName(), null));
                    this$0.startActivity(intent);
                }
            }
        }
    }

    /**
     * Builds the two sets PermissionBuilder takes: the normal set, which starts as this dialog's
     * single permission, and a second set that stays empty unless that permission is background
     * location.
     */
    public static final void onGrantClick(PermissionDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        boolean backgroundSpecial = true;
        String[] permissionStrings = {this$0.permission};
        ArrayList permissionStringsList = new ArrayList<>(Arrays.asList(permissionStrings));
        HashSet toRequestPermissionSet = new HashSet<>(permissionStringsList);
        HashSet legacyPermissions = new HashSet<>();
        // Background location is split by release. On API 30 and up with target 30 and up, it
        // leaves the normal set and is flagged. Below API 29 it moves to the second set without
        // the flag. On API 29, or API 30 and up with a lower target, it stays in the normal set.
        // For example, API 28 gives normal {} and second {background location}.
        if (toRequestPermissionSet.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            int sdkInt = Build.VERSION.SDK_INT;
            int targetSdkVersion = this$0 != null && this$0.getContext() != null
                    ? this$0.getContext().getApplicationInfo().targetSdkVersion
                    : ((Activity) null).getApplicationInfo().targetSdkVersion;
            if (sdkInt >= 30 && targetSdkVersion >= 30) {
                toRequestPermissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
            } else {
                if (sdkInt < 29) {
                    toRequestPermissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                    legacyPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                }
                backgroundSpecial = false;
            }
        } else {
            backgroundSpecial = false;
        }
        // This PermissionX takes the flagged background location among the special permissions,
        // which it asks for after the main set.
        if (backgroundSpecial) {
            legacyPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        // The request runs from this fragment, and its result callback hands the outcome straight
        // to onPermissionResult with this dialog.
        new PermissionBuilder(null, this$0, toRequestPermissionSet, legacyPermissions).request((allGranted, grantedList, deniedList) -> PermissionDialog.onPermissionResult(this$0, allGranted, grantedList, deniedList));
    }

    /**
     * Tells the callback about the denial even while the activity is finishing, unlike
     * onPermissionResult, and dismisses only while the activity is alive.
     */
    public static final void onCancelClick(PermissionDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PermissionCallback mGuideFragments = this$0.callback;
        if (mGuideFragments != null) {
            mGuideFragments.onDenied();
        }
        if (!(this$0.getActivity() == null || this$0.getActivity().isFinishing())) {
            this$0.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // A missing bundle, a missing key or a null value all leave permission as "", which
        // matches no case in the switch below.
        String permission = "";
        if (arguments != null) {
            String string = arguments.getString("com.iqiyi.fry.main.dialog.PermissionDialog.PERMISSION", permission);
            if (string != null) {
                permission = string;
            }
        }
        this.permission = permission;
        setStyle(1, R.style.FullscreenDialog);
        Intrinsics.checkNotNullExpressionValue(getResources().getString(R.string.zenvaro_name), "resources.getString(R.string.zenvaro_name)");
        // Each supported permission sets title, description and icon and returns early. Anything
        // else falls out of the switch and throws IllegalArgumentException, for example "invalid
        // permissionString with android.permission.ACCESS_FINE_LOCATION". The switch cannot see
        // null because permission defaults to "".
        switch (this.permission) {
            case "android.permission.READ_PHONE_STATE":
                this.title = "允许\"随刻创作\"获取设备信息";
                this.description = "用于识别设备、运营商网络信息，进行信息推送、保障账户安全等功能";
                this.iconRes = R.drawable.setting_icon_album;
                return;
            case "android.permission.CAMERA":
                this.title = "允许\"随刻创作\"获取相机权限";
                this.description = "用于内容发布、上传/更换头像等功能\n（基本功能模式仅用于内容拍摄）";
                this.iconRes = R.drawable.setting_icon_camera;
                return;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                this.title = "允许\"随刻创作\"获取存储权限";
                this.description = "用于内容发布、头像上传/更换、图片及音视频缓存、下载等功能\n（基本功能模式下仅用于存储）";
                this.iconRes = R.drawable.setting_icon_album;
                return;
            case "android.permission.RECORD_AUDIO":
                this.title = "允许\"随刻创作\"获取麦克风权限";
                this.description = "用于录音等功能";
                this.iconRes = R.drawable.setting_icon_microphone;
                return;
            case "android.permission.READ_EXTERNAL_STORAGE": {
                this.title = "允许\"随刻创作\"获取存储权限";
                // Only the storage read case takes its text from PERMISSION_DESC. getString with a
                // default also returns that default when the key holds null, which is what
                // newInstance stores when no description is passed.
                Bundle arguments2 = getArguments();
                String description = "随刻创作需要访问您的相册才能对本地视频进行编辑和保存";
                if (arguments2 != null) {
                    String string2 = arguments2.getString("com.iqiyi.fry.main.dialog.PermissionDialog.PERMISSION_DESC", description);
                    if (string2 != null) {
                        description = string2;
                    }
                }
                this.description = description;
                this.iconRes = R.drawable.setting_icon_album;
                return;
            }
            default:
                break;
        }
        throw new IllegalArgumentException(Intrinsics.stringPlus("invalid permissionString with ", this.permission));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        String str;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Each required child is looked up in turn, and the first one missing names itself in the
        // exception; for example, a layout without settingBtn fails with "Missing required view
        // with ID: settingBtn".
        View view = inflater.inflate(R.layout.dialog_permisstion_layout, viewGroup, false);
        TextView textView = (TextView) view.findViewById(R.id.cancel);
        if (textView != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.permissionImg);
            if (imageView != null) {
                TextView textView2 = (TextView) view.findViewById(R.id.permissionTextTitle);
                if (textView2 != null) {
                    Button button = (Button) view.findViewById(R.id.settingBtn);
                    if (button != null) {
                        TextView textView3 = (TextView) view.findViewById(R.id.textDes);
                        if (textView3 != null) {
                            WithIcon mGuideFragments = new WithIcon((LinearLayout) view, textView, imageView, textView2, button, textView3);
                            Intrinsics.checkNotNullExpressionValue(mGuideFragments, "inflate(inflater, container, false)");
                            Intrinsics.checkNotNullParameter(mGuideFragments, "<set-?>");
                            this.binding = mGuideFragments;
                            return getBinding().root;
                        }
                        str = "textDes";
                    } else {
                        str = "settingBtn";
                    }
                } else {
                    str = "permissionTextTitle";
                }
            } else {
                str = "permissionImg";
            }
        } else {
            str = "cancel";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    public void onResume() {
        boolean granted;
        super.onResume();
        // Checked on every resume, so coming back from the settings page with the permission
        // granted closes the dialog. This path calls neither onGranted nor onDenied, and a null
        // context counts as not granted.
        Context context = getContext();
        if (context != null && androidx.core.content.ContextCompat.checkSelfPermission(context, this.permission) == 0) {
            granted = true;
        } else {
            granted = false;
        }
        if (granted) {
            Activity activity = getActivity();
            if (!(activity == null || activity.isFinishing())) {
                dismiss();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // actionButton starts the request and titleText cancels. The other views show what
        // onCreate chose: iconRes as the background of iconImage, description in hintText and
        // title in valueText.
        getBinding().actionButton.setOnClickListener(view2 -> PermissionDialog.onGrantClick(this, view2));
        getBinding().titleText.setOnClickListener(view2 -> PermissionDialog.onCancelClick(this, view2));
        getBinding().iconImage.setBackgroundResource(this.iconRes);
        getBinding().hintText.setText(this.description);
        getBinding().valueText.setText(this.title);
    }

    public PermissionDialog() {
    }

    /**
     * The only way to attach a callback; newInstance passes its callback through here.
     */
    public PermissionDialog(PermissionCallback callback) {
        this.callback = callback;
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Applies defaults by mask before calling newInstance: bit 2 of i sets the description to
         * null and bit 4 sets the callback to null. For example, i = 6 yields newInstance(str,
         * null, null).
         */
        public static PermissionDialog create$default(Factory factory, String str, String str2, PermissionCallback permissionCallback, int i) {
            if ((i & 2) != 0) {
                str2 = null;
            }
            if ((i & 4) != 0) {
                permissionCallback = null;
            }
            return factory.newInstance(str, str2, permissionCallback);
        }

        /**
         * Both strings go into the arguments, the description possibly null, so they outlive
         * recreation of the fragment; the callback goes only to the constructor.
         */
        public final PermissionDialog newInstance(String permission, String str, PermissionCallback permissionCallback) {
            Intrinsics.checkNotNullParameter(permission, "permission");
            PermissionDialog permissionDialog = new PermissionDialog(permissionCallback);
            Bundle mGuideFragments = new Bundle();
            mGuideFragments.putString("com.iqiyi.fry.main.dialog.PermissionDialog.PERMISSION", permission);
            mGuideFragments.putString("com.iqiyi.fry.main.dialog.PermissionDialog.PERMISSION_DESC", str);
            permissionDialog.setArguments(mGuideFragments);
            return permissionDialog;
        }
    }
}
