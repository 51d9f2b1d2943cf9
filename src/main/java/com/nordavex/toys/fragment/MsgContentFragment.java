/*
 * Shows a single page of image-and-text entries for the channel passed in the "name" argument.
 * When the activity is created, it reads the channel and the stored user id and requests page 1
 * from a Retrofit endpoint, then wires the adapter and row clicks. The reply arrives later; it is
 * parsed with Gson and appended to inList1, the list the adapter shares. No refresh or load-more
 * listener is set, so p stays 1 and only the first page is ever requested. Tapping a row opens a
 * detail activity chosen by the row's type and reports the click.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.nordavex.toys.ui.InformalActivity1;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MsgContentFragment  extends Fragment {
    private SwipeRefreshLayout swip;
    private LoadMoreListView mListView;
    private Intent intent;
    /**
     * Shared by reference with the adapter; the reply appends to it and then notifies the adapter.
     */
    private List<InformalBean.ResultEntity> inList1 = new ArrayList<>();
    private FollowInforListAdapter1 mAdapter;
    private String name;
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
    private String channelName;
    private List<String> b_lists;
    private int uid;
    private List<BaobeiBean> all_lists = new ArrayList<>();
    private View view;
    String brand = Build.BRAND;//手机品牌
    String models = Build.MODEL;//手机型号
    String phone_brand = brand+"_"+models;
    /**
     * Device description sent with the list request and click reports, in the form
     * imei=…-phone_brand=BRAND_MODEL-android_id=…; it is built once, when the instance is
     * constructed.
     */
    String token = "imei="+ MyApplication.getIMEI(getActivity())+"-phone_brand="+phone_brand+"-android_id="+MyApplication.getAndroidId(getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflating against container with attach false takes layout params from the parent
            // and leaves attaching to the fragment manager; the view is cached so a reused
            // instance returns the same hierarchy.
            view = inflater.inflate(R.layout.fragment_inf1, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //存储频道
        name = getArguments().getString("name");
        if (name==null){
            name = "参数非法";
        }
        Log.e("getname1",name);

        //存储用户id
        if (TotalApi.getuid(getActivity()) != null && !"".equals(TotalApi.getuid(getActivity()))) {
            // The stored uid must be numeric text; a null or empty value falls back to 0.
            uid = Integer.parseInt(TotalApi.getuid(getActivity()));
        }else {
            uid = 0;
        }

        initWidget();
        //setting all widget state
        setWidgetState();
    }

    private void initWidget() {
        // The widgets are looked up through the activity's view tree; swip is fetched but gets no
        // listener here.
        mListView = (LoadMoreListView) getActivity().findViewById(R.id.listViewin1);
        //下拉刷新控件
        swip = (SwipeRefreshLayout) getActivity().findViewById(R.id.swip_indexin1);
        // Cleared before fetching, so a second onActivityCreated on the same instance does not
        // double the rows.
        inList1.clear();
        // This is queued before setWidgetState creates mAdapter; the reply runs later on the main
        // thread, once the adapter is set.
        infor_Get(p);//图文数据
    }

    private void setWidgetState() {
        mAdapter = new FollowInforListAdapter1(getActivity(),inList1);
        mListView.setAdapter(mAdapter);

        //点击进入图文详情页面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                String type = inList1.get(position).getType();
                // Type "1" opens InformalActivity2 and "2" opens InformalActivity1 with the row's
                // tid; other types open nothing but are still reported. startActivity is used, so
                // returning from a detail screen does not reload the list.
                if (type.equals("1")){
                    intent = new Intent(getActivity(), InformalActivity2.class);
                    intent.putExtra("tid",inList1.get(position).getTid());
                    startActivity(intent);
                } else if (type.equals("2")){
                    intent = new Intent(getActivity(), InformalActivity1.class);
                    intent.putExtra("tid",inList1.get(position).getTid());
                    startActivity(intent);
                }
                MyApplication.Tongji_Get(uid,"图文点击",token);
            }
        });

    }

    /*
    * 图文列表数据
    * */
    private void infor_Get(int page) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        InformallistApi informallistApi = retrofit.create(InformallistApi.class);
        // The request carries the stored uid, the channel name, the page (always 1 here) and
        // token.
        Call<String> call= informallistApi.mInformallistAPI(uid,name,page,token);
        Log.e("getin1",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int code = response.code();
                if (code == 200) {
                    // An empty 200 body adds nothing and shows no message.
                    if (!Utilss.isEmpty(response.body())){
                        // If the body fails to parse or the page count is not a number, nothing is
                        // added and a toast says so.
                        try {
                            String json = DataUtils.decodeUnicode(response.body());
                            Log.e("getjsonin1",json);
                            InformalBean bb = new Gson().fromJson(json, InformalBean.class);
                            String pagess = bb.getPages();
                            pages = Integer.parseInt(pagess);
                            List<InformalBean.ResultEntity> mmList = bb.getResult();
                            // New rows are appended after whatever inList1 already holds.
                            inList1.addAll(mmList);
                            mAdapter.notifyDataSetChanged();
                        }catch (Exception e){
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else if (getActivity() != null) {
                    // Non-200 codes and onFailure show this toast.
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure shows the same message as a server error; nothing retries, and
                // the list keeps whatever it already had.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });

    }


}
