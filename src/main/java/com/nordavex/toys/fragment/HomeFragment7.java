/*
 * Shows news category 7 as a paged list with ad rows every eight positions, refreshed by swiping
 * and extended by scrolling to the end. Get appends a page of titles to mList and stores the
 * server's page count in pages. Baobei_Get appends one ad bean per call to all_lists, and both
 * lists feed the same HomeListAdapter1. Between refresh and load-more, p carries the last page
 * requested and numbers the last ad number requested. Each title response stops the swipe spinner
 * itself, while loadMore ends the footer state as soon as its requests are queued.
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

public class HomeFragment7 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {

    private View view;
    private SwipeRefreshLayout swip;
    private LoadMoreListView mListView;
    private HomeListAdapter1 mAdapter;
    /**
     * Category id passed to every title request.
     */
    private int id = 7;
    private List<TitlistBean.ResultEntity> mList = new ArrayList<TitlistBean.ResultEntity>();
    private List<String> b_lists;
    /**
     * Current page, starting at 1. It is rolled back when loadMore overshoots pages or a request
     * fails.
     */
    private int p = 1;
    /**
     * Page total from the last title response. It is 0 until one arrives, so an early loadMore
     * finds no new page.
     */
    private int pages;

    /**
     * Overwritten by each ad response and so reflect only the last ad received. The click handler
     * uses its own locals instead.
     */
    private String titles;
    private String url;
    private String names;

    private String num;
    private String http;
    private String urltype;
    private String planid;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and the same instance is returned afterwards. The null
        // parent means the root's layout_ attributes are not applied.
        if(view==null){
            view = inflater.inflate(R.layout.fragment_home7,null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets NightTheme on the activity when MyApplication.isLightMode() is true, DayTheme
        // otherwise.
        if(MyApplication.isLightMode()){
            getActivity().setTheme(R.style.NightTheme);
        }else
            getActivity().setTheme(R.style.DayTheme);
        // Order matters: setWidgetState needs mListView from initWidget. The posted runnable runs
        // after both, when mAdapter is ready for the callbacks.
        initWidget();
        setWidgetState();
    }

    private void initWidget() {
        // Searched in the activity's hierarchy, so listView7 and swip_index7 must not be reused
        // elsewhere in it.
        mListView = (LoadMoreListView) getActivity().findViewById(R.id.listView7);
        mListView.setLoadMoreListen(this);

        swip = (SwipeRefreshLayout) getActivity().findViewById(R.id.swip_index7);
        swip.setOnRefreshListener(this);
        swip.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Shows the spinner after layout, loads page 1 only if no rows exist yet, and always
        // requests ads 1 to 3.
        swip.post(new Runnable() {
            @Override
            public void run() {
                swip.setRefreshing(true);
                if (mList.size()== 0) {
                    Get(1);
                }
                for (int i=1;i<4;i++){
                    numbers=i;
                    Baobei_Get(numbers);
                }
                // The requests are asynchronous, so this clears the spinner before any of them
                // completes.
                swip.setRefreshing(false);
            }
        });
    }

    private void setWidgetState() {
        // Passes mList and all_lists directly. Later in-place changes reach the list once
        // notifyDataSetChanged is called.
        mAdapter = new HomeListAdapter1(getActivity(), mList, all_lists);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // rows 3, 11, 19, ... are ad rows
                if((position!=3)&&(position!=11)&&(position!=19)&&(position!=27)&&(position!=35)&&(position!=43)&&(position!=51)&&(position!=59)&&(position!=67)&&(position!=75)
                        &&(position!=83)&&(position!=91)&&(position!=99)&&(position!=107)&&(position!=115)&&(position!=123)&&(position!=131)&&(position!=139)
                        &&(position!=147)&&(position!=155)&&(position!=163)&&(position!=171)&&(position!=179)&&(position!=187)&&(position!=195)&&(position!=203)
                        &&(position!=211)&&(position!=219)&&(position!=227)&&(position!=235)&&(position!=243)&&(position!=251)&&(position!=259)&&(position!=267)&&(position!=275)
                        &&(position!=283)&&(position!=291)&&(position!=299)&&(position!=307)&&(position!=315)) {
                    Intent intent = new Intent(getActivity(), HomeContentPageActivity.class);
                    intent.putExtra("tid", mList.get(position).getTid());
                    intent.putExtra("tit", "科技资讯");
                    startActivity(intent);
                }else{
                    // Slot is position / 8: 11 gives 1, 27 gives 3. A tap on a slot whose ad has
                    // not arrived yet does nothing.
                    int adIndex = position / 8;
                    if (adIndex >= all_lists.size()) {
                        return;
                    }
                    BaobeiBean.AdlistEntity ad = all_lists.get(adIndex).getAdlist();
                    // These locals shadow the url and names fields, so the tap uses this ad's
                    // values rather than the last ad received.
                    String url = ad.getUrl();
                    String names = ad.getName();
                    // Urltype "1" starts UpdateService to download the URL. Any other type opens
                    // it in WelH5Activity unless it is empty.
                    if("1".equals(ad.getUrltype())){
                        Toast.makeText(getActivity(),"正在下载，请稍后...",Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(getActivity(), UpdateService.class);
                        intent.putExtra("downurl",url);
                        intent.putExtra("name",names);
                        getActivity().startService(intent);
                    }else {
                        if(url.equals("")){
                            Toast.makeText(getActivity(),"暂无链接数据",Toast.LENGTH_LONG).show();
                        }else {
                            Intent intents = new Intent(getActivity(), WelH5Activity.class);
                            intents.putExtra("url", url);
                            getActivity().startActivity(intents);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // After 2000 ms, restarts at page 1 with both lists emptied and ads numbered again from 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                p=1;
                mList.clear();
                all_lists.clear();
                mAdapter.notifyDataSetChanged();
                Get(p);
                for (int i=1;i<4;i++){
                    numbers=i;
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
                // Example: pages 2 and p 2 gives p 3, which exceeds pages, so p returns to 2 and a
                // toast says there is nothing new.
                p++;
                if (pages<p){
                    p--;
                    Toast.makeText(getActivity(),"暂无新数据！",Toast.LENGTH_SHORT).show();
                    swip.setRefreshing(false);
                }else{
                    Get(p);
                    // Requests the next three ad numbers, e.g. 4 to 6 after the first load.
                    for(int i=0;i<3;i++){
                        numbers++;
                        Baobei_Get(numbers);
                    }
                }
                // Runs on both branches right after the requests are queued, so the footer ends
                // before the new page arrives.
                mListView.onLoadComplete();
                mAdapter.notifyDataSetChanged();
            }
        }, 2000);

    }

    private void Get(int p) {
        // A fresh Retrofit per call. The scalars converter returns the body as a string for Gson
        // to parse.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://taoqi.app.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        final TitlistApi getHistory = retrofit.create(TitlistApi.class);
        Call<String> call = getHistory.mTitlistAPI(id,p);
        Log.e("getHistory2", call.request().url().toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    // An empty 200 body adds nothing and shows no error.
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonData = response.body();
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        // A null bean, bad page count or other parse error shows the server-error
                        // toast.
                        try {
                            TitlistBean json = gson.fromJson(jsonData, TitlistBean.class);

                            String page = json.getPages();
                            pages = Integer.parseInt(page);
                            List<TitlistBean.ResultEntity> List = json.getResult();
                            // Appends to existing rows; only onRefresh empties mList.
                            mList.addAll(List);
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
                // Runs after every response, whatever its code, so a pull-to-refresh spinner
                // always stops here. The done toast shows only if it was still spinning.
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // p here is the page this call requested, and HomeFragment7.this.p is the field. A
                // failed latest page above 1 is stepped back so loadMore asks for it again, e.g. 3
                // becomes 2.
                if (p > 1 && p == HomeFragment7.this.p) {
                    HomeFragment7.this.p--;
                }
                // Stops the spinner on transport failure, whether or not the fragment is still
                // attached.
                swip.setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络连接失败,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Ad beans in arrival order, indexed by the click handler as position / 8.
     */
    private List<BaobeiBean> all_lists = new ArrayList<BaobeiBean>();
    /**
     * Last ad number requested, shared by the initial load, onRefresh and loadMore.
     */
    private int numbers;

    private void Baobei_Get(final int numbers) {
        String IMEI = MyApplication.getIMEI(getActivity());
        String model = android.os.Build.MODEL;
        // The remark sent with each ad request has the form phone:<model>|imei:<IMEI>.
        String remark = "phone:"+model+"|imei:"+IMEI;
        // The channel name is fetched again and stored on MyApplication on each call.
        MyApplication.channelName = MyApplication.getChannelName(getActivity());

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://baobei.app.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        final BaobeiApi getHistory = retrofit.create(BaobeiApi.class);

        Call<String> call = getHistory.mBaobeiAPI("ad","1",numbers,remark, MyApplication.channelName);
        Log.e("getbaobei", call.request().url().encodedPath());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("getHistory_value12","" + response.body());
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonData = response.body();
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        // A missing adlist or piclist, or malformed JSON, ends in the empty catch
                        // and adds nothing.
                        try {
                            BaobeiBean json = gson.fromJson(jsonData, BaobeiBean.class);
                            BaobeiBean.AdlistEntity lists = json.getAdlist();

                            names = lists.getName();
                            titles = lists.getTitle();
                            lists.getType();
                            url = lists.getUrl();
                            urltype = lists.getUrltype();
                            planid = lists.getPlanid();

                            BaobeiBean.PiclistEntity piclist = json.getPiclist();
                            num=piclist.getNum();
                            http = piclist.getHttp();
                            b_lists = piclist.getList();

                            // Appended as responses arrive, so slot order follows arrival, not the
                            // number requested.
                            all_lists.add(json);
                            mAdapter.notifyDataSetChanged();
                            Log.e("gete12",""+all_lists.size());
                        } catch (Exception e) {

                        }
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试11", Toast.LENGTH_LONG).show();
                }
            }

            // Transport failures leave all_lists unchanged and show no message.
            @Override
            public void onFailure(Call<String> call, Throwable t) {


            }
        });
    }
}
