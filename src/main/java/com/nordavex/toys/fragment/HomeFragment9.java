/*
 * Shows a pull-to-refresh, paged list of image-and-text entries for the one channel string held in
 * id, fetched from a Retrofit endpoint as raw JSON. The first page is requested once the widgets
 * are wired. A pull refresh, or a return from a detail screen, sets p back to 1, clears inList9
 * and fetches again. loadMore moves p forward while it does not pass the page count from the last
 * reply. Each reply appends to inList9, the list the adapter shares, and stops the spinner.
 * Tapping a row opens one of two detail activities, chosen by the row's type, and reports the
 * click.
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
import com.nordavex.toys.adapter.FollowInforListAdapter1;
import com.nordavex.toys.api.InformallistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.BaobeiBean;
import com.nordavex.toys.bean.InformalBean;
import com.nordavex.toys.bean.TitlistBean;
import com.nordavex.toys.ui.InformalActivity1;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.utils.DataUtils;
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

/**
 * Serves as its own refresh and load-more listener; p is the page last requested and pages is the
 * total page count from the server's last reply.
 */
public class HomeFragment9 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore{
    private SwipeRefreshLayout swip;
    private LoadMoreListView mListView;
    private Intent intent;
    /**
     * Shared by reference with the adapter; rows are only appended or cleared, and
     * notifyDataSetChanged follows each change so the list view stays in step.
     */
    private List<InformalBean.ResultEntity> inList9 = new ArrayList<>();
    private FollowInforListAdapter1 mAdapter;
    /**
     * Sent as the channel argument of every list request; nothing in this class changes it.
     */
    private String id="创意";
    private int numbers;
    private int pages;
    private String url;
    private int p=1;
    private String planid;
    private String titles;
    private String urltype;
    private String num;
    private String names;
    private String http;
    private List<String> b_lists;
    private List<TitlistBean.ResultEntity> mList = new ArrayList<>();
    private int uid;
    private List<BaobeiBean> all_lists = new ArrayList<>();
    private View view;
    String brand = Build.BRAND;//手机品牌
    String models = Build.MODEL;//手机型号
    String phone_brand = brand+"_"+models;
    /**
     * Device description sent with every list request and click report, in the form
     * imei=…-phone_brand=BRAND_MODEL-android_id=…; it is built once, when the fragment instance is
     * constructed.
     */
    String token = "imei="+ MyApplication.getIMEI(getActivity())+"-phone_brand="+phone_brand+"-android_id="+MyApplication.getAndroidId(getActivity());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView on the same instance
        // returns the same hierarchy instead of inflating a new one.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home9, null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化参数
        if (TotalApi.getuid(getActivity()) != null && !"".equals(TotalApi.getuid(getActivity()))) {
            uid = Integer.parseInt(TotalApi.getuid(getActivity()));
        }else {
            uid = 0;
        }

        initWidget();
        //setting all widget state
        setWidgetState();
    }

    private void initWidget() {
        // The widgets are found through the activity's view tree, not through the view passed to
        // onViewCreated.
        mListView = (LoadMoreListView) getActivity().findViewById(R.id.listView9);
        mListView.setLoadMoreListen(this);
        //下拉刷新控件
        swip = (SwipeRefreshLayout) getActivity().findViewById(R.id.swip_index9);
        swip.setOnRefreshListener(this);
        swip.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Posted so it runs after layout; the first page is fetched only when the list is empty,
        // so a reused instance that still holds rows does not fetch again. infor_Get only enqueues
        // the call, so the spinner is turned off right after the request is queued, not when the
        // reply arrives.
        swip.post(new Runnable() {
            @Override
            public void run() {
                swip.setRefreshing(true);
                if (inList9.size() == 0) {
                    infor_Get(p);//图文数据
                }
                swip.setRefreshing(false);
            }
        });


    }

    private void setWidgetState() {
        // The first request is already queued by now; this works because Retrofit delivers the
        // reply later on the main thread, by which time mAdapter exists.
        mAdapter = new FollowInforListAdapter1(getActivity(),inList9);
        mListView.setAdapter(mAdapter);

        //点击进入图文详情页面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Type "1" opens InformalActivity2 and "2" opens InformalActivity1, each with the
                // row's tid and request code 7; any other type opens nothing, but the click is
                // still reported below.
                String type = inList9.get(position).getType();
                if (type.equals("1")){
                    intent = new Intent(getActivity(), InformalActivity2.class);
                    intent.putExtra("tid",inList9.get(position).getTid());
                    startActivityForResult(intent,7);
                } else if (type.equals("2")){
                    intent = new Intent(getActivity(), InformalActivity1.class);
                    intent.putExtra("tid",inList9.get(position).getTid());
                    startActivityForResult(intent,7);
                }
                MyApplication.Tongji_Get(uid,"图文点击",token);

            }
        });

    }

    /*
    * 活动回调
    * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both detail screens use request code 7, so returning from either reloads from page 1
        // whatever resultCode is; clearing and notifying before the request makes the old rows
        // disappear at once.
        if (requestCode == 7) {
            Log.e("logfan7","2222");
            p=1;
            inList9.clear();
            mAdapter.notifyDataSetChanged();
            infor_Get(p);
        }
    }




    /*
    * 自定义刷新
    * */
    @Override
    public void onRefresh() {
        // The 2-second delay comes before the request is sent. The spinner stops and the toast
        // shows when the reply arrives (see infor_Get).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                p=1;
                inList9.clear();
                mAdapter.notifyDataSetChanged();
                infor_Get(p);//图文数据
            }
        }, 2000);
    }

    @Override
    public void loadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached during the 2-second delay; in that case nothing is
                // done.
                if (getActivity() == null) {
                    return;
                }
                // p goes up before the check. With pages = 3 and p = 3, the next call makes p 4,
                // shows the toast and puts p back to 3.
                p++;
                if (pages < p) {
                    p--;
                    Toast.makeText(getActivity(), "暂无新数据！", Toast.LENGTH_SHORT).show();
                    swip.setRefreshing(false);
                } else {
                    infor_Get(p);//图文数据
                    numbers = numbers + 1;
                }
                // The load-more footer is released at once, whether or not a request went out; new
                // rows show later, when onResponse notifies the adapter.
                mListView.onLoadComplete();
                mAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    /*
    * 图文列表数据
    * */
    private void infor_Get(int page) {
        // A new Retrofit instance is built for each call; the scalars converter hands the body
        // over as a plain String, which is decoded and parsed by hand below. The request carries
        // uid, the channel id, the page and token.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        InformallistApi informallistApi = retrofit.create(InformallistApi.class);
        Call<String> call= informallistApi.mInformallistAPI(uid,id,page,token);
        Log.e("getin2",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int code = response.code();
                if (code == 200) {
                    if (!Utilss.isEmpty(response.body())){
                        // If the body fails to parse or the page count is not a number, nothing is
                        // added to the list and a toast says so.
                        try {
                            String json = DataUtils.decodeUnicode(response.body());
                            Log.e("getjsonin2",json);
                            InformalBean bb = new Gson().fromJson(json, InformalBean.class);
                            String pagess = bb.getPages();
                            // pages is overwritten by each successful reply and bounds later
                            // loadMore calls: with pages 3, loads fetch pages 2 and 3 and then
                            // stop.
                            pages = Integer.parseInt(pagess);
                            List<InformalBean.ResultEntity> mmList = bb.getResult();
                            // Rows are appended, never replaced, so callers that start again from
                            // page 1 clear inList9 first.
                            inList9.addAll(mmList);
                            mAdapter.notifyDataSetChanged();
                        }catch (Exception e){
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "数据解析失败,请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else if (getActivity() != null) {
                    // Non-200 codes show this toast; onFailure shows its own.
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
                // Only a spinner that is still running is stopped, so the completion toast appears
                // only then.
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // p is put back only when this request was for a later page and p still points at
                // it, so the next loadMore asks for the same page again: p goes from 1 to 2, page
                // 2 fails, p returns to 1, and the next load requests page 2 again. A failure on
                // page 1 leaves p at 1.
                if (page > 1 && page == HomeFragment9.this.p) {
                    HomeFragment9.this.p--;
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
        // Reports the fragment's resume and pause to MobclickAgent along with the hosting
        // activity; the two calls are paired across the lifecycle.
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
