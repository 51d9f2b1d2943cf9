/*
 * Shows a two-column staggered grid of videos for the fixed id value, fetched page by page from a
 * Retrofit endpoint and parsed with Gson into fList9. onActivityCreated resolves the user id and
 * then wires the views: a posted first fetch when the list is empty, pull-to-refresh that clears
 * the list and restarts at page 1, and an endless-scroll listener that advances p and fetches the
 * next page after a two-second delay. The page counter p is shared by all three paths and by Get's
 * callbacks, which compare their page against it to drop results from a superseded request and to
 * roll back a failed page. Tapping an item opens VideoActivity with that item's vid.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.LoadMoreWrapperAdapter;
import com.nordavex.toys.adapter.VideogvAdapter;
import com.nordavex.toys.api.FindvideolistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.RecommendvideolistBean;
import com.nordavex.toys.grid.StaggeredGridView;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.VideoActivity;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.wrapper.EndlessRecyclerOnScrollListener;
import com.nordavex.toys.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FindFragment13 extends Fragment {
    private StaggeredGridView mGridView;
    public static final String SAVED_DATA_KEY = "SAVED_DATA";
    private List<RecommendvideolistBean.ResultEntity> mData;
    private View view;
    /**
     * The single list backing loadMoreWrapperAdapter; refresh, load more, response handling and
     * clicks all use this same instance, so it is cleared and appended to rather than replaced.
     */
    private List<RecommendvideolistBean.ResultEntity> fList9 = new ArrayList<>();
    /**
     * Sent with every request; 0 when no user id is stored.
     */
    private int uid;
    private String id = "健身";
    private RecyclerView recyclerView;
    /**
     * Also read by Get's callbacks: a response whose page is above p is discarded, and a failed
     * current page above 1 moves p back by one.
     */
    private int p = 1;                              //加载更多时分页起始页
    /**
     * Total page count from the latest parsed response; it stays 0 until one arrives, so a
     * scroll-triggered load before that goes straight to the no-more state.
     */
    private int pages;
    private LoadMoreWrapper loadMoreWrapper;
    private LoadMoreWrapperAdapter loadMoreWrapperAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private VideogvAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find13, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null or empty stored id leaves uid at 0; any other value is parsed as an int.
        if (null != TotalApi.getuid(getActivity()) && !"".equals(TotalApi.getuid(getActivity()))) {
            uid = Integer.parseInt(TotalApi.getuid(getActivity()));
        } else {
            uid = 0;
        }
        initHeader();
        initWidget();
        setWidgetState();
    }

    private void initHeader() {
        // Views are looked up through the Activity rather than the inflated view, which works
        // because by onActivityCreated this fragment's layout is attached to the activity's
        // hierarchy.
        swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_layout13);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.rv_recommend13);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        // Posted so it runs after layout, when setRefreshing can show the spinner; the size check
        // skips the first fetch if fList9 already holds items from earlier in this fragment
        // instance's life.
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                if (fList9.size() == 0) {
                    swipeRefreshLayout.setRefreshing(true); // 刷新状态条
                    Get(p);
                }
            }
        });
        loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(getActivity(), fList9);
        // The wrapper, not the inner adapter, is set on the RecyclerView and receives every notify
        // call and load state.
        loadMoreWrapper = new LoadMoreWrapper((loadMoreWrapperAdapter));
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);//列表不闪动但位置移动
        recyclerView.setItemAnimator(null);//列表不闪动但位置移动
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(loadMoreWrapper);
        // 下拉刷新:清空列表并重新请求第一页
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and resetting p to 1 before Get means any later page still in flight
                // answers with arg0 > p and is ignored; e.g. page 3 pending when refresh sets p to
                // 1 is dropped.
                fList9.clear();
                p = 1;
                Get(p);
                loadMoreWrapper.notifyDataSetChanged();
                // Fallback that hides the spinner after two seconds if no response has cleared it
                // yet.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);

            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //  加载更多显示的内容
                loadMoreWrapper.setLoadState(1);                           // 加载中
                // p is advanced before the check, so with pages = 5 and p = 4 the increment gives
                // 5 and page 5 loads; the next scroll makes p 6, which exceeds pages and shows no
                // more.
                p++;                                           //每次加载都是新的一页
                if (pages >= p){                                          //如果页数>第几页,显示正常加载的内容
                    // Captures the page requested now so the delayed task can tell whether a
                    // refresh or another scroll changed p in the meantime.
                    final int page = p;
                    final Timer timer = new Timer(); // 定时器
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            // One-shot: cancelling inside run ends the timer's thread after this
                            // single execution.
                            timer.cancel();
                            android.app.Activity activity = getActivity();
                            // The fragment may be detached during the two-second delay; then
                            // nothing is fetched.
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                // 定时器中不能更新ui,只能设置一个定时,在函数中使用runOnUiThread
                                public void run() {
                                    // Fetches only if p is still the page captured above; the load
                                    // state is set to complete either way.
                                    if (page == p) {
                                        Get(p);
                                    }
                                    loadMoreWrapper.setLoadState(2);       // 加载完成
                                }
                            });
                        }
                    };
                    timer.schedule(task, 2000); //2秒钟延时
                }else {                                        //否则设置不再加载
                    loadMoreWrapper.setLoadState(3);                       // 没有更多
                }
            }
        });

        loadMoreWrapperAdapter.setOnItemClickListener(new LoadMoreWrapperAdapter.OnItemClickListener(){
            @Override
            public void onClick(final int position) {
                // position is used directly as an index into fList9, the same list the adapter
                // displays.
                Log.e("log2", fList9.get(position).getVid());
                Intent intent = new Intent(getActivity(), VideoActivity.class);          //跳转到视频页面
                intent.putExtra("vids", fList9.get(position).getVid());
                startActivity(intent);
            }
        });
    }

    /**
     * Requests page arg0 for uid and id and appends the parsed results to fList9. A new Retrofit
     * client with the scalars converter is built on every call, so the body arrives as a raw
     * String and Gson parses it here. The phone info argument joins the IMEI, brand_model and
     * Android id with "-" separators. Retrofit delivers callbacks on the main thread on Android,
     * so they update views directly.
     */
    private void Get(final int arg0){
        String url6 = "https://videos.example/";
        Retrofit client6 = new Retrofit.Builder().baseUrl(url6)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        FindvideolistApi findvideolistApi6 = client6.create(FindvideolistApi.class);
        String model6 = Build.BRAND + "_" + Build.MODEL;
        String phoneinfo6 = "imei=" + MyApplication.getIMEI(getActivity()) + "-phone_brand=" + model6 + "-android_id=" + MyApplication.getAndroidId(getActivity());
        Call<String> call6 = findvideolistApi6.mFindvideolistAPI(uid, id, arg0, phoneinfo6);
        Log.e("getfl9", call6.request().url().encodedPath());
        call6.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Drops a response for a page beyond the current p, e.g. page 4 arriving after a
                // refresh reset p to 1, so stale items are not appended to the refreshed list.
                if (arg0 > p) {
                    return;
                }
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String responseString6 = response.body();
                        Gson gson6 = new Gson();
                        // A missing or non-numeric pages value or a null result list throws before
                        // anything is appended, and lands in the catch below.
                        try {
                            RecommendvideolistBean data6 = gson6.fromJson(responseString6, RecommendvideolistBean.class);
                            String s = data6.getPages();
                            // Overwritten by each successful response, so the latest page parsed
                            // decides when endless scroll stops.
                            pages = Integer.parseInt(s);
                            List<RecommendvideolistBean.ResultEntity> result6 = data6.getResult();
                            // Appends rather than replaces; a refresh relies on the earlier clear
                            // so page 1 starts a fresh list.
                            fList9.addAll(result6);
                            loadMoreWrapper.notifyDataSetChanged();//数据改变就可以啦
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            swipeRefreshLayout.setRefreshing(false);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // Rolls p back only if this request is still the current page, so the next scroll
                // retries it: page 3 failing gives p = 2, and the next onLoadMore requests 3
                // again. Page 1 is never decremented, keeping p at least 1.
                if (arg0 > 1 && arg0 == p) {
                    p--;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Empty; called after initHeader, so any setup added here runs with the list, adapter and
     * listeners already in place.
     */
    private void initWidget() {
    }

/**
 * Empty as well; called last in onActivityCreated.
 */
private void setWidgetState() {
}
}
