/*
 * Declares the device-management endpoints as a service interface: each method pairs an endpoint
 * string with a parameter key for every argument. PassportApi.getService(IMdeviceApi.class) turns
 * a call into a PassportRequest, which MdeviceApiNew then fills with a callback, and with a parser
 * when the result is a model type, before submitting it. Every method takes the session cookie
 * under the "authcookie" key. Methods typed with JSONObject hand back the raw response, so the
 * caller reads its code and data fields itself.
 */
package com.iqiyi.passportsdk.mdevice;

import androidx.annotation.Keep;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import org.json.JSONObject;

import app.passport.annotation.MethodOrderTag;
import app.passport.annotation.MethodStringTag;
import app.passport.annotation.ParamStringTag;
import app.passport.bridge.http.request.PassportRequest;

@Keep
public interface IMdeviceApi {

    /**
     * Typed result: MdeviceApiNew.getMdeviceInfo sets MdeviceInfoParser on this request to build
     * the MdeviceInfoNew model.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/ppdevice/account_device_info.action")
    PassportRequest<MdeviceInfoNew> getMdeviceInfoNew(@ParamStringTag("authcookie") String authCookie);

    /**
     * Raw JSON result; MdeviceApiNew.openDeviceProtect branches on its code field (A00000, P00920
     * or anything else).
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/ppdevice/open_device_protect.action")
    PassportRequest<JSONObject> openDeviceProtect(@ParamStringTag("authcookie") String authCookie);

    /**
     * Sits under the user path, while openDeviceProtect sits under the ppdevice path.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/user/close_device_protect.action")
    PassportRequest<JSONObject> closeDeviceProtectNew(@ParamStringTag("authcookie") String authCookie);

    /**
     * MdeviceApiNew.getDeviceProtectStatus reads data.status from this response only when code is
     * A00000.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/user/device_protect_status.action")
    PassportRequest<JSONObject> getDeviceProtectStatus(@ParamStringTag("authcookie") String authCookie);

    /**
     * Typed result like getOnlineDetail and getOnlineDevice; the caller must set
     * OnlineDeviceInfoParser to get the model.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/user/list_trust_device.action")
    PassportRequest<OnlineDeviceInfoNew> getTrustDeviceNew(@ParamStringTag("authcookie") String authCookie);

    /**
     * MdeviceApiNew.deleteDevice sends serviceId 1 and requestType 29
     * (SMS_REQUEST_TYPE_DELETE_TRUST), the target device under del_qyid, and a phone number that
     * is already RSA-encrypted.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/user/del_trust_device.action")
    PassportRequest<JSONObject> deleteDeviceNew(@ParamStringTag("serviceId") int serviceId,
                                                @ParamStringTag("requestType") int requestType,
                                                @ParamStringTag("authcookie") String authCookie,
                                                @ParamStringTag("del_qyid") String qyId,
                                                @ParamStringTag("area_code") String areaCode,
                                                @ParamStringTag("cellphoneNumber") String phoneNumber,
                                                @ParamStringTag("authCode") String authCode);

    /**
     * Same shape as deleteDeviceNew plus the device type, sent as an int under kick_agenttype;
     * MdeviceApiNew.kickDevice uses requestType 28 (SMS_REQUEST_TYPE_KICK).
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/user/kick_device.action")
    PassportRequest<JSONObject> kickDevice(@ParamStringTag("serviceId") int serviceId,
                                           @ParamStringTag("requestType") int requestType,
                                           @ParamStringTag("authcookie") String authCookie,
                                           @ParamStringTag("kick_qyid") String qyId,
                                           @ParamStringTag("kick_agenttype") int agentType,
                                           @ParamStringTag("area_code") String areaCode,
                                           @ParamStringTag("cellphoneNumber") String phoneNumber,
                                           @ParamStringTag("authCode") String authCode);

    /**
     * Raw JSON result; no parser is set by MdeviceApiNew.getOnlineTrust.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/ppdevice/get_online_for_trust.action")
    PassportRequest<JSONObject> getOnlineTrust(@ParamStringTag("authcookie") String authCookie);

    /**
     * show_playing_device is an int flag; MdeviceApiNew.getOnlineDeviceDetail sends 1.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/ppdevice/get_online_detail.action")
    PassportRequest<OnlineDeviceInfoNew> getOnlineDetail(@ParamStringTag("authcookie") String authCookie,
                                                         @ParamStringTag("q_qyid") String q_qyid,
                                                         @ParamStringTag("show_playing_device") int show_playing_device);

    /**
     * Takes the device id under add_qyid, the same key addTrustDevice uses.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/ppdevice/init_trust_device.action")
    PassportRequest<JSONObject> initTrustDevice(@ParamStringTag("authcookie") String authCookie,
                                                @ParamStringTag("add_qyid") String qyId);

    /**
     * Here the device type is a String under add_agenttype, whereas kickDevice sends it as an int.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/ppdevice/add_trust_device.action")
    PassportRequest<JSONObject> addTrustDevice(@ParamStringTag("authcookie") String authCookie,
                                               @ParamStringTag("add_qyid") String qyId,
                                               @ParamStringTag("add_agenttype") String addAgentType);

    /**
     * requestType carries the step number the caller passes to MdeviceApiNew.setMdevice, and
     * serviceId is sent as 1; the argument order is cookie, requestType, serviceId, area_code,
     * authCode, cellphoneNumber.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/ppdevice/set_mdevice.action")
    PassportRequest<JSONObject> setMdeviceNew(@ParamStringTag("authcookie") String authCookie,
                                           @ParamStringTag("requestType") int requestType,
                                           @ParamStringTag("serviceId") int serviceId,
                                           @ParamStringTag("area_code") String areaCode,
                                           @ParamStringTag("authCode") String authCode,
                                           @ParamStringTag("cellphoneNumber") String phoneNumber);

    /**
     * Same parameter list and order as setMdeviceNew, against the unbind endpoint.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/ppdevice/unbind_mdevice.action")
    PassportRequest<JSONObject> unbindMdeviceNew(@ParamStringTag("authcookie") String authCookie,
                                              @ParamStringTag("requestType") int requestType,
                                              @ParamStringTag("serviceId") int serviceId,
                                              @ParamStringTag("area_code") String areaCode,
                                              @ParamStringTag("authCode") String authCode,
                                              @ParamStringTag("cellphoneNumber") String phoneNumber);

    /**
     * Typed result parsed by OnlineDeviceInfoParser in MdeviceApiNew.getOnlineDevice.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/ppdevice/get_online_device.action")
    PassportRequest<OnlineDeviceInfoNew> getOnlineDevice(@ParamStringTag("authcookie") String authCookie);

    /**
     * Variant under the user path: authCode comes before area_code here, the reverse of
     * setMdeviceNew, and an extra envinfo string follows, so positional arguments must match this
     * exact order.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/user/set_mdevice.action")
    PassportRequest<JSONObject> setMdevice(@ParamStringTag("authcookie") String authCookie,
                                           @ParamStringTag("requestType") int requestType,
                                           @ParamStringTag("serviceId") int serviceId,
                                           @ParamStringTag("authCode") String authCode,
                                           @ParamStringTag("area_code") String areaCode,
                                           @ParamStringTag("cellphoneNumber") String phoneNumber,
                                           @ParamStringTag("envinfo") String envinfo
    );

    /**
     * Counterpart of getMdeviceInfoNew under the user path, typed with MdeviceInfo instead of
     * MdeviceInfoNew.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/user/account_mdevice_info.action")
    PassportRequest<MdeviceInfo> getMdeviceInfo(@ParamStringTag("authcookie") String authCookie);

    /**
     * serviceId is a String here rather than an int, and the call takes env_token, hiddenPhone and
     * QC005 instead of an SMS code and phone number.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/user/set_master_device.action")
    PassportRequest<JSONObject> setOrChangeMainDevice(@ParamStringTag("env_token") String token,
                                                      @ParamStringTag("hiddenPhone") String hiddenPhone,
                                                      @ParamStringTag("QC005") String QC005,
                                                      @ParamStringTag("authcookie") String authCookie,
                                                      @ParamStringTag("requestType") int requestType,
                                                      @ParamStringTag("serviceId") String serviceId
    );
}
