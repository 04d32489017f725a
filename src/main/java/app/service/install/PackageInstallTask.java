package app.service.install;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.velreren.baselib.vivoinstaller.PackageData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Installs the package described by mJsonText through the connector's service, skipping packages
 * already installed.
 */
public class PackageInstallTask implements Runnable{
    public final ServiceConnector mOwner;
    public final String mJsonText;
    public PackageInstallTask(ServiceConnector owner, String jsonText){
        mOwner = owner;
        mJsonText = jsonText;
    }

    public void run() {
        // With no connected service, run does nothing.
        if (mOwner.mRemoteService != null) {
            PackageData packageData = jsonToPackageData(mJsonText);
            // A JSON parse failure yields null, and nothing is installed.
            if (packageData != null && !isAppInstalled(mOwner.mContext, packageData.packageName)) {
                mOwner.mRemoteService.addPackage(packageData);
                mOwner.mRemoteService.installPackage(packageData);
            }
        }
    }

    /**
     * All eight keys are required. A missing key or a non-numeric value for the int fields throws,
     * and null is returned.
     */
    private PackageData jsonToPackageData(String jsonText){
        try {
            JSONObject obj = new JSONObject(jsonText);

            PackageData data = new PackageData();
            data.downloadUrl = obj.getString("download_url");
            data.iconUrl = obj.getString("icon_url");
            data.titleZh = obj.getString("package_title");
            data.packageName = obj.getString("package_name");
            data.totalSize = obj.getInt("total_size");
            data.id = obj.getInt("package_id");
            data.versionCode = obj.getInt("package_version");
            data.versionName = obj.getString("package_version_name");
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false for a null context or an empty name, which lets run go ahead with the install.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                    installed = true;
                } else {
                    installed = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        return installed;
    }
}
