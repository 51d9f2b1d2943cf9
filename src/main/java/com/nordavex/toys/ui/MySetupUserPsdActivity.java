/*
 * Lets a user who arrives with a phone number choose a password, typed into two fields, and
 * registers the phone and password with the signin endpoint. onCreate reads the phone and an
 * integer action from the launching intent's extras before building the views, and both values go
 * out with the request. When the server returns code 0, the returned uid, username and auth, plus
 * the phone and password, are stored through TotalApi and FileUtils, and then MyEnterActivity is
 * started. Analytics sessions are opened in onResume and closed in onPause.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.api.SigninApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.SigninBean;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.utils.FileUtils;
import com.nordavex.toys.utils.Utilss;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MySetupUserPsdActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_left;
    private TextView tv_title;
    private Button btn_complete;
    private EditText et_user;
    private EditText et_password;
    private String mUser, mPassword;
    private String mPhone;
    private String Email;
    private int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_setup_user_psd);
        // The intent must carry extras holding "mPhone" and "action". With no extras, getExtras
        // returns null and this line throws, and an action that is not a decimal integer string
        // makes parseInt throw NumberFormatException.
        Bundle bundle = getIntent().getExtras();
        mPhone = bundle.getString("mPhone");
        Email = mPhone + "user@toys.example";
        String data = bundle.getString("action");
        action = Integer.parseInt(data);
        initHeader();
        initWidget();
        setWidgetState();
    }

    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("设置用户名密码");
    }

    public void initWidget() {
        et_user = (EditText) findViewById(R.id.et_user);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_complete = (Button) findViewById(R.id.btn_complete);
    }

    public void setWidgetState() {
        ll_left.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.btn_complete:
                mUser = et_user.getText().toString();
                mPassword = et_password.getText().toString();
                // Checks run from the outside in: an empty first field, then an empty second
                // field, then a mismatch, each with its own toast; only two matching non-empty
                // values reach Get. Text is not trimmed, so a trailing space in one field makes
                // the values differ.
                if (mUser != null&&mUser.length()!=0) {
                    if (mPassword!=null&&mPassword.length()!=0) {
                        // both fields hold the password and must match
                        if (mUser.equals(mPassword)) {
                            Get();
                        } else {
                            Toast.makeText(content, "输入密码不一致", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(content, "请再次输入密码", Toast.LENGTH_LONG).show();
                    }

                }else{
                    Toast.makeText(content, "请输入密码", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so that each resume the analytics library records is
        // matched by a pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Sends account info to CyanSdk, with the Android ID from DataUtils as isv_refer_id, the given
     * name as nickname and a fixed image URL; success does nothing, and an error shows the SDK's
     * message in a toast.
     */
    private void cyenter(String username) {
        final AccountInfo accountInfo = new AccountInfo();
        String androidId = DataUtils.getAndroidId(this);
        accountInfo.isv_refer_id = androidId;
        accountInfo.nickname = username;
        accountInfo.img_url = "http://assets.changyan.sohu.com/upload/asset/scs/images/pic/pic42_null.gif";
        CyanSdk.getInstance(MySetupUserPsdActivity.this).setAccountInfo(accountInfo, new CallBack() {
            @Override
            public void success() {
                //设置成功
            }

            @Override
            public void error(CyanException e) {
                Toast.makeText(MySetupUserPsdActivity.this, e.error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a Retrofit client with the scalars converter and sends phone, password and action
     * asynchronously; the raw String response is parsed with Gson.
     */
    private void Get() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        SigninApi getHistory = retrofit.create(SigninApi.class);
        final Call<String> call = getHistory.mSigninAPI(mPhone,mPassword, action);
        Log.e("getHistory2", call.request().url().encodedPath());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-200 code shows the server error toast; a 200 with an empty body shows
                // nothing.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonData = response.body();
                        Gson gson = new Gson();
                        try {
                            SigninBean json = gson.fromJson(jsonData, SigninBean.class);
                            json.getMsg();
                            int code = json.getCode();
                            // Any nonzero code is shown as the phone already being registered,
                            // whatever message the server sent.
                            if (code != 0) {
                                Toast.makeText(content, "手机号已注册", Toast.LENGTH_LONG).show();
                            } else {
                                // With code 0, a missing data object makes the following calls
                                // throw, and the catch below shows the server error toast.
                                SigninBean.DataEntity data = json.getData();
                                String uid = data.getUid();
                                String username = data.getUsername();
                                String auth = data.get_auth();
                                // Stores the server's uid, username and auth, a code of "1", and
                                // the phone and password as entered; FileUtils keeps the phone and
                                // password pair as well.
                                TotalApi.setuid(content, uid);
                                TotalApi.setuname(content, username);
                                TotalApi.setauth(content, auth);
                                TotalApi.setcode(content, "1");
                                TotalApi.setuphone(content, mPhone);
                                TotalApi.setpsd(content, mPassword);
                                FileUtils.saveToPre(content, mPhone, mPassword);

                                // This screen is not finished here, so it stays on the back stack
                                // below MyEnterActivity.
                                startActivity(new Intent(MySetupUserPsdActivity.this, MyEnterActivity.class));
                            }
                        } catch (Exception e) {
                            Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                        }

                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures such as no connection or a timeout show a network failure
                // toast, and nothing is stored.
                Toast.makeText(content, "网络连接失败,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }
}
