/*
 * Shows a two-column staggered grid of video entries for one fixed category. Pages of raw JSON
 * come in through Retrofit and are parsed with Gson into fList7, which the adapter displays
 * directly. Fields p (the page last requested) and pages (the total the server last reported) are
 * shared by the refresh listener, scroll listener, activity-result handler and network callbacks.
 * Pull-to-refresh and returning from the player both clear the list and reload page 1. Reaching
 * the list's end requests the next page after two seconds, and tapping an entry opens
 * VideoActivity for its vid and sends a click statistic.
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

public class FindFragment7 extends Fragment {
    private View view;
    public static final String SAVED_DATA_KEY = "SAVED_DATA";
    private VideogvAdapter mAdapter;
    private StaggeredGridView mGridView;
    private List<RecommendvideolistBean.ResultEntity> mData;
    /**
     * The adapter is given this list itself, so every clear or addAll must be followed by
     * notifyDataSetChanged on loadMoreWrapper.
     */
    private List<RecommendvideolistBean.ResultEntity> fList7 =new ArrayList<>();

    private String id = "黑科技";
    /**
     * Stays 0 until a response arrives, so an early load-more finds pages < p and shows load state
     * 3.
     */
    private int pages;
    /**
     * Raised by load-more, reset to 1 by refresh and by the player's return, and lowered again
     * when the latest page fails.
     */
    private int p = 1;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreWrapper loadMoreWrapper;
    private LoadMoreWrapperAdapter loadMoreWrapperAdapter;
    private boolean isPause;

    private int uid;
    String brand = Build.BRAND;//手机品牌
    String models = Build.MODEL;//手机型号
    String phone_brand = brand + "_" + models;
    /**
     * Built once when the fragment object is constructed, then sent unchanged with every list
     * request and click statistic.
     */
    String token = "imei="+MyApplication.getIMEI(getActivity())+"-phone_brand="+phone_brand+"-android_id="+MyApplication.getAndroidId(getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses it instead of inflating the
        // layout again.
        if (view==null){
            //找到fragment对应的布局
            view= inflater.inflate(R.layout.fragment_find7,null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing or empty stored uid becomes 0, and a non-numeric one makes Integer.parseInt
        // throw.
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

        // The views are looked up through the activity, so the fragment's layout must already be
        // attached and these ids must be unique there.
        swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_layout7);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.rv_recommend7);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                //请求数据
                if(fList7.size()==0){
                    // Page 1 is requested only while the list is empty, so running this again on a
                    // reused view does not append it twice.
                    Get(p);

                }
                // Get only enqueues the call, so the spinner goes off in the same pass, before any
                // data arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(getActivity(), fList7);

        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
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
                fList7.clear();
                // Resetting p also makes any older in-flight page larger than p, so onResponse
                // drops it rather than appending stale rows.
                p=1;
                Get(p);

                //通知adapter更改内容
                loadMoreWrapper.notifyDataSetChanged();

                // Stops the spinner after two seconds whether or not page 1 has arrived.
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

        // Clearing first keeps a repeated initHeader from adding a second listener that would also
        // increment p.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
               //        加载更多

                // 进行UI显示状态的更改
                loadMoreWrapper.setLoadState(1);
                p++;

                // p is raised before this check: with pages = 3 and p = 3 it becomes 4, the check
                // fails, state 3 is shown, and p stays 4.
                if (pages >=p){

                    // If a refresh or another load-more changes p during the delay, page no longer
                    // equals p and no request is sent.
                    final int page = p;
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            // Cancelling inside run ends the timer's thread after its single use.
                            timer.cancel();
                            FragmentActivity activity = getActivity();
                            // The fragment may have been detached during the delay.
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
                // position indexes straight into fList7, the same list the adapter was built on.
                Log.e("log2",(fList7.get(position).getVid()));
                Intent intent =new Intent(getActivity(),VideoActivity.class);
                intent.putExtra("vids",fList7.get(position).getVid());
                startActivityForResult(intent,7);
                MyApplication.Tongji_Get(uid, "视频点击", token);

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancelled one, reloads page 1, and the grid is emptied
        // before the request goes out.
        if(requestCode==7){
            Log.e("logfan7","2222");
            p=1;
            fList7.clear();
            loadMoreWrapper.notifyDataSetChanged();
            Get(p);
        }
    }

    private void initWidget() {

    }

    private void setWidgetState() {

    }

    /**
     * Parameter p is the page this call asked for, while FindFragment7.this.p is the field holding
     * the page last requested.
     */
    private void Get(final int p) {
        // The scalars converter hands the body over as a String, which Gson parses below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        FindvideolistApi methods = retrofit.create(FindvideolistApi.class);
        Call<String> call = methods.mFindvideolistAPI(uid, id, p,token);
        Log.e("getfl7",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Drops a response for a page above the current one, e.g. page 3 arriving after a
                // refresh set p to 1.
                if (p > FindFragment7.this.p) {
                    return;
                }
                if (response.code() == 200) {
                    // An empty body is skipped without a message.
                    if (!Utilss.isEmpty(response.body())) {
                        String s = response.body();
                        Gson gson = new Gson();
                        try {

                            // Any exception here is swallowed, and steps already done, such as
                            // setting pages, are kept.
                            RecommendvideolistBean recommendvideolistBean = gson.fromJson(s, RecommendvideolistBean.class);
                            String pags = recommendvideolistBean.getPages();
                            pages = Integer.parseInt(pags);

                            List<RecommendvideolistBean.ResultEntity> list = recommendvideolistBean.getResult();

                            fList7.addAll(list);
                            loadMoreWrapper.notifyDataSetChanged();

                        } catch (Exception e) {
                        }
                    }
                } else if (getActivity() != null) {
                    // Only status 200 is read. Any other status shows this toast, and a
                    // transport failure shows its own in onFailure.
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }

            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Rolls p back only for the latest page above 1: page 3 failing leaves p = 2, so
                // the next scroll asks for 3 again.
                if (p > 1 && p == FindFragment7.this.p) {
                    FindFragment7.this.p--;
                }
                // The callback can arrive after detachment, when getActivity returns null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call so the analytics session spans the time this
        // fragment is resumed.
        MobclickAgent.onResume(getActivity()); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
