/*
 * Shows a paginated, two-column staggered grid of videos for one fixed category and opens
 * VideoActivity when an item is tapped. Get fetches one page through Retrofit and appends the
 * results to fList9, which the adapter wrapped by loadMoreWrapper renders. The first page is
 * requested once the swipe layout has been laid out. Pull-to-refresh and any return from
 * VideoActivity reset the list to page 1, and scrolling to the end requests the next page after a
 * two-second delay. The scroll path and the network callbacks share the fields p (current page)
 * and pages (server total), and the callbacks compare their requested page with p to drop or roll
 * back stale results. Session time is reported to MobclickAgent in onResume and onPause.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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

public class FindFragment9 extends Fragment {
    public static final String SAVED_DATA_KEY = "SAVED_DATA";
    private View view;
    private RecyclerView recyclerView;
    private LoadMoreWrapperAdapter loadMoreWrapperAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private SwipeRefreshLayout swipeRefreshLayout;
    private StaggeredGridView mGridView;
    private VideogvAdapter mAdapter;
    private List<RecommendvideolistBean.ResultEntity> mData;
    /**
     * Backing list shared with loadMoreWrapperAdapter. It is cleared and refilled in place and the
     * reference is never reassigned, and each change is followed by notifyDataSetChanged on
     * loadMoreWrapper.
     */
    private List<RecommendvideolistBean.ResultEntity> fList9 = new ArrayList<RecommendvideolistBean.ResultEntity>();
    private String id = "益智";
    /**
     * Starts at 1. onLoadMore raises it, refresh and a return from VideoActivity reset it to 1,
     * and a failed later page lowers it again.
     */
    private int p = 1;//当前页
    /**
     * Stays 0 until the first page is parsed, so a load-more before then reports no more pages.
     */
    private int pages;//总页数
    /**
     * 0 when no user id is stored; sent with each list request and each click event.
     */
    private int uid;
    String brand = android.os.Build.BRAND;//手机品牌
    String models = android.os.Build.MODEL;//手机型号
    String phone_brand = brand + "_" + models;
    /**
     * Built once when the fragment instance is created and sent with every list request and click
     * event.
     */
    String token = "imei=" + MyApplication.getIMEI(getActivity()) +
            "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the fragment's view is recreated, so the same
        // RecyclerView comes back together with the items already in fList9.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_find9, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing or empty stored id leaves the user as uid 0.
        if (TotalApi.getuid(getActivity()) != null && !"".equals(TotalApi.getuid(getActivity()))) {
            uid = Integer.parseInt(TotalApi.getuid(getActivity()));
        } else {
            uid = 0;
        }
        initHeader();
        initWidget();
        setWidgetState();
    }

    private void initHeader() {
        // Views are looked up through the activity, which relies on this fragment's view already
        // being attached when onActivityCreated runs.
        swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_layout9);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.rv_recommend9);
        swipeRefreshLayout.setColorSchemeColors(
                Color.parseColor("#4DB6AC"));
        // Posted so that it runs after the layout pass. Page 1 is requested only when fList9 is
        // empty, which skips a reload when the view returns with items already loaded. Get only
        // enqueues the request, so the spinner is switched off again at once.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                if (fList9.size() == 0) {
                    Get(p);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(getActivity(), fList9);
        // The wrapper adds the footer whose state onLoadMore sets, and all change notifications go
        // to the wrapper rather than the inner adapter.
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Keeps the staggered grid from moving items between columns to close gaps as new pages
        // are appended.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setItemAnimator(null);//当adapter内容改变时，RecyclerView不会自动执行动画
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(loadMoreWrapper);
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and p reset before fetching, so page 1 starts a fresh list.
                // A later page still in flight is then dropped in onResponse, because its page now
                // exceeds p.
                fList9.clear();
                p = 1;
                Get(p);
                loadMoreWrapper.notifyDataSetChanged();
                // The spinner is stopped after a fixed two seconds, whether or not the reload has
                // finished.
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
        //上拉加载更多
        recyclerView.clearOnScrollListeners();
        // Old listeners are cleared first because the reused view keeps this same RecyclerView;
        // otherwise each onActivityCreated would stack another load-more listener.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 1: loading
                loadMoreWrapper.setLoadState(1);
                // p is advanced before the check. For example, with pages = 5 and p = 4, p becomes
                // 5 and page 5 is scheduled; at p = 5 it becomes 6 and the footer shows state 3.
                p++;
                if (pages >= p) {//当总页数大于或等于当前页 继续请求
                    // Records the page this scroll asked for, so the delayed task can tell whether
                    // a refresh or another scroll changed p in the meantime.
                    final int page = p;
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // One-shot: cancelling ends the timer's background thread after this
                            // single run.
                            timer.cancel();
                            final FragmentActivity activity = getActivity();
                            // The fragment may have been detached during the two-second wait.
                            if (activity == null) return;
                            // TimerTask runs on the timer thread, but adapter updates must happen
                            // on the main thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The request is skipped if p has moved on. For example, a
                                    // refresh that reset p to 1 after page 3 was scheduled means
                                    // page 3 is never fetched.
                                    if (page == p) {
                                        Get(p);
                                    }
                                    // 2: loading complete
                                    loadMoreWrapper.setLoadState(2);
                                }
                            });
                        }
                    }, 2000);
                } else {
                    // 3: no more pages
                    loadMoreWrapper.setLoadState(3);
                }
            }
        });
        loadMoreWrapperAdapter.setOnItemClickListener(new LoadMoreWrapperAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // pos indexes fList9 directly, so adapter positions must follow the list order.
                Log.e("log2", fList9.get(pos).getVid());
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("vids", fList9.get(pos).getVid());
                // Request code 7 links this launch to onActivityResult.
                startActivityForResult(intent, 7);
                //统计
                MyApplication.Tongji_Get(uid, "视频点击", token);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from VideoActivity clears the grid and reloads page 1, whatever resultCode
        // and data hold.
        if (requestCode == 7) {
            Log.e("logfan7", "2222");
            p = 1;
            fList9.clear();
            loadMoreWrapper.notifyDataSetChanged();
            Get(p);
        }
    }

    /**
     * Each call builds a new Retrofit instance with the scalars converter, so the body arrives as
     * a raw JSON string and Gson parses it here. The parameter p shadows the field, and the
     * callbacks compare it with FindFragment9.this.p.
     */
    private void Get(final int p) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://videoapi.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        FindvideolistApi findvideolistApi = retrofit.create(FindvideolistApi.class);
        Call<String> call = findvideolistApi.mFindvideolistAPI(uid, id, p, token);
        Log.e("getfl9", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Drops responses for pages beyond the current one, such as page 4 arriving after
                // a refresh set p back to 1.
                if (p > FindFragment9.this.p) {
                    return;
                }
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String attr = response.body();
                        Gson gson = new Gson();
                        try {
                            RecommendvideolistBean findfocusBean = gson.fromJson(attr, RecommendvideolistBean.class);
                            String page = findfocusBean.getPages();
                            // Each successful response overwrites pages, so the latest server
                            // total governs onLoadMore.
                            pages = Integer.parseInt(page);
                            List<RecommendvideolistBean.ResultEntity> fList1 = findfocusBean.getResult();
                            // Results are appended in arrival order. A parse failure throws before
                            // addAll changes the list and is caught below, leaving fList9 as it
                            // was.
                            fList9.addAll(fList1);
                            loadMoreWrapper.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                } else if (getActivity() != null) {
                    // Toasts are shown only while the fragment is attached, since getActivity()
                    // returns null after detach.
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Rolls back a failed later page so the next scroll retries it. For example, p = 3
                // fails and becomes 2, and the next onLoadMore raises it to 3 again. Page 1 and
                // pages already superseded are left unchanged.
                if (p > 1 && p == FindFragment9.this.p) {
                    FindFragment9.this.p--;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initWidget() {
    }

    private void setWidgetState() {
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call so MobclickAgent can measure the time spent on this
        // screen.
        MobclickAgent.onPause(getActivity());
    }
}
