/*
 * Shows the collected items for the user id stored through TotalApi as a paged list, and opens a
 * tapped item in HomeContentPageActivity. Pages are fetched by collection_Get, which appends each
 * page's results to the shared cList and rebuilds the adapter over it. The field p holds the last
 * page requested and pages holds the total page count the server reported. Pull-to-refresh clears
 * the list and resets p to 1 before fetching page 1 again, while loadMore advances p only up to
 * pages. The view ll_wus replaces the swipe layout when a page returns no items.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.MyCollectionListAdapter;
import com.nordavex.toys.api.MyCollectionlistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.CollectionlistBean;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    private LinearLayout ll_left,ll_wus;
    private TextView tv_title;
    private int p = 1; //页码索引
    private SwipeRefreshLayout swip;
    /**
     * Holds every item loaded so far across pages; list positions in the item-click handler index
     * straight into it.
     */
    private List<CollectionlistBean.ResultEntity> cList = new ArrayList<>();
    private MyCollectionListAdapter mAdapter;
    private LoadMoreListView mListView;
    /**
     * pages is the total page count parsed from the latest response; uid stays 0 when TotalApi
     * returns no stored id.
     */
    private int pages,uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the chosen style applies when the layout
        // inflates.
        if (MyApplication.isLightMode()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.my_collection);
        String getuid = TotalApi.getuid(this);
        if (getuid != null) {
            uid = Integer.parseInt(getuid);
        }
        initHeader();
        initWidget();
        setWidgetState();
    }

    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("收藏");
    }

    public void initWidget() {
        ll_wus = (LinearLayout) findViewById(R.id.ll_wu);
        mListView = (LoadMoreListView) findViewById(R.id.listViewc);
        mListView.setLoadMoreListen(this);
        swip = (SwipeRefreshLayout) findViewById(R.id.swip_indexc);
        swip.setOnRefreshListener(this);
        //加载颜色是循环播放的，只要没有完成刷新就会一直循环，color1>color2>color3>color4
        swip.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Posting defers the first load until the swipe layout is attached. collection_Get returns
        // as soon as the request is queued, so setRefreshing(false) runs before the data arrives.
        swip.post(new Runnable() {
            @Override
            public void run() {
                swip.setRefreshing(true);
                collection_Get(1);    //进入这个页面即加载数据
                swip.setRefreshing(false);
            }
        });
    }

    public void setWidgetState() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCollectionActivity.this.content, HomeContentPageActivity.class);
                // position indexes cList directly, and the "tit" extra is passed as a single
                // space.
                intent.putExtra("tid", cList.get(position).getTid());
                intent.putExtra("tit"," ");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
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
    public void onRefresh() {
        // The reset runs on the main thread after 2000 ms. Clearing cList and notifying empties
        // the visible list first, and p returns to 1 so later loadMore calls count from the first
        // page again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cList.clear();
                p = 1;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (cList.size() == 0) {
                    collection_Get(1);
                }
                if (swip.isShown()) {
                    swip.setRefreshing(false);
                }
                Toast.makeText(MyCollectionActivity.this.content, "刷新完成", Toast.LENGTH_SHORT).show();
            }
        }, 2000);
    }

    @Override
    public void loadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with pages = 3 and p = 3, p becomes 4, exceeds pages, is put back to 3,
                // and a toast says there is nothing new; with p = 2 it becomes 3 and page 3 is
                // requested.
                p++;    //页码索引
                if (pages < p) {
                    p--;
                    Toast.makeText(MyCollectionActivity.this.content, "暂无新数据！", Toast.LENGTH_SHORT).show();
                    swip.setRefreshing(false);
                } else {
                    collection_Get(p);
                }
                // onLoadComplete is called on both branches, so the list is told loading ended
                // even when no page was requested.
                mListView.onLoadComplete();
                mAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    /**
     * The parameter p shadows the field and is the page sent with uid. The scalars converter
     * returns the body as a raw string, which Gson then parses.
     */
    private void collection_Get(int p) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        MyCollectionlistApi getHistory = retrofit.create(MyCollectionlistApi.class);
        Call<String> call = getHistory.mCollectionlistAPI(uid, p);
        Log.e("getcoollection", call.request().url().toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only HTTP 200 is parsed; a 200 with an empty body is ignored without any
                // message.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonData = response.body();
                        Log.e("getdatacoll1",jsonData);
                        Gson gson = new Gson();
                        try {
                            CollectionlistBean json = gson.fromJson(jsonData, CollectionlistBean.class);
                            String page = json.getPages();
                            // pages is refreshed on every response, so loadMore compares against
                            // the latest total. A non-numeric value throws NumberFormatException,
                            // which the catch below reports as a server error.
                            pages = Integer.parseInt(page);
                            List<CollectionlistBean.ResultEntity> List1 = json.getResult();
                            Log.e("getlist1", "" + List1.size());
                            // An empty result shows ll_wus in place of the list; cList keeps any
                            // earlier items.
                            if (List1.size() == 0) {
                                ll_wus.setVisibility(View.VISIBLE);
                                swip.setVisibility(View.GONE);
                            } else {
                                ll_wus.setVisibility(View.GONE);
                                swip.setVisibility(View.VISIBLE);
                                // New items are appended, so page 2 follows page 1, and a new
                                // adapter is set over the same cList on each page.
                                cList.addAll(List1);
                                Log.e("getlist2", "" + cList.size());
                                mAdapter = new MyCollectionListAdapter(content, cList);
                                mListView.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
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
                // A failed request rolls back the page counter only when this call was for the
                // page still held in p and that page is above 1. For example, loadMore moved p
                // from 2 to 3 and page 3 failed, so p returns to 2 and the next loadMore asks for
                // page 3 again.
                if (p > 1 && p == MyCollectionActivity.this.p) {
                    MyCollectionActivity.this.p--;
                }
                Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }
}
