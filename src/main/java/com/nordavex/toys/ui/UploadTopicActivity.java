/*
 * Shows a list of topics fetched from a server for the category passed in the launching Intent,
 * and returns the picked title to the caller as the "huati" result extra. onCreate reads the type
 * and user id, then sets up the header and widgets. initWidget starts the first fetch, whose reply
 * reaches mHandler as a message with what 0 and is parsed into tlist, the list behind the adapter.
 * The keyboard search action clears tlist and runs a filtered fetch that arrives as what 1.
 * Picking a row also enqueues an add request for the user id and topic id before the screen
 * closes.
 */
package com.nordavex.toys.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.TopicLvAdapter;
import com.nordavex.toys.api.TopicConversationSearchlistApi;
import com.nordavex.toys.api.TopicConversationlistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.addTopicApi;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.bean.TopiclistBean;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UploadTopicActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_left;
    private ImageView iv_left_view;
    private TextView tv_title;
    private EditText et_huati;
    private ListView listt;
    /**
     * Backing list shared with mAdapter; each change is followed by notifyDataSetChanged so the
     * ListView stays in step.
     */
    private List<TopiclistBean> tlist = new ArrayList<>();
    private TopicLvAdapter mAdapter;
    private TextView tv_cancel;
    private TextView tv_noname;
    private LinearLayout ll_buxianshi;
    /**
     * Category parsed from the "type" extra and sent with both the first fetch and the search.
     */
    private int type;
    /**
     * Keeps its default 0 when TotalApi.getuid returns null, and is still sent by addhuati_Get in
     * that case.
     */
    private int uid;
    String brand=Build.BRAND;
    String models = Build.MODEL;
    String phone_brand = brand + "_" + models;
    /**
     * Built once when the activity is constructed, from the device brand and model and the
     * identifiers MyApplication returns for content. For example, brand A and model B give a
     * middle part of "phone_brand=A_B". The search and add requests send this field, while the
     * first fetch sends MyApplication.token instead.
     */
    String token = "imei=" + MyApplication.getIMEI(content) + "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadtopic);
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // The launching Intent must carry extras with a "type" string holding an integer.
        // Otherwise getExtras returns null or parseInt throws here.
        String gettype=bundle.getString("type");
        type= Integer.parseInt(gettype);
        Log.e("gettypes",gettype);
        String uuid = TotalApi.getuid(this);
        // When no user id is stored, uid stays 0.
        if (uuid != null) {
            uid = Integer.parseInt(uuid);
        }

        // setWidgetState attaches listeners to views that initWidget looks up, so it must run
        // after initWidget.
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

        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("添加话题");
    }

    public void initWidget() {
        // Get main content view
        et_huati = (EditText) findViewById(R.id.et_huati);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_noname = (TextView) findViewById(R.id.tv_noname);
        ll_buxianshi = (LinearLayout) findViewById(R.id.ll_buxianshi);
        listt = (ListView) findViewById(R.id.listt);
        // The adapter holds tlist itself, so later addAll or clear calls on tlist show up after
        // notifyDataSetChanged.
        mAdapter = new TopicLvAdapter(content, tlist);
        listt.setAdapter(mAdapter);
        // The request is only enqueued from this worker thread; its reply still comes back through
        // mHandler, which appends it to tlist.
        new Thread(new Runnable() {
            @Override
            public void run() {
                huati_Get(type);
            }
        }).start();

    }

    public void setWidgetState() {
        tv_cancel.setOnClickListener(this);
        tv_noname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the fixed string "话题" rather than a title from the list.
                setResult(RESULT_OK, new Intent().putExtra("huati", "话题"));
                finish();
            }
        });
        listt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result is set before finish so the caller receives the clicked title. The
                // add request is enqueued and the activity closes without waiting for its reply.
                setResult(RESULT_OK, new Intent().putExtra("huati", tlist.get(position).getTitle()));

                addhuati_Get(uid, tlist.get(position).getId());
                finish();


            }
        });
        et_huati.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) UploadTopicActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard only when the IME is active and a focused view with a
                    // window token exists, so no null token is passed.
                    if (imm.isActive() && getCurrentFocus() != null) {
                        if (getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }


                    // Clearing first makes the what 1 results replace the current rows instead of
                    // being appended to them. An empty query is still sent.
                    tlist.clear();
                    mAdapter.notifyDataSetChanged();
                    String huatiname = et_huati.getText().toString();
                    searchhuati_Get(huatiname, type);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout: {
                InputMethodManager imm = (InputMethodManager) UploadTopicActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                finish();
                break;
            }
            case R.id.tv_cancel: {
                // Only empties the input field; the list keeps its rows until the next search.
                et_huati.setText(null);
                break;
            }

        }
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper, and tlist and
     * the adapter are only changed there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            String s;

            // Both codes parse the body as a JSON array of TopiclistBean and append it. What 0
            // comes from huati_Get; what 1 comes from searchhuati_Get, whose caller has already
            // cleared tlist.
            switch (msg.what) {
                case 0:
                    s = msg.obj.toString();

                    try {
                        // A body that is not such an array throws into the catch, which shows the
                        // server error toast and leaves tlist unchanged.
                        List<TopiclistBean> totall = gson.fromJson(s, new TypeToken<List<TopiclistBean>>() {
                        }
                                .getType());

                        tlist.addAll(totall);
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(UploadTopicActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    s = msg.obj.toString();

                    try {
                        List<TopiclistBean> totall = gson.fromJson(s, new TypeToken<List<TopiclistBean>>() {
                        }
                                .getType());

                        tlist.addAll(totall);
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(UploadTopicActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
            }
        }
    };

    /**
     * Uses the scalars converter so the reply body arrives as a raw String; i is the category
     * type.
     */
    private void huati_Get(int i) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.server.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        TopicConversationlistApi mTopicConversationlistAPI = retrofit.create(TopicConversationlistApi.class);
        retrofit2.Call<String> call = mTopicConversationlistAPI.mTopicConversationlistAPI(i, MyApplication.token);
        Log.e("gethuati", call.request().url().encodedPath());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                // Only status 200 with a non-empty body is forwarded. An empty body is dropped
                // with no message, and any other status shows the server error toast.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        Log.e("getjsonhuati", response.body());
                        String hotimage = response.body();
                        Gson gson = new Gson();

                        try {
                            // Passing the raw text to mHandler keeps JSON parsing and list updates
                            // in one place for both fetches.
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = hotimage;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }

                } else {
                    Toast.makeText(UploadTopicActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // A transport failure, such as no connection or a timeout, shows the network error
                // toast and is not retried.
                Toast.makeText(UploadTopicActivity.this.content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Follows the same flow as huati_Get, but sends the query text, the type and the device token
     * field, and tags its message with what 1.
     */
    private void searchhuati_Get(String shuati, int i) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.server.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        TopicConversationSearchlistApi mTopicConversationSearchlistAPI = retrofit.create(TopicConversationSearchlistApi.class);
        retrofit2.Call<String> call = mTopicConversationSearchlistAPI.mTopicConversationSearchlistAPI(shuati, i, token);
        Log.e("getsearchhuati", call.request().url().encodedPath());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        Log.e("getjsonsearchhuati", response.body());
                        String hotimage = response.body();
                        Gson gson = new Gson();

                        try {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = hotimage;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(UploadTopicActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                Toast.makeText(UploadTopicActivity.this.content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * i is the topic id string from TopiclistBean; an id that is not numeric makes parseInt throw
     * before any request is built.
     */
    private void addhuati_Get(int ui, String i) {
        int ii= Integer.parseInt(i);
        Log.e("getids",i);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.server.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        addTopicApi maddTopicAPI = retrofit.create(addTopicApi.class);

        retrofit2.Call<String> call = maddTopicAPI.maddTopicAPI(ui, ii,token);
        Log.e("geaddhuati", call.request().url().encodedPath());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        Log.e("getjsaddhuati", response.body());
                        String hotimage = response.body();
                        Gson gson = new Gson();
                        try {
                            // A reply that does not parse as TongyongBean with data throws into
                            // the empty catch, so the user sees nothing either way.
                            gson.fromJson(hotimage, TongyongBean.class).getData().getStatus();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(UploadTopicActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            // A failed add request produces no toast, unlike the two fetches.
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();

        // Umeng page tracking; this call and the one in onPause must stay paired for session time
        // to be counted.
        MobclickAgent.onResume(this);//统计onResume
    }
    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);//统计时长
    }
}
