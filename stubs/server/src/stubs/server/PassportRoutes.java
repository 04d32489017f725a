// Stand-in for the passport (sign-in) server, which is not rebuilt (stubs/server): the SMS-code
// route (check the number, its status, send a code, sign in with the code) and the password route
// for the seed's users, a signed-in user's info, session refresh and sign-out, the password change
// behind an environment check and the verification centre's SMS or e-mail code (a forgotten
// one's too, or after an SMS code's check), and the account's
// devices (its main device is the one it signed in on, as the device_id each request names). Paths and
// parameters as the app's passport requests (com.iqiyi.psdk.base.iface.IPBAPI, com.iqiyi.passportsdk.iface.IPassportApi) send them. A seed
// user has a "phone", "area_code", "password", "sms_code" (the code its "SMS" carries: no SMS
// is sent), "email" and "email_code" (likewise its mail's); the session is the user's "authcookie", which the content routes read. The app sends
// some numbers and passwords encrypted with its public key (LoginStatistics.rsaEncrypt): they are
// compared in that form. A number not in the seed, a wrong code or password, or an unknown cookie
// gets the refusal codes the app's parsers know (P00108, P00117, A00001); an unknown or unverified
// check's token P00223.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class PassportRoutes {
    /** The app's passport public key (modulus, exponent), as LoginStatistics.rsaEncrypt has it. */
    private static final BigInteger N = new BigInteger("8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037");
    private static final BigInteger E = BigInteger.valueOf(65537);
    /** The number the upstream SMS goes to (its content names the check it answers). */
    private static final String UP_SMS_NUMBER = "10690000";

    private final ContentServer s;
    private final Store db;
    /** Numbers a code was sent to since the server started. */
    private final Set<Long> codeSent = new HashSet<>();
    /** The device (device_id) each user last signed in on since the server started. */
    private final Map<Long, String> signedInOn = new HashMap<>();
    /** The environment checks since the server started, by token: user id and state (see check). */
    private final Map<String, long[]> checks = new HashMap<>();
    /** The user whose SMS code each device (device_id) checked last, for a new password. */
    private final Map<String, Long> verifiedOn = new HashMap<>();

    PassportRoutes(ContentServer s) {
        this.s = s;
        this.db = s.store;
    }

    void register() {
        s.on("/apis/user/check_account.action", r -> {
            byPhone(r.get("account"));
            return true;
        });
        s.on("/apis/phone/account_status.action", r -> {
            byPhone(r.get("cellphoneNumber"));
            return new JsonObject();
        });
        s.on("/apis/phone/secure_send_cellphone_authcode.action", r -> {
            codeSent.add(Store.num(byPhone(r.get("cellphoneNumber")), "uid"));
            return new JsonObject();
        });
        s.on("/apis/reglogin/cellphone_authcode_login.action", r -> {
            JsonObject u = byPhone(r.get("cellphoneNumber"));
            if (!codeSent.contains(Store.num(u, "uid")) || !String.valueOf(Store.str(u, "sms_code")).equals(r.get("authCode"))) {
                throw new ContentServer.Failure("P00117", "The code is wrong");
            }
            signedInOn.put(Store.num(u, "uid"), r.get("device_id"));
            JsonObject o = new JsonObject();
            o.addProperty("authcookie", Store.str(u, "authcookie"));
            o.addProperty("isNewUser", false);
            return o;
        });
        s.on("/apis/reglogin/login.action", r -> {
            JsonObject u = byPhone(r.get("email"));
            String pwd = r.get("passwd", "");
            String own = Store.str(u, "password");
            if (own == null || !(own.equals(pwd) || encrypt(own).equals(pwd))) {
                throw new ContentServer.Failure("P00117", "The account or password is wrong");
            }
            signedInOn.put(Store.num(u, "uid"), r.get("device_id"));
            return info(u);
        });
        s.on("/apis/profile/info.action", r -> info(byCookie(r.get("authcookie"))));
        s.on("/apis/reglogin/renew_authcookie.action", r -> Store.str(byCookie(r.get("authcookie")), "authcookie"));
        // The account's main device as MdeviceInfoParser reads it: state 1 when it is the asking
        // device, 2 (with its name) when it is another, 0 when the account has none; no device
        // over the limit and no device lock.
        s.on("/apis/ppdevice/account_device_info.action", r -> {
            String main = signedInOn.get(Store.num(byCookie(r.get("authcookie")), "uid"));
            JsonObject master = new JsonObject();
            int state = main == null ? 0 : main.equals(r.get("device_id")) ? 1 : 2;
            master.addProperty("account_state", state);
            master.addProperty("device_state", state == 1 ? 1 : 0);
            if (state == 2) master.addProperty("device_name", main);
            JsonObject online = new JsonObject();
            online.addProperty("is_over_limit", 0);
            JsonObject trust = new JsonObject();
            trust.addProperty("device_protect_status", 0);
            JsonObject o = new JsonObject();
            o.add("master", master);
            o.add("online", online);
            o.add("trust", trust);
            return o;
        });
        // The environment check before a protected operation (a password change): the account is
        // the signed-in one, else the phone's or e-mail address's; the answer asks for the SMS way
        // (level 2, auth type 1), for an address the e-mail way (auth type 5), under a new token,
        // which the verification centre then carries.
        s.on("/apis/security/check_env.action", r -> {
            boolean mail = r.get("authcookie") == null && r.get("account", "").contains("@");
            JsonObject u = r.get("authcookie") != null ? byCookie(r.get("authcookie")) : byPhone(r.get("account"));
            String token = "env-" + UUID.randomUUID();
            checks.put(token, new long[]{Store.num(u, "uid"), 0});
            JsonObject o = new JsonObject();
            o.addProperty("level", 2);
            o.addProperty("auth_type", mail ? 5 : 1);
            o.addProperty("secure_page", 0);
            o.addProperty("token", token);
            return o;
        });
        s.on("/apis/verifycenter/init.action", r -> {
            String token = r.get("token");
            check(token);
            JsonObject init = new JsonObject();
            init.addProperty("token", token);
            init.addProperty("secondToken", token);
            init.addProperty("serviceNum", UP_SMS_NUMBER);
            init.addProperty("content", upSmsContent(token));
            JsonArray ways = new JsonArray();
            ways.add("sms");
            JsonObject o = new JsonObject();
            o.addProperty("captchaType", "sms");
            o.add("availableCaptchaList", ways);
            o.add("initData", init);
            return o;
        });
        s.on("/apis/verifycenter/send_sms.action", r -> {
            check(r.get("token"))[1] = 1;
            return new JsonObject();
        });
        // The e-mail way: the code (the user's "email_code": no mail is sent) and its check.
        s.on("/apis/verifycenter/send_email.action", r -> {
            check(r.get("token"))[1] = 3;
            return new JsonObject();
        });
        s.on("/apis/verifycenter/verify_email.action", r -> {
            long[] c = check(r.get("token"));
            JsonObject u = db.find("users", "uid", c[0]);
            if (c[1] != 3 || !String.valueOf(Store.str(u, "email_code")).equals(r.get("authCode"))) {
                throw new ContentServer.Failure("P00117", "The code is wrong");
            }
            c[1] = 2;
            return new JsonObject();
        });
        // A password-reset mail to the account with this address (none is sent).
        s.on("/apis/user/send_reset_email.action", r -> {
            byPhone(r.get("email"));
            return new JsonObject();
        });
        s.on("/apis/verifycenter/verify.action", r -> {
            long[] c = check(r.get("token"));
            JsonObject u = db.find("users", "uid", c[0]);
            if (c[1] == 0 || !String.valueOf(Store.str(u, "sms_code")).equals(r.get("authCode"))) {
                throw new ContentServer.Failure("P00117", "The code is wrong");
            }
            c[1] = 2;
            return new JsonObject();
        });
        // The new password (a signed-in change, or a forgotten one) of the account whose check's
        // token (authcode) has been verified; kept in the form the app sends it (encrypted), which
        // its password sign-in then sends alike.
        ContentServer.Route newPassword = r -> {
            long[] c = check(r.get("authcode"));
            if (c[1] != 2) throw new ContentServer.Failure("P00223", "Please verify your phone first");
            checks.remove(r.get("authcode"));
            JsonObject u = db.find("users", "uid", c[0]);
            u.addProperty("password", r.get("passwd"));
            JsonObject o = new JsonObject();
            o.addProperty("authcookie", Store.str(u, "authcookie"));
            return o;
        };
        s.on("/apis/user/chpasswd.action", newPassword);
        s.on("/apis/user/findpasswd.action", newPassword);
        // An SMS code checked before an operation (a forgotten password's new one): the number's
        // code, which lets this device (device_id) then save that account's password once.
        s.on("/apis/phone/new_verify_cellphone_authcode.action", r -> {
            JsonObject u = byPhone(r.get("cellphoneNumber"));
            if (!codeSent.contains(Store.num(u, "uid")) || !String.valueOf(Store.str(u, "sms_code")).equals(r.get("authCode"))) {
                throw new ContentServer.Failure("P00117", "The code is wrong");
            }
            verifiedOn.put(r.get("device_id"), Store.num(u, "uid"));
            JsonObject o = new JsonObject();
            o.addProperty("token", "sms-" + UUID.randomUUID());
            return o;
        });
        // A new password for the signed-in account, else for the one whose code this device checked.
        s.on("/apis/user/save_pwd.action", r -> {
            Long uid = r.get("authcookie") == null ? verifiedOn.remove(r.get("device_id")) : null;
            JsonObject u = uid != null ? db.find("users", "uid", uid) : byCookie(r.get("authcookie"));
            u.addProperty("password", r.get("passwd"));
            JsonObject o = new JsonObject();
            o.addProperty("authcookie", Store.str(u, "authcookie"));
            return o;
        });
        // The upstream SMS a user sends to confirm the phone: the number, the content to send and
        // its token; no SMS reaches this machine, so the check answers that it has not arrived.
        s.on("/apis/phone/get_up_biz_info.action", r -> {
            JsonObject u = byPhone(r.get("cellphoneNumber"));
            String token = "up-" + UUID.randomUUID();
            checks.put(token, new long[]{Store.num(u, "uid"), 0});
            JsonObject o = new JsonObject();
            o.addProperty("serviceNum", UP_SMS_NUMBER);
            o.addProperty("content", upSmsContent(token));
            o.addProperty("upToken", token);
            return o;
        });
        s.on("/apis/phone/check_up_biz_info.action", r -> {
            check(r.get("upToken"));
            throw new ContentServer.Failure("P00180", "The SMS has not arrived yet");
        });
        s.on("/apis/user/logout.action", r -> {
            byCookie(r.get("authcookie"));
            return new JsonObject();
        });
    }

    /** The seed user with this number (plain or encrypted) or e-mail address; else the "not registered" refusal. */
    private JsonObject byPhone(String number) {
        if (number != null) {
            for (JsonObject u : db.all("users")) {
                String phone = Store.str(u, "phone");
                if (phone != null && (phone.equals(number) || encrypt(phone).equals(number))) return u;
                if (number.equals(Store.str(u, "email"))) return u;
            }
        }
        throw new ContentServer.Failure("P00108", "This number has no account");
    }

    private static String upSmsContent(String token) {
        return "YZ" + Integer.toHexString(token.hashCode() & 0xfffff).toUpperCase();
    }

    /** The check of this token: its user and its state (0 new, 1 SMS code sent, 3 e-mail code sent, 2 verified). */
    private long[] check(String token) {
        long[] c = token == null ? null : checks.get(token);
        if (c == null) throw new ContentServer.Failure("P00223", "The verification has expired, please start again");
        return c;
    }

    private JsonObject byCookie(String cookie) {
        JsonObject u = cookie == null ? null : db.find("users", "authcookie", cookie);
        if (u == null) throw new ContentServer.Failure("A00001", "Please sign in again");
        return u;
    }

    /** The signed-in answer the app's LoginResponseParser reads. */
    private static JsonObject info(JsonObject u) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(Store.num(u, "uid")));
        for (String key : new String[]{"phone", "area_code", "nickname", "icon", "birthday", "self_intro", "province", "city"}) {
            if (Store.str(u, key) != null) user.addProperty(key, Store.str(u, key));
        }
        user.addProperty("gender", String.valueOf(Store.num(u, "gender")));
        JsonObject o = new JsonObject();
        o.addProperty("authcookie", Store.str(u, "authcookie"));
        o.add("userinfo", user);
        o.add("vip_list", new JsonArray());
        return o;
    }

    /** Raw RSA with the app's public key, Base64 as the app sends it. */
    static String encrypt(String text) {
        byte[] out = new BigInteger(1, text.getBytes(StandardCharsets.UTF_8)).modPow(E, N).toByteArray();
        int size = (N.bitLength() + 7) / 8;
        byte[] fixed = new byte[size];
        int from = Math.max(0, out.length - size);
        System.arraycopy(out, from, fixed, size - (out.length - from), out.length - from);
        return Base64.getEncoder().encodeToString(fixed);
    }
}
