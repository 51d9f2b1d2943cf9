package com.nordavex.toys.ui;

import static com.nordavex.toys.TestBackend.next;
import static com.nordavex.toys.TestBackend.open;
import static com.nordavex.toys.TestBackend.started;
import static com.nordavex.toys.TestBackend.type;
import static com.nordavex.toys.TestBackend.waitFor;
import static com.nordavex.toys.ui.CommentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.nordavex.toys.R;
import com.nordavex.toys.TestBackend;
import com.nordavex.toys.api.TotalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.Backend;
import standin.Store;

/**
 * 设置 and the screens its rows open. The seed has a user for them: 7 (13800000007, password 123456),
 * and two accounts the login screen can't log in, made through another app's sign-in: 5 (no phone, no
 * password) and 6 (a phone, no password).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void settle() {
        TestBackend.settle();
    }

    /** Logs in through the login screen, which opens 我的; its settings icon opens 设置. */
    private static MySettingActivity logIn(String phone, String password) throws Exception {
        MyEnterActivity enter = Robolectric.buildActivity(MyEnterActivity.class).setup().get();
        type(enter, R.id.et_phone, phone);
        type(enter, R.id.et_pass, password);
        enter.findViewById(R.id.btn_enter).performClick();
        Intent main = started(enter);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return settings(main);
    }

    /** An account with no password is logged in as the login screen leaves a session: its uid stored. */
    private static MySettingActivity session(String uid) throws Exception {
        TotalApi.setuid(RuntimeEnvironment.getApplication(), uid);
        return settings(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("userloginflag", 3));
    }

    /** MainActivity opened on 我的, and its settings icon tapped. */
    private static MySettingActivity settings(Intent main) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        return open(activity, R.id.iv_shezhi);
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    private static void result(Activity to, Activity from) {
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        MySettingActivity settings = logIn("13800000007", "123456");
        int[] rows = {R.id.tv_set_head, R.id.tv_set_account, R.id.tv_set_custom, R.id.tv_set_comment,
                R.id.tv_set_notice, R.id.tv_set_privacy, R.id.tv_set_currency, R.id.tv_set_help};
        Class<?>[] screens = {MyHeadActivity.class, MyAccountsecurityActivity.class, CustomizedActivity.class,
                MyCommentActivity.class, MyNoticeActivity.class, MyPrivacyActivity.class, MyCurrencyActivity.class,
                MySetupHelpActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Activity screen = open(settings, rows[i]);
            assertEquals(screens[i], screen.getClass());
        }
    }

    /** The new nickname and signature show in 编辑资料, are stored, and show when it opens again. */
    @Test
    public void editNicknameAndSignature() throws Exception {
        MySettingActivity settings = logIn("13800000007", "123456");
        MyHeadActivity head = open(settings, R.id.tv_set_head);
        waitFor(() -> text(head, R.id.tv_nicheng).equals(backend.store().user(7).username));

        MyModifynicknameActivity nickname = open(head, R.id.ll_nicheng);
        type(nickname, R.id.ed_name, "拼装大师");
        nickname.findViewById(R.id.tv_right_title).performClick();
        result(head, nickname);
        assertEquals("拼装大师", text(head, R.id.tv_nicheng));

        MyAutographActivity autograph = open(head, R.id.ll_qianming);
        type(autograph, R.id.ed_content, "周末一起拼");
        autograph.findViewById(R.id.btn_submit).performClick();
        result(head, autograph);
        waitFor(() -> text(head, R.id.tv_qianming).equals("周末一起拼"));

        assertEquals("拼装大师", backend.store().user(7).username);
        assertEquals("周末一起拼", backend.store().user(7).autograph);
        assertFalse(backend.heardInClear("Taoqi/Nickname"));
        MyHeadActivity again = open(settings, R.id.tv_set_head);
        waitFor(() -> text(again, R.id.tv_nicheng).equals("拼装大师") && text(again, R.id.tv_qianming).equals("周末一起拼"));
    }

    /** An account without a phone binds one: a wrong code is refused, the code the backend issued binds it. */
    @Test
    public void bindPhoneWithIssuedCode() throws Exception {
        MyAccountsecurityActivity account = open(session("5"), R.id.tv_set_account);
        waitFor(() -> text(account, R.id.tv_shouji).equals("未绑定"));
        MyPhonebindingActivity binding = open(account, R.id.lin_shouji);
        type(binding, R.id.et_phone, "13600000005");
        binding.findViewById(R.id.tv_code).performClick();
        waitFor(() -> "验证码发送成功".equals(toast()));

        type(binding, R.id.et_code, "0");
        binding.findViewById(R.id.btn_enter).performClick();
        waitFor(() -> "验证码输入错误".equals(toast()));
        type(binding, R.id.et_code, backend.store().smsCode("13600000005"));
        binding.findViewById(R.id.btn_enter).performClick();
        waitFor(binding::isFinishing);
        assertEquals("手机号绑定成功", toast());
        assertEquals("13600000005", backend.store().user(5).phone);
    }

    /** An account with a phone and no password sets one, changes it, and logs in with the new one. */
    @Test
    public void setThenChangePasswordThenLogIn() throws Exception {
        MyAccountsecurityActivity account = open(session("6"), R.id.tv_set_account);
        waitFor(() -> text(account, R.id.tv_mima).equals("未绑定"));
        MyPsdbindingActivity set = open(account, R.id.lin_mima);
        type(set, R.id.et_psd, "abc123");
        type(set, R.id.et_xinpsd, "abc123");
        set.findViewById(R.id.btn_complete).performClick();

        MyAccountsecurityActivity again = next(set);
        waitFor(() -> text(again, R.id.tv_mima).equals("已绑定"));
        MyPsdModifyActivity change = open(again, R.id.lin_mima);
        type(change, R.id.et_yuanpsd, "abc123");
        type(change, R.id.et_psd, "xyz789");
        type(change, R.id.et_xinpsd, "xyz789");
        change.findViewById(R.id.btn_complete).performClick();
        assertEquals(MyAccountsecurityActivity.class.getName(), started(change).getComponent().getClassName());
        assertEquals("xyz789", backend.store().user(6).password);
        assertFalse(backend.heardInClear("Taoqi/PasswordBinding"));
        assertFalse(backend.heardInClear("Taoqi/PasswordModify"));

        MySettingActivity settings = logIn("13800000006", "xyz789");
        assertEquals("6", TotalApi.getuid(settings));
    }

    /** A wrong old password changes nothing and says so; two different new passwords are refused on the spot. */
    @Test
    public void passwordChangeChecks() throws Exception {
        MyAccountsecurityActivity account = open(logIn("13800000004", "123456"), R.id.tv_set_account);
        waitFor(() -> text(account, R.id.tv_mima).equals("已绑定"));
        MyPsdModifyActivity change = open(account, R.id.lin_mima);
        type(change, R.id.et_yuanpsd, "654321");
        type(change, R.id.et_psd, "abc123");
        type(change, R.id.et_xinpsd, "abc124");
        change.findViewById(R.id.btn_complete).performClick();
        assertEquals("输入密码不一致", toast());

        type(change, R.id.et_xinpsd, "abc123");
        change.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> "密码修改失败".equals(toast()));
        assertEquals(null, shadowOf(change).getNextStartedActivity());
        assertEquals("123456", backend.store().user(4).password);
    }

    /** Without QQ on the phone binding is refused; with it the sign-in stand-in authorises and QQ is bound. */
    @Test
    public void bindQqThroughSignInStandIn() throws Exception {
        MyAccountsecurityActivity account = open(logIn("13800000007", "123456"), R.id.tv_set_account);
        waitFor(() -> text(account, R.id.tv_qq).equals("未绑定"));
        account.findViewById(R.id.lin_qq).performClick();
        assertEquals("检测到您未安装或登录QQ！", toast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(account.getPackageManager()).installPackage(qq);
        MyAccountsecurityActivity again = open(account, R.id.lin_qq);
        assertEquals("QQ绑定成功", toast());
        waitFor(() -> text(again, R.id.tv_qq).equals("已绑定"));
        assertTrue(backend.store().profile(7).accounts.containsKey("qq"));
    }

    /** Nothing picked shows its message; two picked interests are stored and 首页 opens. */
    @Test
    public void pickTwoInterests() throws Exception {
        CustomizedActivity custom = open(logIn("13800000007", "123456"), R.id.tv_set_custom);
        GridView grid = custom.findViewById(R.id.grid_view1);
        waitFor(() -> grid.getChildCount() > 2);
        custom.findViewById(R.id.btn_dingzhi).performClick();
        assertEquals("最少选择一个哦", toast());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        custom.findViewById(R.id.btn_dingzhi).performClick();
        Intent main = started(custom);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("userloginflag", 0));
        assertEquals(List.of(1, 3), backend.store().interests(MyApplication.token));
    }

    /** 反选 after one pick submits every other interest. */
    @Test
    public void invertPicksTheOthers() throws Exception {
        CustomizedActivity custom = open(logIn("13800000007", "123456"), R.id.tv_set_custom);
        GridView grid = custom.findViewById(R.id.grid_view1);
        waitFor(() -> grid.getChildCount() > 2);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        custom.findViewById(R.id.bt_cancelselectall).performClick();
        custom.findViewById(R.id.btn_dingzhi).performClick();
        started(custom);
        assertEquals(List.of(2, 3, 4, 5, 6, 7, 8, 9), backend.store().interests(MyApplication.token));
    }

    /** A notice switch and a privacy switch, loaded on, turned off: the backend keeps them off. */
    @Test
    public void noticeAndPrivacySwitches() throws Exception {
        MySettingActivity settings = logIn("13800000007", "123456");
        MyNoticeActivity notice = open(settings, R.id.tv_set_notice);
        ImageView comment = notice.findViewById(R.id.iv_ping);
        waitFor(() -> "select".equals(comment.getTag()));
        comment.performClick();
        waitFor(() -> backend.store().profile(7).notices.get("comment") == 0);

        MyPrivacyActivity privacy = open(settings, R.id.tv_set_privacy);
        ImageView recommend = privacy.findViewById(R.id.iv_tuijian);
        waitFor(() -> "select".equals(recommend.getTag()));
        recommend.performClick();
        waitFor(() -> backend.store().profile(7).privacy.get("recommend") == 0);
    }

    /** 通用设置's switch is kept on the device, on and off again. */
    @Test
    public void generalSwitch() throws Exception {
        MyCurrencyActivity general = open(logIn("13800000007", "123456"), R.id.tv_set_currency);
        general.findViewById(R.id.iv_zidong).performClick();
        assertEquals("1", TotalApi.getwifi(general));
        general.findViewById(R.id.iv_zidong).performClick();
        assertEquals("0", TotalApi.getwifi(general));
    }

    /** An empty title is refused on the spot; a whole feedback is stored with each field in its place. */
    @Test
    public void sendFeedback() throws Exception {
        MySetupHelpActivity help = open(logIn("13800000007", "123456"), R.id.tv_set_help);
        help.findViewById(R.id.btn_submit).performClick();
        assertEquals("发布的标题不能为空", toast());

        type(help, R.id.ed_title, "建议");
        type(help, R.id.ed_content, "希望能按类别筛选");
        type(help, R.id.ed_phone, "13800000007");
        help.findViewById(R.id.btn_submit).performClick();
        waitFor(help::isFinishing);
        assertEquals("提交成功", toast());
        List<Store.Feedback> all = backend.store().feedback();
        Store.Feedback last = all.get(all.size() - 1);
        assertEquals(List.of("建议", "希望能按类别筛选", "13800000007"), List.of(last.title(), last.contents(), last.phone()));
    }

    /** A comment made earlier is listed in 我的评论; a reply to it is stored under it. */
    @Test
    public void myCommentsAndReply() throws Exception {
        TestBackend.get("Taoqi/Comment?uid=7&tid=112&type=1&content=" + URLEncoder.encode("仓鼠跑得真快", StandardCharsets.UTF_8));
        MyCommentActivity comments = open(logIn("13800000007", "123456"), R.id.tv_set_comment);
        ListView list = comments.findViewById(R.id.lvcomment);
        waitFor(() -> list.getChildCount() > 1 && text(comments, R.id.tv_content).equals("仓鼠跑得真快"));
        View row = list.getChildAt(0);

        row.findViewById(R.id.iv_huifu).performClick();
        CommentActivityTest.send("它叫团团");
        waitFor(() -> "回复成功".equals(toast()));
        List<Store.Reply> replies = backend.store().comments(112).get(0).replies;
        assertEquals("它叫团团", replies.get(replies.size() - 1).content);
        assertEquals(7, replies.get(replies.size() - 1).uid);
    }

    /** A comment of mine in 我的评论, liked and then unliked: the second tap takes the like back. */
    @Test
    public void likeThenUnlikeMyComment() throws Exception {
        String made = TestBackend.get("Taoqi/Comment?uid=7&tid=111&type=1&content=" + URLEncoder.encode("再拼一个", StandardCharsets.UTF_8));
        int cid = JsonParser.parseString(made).getAsJsonObject().getAsJsonObject("data").get("cid").getAsInt();
        MyCommentActivity comments = open(logIn("13800000007", "123456"), R.id.tv_set_comment);
        ListView list = comments.findViewById(R.id.lvcomment);
        waitFor(() -> list.getChildCount() > 1 && text(comments, R.id.tv_content).equals("再拼一个")
                && text(comments, R.id.tv_zan).equals("0"));
        View like = list.getChildAt(0).findViewById(R.id.iv_zan);
        like.performClick();
        waitFor(() -> likeState(cid) == 1);
        like.performClick();
        waitFor(() -> likeState(cid) == 0);
    }

    /** Whether user 7 likes comment cid, as the backend keeps it. */
    private static int likeState(int cid) {
        try {
            return JsonParser.parseString(TestBackend.get("Taoqi/CommentFabulous?uid=7&cid=" + cid)).getAsJsonObject()
                    .getAsJsonObject("data").get("state").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
