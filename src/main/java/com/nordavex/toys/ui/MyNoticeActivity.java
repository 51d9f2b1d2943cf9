/*
 * Shows four notification switches (push, like, comment, follow) and keeps them in step with the
 * server. initWidget binds the ImageViews and starts a thread that requests the current settings.
 * The reply reaches mHandler as message 0, which sets each switch's image and its
 * "select"/"unSelect" tag. A tap flips the tag and image at once and sends the new 0/1 value
 * through that switch's API; on a network failure revertSwitch restores the previous state. The
 * tag is the only record of a switch's state, and onClick calls equals on it, so each ImageView
 * needs a tag before its first tap.
 */
package com.nordavex.toys.ui;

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
import com.nordavex.toys.api.MyNoticeSettingsApi;
import com.nordavex.toys.api.MyNoticeSettingscommentApi;
import com.nordavex.toys.api.MyNoticeSettingsfollowApi;
import com.nordavex.toys.api.MyNoticeSettingslikeApi;
import com.nordavex.toys.api.MyNoticeSettingspushApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.NoticeSettingsBean;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MyNoticeActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_left;
    private TextView tv_title;
    /**
     * In order: push, like, comment and follow switches. Tag "select" with the kai image means on;
     * "unSelect" with the guan image means off.
     */
    private ImageView iv_tuisong,iv_xihuan,iv_ping,iv_guanzhu;
    /**
     * Stays 0 if TotalApi.getuid returns null.
     */
    private int uid;
    String brand = Build.BRAND;//手机厂商
    String models = Build.MODEL; //手机型号
    String phone_brand=brand+"_"+models;
    /**
     * Built once when the object is constructed, from the IMEI, "brand_model" and the Android id,
     * and sent unchanged with every settings request.
     */
    String token="imei="+MyApplication.getIMEI(content)+"-phone_brand="+phone_brand+"-android_id="+MyApplication.getAndroidId(content);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice);
        String uids = TotalApi.getuid(this);
        if (uids != null){
            uid = Integer.parseInt(uids);
        }
        initHeader();
        initWidget();
        // The views must be bound in initWidget before setWidgetState attaches listeners to them.
        setWidgetState();
    }

    public void initHeader(){
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("通知设置");
    }

    public void initWidget(){
        iv_tuisong = (ImageView) findViewById(R.id.iv_tuisong);
        iv_xihuan = (ImageView) findViewById(R.id.iv_xihuan);
        iv_ping = (ImageView) findViewById(R.id.iv_ping);
        iv_guanzhu = (ImageView) findViewById(R.id.iv_guanzhu);
        // The thread only builds and enqueues the call. Retrofit's enqueue runs the request
        // asynchronously, and the reply comes back through the Callback and then mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Mytongzhi_Get(uid);
            }
        }).start();
    }


    public void setWidgetState() {
        iv_tuisong.setOnClickListener(this);
        iv_xihuan.setOnClickListener(this);
        iv_ping.setOnClickListener(this);
        iv_guanzhu.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
                // Each case follows the same pattern: "select" turns the switch off and sends 0,
                // and any other tag turns it on and sends 1. The UI changes before the server
                // answers; onFailure undoes it.
                case R.id.iv_tuisong:
                if(iv_tuisong.getTag().equals("select")){
                    iv_tuisong.setTag("unSelect");
                    iv_tuisong.setImageResource(R.mipmap.guan);
                    Mytuisong_Get(uid,0);
                } else {
                    iv_tuisong.setTag("select");
                    iv_tuisong.setImageResource(R.mipmap.kai);
                    Mytuisong_Get(uid,1);
                }
                break;
            case R.id.iv_xihuan:
                if(iv_xihuan.getTag().equals("select")){
                    iv_xihuan.setTag("unSelect");
                    iv_xihuan.setImageResource(R.mipmap.guan);
                    Mylike_Get(uid,0);
                } else {
                    iv_xihuan.setTag("select");
                    iv_xihuan.setImageResource(R.mipmap.kai);
                    Mylike_Get(uid,1);
                }
                break;
            case R.id.iv_ping:
                if(iv_ping.getTag().equals("select")){
                    iv_ping.setTag("unSelect");
                    iv_ping.setImageResource(R.mipmap.guan);
                    Myping_Get(uid,0);
                } else {
                    iv_ping.setTag("select");
                    iv_ping.setImageResource(R.mipmap.kai);
                    Myping_Get(uid,1);
                }
                break;
            case R.id.iv_guanzhu:
                if(iv_guanzhu.getTag().equals("select")){
                    iv_guanzhu.setTag("unSelect");
                    iv_guanzhu.setImageResource(R.mipmap.guan);
                    Myguan_Get(uid,0);
                } else {
                    iv_guanzhu.setTag("select");
                    iv_guanzhu.setImageResource(R.mipmap.kai);
                    Myguan_Get(uid,1);
                }
                break;


        }
    }

    /**
     * Fetches all four current settings; the reply is posted as what 0.
     */
    private void Mytongzhi_Get(int uids){
        String url = "https://api.example/";     //根URL（自定义）
        Retrofit retrofit = new Retrofit.Builder()              //创建Retrofit实例
                .baseUrl(url)                                  //指定baseUrl
                .addConverterFactory(ScalarsConverterFactory.create()) //使用ScalarsConverterFactory解析结果
                .build();
        //创建一个接口实例
        MyNoticeSettingsApi api = retrofit.create(MyNoticeSettingsApi.class);
        Call<String> call = api.mNoticeSettingsAPI(uids,token);
        Log.e("getMytongzhi",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // On a non-200 reply only a toast appears, and the switches keep whatever image
                // and tag they already had.
                if (response.code() == 200) {   //请求成功
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body();
                        Log.e("getjsontongzhi", json);

                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = json;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else {        //请求失败
                    Toast.makeText(MyNoticeActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(MyNoticeActivity.this, "网络连接失败,请稍后再试", Toast.LENGTH_LONG).show();
                // On a network failure the screen closes, since it has no settings to show.
                finish();
            }
        });
    }
    /**
     * status is final so the anonymous Callback can pass it to revertSwitch.
     */
    private void Mytuisong_Get(int uids,final int status) {
        String url = "https://api.example/";     //根URL（自定义）
        Retrofit retrofit = new Retrofit.Builder()              //创建Retrofit实例
                .baseUrl(url)   //指定baseUrl
                .addConverterFactory(ScalarsConverterFactory.create()) //使用ScalarsConverterFactory解析结果
                .build();
        //创建一个接口实例
        MyNoticeSettingspushApi api = retrofit.create(MyNoticeSettingspushApi.class);
        Call<String> call = api.mNoticeSettingspushAPI(uids, status, token);
        Log.e("getMytuisong", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only onFailure reverts the switch; a non-200 reply shows a toast but leaves the
                // switch in its new position.
                if (response.code() == 200) {   //请求成功
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body();
                        Log.e("getjsontuisong", json);

                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            // The handler codes are 1 for push, 2 for like, 3 for comment and 4
                            // for follow.
                            msg.what = 1;
                            msg.obj = json;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else {        //请求失败
                    Toast.makeText(MyNoticeActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                revertSwitch(iv_tuisong, status);
            }
        });
    }
    /**
     * Same flow as Mytuisong_Get, for the like switch, with handler code 2.
     */
    private void Mylike_Get(int uids,final int status) {
        String url = "https://api.example/";     //根URL（自定义）
        Retrofit retrofit = new Retrofit.Builder()              //创建Retrofit实例
                .baseUrl(url)   //指定baseUrl
                .addConverterFactory(ScalarsConverterFactory.create()) //使用ScalarsConverterFactory解析结果
                .build();
        //创建一个接口实例
        MyNoticeSettingslikeApi api = retrofit.create(MyNoticeSettingslikeApi.class);
        Call<String> call = api.mNoticeSettingslikeAPI(uids, status, token);
        Log.e("getMylike", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {   //请求成功
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body();
                        Log.e("getlike", json);

                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = json;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else {        //请求失败
                    Toast.makeText(MyNoticeActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                revertSwitch(iv_xihuan, status);
            }
        });
    }
    /**
     * Same flow for the comment switch, with handler code 3.
     */
    private void Myping_Get(int uids,final int status) {
        String url = "https://api.example/";     //根URL（自定义）
        Retrofit retrofit = new Retrofit.Builder()              //创建Retrofit实例
                .baseUrl(url)   //指定baseUrl
                .addConverterFactory(ScalarsConverterFactory.create()) //使用ScalarsConverterFactory解析结果
                .build();
        //创建一个接口实例
        MyNoticeSettingscommentApi api = retrofit.create(MyNoticeSettingscommentApi.class);
        Call<String> call = api.mNoticeSettingscommentAPI(uids, status, token);
        Log.e("getMyping", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {   //请求成功
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body();
                        Log.e("getjsonping", json);

                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 3;
                            msg.obj = json;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else {        //请求失败
                    Toast.makeText(MyNoticeActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                revertSwitch(iv_ping, status);
            }
        });
    }
    /**
     * Same flow for the follow switch, with handler code 4.
     */
    private void Myguan_Get(int uids,final int status) {
        String url = "https://api.example/";     //根URL（自定义）
        Retrofit retrofit = new Retrofit.Builder()              //创建Retrofit实例
                .baseUrl(url)   //指定baseUrl
                .addConverterFactory(ScalarsConverterFactory.create()) //使用ScalarsConverterFactory解析结果
                .build();
        //创建一个接口实例
        MyNoticeSettingsfollowApi api = retrofit.create(MyNoticeSettingsfollowApi.class);
        Call<String> call = api.mNoticeSettingsfollowAPI(uids, status, token);
        Log.e("getMyguan", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {   //请求成功
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body();
                        Log.e("getjsonguan", json);

                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 4;
                            msg.obj = json;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else {        //请求失败
                    Toast.makeText(MyNoticeActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                revertSwitch(iv_guanzhu, status);
            }
        });
    }

    /**
     * status is the value that was just sent. A value of 1 means the tap turned the switch on, so
     * it goes back to off. For example, tapping an off switch sends 1; if the request then fails,
     * the tag becomes "unSelect" and the image guan again.
     */
    private void revertSwitch(ImageView iv, int status) {
        if (status == 1) {
            iv.setTag("unSelect");
            iv.setImageResource(R.mipmap.guan);
        } else {
            iv.setTag("select");
            iv.setImageResource(R.mipmap.kai);
        }
        Toast.makeText(MyNoticeActivity.this, "网络连接失败,请稍后再试", Toast.LENGTH_LONG).show();
    }

    /**
     * Created during activity construction with the no-argument constructor, so it is bound to the
     * main thread's looper and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                case 0:
                    String json = msg.obj.toString();
                    try {
                        //解析json数据
                        NoticeSettingsBean noticeSettingsBean = gson.fromJson(json,NoticeSettingsBean.class);
                        NoticeSettingsBean.DataEntity dataEntity=noticeSettingsBean.getData();
                         // Each value is a string: "0" or "" means off and "1" means on. Any other
                         // value leaves that switch as it was. A null value throws, which the
                         // catch below turns into a toast and finish().
                         String push = dataEntity.getPush();
                         String like = dataEntity.getLike();
                         String comment = dataEntity.getComment();
                         String follow = dataEntity.getFollow();
                        if(push.equals("0")||push.equals("")){
                            iv_tuisong.setImageResource(R.mipmap.guan);
                            iv_tuisong.setTag("unSelect");
                        } else if(push.equals("1")){
                            iv_tuisong.setImageResource(R.mipmap.kai);
                            iv_tuisong.setTag("select");
                        }
                        if(like.equals("0")||like.equals("")){
                            iv_xihuan.setImageResource(R.mipmap.guan);
                            iv_xihuan.setTag("unSelect");
                        } else if(like.equals("1")){
                            iv_xihuan.setImageResource(R.mipmap.kai);
                            iv_xihuan.setTag("select");
                        }
                        if(comment.equals("0")||comment.equals("")){
                            iv_ping.setImageResource(R.mipmap.guan);
                            iv_ping.setTag("unSelect");
                        } else if (comment.equals("1")){
                            iv_ping.setImageResource(R.mipmap.kai);
                            iv_ping.setTag("select");
                        }
                        if(follow.equals("0")||follow.equals("")){
                            iv_guanzhu.setImageResource(R.mipmap.guan);
                            iv_guanzhu.setTag("unSelect");
                        } else if(follow.equals("1")){
                            iv_guanzhu.setImageResource(R.mipmap.kai);
                            iv_guanzhu.setTag("select");
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyNoticeActivity.this, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                        finish();
                    }
                    break;
                // Replies to toggle requests are parsed inside a try block whose errors are
                // ignored, so each switch keeps the state set in onClick.
                case 1:
                    String jsonaud = msg.obj.toString();
                    try {
                        //解析json数据
                        TongyongBean tongyongBean = gson.fromJson(jsonaud,TongyongBean.class);
                        tongyongBean.getData().getStatus();
                    } catch (Exception e) {
                    }

                    break;
                case 2:
                    String jsonauds = msg.obj.toString();
                    try {
                        //解析json数据
                        TongyongBean tongyongBean = gson.fromJson(jsonauds,TongyongBean.class);
                        tongyongBean.getData().getStatus();
                    } catch (Exception e) {
                    }

                    break;
                case 3:
                    String jsonaudsz = msg.obj.toString();
                    try {
                        //解析json数据
                        TongyongBean tongyongBean = gson.fromJson(jsonaudsz,TongyongBean.class);
                        tongyongBean.getData().getStatus();
                    } catch (Exception e) {
                    }

                    break;
                case 4:
                    String jsonaudsy = msg.obj.toString();
                    try {
                        //解析json数据
                        TongyongBean tongyongBean = gson.fromJson(jsonaudsy,TongyongBean.class);
                        tongyongBean.getData().getStatus();
                    } catch (Exception e) {
                    }

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's resume and pause to MobclickAgent as a matched pair.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
