/*
 * Shows paged search results for a keyword taken from the fragment arguments, as a two-column
 * staggered grid with pull-to-refresh and load-more on scroll. Every fetch goes through Get, which
 * enqueues a Retrofit request for one page and hands a non-empty 200 body to mHandler. The handler
 * parses the body with Gson, stores the total page count in pages, appends the items to fList1 and
 * switches between the ll_you and ll_wu layouts. The page counter p is shared by refresh,
 * load-more, the return from VideoActivity and the failure callback, which can roll it back.
 * onActivityCreated runs initHeader before initWidget, so keywords is set before any fetch is
 * queued.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.LoadMoreWrapperAdapter;
import com.nordavex.toys.adapter.VideogvAdapter;
import com.nordavex.toys.api.SearchvideolistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.RecommendvideolistBean;
import com.nordavex.toys.grid.StaggeredGridView;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.VideoActivity;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.wrapper.EndlessRecyclerOnScrollListener;
import com.nordavex.toys.wrapper.LoadMoreWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class SerachFragment1 extends Fragment {
    /**
     * Sent with each search request and click statistic, and 0 when TotalApi returns no uid or an
     * empty one.
     */
    private int uid;
    private String keywords;
    private LinearLayout ll_you, ll_wu;
    private SwipeRefreshLayout swipeRefreshLayout;
    private VideogvAdapter mAdapter;
    private RecyclerView recyclerView;
    private LoadMoreWrapper loadMoreWrapper;
    private LoadMoreWrapperAdapter loadMoreWrapperAdapter;
    private StaggeredGridView mGridView;
    private List<RecommendvideolistBean.ResultEntity> mData;
    /**
     * Holds every loaded result in page order, is given to loadMoreWrapperAdapter, and is indexed
     * by position on item clicks.
     */
    private List<RecommendvideolistBean.ResultEntity> fList1 = new ArrayList<>();
    private int id = 1;
    /**
     * Page number of the latest request, starting at 1. It is reset to 1 on refresh and on return
     * from VideoActivity.
     */
    private int p = 1;
    /**
     * Total page count from the last parsed response. It stays 0 until the first parse succeeds,
     * so an early load-more makes p 2, the test 0 >= 2 fails, and the no-more state is set.
     */
    private int pages;

    String brand = Build.BRAND;//手机品牌
    String models = Build.MODEL;//手机型号
    String phone_brand = brand + "_" + models;
    /**
     * Built once when the fragment object is constructed, and passed unchanged to every search
     * request and click statistic.
     */
    String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(getActivity());
    public static final String SAVED_DATA_KEY = "SAVED_DATA";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_serachvideo1, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (TotalApi.getuid(getActivity()) != null && !"".equals(TotalApi.getuid(getActivity()))) {
            // Integer.parseInt throws NumberFormatException if the stored uid is not numeric text.
            uid = Integer.parseInt(TotalApi.getuid(getActivity()));
        } else {
            uid = 0;
        }
        initHeader();
        initWidget();
        setWidgetState();
    }

    private void initHeader() {
        Bundle arguments = getArguments();
        // getArguments() must be non-null, and the keyword must be stored under "chuanzhi".
        keywords = arguments.getString("chuanzhi");
        Log.e("words1", keywords);
    }

    private void initWidget() {
        // These views are looked up in the hosting activity's hierarchy, so the ids must be
        // reachable from there once the fragment view is attached.
        ll_you = (LinearLayout) getActivity().findViewById(R.id.ll_you);
        ll_wu = (LinearLayout) getActivity().findViewById(R.id.ll_wu);

        swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_layout1);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.rv_recommend1);

        int mySwipeColor = Color.parseColor("#4DB6AC");
        //设置下拉时显示的颜色
        swipeRefreshLayout.setColorSchemeColors(mySwipeColor);

        // Posted so it runs after the layout pass and the spinner can show. The first page is
        // fetched only when fList1 is empty. Otherwise the spinner is turned straight off again.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                if (fList1.size() == 0) {
                    Get(p);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(getActivity() ,fList1);

        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);

        // Two vertical columns. The gap strategy and the null item animator below keep items in
        // the spans where they were first laid out.
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //final輸入參數為StaggeredGridLayoutManager.GAP_HANDLING_NONE、GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(loadMoreWrapper);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before page 1 is requested, so the response replaces the
                // items instead of appending to them.
                fList1.clear();
                p = 1;
                Get(p);
                loadMoreWrapper.notifyDataSetChanged();

                // Fallback that hides the spinner after 2000 ms even if no response has arrived by
                // then. onResponse and onFailure also hide it.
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

        //下面这段代码是监听上拉加载更多
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreWrapper.setLoadState(1);
                // p is incremented before the check. For example, with pages 3 and p 3, p becomes
                // 4, 3 >= 4 fails, state 3 is set, and p stays at 4.
                p++;

                if (pages >= p) {
                    // The TimerTask runs on the Timer's own thread, so the fetch and the
                    // load-state change are moved onto the UI thread. The task stops if the
                    // fragment has no activity by then. timer.cancel() ends the Timer after this
                    // single run. Get(p) reads p when the task runs, 2 s later.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Get(p);
                                    loadMoreWrapper.setLoadState(2);
                                }
                            });
                        }
                    }, 2000);
                } else {
                    loadMoreWrapper.setLoadState(3);
                }
            }
        });
        loadMoreWrapperAdapter.setOnItemClickListener(new LoadMoreWrapperAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Log.e("log2", fList1.get(position).getVid());
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("vids", fList1.get(position).getVid());
                // Request code 7 is matched in onActivityResult, which reloads the first page when
                // VideoActivity returns.
                startActivityForResult(intent, 7);
                MyApplication.Tongji_Get(uid, "视频点击", token);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fires for any result code. The list is emptied and redrawn before page 1 is requested,
        // so the grid is blank until the response arrives.
        if (requestCode == 7) {//要打印，才能在调试窗口中看见，追踪语句的执行顺序
            Log.e("logfan7", "1111111");
            p = 1;
            fList1.clear();
            loadMoreWrapper.notifyDataSetChanged();
            Get(p);
        }
    }

    private void setWidgetState() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics calls are paired in onResume and onPause so page time is recorded.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the fragment.
     * That lets handleMessage change views and adapter data directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            RecommendvideolistBean mBean1;
            switch (msg.what) {
                case 0:
                    String s = msg.obj.toString();
                    try {
                        // Any parse failure, or a missing or non-numeric page count, ends in the
                        // empty catch. In that case fList1, pages and the visible layout are left
                        // unchanged.
                        mBean1 = gson.fromJson(s, RecommendvideolistBean.class);
                        String pages = mBean1.getPages();
                        SerachFragment1.this.pages = Integer.parseInt(pages);
                        List<RecommendvideolistBean.ResultEntity> result = mBean1.getResult();

                        // A missing or empty result shows ll_wu for whatever page was requested.
                        // Items already in fList1 are not removed.
                        if (result != null && !result.isEmpty()) {
                            Log.e("log2", "走集合不为空的逻辑");
                            ll_you.setVisibility(View.VISIBLE);
                            ll_wu.setVisibility(View.GONE);
                            fList1.addAll(result);
                            loadMoreWrapper.notifyDataSetChanged();
                        } else {
                            Log.e("log3", "走集合为空的逻辑");
                            ll_wu.setVisibility(View.VISIBLE);
                            ll_you.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    String str = msg.obj.toString();
                    break;
            }
        }
    };

    private void Get(int p) {
        // The scalars converter returns the response body as a raw String, which mHandler parses
        // later.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        SearchvideolistApi mSearchvideolistAPI = retrofit.create(SearchvideolistApi.class);
        // The arguments are uid, the fixed value 1, the requested page, the keyword and the device
        // token.
        Call<String> call = mSearchvideolistAPI.mSearchvideolistAPI(uid, 1, p, keywords, token);
        Log.e("getsousuo1", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The spinner is stopped on any HTTP response. A 200 with an empty body changes
                // nothing else, and other codes show a server-error toast.
                swipeRefreshLayout.setRefreshing(false);
                int code = response.code();
                if (code == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String str = response.body();
                        Log.e("gesousuo1", str);
                        Gson gson = new Gson();
                        try {
                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = str;
                            mHandler.sendMessage(message);
                        } catch (Exception e) {
                        }
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The parameter p shadows the field. The field is decremented only when the failed
                // page is above 1 and is still current. For example, if page 3 fails while p is 3,
                // p becomes 2 so the next load-more asks for 3 again. If a refresh has reset p to
                // 1 meanwhile, p is left as it is.
                if (p > 1 && p == SerachFragment1.this.p) {
                    SerachFragment1.this.p--;
                }
                swipeRefreshLayout.setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
