/*
 * Handles phone-and-password login. The enter button hides the keyboard and checks that a phone
 * number is present, passes Utilss.isPhone, and has a password. It then stores both through
 * TotalApi and FileUtils and sends them with enter_Get. On a parsed response, the uid, username
 * and auth value are saved through TotalApi and the username is registered with CyanSdk through
 * cyenter. MainActivity is then opened with userloginflag 3 and this screen closes. The register
 * and forgot-password links both open MyNoteCodeActivity and differ only in the action extra.
 */
package com.nordavex.toys.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MyEnterActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_left;
    private TextView tv_title, tv_rights, tv_register, tv_forget_psd;
    private EditText et_phone,et_pass;
    private String phone,password,mPhone;
    private Button btn_enter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_first);
        initHeader();
        initWidget();
        setWidgetState();
    }

    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("登录");
        tv_rights = (TextView) findViewById(R.id.tv_right_title);
    }

    public void initWidget() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_pass = (EditText) findViewById(R.id.et_pass);

        btn_enter = (Button) findViewById(R.id.btn_enter);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_forget_psd = (TextView) findViewById(R.id.tv_forget_psd);
        // Runs only after both EditTexts are found, since they are the fields it is given; it
        // pairs with FileUtils.saveToPre in onClick.
        FileUtils.readFromPre(MyEnterActivity.this, et_phone, et_pass);
    }

    public void setWidgetState() {
        ll_left.setOnClickListener(this);
        btn_enter.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forget_psd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.btn_enter:
                // The keyboard is hidden only when the input method is active and a focused view
                // with a window token exists, so no call is made against a null focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && this.getCurrentFocus() != null) {
                    if (this.getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                phone = et_phone.getText().toString();
                password =et_pass.getText().toString();
                // Checks run in order: empty phone, phone format, then empty password. Only the
                // first failing check shows a toast, and nothing is sent.
                if (phone == null || phone.length() == 0) {
                    Toast.makeText(content, "请输入手机号", Toast.LENGTH_LONG).show();
                } else if(!Utilss.isPhone(phone)){
                    Toast.makeText(content, "请检查手机号", Toast.LENGTH_LONG).show();
                }else{
                    if (password == null || password.length() == 0) {
                        Toast.makeText(content, "请输入密码", Toast.LENGTH_LONG).show();
                    }else{
                        // The phone and password are stored before the request, so they stay saved
                        // even if the login then fails.
                        TotalApi.setuphone(MyEnterActivity.this,phone);
                        TotalApi.setpsd(MyEnterActivity.this,password);
                        FileUtils.saveToPre(MyEnterActivity.this, phone, password);
                        enter_Get(phone, password);
                    }
                }
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this,MyNoteCodeActivity.class);
                // action "1" is sent from the register link and "3" from the forgot-password link
                // below; MyNoteCodeActivity receives nothing else to tell them apart.
                intent.putExtra("action", "1");

                startActivity(intent);
                break;
            case R.id.tv_forget_psd:
                Intent intent2 = new Intent(content,MyNoteCodeActivity.class);
                intent2.putExtra("action", "3");
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 根据用户账号授权畅言
     */
    private void cyenter(String username){
        // 授权登录
        // 根据Android device id
        final AccountInfo account = new AccountInfo();
        // isv_refer_id is taken from the Android id, with the login username as nickname and a
        // fixed avatar image URL.
        account.isv_refer_id = DataUtils.getAndroidId(this);
        account.nickname = username;
        account.img_url = "http://assets.changyan.sohu.com/upload/asset/scs/images/pic/pic42_null.gif";
        // success does nothing, and errors only surface as a toast with the SDK's message; the
        // call does not hold up the rest of the login flow in enter_Get.
        CyanSdk.getInstance(this).setAccountInfo(account, new CallBack() {
            @Override
            public void success() {
            }

            @Override
            public void error(CyanException e) {
                Toast.makeText(MyEnterActivity.this, e.error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void enter_Get(String phone,String password) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        SigninApi getEnter = retrofit.create(SigninApi.class);
        Call<String> call = getEnter.mSigninAPI(phone,password,2);
        // Only the path is logged; the query carries the credentials
        Log.e("getHistory2", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only HTTP 200 is parsed; a 200 with an empty body leaves the screen unchanged
                // with no message.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonData = response.body();
                        Gson gson = new Gson();
                        try{
                            SigninBean  json = gson.fromJson(jsonData, SigninBean.class);
                            // If data is absent, getUid throws a NullPointerException, and the
                            // catch reports it the same way as malformed JSON, as a login failure.
                            SigninBean.DataEntity data = json.getData();
                            String uid = data.getUid();
                            String username = data.getUsername();
                            String auth = data.get_auth();
                            // The session values are saved before cyenter runs and before
                            // MainActivity is started.
                            TotalApi.setuid(content, uid);
                            TotalApi.setuname(content, username);
                            TotalApi.setauth(content, auth);
                            cyenter(username);
                            Intent intent = new Intent(content, MainActivity.class);
                            intent.putExtra("userloginflag", 3);
                            startActivity(intent);
                            // finish removes the login screen from the back stack, so Back from
                            // MainActivity does not return here.
                            finish();
                        } catch (Exception e) {
                            Toast.makeText(content, "登录失败,请检查手机号或密码", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // onFailure covers transport errors such as no connection; HTTP error codes arrive
                // in onResponse instead.
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }
}
