/*
 * Lists videos of a single category in a two-column staggered grid, filled from a remote list
 * service with pull-to-refresh and delayed paging on scroll. After the user id is read in
 * onActivityCreated, initHeader binds the views and listeners. Get is the single fetch path: it
 * appends results to fList4, which the adapter displays, and updates the page total in pages.
 * Refresh, scroll loading, the video-screen result and the callbacks share the current page p;
 * each callback checks its own page against p to discard or undo outdated work.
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

public class FindFragment4 extends Fragment{
    public static final String SAVED_DATA_KEY = "SAVED_DATA";

    private View view;

    private VideogvAdapter mAdapter;

    private LoadMoreWrapper loadMoreWrapper;//加载更多
    private LoadMoreWrapperAdapter loadMoreWrapperAdapter;//带点击事件的适配器
    private List<RecommendvideolistBean.ResultEntity> mData;
    /**
     * List the adapter renders. It is kept by the fragment instance across view recreation; Get
     * appends to it, and it is cleared on refresh and when the video screen returns.
     */
    private List<RecommendvideolistBean.ResultEntity> fList4 = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private StaggeredGridView mGridView;

    /**
     * Page total from the latest parsed response. It is 0 until a response parses, so an early
     * scroll shows the end-of-list footer.
     */
    private int pages;

    /**
     * Category value passed as the second argument of each list request.
     */
    private String id="游戏周边";
    /**
     * Page most recently requested, initially 1. Scrolling increments it, refresh and the video
     * result set it to 1, and a failed later page decrements it.
     */
    private int p = 1;
    /**
     * 0 when no uid is stored.
     */
    private int uid;

    String brand = Build.BRAND; // 厂商
    String models = Build.MODEL; // 型号
    String phone_brand = brand + "_" + models;
    /**
     * Assembled once at construction and sent with list requests and click statistics; the device
     * values are joined with "-".
     */
    String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-" +
            "phone_brand=" + phone_brand + "-" + "android_id=" + MyApplication.getAndroidId(getActivity());

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // Reuses the first inflated view on every later call, so this fragment instance inflates
        // its layout once.
        if (view == null) {
            view = inflater.inflate(
                    R.layout.fragment_find4,null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // parseInt throws NumberFormatException on a non-numeric stored uid; null or empty gives
        // 0.
        if(TotalApi.getuid(getActivity())!=null && !"".equals(TotalApi.getuid(getActivity()))){
            uid = Integer.parseInt(TotalApi.getuid(getActivity()));
        }else{
            uid = 0;
        }
        // initHeader finds views through the activity rather than the fragment's view, which works
        // because the fragment's view is attached by this point.
        initHeader();
        initWidget();
        setWidgetState();
    }

    private void initHeader() {
        // Searches the activity's whole hierarchy, so these ids are kept distinct from the other
        // find fragments' ids.
        swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_layout4);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.rv_recommend4);
        //设置刷新时动画的颜色
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        // Runs after layout. The first load happens only while the list is empty, so a recreated
        // view keeps its data. The spinner is shown and hidden in one pass because Get only queues
        // the call.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                if (fList4.size() == 0) {

                    Get(p);
                }
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        //设置适配器
        loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(getActivity(), fList4);
        //给适配器加上脚(加载更多条目)
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        //设置RecyclerView的布局管理器
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Keeps items in their columns during scrolling. A null animator avoids animating the
        // whole grid on every notifyDataSetChanged.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(manager);
        //设置加上脚的适配器
        recyclerView.setAdapter(loadMoreWrapper);



        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            /**
             * 这个方法是重点。。。当下拉刷新的时候 这个方法会自动调用
             */
            @Override
            public void onRefresh() {
                //清空原本的数据并重新加载第一页
                fList4.clear();
                // With p back at 1, any in-flight page above 1 is larger than p and is discarded
                // when it returns.
                p = 1;
                Get(p);

                //RecyclerView刷新数据
                loadMoreWrapper.notifyDataSetChanged();
                // 加载完数据设置为不刷新状态，将下拉进度收起来

                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Collapses the spinner after two seconds, whether or not the reload has
                        // answered.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });

        //设置加载更多监听
        recyclerView.clearOnScrollListeners();
        // Clearing first keeps a single loader even if initHeader runs again.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //通知加载中状态
                loadMoreWrapper.setLoadState(1);
                // Incremented before the comparison, so beyond the last page p grows with each
                // scroll. For example, with pages = 4 and p = 4, a scroll makes p = 5 and sets
                // state 3.
                p++;
                if (pages >= p) {// 判断page是否不大于总页数
                    // 延迟后从服务器加载数据
                    final int page = p;
                    // The Timer thread ends because the task cancels its own timer; the activity
                    // check skips the load if the fragment was detached during the two-second
                    // wait.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            final android.app.Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            //刷新主线程ui,在这个方法里可以直接操作ui
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Loads only if p is still the page scheduled; a refresh in
                                    // between resets p and skips it. State 2 is set right after
                                    // enqueuing, before any response.
                                    if (page == p) {
                                        Get(p);
                                    }
                                    //加载完成
                                    loadMoreWrapper.setLoadState(2);
                                }
                            });
                        }
                        //设置延迟两秒
                    }, 2000);
                } else {
                    //显示加载到底的提示
                    loadMoreWrapper.setLoadState(3);
                }
            }
        });

        //条目点击监听回调
        loadMoreWrapperAdapter.setOnItemClickListener(new LoadMoreWrapperAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes fList4 directly, the list passed to the adapter.
                Log.e("log2", fList4.get(position).getVid());
                Intent intent = new Intent(FindFragment4.this.getActivity(), VideoActivity.class);
                intent.putExtra("vids",fList4.get(position).getVid());
                // 7 is the request code onActivityResult matches to reload the grid.
                startActivityForResult(intent, 7);
                MyApplication.Tongji_Get(uid,"视频点击",token);
            }
        });
    }
    @Override
    public void onActivityResult(int firstTime, int comeBack, Intent toPar) {
        super.onActivityResult(firstTime, comeBack, toPar);
        // The first argument is the request code. Any return from VideoActivity, regardless of
        // result code, empties the grid and fetches page one.
        if(firstTime == 7){
            Log.e("logfan7","2222");
            p = 1;
            fList4.clear();
            loadMoreWrapper.notifyDataSetChanged();
            Get(p);
        }
    }
    /**
     * Creates a new Retrofit client per call and enqueues the request for page pp. Retrofit's
     * callbacks run on the Android main thread, where the list and adapter are updated.
     */
    private void Get(final int pp){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://videos.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        FindvideolistApi findvideolistApi = retrofit.create(FindvideolistApi.class);
        Call<String> call = findvideolistApi.mFindvideolistAPI(uid,id,pp,token);
        Log.e("getfl4",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Drops a response whose page exceeds p, left over from before a reset. For
                // example, page 2 arriving after a refresh set p to 1 is ignored.
                if (pp > p) {
                    return;
                }

                // Only 200 is parsed. Other codes and transport failures in onFailure show a
                // toast.
                if (response.code() == 200){
                    // An empty body leaves the list and pages unchanged without a message.
                    if(!Utilss.isEmpty(response.body())){
                        String Getjson = response.body();
                        Gson gson = new Gson();
                        try{
                            RecommendvideolistBean recommendvideolistBean = gson.fromJson(Getjson, RecommendvideolistBean.class);
                            String pagess = recommendvideolistBean.getPages();
                            // pages is updated before the append, so a later exception keeps the
                            // new total. Parse and null-result exceptions are swallowed without
                            // feedback.
                            pages = Integer.parseInt(pagess);
                            List<RecommendvideolistBean.ResultEntity> resultEntityList= recommendvideolistBean.getResult();
                            fList4.addAll(resultEntityList);
                            loadMoreWrapper.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }
                }else if (FindFragment4.this.getActivity() != null){
                    Toast.makeText(FindFragment4.this.getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Undoing the increment lets scrolling retry the failed page. For example, if page
                // 2 fails with p = 2, p returns to 1 and the next onLoadMore requests page 2
                // again. Page 1 and outdated pages keep p unchanged.
                if (pp > 1 && pp == p) {
                    p--;
                }
                if (FindFragment4.this.getActivity() != null) {
                    Toast.makeText(FindFragment4.this.getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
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
        // Matches onPause so the analytics library tracks when this page is shown.
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
