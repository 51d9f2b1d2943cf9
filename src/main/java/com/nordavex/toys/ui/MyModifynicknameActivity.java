/*
 * Lets the user edit the nickname passed in through the "names" extra and saves it to the server.
 * onCreate reads that extra and the stored uid, then sets up the header (a back button and a grey
 * "保存" save label) and the edit box, which has two text watchers. One watcher turns the save label
 * red at two or more characters; the other shows a count out of 20 and warns at 20. Save trims the
 * text, rejects empty input, passes the name to TotalApi.setTokens and sends it with uid and token
 * through Retrofit. The reply is posted to mHandler, which on status 1 returns the name as a
 * RESULT_OK extra and closes the screen.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.api.MynamesApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 修改昵称界面
 */

public class MyModifynicknameActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_left;
    private TextView tv_title,tvright_title;
    private EditText ed_name;
    private TextView tv_name_num;

    private ImageView iv_tuisong,iv_xihuan,iv_ping,iv_guanzhu;
    private Intent intent;
    /**
     * Stays 0 when TotalApi.getuid returns null; a non-numeric string makes parseInt throw in
     * onCreate.
     */
    private int uid;
    /**
     * Starts as the nickname from the intent and is replaced by the trimmed text on save; mHandler
     * reads it when it builds the result.
     */
    private String names;
    String brand = Build.BRAND;//手机厂商
    String models = Build.MODEL; //手机型号
    String phone_brand=brand+"_"+models;
    /**
     * Built when the activity object is constructed, before onCreate, so the same string goes with
     * every request. For brand "B" and model "M" it reads "imei=…-phone_brand=B_M-android_id=…".
     */
    String token="imei="+MyApplication.getIMEI(content)+"-phone_brand="+phone_brand+"-android_id="+MyApplication.getAndroidId(content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_modifynickname);
        // The caller must supply extras: getExtras() returns null when there are none, and this
        // line would then throw.
        names = getIntent().getExtras().getString("names");
        String uids = TotalApi.getuid(this);
        if (uids != null){
            uid = Integer.parseInt(uids);
        }
        // initHeader must run before initWidget, because the watcher attached in initWidget
        // recolours tvright_title, which initHeader looks up.
        initHeader();
        initWidget();
        setWidgetState();
    }

    public void initHeader(){
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("修改昵称");
        tvright_title = (TextView) findViewById(R.id.tv_right_title);
        tvright_title.setVisibility(View.VISIBLE);
        tvright_title.setText("保存");
        // Stays grey until the watcher sees at least two characters.
        tvright_title.setTextColor(Color.parseColor("#C9C9C9"));
        tvright_title.setOnClickListener(this);

    }

    public void initWidget(){
        ed_name = (EditText) findViewById(R.id.ed_name);
        tv_name_num = (TextView)findViewById(R.id.tv_name_num);
        // The text is set before any watcher is attached, so the initial name neither recolours
        // the save label nor fills the counter; both change only on the first edit.
        ed_name.setText(names);
        ed_name.addTextChangedListener(watcher);
    }

    public void setWidgetState() {
        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For a five-character name this shows "5/20". The toast repeats after every edit
                // while the length is 20 or more.
                tv_name_num.setText(String.valueOf(s.length()) +  "/20");
                if (s.length() >= 20) {
                    Toast.makeText(MyModifynicknameActivity.this.content, "上限了，亲", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.tv_right_title:
                // Trimming makes whitespace-only input equal "", so it is rejected below.
                names = ed_name.getText().toString().trim();
                if(names.equals("")){
                    Toast.makeText(MyModifynicknameActivity.this.content, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Runs before the request is sent, so it happens whether or not the server later
                // accepts the name.
                TotalApi.setTokens(this,names);
                Mynicheng_Get(uid,names);
                break;
        }
    }

    // 昵称至少两个字符时“保存”变红
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // For example, "a" keeps the label grey and "ab" turns it red. This only changes the
            // colour; onClick still accepts a one-character name.
            if (s.length() >= 2) {
                tvright_title.setTextColor(Color.RED);
            }else {
                tvright_title.setTextColor(Color.parseColor("#C9C9C9"));
            }
        }
    };


    /**
     * Builds a fresh Retrofit instance on each call. The scalars converter hands the body over as
     * a raw String, which mHandler parses.
     */
    private void Mynicheng_Get(int uids,String name){
        String url = "https://api.example/";     //根URL（自定义）
        Retrofit retrofit = new Retrofit.Builder()              //创建Retrofit实例
                .baseUrl(url)   //指定baseUrl
                .addConverterFactory(ScalarsConverterFactory.create()) //使用ScalarsConverterFactory解析结果
                .build();
        //创建一个接口实例
        MynamesApi api = retrofit.create(MynamesApi.class);
        Call<String> call = api.mMynamesAPI(uids,name,token);
        Log.e("getMyzhongxin",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only HTTP 200 counts as success. A 200 reply with an empty body does nothing at
                // all.
                if (response.code() == 200) {   //请求成功
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body();
                        Log.e("getjsonzhongxin", json);

                        Gson gson = new Gson();
                        try {
                            // The JSON goes to mHandler as what 0, and the parsing happens there.
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = json;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else {        //请求失败
                    Toast.makeText(MyModifynicknameActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(MyModifynicknameActivity.this.content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Case 0 parses the reply into TongyongBean. Status 1 returns the name and finishes; any other
     * status leaves the screen open with no message. A parse error or missing data shows the
     * server-error toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                case 0:
                    String jsons = msg.obj.toString();
                    try {
                        //解析json数据
                        TongyongBean tipConfig = gson.fromJson(jsons, TongyongBean.class);
                        if(tipConfig.getData().getStatus()==1){
                            Toast.makeText(MyModifynicknameActivity.this.content, "昵称修改成功", Toast.LENGTH_LONG).show();
                            Log.e("nam",names);
                            // The calling activity receives the trimmed nickname under the key
                            // "names".
                            MyModifynicknameActivity.this.setResult(RESULT_OK,new Intent().putExtra("names",names));
                            finish();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyModifynicknameActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    String jsonaud = msg.obj.toString();

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and MobclickAgent.onPause below are called as a pair on each
        // lifecycle change.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
