/*
 * Shows the people the user follows in a pull-to-refresh list that loads more pages on demand.
 * follow_Get appends one page to flist, stores the server's page count and switches between the
 * list container and the empty view. onRefresh goes back to page 1 and increments refreshGen. Each
 * request remembers the generation it started in and drops its reply if a refresh has happened
 * since, so a late page from before the refresh cannot mix into the new list.
 */
package com.nordavex.toys.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.MyFollowListAdapter;
import com.nordavex.toys.api.MyfollowlistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.MyfollowBean2;
import com.nordavex.toys.view.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 我关注的人，分页：可以取消关注、再关注，点头像看对方的主页。
 */
public class MyFollowActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        LoadMoreListView.OnLoadMore {
    /**
     * ll_you wraps the list and ll_wu is the empty state; after each accepted reply exactly one of
     * them is visible.
     */
    private LinearLayout ll_you, ll_wu;
    private SwipeRefreshLayout swip;
    private LoadMoreListView mListView;
    private MyFollowListAdapter fAdapter;
    private List<MyfollowBean2.ResultEntity> flist = new ArrayList<>();
    /**
     * p is the last page requested, pages is the total from the latest reply (0 until the first
     * one), and refreshGen counts refreshes for the callbacks to compare.
     */
    private int uid, p = 1, pages, refreshGen;
    private String brand = Build.BRAND;
    private String models = Build.MODEL;
    private String phone_brand = brand + "_" + models;
    private String token = "imei=" + MyApplication.getIMEI(content) + "-phone_brand=" + phone_brand + "-android_id="
            + MyApplication.getAndroidId(content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        uid = Integer.parseInt(TotalApi.getuid(content));
        LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_main_title)).setText("关注");
        ll_you = (LinearLayout) findViewById(R.id.ll_you);
        ll_wu = (LinearLayout) findViewById(R.id.ll_wu);
        swip = (SwipeRefreshLayout) findViewById(R.id.swip_index);
        swip.setOnRefreshListener(this);
        mListView = (LoadMoreListView) findViewById(R.id.listView);
        mListView.setLoadMoreListen(this);
        fAdapter = new MyFollowListAdapter(content, flist, token);
        mListView.setAdapter(fAdapter);
        follow_Get(p);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_left_layout) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared at once so the old rows vanish before page 1 comes back.
        p = 1;
        refreshGen++;
        flist.clear();
        fAdapter.notifyDataSetChanged();
        follow_Get(p);
        // The spinner stops straight away rather than when the reply arrives.
        swip.setRefreshing(false);
    }

    @Override
    public void loadMore() {
        // Before the first reply pages is 0, so loadMore only shows the toast; with 3 pages,
        // successive calls request page 2, then page 3, then show the toast.
        if (p < pages) {
            // p moves forward before the request is sent, so a page whose request fails is not
            // retried by the next loadMore.
            follow_Get(++p);
        } else {
            Toast.makeText(content, "暂无新数据！", Toast.LENGTH_SHORT).show();
        }
        // Loading is marked complete immediately, while the page itself arrives later through the
        // callback.
        mListView.onLoadComplete();
    }

    /** 第 page 页我关注的人，接在列表后面；一个也没有时显示 ll_wu */
    private void follow_Get(int page) {
        // A new client is built for each call, and its scalars converter returns the body as a
        // String.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app-server.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        // Captured so the callback can tell whether a refresh happened while this request was in
        // flight.
        final int gen = refreshGen;
        retrofit.create(MyfollowlistApi.class).mMyfollowlistAPI(uid, page, token).enqueue(new JsonCallback(content) {
            @Override
            void onJson(String json) {
                // Example: page 2 is requested while refreshGen is 0, then the user refreshes and
                // refreshGen becomes 1; page 2's reply returns here without touching the list.
                if (gen != refreshGen) {
                    return;
                }
                MyfollowBean2 bean = new Gson().fromJson(json, MyfollowBean2.class);
                // pages must be a numeric string or parseInt throws.
                pages = Integer.parseInt(bean.getPages());
                flist.addAll(bean.getResult());
                ll_you.setVisibility(flist.isEmpty() ? View.GONE : View.VISIBLE);
                ll_wu.setVisibility(flist.isEmpty() ? View.VISIBLE : View.GONE);
                fAdapter.notifyDataSetChanged();
            }
        });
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
}
