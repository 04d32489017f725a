/*
 * Deprecated listener for activity results and permission results; WebContainerManager keeps one
 * in its resultListener field.
 */
package app.webcontainer.popup;

import android.content.Intent;

@Deprecated
public interface ActivityResultListener {
    void onResult(int requestCode, int resultCode, Intent data);
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
