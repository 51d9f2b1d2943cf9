/*
 * Shows another user's profile: avatar, name, number, signature, counters, a follow button, and
 * two tabs backed by a video fragment and an informal-post fragment that receive the profile uid.
 * onCreate reads the viewed uid from the "uids" extra and the current user's id into uuid.
 * initHeader then starts Myfollow_Get, whose callback posts the body to mHandler, which parses a
 * MyfollowBean and fills the header views. Tab-label taps and page swipes both go through
 * setTextBackground, keeping selece_current and the tab colours in step. The follow button changes
 * its look at once, then calls guanzhu_Get; a failed request calls revertFollowButton to undo the
 * change.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.FragmentVPAdapter;
import com.nordavex.toys.api.MyfollowApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.addguanzhuApi;
import com.nordavex.toys.api.deleteguanzhuApi;
import com.nordavex.toys.bean.MyfollowBean;
import com.nordavex.toys.fragment.FragmentUserInformal;
import com.nordavex.toys.fragment.FragmentUserVideo;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.CircleImageview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UserhomepageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ll_left;
    private CircleImageview myiv_head;
    private TextView tv_name,tv_hao,tv_shifouguanzhu,tv_qianming;

    private TextView tv_shipins,tv_suibis;
    private TextView tv_shipin_backgrounds,tv_suibi_backgrounds;
    private ViewPager viewpagers;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private FragmentUserVideo myfragment1;
    private FragmentUserInformal myfragment2;
    /**
     * 0 is the video tab and 1 the informal tab; it matches the ViewPager page index because
     * mFragmentList is filled in that order.
     */
    private int selece_current = 0; // title切换的下标从0开始
    private Intent intent;
    private TranslateAnimation mShowAction;
    private TextView tvzan,tvfensi,tvshouceng,tvguanzhu;
    /**
     * uid is the profile being viewed; uuid is the signed-in user and stays 0 when no stored id
     * exists, which disables the follow button in onClick.
     */
    private int uid,uuid;
    private AppBarLayout  appbarlayout;
    private LinearLayout llzhan;
    private int currentIndex;
    //手机品牌 + - +型号
    String brand = android.os.Build.BRAND;
    String models = android.os.Build.MODEL;
    String phone_brand = brand + "_" + models;
    /**
     * Sent with every request in this activity. For a device whose BRAND is "A" and MODEL is "B",
     * the middle part reads "phone_brand=A_B", with the parts joined by "-".
     */
    String token ="imei="+MyApplication.getIMEI(content)+"-"+"phone_brand="+phone_brand+"-"+"android_id="+MyApplication.getAndroidId(content);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_homepage);
        // The extra must exist and hold a decimal string; otherwise getString or Integer.parseInt
        // throws and the activity fails to start.
        String uids = getIntent().getExtras().getString("uids");
        Log.e("uids1",uids);
        uid=Integer.parseInt(uids);
        String touid = TotalApi.getuid(UserhomepageActivity.this);//用户id
        // When TotalApi.getuid returns null, uuid keeps its default of 0.
        if(touid!=null) {
           uuid=Integer.parseInt(touid);
        }
        initHeader();
        initWidget();
        setWidgetState();
    }
    public void initHeader(){
        ll_left= (ImageView) findViewById(R.id.iv_left_view);
        ll_left.setOnClickListener(this);
        myiv_head= (CircleImageview) findViewById(R.id.myiv_head);
        tv_shifouguanzhu= (TextView) findViewById(R.id.tv_shifouguanzhu);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_hao= (TextView) findViewById(R.id.tv_hao);
        tv_qianming= (TextView) findViewById(R.id.tv_qianming);

        appbarlayout= (AppBarLayout) findViewById(R.id.ab_lay);
        llzhan= (LinearLayout) findViewById(R.id.ll_zhan);
        viewpagers = (ViewPager) findViewById(R.id.main_viewpager1);
        tv_shipins = (TextView) findViewById(R.id.tv_shipin);
        tv_shipin_backgrounds= (TextView) findViewById(R.id.tv_shipin_background);
        tv_suibis = (TextView) findViewById(R.id.tv_suibi);
        tv_suibi_backgrounds= (TextView) findViewById(R.id.tv_suibi_background);
        tv_shipins.setOnClickListener(this);
        tv_suibis.setOnClickListener(this);

        tvzan= (TextView) findViewById(R.id.tv_zan);
        tvfensi= (TextView) findViewById(R.id.tv_fensi);
        tvshouceng= (TextView) findViewById(R.id.tv_shouceng);
        tvguanzhu= (TextView) findViewById(R.id.tv_guanzhu);
        // p is the field declared further down; instance field initializers run at construction,
        // so it already holds 1 when this runs. The thread only builds and enqueues the call, and
        // the response arrives through Retrofit's callback.
        Runnable ru = new Runnable() {
            @Override
            public void run() {
                Myfollow_Get(uid,p);
            }
        };
        new Thread(ru).start();//启动子线程获取网络数据
    }
    public void initWidget() {
        tv_shifouguanzhu.setOnClickListener(this);
        myiv_head.setOnClickListener(this);
        // Starts on the video tab. The page-change listener below keeps the tab colours in step
        // when the user swipes instead of tapping.
        selece_current = 0;
        setTextBackground(selece_current);
        viewpagers.setCurrentItem(selece_current);
        viewpagers.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int page) {
                selece_current = page;
                setTextBackground(page);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        viewpagers.setOffscreenPageLimit(2);
    }
    public void setWidgetState() {
        myfragment1 = new FragmentUserVideo();
        myfragment2 = new FragmentUserInformal();
        mFragmentList.add(myfragment1);
        mFragmentList.add(myfragment2);
        // Both fragments share one Bundle carrying uid as a string, so they load content for the
        // profile being viewed, not for the signed-in user.
        Bundle bundle = new Bundle();
        bundle.putString("uid",uid+"");//将uid  传入fragment
        myfragment1.setArguments(bundle);
        myfragment2.setArguments(bundle);
        FragmentVPAdapter fragmentAdapter = new FragmentVPAdapter(getSupportFragmentManager(),mFragmentList);
        viewpagers.setAdapter(fragmentAdapter);
        viewpagers.setCurrentItem(0);
        // Slides from one full own height above (Y = -1.0 of its own size) down to its resting
        // place over 500 ms; REVERSE makes any repeat play backwards.
        mShowAction=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, -0.0f);
        mShowAction.setRepeatMode(Animation.REVERSE);
        mShowAction.setDuration(500);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_view:
                finish();
                break;
            case R.id.tv_shipin:
                selece_current = 0;
                setTextBackground(selece_current);
                viewpagers.setCurrentItem(selece_current);
                break;
            case R.id.tv_suibi:
                selece_current = 1;
                setTextBackground(selece_current);
                viewpagers.setCurrentItem(selece_current);
                break;
            case R.id.tv_shifouguanzhu:
                // Acts only when a signed-in id exists. The label is switched before the request
                // is sent. "关注" (not following) becomes the grey "已关注" and triggers add; any other
                // label, including "互相关注", becomes the red "关注" and triggers delete.
                if (uuid != 0) {
                    if (tv_shifouguanzhu.getText().toString().equals("关注")) {
                        tv_shifouguanzhu.setText("已关注");
                        tv_shifouguanzhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_hui3));
                        guanzhu_Get(true);
                    } else {
                        tv_shifouguanzhu.setText("关注");
                        tv_shifouguanzhu.setBackgroundColor(Color.RED);
                        guanzhu_Get(false);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Only positions 0 and 1 are handled; any other value leaves the colours unchanged. The
     * selected tab gets the red underline background and the selected text colour, and the other
     * tab gets the yellow background and grey text.
     */
    public void setTextBackground(int position) {
        switch (position) {
            case 0:
                tv_shipin_backgrounds.setBackgroundColor(MyApplication.NEW_RED_BACKGROUND);
                tv_suibi_backgrounds.setBackgroundColor(MyApplication.NEW_yellow_BACKGROUND);
                tv_shipins.setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
                tv_suibis.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                break;
            case 1:
                tv_shipin_backgrounds.setBackgroundColor(MyApplication.NEW_yellow_BACKGROUND);
                tv_suibi_backgrounds.setBackgroundColor(MyApplication.NEW_RED_BACKGROUND);
                tv_shipins.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                tv_suibis.setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
                break;
        }
    }

    /**
     * Created on the main thread, so handleMessage runs on the UI thread. Message 0 carries the
     * profile JSON posted by Myfollow_Get.
     */
    private Handler mHandler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                case 0:
                    String str = msg.obj.toString();
                    try {
                        // Any exception in the block, such as a null auth or follow, is caught and
                        // logged. Views set before the failure keep their new values, and later
                        // ones keep their old ones.
                        MyfollowBean app = gson.fromJson(str, MyfollowBean.class);
                        MyfollowBean.DataEntity data = app.getData();
                        data.getUid();//用户ID
                        String uimage= data.getUimage();//用户头像
                        String uname= data.getUname();//用户名

                        String auth= data.get_auth();//淘气编号
                        String autograph= data.getAutograph();//  签名
                        String follow= data.getFollow();//  我是否已关注 1,已关注,0,没关注;2互相关注
                        String fabulousnum= data.getFabulousnum()	;//获取点赞数
                        String fansnum= data.getFansnum();// 获取粉丝数
                        String collectionnum= data.getCollectionnum();// 获取收藏数
                        String follownum= data.getFollownum();//关注数
                        String videonum= data.getVideonum();//视频数
                        String informalnum= data.getInformalnum();//随笔数
                        //头像
                        if(uimage!=null&&uimage.indexOf("http://")==-1&&uimage.indexOf("https://")==-1){
                            uimage=  "http://toyserver.example"+uimage;
                        }
                        Glide.with(content).load(uimage).centerCrop().dontAnimate().into(myiv_head);
                        //名字
                        tv_name.setText(uname);
                        //淘气号
                        String auths=auth.substring(0,Math.min(8,auth.length()));
                        // The number is cut to at most 8 characters, so "123456789" shows as
                        // "12345678" and "123" stays "123".
                        tv_hao.setText("淘气号："+auths+"");
                        //点赞，粉丝，收藏，关注
                        tvzan.setText(fabulousnum+"点赞");
                        // Counts are shown exactly as the server sends them, string prefix and
                        // all; a null count would appear as "null".
                        tvfensi.setText(fansnum+"粉丝");
                        tvshouceng.setText(collectionnum+"收藏");
                        tvguanzhu.setText(follownum+"关注");
                        //视频，随笔
                        if(videonum==null){
                            tv_shipins.setText("视频0");
                        }else{
                            tv_shipins.setText("视频"+videonum);
                        }

                        // The video and informal counters both fall back to 0 when the field is
                        // null; a non-null value is appended to the tab label as is.
                        if(informalnum==null){
                            tv_suibis.setText("随笔0");
                        }else{
                            tv_suibis.setText("随笔"+informalnum);
                        }
                        // Loaded once and shared by the "1" and "2" branches. Any follow value
                        // other than "0", "1" or "2" leaves the button as it was.
                        Drawable drawable = getBaseContext().getResources().getDrawable(R.drawable.bg_button_hui3);
                        if(follow.equals("0")){
                            tv_shifouguanzhu.setText("关注");
                            tv_shifouguanzhu.setBackgroundColor(Color.RED);
                        }else if(follow.equals("1")){
                            tv_shifouguanzhu.setText("已关注");
                            tv_shifouguanzhu.setBackgroundDrawable(drawable);

                        }else if(follow.equals("2")){
                            tv_shifouguanzhu.setText("互相关注");
                            tv_shifouguanzhu.setBackgroundDrawable(drawable);

                        }
                        // A null, empty or "0" signature shows the default prompt in place of the
                        // user's text.
                        if(autograph==null||autograph.equals("")||autograph.equals("0")){
                            tv_qianming.setText("有趣的签名才能获得更多的关注哦");
                        }else{
                            tv_qianming.setText(autograph);
                        }
                    } catch (Exception e) {
                        Log.e("getjson2", "parse user info failed", e);
                    }
                    break;
                case 1:
                    String str1 = msg.obj.toString();
                    default:
                    break;

            }
        }
    };
    private int p=1;
    // 请求更多用户信息
    private void Myfollow_Get(int uid,int p) {
        // A new Retrofit instance is built per call, and the scalars converter keeps the body as a
        // raw String. The request sends uuid (viewer), uid (viewed profile) and token.
        MyfollowApi messageListApi = new Retrofit.Builder()
                .baseUrl("https://toyserver.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(MyfollowApi.class);
        Call<String> call = messageListApi.mMyfollowAPI(uuid,uid,token);
        Log.e("getfl2", call.request().url().encodedPath());

        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only HTTP 200 with a non-empty body reaches mHandler. Other statuses show the
                // server-error toast, and transport errors show the network toast.
                if(response.code() ==200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String str = response.body();
                        Log.e("getjson2", str);
                        Gson gson = new Gson();
                        try {
                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = str;
                            mHandler.sendMessage(message);
                        } catch (Exception e) {
                        }
                    }
                }
                else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }
    // 关注 (follow true) 或取消关注
    private void guanzhu_Get(final boolean follow) {
        // Picks the add or delete endpoint from the flag; both take the same uuid, uid and token.
        // Only the status code is checked and the body is ignored, so the optimistic label stays
        // unless the status is not 200 or the call fails.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toyserver.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        Call<String> call = follow ? retrofit.create(addguanzhuApi.class).maddguanzhuAPI(uuid, uid, token)
                : retrofit.create(deleteguanzhuApi.class).mdeleteguanzhuAPI(uuid, uid, token);
        Log.e("geguanzhu", call.request().url().encodedPath());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() != 200) {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    // Undoes the label change made in onClick so the button matches the server's
                    // unchanged state.
                    revertFollowButton(follow);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                revertFollowButton(follow);
            }
        });
    }
    // 请求失败时恢复按钮状态
    private void revertFollowButton(boolean follow) {
        // follow == true means the button had been switched to followed, so it goes back to the
        // red "关注"; false restores the grey "已关注".
        if (follow) {
            tv_shifouguanzhu.setText("关注");
            tv_shifouguanzhu.setBackgroundColor(Color.RED);
        } else {
            tv_shifouguanzhu.setText("已关注");
            tv_shifouguanzhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_hui3));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's visible time to the analytics agent, paired with
        // MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
