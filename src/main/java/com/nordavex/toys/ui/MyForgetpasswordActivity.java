/*
 * Runs a password-reset screen: the user enters a phone number, asks for an SMS verification code,
 * then submits the phone, the code and a new password. Clicks go through onClick, which validates
 * the input and calls code_Get or enter_Get. Each of those builds a Retrofit call and passes a 200
 * response with a non-empty body to mHandler as a raw string, with what 0 for the code request and
 * 1 for the reset. The handler parses the JSON with Gson; after a successful reset it stores the
 * account details and opens MainActivity. A 60-second MyCount timer keeps the code link disabled
 * between requests.
 */
package com.nordavex.toys.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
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
import com.nordavex.toys.api.RetrievepsdApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.SigninBean;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.utils.FileUtils;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The back area, the submit button and the code link all use this activity as their click
 * listener, so every tap lands in onClick.
 */
public class MyForgetpasswordActivity extends BaseActivity implements View.OnClickListener{
    private  String TAG=getClass().getSimpleName();
    private LinearLayout ll_left;
    private ImageView iv_left_view;//取消
    private EditText et_phone,et_psd,et_code;
    private Button btn_enter;//提交按钮
    private TextView tv_code;//获取验证码
    //提交给服务器的东西
    private String phone,codes,password;
    /**
     * Holds the trimmed phone used for a code request, kept apart from phone, which the submit
     * path reads untrimmed.
     */
    private  String mPhone;
    private Intent intent;
    private String Uid = "YOUR_SMS_UID", Key = "YOUR_SMS_KEY";
    /**
     * Created on the first code request and reused for later ones; cancelled in onDestroy.
     */
    private MyCount mc;
    private String smsText; //请求的验证码全称
    /**
     * Picked once per screen in initWidget.
     */
    int randomNumber;
    private String randomNumberText; //获取的验证码
    private String smsMob;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_forgetpassword);
        initHeader();//头部View
        initWidget();
        // Must run after initWidget, because it attaches listeners to views that initWidget looks
        // up.
        setWidgetState();
    }

    /**
     * 头部
     * */
    public  void initHeader(){
        // Shows the left header area and routes its clicks to onClick, which closes the screen.
        ll_left = (LinearLayout)findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        iv_left_view =(ImageView)findViewById(R.id.iv_left_view);
        iv_left_view.setImageResource(R.mipmap.quxiao);
    }
    public void initWidget(){
        Random rd  =new Random();
        // nextInt(9999) returns 0 to 9998, and the loop redraws until the value is strictly
        // between 1000 and 9999, so it ends at 1001 to 9998. For example, 812 or 1000 is drawn
        // again, while 4527 is kept.
        while(true){
            randomNumber  =rd.nextInt(9999);//[0,9999)
            if(1000<randomNumber && randomNumber < 9999)
                break ;
        }
        smsText ="请求的验证码:"+randomNumber;
        randomNumberText=""+randomNumber;
        Log.e("getsss",""+randomNumber);
        et_phone =(EditText)findViewById(R.id.et_phone);
        et_code =(EditText)findViewById(R.id.et_code);
        et_psd =(EditText)findViewById(R.id.et_psd);
        btn_enter =(Button)findViewById(R.id.btn_enter);

        tv_code =(TextView)findViewById(R.id.tv_code);
        et_psd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//明文显示密码

        // The watcher changes only the submit button's background, based on the phone length.
        et_phone.addTextChangedListener(watcher);//输入监听
    }
    public void setWidgetState(){
        btn_enter.setOnClickListener(this);
        tv_code.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left_layout:
                //关闭当前页面
                finish();
                break;
            case R.id.btn_enter://提交
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard only when the input method is active and a focused view with
                // a window token exists, so no null token is passed.
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                 // These fields are read again in mHandler after a successful reset, so the stored
                 // credentials are the ones typed at the most recent submit.
                 phone =et_phone.getText().toString();
                codes =et_code.getText().toString();
                 password =et_psd.getText().toString();
                // Checks run in order and stop at the first failure: empty phone, phone rejected
                // by Utilss.isPhone, empty code, then empty password.
                if (phone == null || phone.length() == 0) {
                    Toast.makeText(content, "请输入手机号", Toast.LENGTH_LONG).show();
                }else if(!Utilss.isPhone(phone)){
                    Toast.makeText(content, "请检查手机号", Toast.LENGTH_LONG).show();
                } else if(codes == null||codes.length() == 0){
                    Toast.makeText(content, "请输入验证码", Toast.LENGTH_LONG).show();
                }
                else if( password == null || password.length() == 0){
                    Toast.makeText(content, "请输入新密码", Toast.LENGTH_LONG).show();
                }else{
                    // The all-digit and single-letter checks only show a short toast and do not
                    // stop submission. With matches(), "[0-9]*" needs the whole password to be
                    // digits, such as 123456, while "[a-zA-Z]" matches only a one-letter password
                    // such as x.
                    String input = password;
                    Pattern p = Pattern.compile("[0-9]*");
                    Matcher m = p.matcher(input);
                    if(m.matches() ){
                        Toast.makeText(content, "输入的是数字", Toast.LENGTH_SHORT).show();
                    }
                    String regEx = "[a-zA-Z]";
                    Pattern p2 = Pattern.compile(regEx);
                    Matcher m2 = p2.matcher(input);
                    if(m2.matches() ){
                        Toast.makeText(content, "输入的是字母", Toast.LENGTH_SHORT).show();
                    }
                    // Only a character in the range U+4E00 to U+9FA5 anywhere in the password
                    // (find, not matches) blocks the request; every other password that got this
                    // far is submitted.
                    String regEx2 = "[\u4e00-\u9fa5]";
                    Pattern p3 = Pattern.compile(regEx2);
                    Matcher m3 = p3.matcher(input);
                    if(m3.find() ){
                        Toast.makeText(content, "密码不可以设置汉字，请重新输入", Toast.LENGTH_SHORT).show();
                    }else{
                        //提交给服务器
                        enter_Get(phone,codes,password);
                    }
                }
                break;

            case R.id.tv_code:
                // Unlike the submit path, this value is trimmed, so surrounding spaces are ignored
                // here.
                mPhone = et_phone.getText().toString().trim();
                if (mPhone.equals("")) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
                }else if(!Utilss.isPhone(mPhone)){
                    Toast.makeText(this, "请检查手机号", Toast.LENGTH_LONG).show();
                }else{
                    // The link is disabled before the countdown starts, so it cannot be tapped
                    // again until MyCount's onFinish re-enables it after 60 seconds.
                    tv_code.setEnabled(false);
                    if(mc == null) {
                        mc=new MyCount(60000 , 1000);
                    }
                    mc.start();
                    code_Get(mPhone);
                }

                break;

        }
    }

    @Override
    public void onResume() {		//umeng
        super.onResume();
        // Reports the page to the analytics agent; paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onTick and onFinish from touching tv_code after the screen is gone.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }
    //提交手机号、验证码和新密码  返回 code 为 -1 表示验证码错误
    private void  enter_Get(String phone,String code,String psd){

        // Builds a new client for each request. The scalars converter returns the body as a plain
        // String, which mHandler parses later with Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")//设置网络请求Url
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverter 解析  json
                .build();
        RetrievepsdApi myApi = retrofit.create(RetrievepsdApi.class);
        // Sends the phone, the code and the new password together with the app-wide token held in
        // MyApplication.
        Call<String> call =myApi.mRetrievepsdAPI(phone,code,psd,MyApplication.token);
        Log.e("getrpsd",""+call.request().url().encodedPath());
        // Only a 200 response with a non-empty body reaches mHandler, as what 1. An empty 200 body
        // does nothing, any other status shows the server-error toast, and a network failure shows
        // nothing.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String trans = response.body();
                        //响应中含有登录凭证，只记录长度
                        Log.e("getjsonrpsd", "length=" + trans.length());
                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = trans;
                            mHandler.sendMessage(msg);

                        } catch (Exception e) {
                        }
                    }
                } else  {
                    Toast.makeText(MyForgetpasswordActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //请求失败时不做处理
            }
        });
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the activity, and handleMessage runs there, where the views and toasts are touched.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                // The send-code reply shows the success toast only when data.status is 1; any
                // other status shows nothing. Any exception while parsing or reading the status
                // shows the failure toast.
                case 0://  提示 验证码发送成功
                    String json2 =msg.obj.toString();//获取到返回的json数据
                    try{
                        TongyongBean mRegSend = gson.fromJson(json2,TongyongBean.class);
                        int status=mRegSend.getData().getStatus();
                        if(status==1){
                            Toast.makeText(content,"验证码发送成功",Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e) {
                        Toast.makeText(content, "验证码发送失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    String  json =msg.obj.toString();//获取到返回的json数据
                    try{
                        //解析json数据，转换成javabean对象
                        SigninBean mRegSend = gson.fromJson(json,SigninBean.class);
                        int code =  mRegSend.getCode();
                        // A code of -1 means the verification code was wrong; every other code is
                        // treated as a successful reset.
                        if(code ==-1) {
                            Toast.makeText(content, "验证码输入错误", Toast.LENGTH_LONG).show();
                        }
                        else{
                            // Saves the phone and password captured at the last submit, then the
                            // uid, name and auth value taken from the response data.
                            TotalApi.setuphone(MyForgetpasswordActivity.this,phone);
                            TotalApi.setpsd(MyForgetpasswordActivity.this,password);
                            FileUtils.saveToPre(MyForgetpasswordActivity.this,phone,password);
                            SigninBean.DataEntity data=mRegSend.getData();
                            String uid=data.getUid();
                            String uname=data.getUsername();
                            String auth=data.get_auth();
                            String pimg=data.getUserimage();
                            TotalApi.setuid(content,uid);
                            TotalApi.setuname(content,uname);
                            TotalApi.setauth(content,auth);
                            // An avatar path that already contains the site prefix is stored as it
                            // is; any other path gets the prefix put in front, so a path such as
                            // /img/a.png becomes the prefix followed by /img/a.png.
                            if (pimg.indexOf("http://toys.example") != -1){
                                TotalApi.setpimg(content,pimg);
                            }else{
                                TotalApi.setpimg(content,"http://toys.example"+pimg);
                            }
                            intent = new Intent(content, MainActivity.class);
                            // Passes userloginflag 5 to MainActivity; finish then closes this
                            // screen so Back does not return to it.
                            intent.putExtra("userloginflag",5);
                            startActivity(intent);
                            finish();
                        }
                    }catch (Exception e) {
                        Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 定义一个倒计时的内部类
     */
    class MyCount extends CountDownTimer {
        /**
         * Used with 60000 ms and 1000 ms, so onTick runs about once a second for one minute.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总时长,countDownInterval时间间隔(毫秒)
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the original label and makes the link tappable again for another request.
            tv_code.setEnabled(true);
            tv_code.setText("获取验证码");
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_code.setEnabled(false);
            // Integer division shows whole seconds, so 45500 ms displays 45.
            tv_code.setText(millisUntilFinished / 1000+"秒");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also forwards every activity result to the share library's handler.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    //获取验证码
    private void code_Get(String phone){

        // Uses the same client setup as enter_Get. A 200 response with a non-empty body goes to
        // mHandler as what 0, a non-200 status shows the server-error toast, and a failure shows
        // nothing.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")//设置网络请求Url
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverter 解析  json
                .build();
        CodeApi myApi = retrofit.create(CodeApi.class);
            Call<String> call = myApi.mCodeAPI(phone, MyApplication.token);
        Log.e("getcode", "" + call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 200) {
                        if (!Utilss.isEmpty(response.body())) {
                            String trans = response.body();
                            Gson gson = new Gson();
                            try {
                                Message msg = Message.obtain();
                                msg.what = 0;
                                msg.obj = trans;
                                mHandler.sendMessage(msg);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        Toast.makeText(MyForgetpasswordActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    //请求失败时不做处理
                }
            });
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Exactly 11 characters hides the keyboard and turns the submit button red; any other
            // length, including 12 or an empty field, turns it grey. The button stays clickable
            // either way.
            if(s.length() == 11){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0); //强制隐藏键盘
                btn_enter.setBackgroundResource(R.drawable.bg_button_red2);
            }
            else{
                btn_enter.setBackgroundResource(R.drawable.bg_button_hui2);
            }
        }
    };
}
