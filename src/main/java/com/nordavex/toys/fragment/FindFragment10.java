/*
 * Shows a category of videos in a two-column staggered grid that is paged from a remote list
 * endpoint, with pull-to-refresh and load-more on scroll. Get fetches a page asynchronously and
 * appends it to fList9, which the adapter renders. The field p is the last page asked for and
 * pages is the server's page count; the refresh listener, the scroll listener and Get's callbacks
 * all read or change them. uid must be set before initHeader, whose first fetch sends it.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.LoadMoreWrapperAdapter;
import com.nordavex.toys.adapter.VideogvAdapter;
import com.nordavex.toys.api.FindvideolistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.RecommendvideolistBean;
import com.nordavex.toys.grid.StaggeredGridView;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.VideoActivity;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.wrapper.EndlessRecyclerOnScrollListener;
import com.nordavex.toys.wrapper.LoadMoreWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FindFragment10 extends Fragment {

	private View view;
	private SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
	private RecyclerView recyclerView;//RecyclerView
	public static final String SAVED_DATA_KEY = "SAVED_DATA";
	private LoadMoreWrapper loadMoreWrapper;//加载更多listview的外层包装wrapper
	private LoadMoreWrapperAdapter loadMoreWrapperAdapter;//数据源adapter

	private List<RecommendvideolistBean.ResultEntity> fList9 = new ArrayList<>();
	private StaggeredGridView mGridView;
	private VideogvAdapter mAdapter;
	private List<RecommendvideolistBean.ResultEntity> mData;
	private String id = "健身";
	private int p = 1;
	private int uid;
	private int pages;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(view==null) {
			view = inflater.inflate(R.layout.fragment_find10, null);
		}
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A missing or empty stored uid becomes 0; a non-numeric one makes parseInt throw.
		if(TotalApi.getuid(getActivity())!=null&&!TotalApi.getuid(getActivity()).equals("")) {
			uid = Integer.parseInt(TotalApi.getuid(getActivity()));
		}else {
			uid = 0;
		}
		initHeader();
		initWidget();
		setWidgetState();
	}

	private void initHeader(){
		swipeRefreshLayout = (SwipeRefreshLayout)getActivity().findViewById(R.id.swipe_refresh_layout10);
		recyclerView = (RecyclerView)getActivity().findViewById(R.id.rv_recommend10);

		// 确保布局初始化完成
		swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
		// The first fetch runs only while the list is empty. Get turns the spinner off when a page
		// parses, fails to parse or the request fails.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				if (fList9.size() == 0) {
					// 显示刷新图标
					swipeRefreshLayout.setRefreshing(true);
					Get(p);
				}
			}
		});

		//初始化数据源adapter
		loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(getActivity(), fList9);
		//初始化包装的使用wrapper
		loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
		StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		recyclerView.setItemAnimator(null);
		recyclerView.setLayoutManager(staggeredGridLayoutManager);
		//为RecyclerView设置注入设配器
		recyclerView.setAdapter(loadMoreWrapper);

		//为下拉刷新，设置下拉监听事件
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The list is cleared and the adapter notified at once, before the new page 1
				// arrives. The delayed runnable makes sure the spinner stops within 2 seconds even
				// if Get never turns it off.
				fList9.clear();
				p = 1;
				Get(p);
				loadMoreWrapper.notifyDataSetChanged();
				//延迟2秒
				swipeRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
							swipeRefreshLayout.setRefreshing(false);
						}
					}
				}, 2000);
			}
		});

		//设置滚动监听
		recyclerView.clearOnScrollListeners();
		recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

			@Override
			public void onLoadMore() {
				// 1: 加载中
				loadMoreWrapper.setLoadState(1);
				// p advances even past pages. With pages = 2, a scroll-end asks for page 2; then p
				// becomes 3, and every later one reports no more. Before the first response pages
				// is 0, so nothing more loads.
				p++;
				if (pages>=p) {
					//延迟2秒
					final int page = p;
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							// One-shot timer, cancelled as soon as it fires so its thread ends.
							timer.cancel();
							/**
							 * 只能在主线程刷新代码，否则会抛异常
							 */
							final FragmentActivity activity = getActivity();
							if (activity == null) {
								return;
							}
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Fetches only if p is unchanged since scheduling; a refresh
									// or a second scroll-end during the wait makes this run skip
									// the request.
									if (page == p) {
										Get(p);
									}
									// 2: 加载完成
									loadMoreWrapper.setLoadState(2);
								}
							});
						}
					}, 2000);
				} else {
					// 3: 没有更多
					loadMoreWrapper.setLoadState(3);
				}
			}
		});

		//为每个item绑定点击事件
		loadMoreWrapperAdapter.setOnItemClickListener(new LoadMoreWrapperAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				Log.e("log2",fList9.get(position).getVid());
				Intent intent = new Intent(getActivity(),VideoActivity.class);
				intent.putExtra("vids",fList9.get(position).getVid());
				// Opens the player without a request code, so returning from it does not reload
				// the list.
				startActivity(intent);
			}
		});

	}

	private void initWidget() {

	}

	private void setWidgetState() {

	}

	private void Get(final int p) {
		// The device fingerprint is rebuilt on each call from the current activity, shaped as
		// imei=…-phone_brand=BRAND_MODEL-android_id=….
		String brand = Build.BRAND;
		String models = Build.MODEL;
		String phone_brand = brand+"_"+models;
		String token11 = "imei="+MyApplication.getIMEI(getActivity())+"-"+"phone_brand="+phone_brand+"-"+"android_id="+MyApplication.getAndroidId(getActivity());

		// A fresh Retrofit instance per call; the scalars converter returns the body as a plain
		// String for Gson to parse.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://api.example/")
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
		FindvideolistApi api = retrofit.create(FindvideolistApi.class);
		Call<String> call = api.mFindvideolistAPI(uid,id,p,token11);


		Log.e("getfl9",call.request().url().encodedPath());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// Discards a page larger than the current p, as when page 4 returns after a
				// refresh reset p to 1. The callback runs on the main thread, so the adapter and
				// spinner can be touched here.
				if (p > FindFragment10.this.p) {
					return;
				}
				if(response.code()==200) {
					if(!Utilss.isEmpty(response.body())) {
						String gString = response.body();
						Gson gson = new Gson();
						try {
							RecommendvideolistBean resultBean = gson.fromJson(gString, RecommendvideolistBean.class);
							String pages1 = resultBean.getPages();
							// If pages is not an integer, the exception skips the append; the
							// catch stops the spinner.
							pages = Integer.parseInt(pages1);
							List<RecommendvideolistBean.ResultEntity> result = resultBean.getResult();
							fList9.addAll(result);
							loadMoreWrapper.notifyDataSetChanged();
							swipeRefreshLayout.setRefreshing(false);

						}catch (Exception e){
							swipeRefreshLayout.setRefreshing(false);
						}

					}
				}else if (getActivity() != null) {
					Toast.makeText(getActivity(),"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();

				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// Stops the spinner first. Then, if the failed page is the current one and above
				// 1, p steps back (for example from 3 to 2), so the next scroll-end asks for page
				// 3 again.
				swipeRefreshLayout.setRefreshing(false);
				if (p > 1 && p == FindFragment10.this.p) {
					FindFragment10.this.p--;
				}
				if (getActivity() != null) {
					Toast.makeText(getActivity(),"网络错误,请稍后再试",Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so Umeng analytics counts the time this fragment is in the
		// foreground.
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
}
