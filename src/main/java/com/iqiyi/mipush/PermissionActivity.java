/*
 * Shows the runtime permission prompt for the names passed in the "permissions" extra and, once at
 * least one is granted, calls MiPushManager.start if MI_PUSH is among the types from
 * TabListenerFactory.getPushTypes. onCreate either requests the missing permissions or, when all
 * are already held, calls the result handler itself, so both routes end in the same code and the
 * activity closes. Below API level M, or without the extra, it closes at once.
 */
package com.iqiyi.mipush;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.iqiyi.pushservice.PushType;

import java.util.List;

import app.tab.listener.TabListenerFactory;
import push.mipush.MiPushManager;

public class PermissionActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissionList = getIntent().getStringArrayExtra("permissions");
            if (permissionList != null) {
                boolean needRequestPermission = false;
                // Stops at the first permission not yet held, since one is enough to need the
                // prompt.
                for (int i = 0; i < permissionList.length; i++) {
                    if (checkSelfPermission(permissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                        needRequestPermission = true;
                        break;
                    }
                }
                if (!needRequestPermission) {
                    // Passes a granted result so the shared handler starts push and finishes; a
                    // single GRANTED entry is enough because the handler needs only one.
                    onRequestPermissionsResult(1, permissionList,
                            new int[]{PackageManager.PERMISSION_GRANTED});
                    return;
                }
                requestPermissions(permissionList, 1);
                return;
            }
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode){
            case 1:
                if(grantResults == null){
                    finish();
                    return;
                }
                boolean permissionGranted = false;
                // Any granted entry counts: for A and B with A allowed and B denied, results
                // {GRANTED, DENIED} still start push.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = true;
                    }
                }
                if(permissionGranted){
                    Log.w("PermissionActivity","Permissions granted:"+permissionGranted);
                    List<PushType> targetTypes = TabListenerFactory.getPushTypes(PermissionActivity.this);
                    if (targetTypes != null && !targetTypes.isEmpty()) {
                        for (PushType type : targetTypes) {
                            if (type.value() == PushType.MI_PUSH.value()) {
                                MiPushManager.start(PermissionActivity.this);
                            }
                        }
                    }
                }
                finish();
                break;
            // Other request codes leave the activity open.
            default:
        }
    }
}
