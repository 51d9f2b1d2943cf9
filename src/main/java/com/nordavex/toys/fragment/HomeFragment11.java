/*
 * Builds a home list that mixes titled content items, fetched by page from a content server, with
 * promotional entries fetched one at a time from an ad server. Get appends content rows to mList
 * and records pages; each Baobei_Get success appends one parsed ad response to all_lists, and the
 * adapter is given both lists. The initial load and each swipe refresh request content page 1 plus
 * ad numbers 1 to 3. Each load-more requests the next content page and the next three ad numbers,
 * tracked in numbers. Clicks at positions 3, 11, 19 and onward in steps of 8 are treated as ad
 * slots that either start a download service or open a web page; other rows open a content detail
 * screen.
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
import com.nordavex.toys.api.BaobeiApi;
import com.nordavex.toys.api.TitlistApi;
import com.nordavex.toys.bean.BaobeiBean;
import com.nordavex.toys.bean.TitlistBean;
import com.nordavex.toys.service.UpdateService;
import com.nordavex.toys.ui.HomeContentPageActivity;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.WelH5Activity;
import com.nordavex.toys.utils.Utilss;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HomeFragment11 extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        com.nordavex.toys.view.LoadMoreListView.OnLoadMore {


    private SwipeRefreshLayout swip;
    private com.nordavex.toys.view.LoadMoreListView mListView;
    private View view;
    private com.nordavex.toys.adapter.HomeListAdapter1 mAdapter;
    private int pages;
    /**
     * Sent as the list id to the content server and as the last parameter of the ad request.
     */
    private int id = 11;
    private List<TitlistBean.ResultEntity> mList = new ArrayList<>();
    private int p = 1;
    /**
     * Entries are added in the order responses arrive, not the order they were requested, because
     * the three ad requests run concurrently.
     */
    private List<BaobeiBean> all_lists = new ArrayList<>();


    /**
     * Each successful ad parse overwrites these fields, so they hold only the values from the most
     * recently parsed response.
     */
    private String num;
    private String http;
    private List<String> b_lists;
    private String names;
    private String titles;
    private String urltype;
    private String url;
    private String planid;

    /**
     * The last ad number requested: 3 after the initial load or a refresh, then 6, 9 and so on
     * after each successful load-more check.
     */
    private int numbers;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home11, null);
        }
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget();
        setWidgetState();
    }
    /*
     *初始化控件
     */

    private void initWidget() {

        mListView = (com.nordavex.toys.view.LoadMoreListView) getActivity().findViewById(R.id.listView11);
        mListView.setLoadMoreListen(this);

        swip = (SwipeRefreshLayout) getActivity().findViewById(R.id.swip_index11);
        swip.setOnRefreshListener(this);
        swip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swip.post(new Runnable() {
            @Override
            public void run() {
                swip.setRefreshing(true);
                // Content is only fetched when the list is empty, but ads 1 to 3 are requested
                // every time this runs.
                if (mList.size() == 0) {
                    Get(1);
                }
                // Sets numbers to 1, 2 and 3 in turn, leaving it at 3 so that load-more continues
                // from 4.
                for (int i = 1; i < 4; i++) {
                    numbers = i;
                    Baobei_Get(numbers);
                }
                swip.setRefreshing(false);
            }
        });

    }

    private void setWidgetState() {
        mAdapter = new com.nordavex.toys.adapter.HomeListAdapter1(getActivity(), mList, all_lists);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                // The listed positions are 3 + 8k for k = 0 to 39, ending at 315. Later positions
                // go to the content branch.
                if (i == 3 || i == 11 || i == 19 || i == 27 ||
                        i == 35 || i == 43 || i == 51 || i == 59 ||
                        i == 67 || i == 75 || i == 83 || i == 91 || i == 99 ||
                        i == 107 || i == 115 || i == 123 || i == 131 || i == 139 ||
                        i == 147 || i == 155 || i == 163 || i == 171 || i == 179 ||
                        i == 187 || i == 195 || i == 203 || i == 211 || i == 219 ||
                        i == 227 || i == 235 || i == 243 || i == 251 || i == 259 ||
                        i == 267 || i == 275 || i == 283 || i == 291 || i == 299 ||
                        i == 307 || i == 315) {

                    // i / 8 maps a slot to its ad: 3 gives 0 and 11 gives 1. The click is ignored
                    // if that ad's response has not been added yet.
                    if (i / 8 >= all_lists.size()) {
                        return;
                    }
                    BaobeiBean.AdlistEntity ad = all_lists.get(i / 8).getAdlist();
                    String urltype = ad.getUrltype();
                    String url = ad.getUrl();
                    String names = ad.getName();
                    // Urltype "1" starts UpdateService with the URL and name as extras. Any other
                    // value opens the URL in WelH5Activity, or shows a toast when the URL is
                    // empty.
                    if (urltype.equals("1")) {

                        Toast.makeText(getActivity(), "正在下载，请稍后...", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(getActivity(), UpdateService.class);
                        intent.putExtra("downurl", url);
                        intent.putExtra("name", names);
                        getActivity().startService(intent);
                    } else {
                        if (url.equals("")) {
                            Toast.makeText(getActivity(), "暂无链接数据", Toast.LENGTH_LONG).show();

                        } else {

                            Intent inta = new Intent(getActivity(), WelH5Activity.class);
                            inta.putExtra("url", url);
                            getActivity().startActivity(inta);

                        }
                    }

                } else {

                    // Uses the click position i directly as the index into mList.
                    Intent intent = new Intent(getActivity(), HomeContentPageActivity.class);
                    intent.putExtra("tid", mList.get(i).getTid());
                    intent.putExtra("tit", mList.get(i).getTitle());
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resets the page, clears both lists and notifies before refetching page 1 and ads
                // 1 to 3; the loop also resets numbers to 3.
                p = 1;
                mList.clear();
                all_lists.clear();
                mAdapter.notifyDataSetChanged();
                Get(p);
                for (int i = 1; i < 4; i++) {
                    numbers = i;
                    Baobei_Get(numbers);
                }
            }
        }, 2000);
    }

    @Override
    public void loadMore() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }

                // Same bounds check as in the other list: with pages = 2 and p = 2, p becomes 3
                // and then drops back to 2 with a toast.
                p++;
                if (pages < p) {
                    p--;
                    Toast.makeText(getActivity(), "暂无新数据！", Toast.LENGTH_SHORT).show();
                    swip.setRefreshing(false);
                } else {

                    Get(p);
                    // Raises numbers three times, for example from 3 to 4, 5 and 6, requesting
                    // each ad in turn.
                    for (int i = 0; i < 3; i++) {
                        numbers++;
                        Baobei_Get(numbers);
                    }

                }
                // Runs before the requests above have completed.
                mListView.onLoadComplete();
                mAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    private void Get(int page) {

        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl("https://content.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        TitlistApi api = retrofit.create(TitlistApi.class);

        Call<String> result1 = api.mTitlistAPI(id, page);
        Log.e("getHistory2", result1.request().url().toString());
        result1.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int isok = response.code();
                if (isok == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String s = response.body();
                        Gson gson = new Gson();
                        try {
                            TitlistBean histroyBean = gson.fromJson(s, TitlistBean.class);
                            String page = histroyBean.getPages();
                            // The total page count that later load-more checks use.
                            pages = Integer.parseInt(page);

                            List<TitlistBean.ResultEntity> mHistroylist = histroyBean.getResult();
                            mList.addAll(mHistroylist);
                            mAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "数据解析失败,请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
                // Stops the spinner and shows the completion toast only if refreshing is still on.
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Moves p back only if no refresh reset it after this request went out, so the
                // failed page is requested again next time.
                if (page > 1 && page == HomeFragment11.this.p) {
                    HomeFragment11.this.p--;
                }
                swip.setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void Baobei_Get(int page) {

        // The ad token combines the device model and IMEI; the channel name is also stored on
        // MyApplication as a side effect.
        String IMEI = MyApplication.getIMEI(getActivity());
        String token = "phone:" + Build.MODEL + "|" + "imei:" + IMEI;
        String channel = MyApplication.getChannelName(getActivity());

        MyApplication.channelName = channel;
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl("https://promo.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        BaobeiApi api = retrofit.create(BaobeiApi.class);
        // Sends the fixed values "ad" and "1", the ad number as page, the token, the channel and
        // this fragment's id.
        Call<String> result1 = api.mBaobeiAPI("ad", "1", page, token, channel, id);
        Log.e("getbaobei", result1.request().url().encodedPath());
        result1.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Log.e("getHistory_value12", response.body() + "");
                int isok = response.code();
                // Non-200 replies, empty bodies and parse exceptions are all ignored here, so that
                // ad is never added; its click slot then hits the size guard.
                if (isok == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String s = response.body();
                        Gson gson = new Gson();
                        try {
                            BaobeiBean baoBeiBean = gson.fromJson(s, BaobeiBean.class);

                            BaobeiBean.AdlistEntity listlist = baoBeiBean.getAdlist();

                            names = listlist.getName();
                            titles = listlist.getTitle();
                            String typs = listlist.getType();

                            url = listlist.getUrl();
                            urltype = listlist.getUrltype();
                            planid = listlist.getPlanid();
                            BaobeiBean.PiclistEntity picListEntitys = baoBeiBean.getPiclist();
                            num = picListEntitys.getNum();
                            http = picListEntitys.getHttp();
                            b_lists = picListEntitys.getList();

                            // One BaobeiBean is appended per successful response, and the adapter
                            // reads it by slot index.
                            all_lists.add(baoBeiBean);
                            mAdapter.notifyDataSetChanged();
                            Log.e("gete12", all_lists.size() + "");

                        } catch (Exception e) {

                        }

                    }
                }

            }

            // A failed ad request does nothing, so the ad number is skipped and is not retried.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }
}
