// Stand-in for the app's unavailable backend: accounts, SMS codes and analytics events.
package standin;

import standin.Backend.Req;
import standin.Store.User;

import java.util.Map;
import java.util.function.Function;

import static standin.Backend.fail;
import static standin.Backend.obj;
import static standin.Backend.ok;

final class Accounts {
    private Accounts() {}

    static void register(Map<String, Function<Req, Object>> routes, Store s) {
        routes.put("Taoqi/Signin", q -> signin(s, q));
        routes.put("Taoqi/PhoneCode", q -> phoneCode(s, q));
        routes.put("Taoqi/PhoneCodeSignin", q -> phoneCodeSignin(s, q));
        routes.put("Taoqi/Tongji", q -> {
            s.event(q.uid(), q.s("name"));
            return ok("ok");
        });
    }

    /** SigninBean / CodesignBean data of a user. userimage is relative (callers prefix their host). */
    static Map<String, Object> userData(User u) {
        return obj("uid", u.uid, "username", u.username, "_auth", u.auth, "userimage", u.avatar, "phone", u.phone);
    }

    /** A failure of the login family: code -1 and msg, no data (MyEnterActivity reads data unchecked). */
    private static Map<String, Object> refuse(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    /** Taoqi/Signin?phone&password&action — 1 register, 2 log in, 3 set a new password. */
    private static Object signin(Store s, Req q) {
        String phone = q.s("phone").trim(), password = q.s("password");
        if (phone.isEmpty() || password.isEmpty()) return refuse(-1, "手机号和密码不能为空");
        User u = s.userByPhone(phone);
        switch (q.i("action")) {
            case 1:
                if (u != null) return refuse(1, "手机号已注册");
                u = s.register(phone, password);
                return obj("code", 0, "msg", "注册成功", "data", userData(u));
            case 2:
                if (u == null || !u.password.equals(password)) return refuse(-1, "手机号或密码错误");
                return obj("code", 0, "msg", "登录成功", "data", userData(u));
            case 3:
                if (u == null) return refuse(-1, "手机号未注册");
                u.password = password;
                return obj("code", 0, "msg", "密码设置成功", "data", userData(u));
            default:
                return refuse(-1, "未知操作");
        }
    }

    /** Taoqi/PhoneCode?phone — issues a 4-digit code (the app's screens take 4 digits); it is logged, not sent. */
    private static Object phoneCode(Store s, Req q) {
        String phone = q.s("phone").trim();
        if (!phone.matches("\\d{6,15}")) return fail("手机号格式不正确");
        String code = s.issueSms(phone);
        Backend.log("SMS code for " + phone + ": " + code);
        return ok("验证码发送成功");
    }

    /**
     * Taoqi/PhoneCodeSignin?phone&vercode — checks an SMS code. The app uses it only to check the code
     * before it registers (Signin action 1) or sets a new password (action 3), so the rule is:
     * - wrong, missing or expired code: code -1, msg "验证码输入错误", no data;
     * - right code, phone registered: code 0, data = that user (uid, username, _auth, userimage),
     *   firstlogin 0 — a login by code;
     * - right code, phone not registered: code 0, data = {firstlogin: 1} with no uid; no account is
     *   created here (registering is Signin action 1).
     * The code is not used up here (the next step carries no code); it stays valid until a newer code
     * is issued for the phone or it expires.
     */
    private static Object phoneCodeSignin(Store s, Req q) {
        String phone = q.s("phone").trim();
        if (!s.smsValid(phone, q.s("vercode").trim())) return refuse(-1, "验证码输入错误");
        User u = s.userByPhone(phone);
        if (u == null) return obj("code", 0, "msg", "验证成功", "data", obj("firstlogin", 1, "phone", phone));
        Map<String, Object> data = userData(u);
        data.put("firstlogin", 0);
        return obj("code", 0, "msg", "登录成功", "data", data);
    }
}
