package app.login.page;

/**
 * Page identifiers for the login and account screens. Moving or inserting a constant changes
 * ordinal() and compareTo order for every later constant, so anything that stores or compares
 * ordinals would shift.
 */
public enum LoginPageType {
    LOGIN_PHONE,//手机登录
    LOGIN_SMS,//短信登录
    LOGIN_MAIL,//邮箱登录
    LOGIN_REPWD,
    LOGIN_RESMS,
    LOGIN_RESNS,
    LOGIN_QR_CODE,//二维码登录
    LOGIN_MOBILE,

    VERIFY_QR_CODE,//二维码验证
    VERIFY_SMS_CODE,//验证码
    VERIFY_SMS_CODE2,
    VERIFY_UP_SMS,
    VERIFY_DEVICE,//新设备验证
    VERIFY_DEVICE_H5,//新设备验证

    UNDERLOGIN,
    SNSBIND,//网络平台绑定
    SNSLOGIN,//社交网络登录
    SNSBINDLIST,//社交平台绑定列表

    REGISTER,//注册
    BIND_PHONE_NUMBER,//手机绑定

    PRIMARYDEVICE,
    PHONENUMBER,

    EDIT_PERSONAL_INFO,//个人信息编辑
    SETTING_PWD,//设置密码

    BAIDU_LOGIN,//百度外登

    BIND_PHONE_H5,
    CHANGE_PHONE,
    ACCOUNT_PROTECT,
    ONLINE_DEVICE,
    ONLINE_DETAIL,
    MODIFY_PWD_ENTRANCE,
    MODIFY_PWD_PHONE,
    MODIFY_PWD_EMAIL,
    MODIFY_PWD_SENT,
    VERIFY_EMAIL_CODE,//邮箱验证码
    MODIFY_PWD_APPLY,

    VERIFICATION_PHONE_ENTRANCE,
    VERIFICATION_PHONE_SETPWD,
    TRUST_DEVICE,
    VERIFY_PHONE_NUM,
    INSPECT_SAFE_PAGE,//检查页面

    EDIT_NICKNAME_INFO_PAGE,//昵称
    EDIT_SELFINTRO_PAGE,//简介
    YOUTH_APPEAL_PAGE,//青少年申诉页面
    YOUTH_VERIFY_PAGE,
    SECURITY_CENTER,//安全中心

    //二次登录验证
    LOGIN_SECOND_VERIFY,

    CHANGE_BIND_PHONE_PAGE

}
