/*
 * Checks a phone number with an SMS code before password setup, in the flow chosen by the action
 * extra. Tapping the code button validates the number, starts a 60-second MyCount that disables
 * the button, and requests a code. Tapping enter validates the number and the code and asks the
 * server to check them; a correct code opens MySetupUserPsdActivity with the phone and action and
 * closes this screen. The timer is created once, restarted on each send and cancelled in
 * onDestroy.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.api.CodeApi;
import com.nordavex.toys.api.CodesignApi;
import com.nordavex.toys.bean.SigninBean;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 短信验证：action 为 "1" 注册，"3" 找回密码。验证码正确后去设置密码。
 */
public class MyNoteCodeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_left;
    private TextView tv_title, tv_code;
    private EditText et_phone, et_code;
    private Button btn_enter;
    /**
     * "1" selects the register title and any other value the recovery title; the value is also
     * forwarded to the next screen.
     */
    private String action;
    /**
     * Created on the first send and reused for each later one.
     */
    private MyCount mc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_note_code);
        action = getIntent().getStringExtra("action");
        initHeader();
        initWidget();
        setWidgetState();
    }

    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("1".equals(action) ? "注册" : "找回密码");
    }

    public void initWidget() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_code = (TextView) findViewById(R.id.tv_code);
        btn_enter = (Button) findViewById(R.id.btn_enter);
    }

    public void setWidgetState() {
        ll_left.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        btn_enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone field is read on every click, the back button included.
        String phone = et_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.tv_code:
                // Empty and malformed numbers get different messages; only a number that passes
                // Utilss.isPhone starts the timer and the request.
                if (phone.equals("")) {
                    Toast.makeText(content, "手机号不能为空", Toast.LENGTH_LONG).show();
                } else if (!Utilss.isPhone(phone)) {
                    Toast.makeText(content, "请检查手机号", Toast.LENGTH_LONG).show();
                } else {
                    // Reusing the one timer means start() restarts its countdown; the button is
                    // disabled from onTick, not here.
                    if (mc == null) {
                        // 60000 ms in total, ticking every 1000 ms.
                        mc = new MyCount(60000, 1000);
                    }
                    mc.start();
                    // The countdown keeps running even if this request later fails.
                    code_Get(phone);
                }
                break;
            case R.id.btn_enter:
                String code = et_code.getText().toString().trim();
                // Checks run in order: number present, number valid, then code present.
                if (phone.equals("")) {
                    Toast.makeText(content, "请输入手机号", Toast.LENGTH_LONG).show();
                } else if (!Utilss.isPhone(phone)) {
                    Toast.makeText(content, "请检查手机号", Toast.LENGTH_LONG).show();
                } else if (code.equals("")) {
                    Toast.makeText(content, "请输入验证码", Toast.LENGTH_LONG).show();
                } else {
                    codesign_Get(phone, code);
                }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested; cancelling stops further onTick and onFinish calls
        // after the screen is gone.
        if (mc != null) {
            mc.cancel();
        }
    }

    /**
     * Builds a fresh client for each request; the scalars converter returns the raw body string.
     */
    private Retrofit retrofit() {
        return new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    //获取验证码
    private void code_Get(String phone) {
        Call<String> call = retrofit().create(CodeApi.class).mCodeAPI(phone, MyApplication.token);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only HTTP 200 with a non-empty body is parsed; an empty 200 body shows nothing.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        try {
                            TongyongBean bean = new Gson().fromJson(response.body(), TongyongBean.class);
                            // A status other than 1 shows no message, while a parse failure shows
                            // the send-failed toast.
                            if (bean.getData().getStatus() == 1) {
                                Toast.makeText(content, "验证码发送成功", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(content, "验证码发送失败", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    //校验验证码，正确后设置密码
    private void codesign_Get(final String phone, String code) {
        Call<String> call = retrofit().create(CodesignApi.class).mCodesignAPI(phone, code, MyApplication.token);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        try {
                            SigninBean bean = new Gson().fromJson(response.body(), SigninBean.class);
                            // A code of -1 means the SMS code was wrong; every other value is
                            // treated as verified.
                            if (bean.getCode() == -1) {
                                Toast.makeText(content, "验证码输入错误", Toast.LENGTH_LONG).show();
                            } else {
                                Intent intent = new Intent(content, MySetupUserPsdActivity.class);
                                intent.putExtra("mPhone", phone);
                                intent.putExtra("action", action);
                                startActivity(intent);
                                // Closing here means backing out of password setup does not return
                                // to this screen.
                                finish();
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
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 倒计时，结束前不能再次获取验证码
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the button usable again when the countdown ends.
            tv_code.setEnabled(true);
            tv_code.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setEnabled(false);
            // Integer division shows whole seconds left: 59400 ms displays as 59 followed by the
            // seconds label.
            tv_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
