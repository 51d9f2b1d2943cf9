/*
 * Shows a pull-to-refresh, load-more list that interleaves channel 5 article titles with ad
 * entries, fetched with Retrofit as raw strings and parsed with Gson. Get(page) appends a page of
 * titles to mList and stores the page count in pages; Baobei_Get(number) appends an ad bean to
 * all_lists and also copies that ad's fields into shared instance fields. Both lists back one
 * HomeListAdapter1, and each parsed response notifies it. initWidget must run before
 * setWidgetState, which attaches the adapter to the mListView that initWidget looks up. Refresh
 * restarts at page 1 with ads 1 to 3; each load-more adds one page and the next three ad numbers.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.os.Build;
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
import com.nordavex.toys.adapter.HomeListAdapter1;
import com.nordavex.toys.api.BaobeiApi;
import com.nordavex.toys.api.TitlistApi;
import com.nordavex.toys.bean.BaobeiBean;
import com.nordavex.toys.bean.TitlistBean;
import com.nordavex.toys.service.UpdateService;
import com.nordavex.toys.ui.HomeContentPageActivity;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.WelH5Activity;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One instance serves as both the swipe refresh listener and the list's load-more callback.
 */
public class HomeFragment5 extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    /**
     * Cached after the first inflation and returned on later onCreateView calls.
     */
    private View view;
    private HomeListAdapter1 mAdapter;
    private LoadMoreListView mListView;
    private SwipeRefreshLayout swip;
    /**
     * Channel id sent to mTitlistAPI with each title request.
     */
    private int id = 5;
    private List<TitlistBean.ResultEntity> mList = new ArrayList<TitlistBean.ResultEntity>();
    /**
     * Page number last requested; reset to 1 by onRefresh, raised by loadMore and lowered again by
     * Get's onFailure when that page fails.
     */
    private int p = 1;

    /**
     * Replaced by every parsed title response; until one succeeds it is 0, so loadMore finds 0 < 2
     * and reports no new data.
     */
    private int pages;
    /**
     * Filled in response-arrival order, which can differ from the order of the ad numbers because
     * every request is enqueued at once.
     */
    private List<BaobeiBean> all_lists = new ArrayList<BaobeiBean>();
    private List<String> b_lists;

    /**
     * Written by each parsed ad response and by ad clicks; the click handler falls back on them
     * when a slot has no bean.
     */
    private String names, titles, url, urltype, planid, num, http;// 参数
    /**
     * Last ad number requested: 3 after the initial load or a refresh, then 6, 9 and so on as
     * pages load.
     */
    private int numbers;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home5, null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // NightTheme is applied to the host activity when MyApplication.isLightMode() returns
        // true, DayTheme otherwise.
        if (MyApplication.isLightMode()) {
            getActivity().setTheme(R.style.NightTheme);
        } else {
            getActivity().setTheme(R.style.DayTheme);
        }
        initWidget();
        setWidgetState();
    }

    private void initWidget() {
        // Found through the activity's hierarchy rather than this fragment's view, so these ids
        // must stay unique within the activity.
        mListView = (LoadMoreListView) getActivity().findViewById(R.id.listView5);
        mListView.setLoadMoreListen(this);
        swip = (SwipeRefreshLayout) getActivity().findViewById(R.id.swip_index5);
        swip.setOnRefreshListener(this);
        swip.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Posted to the view's queue; page 1 of titles is fetched only when mList is empty, while
        // ads 1 to 3 are fetched on every run.
        swip.post(new Runnable() {

            @Override
            public void run() {
                swip.setRefreshing(true);
                if (mList.size() == 0) {
                    Get(1);
                }
                for(int i=1;i<4;i++){
                    numbers = i;
                    Baobei_Get(numbers);
                }
                // The requests are only enqueued, so the spinner turns off immediately, before any
                // data arrives.
                swip.setRefreshing(false);

            }
        });
    }

    private void setWidgetState() {
        // Shares the mList and all_lists objects with the adapter, so later changes to them show
        // after notifyDataSetChanged.
        mAdapter = new HomeListAdapter1(getActivity(), mList, all_lists);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Matches ad slots 3 + 8k for k from 0 to 39 (3, 11, … 315); any position beyond
                // 315 is handled as an article.
                if(position == 3||position == 11||position == 19||position==27||
                position == 35||position == 43||position ==51 ||position == 59||
                position == 67||position == 75||position == 83||position == 91||
                position == 99||position == 107||position == 115||position ==123||
                position == 131||position == 139||position ==147 ||position ==155||
                position == 163||position == 171||position ==179 ||position ==187||
                position == 195||position ==203 ||position == 211||position==219||
                position == 227||position==235 ||position ==243||position == 251||
                        position ==259||position == 267||position ==275 ||position == 283||
                        position ==291||position == 299||position ==307 ||position ==315){
                    // Example: position 11 gives (11 - 3) / 8 = 1, the second ad bean.
                    int adIndex = (position - 3) / 8;
                    // When the slot's bean exists its urltype, url and name are copied into the
                    // shared fields; otherwise those fields keep what the last parsed ad response
                    // or an earlier click wrote, and the branch below acts on those values.
                    if (adIndex < all_lists.size()) {
                        BaobeiBean.AdlistEntity ad = all_lists.get(adIndex).getAdlist();
                        urltype = ad.getUrltype();
                        url = ad.getUrl();
                        names = ad.getName();
                    }
                    // Urltype "1" starts UpdateService with the url and name as downurl and name
                    // extras; otherwise a non-empty url opens WelH5Activity and an empty or null
                    // one shows a toast.
                    if ("1".equals(urltype)) {
                        Toast.makeText(getActivity(), "正在下载，请稍后...", Toast.LENGTH_LONG)
                                .show();
                        Intent intents = new Intent(getActivity(),
                                UpdateService.class);
                        intents.putExtra("downurl", url);
                        intents.putExtra("name", names);
                        getActivity().startService(intents);
                    } else
                    if(url == null || url.equals("")){
                        Toast.makeText(getActivity(), "暂无链接数据", Toast.LENGTH_LONG)
                                .show();
                    }else{
                        Intent intent = new Intent(getActivity(),
                                WelH5Activity.class);
                        intent.putExtra("url", url);
                        getActivity().startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(getActivity(),
                            HomeContentPageActivity.class);
                    // The click position indexes mList directly; the title's tid is sent with a
                    // fixed tit label.
                    intent.putExtra("tid", mList.get(position).getTid());
                    intent.putExtra("tit", "体育资讯");
                    startActivity(intent);
                }

            }

        });

    }

    /**
     * The runnable runs two seconds after the pull; the gesture's spinner stays on until a Get
     * callback clears it.
     */
    @Override
    public void onRefresh() {
        // 下拉刷新，延迟两秒
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                p = 1;
                mList.clear();
                // Clearing and notifying first makes the list empty until the new page 1 and ads 1
                // to 3 arrive.
                all_lists.clear();
                mAdapter.notifyDataSetChanged();
                Get(p);
                for(int i=1;i<4;i++){
                    numbers = i;
                    Baobei_Get(numbers);
                }

            }
        }, 2000);

    }

    /**
     * Invoked by LoadMoreListView at the bottom of the list; two seconds later it either loads
     * page p + 1 with three more ads or reports that the last page was reached.
     */
    @Override
    public void loadMore() {
        // 上拉加载更多，阻塞2s
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The runnable may fire after the fragment is detached, in which case it does
                // nothing.
                if (getActivity() == null) {
                    return;
                }
                p++;
                // Example: pages = 2 and p = 2 makes p 3, 2 < 3, so p is restored to 2 and no
                // request is made.
                if (pages < p) {
                    p--;
                    Toast.makeText(getActivity(), "暂无新数据！", Toast.LENGTH_SHORT)
                            .show();
                    swip.setRefreshing(false);
                } else {
                    Get(p);
                    // numbers carries over from the last request, so after the initial 1 to 3 this
                    // asks for 4, 5 and 6.
                    for(int i=0;i<3;i++){
                        numbers = numbers + 1;
                        Baobei_Get(numbers);
                    }
                }
                // Runs as soon as the calls are enqueued, not when they finish; the callbacks
                // notify the adapter again when results arrive.
                mListView.onLoadComplete();
                mAdapter.notifyDataSetChanged();
            }
        }, 2000);

    }
    /**
     * Fetches one title page for channel id, adds its results to mList and sets pages; a 200
     * response with a body that Utilss.isEmpty rejects changes nothing and shows no message.
     */
    private void Get(int page) {
        // 创建 retrofit 对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://titles.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        // 回调 string
        TitlistApi getHistory = retrofit.create(TitlistApi.class);
        Call<String> call = getHistory.mTitlistAPI(id,page);
        Log.e("getHistory2", call.request().url().toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonData = response.body();
                        Gson gson = new Gson();
                        // Malformed JSON, a non-numeric pages value or a missing result list all
                        // reach the catch and show the server error toast, with nothing added to
                        // mList.
                        try {
                            // 解析json
                            TitlistBean json = gson.fromJson(jsonData,
                                    TitlistBean.class);
                            // This local String page hides Get's int parameter inside onResponse
                            // only; onFailure uses the parameter.
                            String page = json.getPages();
                            pages = Integer.parseInt(page);
                            // 获得list
                            List<TitlistBean.ResultEntity> List = json.getResult();
                            // 给适配器加载数据
                            mList.addAll(List);
                            mAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "服务器错误,请稍后再试",
                                        Toast.LENGTH_LONG).show();
                            }
                        }

                    }

                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试",
                            Toast.LENGTH_LONG).show();
                }
                // Checked after each response, whatever its status, so a pull-to-refresh spinner
                // is turned off here with a completion toast.
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Rolls p back when the failed request was the page loadMore just asked for,
                // letting the next loadMore retry it; page 1 is never rolled back.
                if (page > 1 && page == HomeFragment5.this.p) {
                    HomeFragment5.this.p--;
                }
                swip.setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Fetches ad entry number, sending "phone:<model>|imei:<imei>" and the channel name, which is
     * refreshed into MyApplication.channelName on each call.
     */
    private void Baobei_Get(int number) {
        String imei = MyApplication.getIMEI(getActivity());
        String phone = Build.MODEL;
        String phoneinfo = "phone:" + phone + "|imei:" + imei;
        MyApplication.channelName= MyApplication.getChannelName(getActivity());
        // 创建 retrofit 对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://ads.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        // 回调 string
        BaobeiApi getHistory = retrofit.create(BaobeiApi.class);
        Call<String> call = getHistory.mBaobeiAPI("ad", "1", number, phoneinfo, MyApplication.channelName);
        Log.e("getbaobei", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("getHistory_value12",""+response.body());
                // An entry is added only for HTTP 200 with a non-empty body; other codes show a
                // toast.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonData = response.body();
                        Gson gson = new Gson();
                        try {
                            // 解析json
                            BaobeiBean json = gson.fromJson(jsonData,
                                    BaobeiBean.class);

                            // A response without an adlist or piclist object throws here into the
                            // empty catch, so that bean is dropped.
                            BaobeiBean.AdlistEntity list_one = json.getAdlist();
                            names = list_one.getName();
                            titles = list_one.getTitle();
                            list_one.getType();
                            url = list_one.getUrl();
                            urltype = list_one.getUrltype();
                            planid = list_one.getPlanid();
                            BaobeiBean.PiclistEntity list_two = json.getPiclist();
                            num = list_two.getNum();
                            http = list_two.getHttp();
                            b_lists = list_two.getList();
                            // 给适配器加载数据
                            all_lists.add(json);
                            mAdapter.notifyDataSetChanged();
                            Log.e("gete12",""+all_lists.size());
                        } catch (Exception e) {
                        }

                    }

                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试11",
                            Toast.LENGTH_LONG).show();
                }

            }

            // Network failures add no bean and show no message, leaving later beans one index
            // lower than their slot.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });

    }


}
