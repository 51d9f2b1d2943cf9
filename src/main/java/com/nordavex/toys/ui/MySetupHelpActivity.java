/*
 * Collects a feedback title, body and phone number from a form, checks them on submit, and sends
 * them through a Retrofit call built anew for each submission. onCreate picks the theme before
 * inflating the layout, then wires the header back area and the submit button to onClick.
 * Submission checks the fields in a fixed order and stops at the first one that fails; only when
 * all pass does feedback_Get run, and the screen closes only once the server reports status "1". A
 * second sender, Post, posts the same three fields as a form through Apache HttpClient on its own
 * thread, reading them from the fields that onClick fills.
 */
package com.nordavex.toys.ui;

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
import com.nordavex.toys.api.FeedbackApi;
import com.nordavex.toys.bean.FeedbackBean;
import com.nordavex.toys.utils.Utilss;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MySetupHelpActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_left;
    private TextView tv_title;
    private Button btn_submit;
    private EditText ed_titles;
    private EditText ed_content;
    private EditText ed_phones;
    /**
     * Trimmed copies of the three inputs, filled by onClick just before sending; Post reads these
     * fields instead of taking arguments, so they must be set before it runs.
     */
    private String titles;
    private String contents;
    private String phones;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme has to come before setContentView so that the inflated views take the chosen
        // style.
        if (MyApplication.isLightMode()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.my_help_feedback);
        initHeader();
        initWidget();
        setWidgetState();
    }

    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("意见反馈");
    }

    public void initWidget() {
        ed_titles = (EditText) findViewById(R.id.ed_title);
        ed_content = (EditText) findViewById(R.id.ed_content);
        ed_phones = (EditText) findViewById(R.id.ed_phone);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    public void setWidgetState() {
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The header back area and the submit button share this listener, and the view id picks
        // the branch.
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.btn_submit:
                // Values are trimmed, so input of only spaces counts as empty: "   " becomes "",
                // and the title check below stops with a toast.
                titles = ed_titles.getText().toString().trim();
                contents = ed_content.getText().toString().trim();
                phones = ed_phones.getText().toString().trim();
                if (titles.equals("")) {
                    Toast.makeText(getApplicationContext(), "发布的标题不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (contents.equals("")) {
                    Toast.makeText(getApplicationContext(), "发布的内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phones.equals("")) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // A non-empty phone must also pass Utilss.isPhone; each failing check shows one
                // toast and returns, so the later checks and the request are skipped.
                if (!Utilss.isPhone(phones)) {
                    Toast.makeText(this, "请检查手机号", Toast.LENGTH_LONG).show();
                    return;
                }

                // Only the Retrofit path runs here; the screen stays open until the server answers
                // with status "1".
                feedback_Get(titles, contents, phones);

                break;
        }
    }


    private void Post() {

        // The request runs on a plain background thread because HttpClient.execute blocks until
        // the server answers.
        new Thread() {
            @Override
            public void run() {
                try {
                    String posturl = "https://test.toys.example/Toutiao/gettoutiaofankui";
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpClientParams.setCookiePolicy(httpClient.getParams(), "compatibility");
                    HttpPost postRequest = new HttpPost(posturl);
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("title", titles));
                    params.add(new BasicNameValuePair("content", contents));
                    params.add(new BasicNameValuePair("mobile", phones));
                    params.add(new BasicNameValuePair("type", "1"));
                    // Fields are form-encoded as UTF-8 so that non-ASCII titles and content keep
                    // their characters.
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
                    postRequest.setEntity(entity);
                    HttpResponse response = httpClient.execute(postRequest);
                    int statusCode = response.getStatusLine().getStatusCode();
                    Log.e("statusCode12", statusCode + "");
                    // Any status other than 200 is only logged; exceptions from the request or
                    // from reading the body are printed, and the screen stays open.
                    if (statusCode == 200) {
                        String result = EntityUtils.toString(response.getEntity(), "utf-8");
                        Log.e("resul123", result);

                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Builds a new Retrofit client on every call with the scalars converter, so the body arrives
     * as a raw String that is then parsed with Gson.
     */
    private void feedback_Get(String title, String contents, String phone) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        FeedbackApi getHistory = retrofit.create(FeedbackApi.class);
        final Call<String> call = getHistory.mFeedbackAPI(title, contents, phone);
        // call.request() only builds the request so its URL can be logged; enqueue below sends it
        // asynchronously.
        Log.e("getHistory2", call.request().url().toString());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-200 code shows the server error toast; a 200 with an empty body shows
                // nothing and leaves the form open.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonData = response.body();
                        Log.e("getjsonDatafeed", jsonData);
                        Gson gson = new Gson();
                        try {
                            // A body that is not valid FeedbackBean JSON, or one with no data
                            // object, throws inside this try and ends on the server error toast.
                            FeedbackBean json = gson.fromJson(jsonData, FeedbackBean.class);
                            FeedbackBean.DataEntity data = json.getData();

                            // The status is compared as a string with the constant first, so a
                            // null status takes the failure branch instead of throwing.
                            if ("1".equals(data.getStatus())) {
                                Toast.makeText(content, "提交成功", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(content, "提交失败,请稍后再试", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                        }

                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            // Transport failures show no toast and leave the form as it was entered.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

}
