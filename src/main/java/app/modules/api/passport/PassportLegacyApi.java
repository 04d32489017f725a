/*
 * Declares an older passport contract whose calls come in families: parameterless
 * "...AsyncDefault" forms, "...ByNameAsync" forms keyed by a name string, Bundle and
 * PassportExBean variants, and plain boolean state queries. Results arrive through typed Callback
 * instances, with Void where there is no payload. None of the methods is deprecated or returns an
 * object.
 */
package app.modules.api.passport;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public interface PassportLegacyApi {
    void reset();

    void checkAsyncDefault(Callback<String> callback);

    void requestByCodeAsync(int requestCode, Callback<String> callback);

    void queryAsyncDefault(Callback<String> callback);

    void enableAsyncDefault(Callback<String> callback);

    boolean isKeyValid();

    void checkByNameAsync(String name, Callback<String> callback);

    boolean isQuiet();

    /**
     * The only method pairing a Context with an int request code; requestByCodeAsync takes the
     * code alone.
     */
    void requestWithContextCode(Context context, int requestCode, Callback<String> callback);

    void flushByNameAsync(String name, Callback<Void> callback);

    void loginWithBundleAsync(Bundle bundle, Callback<PassportExBean> callback);

    void queryByNameAsync(String name, Callback<String> callback);

    void loadJsonAsync(Callback<JSONObject> callback);

    void enableByNameAsync(String name, Callback<Void> callback);

    void registerWithBundleAsync(Bundle bundle, Callback<PassportExBean> callback);

    void handleExBeanAsync(PassportExBean bean, Callback<String> callback);

    void refreshAsyncDefault(Callback<String> callback);

    boolean isAgreed();

    boolean isDirty();

    void deleteByNameAsync(String name, Callback<Void> callback);

    void loadByNameAsync(String name, Callback<PassportExBean> callback);

    /**
     * Six positional Strings with the same signature as submitSixFieldsAlt, so argument order is
     * the only thing keeping the fields apart.
     */
    void submitSixFields(String first, String second, String third, String fourth, String fifth, String sixth, Callback<String> callback);

    void deleteAsyncDefault(Callback<String> callback);

    boolean isOpened();

    void getByNameAsync(String name, Callback<String> callback);

    void loadAsyncDefault(Callback<String> callback);

    void updateExBeanAsync(PassportExBean bean, Callback<Void> callback);

    void bindAsyncDefault(Callback<Integer> callback);

    void getAsyncDefault(Callback<String> callback);

    void flushAsyncDefault(Callback<String> callback);

    boolean isFlushed();

    void submitSixFieldsAlt(String first, String second, String third, String fourth, String fifth, String sixth, Callback<String> callback);

    boolean isSetForKey(String key);
}
