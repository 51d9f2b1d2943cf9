/*
 * Shows a paged, pull-to-refresh list of items for one fixed category, fetched from a content
 * server and appended to inList10, which the adapter reads directly. Loading starts once after the
 * view is created. It restarts from page 1 on a swipe refresh or when a detail screen opened from
 * the list returns, and it advances one page per load-more request until the page count the server
 * reports is reached. Every fetch goes through infor_Get, which parses the JSON reply, stores the
 * page count in pages and appends the results; a failed fetch moves p back so the same page is
 * asked for again. Tapping a row opens one of two detail activities chosen by the item's type and
 * records a click event.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.api.InformallistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.InformalBean;
import com.nordavex.toys.ui.InformalActivity1;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HomeFragment10 extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        com.nordavex.toys.view.LoadMoreListView.OnLoadMore {

    private SwipeRefreshLayout swip;
    private com.nordavex.toys.view.LoadMoreListView mListView;
    private View view;
    private com.nordavex.toys.adapter.FollowInforListAdapter1 mAdapter;
    /**
     * Shared with the adapter by reference, so reloads clear it in place rather than replacing it.
     */
    private List<InformalBean.ResultEntity> inList10 = new ArrayList<>();
    /**
     * Category value sent with every list request.
     */
    private String id = "益智";
    /**
     * Current 1-based page; pages is the total from the last successful reply and stays 0 until
     * one arrives, so a load-more before then always takes the no-data branch.
     */
    private int p = 1;
    private Intent intent;
    private int pages;
    private int uid;
    String brand = android.os.Build.BRAND;
    String models = android.os.Build.MODEL;
    String phone_brand = brand + "_" + models;
    /**
     * Device identifiers joined with "-", sent with both the list request and the click statistic.
     */
    String token = "imei=" + MyApplication.getIMEI(getActivity()) +
            "-" + "phone_brand=" + phone_brand + "-" + "android_id=" + MyApplication.getAndroidId(getActivity());

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a re-created view returns the same tree with its current
        // list state.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home10, null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing or empty stored user id maps to uid 0; otherwise the stored string is parsed
        // as an int.
        if (TotalApi.getuid(getActivity()) == null || "".equals(TotalApi.getuid(getActivity()))) {
            uid = 0;
        } else {
            uid = Integer.parseInt(TotalApi.getuid(getActivity()));
        }
        initWidget();
        setWidgetState();

    }
    /*
     *初始化控件
     */

    private void initWidget() {

        // Views are looked up through the activity, so these ids must already be in the activity's
        // attached hierarchy.
        mListView = (com.nordavex.toys.view.LoadMoreListView) getActivity().findViewById(R.id.listView10);
        mListView.setLoadMoreListen(this);

        swip = (SwipeRefreshLayout) getActivity().findViewById(R.id.swip_index10);
        swip.setOnRefreshListener(this);
        swip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Deferred until the layout has been posted; the first fetch only happens when the list is
        // empty, so a cached view with data does not fetch again.
        swip.post(new Runnable() {
            @Override
            public void run() {
                swip.setRefreshing(true);
                if (inList10.size() == 0) {
                    infor_Get(p);
                }
                swip.setRefreshing(false);
            }
        });

    }


    private void setWidgetState() {
        mAdapter = new com.nordavex.toys.adapter.FollowInforListAdapter1(getActivity(), inList10);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Type "1" opens InformalActivity2 and "2" opens InformalActivity1; any other type
                // opens nothing but still records the click. Request code 7 ties the return to the
                // reload in onActivityResult.
                String typ = inList10.get(i).getType();
                if (typ.equals("1")) {

                    intent = new Intent(getActivity(), InformalActivity2.class);
                    intent.putExtra("tid", inList10.get(i).getTid());
                    startActivityForResult(intent, 7);

                } else if (typ.equals("2")) {

                    intent = new Intent(getActivity(), InformalActivity1.class);
                    intent.putExtra("tid", inList10.get(i).getTid());
                    startActivityForResult(intent, 7);

                }
                MyApplication.Tongji_Get(uid,"图文点击",token);

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with request code 7, whatever its result code, resets to page 1 and reloads;
        // clearing and notifying first keeps the ListView from showing stale rows.
        switch (requestCode) {
            case 7:
                Log.e("logfan7", "2222");
                p = 1;
                inList10.clear();
                mAdapter.notifyDataSetChanged();
                infor_Get(p);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The reload runs after a 2-second delay on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                p = 1;
                inList10.clear();
                mAdapter.notifyDataSetChanged();
                infor_Get(p);
            }
        }, 2000);
    }

    @Override
    public void loadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment can be detached during the 2-second delay, and the toast below
                // needs an activity.
                if (getActivity() == null) {
                    return;
                }

                // p is raised first and then checked. With pages = 3 and p = 3, p becomes 4, 3 <
                // 4, so it drops back to 3 and the toast is shown. With p = 2 it becomes 3 and
                // page 3 is fetched.
                p++;
                if (pages < p) {
                    p--;
                    Toast.makeText(getActivity(), "暂无新数据！", Toast.LENGTH_SHORT).show();
                    swip.setRefreshing(false);
                } else {

                    infor_Get(p);
                }
                // Called right away, before any response to the fetch above arrives.
                mListView.onLoadComplete();
                mAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }
    /*
     *网络请求
     */

    private void infor_Get(int page) {

        // A new Retrofit instance is built for each call; the scalars converter returns the raw
        // body as a String.
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl("https://content.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        InformallistApi api = retrofit.create(InformallistApi.class);
        Call<String> result10 = api.mInformallistAPI(uid, id, page, token);
        Log.e("getin10", result10.request().url().encodedPath());
        result10.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int isok = response.code();
                if (isok == 200) {
                    // An empty body appends nothing and shows no toast, but it still reaches the
                    // refresh-indicator check below.
                    if (!Utilss.isEmpty(response.body())) {
                        String s = response.body();
                        try {
                            // Unicode escapes are decoded before Gson parses the text.
                            String decoded = DataUtils.decodeUnicode(s);
                            Log.e("getjsonin10", decoded);
                            Gson gson = new Gson();
                            InformalBean informalBean = gson.fromJson(decoded, InformalBean.class);

                            // Any exception during parsing lands in the catch and shows a toast.
                            // The page count is updated before the results are appended.
                            String page = informalBean.getPages();
                            pages = Integer.parseInt(page);

                            List<InformalBean.ResultEntity> mInformalist = informalBean.getResult();
                            inList10.addAll(mInformalist);
                            mAdapter.notifyDataSetChanged();

                            Log.e("getlist10", inList10.size() + "");


                        } catch (Exception e) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "数据解析失败,请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
                // The spinner is only stopped, and the completion toast only shown, if refreshing
                // is still on.
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Rolls p back only for pages after the first, and only while p still equals this
                // request's page, so a refresh that reset p in the meantime is left alone.
                // Example: page 4 fails while p = 4, and p becomes 3.
                if (page > 1 && page == HomeFragment10.this.p) {
                    HomeFragment10.this.p--;
                }
                swip.setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络连接失败,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the analytics session in step with the fragment's resume and pause.
        MobclickAgent.onResume(getActivity());
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
