/*
 * Shows one home tab as a pull-to-refresh, load-more list that interleaves paged article entries
 * with ad entries, both fetched over HTTP as raw strings and parsed with Gson. onViewCreated wires
 * the widgets, then a posted runnable loads page 1 and ad slots 1 to 3. onRefresh restarts from
 * page 1, and loadMore requests the next page plus the next three ad slots. Both response kinds
 * append to mList and all_lists, which the adapter holds by reference, so each append is followed
 * by notifyDataSetChanged. Taps are routed by position: ad rows map into all_lists, the rest into
 * mList.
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

public class HomeFragment13 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    private View view;
    /**
     * Category id sent as the first argument to the list API and the last argument to the ad API.
     */
    private int id = 13;
    /**
     * Article entries in the order their pages arrive; only onRefresh clears the list.
     */
    private List<TitlistBean.ResultEntity> mList = new ArrayList<TitlistBean.ResultEntity>();
    private LoadMoreListView mListView;
    private SwipeRefreshLayout swip;
    private HomeListAdapter1 mAdapter;
    /**
     * p is the last page requested; pages is the total page count from the latest list response
     * and stays 0 until one succeeds, so a loadMore before then rolls p straight back.
     */
    private int p = 1, pages;
    /**
     * Fields from the most recent ad response to arrive; the click handler falls back to them when
     * a tapped ad slot has no matching entry in all_lists.
     */
    private String names, titles, url, planid, urltype;
    /**
     * Last ad slot number requested: 3 after the initial load or a refresh, then 6, 9 and so on
     * after each loadMore.
     */
    private int numbers;
    /**
     * Whole ad responses in arrival order, not request order, because the three requests of a
     * batch run concurrently.
     */
    private List<BaobeiBean> all_lists = new ArrayList<>();
    private String num, http;
    private List<String> b_lists;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and returned again when the fragment's view is recreated, so
        // the layout is inflated once per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home13, null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget();
        setWidgetState();
    }


    private void initWidget() {
        // Views are looked up through the activity, so these IDs must be resolvable in the
        // activity's hierarchy.
        mListView = (LoadMoreListView) getActivity().findViewById(R.id.listView13);
        mListView.setLoadMoreListen(this);
        swip = (SwipeRefreshLayout) getActivity().findViewById(R.id.swip_index13);
        swip.setOnRefreshListener(this);
        swip.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Posting defers the first load until the layout has been attached and laid out.
        swip.post(new Runnable() {
            @Override
            public void run() {
                swip.setRefreshing(true);
                // The list request is skipped when entries survive from an earlier view, but the
                // ad requests still run and append again.
                if (mList.size() == 0) {
                    Get(1);
                }
                for (int v = 1; v < 4; v++) {
                    numbers = v;
                    Baobei_Get(numbers);
                }
                // The requests are asynchronous, so the indicator is cleared right after they are
                // queued; Get's isRefreshing check is therefore false for this initial load.
                swip.setRefreshing(false);
            }
        });
    }

    //接口请求
    private void Get(int p2) {
        // A new Retrofit instance per call; the scalars converter delivers the body as a raw
        // String, which is parsed below with Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        TitlistApi service = retrofit.create(TitlistApi.class);
        Call<String> getHistory = service.mTitlistAPI(id, p2);
        final String url = getHistory.request().url().toString();
        Log.e("getHistory2", url);
        getHistory.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit delivers these callbacks on the main thread, so the list and adapter
                // can be changed directly here.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String header = response.body();
                        Gson mGson = new Gson();
                        TitlistBean jBean = null;
                        try {
                            jBean = mGson.fromJson(header, TitlistBean.class);
                            String page = jBean.getPages();
                            // A non-numeric page count throws here and lands in the catch, which
                            // shows the server error toast and leaves mList unchanged.
                            pages = Integer.parseInt(page);
                            List<TitlistBean.ResultEntity> mBeans = jBean.getResult();
                            // Appends rather than replaces; onRefresh clears the list before it
                            // requests page 1.
                            mList.addAll(mBeans);
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
                // Runs after both success and error, ending a pull-to-refresh started by the user.
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Rolls the page counter back only if this failed page is still the latest one, so
                // the next loadMore retries it: a failed page 3 leaves p at 2, and the next
                // loadMore requests 3 again.
                if (p2 > 1 && p2 == HomeFragment13.this.p) {
                    HomeFragment13.this.p--;
                }
                swip.setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    private void Baobei_Get(int numbers1) {
        String deviceToken = MyApplication.getIMEI(getActivity());
        // Builds a device descriptor of the form phone:<model>|imei:<token> that goes out with the
        // ad request.
        StringBuilder sb = new StringBuilder();
        sb.append("phone:");
        sb.append(Build.MODEL);
        sb.append("|imei:");
        sb.append(deviceToken);
        // Refreshes the shared static channel name on every call before it is used.
        MyApplication.channelName = MyApplication.getChannelName(getActivity());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://ads.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        BaobeiApi service = retrofit.create(BaobeiApi.class);
        // numbers1 selects the ad slot and id ties the ad to this tab's category.
        Call<String> getbaobei = service.mBaobeiAPI("ad", "1", numbers1, sb.toString(), MyApplication.channelName, id);
        final String requestUrl = getbaobei.request().url().encodedPath();
        Log.e("getbaobei", requestUrl);
        getbaobei.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("getHistory_value12", "" + response.body());
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String header = response.body();
                        Gson mGson = new Gson();
                        BaobeiBean jBeans = null;
                        try {
                            jBeans = mGson.fromJson(header, BaobeiBean.class);
                            BaobeiBean.AdlistEntity adList = jBeans.getAdlist();
                            // Each arriving response overwrites these fields, so they hold
                            // whichever ad returned last.
                            names = adList.getName();
                            titles = adList.getTitle();
                            adList.getType();
                            url = adList.getUrl();
                            urltype = adList.getUrltype();
                            planid = adList.getPlanid();
                            BaobeiBean.PiclistEntity pList = jBeans.getPiclist();
                            num = pList.getNum();
                            http = pList.getHttp();
                            b_lists = pList.getList();
                            // Only fully parsed responses reach this line; any exception,
                            // including a missing adlist or piclist, skips the add and is dropped
                            // silently.
                            all_lists.add(jBeans);
                            mAdapter.notifyDataSetChanged();
                            Log.e("gete12", "" + all_lists.size());
                        } catch (Exception e) {
                        }
                    }
                }
            }

            // Ad failures are ignored, so that slot simply gets no entry in all_lists.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    private void setWidgetState() {
        // The adapter receives the same list objects, so later appends and clears appear after
        // notifyDataSetChanged.
        mAdapter = new HomeListAdapter1(this.getActivity(), mList, all_lists);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //广告位：从3开始每隔8项
                if (position == 3 || position == 11 || position == 19 || position == 27 || position == 35
                        || position == 43 || position == 51 || position == 59 || position == 67 || position == 75
                        || position == 83 || position == 91 || position == 99 || position == 107 || position == 115
                        || position == 123 || position == 131 || position == 139 || position == 147 || position == 155
                        || position == 163 || position == 171 || position == 179 || position == 187 || position == 195
                        || position == 203 || position == 211 || position == 219 || position == 227 || position == 235
                        || position == 243 || position == 251 || position == 259 || position == 267 || position == 275
                        || position == 283 || position == 291 || position == 299 || position == 307 || position == 315) {
                    // Ad rows sit at 3 + 8k for k from 0 to 39; this maps them back to all_lists,
                    // e.g. position 27 gives (27 - 3) / 8 = 3, the fourth ad received.
                    int adIndex = (position - 3) / 8;
                    // With no matching ad, the fields from the latest ad response are used
                    // instead.
                    if (adIndex < all_lists.size()) {
                        BaobeiBean.AdlistEntity ad = all_lists.get(adIndex).getAdlist();
                        urltype = ad.getUrltype();
                        url = ad.getUrl();
                        names = ad.getName();
                    }
                    // Url type "1" hands the link to UpdateService for download under the ad name;
                    // any other value opens it in WelH5Activity.
                    if ("1".equals(urltype)) {
                        Toast.makeText(getActivity(), "正在下载，请稍后...", Toast.LENGTH_LONG).show();
                        Intent mIntent = new Intent(getActivity(), UpdateService.class);
                        mIntent.putExtra("downurl", url);
                        mIntent.putExtra("name", names);
                        getActivity().startService(mIntent);
                    } else {
                        //打开连接
                        if (url == null || url.equals("")) {
                            // A null or empty link shows a toast instead of opening a page.
                            Toast.makeText(getActivity(), "暂无链接数据", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(getActivity(), WelH5Activity.class);
                            intent.putExtra("url", url);
                            getActivity().startActivity(intent);
                        }
                    }
                } else {
                    Intent intent = new Intent(getActivity(), HomeContentPageActivity.class);
                    // The list position is used directly as the index into mList, passing that
                    // entry's tid and title to the detail page.
                    intent.putExtra("tid", mList.get(position).getTid());
                    intent.putExtra("tit", mList.get(position).getTitle());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The reload starts 2000 ms after the pull; the spinner SwipeRefreshLayout shows stays up
        // until Get's callback clears it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the reload if the fragment was detached during the delay.
                if (getActivity() == null) {
                    return;
                }
                p = 1;
                mList.clear();
                // Both lists are cleared together so ad indexes restart at 0 alongside page 1.
                all_lists.clear();
                mAdapter.notifyDataSetChanged();
                Get(p);
                // Requests ad slots 1 to 3 again, leaving numbers at 3 for the next loadMore.
                for (int v = 1; v < 4; v++) {
                    numbers = v;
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
                // Advances the page, then rolls back if it passes the total: with pages = 2 and p
                // = 2, p becomes 3, 2 < 3, so p returns to 2 and a no-new-data toast is shown.
                p++;
                if (pages < p) {
                    p--;
                    Toast.makeText(getActivity(), "暂无新数据！", Toast.LENGTH_SHORT).show();
                    swip.setRefreshing(false);
                } else {
                    Get(p);
                    // Continues the ad slots from the last one requested, e.g. 4, 5 and 6 after
                    // the initial load.
                    for (int b = 0; b < 3; b++) {
                        numbers++;
                        Baobei_Get(numbers);
                    }
                }
                // Runs in both branches before the queued requests answer; their own
                // notifyDataSetChanged calls add the new rows later.
                mListView.onLoadComplete();
                mAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }


}
