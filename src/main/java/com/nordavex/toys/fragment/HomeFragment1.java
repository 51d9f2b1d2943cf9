/*
 * Shows the news list for category id 1 with ads mixed in. Each list page fetched through
 * TitlistApi appends its articles to mList2, while each ad request through BaobeiApi appends a
 * whole ad reply to all_lists, and HomeListAdapter1 is given both lists. The first page and ad
 * numbers 1 to 3 load once the refresh layout runs its posted task. A pull refresh clears both
 * lists and reloads page 1 with ads 1 to 3, and reaching the list's end asks for the next page
 * with the next three ad numbers. Taps at positions 3, 11, 19 and so on up to 315 open an ad;
 * other taps open an article.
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
 * State is shared across callbacks: p is the last page asked for, pages is the page count from the
 * latest list reply, and numbers is the last ad number requested.
 */
public class HomeFragment1 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    /**
     * Category id sent as the first argument of every list request.
     */
    private int id=1;
    private View view;
    private SwipeRefreshLayout swip;
    private LoadMoreListView mListView;
    private HomeListAdapter1 mAdapter;
    private List<TitlistBean.ResultEntity> mList2 = new ArrayList<>();
    /**
     * This and the fields up to b_lists are copied from the latest ad reply in Baobei_Get; of
     * these, only url, urltype and names are also read, by the click handler.
     */
    private String titles;
    /**
     * Stays 0 until the first list reply arrives, so an early loadMore raises p to 2, finds 0 < 2
     * and shows the no-data toast.
     */
    private int pages;
    /**
     * Starts at 1 because the first load asks for page 1.
     */
    private int p=1;
    private String names;
    private String url;
    private String urltype;
    private String planid;
    private String num;
    private String http;
    private List<String> b_lists;
    /**
     * Holds 3 after the first load or a refresh, then rises by 3 on each loadMore that requests a
     * page.
     */
    private int numbers;
    /**用于返回广告的集合**/
    private List<BaobeiBean> all_lists=new ArrayList<>();
    private String channelName;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView returns the same view instead of
        // inflating again. It is inflated with no parent, so no layout params from a container are
        // applied.
        if (view==null){
            view = inflater.inflate(R.layout.fragment_home1,null);
        }
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置主题
        if (MyApplication.isLightMode()){
            // The theme is set on the host activity rather than on this fragment's view, so it
            // affects views inflated afterwards.
            getActivity().setTheme(R.style.NightTheme);
        }else {
            getActivity().setTheme(R.style.DayTheme);
        }
        // The runnable posted in initWidget runs later, after setWidgetState has created mAdapter,
        // which the reply callbacks need.
        initWidget();
        setWidgetState();
    }
    private void initWidget() {
        // Views are looked up through the activity, so the ids listView1 and swip_index1 must be
        // unique in the activity's whole view tree.
        mListView = (LoadMoreListView) getActivity().findViewById(R.id.listView1);
        mListView.setLoadMoreListen(this);
        swip = (SwipeRefreshLayout) getActivity().findViewById(R.id.swip_index1);
        swip.setOnRefreshListener(this);
        swip.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //模拟下拉刷新加载
        swip.post(new Runnable() {
            @Override
            public void run() {
                // Both kinds of request are queued with enqueue and return at once, so the spinner
                // turned on here is turned off again at the end of this run, before any reply
                // arrives. The "刷新完成" toast in Get therefore only follows a pull refresh.
                swip.setRefreshing(true);
                // Page 1 is fetched only while the list is empty, so recreating the view with
                // articles already held does not append page 1 again; the ad requests below run
                // regardless.
                if (mList2.size()==0){
                    Get(1);
                }
                // Requests ad numbers 1, 2 and 3, leaving numbers at 3 as the base that loadMore
                // counts up from.
                for (int i=1;i<4;i++){
                    numbers=i;
                    Baobei_Get(numbers);
                }
                swip.setRefreshing(false);
            }
        });
    }
    private void setWidgetState() {
            // The adapter gets the fragment's own mList2 and all_lists, and every change to them
            // here is followed by notifyDataSetChanged.
            mAdapter = new HomeListAdapter1(getActivity(),mList2,all_lists);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ad rows are positions 3 + 8k for k from 0 to 39, that is 3, 11, … 315; any
                    // other position is handled as an article.
                    if (position==3||position==11||position==19||position==27||position==35||position==43||position==51||position==59||position==67||position==75||position==83||position==91||position==99||position==107||position==115||position==123||position==131||position==139||position==147||position==155||position==163||position==171||position==179||position==187||position==195||position==203||position==211||position==219||position==227||position==235||position==243||position==251||position==259||position==267||position==275||position==283||position==291||position==299||position==307||position==315){
                        // Maps an ad row to its reply in all_lists: position 11 gives (11-3)/8 =
                        // 1, the second ad received. all_lists fills in the order replies arrive,
                        // which need not match the ad numbers asked for.
                        int adIndex=(position-3)/8;
                        // With no reply at that index, url, urltype and names keep the values last
                        // stored by Baobei_Get or by an earlier click.
                        if (adIndex<all_lists.size()){
                            BaobeiBean.AdlistEntity ad=all_lists.get(adIndex).getAdlist();
                            urltype=ad.getUrltype();
                            url=ad.getUrl();
                            names=ad.getName();
                        }
                        // A urltype of "1" starts UpdateService with url as downurl and the ad
                        // name. Any other value opens url in WelH5Activity, or shows a toast when
                        // url is null or empty.
                        if ("1".equals(urltype)){
                            Toast.makeText(getActivity(), "正在下载，请稍后...", Toast.LENGTH_LONG).show();
                            Intent intent2 = new Intent(getActivity(), UpdateService.class);
                            intent2.putExtra("downurl",url);
                            intent2.putExtra("name",names);
                            getActivity().startService(intent2);
                        }else {
                            if (url==null||url.equals("")){
                                Toast.makeText(getActivity(), "暂无链接数据", Toast.LENGTH_LONG).show();
                            }else {
                                Intent intent=new Intent(getActivity(), WelH5Activity.class);
                                intent.putExtra("url",url);
                                getActivity().startActivity(intent);
                            }
                        }
                    }else {
                        // Article rows pass the tid of the mList2 item at the same position, along
                        // with a fixed page title.
                        Intent intent=new Intent(getActivity(), HomeContentPageActivity.class);
                        intent.putExtra("tid",mList2.get(position).getTid());
                        intent.putExtra("tit","推荐资讯");
                        startActivity(intent);
                    }
                }
            });
    }
    /**下拉刷新**/
    @Override
    public void onRefresh() {
        // The work is delayed 2000 ms on a Handler of the calling thread, and the activity check
        // covers the fragment being detached during that wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity()==null){
                    return;
                }
                // p and both lists are reset before reloading, so page 1 and ads 1 to 3 are not
                // appended after the old rows. The adapter is notified right away so the list does
                // not read the emptied lists with the old count.
                p=1;
                mList2.clear();
                all_lists.clear();
                mAdapter.notifyDataSetChanged();
                // The spinner the user pulled stays on until Get's reply or failure callback
                // clears it.
                Get(p);
                for (int i=1;i<4;i++){
                    numbers=i;
                    Baobei_Get(numbers);
                }
            }
        }, 2000);
    }
    /**上拉加载**/
    @Override
    public void loadMore() {
        // The same 2000 ms delay and detach check as onRefresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity()==null){
                    return;
                }
                // Trial increment: with pages 5 and p 5, p becomes 6, 5 < 6, so p returns to 5 and
                // the no-data toast shows. With p at 4, p becomes 5 and page 5 is requested.
                p++;
                if (pages<p){
                    p--;
                    Toast.makeText(getActivity(), "暂无新数据！", Toast.LENGTH_SHORT).show();
                    swip.setRefreshing(false);
                }else {
                    Get(p);
                    // Next three ad numbers: after a first load, with numbers at 3, this asks for
                    // 4, 5 and 6.
                    for (int i=0;i<3;i++){
                        numbers=numbers+1;
                        Baobei_Get(numbers);
                    }
                }
                // Called right after queuing, so the footer is cleared before the page's reply
                // arrives; new rows appear when Get's callback notifies the adapter.
                mListView.onLoadComplete();
                mAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }
    /**
     * Fetches one list page for category id as a raw string, parses it with Gson and appends the
     * articles. A new Retrofit instance is built on each call.
     */
    private void Get(int p) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://news.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        TitlistApi getHistory = retrofit.create(TitlistApi.class);
        // The parameter p, not the field, is the page sent, because the field can change while the
        // call is in flight.
        Call<String> call = getHistory.mTitlistAPI(id,p);
        Log.e("getHistory2",call.request().url().toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A 200 reply with an empty body is skipped without a toast, but it still reaches
                // the spinner check below.
                if (response.code()==200){
                    if (!Utilss.isEmpty(response.body())){
                        String jsonData = response.body();
                        Gson gson = new Gson();
                        try {
                            TitlistBean json= gson.fromJson(jsonData, TitlistBean.class);
                            String page=json.getPages();
                            // pages is set before the articles are added, so a reply with a null
                            // result still updates the page count before addAll throws.
                            pages=Integer.parseInt(page);
                            List<TitlistBean.ResultEntity> List1 = json.getResult();
                            mList2.addAll(List1);
                            mAdapter.notifyDataSetChanged();
                        }catch (Exception e){
                            // Parse errors, a non-numeric page count and a null result all end
                            // here with a toast, and mList2 is unchanged in each case.
                            if (getActivity()!=null){
                                Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }else if (getActivity()!=null){
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
                // Runs after every reply, whatever the outcome above, and clears a pull-refresh
                // spinner.
                if (swip.isRefreshing()){
                    swip.setRefreshing(false);
                    //刷新完成显示
                    if (getActivity()!=null){
                        Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Undoes the page increment of a failed loadMore so the next loadMore retries that
                // page: if page 3 fails while p is 3, p drops to 2. A failed page 1, or a failed
                // page that is no longer current, leaves p alone.
                if (p>1&&p==HomeFragment1.this.p){
                    HomeFragment1.this.p--;
                }
                swip.setRefreshing(false);
                if (getActivity()!=null){
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    private void Baobei_Get(int numbers) {
        // Each ad request carries a "phone:<model>|imei:<id>" string built from Build.MODEL and
        // MyApplication.getIMEI, plus the channel name, which is stored in channelName.
        String imei = MyApplication.getIMEI(getActivity());
        String phoneModel = Build.MODEL;
        String phone_imei="phone:"+phoneModel+"|imei:"+imei;
        channelName = MyApplication.getChannelName(getActivity());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://ads.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        BaobeiApi getHistory = retrofit.create(BaobeiApi.class);
        // "ad" and "1" are fixed arguments; only numbers changes between calls.
        Call<String> call = getHistory.mBaobeiAPI("ad","1",numbers,phone_imei,channelName);
        Log.e("getbaobei",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Logs the body before the status check, so a non-200 reply logs "null".
                Log.e("getHistory_value12",response.body()+"");
                if (response.code()==200){
                    if (!Utilss.isEmpty(response.body())){
                        String jsonData = response.body();
                        Gson gson = new Gson();
                        try {
                            BaobeiBean json= gson.fromJson(jsonData, BaobeiBean.class);
                            // The ad's fields are copied into fragment fields before the reply is
                            // kept, and the click handler later reads url, urltype and names from
                            // these same fields.
                            BaobeiBean.AdlistEntity adlist=json.getAdlist();
                            names=adlist.getName();
                            titles=adlist.getTitle();
                            adlist.getType();
                            url=adlist.getUrl();
                            urltype=adlist.getUrltype();
                            planid=adlist.getPlanid();
                            BaobeiBean.PiclistEntity piclist=json.getPiclist();
                            num=piclist.getNum();
                            http=piclist.getHttp();
                            b_lists=piclist.getList();
                            // The whole reply is appended, so all_lists grows by one per
                            // successful ad request. A reply with a null adlist or piclist throws
                            // before this line and is dropped by the empty catch.
                            all_lists.add(json);
                            mAdapter.notifyDataSetChanged();
                            Log.e("gete12",""+all_lists.size());
                        }catch (Exception e){
                        }
                    }
                }else if (getActivity()!=null){
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试11", Toast.LENGTH_LONG).show();
                }
            }
            // A failed ad request is dropped without a message, leaving all_lists one entry
            // shorter.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
