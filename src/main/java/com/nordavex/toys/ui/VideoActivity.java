/*
 * Shows the detail page of one video as a list. onCreate reads the video id from the vids extra
 * and the signed-in user id, builds the header, attaches VideoListAdapter and issues one detail
 * request. The Retrofit callback posts the raw body to mHandler, which parses it with Gson and
 * appends the entries to vList, the list the adapter renders. The token string built from device
 * identifiers goes to both the request and the adapter. Back presses and onPause go through Jzvd,
 * so fullscreen playback is left first and playing videos stop.
 */
package com.nordavex.toys.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.VideoListAdapter;
import com.nordavex.toys.api.FindvideodetailspageApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.FindvideodetailspageBean;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 视频详情：播放、点赞、收藏、分享、评论、关注作者
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_left;
    private TextView tv_title;
    private ListView video_lv;
    private VideoListAdapter vAdapter;
    private List<FindvideodetailspageBean.ResultEntity> vList = new ArrayList<>();
    private int uid, vid;
    /**
     * Page number sent with the request. This class never changes it, so only the first page is
     * fetched.
     */
    private int p = 1;
    private String brand = Build.BRAND;
    private String models = Build.MODEL;
    private String phone_brand = brand + "_" + models;
    /**
     * Device string of the form imei=...-phone_brand=BRAND_MODEL-android_id=...; for example,
     * brand X and model Y give phone_brand X_Y.
     */
    private String token = "imei=" + MyApplication.getIMEI(content) + "-phone_brand=" + phone_brand + "-android_id="
            + MyApplication.getAndroidId(content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // The vids extra is required. A missing extras bundle or a non-numeric string makes
        // onCreate throw.
        String vids = getIntent().getExtras().getString("vids");
        vid = Integer.parseInt(vids);
        String u = TotalApi.getuid(this);
        // A null user id leaves uid at 0 in the request.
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
        tv_title.setText("视频");
    }

    public void initWidget() {
        video_lv = (ListView) findViewById(R.id.video_lv);
        // The adapter receives the shared vList and the same token. Appending to vList and
        // notifying is therefore enough to show new items.
        vAdapter = new VideoListAdapter(content, vList, token);
        video_lv.setAdapter(vAdapter);
        video_Get();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
        }
    }

    //视频详情
    private void video_Get() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://videoapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        FindvideodetailspageApi api = retrofit.create(FindvideodetailspageApi.class);
        Call<String> call = api.mFindvideodetailspageAPI(uid, vid, p, token);
        Log.e("getvideo", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-200 code shows a server error toast. A 200 with an empty body is dropped
                // without any message.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        // Parsing is handed to mHandler as message what 0 instead of being done in
                        // the callback.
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
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * activity, the main thread. That is where vList and the adapter may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        // Results are appended, not replaced. A malformed body or a missing result
                        // list throws into the catch, which shows the server error toast.
                        FindvideodetailspageBean bean = new Gson().fromJson(msg.obj.toString(), FindvideodetailspageBean.class);
                        vList.addAll(bean.getResult());
                        vAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        //全屏播放时先退出全屏
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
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
        // Stops every Jzvd player whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
