/*
 * Shows the signed-in user's account and security status and lets them bind a password, phone,
 * WeChat, QQ or Weibo account. When the screen is created or restarted, a background thread calls
 * count_Get. Its Retrofit callback posts the raw JSON to mHandler with what=0, and the handler
 * parses it into the bind-flag fields and fills the status labels. onClick reads those same flag
 * fields to choose between opening a binding screen, starting platform authorization through
 * UMShareAPI, or showing a toast. A completed authorization calls weixin_Get, qq_Get or weibo_Get,
 * whose replies reach mHandler as what 1, 2 or 3; on status 1 the handler reopens this screen so
 * the status request runs again.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.api.CountApi;
import com.nordavex.toys.api.QqBindingApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.WeiboBindingApi;
import com.nordavex.toys.api.WeixinBindingApi;
import com.nordavex.toys.bean.CountBean;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.utils.JudgeApplicationIsExistUtils;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * MyAccountsecurityActivity---账号与安全
 */

public class MyAccountsecurityActivity extends BaseActivity implements View.OnClickListener{

    // Widget组件

    private LinearLayout ll_left;
    private TextView tv_title;

    /**
     * Clickable rows, one per setting; setWidgetState registers listeners on every row except
     * lin_zhanghao.
     */
    private LinearLayout lin_zhanghao;   // 账号
    private LinearLayout lin_mima;       // 密码
    private LinearLayout lin_shouji;     // 手机
    private LinearLayout lin_weixin;    // 微信

    private LinearLayout lin_weibo;    // 微博
    private LinearLayout lin_qq;     // qq

    /**
     * Status labels beside each row, filled by mHandler case 0 from the server's bind flags.
     */
    private TextView tv_zhanghao;
    private TextView tv_mima;
    private TextView tv_shouji;
    private TextView tv_weixin;
    private TextView tv_weibo;
    private TextView tv_qq;


    private ImageView iv_tuisong;
    private ImageView iv_xihuan;
    private ImageView iv_guanzhu;
    private ImageView iv_ping;

    // 变量
    private Intent intent;
    /**
     * Phone number from the last status reply, shown in tv_shouji when phonebind is "1".
     */
    private String phone;   // 手机号
    /**
     * Bind flags hold the server's "0" or "1" strings once case 0 has run. Until then they keep
     * their initial value, so a tap before the reply arrives matches no branch in onClick and only
     * the statistics call runs.
     */
    private String passwordbind = "";  // 是否绑定密码
    private String phonebind = "";   // 是否绑定手机
    private String weixinbind = "";  // 是否绑定微信
    /**
     * Unlike the other flags, this one starts with no value. onClick compares it constant-first
     * ("".equals(qqbind)), so taps before the status reply simply match no branch.
     */
    private String qqbind;   // 是否绑定qq
    private String weibobind = "";  // 是否绑定微博

    /**
     * Numeric user id used only for MyApplication.Tongji_Get; onCreate sets it to 0 when
     * TotalApi.getuid returns null or an empty string.
     */
    private int uid;

    /**
     * Log tag for the authorization listener, taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();

    // 采集用户手机信息
    String brand = Build.BRAND;//手机品牌
    String model = Build.MODEL;//手机型号
    /**
     * These initializers run when the instance is constructed, before onCreate; brand "B" and
     * model "M" give phone_brand "B_M".
     */
    String phone_brand = brand + "_" + model;
    String imei = MyApplication.getIMEI(content);
    String androidID = MyApplication.getAndroidId(content);//获取设备号系统级唯一标识
    /**
     * Device descriptor sent only with the Tongji_Get statistics calls, e.g.
     * "imei=I-phone_brand=B_M-android_id=A". Network requests use MyApplication.token instead.
     */
    String token = "imei=" + imei + "-phone_brand=" + phone_brand + "-android_id=" + androidID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_accountsecurity);

        // TotalApi.getuid is read twice: once for the null and empty check and once for parsing.
        if(TotalApi.getuid(content) != null && !"".equals(TotalApi.getuid(content))){
            uid = Integer.parseInt(TotalApi.getuid(content));
        }else{
            uid = 0;
        }
        // initWidget must run before setWidgetState, because setWidgetState uses the row views
        // that initWidget looks up. initWidget also starts the first status request.
        initHeader();
        initWidget();
        setWidgetState();
        
    }

    /**
     * Shows the back area and routes its clicks to onClick, where ll_left_layout finishes the
     * activity.
     */
    public void initHeader(){
        // head
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("账号与安全");

    }

    public void initWidget(){
        lin_zhanghao = (LinearLayout) findViewById(R.id.lin_zhanghao);
        lin_mima = (LinearLayout) findViewById(R.id.lin_mima);
        lin_shouji = (LinearLayout) findViewById(R.id.lin_shouji);
        lin_weixin = (LinearLayout) findViewById(R.id.lin_weixin);
        lin_weibo = (LinearLayout) findViewById(R.id.lin_weibo);
        lin_qq = (LinearLayout) findViewById(R.id.lin_qq);

        tv_zhanghao = (TextView) findViewById(R.id.tv_zhanghao);
        tv_mima = (TextView) findViewById(R.id.tv_mima);
        tv_shouji = (TextView) findViewById(R.id.tv_shouji);
        tv_weixin = (TextView) findViewById(R.id.tv_weixin);
        tv_weibo = (TextView) findViewById(R.id.tv_weibo);
        tv_qq = (TextView) findViewById(R.id.tv_qq);

               // The status request is started from a new thread. Retrofit's enqueue delivers the
               // callback on the main thread, and mHandler then updates the views there.
               new Thread(new Runnable() {
                   @Override
                   public void run() {
                       String uid = TotalApi.getuid(content);

                       count_Get(uid);
                   }
               }).start();
    }
    public void setWidgetState(){

        lin_mima.setOnClickListener(this);
        lin_shouji.setOnClickListener(this);
        lin_weixin.setOnClickListener(this);
        lin_weibo.setOnClickListener(this);
        lin_qq.setOnClickListener(this);
    }

    /**
     * Refreshes the status when the user returns from a screen that did not finish this one, such
     * as MyPhonebindingActivity opened from the phone row.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        new Thread(new Runnable() {
            @Override
            public void run() {
                String uid = TotalApi.getuid(content);

                count_Get(uid);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_left_layout: // 返回

                finish();
                break;

            // A password can only be set once a phone is bound. phonebind "0" gives a toast, and
            // "1" opens a password screen chosen by passwordbind.
            case R.id.lin_mima:   //  密码设置，两种

                if(phonebind.equals("0")){  // 手机未绑定
                    Toast.makeText(content,"请先绑定手机号",Toast.LENGTH_LONG).show();

                }else if(phonebind.equals("1")){  // 手机绑定

                    // Shows the phone number on the label before this activity is left.
                    tv_shouji.setText(phone);    // 设置绑定手机期间，手机信息展示

                    // Both "" and "0" mean no password yet, so both open MyPsdbindingActivity; "1"
                    // opens MyPsdModifyActivity. Each branch finishes this activity, so coming
                    // back builds a fresh instance that fetches the status again.
                    if(passwordbind.equals("")){  // 设置密码
                        intent = new Intent(content,MyPsdbindingActivity.class);
                        startActivity(intent);
                        finish();
                    }else if(passwordbind.equals("0")){
                        intent = new Intent(content,MyPsdbindingActivity.class);
                        startActivity(intent);
                        finish();
                    }else if(passwordbind.equals("1")){   // 修改密码

                        intent = new Intent(content,MyPsdModifyActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
                // finish() does not stop execution, so the statistics call is made for every tap
                // on this row, whichever branch ran.
                MyApplication.Tongji_Get(uid,"密码设置",token);
                break;

            case R.id.lin_shouji:   //  手机绑定
                if(phonebind.equals("0")){  // 手机未绑定
                    // This activity is not finished here, so onRestart refetches the status when
                    // the user comes back.
                    intent = new Intent(content,MyPhonebindingActivity.class);
                    startActivity(intent);

                }else if(phonebind.equals("1")){  // 手机绑定
                    Toast.makeText(content,"您的手机号已绑定",Toast.LENGTH_LONG).show();
                }
                MyApplication.Tongji_Get(uid,"手机绑定",token);
                break;

            case R.id.lin_weixin:   //  微信绑定
                // The installed-app check comes first; the bind flag is consulted only when the
                // client is present.
                if(JudgeApplicationIsExistUtils.isWeixinAvilible(content)){   // 判断微信是否安装或登录
                    if(weixinbind.equals("0")){  // 微信未绑定
                        // Type 1 tells authorization's onComplete to call weixin_Get.
                        authorization(SHARE_MEDIA.WEIXIN,1);

                    }else if(weixinbind.equals("1")){  // 微信绑定
                        Toast.makeText(content,"微信已绑定",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(content,"检测到您未安装或登录微信！",Toast.LENGTH_SHORT).show();
                }
                MyApplication.Tongji_Get(uid,"微信绑定",token);
                break;

            case R.id.lin_qq:   //  qq绑定
                if(JudgeApplicationIsExistUtils.isQQClientAvailable(content)){   // 判断qq是否安装或登录
                    // QQ treats both "" and "0" as unbound and authorizes with type 2, which
                    // routes to qq_Get.
                    if("".equals(qqbind)){ // qq未绑定
                        authorization(SHARE_MEDIA.QQ,2);

                    }else if("0".equals(qqbind)){
                        authorization(SHARE_MEDIA.QQ,2);

                    }else if("1".equals(qqbind)){  // qq绑定
                        Toast.makeText(content,"QQ已绑定",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(content,"检测到您未安装或登录QQ！",Toast.LENGTH_SHORT).show();
                }
                MyApplication.Tongji_Get(uid,"QQ绑定",token);
                break;

            case R.id.lin_weibo:   //  微博绑定
                if(JudgeApplicationIsExistUtils.isWeiboIAvilible(content)){   // 判断微博是否安装或登录
                    // Weibo sets its label before authorizing with type 3, which routes to
                    // weibo_Get.
                    if(weibobind.equals("0")){  // 微博未绑定
                        tv_weibo.setText("未绑定");
                        authorization(SHARE_MEDIA.SINA,3);

                    }else if(weibobind.equals("1")){  // 微博绑定
                        tv_weibo.setText("已绑定");
                        Toast.makeText(content,"微博已绑定",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(content,"检测到您未安装或登录微博！",Toast.LENGTH_SHORT).show();
                }
                MyApplication.Tongji_Get(uid,"微博绑定",token);
                break;

            default:
                break;
        }

    }


    /**
     * count
     * @param uid
     */
    private void count_Get(String uid){

        // A new Retrofit client is built for each call. The scalars converter returns the body as
        // a raw String, which is parsed later in mHandler.
        CountApi mCountApi = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create())
                .build().create(CountApi.class);
        Call<String> mCall = mCountApi.mCountAPI(uid, MyApplication.token);
        // Logs only the encoded path of the request URL.
        Log.e("getcount",mCall.request().url().encodedPath());
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only an HTTP 200 response with a non-empty body is forwarded, as what=0 with the
                // JSON as obj. A 200 response with an empty body does nothing.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json=response.body();
                        Log.e("getjsoncount",json);
                        Gson gson=new Gson();
                        try{
                            Message msg= Message.obtain();
                            msg.what=0;
                            msg.obj=json;
                            mHandler.sendMessage(msg);
                        }catch(Exception e){
                        }
                    }
                }else {
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures, such as no connection, show a network-error toast.
                Toast.makeText(content,"网络错误,请稍后再试",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * type selects the server call made after authorization: 1 is weixin_Get, 2 is qq_Get and 3 is
     * weibo_Get; any other value calls nothing.
     */
    private void authorization(SHARE_MEDIA platform, final int type) {
        Toast.makeText(content,"正在跳转授权，请稍等...",Toast.LENGTH_LONG).show();
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        umShareAPI.getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.d(TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d(TAG, "onComplete 授权完成");

                // This uid is the platform's user id from the authorization map and shadows
                // nothing outside the listener; the app's own id is read separately below.
                String uid = data.get("uid");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String expires_in = data.get("expires_in");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");// 用户头像
                Log.e("login12",uid+"-"+openid+"-"+unionid+"-"+expires_in+"-"+name+"-"+gender+"-"+iconurl);

                // Only the app user id and the platform's expires_in value are sent to the server.
                // The other returned values are only logged.
                String user_id = TotalApi.getuid(content);
                if (type == 1){
                    weixin_Get(user_id,expires_in);
                }else  if (type == 2){
                    qq_Get(user_id,expires_in);
                }else  if (type == 3){
                    weibo_Get(user_id,expires_in);
                }

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.d(TAG, "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d(TAG, "onCancel 授权取消");
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so it can complete the authorization started by
        // getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 绑定微信
     * @param user_id
     * @param expires_in
     */
    private void weixin_Get(String user_id,String expires_in){

        // Same request pattern as count_Get, but with what=1. A transport failure here produces no
        // message.
        WeixinBindingApi mWeixinBindingApi = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create())
                .build().create(WeixinBindingApi.class);
        Call<String> mCall = mWeixinBindingApi.mWeixinBindingAPI(user_id,expires_in, MyApplication.token);
        Log.e("getweixin",mCall.request().url().encodedPath());
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json=response.body();
                        Log.e("getjsonweixin",json);
                        Gson gson=new Gson();
                        try{
                            Message msg= Message.obtain();
                            msg.what=1;
                            msg.obj=json;
                            mHandler.sendMessage(msg);
                        }catch(Exception e){
                        }
                    }
                }else {
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * 绑定qq
     * @param user_id
     * @param expires_in
     */
    private void qq_Get(String user_id,String expires_in){

        // Same pattern as weixin_Get, posting what=2 for the QQ binding reply.
        QqBindingApi mQqBindingApi = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create())
                .build().create(QqBindingApi.class);
        Call<String> mCall = mQqBindingApi.mQqBindingAPI(user_id,expires_in, MyApplication.token);
        Log.e("getqq",mCall.request().url().encodedPath());
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json=response.body();
                        Log.e("getjsonqq",json);
                        Gson gson=new Gson();
                        try{
                            Message msg= Message.obtain();
                            msg.what=2;
                            msg.obj=json;
                            mHandler.sendMessage(msg);
                        }catch(Exception e){
                        }
                    }
                }else {
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * 绑定微博
     * @param user_id
     * @param expires_in
     */
    private void weibo_Get(String user_id,String expires_in){

        // Same pattern as weixin_Get, posting what=3 for the Weibo binding reply.
        WeiboBindingApi mWeiboBindingApi = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create())
                .build().create(WeiboBindingApi.class);
        Call<String> mCall = mWeiboBindingApi.mWeiboBindingAPI(user_id,expires_in, MyApplication.token);
        Log.e("getweibo",mCall.request().url().encodedPath());
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json=response.body();
                        Log.e("getjsonweibo",json);
                        Gson gson=new Gson();
                        try{
                            Message msg= Message.obtain();
                            msg.what=3;
                            msg.obj=json;
                            mHandler.sendMessage(msg);
                        }catch(Exception e){
                        }
                    }
                }else {
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     *  接收消息
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Gson gson=new Gson();
            switch (msg.what){
                case 0:
                    CountBean mCountBean=null;
                    String json=msg.obj.toString();
                    try{
                        // Any parse error or missing field throws into the empty catch, which
                        // leaves the labels and flags as they were.
                        mCountBean=gson.fromJson(json,CountBean.class);

                        // A code of 0 means success. Any other code shows the server's message
                        // instead.
                        if(mCountBean.getCode()==0){

                            CountBean.DataEntity mData=mCountBean.getData();


                            // The returned id is discarded; the stored uid is not updated from the
                            // reply.
                            mData.getUid();   // 用户id
                            String count_username=mData.getUsername();  // 用户账号
                             phone=mData.getPhone();  // 手机号
                             passwordbind=mData.getPasswordbind();  // 是否绑定密码
                            phonebind=mData.getPhonebind();  // 是否绑定手机
                            weixinbind=mData.getWeixinbind(); // 是否绑定微信
                            qqbind=mData.getQqbind();  // 是否绑定qq
                            weibobind=mData.getWeibobind();  // 是否绑定微博

                            tv_zhanghao.setText(count_username);

                            // Both "" and "0" show the "not bound" text, and "1" shows "bound".
                            // Any other value leaves the label unchanged.
                            if(passwordbind.equals("")){  // 设置密码
                                tv_mima.setText("未绑定");
                            }else if(passwordbind.equals("0")){
                                tv_mima.setText("未绑定");
                            }else if(passwordbind.equals("1")){   //  修改密码
                                tv_mima.setText("已绑定");
                            }
                            // A bound phone shows the number itself rather than the "bound" text.
                            if(phonebind.equals("0")){  // 手机未绑定
                                tv_shouji.setText("未绑定");
                            }else if(phonebind.equals("1")){  // 手机已绑定
                               tv_shouji.setText(phone);
                            }

                            if(weixinbind.equals("0")){  // 微信未绑定
                                tv_weixin.setText("未绑定");
                            }else if(weixinbind.equals("1")){// 微信已绑定
                                tv_weixin.setText("已绑定");
                            }

                            if(weibobind.equals("0")){ // 微博未绑定
                                tv_weibo.setText("未绑定");
                            }else if(weibobind.equals("1")){  //  微博已绑定
                                tv_weibo.setText("已绑定");
                            }

                            // As in onClick, QQ treats both "" and "0" as unbound.
                            if(qqbind.equals("")){  // qq未绑定
                                tv_qq.setText("未绑定");
                            }else if(qqbind.equals("0")){
                                tv_qq.setText("未绑定");
                            }else if(qqbind.equals("1")){  // qq已绑定
                                tv_qq.setText("已绑定");
                            }

                        }else{
                            Toast.makeText(content,mCountBean.getMessage(),Toast.LENGTH_LONG).show();

                        }
                    }catch(Exception e){
                    }
                    break;

                case 1:
                    String json1=msg.obj.toString();
                    try{
                        TongyongBean mTongyongBean=gson.fromJson(json1,TongyongBean.class);
                        // Only status 1 counts as success. The screen then starts a new instance
                        // of itself and finishes this one, so the new onCreate fetches fresh
                        // flags; any other status does nothing.
                        if (mTongyongBean.getData().getStatus()==1){
                            Toast.makeText(content, "微信绑定成功", Toast.LENGTH_LONG).show();
                            intent = new Intent(content,MyAccountsecurityActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }catch(Exception e){
                    }
                    break;

                case 2:
                    String json2=msg.obj.toString();
                    try{
                        TongyongBean mTongyongBean=gson.fromJson(json2,TongyongBean.class);
                        // Same success handling as case 1, for QQ.
                        if (mTongyongBean.getData().getStatus()==1){
                            Toast.makeText(content, "QQ绑定成功", Toast.LENGTH_LONG).show();
                            intent = new Intent(content,MyAccountsecurityActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }catch(Exception e){
                    }
                    break;

                case 3:
                    String json3=msg.obj.toString();
                    try{
                        TongyongBean mTongyongBean=gson.fromJson(json3,TongyongBean.class);
                        // Same success handling as case 1, for Weibo.
                        if (mTongyongBean.getData().getStatus()==1){
                            Toast.makeText(content, "微博绑定成功", Toast.LENGTH_LONG).show();
                            intent = new Intent(content,MyAccountsecurityActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }catch(Exception e){
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Starts MobclickAgent session tracking for this page; it is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the MobclickAgent session started in onResume.
        MobclickAgent.onPause(this);
    }
}
