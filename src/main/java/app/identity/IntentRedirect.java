/*
 * Reads a redirect target called "to", first from the query of the intent's data URI and then from
 * a string extra. It returns "" for a null intent or when neither source holds a non-empty value.
 */
package app.identity;

import android.content.Intent;
import android.net.Uri;

import core.util.StringUtils;
import fingerprint.core.FingerPrintUtils;

public class IntentRedirect {


    public static String getRedirectTarget(final Intent intent) {
        String redirect = "";
        if (intent != null) {
            try {
                final Uri uri = intent.getData();
                if (uri != null) {
                    redirect = uri.getQueryParameter("to");
                }
                if (!StringUtils.isEmpty(redirect)) {
                    return redirect;
                }
            } catch (Exception e) {
                FingerPrintUtils.logException(e);
            }
            // An exception from the URI lookup is logged and does not stop this second lookup.
            try {
                redirect = intent.getStringExtra("to");
                if (!StringUtils.isEmpty(redirect)){
                    return redirect;
                }
            }catch (Exception e){
                FingerPrintUtils.logException(e);
            }
        }

        return "";
    }
}
