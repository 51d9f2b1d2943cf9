/*
 * Shows a two-column staggered grid of recommended videos for the stored uid, loaded one page at a
 * time. Get appends each page to fList, which the inner adapter holds and the LoadMoreWrapper
 * displays, and it records the total page count in pages. Pull-to-refresh clears the list and
 * reloads page 1. Scrolling to the end advances p and, while p does not exceed pages, fetches the
 * next page after a two-second delay. Tapping a video opens VideoActivity and records a click
 * event.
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
import com.nordavex.toys.api.RecommendvideolistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.RecommendvideolistBean;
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

public class FragmentRecommend extends Fragment {
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private List<RecommendvideolistBean.ResultEntity> fList=new ArrayList<>();
    private LoadMoreWrapperAdapter loadMoreWrapperAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private int pages;
    private int uid;
    private int p=1;
    private EndlessRecyclerOnScrollListener scrollListener;
    String brand = Build.BRAND;
    String models = Build.MODEL;
    String phone_brand = brand + "_" + models;
    String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(getActivity());
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(view==null){
            // With attachToRoot false the view is inflated but not added to container. The cached
            // copy is returned again on later calls.
            view = inflater.inflate(R.layout.fragment_recommend, container, false);
        }
        // 缓存的view需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated fires again whenever the fragment's view is rebuilt, so refresh
        // repeats all of the setup. The scroll listener handling below accounts for that
        // repetition.
        refresh();
    }

    private void refresh() {
        initHeader();
        initWidget();
        setWidgetState();
    }

    private void initHeader(){
        // A missing or empty stored uid becomes 0. Any other value must be a decimal string,
        // because parseInt throws otherwise.
        if(TotalApi.getuid(getActivity())!=null&&!"".equals(TotalApi.getuid(getActivity()))) {
            uid = Integer.parseInt(TotalApi.getuid(getActivity()));
        }else{
            uid = 0;
        }
        swipeRefreshLayout= (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_layout);
        recyclerView= (RecyclerView) getActivity().findViewById(R.id.rv_recommend);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        // Posted so that it runs once the layout is attached. fList is a field that outlives the
        // view, so a rebuilt view that already has rows skips the initial request.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if(fList.size()==0){
                    swipeRefreshLayout.setRefreshing(true);
                    Get(p);
                }
            }
        });

        loadMoreWrapperAdapter=new LoadMoreWrapperAdapter(getActivity(),fList);
        loadMoreWrapper=new LoadMoreWrapper(loadMoreWrapperAdapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps each item in the span it was laid out in instead of moving items
        // to close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(loadMoreWrapper);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and the grid notified before the page-1 response arrives, so
                // the grid stays empty until then.
                fList.clear();
                p=1;
                Get(p);
                loadMoreWrapper.notifyDataSetChanged();
                // The spinner is turned off after 2000 ms even if page 1 has not returned yet. A
                // successful Get also turns it off.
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


        // refresh can run again on the same fragment, so the old listener is removed first.
        // Without that, each run would add another listener, and one scroll to the end would load
        // several pages.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new EndlessRecyclerOnScrollListener(){

            @Override
            public void onLoadMore() {
                loadMoreWrapper.setLoadState(1);

                // p is advanced before the check. For example, with pages 3, p becomes 2 and then
                // 3, and both pages are fetched. The next call makes p 4, which fails the check
                // and sets state 3, and p keeps rising on each later scroll to the end.
                p=p+1;
                if(pages>=p) {
                    // The two-second wait runs on a Timer thread. Cancelling inside the task ends
                    // that thread after its one run. The null activity check covers a fragment
                    // detached during the wait, before the work switches to the UI thread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            final FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Get(p);
                                    // State 2 is set as soon as the request is enqueued, not when
                                    // its rows arrive.
                                    loadMoreWrapper.setLoadState(2);
                                }
                            });
                        }
                    }, 2000);
                }else{
                    loadMoreWrapper.setLoadState(3);
                }
            }

        };
        recyclerView.addOnScrollListener(scrollListener);

        loadMoreWrapperAdapter.setOnItemClickListener(new LoadMoreWrapperAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Log.e("log2",fList.get(position).getVid());
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("vids", fList.get(position).getVid());
                startActivity(intent);
                // Records the click with the same uid and device token that the list requests use.
                MyApplication.Tongji_Get(uid,"视频点击",token);
            }
        });

    }

    private void initWidget(){

    }

    private void setWidgetState(){

    }

    /**
     * Fetches page pa and appends its rows. It never clears fList, so a caller that starts over at
     * page 1 must reset the list itself, as onRefresh does.
     */
    private void Get(int pa) {
        Retrofit retrofitc = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create()).build();
        RecommendvideolistApi fc = retrofitc.create( RecommendvideolistApi.class);
        Call<String> cp=fc.mRecommendvideolistAPI(uid,pa,token);
        Log.e("getfr", cp.request().url().encodedPath());
        cp.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {

                    if (!Utilss.isEmpty(response.body())){
                        String fjson=response.body();
                        Log.e("getjson11", fjson);
                        Gson gson=new Gson();
                        try {
                            RecommendvideolistBean fbean=gson.fromJson(fjson,RecommendvideolistBean.class);
                            String pg=fbean.getPages();
                            // pages is parsed before the rows are added, so a missing or
                            // non-numeric count drops this page's rows. Any exception in this
                            // block is swallowed.
                            pages=Integer.parseInt(pg);
                            List<RecommendvideolistBean.ResultEntity> result=fbean.getResult();
                            fList.addAll(result);
                            loadMoreWrapper.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {

                        }
                    }
                } else if (getActivity() != null) {
                    // A non-200 code shows a toast but leaves the spinner as it is.
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure always stops the spinner, then shows a toast only while the
                // fragment is attached.
                swipeRefreshLayout.setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络连接失败,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics onResume and onPause calls are paired over this fragment's lifecycle.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
