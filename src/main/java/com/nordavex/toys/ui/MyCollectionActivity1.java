/*
 * Lists the user's collection albums and reloads them from page 1 on every resume. Pages are
 * fetched one after another, and each response requests the next until the server's page count is
 * reached. A generation counter drops responses from an earlier reload. The adapter shares clist,
 * which is changed in place and followed by notifyDataSetChanged.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.MyCollectionListAdapter1;
import com.nordavex.toys.api.MycollectionalbumlistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.collectionalbumBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 我的收藏专辑：默认专辑在前。点专辑看收藏，编辑打开 MyCollectionEditActivity，标题栏的创建打开
 * MyCollectionEstablishActivity；回到这里时重新读出全部专辑。
 */
public class MyCollectionActivity1 extends BaseActivity implements View.OnClickListener {
    private MyCollectionListAdapter1 cAdapter;
    /**
     * Shared with the adapter, so it must be modified in place, never replaced.
     */
    private List<collectionalbumBean.ResultEntity> clist = new ArrayList<>();
    /**
     * Incremented on each resume; a response whose captured value differs belongs to an older load
     * and is ignored.
     */
    private int loadGen;
    private int uid;
    private String brand = Build.BRAND;
    private String models = Build.MODEL;
    private String phone_brand = brand + "_" + models;
    private String token = "imei=" + MyApplication.getIMEI(content) + "-phone_brand=" + phone_brand + "-android_id="
            + MyApplication.getAndroidId(content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection1);
        // Requires a logged-in user: getuid must return a numeric string, or parseInt throws.
        uid = Integer.parseInt(TotalApi.getuid(content));
        LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_main_title)).setText("收藏");
        TextView tvright_title = (TextView) findViewById(R.id.tv_right_title);
        tvright_title.setText("创建");
        tvright_title.setTextColor(MyApplication.NEW_RED_BACKGROUND);
        tvright_title.setOnClickListener(this);
        cAdapter = new MyCollectionListAdapter1(content, clist);
        ((ListView) findViewById(R.id.listView)).setAdapter(cAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.tv_right_title:
                startActivity(new Intent(content, MyCollectionEstablishActivity.class));
                break;
        }
    }

    /** 第 p 页专辑，接着读下一页，直到最后一页 */
    private void album_Get(final int p) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        // Captured now so the callback can tell whether a newer load started meanwhile.
        final int gen = loadGen;
        retrofit.create(MycollectionalbumlistApi.class).mMycollectionalbumlistAPI(uid, p, token).enqueue(new JsonCallback(content) {
            @Override
            void onJson(String json) {
                if (gen != loadGen) {
                    return;
                }
                collectionalbumBean bean = new Gson().fromJson(json, collectionalbumBean.class);
                if (p == 1) {
                    // The list is cleared only when page 1 arrives, so old albums stay visible
                    // during the reload.
                    clist.clear();
                }
                clist.addAll(bean.getResult());
                cAdapter.notifyDataSetChanged();
                // Example: pages "3" chains requests for pages 1, 2 and 3, then stops. A pages
                // value that does not parse throws; JsonCallback swallows the exception, and later
                // pages are not fetched.
                if (p < Integer.parseInt(bean.getPages())) {
                    album_Get(p + 1);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start too, so onCreate needs no load of its own, and returning from the
        // create or edit screens shows fresh data.
        loadGen++;
        album_Get(1);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
