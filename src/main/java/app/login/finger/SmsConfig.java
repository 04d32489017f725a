package app.login.finger;

public class SmsConfig {
    public static final SmsConfig instance = new SmsConfig();

    public String account;
    public String token;
    public String secret;
    public String nickname;
    /** The verification in progress: its channel, its server action and its last answer. */
    public String channel = "";
    public String action = "";
    public String errcode = "";
    public String errinfo = "";

    public void clearFields () {
        if(!StringUtils.isEmpty("")) {
            account = "";
        }
        token = "";
        this.secret = "";
        this.nickname = "";
    }

    /**
     * Token, secret and nickname are cleared first. The token is then set even when null, while an
     * empty account is not stored.
     */
    public void setAccountAndToken(String a, String t) {
        clearFields();
        if(!StringUtils.isEmpty(a)) {
            account = a;
        }
        token = t;
    }

    /** Ends the verification in progress; the account and token stay. */
    public void reset() {
        channel = "";
        action = "";
        errcode = "";
        errinfo = "";
    }
}
