/*
 * Binds a phone number to the current user through two server calls: tapping the code label
 * validates the number, starts a 60-second countdown and requests a verification code, and tapping
 * the enter button validates the number and typed code and submits them with the stored uid. Both
 * Retrofit callbacks hand the raw response body to mHandler as a Message: what 0 means a
 * code-request result and what 1 means a binding result. mHandler parses each body as TongyongBean
 * to pick a toast. After a successful binding it saves the phone and closes the activity.
 */
package com.nordavex.toys.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.api.CodeApi;
import com.nordavex.toys.api.MyphoneApi;
import com.nordavex.toys.api.PhoneBindingApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.security.SecureRandom;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MyPhonebindingActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private Intent intent;
    private EditText et_phone, et_code;
    private Button btn_enter;
    private LinearLayout ll_left;
    private ImageView iv_left_view;
    private TextView tv_code;
    /**
     * Filled on each enter tap; phone stays in a field because mHandler saves it with
     * TotalApi.setuphone once the server confirms the binding.
     */
    private String phone, code;

    /**
     * Trimmed number read when the code label is tapped; it is the value sent to code_Get.
     */
    private String mPhone;

    /**
     * Countdown for the code label, created on the first valid code request and reused afterwards;
     * onDestroy cancels it so no tick runs after the activity is gone.
     */
    private MyCount mc;

    private String smsText;
    private String smsCode;
    int randomNum;

    private String Uid = "sms_user";
    private String Key = "YOUR_SMS_KEY";
    private String smsMob;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_phonebinding);
        // setWidgetState attaches listeners to btn_enter and tv_code, which initWidget looks up,
        // so this order must stay.
        initHeader();
        initWidget();
        setWidgetState();
    }

    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        iv_left_view = (ImageView) findViewById(R.id.iv_left_view);
        iv_left_view.setImageResource(R.mipmap.quxiao);

    }

    public void initWidget() {
        // nextInt(9999) yields 0 to 9998, and only values strictly between 1000 and 9999 end the
        // loop, so randomNum is always 1001 to 9998; a draw such as 523 or 1000 is rejected and
        // the loop draws again.
        boolean flag = false;
        Random random = new SecureRandom();
        // 生成四位数验证码
        do {
            randomNum = random.nextInt(9999);
            if (1000 < randomNum && randomNum < 9999) {
                flag = true;
            }
        } while (!flag);
        smsText = "您的验证码：" + randomNum + "，在5分钟内有效。";
        smsCode = randomNum + "";
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_enter = (Button) findViewById(R.id.btn_enter);
        tv_code = (TextView) findViewById(R.id.tv_code);
        // The watcher only recolours btn_enter and hides the keyboard; it does not gate the submit
        // click.
        et_code.addTextChangedListener(watcher) ;

    }

    public void setWidgetState() {
        btn_enter.setOnClickListener(this);
        tv_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.tv_code:
                // An empty string after trimming is reported separately from a number that
                // Utilss.isPhone rejects.
                mPhone = et_phone.getText().toString().trim();
                if (mPhone.equals("")) {
                    Toast.makeText(MyPhonebindingActivity.this, "手机号不能为空", Toast.LENGTH_LONG).show();
                } else if (!Utilss.isPhone(mPhone)){
                    Toast.makeText(MyPhonebindingActivity.this, "请检查手机号", Toast.LENGTH_LONG).show();
                } else {
                    // The label is disabled before the request so further taps cannot start
                    // another countdown or request; MyCount.onFinish enables it again.
                    tv_code.setEnabled(false);
                    if (mc == null) {
                        // 60 000 ms total with a tick every 1 000 ms; calling start on the reused
                        // timer begins a full new countdown.
                        mc = new MyCount(60 * 1000, 1000);
                    }
                    mc.start();
                    // The request goes out after the countdown starts, so the label shows the
                    // countdown even if the network call later fails.
                    code_Get(mPhone);
                }
                break;
            case R.id.btn_enter:
                // 从系统服务中获得输入法管理器
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard only when a focused view with a window token exists, because
                // hideSoftInputFromWindow needs that token.
                if (imm.isActive() &&
                        getCurrentFocus() != null &&
                        getCurrentFocus().getWindowToken() != null) {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().
                            getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Unlike the code request, these values are not trimmed; the checks run in order
                // (empty phone, invalid phone, empty code), and only the first failing check shows
                // a toast.
                phone = et_phone.getText().toString();
                code = et_code.getText().toString();
                if (phone == null || phone.length() == 0) {
                    Toast.makeText(content, "请输入手机号", Toast.LENGTH_LONG).show();
                } else {
                    if (!Utilss.isPhone(phone)) {
                        Toast.makeText(content, "请检查手机号", Toast.LENGTH_LONG).show();
                    } else {
                        if (code == null || code.length() == 0) {
                            Toast.makeText(content, "请输入验证码", Toast.LENGTH_LONG).show();
                        } else {
                            // The uid comes from TotalApi.getuid; the code is sent as typed and
                            // checked by the server, not compared here.
                            phone_Get(TotalApi.getuid(content), phone,code);
                        }
                    }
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
    public void onDestroy() {
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    /**
     * Created as a field, so it belongs to the thread that builds the activity; Retrofit callbacks
     * post here and all toasts and finish calls run in handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                // Code-request result: a data status of 1 shows the success toast, any other
                // status shows nothing, and a parse failure or missing data object shows the
                // failure toast.
                case 0: {
                    String json = msg.obj.toString();
                    try {
                        TongyongBean br = gson.fromJson(json, TongyongBean.class);
                        if (br.getData().getStatus() == 1) {
                            Toast.makeText(content, "验证码发送成功", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(content, "验证码发送失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                // Binding result: a top-level code of -1 means the server rejected the
                // verification code; otherwise a data status of 1 saves the phone read at submit
                // time and closes the screen.
                case 1: {
                    String json = msg.obj.toString();
                    try {
                        TongyongBean br = gson.fromJson(json, TongyongBean.class);
                        if (br.getCode() == -1){
                            Toast.makeText(content, "验证码输入错误", Toast.LENGTH_LONG).show();
                        } else {
                            if (br.getData().getStatus() == 1) {
                                TotalApi.setuphone(MyPhonebindingActivity.this, phone);
                                Toast.makeText(content, "手机号绑定成功", Toast.LENGTH_LONG).show();
                                MyPhonebindingActivity.this.finish();
                            }
                        }
                    } catch (Exception e) {
                        // Reached when the JSON does not parse or getData returns null, so a
                        // malformed reply counts as a failed binding.
                        Toast.makeText(content, "手机号绑定失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            }
        }
    };

    //绑定手机号
    private void phone_Get(String uid, String phone,String code) {
        // 创建Retrofit实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        PhoneBindingApi api = retrofit.create(PhoneBindingApi.class);
        // Sends uid, phone and code together with MyApplication.token.
        Call<String> call = api.mPhoneBindingAPI(uid, phone, code, MyApplication.token);
        Log.e("getphone", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only HTTP 200 with a non-empty body reaches mHandler as what 1; a 200 with an
                // empty body produces no message or toast.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String getphone = response.body();
                        Log.e("getjsonphone", getphone);
                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = getphone;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(MyPhonebindingActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures never reach mHandler, so the screen stays open and the user can
                // submit again.
                Toast.makeText(MyPhonebindingActivity.this.content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private void Get() {
        // 创建Retrofit实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://utf8.api.smschinese.cn")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        MyphoneApi api = retrofit.create(MyphoneApi.class);
        Call<String> call = api.myphoneAPI(Uid, Key, mPhone, smsText);
        Log.e("getHistory24", call.request().url().toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body();
                        Gson gson = new Gson();
                        try {
                            Log.e("getjson", json);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(MyPhonebindingActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable str) {
            // A code counts as complete at exactly four characters: the keyboard is hidden and the
            // button gets the red background. Any other length, including five after an extra
            // keystroke, switches it back to grey.
            if (str.length()==4) {
                // 从系统服务中获得输入法管理器
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_code.getWindowToken(), 0);
                btn_enter.setBackgroundResource(R.drawable.bg_button_red2);
            }else {
                btn_enter.setBackgroundResource(R.drawable.bg_button_hui2);
            }
        }

    };

    /**
     * Drives the code label: each tick shows the remaining whole seconds and keeps it disabled,
     * and onFinish restores the label text and re-enables it.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_code.setEnabled(true);
            tv_code.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setEnabled(false);
            // Integer division drops the fraction, so 59 400 ms remaining shows as 59秒.
            tv_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Requests a verification code for the given number; the reply goes to mHandler as what 0,
     * while HTTP errors and network failures show toasts here without re-enabling tv_code early.
     */
    private void code_Get(String phone) {
        // 创建Retrofit实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        CodeApi api = retrofit.create(CodeApi.class);
        // Only the phone and MyApplication.token are sent.
        Call<String> call = api.mCodeAPI(phone, MyApplication.token);
        Log.e("getcode", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String getcode = response.body();
                        Log.e("getjsoncode", getcode);
                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = getcode;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(MyPhonebindingActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(MyPhonebindingActivity.this.content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }


}
