/*
 * Lists videos of one fixed category in a two-column staggered grid, fetching numbered pages as
 * raw JSON strings and appending the Gson-parsed results to fList8, the list the adapter shows.
 * The page counter p and the server's page total pages are read and changed by the refresh
 * listener, the delayed load-more task, the player's return handler and the Retrofit callbacks. A
 * pull-down refresh or coming back from VideoActivity empties the list and starts over at page 1.
 * Scrolling to the end queues the next page after two seconds, and a tap opens the player for that
 * entry's vid and records a click statistic.
 */
package com.nordavex.toys.fragment;

import android.app.Activity;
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

public class FindFragment8 extends Fragment {
    private View view;
    public static final String SAVED_DATA_KEY = "SAVED_DATA";
    private VideogvAdapter mAdapter;
    private StaggeredGridView mGridView;
    private List<RecommendvideolistBean.ResultEntity> mData;
    /**
     * The adapter holds this list itself, so changes show only after
     * loadMoreWrapper.notifyDataSetChanged.
     */
    private List<RecommendvideolistBean.ResultEntity> fList8 = new ArrayList<>();

    private String id = "创意";
    /**
     * Zero until the first successful response, so a load-more before then ends at load state 3.
     */
    private int pages;
    /**
     * Page last requested: it goes up on load-more, goes back to 1 on refresh or the player's
     * return, and down by one when the newest page fails.
     */
    private int p = 1;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreWrapper loadMoreWrapper;
    private LoadMoreWrapperAdapter loadMoreWrapperAdapter;


    private int uid;

    String brand = Build.BRAND;//手机品牌
    String models = Build.MODEL;//手机型号
    String phone_brand = brand + "_" + models;
    /**
     * Computed once at construction and reused for every list request and click statistic.
     */
    String token = "imei="+MyApplication.getIMEI(getActivity())+"-phone_brand="+phone_brand+"-android_id="+MyApplication.getAndroidId(getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so the layout is inflated only once per fragment instance.
        if (view==null){
            //找到fragment对应的布局
            view= inflater.inflate(R.layout.fragment_find8,null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null or empty falls back to 0, and a non-numeric value makes Integer.parseInt throw.
        if(TotalApi.getuid(getActivity())!=null&&!"".equals(TotalApi.getuid(getActivity()))){
            uid = Integer.parseInt(TotalApi.getuid(getActivity()));
        }else {
            uid =0;
        }
        initHeader();
        initWidget();
        setWidgetState();

    }
    private void initHeader(){

        // Looked up in the activity's hierarchy, which requires the fragment's layout to be
        // attached and these ids to occur once.
        swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_layout8);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.rv_recommend8);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                //请求数据
                if(fList8.size()==0){
                    // Page 1 is fetched only into an empty list, so a second initHeader on a
                    // cached view does not duplicate it.
                    Get(p);

                }
                // The request is asynchronous, so the spinner is switched off at once rather than
                // when data arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(getActivity(), fList8);

        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        // GAP_HANDLING_NONE and the null animator stop items being rearranged or animated when the
        // whole data set is redrawn.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(loadMoreWrapper);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新

                //清空原有的内容,并拿到最新数据
                fList8.clear();
                // With p back at 1, an older in-flight response for page 2 or higher fails the
                // check in onResponse and is discarded.
                p=1;
                Get(p);

                //通知adapter更改内容
                loadMoreWrapper.notifyDataSetChanged();

                // Turns the spinner off two seconds later even if no response has come.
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

        // Removing earlier listeners prevents two listeners from each raising p on one scroll.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
               //        加载更多

                // 进行UI显示状态的更改
                loadMoreWrapper.setLoadState(1);
                p++;

                // p grows first: pages = 2 and p = 2 give p = 3, which fails here, shows state 3,
                // and leaves p at 3.
                if (pages >=p){

                    // Captured so the delayed task can see whether p moved. A refresh in those two
                    // seconds makes page != p, and no request is sent.
                    final int page = p;
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            // One-shot timer, cancelled inside run so its thread ends.
                            timer.cancel();
                            Activity activity = getActivity();
                            // Nothing is done if the fragment was detached while waiting.
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (page == p) {
                                        Get(p);
                                    }
                                    loadMoreWrapper.setLoadState(2);

                                }
                            });
                        }
                    }, 2000);

                }else {
                    //主动显示doNo加载视图
                    loadMoreWrapper.setLoadState(3);
                }

            }
        });

        loadMoreWrapperAdapter.setOnItemClickListener(new LoadMoreWrapperAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                // position indexes fList8 directly, matching the list the adapter was constructed
                // with.
                Log.e("log2",(fList8.get(position).getVid()));
                Intent intent =new Intent(getActivity(),VideoActivity.class);
                intent.putExtra("vids",fList8.get(position).getVid());
                startActivityForResult(intent,7);
                MyApplication.Tongji_Get(uid, "视频点击", token);

            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs for every result code, and the cleared list is shown before Get is
        // called.
        if(requestCode==7){
            Log.e("logfan7","2222");
            p=1;
            fList8.clear();
            loadMoreWrapper.notifyDataSetChanged();
            Get(p);
        }
//点击进入视频播放响应返回事件
    }

    private void initWidget() {

    }

    private void setWidgetState() {

    }

    /**
     * Parameter p is the requested page, and FindFragment8.this.p is the field holding the page
     * last requested.
     */
    private void Get(final int p) {
        // The scalars converter keeps the body as a String so Gson can parse it here.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        FindvideolistApi methods = retrofit.create(FindvideolistApi.class);
        Call<String> call = methods.mFindvideolistAPI(uid, id, p,token);
        Log.e("getfl8",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A page above the current p is stale, e.g. page 4 answering after a refresh reset
                // p to 1, so it is ignored.
                if (p > FindFragment8.this.p) {
                    return;
                }
                if (response.code() == 200) {
                    // An empty body adds nothing and shows no message.
                    if (!Utilss.isEmpty(response.body())) {
                        String s = response.body();
                        Gson gson = new Gson();
                        try {

                            RecommendvideolistBean recommendvideolistBean = gson.fromJson(s, RecommendvideolistBean.class);
                            String pags = recommendvideolistBean.getPages();
                            // Each parsed page replaces pages, so the most recent response sets
                            // the load-more limit.
                            pages = Integer.parseInt(pags);

                            List<RecommendvideolistBean.ResultEntity> list = recommendvideolistBean.getResult();

                            fList8.addAll(list);
                            loadMoreWrapper.notifyDataSetChanged();

                        } catch (Exception e) {
                            // A parse or append failure shows the server-error toast, and anything
                            // done before the failure, such as setting pages, stays.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    // Non-200 replies show a toast. onFailure shows its own.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                }

            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Only the newest page above 1 rolls p back, so p = 4 failing gives 3 and the next
                // scroll retries 4.
                if (p > 1 && p == FindFragment8.this.p) {
                    FindFragment8.this.p--;
                }
                // getActivity is null once the fragment is detached, and then no toast is shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Matched by MobclickAgent.onPause below, so the analytics session covers the time this
        // fragment is resumed.
        MobclickAgent.onResume(getActivity()); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
