/*
 * Supplies the fingerprint library with device and user identifiers: device id, iqid and oaid come
 * from QyContext, user data comes from the passport module, and the server choice is fixed to the
 * default.
 */
package fingerprint.adapter;

import android.content.Context;

import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;

import app.modules.api.passport.PassportApi;

import org.velreren.context.QyContext;
import org.velreren.video.module.v2.ModuleManager;

public class InfoAdapter implements IFingerPrintInfo {
	@Override public String getAuthCookie() {
		// The passport module is looked up again on every call instead of being kept in a field.
		PassportApi api = ModuleManager.getModule(
			"passport",
			PassportApi.class);
		return api.getAreaCode();
	}

	@Override public String getDeviceId(Context context) {
		// Ignores the passed context and reads the id through the application context instead.
		return QyContext.getQiyiId(QyContext.getAppContext());
	}

	@Override public String getIqid(Context context) {
		return QyContext.getIqid(context);
	}

	@Override public String getOaid(Context context) {
		return QyContext.getOaid(context);
	}

	@Override public DfpServerUrlEnum getServerUrl() {
		return DfpServerUrlEnum.DEFAULT;
	}

	@Override public String getUserId() {
		PassportApi api = ModuleManager.getModule("passport", PassportApi.class);
		return api.getUserId();
	}
}
