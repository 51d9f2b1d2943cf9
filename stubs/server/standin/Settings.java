// Stand-in for the app's unavailable backend: the settings screens — account security (phone,
// password, WeChat, QQ and Weibo bindings), profile editing (personal centre, nickname, signature,
// birthday, region, hometown, avatar), interests (私人定制), my comments, notice and privacy
// switches, and feedback.
//
// - A phone counts as bound when the account has one, a password as set when it has one: an account
//   made through another app's sign-in has neither until it binds a phone with the SMS code issued
//   by Taoqi/PhoneCode and sets a password.
// - The interests come with the device token only (the app sends no uid with them): kept by token.
package standin;

import standin.Backend.Req;
import standin.Store.Comment;
import standin.Store.Feedback;
import standin.Store.Profile;
import standin.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import static standin.Backend.fail;
import static standin.Backend.obj;
import static standin.Backend.ok;
import static standin.Backend.page;

final class Settings {
    private Settings() {}

    static void register(Map<String, Function<Req, Object>> routes, Store s) {
        routes.put("Taoqi/AccountSecurity", q -> account(s, q));
        routes.put("Taoqi/PhoneBinding", q -> bindPhone(s, q));
        routes.put("Taoqi/PasswordBinding", q -> setPassword(s, q));
        routes.put("Taoqi/PasswordModify", q -> changePassword(s, q));
        routes.put("Taoqi/WeixinBinding", q -> bindAccount(s, q, "weixin"));
        routes.put("Taoqi/QqBinding", q -> bindAccount(s, q, "qq"));
        routes.put("Taoqi/WeiboBinding", q -> bindAccount(s, q, "weibo"));
        routes.put("Taoqi/PersonalCenter", q -> center(s, q));
        routes.put("Taoqi/Nickname", q -> setField(s, q, "username", (u, v) -> u.username = v));
        routes.put("Taoqi/Autograph", q -> setField(s, q, "autograph", (u, v) -> u.autograph = v));
        routes.put("Taoqi/Birthday", q -> setField(s, q, "birthday", (u, v) -> s.profile(u.uid).birthday = v));
        routes.put("Taoqi/Region", q -> setField(s, q, "region", (u, v) -> s.profile(u.uid).region = v));
        routes.put("Taoqi/Hometown", q -> setField(s, q, "hometown", (u, v) -> s.profile(u.uid).hometown = v));
        routes.put("Taoqi/Myregion", q -> List.copyOf(s.regions));
        routes.put("Taoqi/modifyHeadPortrait", q -> avatar(s, q));
        routes.put("Taoqi/Customizedlist", q -> Feeds.tabs(s.videoTabs));
        routes.put("Taoqi/UpCustom", q -> interests(s, q));
        routes.put("Taoqi/UserCommentlist", q -> myComments(s, q));
        routes.put("Taoqi/NoticeSettings", q -> switches(s, q, true));
        routes.put("Taoqi/PrivacySettings", q -> switches(s, q, false));
        for (String name : List.of("push", "like", "comment", "follow")) {
            routes.put("Taoqi/NoticeSettings" + name, q -> setSwitch(s, q, true, name));
        }
        for (String name : List.of("comment", "recommend")) {
            routes.put("Taoqi/PrivacySettings" + name, q -> setSwitch(s, q, false, name));
        }
        routes.put("Taoqi/Feedback", q -> feedback(s, q));
    }

    /** A refusal the screens show nothing for: code 1 (code -1 means a wrong SMS code there), data.status 0. */
    private static Map<String, Object> refuse(String msg) {
        return obj("code", 1, "msg", msg, "data", obj("status", 0));
    }

    // ------------------------------------------------------------------ account security

    /** Taoqi/AccountSecurity?uid — CountBean: the account and what is bound (1) or not (0). */
    private static Object account(Store s, Req q) {
        User u = s.users.get(q.uid());
        if (u == null) return obj("code", -1, "message", "用户不存在");
        Map<String, String> accounts = s.profile(u.uid).accounts;
        return obj("code", 0, "message", "ok", "data", obj("uid", u.uid, "username", u.username, "phone", u.phone,
                "passwordbind", Works.flag(!u.password.isEmpty()), "phonebind", Works.flag(!u.phone.isEmpty()),
                "weixinbind", Works.flag(accounts.containsKey("weixin")), "qqbind", Works.flag(accounts.containsKey("qq")),
                "weibobind", Works.flag(accounts.containsKey("weibo"))));
    }

    /** Taoqi/PhoneBinding?uid&phone&vercode — binds phone, with the code issued to it, to an account that has none. */
    private static Object bindPhone(Store s, Req q) {
        User u = s.users.get(q.uid());
        String phone = q.s("phone").trim();
        if (!s.smsValid(phone, q.s("vercode").trim())) return fail("验证码输入错误");
        if (u == null) return refuse("用户不存在");
        if (!u.phone.isEmpty()) return refuse("已绑定手机号");
        if (s.userByPhone(phone) != null) return refuse("该手机号已被其他账号使用");
        u.phone = phone;
        s.sms.remove(phone);
        return ok("手机号绑定成功");
    }

    /** Taoqi/PasswordBinding?uid&password — the first password of an account with a phone and no password. */
    private static Object setPassword(Store s, Req q) {
        User u = s.users.get(q.uid());
        if (u == null) return fail("用户不存在");
        if (u.phone.isEmpty()) return fail("请先绑定手机号");
        if (!u.password.isEmpty()) return fail("密码已设置，请修改密码");
        if (q.s("password").isEmpty()) return fail("密码不能为空");
        u.password = q.s("password");
        return ok("密码设置成功");
    }

    /** Taoqi/PasswordModify?uid&primarypassword&password — a new password in place of the right old one. */
    private static Object changePassword(Store s, Req q) {
        User u = s.users.get(q.uid());
        if (u == null) return fail("用户不存在");
        if (u.password.isEmpty() || !u.password.equals(q.s("primarypassword"))) return fail("原密码错误");
        if (q.s("password").isEmpty()) return fail("密码不能为空");
        u.password = q.s("password");
        return ok("密码修改成功");
    }

    /** Taoqi/WeixinBinding?uid&weixin, QqBinding?uid&qq, WeiboBinding?uid&weibo — keeps what the app sends (expires_in). */
    private static Object bindAccount(Store s, Req q, String name) {
        User u = s.users.get(q.uid());
        if (u == null) return fail("用户不存在");
        if (q.s(name).trim().isEmpty()) return fail("授权失败");
        s.profile(u.uid).accounts.put(name, q.s(name).trim());
        return ok("绑定成功");
    }

    // ------------------------------------------------------------------ profile

    /**
     * Taoqi/PersonalCenter?uid — MyBean: the user's profile as 编辑资料 shows it, and the counts of 我的: likes
     * received on the user's works, fans, favourites made, users followed, works, works liked.
     */
    private static Object center(Store s, Req q) {
        User u = s.users.get(q.uid());
        if (u == null) return obj("code", -1, "msg", "用户不存在");
        Profile p = s.profile(u.uid);
        return obj("code", 0, "msg", "ok", "data", obj("uid", u.uid, "uname", u.username, "uimage", Works.avatar(s, u.uid),
                "autograph", u.autograph, "_auth", u.auth, "birthday", p.birthday, "region", p.region,
                "hometown", p.hometown, "fabulousnum", s.likesReceived(u.uid), "fansnum", s.fansOf(u.uid),
                "collectionnum", s.favouritesMade(u.uid), "follownum", s.followingOf(u.uid),
                "worksnum", s.worksOf(u.uid), "likenum", s.likesMade(u.uid)));
    }

    /** Taoqi/Nickname?uid&username, Autograph?uid&autograph, Birthday, Region, Hometown — one profile field; a nickname can't be empty. */
    private static Object setField(Store s, Req q, String name, BiConsumer<User, String> set) {
        User u = s.users.get(q.uid());
        String value = q.s(name).trim();
        if (u == null) return fail("用户不存在");
        if (value.isEmpty() && name.equals("username")) return fail("昵称不能为空");
        set.accept(u, value);
        return ok("修改成功");
    }

    /** Taoqi/modifyHeadPortrait?uid&image — image is a data URI (data:image/jpg;base64,...); it becomes the avatar. */
    private static Object avatar(Store s, Req q) {
        User u = s.users.get(q.uid());
        if (u == null) return fail("用户不存在");
        String path = Publish.storePicture(s, q.s("image"));
        if (path == null) return fail("图片格式不正确");
        u.avatar = path;
        return ok("头像修改成功", "image", u.avatar);
    }

    // ------------------------------------------------------------------ interests, comments, switches, feedback

    /** Taoqi/UpCustom?ids&token — the interests (category ids, comma separated) picked on this device. */
    private static Object interests(Store s, Req q) {
        List<Integer> ids = new ArrayList<>();
        for (String id : q.s("ids").split(",")) {
            if (id.trim().isEmpty()) continue;
            int i = s.videoTabs.stream().filter(t -> String.valueOf(t.id()).equals(id.trim())).mapToInt(t -> t.id())
                    .findFirst().orElse(0);
            if (i == 0) return fail("没有这个分类");
            if (!ids.contains(i)) ids.add(i);
        }
        if (ids.isEmpty()) return fail("最少选择一个");
        s.interests.put(q.s("token"), ids);
        return ok("私人定制成功");
    }

    /** Taoqi/UserCommentlist?uid&p — the comments uid wrote, newest first, with their replies (MyCommentlistBean). */
    private static Object myComments(Store s, Req q) {
        int uid = q.uid();
        List<Comment> mine = s.comments.values().stream().filter(c -> c.uid == uid)
                .sorted(Comparator.comparingLong((Comment c) -> c.dateline).reversed().thenComparing(c -> -c.cid))
                .collect(Collectors.toList());
        return page(mine, q.page(), c -> {
            Map<String, Object> row = Works.commentShape(s, c, uid);
            row.put("uid", c.uid);
            row.put("username", Works.name(s, c.uid));
            row.put("uimage", row.get("comment_image"));
            return row;
        });
    }

    /** Taoqi/NoticeSettings?uid (NoticeSettingsBean) and PrivacySettings?uid (PrivacySettingsBean) — the switches, 1 on. */
    private static Object switches(Store s, Req q, boolean notice) {
        if (!s.users.containsKey(q.uid())) return fail("用户不存在");
        Profile p = s.profile(q.uid());
        return obj("code", 0, "msg", "ok", "data", new LinkedHashMap<>(notice ? p.notices : p.privacy));
    }

    /** Taoqi/NoticeSettings{push,like,comment,follow}?uid&name=0|1 and PrivacySettings{comment,recommend} — one switch. */
    private static Object setSwitch(Store s, Req q, boolean notice, String name) {
        if (!s.users.containsKey(q.uid())) return fail("用户不存在");
        if (!q.s(name).equals("0") && !q.s(name).equals("1")) return fail("开关只能是 0 或 1");
        Profile p = s.profile(q.uid());
        (notice ? p.notices : p.privacy).put(name, q.i(name));
        return ok("设置成功");
    }

    /** Taoqi/Feedback?title&contents&phone — keeps a feedback; title and contents given, phone a mobile number. */
    private static Object feedback(Store s, Req q) {
        String title = q.s("title").trim(), contents = q.s("contents").trim(), phone = q.s("phone").trim();
        if (title.isEmpty() || contents.isEmpty()) return fail("标题和内容不能为空");
        if (!phone.matches("1[3-9]\\d{9}")) return fail("手机号格式不正确");
        s.feedback.add(new Feedback(title, contents, phone, Store.now()));
        return ok("提交成功");
    }
}
