/*
 * Shows a paged list of users matching a search keyword taken from the fragment arguments, with
 * pull-to-refresh and load-more. onActivityCreated reads the stored user id and the keyword, wires
 * up the list and refresh views, and posts the first request. Get sends the page, keyword and
 * device token through Retrofit and hands the raw body to mHandler. mHandler parses it, records
 * the page count, switches between the empty and non-empty layouts, and appends the results to
 * flist, which the adapter shares. onRefresh resets to page 1 before reloading, while loadMore
 * advances the page until it passes the total.
 */
package com.nordavex.toys.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.MyFollowListAdapter;
import com.nordavex.toys.api.SearchuserlistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.MyfollowBean2;
import com.nordavex.toys.ui.MyApplication;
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

public class SerachFragment3 extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,LoadMoreListView.OnLoadMore {

    private LinearLayout ll_wu;
    private LinearLayout ll_you;
    private LoadMoreListView mListView;
    /**
     * The 1-based page of the latest request. loadMore increments it before requesting, and
     * onFailure can roll it back.
     */
    private int pageIndex = 1;
    private MyFollowListAdapter nAdapter;//跟随适配器
    /**
     * The same list instance is handed to the adapter, so adding or clearing it and then calling
     * notifyDataSetChanged updates the view.
     */
    private List<MyfollowBean2.ResultEntity> flist = new ArrayList<>();
    private String keywords;
    private SwipeRefreshLayout swip;
    /**
     * Falls back to 0 when no user id is stored.
     */
    private int uid;//用户ID

    // 手机
    String brand = Build.BRAND;
    // 型号
    String models = Build.MODEL;
    //品牌和型号
    String phone_brand = brand + "_" + models;
    // 设置手机信息
    String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-phone_brand="
            + phone_brand + "-android_id=" + MyApplication.getAndroidId(getActivity());
    /**
     * The total page count from the last parsed response. It stays 0 until one arrives, so a
     * loadMore before then moves pageIndex from 1 to 2, finds 0 < 2, and requests nothing.
     */
    private int pages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.serach_yonghu, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both null and an empty stored value map to uid 0.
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
        Bundle arguments = getArguments();
        // The fragment must be created with an arguments bundle, because getArguments is
        // dereferenced directly here.
        keywords = arguments.getString("chuanzhi");
        Log.e("words3", keywords);
    }

    private void initWidget() {
        // The other search pages use the same ids for ll_you and ll_wu, so those two are looked up
        // in this fragment's own view; the others through the activity, whose ids are unique.
        ll_you = (LinearLayout) getView().findViewById(R.id.ll_you);
        ll_wu = (LinearLayout) getView().findViewById(R.id.ll_wu);
        mListView = (LoadMoreListView) getActivity().findViewById(R.id.listview2);
        mListView.setLoadMoreListen(this);
        swip = (SwipeRefreshLayout) getActivity().findViewById(R.id.swip_index);
        swip.setOnRefreshListener(this);
        swip.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Posting to the refresh layout's queue runs this once the view can show the spinner. A
        // request is made only while flist is empty, so a list that already holds items just stops
        // the spinner.
        swip.post(new Runnable() {
            @Override
            public void run() {
                swip.setRefreshing(true);
                if (flist.size() == 0) {
                    Get(pageIndex);
                } else {
                    swip.setRefreshing(false);
                }
                //发起获取数据的网络请求
            }
        });

    }

    private void setWidgetState() {
        // The adapter receives flist itself plus the device token, so later changes to flist only
        // need a notify call.
        nAdapter = new MyFollowListAdapter(getActivity(), flist, token);
        mListView.setAdapter(nAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. Message 0 carries a JSON
     * body whose parsing and view updates happen here rather than in the network callback.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what){
                case 0:
                    String s = msg.obj.toString();
                    try{
                        MyfollowBean2 allHotInfo = gson.fromJson(s, MyfollowBean2.class);
                        // The page count arrives as a string and feeds the bound check in
                        // loadMore.
                        pages = Integer.parseInt(allHotInfo.getPages());
                        final List<MyfollowBean2.ResultEntity> result = allHotInfo.getResult();
                        // A null or empty result shows the ll_wu layout and hides ll_you. Any
                        // result shows ll_you instead.
                        if (result == null || result.isEmpty()) {
                            /*没有数据添加*/
                            Log.e("log3", "走集合为空的逻辑");
                            ll_wu.setVisibility(View.VISIBLE);
                            ll_you.setVisibility(View.GONE);
                        } else {
                            /**有数据添加*/
                            Log.e("log2", "走集合不为空的逻辑");
                            ll_you.setVisibility(View.VISIBLE);
                            ll_wu.setVisibility(View.GONE);
                            // Results are appended rather than replaced, so successive pages
                            // accumulate. onRefresh clears the list before loading page 1 again.
                            flist.addAll(result);
                            nAdapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){

                    }

                    break;
                case 1:
                    String s1 = msg.obj.toString();
                    break;
            }
        }
    };

    //获取网络数据
    private void Get(final int page) {
        // The scalars converter delivers the body as a plain String, so Gson decoding happens
        // later in mHandler.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.service.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        SearchuserlistApi searchuserlistApi = retrofit.create(SearchuserlistApi.class);
        Call<String> call = searchuserlistApi.mSearchuserlistAPI(uid, 3 , page, keywords,token);
        Log.e("getsousuo3", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                swip.setRefreshing(false);
                // Only a 200 status with a non-empty body is forwarded. Other statuses toast a
                // server error if the fragment is still attached.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String s = response.body();
                        Log.e("gesousuo3", s);
                        Gson gson = new Gson();
                        try{
                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = s;
                            mHandler.sendMessage(message);
                        }catch (Exception e){

                        }
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Rolls back only when the failed page is past the first and still current. For
                // example, if loadMore moved pageIndex from 2 to 3 and that request fails, it
                // returns to 2, so the next loadMore retries page 3.
                if (page > 1 && page == SerachFragment3.this.pageIndex) {
                    SerachFragment3.this.pageIndex--;
                }
                swip.setRefreshing(false);
                // The callback can arrive after the fragment is detached, when getActivity returns
                // null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        //每次刷新，重置页码
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after a 2-second delay. It resets the page and clears the list before Get
                // so page 1 is not appended to old rows. The spinner is stopped right after the
                // request is sent, without waiting for the response.
                pageIndex = 1;
                flist.clear();
                nAdapter.notifyDataSetChanged();
                Get(pageIndex);
                if (swip.isShown()) {
                    swip.setRefreshing(false);
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
                }
            }
        }, 2000);
    }

    @Override
    public void loadMore() {
        //需要模拟网络请求的加载过程
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With pages = 3, pageIndex goes from 3 to 4, 3 < 4 holds, and no request is sent.
                // pageIndex stays at 4, so each later loadMore keeps moving past the total.
                pageIndex++;
                if (pages < pageIndex) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "暂无新数据！", Toast.LENGTH_SHORT).show();
                    }
                    swip.setRefreshing(false);
                } else {
                    Get(pageIndex);
                }
                // The footer's loading state ends as soon as the request is sent, not when the
                // response arrives.
                mListView.onLoadComplete();
                nAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking requires onResume here to be paired with onPause below.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
