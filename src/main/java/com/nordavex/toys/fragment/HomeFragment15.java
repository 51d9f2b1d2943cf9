/*
 * Shows category 15 as a pull-to-refresh list that loads more rows as it scrolls, mixing items
 * from a list service with ads from an ad service. Both are fetched with Retrofit as plain strings
 * and parsed with Gson. Once the view exists, initWidget looks up the widgets and asks for page 1
 * and ad slots 1 to 3, and setWidgetState gives mList and all_lists to the adapter and handles
 * clicks. Get fills mList and records the page total that loadMore checks before raising p, while
 * Baobei_Get fills all_lists and overwrites the shared ad fields that clicks also read. A pull or
 * a load-more acts only after a 2-second delay.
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
 * Acts as the refresh listener of the swipe layout and as the load-more callback of the list, both
 * set in initWidget.
 */
public class HomeFragment15 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {

    private View view;
    private LoadMoreListView mListView;      //加载更多listview
    private SwipeRefreshLayout swip;      //刷新
    private HomeListAdapter1 mAdapter;                  //自定义adapter
    private List<TitlistBean.ResultEntity> mList;            //列表数据list
    /**
     * Category number passed first to both services; the page and click parameters named id hide
     * it, so requests read this.id.
     */
    private int id = 15;
    /**
     * Current page: raised by loadMore, lowered again when that page's request fails, and reset to
     * 1 on refresh.
     */
    private int p = 1;
    /**
     * Page total from the last list response; it is 0 until then, which makes any early load-more
     * give up.
     */
    private int pages;
    /**
     * Ads appended as their responses come in; ad rows are mapped into this list by index.
     */
    private List<BaobeiBean> all_lists = new ArrayList<>();
    /**
     * Last ad slot requested: 3 after the first batch, then 3 more for each page that load-more
     * fetches.
     */
    private int numbers;
    //请求
    private String names;//名字:
    private String titles;//标题:
    /**
     * names, url and urltype are rewritten by each ad response and each ad click, and they keep
     * the latest value.
     */
    private String url;//路径:
    private String urltype;
    private String planid;
    private String num;//图片数:
    private String http;//图片域名
    private List<String> b_lists;//图片url

    public HomeFragment15() {
        mList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and the same object is returned whenever the view is created
        // again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home15, null);
        }

        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setWidgetState depends on mListView being assigned by initWidget, so this order matters.
        initWidget();
        setWidgetState();
    }

    // 绑定页面UI控件
    private void initWidget() {
        // These lookups search the whole activity and return the first view with the id, so no
        // other view there may share these ids.
        mListView = (LoadMoreListView) getActivity().findViewById(R.id.listView15);
        mListView.setLoadMoreListen(this);
        swip = (SwipeRefreshLayout) getActivity().findViewById(R.id.swip_index15);
        swip.setOnRefreshListener(this);
        swip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        //初始第一页数据显示
        swip.post(new Runnable() {
            @Override
            public void run() {
                swip.setRefreshing(true);
                // Page 1 is requested only while mList is empty; a kept list is not loaded again.
                if (mList.size() == 0) {
                    Get(1);
                }
                //请求广告数据
                for (int i = 1; i < 4; i++) {
                    // Sends ad requests for slots 1 to 3, leaving numbers at 3; their replies can
                    // arrive in any order.
                    numbers = i;
                    Baobei_Get(numbers);
                }
                // Nothing has come back yet at this point, so the spinner goes off while the
                // requests are still pending.
                swip.setRefreshing(false);
            }
        });
    }
    //绑定每个控件数据与事件
    private void setWidgetState() {
        // Any later change to mList or all_lists is followed by notifyDataSetChanged on this
        // adapter.
        mAdapter = new HomeListAdapter1(getActivity(), mList, all_lists);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ad positions are 3, 11, 19 and so on, up to 315: forty positions spaced 8
                // apart.
                if (position == 3 || position == 11 || position == 19 || position == 27 || position == 35 || position == 43 || position == 51
                        || position == 59 || position == 67 || position == 75 || position == 83 || position == 91 || position == 99 || position == 107
                        || position == 115 || position == 123 || position == 131 || position == 139 || position == 147 || position == 155
                        || position == 163 || position == 171 || position == 179 || position == 187 || position == 195 || position == 203
                        || position == 211 || position == 219 || position == 227 || position == 235 || position == 243 || position == 251
                        || position == 259 || position == 267 || position == 275 || position == 283 || position == 291 || position == 299
                        || position == 307 || position == 315) {
                    // For example, position 35 gives (35 - 3) / 8 = 4, the fifth ad received.
                    int adIndex = (position - 3) / 8;
                    // If that ad is missing, the click uses whatever names, url and urltype were
                    // last written.
                    if (adIndex < all_lists.size()) {
                        BaobeiBean.AdlistEntity ad = all_lists.get(adIndex).getAdlist();
                        names = ad.getName();
                        url = ad.getUrl();
                        urltype = ad.getUrltype();
                    }
                    // A urltype of "1" hands the url and name to UpdateService as a download;
                    // otherwise a non-empty url opens in WelH5Activity and an empty one only shows
                    // a toast.
                    if ("1".equals(urltype)){
                        Toast.makeText(getActivity(),"正在下载，请稍后...",Toast.LENGTH_LONG).show();
                        Intent intentService = new Intent(getActivity(), UpdateService.class);
                        intentService.putExtra("downurl",url);
                        intentService.putExtra("name",names);
                        getActivity().startService(intentService);

                    }else{
                        if (url == null || url.equals("")){
                            Toast.makeText(getActivity(),"暂无链接数据",Toast.LENGTH_LONG).show();
                        }else {
                            Intent i = new Intent(getActivity(),WelH5Activity.class);
                            i.putExtra("url",url);
                            getActivity().startActivity(i);
                        }

                    }
                } else {
                    Intent i = new Intent(getActivity(), HomeContentPageActivity.class);
                    // The list row is read at the click position itself.
                    i.putExtra("tid", mList.get(position).getTid());
                    i.putExtra("tit",mList.get(position).getTitle());

                    startActivity(i);
                }
            }
        });
    }
    // 下拉刷新
    @Override
    public void onRefresh() {
        // After 2 seconds the page and both lists are reset; the pull spinner stops when Get gets
        // a reply or fails.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                p = 1;
                // Clearing and notifying first makes the list empty until the new data returns.
                mList.clear();
                all_lists.clear();
                mAdapter.notifyDataSetChanged();

                Get(p);
                //请求广告数据
                for (int i = 1; i < 4; i++) {
                    // Restarts ad slots at 1 to 3.
                    numbers = i;
                    Baobei_Get(numbers);
                }
            }
        }, 2000);
    }

    // 上拉加载
    @Override
    public void loadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the 2-second delay the fragment may be detached; without an activity
                // nothing is done.
                if (getActivity() == null) {
                    return;
                }
                // Example: pages = 2 and p = 2 give p = 3, which is above pages, so p returns to 2
                // and only a toast appears.
                p++;
                if (pages < p) {
                    p--;
                    Toast.makeText(getActivity(), "暂无新数据！", Toast.LENGTH_SHORT).show();
                    swip.setRefreshing(false);

                } else {
                    Get(p);
                    //请求广告数据
                    for (int i = 0; i < 3; i++) {
                        // Carries on from the last slot; after the first page this asks for slots
                        // 4, 5 and 6.
                        numbers++;
                        Baobei_Get(numbers);
                    }
                }
                // Marks loading as done once the requests are queued, before any reply.
                mListView.onLoadComplete();
                mAdapter.notifyDataSetChanged();
            }
        }, 2000);

    }
    //请求列表数据
    private void Get(int id) {
        //得到api
        TitlistApi api = new Retrofit.Builder()
                .baseUrl("https://list.toyapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(TitlistApi.class);
        //得到call对象
        Call<String> call = api.mTitlistAPI(this.id, id);
        Log.e("getHistory2", call.request().url().toString());
        //访问接口
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-200 reply shows the server error toast; an empty 200 body is ignored.
                if (response.code() == 200) {
                    String value = response.body();
                    if (!Utilss.isEmpty(value)) {
                        Gson gson = new Gson();
                        try {
                            TitlistBean gb = gson.fromJson(value, TitlistBean.class);             //数据转换类
                            String page = gb.getPages();
                            // A null or non-numeric page value throws, so the catch shows an error
                            // and no rows are added.
                            pages = Integer.parseInt(page);
                            List<TitlistBean.ResultEntity> results = gb.getResult();
                            // Each page is added to the end; only onRefresh empties the list.
                            mList.addAll(results);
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
                // Checked after every reply, so the pull spinner ends here with a completion
                // toast.
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Lowers p only when the failed page is the one load-more moved to and is above 1,
                // so that page is asked for again next time.
                if (id > 1 && id == HomeFragment15.this.p) {
                    HomeFragment15.this.p--;
                }
                swip.setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    //请求广告数据
    private void Baobei_Get(int num) {
        // The device is described as "phone:<model>|imei:<imei>", and the shared channel name is
        // read again for each ad request.
        String imei= MyApplication.getIMEI(getActivity());
        String user= "phone:"+ Build.MODEL + "|imei:" + imei;
        MyApplication.channelName=MyApplication.getChannelName(getActivity());
        //得到api
        BaobeiApi api = new Retrofit.Builder()
                .baseUrl("https://ad.toyapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(BaobeiApi.class);
        //得到call对象
        Call<String> call = api.mBaobeiAPI("ad", "1", num, user, MyApplication.channelName, this.id);
        Log.e("getbaobei", call.request().url().encodedPath());
        //访问接口
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String body = response.body();
                Log.e("getHistory_value12",""+body);
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String value = response.body();
                        Gson gson = new Gson();
                        try {

                            // Any exception while parsing or reading parts is swallowed, and
                            // failed requests are ignored, so some slots may add no ad.
                            BaobeiBean gb = gson.fromJson(value, BaobeiBean.class);             //数据转换类
                            //广告数据
                            BaobeiBean.AdlistEntity adlist = gb.getAdlist();
                            names = adlist.getName();
                            titles = adlist.getTitle();
                            adlist.getType();
                            url = adlist.getUrl();
                            urltype = adlist.getUrltype();
                            planid = adlist.getPlanid();
                            //图片数据
                            BaobeiBean.PiclistEntity piclist = gb.getPiclist();
                            HomeFragment15.this.num = piclist.getNum();
                            http = piclist.getHttp();
                            b_lists = piclist.getList();

                            // The order of all_lists follows the order in which replies arrive,
                            // which is the order clicks use.
                            all_lists.add(gb);
                            mAdapter.notifyDataSetChanged();
                            Log.e("gete12",""+all_lists.size());
                        } catch (Exception e) {

                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });


    }
}
