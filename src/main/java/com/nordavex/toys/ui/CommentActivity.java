/*
 * Shows the comment list for one item and lets a logged-in user post to it. The type extra picks
 * the API overload for both the list and the post: a null type uses the token-less item calls, and
 * any other value is parsed to an int and sent with the token. Posting goes through the dialog,
 * then validation, the POST and a reload of the list. List responses pass through mHandler, which
 * parses them and hands the result to the adapter.
 */
package com.nordavex.toys.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.VideoCommentListAdapter;
import com.nordavex.toys.api.CommentApi;
import com.nordavex.toys.api.CommentlistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.CommentBean;
import com.nordavex.toys.bean.CommentlistBean;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 全部评论：tids 是作品或资讯的 id，type 为 "1" 视频、"2" 随笔，没有 type 时是资讯。
 * 在这里可以发表评论，给评论点赞和回复。
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_left;
    private TextView tv_title;
    private TextView et_comment;
    private ListView comment_lv;
    private VideoCommentListAdapter vcAdapter;
    /**
     * uid stays 0 when no user is logged in; the send button checks for 0.
     */
    private int uid, tid;
    private String type;
    private String brand = Build.BRAND;
    private String models = Build.MODEL;
    private String phone_brand = brand + "_" + models;
    /**
     * Built during field initialization, before onCreate. This works because the base class has
     * already set content, and MyApplication resolves the application context itself.
     */
    private String token = "imei=" + MyApplication.getIMEI(content) + "-phone_brand=" + phone_brand + "-android_id="
            + MyApplication.getAndroidId(content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // tids is required and must parse as an int.
        tid = Integer.parseInt(getIntent().getExtras().getString("tids"));
        type = getIntent().getExtras().getString("type");
        // getuid may return null when logged out; uid then keeps its default of 0.
        String u = TotalApi.getuid(this);
        if (u != null) {
            uid = Integer.parseInt(u);
        }
        initHeader();
        initWidget();
    }

    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("全部评论");
    }

    public void initWidget() {
        comment_lv = (ListView) findViewById(R.id.comment_lv);
        et_comment = (TextView) findViewById(R.id.et_comment3);
        et_comment.setOnClickListener(this);
        vcAdapter = new VideoCommentListAdapter(content, token);
        comment_lv.setAdapter(vcAdapter);
        // The list is loaded only after the adapter exists, since the list response is handed to
        // vcAdapter.
        Commentlist_get();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.et_comment3:
                // Opens the input dialog and records a click statistic under this user id, which
                // may be 0.
                myDialogss();
                MyApplication.Tongji_Get(uid, "评论", token);
                break;
        }
    }

    //评论弹出框
    private void myDialogss() {
        final Dialog dialog = new Dialog(content, R.style.myNewsDialogStyle);
        View view = View.inflate(content, R.layout.comment_reply_edit4, null);
        final EditText et_comment = (EditText) view.findViewById(R.id.et_comment);
        TextView btnSend = (TextView) view.findViewById(R.id.btn_send);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchored at the bottom at full width, so the dialog sits like an input bar.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an empty or logged-out attempt discards
                // the typed text.
                dialog.dismiss();
                String comment = et_comment.getText().toString();
                if (comment.trim().equals("")) {
                    Toast.makeText(content, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Text is checked before login, so blank input is reported first.
                if (uid == 0) {
                    Toast.makeText(content, "您还未登录，请先登录再发表评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                Comment_get(comment);
            }
        });
    }

    //发表评论
    private void Comment_get(String text) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        CommentApi api = retrofit.create(CommentApi.class);
        Call<String> call;
        // Example: a news item has no type, so the call is mcommentAPI(uid, tid, text); type "1"
        // sends mcommentAPI(uid, tid, 1, text, token).
        if (type == null) {
            call = api.mcommentAPI(uid, tid, text);
        } else {
            call = api.mcommentAPI(uid, tid, Integer.parseInt(type), text, token);
        }
        // Logs only the encoded request path, not the query.
        Log.e("getcomment", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A 200 with an empty body does nothing; any other status code shows a
                // server-error toast.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        try {
                            CommentBean bean = new Gson().fromJson(response.body(), CommentBean.class);
                            // On Android, Retrofit delivers callbacks on the main thread, so
                            // showing toasts here is allowed.
                            Toast.makeText(content, bean.getMessage().getMessagestr(), Toast.LENGTH_LONG).show();
                            Commentlist_get();
                        } catch (Exception e) {
                            Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                            // The list is reloaded after a parse failure too.
                            Commentlist_get();
                        }
                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content, "网络错误,评论发表失败,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    //评论列表
    private void Commentlist_get() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        CommentlistApi api = retrofit.create(CommentlistApi.class);
        Call<String> call;
        // Same type split as posting: news items fetch by tid alone.
        if (type == null) {
            call = api.mcommentlistAPI(tid);
        } else {
            // Typed items send uid and token with the list request.
            call = api.mcommentlistAPI(uid, tid, token);
        }
        Log.e("getCommentlist", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        // The raw body goes through mHandler, which does the parsing.
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = response.body();
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content, "网络错误,评论加载失败,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Created during field initialization on the main thread, so it is bound to the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        // Parse failures are dropped silently and leave the adapter as it was.
                        CommentlistBean bean = new Gson().fromJson(msg.obj.toString(), CommentlistBean.class);
                        vcAdapter.addrests(bean.getResult());
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start to the analytics agent; onPause reports the end.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
