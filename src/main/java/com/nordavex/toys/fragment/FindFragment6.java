/*
 * Shows a two-column staggered grid of videos for one fixed category and loads it page by page
 * from a remote endpoint. onActivityCreated resolves uid, then initHeader sets up pull-to-refresh,
 * an endless-scroll listener and item clicks. Each of these ends in Get(page), which enqueues an
 * asynchronous request and appends the parsed results to fList6. The shared fields p (newest
 * requested page) and pages (total from the last reply) steer the paging, and Get compares its
 * page with p to drop stale replies.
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

public class FindFragment6 extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private LoadMoreWrapper loadMoreWrapper;
    private LoadMoreWrapperAdapter loadMoreWrapperAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The adapter is built on this same list object, so every clear or addAll needs a notify on
     * loadMoreWrapper before the grid shows it.
     */
    private List<RecommendvideolistBean.ResultEntity> fList6 = new ArrayList<>();

    private String id = "开箱";
    /**
     * 1-based newest requested page: set to 1 by refresh and by the return from the video screen,
     * raised by scrolling, lowered by a failed request.
     */
    private int p = 1;
    /**
     * 0 until a reply is parsed, so an early scroll finds pages >= p false and sets the end state.
     */
    private int pages;
    private int uid;
    private StaggeredGridView mGridView;
    private List<RecommendvideolistBean.ResultEntity> mData;
    private VideogvAdapter mAdapter;

    public static final String SAVED_DATA_KEY = "SAVED_DATA";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused, so a re-created fragment view gets back the same hierarchy.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_find6, null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (TotalApi.getuid(getActivity()) != null && !"".equals(TotalApi.getuid(getActivity()))) {
            uid = Integer.parseInt(TotalApi.getuid(getActivity()));
        } else {
            uid = 0;
        }

        initHeader();
        initWidget();
        setWidgetState();
    }

    String brand = android.os.Build.BRAND;
    String models = android.os.Build.MODEL;
    String phone_brand = brand + "_" + models;
    String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(getActivity());


    private void initHeader() {
        // Lookup goes through the activity, so the ids ending in 6 must not clash with other
        // fragments shown there.
        swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_layout6);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.rv_recommend6);

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        // Runs later from the view's queue. Page 1 is requested only while fList6 is empty. Since
        // Get just enqueues the call, the indicator is switched on and off in this same run.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);

                if(fList6.size() == 0){
                    Get(p);
                }

                // 停止刷新
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(getActivity(), fList6);
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);

        //设置瀑布流布局
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //设置Item间隙效果
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(loadMoreWrapper);
        // The list is emptied and notified before the reply comes, and refills when Get's callback
        // appends page 1.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fList6.clear();
                p = 1;
                Get(p);
                loadMoreWrapper.notifyDataSetChanged();
                // The spinner is hidden after a fixed 2000 ms, not when the data arrives.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            //水波纹效果取消
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });

        // Clearing first keeps listeners from piling up if setup runs again, each one advancing p.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // p rises before the check. Example: pages = 2 and p = 1 gives p = 2 and a delayed
                // request; the next scroll gives p = 3, 2 >= 3 is false, so state 3 is set and no
                // request is made.
                loadMoreWrapper.setLoadState(1);
                p = p + 1;
                if(pages >= p){
                    //延时2秒后请求下一页数据
                    final int page = p;
                    // A single-use Timer; the task cancels it at once so its thread ends after the
                    // one run.
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            //注意：Android中不能直接在子线程中操作UI
                            FragmentActivity activity = getActivity();
                            // A detached fragment has no activity to post to, so the run is
                            // skipped.
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The page captured before the delay must still equal p; if p
                                    // was reset to 1 meanwhile, the request is not sent.
                                    if (page == p) {
                                        Get(p);
                                    }
                                    loadMoreWrapper.setLoadState(2);
                                }
                            });
                        }
                    };
                    timer.schedule(task, 2000);
                }else{
                    loadMoreWrapper.setLoadState(3);
                }
            }
        });

        loadMoreWrapperAdapter.setOnItemClickListener(new LoadMoreWrapperAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Log.e("log2",fList6.get(position).getVid());

                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("vids", fList6.get(position).getVid());
                // Request code 7 makes onActivityResult reload the list when the video screen
                // returns.
                startActivityForResult(intent,7);
                MyApplication.Tongji_Get(uid,"视频点击",token);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any resultCode reloads: the list is cleared and shown empty, then page 1 is requested
        // again.
        if(requestCode == 7){
            Log.e("logfan7","2222");
            p = 1;
            fList6.clear();
            loadMoreWrapper.notifyDataSetChanged();
            Get(p);
        }
    }

    private void Get(final int page) {
        // The scalars converter yields the raw body String for the Gson parse below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        FindvideolistApi api = retrofit.create(FindvideolistApi.class);
        Call<String> call = api.mFindvideolistAPI(uid, id, page, token);
        Log.e("getfl6", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A reply for a page above p belongs to a sequence that a reset replaced. Example:
                // page 2 in flight, refresh sets p = 1, 2 > 1, so page 2 is dropped rather than
                // appended after the new page 1.
                if (page > p) {
                    return;
                }
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String s = response.body();
                        Gson gson = new Gson();
                        // Exceptions from parsing, the page conversion or addAll are swallowed
                        // without any message.
                        try {
                            RecommendvideolistBean bean = gson.fromJson(s, RecommendvideolistBean.class);

                            String pages1 = bean.getPages();
                            pages = Integer.parseInt(pages1);

                            List<RecommendvideolistBean.ResultEntity> result = bean.getResult();
                            // Results are only appended; restarts clear the list before calling
                            // Get.
                            fList6.addAll(result);

                            loadMoreWrapper.notifyDataSetChanged();
                        }catch (Exception e){

                        }
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed page above 1 that is still current lowers p so the next scroll retries
                // it. Example: page 3 fails, p = 2, the next scroll sets p = 3 again.
                if (page > 1 && page == p) {
                    p--;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    private void initWidget() {
    }

    private void setWidgetState() {

    }
}
