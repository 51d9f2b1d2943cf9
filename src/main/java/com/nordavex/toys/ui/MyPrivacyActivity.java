/*
 * Shows and changes two server-side privacy switches, one for comments and one for
 * recommendations, each drawn as an on/off image. On creation the current settings are fetched,
 * and mHandler case 0 sets each image and its view tag ("select" or "unSelect"). Taps then read
 * the tag to decide the new state. A tap updates the image and tag at once and then sends the new
 * value of 0 or 1. If that request fails at the network level, revertSwitch restores the previous
 * state. Every request carries the uid and a token string built from device identifiers.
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
import com.nordavex.toys.api.MyPrivacySettingsApi;
import com.nordavex.toys.api.MyPrivacySettingscommentApi;
import com.nordavex.toys.api.MyPrivacySettingsrecommendApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.PrivacySettingsBean;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MyPrivacyActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_left;
    private TextView tv_title;

    private ImageView iv_guanzhu, iv_xihuan, iv_tuisong, iv_ping, iv_tuijian;

    /**
     * Stays 0 when TotalApi.getuid returns null; a non-numeric uid string makes Integer.parseInt
     * throw in onCreate.
     */
    private int uid;
    private int comment;

    String brand = Build.BRAND;
    String models = Build.MODEL;
    /**
     * Brand and model joined with an underscore, e.g. brand "Acme" and model "X1" give "Acme_X1".
     */
    String phone_brand = brand+"_"+models;
    /**
     * One string of three key=value pairs joined by "-", built once when the activity is
     * constructed and sent unchanged with every request from this screen.
     */
    String token = "imei="+MyApplication.getIMEI(content)+"-phone_brand="+phone_brand+"-android_id="+ MyApplication.getAndroidId(content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_privacy);
        // uid is read before initWidget so the initial fetch uses it.
        String muid = TotalApi.getuid(MyPrivacyActivity.this);
        if (muid != null) {
            uid = Integer.parseInt(muid);
        }
        initHeader();
        initWidget();
        setWidgetState();
    }

    public void initHeader(){
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.tv_main_title);
        tv_title.setText("隐私设置");
    }

    public void initWidget(){
        iv_ping = (ImageView)findViewById(R.id.iv_ping);
        iv_tuijian = (ImageView)findViewById(R.id.iv_tuijian);
        // The background thread only builds the call and enqueues it, and the response still
        // reaches mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Myyinsi_Get(uid);
            }
        }).start();
    }

    public void setWidgetState(){
        iv_ping.setOnClickListener(this);
        iv_tuijian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.iv_ping:
                // The view tag, not the image, holds the switch state; the tap flips the tag and
                // image first and then sends the new value, 0 for off and 1 for on.
                if (iv_ping.getTag().equals("select")) {
                    iv_ping.setTag("unSelect");
                    iv_ping.setImageResource(R.mipmap.guan);
                    Myguanping_Get(uid,0);
                } else {
                    iv_ping.setTag("select");
                    iv_ping.setImageResource(R.mipmap.kai);
                    Myguanping_Get(uid,1);
                }
                break;
            case R.id.iv_tuijian:
                if (iv_tuijian.getTag().equals("select")) {
                    iv_tuijian.setTag("unSelect");
                    iv_tuijian.setImageResource(R.mipmap.guan);
                    Mytuijian_Get(uid,0);
                } else {
                    iv_tuijian.setTag("select");
                    iv_tuijian.setImageResource(R.mipmap.kai);
                    Mytuijian_Get(uid,1);
                }
                break;
        }
    }

    /**
     * Message what codes: 0 is the initial settings fetch, 1 is the comment switch update and 2 is
     * the recommendation switch update.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            PrivacySettingsBean bean;
            switch (msg.what) {
                case 0: {
                    String json = msg.obj.toString();
                    try {
                        bean = gson.fromJson(json , PrivacySettingsBean.class);
                        PrivacySettingsBean.DataEntity status = bean.getData();
                        String getcomment = status.getComment();
                        String getrecommend = status.getRecommend();
                        // "0" or an empty string means off and "1" means on; any other value
                        // leaves that switch's image and tag unchanged.
                        if (getcomment.equals("0") || getcomment.equals("")){
                            iv_ping.setImageResource(R.mipmap.guan);
                            iv_ping.setTag("unSelect");
                        } else if (getcomment.equals("1")){
                            iv_ping.setImageResource(R.mipmap.kai);
                            iv_ping.setTag("select");
                        }
                        if (getrecommend.equals("0") || getrecommend.equals("")){
                            iv_tuijian.setImageResource(R.mipmap.guan);
                            iv_tuijian.setTag("unSelect");
                        } else if (getrecommend.equals("1")){
                            iv_tuijian.setImageResource(R.mipmap.kai);
                            iv_tuijian.setTag("select");
                        }
                    } catch (Exception e) {
                        // If the settings cannot be parsed, both switches are disabled because
                        // their tags would not reflect the server state.
                        iv_ping.setEnabled(false);
                        iv_tuijian.setEnabled(false);
                        Toast.makeText(MyPrivacyActivity.this, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                case 1: {
                    String json = msg.obj.toString();
                    try {
                        TongyongBean br = gson.fromJson(json , TongyongBean.class);
                        // The status is parsed but not acted on, so the switch keeps the state set
                        // at tap time.
                        int getcomment = br.getData().getStatus();
                    } catch (Exception e) {
                    }
                    break;
                }
                case 2: {
                    String json = msg.obj.toString();
                    try {
                        TongyongBean br = gson.fromJson(json , TongyongBean.class);
                        int getrecommend = br.getData().getStatus();
                    } catch (Exception e) {
                    }
                    break;
                }
            }
        }
    };

    /**
     * Fetches both settings in one request, and the reply reaches mHandler as what 0.
     */
    private void Myyinsi_Get(int uid) {
        // 创建Retrofit实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        MyPrivacySettingsApi api = retrofit.create(MyPrivacySettingsApi.class);
        Call<String> call = api.mPrivacySettingsAPI(uid,token);
        Log.e("getMyyinsi", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-200 reply shows a toast but leaves the switches enabled in their layout
                // state.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String getyinsi = response.body();
                        Log.e("getjsonyinsi", getyinsi);
                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = getyinsi;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(MyPrivacyActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // With no initial state known, both switches are disabled so no toggle is sent
                // from an unknown starting point.
                iv_ping.setEnabled(false);
                iv_tuijian.setEnabled(false);
                Toast.makeText(MyPrivacyActivity.this, "网络连接失败,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * status is the value the tap just applied; it is final so the failure callback can pass it to
     * revertSwitch.
     */
    private void Myguanping_Get(int uid , final int status) {
        // 创建Retrofit实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        MyPrivacySettingscommentApi api = retrofit.create(MyPrivacySettingscommentApi.class);
        Call<String> call = api.mPrivacySettingscommentAPI(uid,status,token);
        Log.e("getMyguanping", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a network failure reverts the switch; a non-200 reply shows the server
                // error toast and keeps the tapped state.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String guanping = response.body();
                        Log.e("getjsonguanping", guanping);
                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = guanping;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(MyPrivacyActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                revertSwitch(iv_ping, status);
            }
        });
    }

    private void Mytuijian_Get(int uid , final int status) {
        // 创建Retrofit实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        MyPrivacySettingsrecommendApi api = retrofit.create(MyPrivacySettingsrecommendApi.class);
        // Same request shape as the comment switch, but it goes through the recommendation API and
        // its reply arrives as what 2.
        Call<String> call = api.mPrivacySettingsrecommendAPI(uid,status,token);
        Log.e("getMytuijian", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String tuijian = response.body();
                        Log.e("getjsontuijian", tuijian);
                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = tuijian;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(MyPrivacyActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                revertSwitch(iv_tuijian, status);
            }
        });
    }

    /**
     * Restores the state before the tap: a failed request to turn on (status 1) sets the tag back
     * to "unSelect" with the off image, and a failed request to turn off (status 0) sets it back
     * to "select" with the on image.
     */
    private void revertSwitch(ImageView iv, int status) {
        if (status == 1) {
            iv.setTag("unSelect");
            iv.setImageResource(R.mipmap.guan);
        } else {
            iv.setTag("select");
            iv.setImageResource(R.mipmap.kai);
        }
        Toast.makeText(MyPrivacyActivity.this, "网络连接失败,请稍后再试", Toast.LENGTH_LONG).show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen's resume and pause to MobclickAgent for session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
