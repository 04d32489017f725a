/*
 * On success it finishes the fragment's host activity and records "wd_settings" and
 * "settings_logout" as origin on the shared UserSession instance. It then sends a PassportExBean
 * obtained with 201 through the ICommunication it was given.
 */
package app.account.safety;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;

import app.passport.login2.UserSession;

public class LogoutCallback extends Callback<Object> {
    public final PhoneSecurityFragment owner;
    public final ICommunication communication;

    public LogoutCallback(PhoneSecurityFragment fragment, ICommunication iCommunication) {
        super();
        this.owner = fragment;
        this.communication = iCommunication;
    }

    @Override
    public void onSuccess(Object data) {
        this.owner.activity.finish();
        // The session fields are written before the module message is sent, so anything handling
        // that message already sees them.
        UserSession.InstanceHolder.instance.fromPage = "wd_settings";
        UserSession.InstanceHolder.instance.fromAction = "settings_logout";
        this.communication.sendDataToModule(PassportExBean.obtain(201));
    }
}
