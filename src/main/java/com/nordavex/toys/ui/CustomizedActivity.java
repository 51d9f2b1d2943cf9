/*
 * Loads a list of customization items from the server, shows them in a staggered grid, lets the
 * user pick items and submits the picked ids. initWidget starts a thread that calls dingzhi_Get.
 * Its Retrofit callback hands the raw JSON to mHandler as message 0, which parses it into clist
 * and builds the adapter. Selection lives in two places that every listener updates together:
 * CustomGvAdapter's static position-to-checked map, and list2, which holds the item ids. Pressing
 * the order button sends list2 through shangchuandingzhi_Get. The reply returns as message 1, and
 * a status of 1 opens MainActivity.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.CustomGvAdapter;
import com.nordavex.toys.api.CustomApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.UpCustomApi;
import com.nordavex.toys.bean.CustomBean;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.grid.StaggeredGridView;
import com.nordavex.toys.utils.FileUtils;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CustomizedActivity extends BaseActivity implements View.OnClickListener{

	private Intent intent;
	private LinearLayout ll_left;
	private CardView cardview;
	private ImageView iv_left_view;
	private TextView  tv_title;
	private StaggeredGridView mGridView; 
	private Button btn_dingzhi,bt_selectall,bt_cancelselectall,bt_deselectall;
	private CustomGvAdapter mAdapter;
	/**
	 * Counter of checked items. Taps and the invert and clear buttons step it by one, and
	 * select-all sets it to clist.size().
	 */
	private int checkNum;//记录选中的条目数量
	private int uid;//用户id
	private String ids;//上传列表的参加id
	private List<String> list = new ArrayList<>();
	/**
	 * Ids of the currently checked items, in the order they were checked. This list is what gets
	 * submitted, and it decides the order button's colour.
	 */
	private List<String> list2 = new ArrayList<>();
	/**
	 * Items backing the grid, so a grid position is also an index into this list. Each list
	 * response appends to it.
	 */
	List<CustomBean> clist = new ArrayList<>();
	
	/**
	 * Receives raw response strings from the network callbacks. Message 0 carries the item list
	 * JSON and message 1 carries the submission result. A parse failure is swallowed, which leaves
	 * the grid empty or the screen unchanged.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Gson mGson = new Gson();
			switch (msg.what) {
			case 0://定制列表
				String response = msg.obj.toString(); 
				try{ 
					List<CustomBean> list = mGson.fromJson(response, new TypeToken<List<CustomBean>>(){}.getType());
					clist.addAll(list); 
					// The adapter is rebuilt over the whole clist, so any earlier selection
					// display is replaced.
					mAdapter = new CustomGvAdapter(content, clist); 
					mGridView.setAdapter(mAdapter); 
				}catch (Exception e) {
				}
				break; 
			case 1://提交定制的结果
				String response2 = msg.obj.toString(); 
				try{ 
					TongyongBean tongyongBean = mGson.fromJson(response2, TongyongBean.class);
					// Only status 1 counts as success. Any other status leaves the user on this
					// screen with no message.
					if(tongyongBean.getData().getStatus()==1){ 
						Toast.makeText(content, "私人定制成功", Toast.LENGTH_LONG).show();
						intent=new Intent(content, MainActivity.class);
						intent.putExtra("userloginflag", 1);
						startActivity(intent);
						finish();
					} 
				}catch (Exception e) {
				}
				break; 
			} 
		}
	}; 
	String brand=Build.BRAND;
	String models=Build.MODEL;
	String phone_brand=brand+"_"+models;
	/**
	 * Device identity string sent with every tap statistic. For example, brand "Acme" and model
	 * "X1" give a middle part of "phone_brand=Acme_X1", joined to the IMEI and Android id parts
	 * with "-".
	 */
	String token="imei="+MyApplication.getIMEI(content)+"-phone_brand="+phone_brand+"-android_id="+MyApplication.getAndroidId(content);
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_customized);
		// The user id must be a numeric string, otherwise parseInt throws a NumberFormatException
		// here.
		uid= Integer.parseInt(TotalApi.getuid(content));
		initHeader();
		initWidget();
		setWidgetState();
	}

	public void initHeader() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
		ll_left.setVisibility(View.VISIBLE);
		ll_left.setOnClickListener(this);
		iv_left_view=(ImageView)findViewById(R.id.iv_left_view);
		iv_left_view.setImageResource(R.mipmap.quxiao);
	}

	public void initWidget() {
		btn_dingzhi=(Button)findViewById(R.id.btn_dingzhi); 
		bt_selectall=(Button)findViewById(R.id.bt_selectall); 
		bt_cancelselectall=(Button)findViewById(R.id.bt_cancelselectall); 
		bt_deselectall=(Button)findViewById(R.id.bt_deselectall);
		mGridView = (StaggeredGridView)findViewById(R.id.grid_view1);
		//从服务器获取图片和文字
		new Thread(new Runnable() {
			@Override
			public void run() { 
				dingzhi_Get();
			}
		}).start();
	}

	public void setWidgetState() {
		bt_selectall.setOnClickListener(new selectallOnClickListener());
		bt_cancelselectall.setOnClickListener(new deselecOnClickListener());
		bt_deselectall.setOnClickListener(new bt_deselectallOnClickListener());
		btn_dingzhi.setOnClickListener(this);
		//设定gridview点击事件  
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override 
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) { 
				// Depends on the adapter storing its ViewHolder as the view's tag.
				CustomGvAdapter.ViewHolder holder = (CustomGvAdapter.ViewHolder) view.getTag();
				holder.checkbox.toggle();
				CustomGvAdapter.getIsSelected().put(position, holder.checkbox.isChecked());
				if (holder.checkbox.isChecked()) {
					checkNum++;
					// Checking an item appends its id. Unchecking removes the first matching id.
					list2.add(clist.get(position).getId());
				} else {
					checkNum--;
					list2.remove(clist.get(position).getId());
				}
				// Every tap reports a statistic named after the item's name followed by "按钮".
				MyApplication.Tongji_Get(uid, clist.get(position).getName()+"按钮", token);
				
				// The background shows whether anything is selected: grey when list2 is empty, red
				// otherwise.
				if(list2.size()==0){
					btn_dingzhi.setBackgroundResource(R.drawable.bg_button_hui2);
				}else{
					btn_dingzhi.setBackgroundResource(R.drawable.bg_button_red2);
				}
			}
		});
	}

	@Override
	public void onClick(View v) { 
		switch (v.getId()) { 
		case R.id.btn_dingzhi: 
			if(list2.size()==0){
				btn_dingzhi.setBackgroundResource(R.drawable.bg_button_hui2);
				Toast.makeText(content, "最少选择一个哦", Toast.LENGTH_LONG).show();
			}else{
				// The ids are joined into one string by FileUtils.ListToString, and that string is
				// sent as the upload parameter.
				String strings=FileUtils.ListToString(list2);
				Log.e("logids", strings);
				shangchuandingzhi_Get(strings);
				btn_dingzhi.setBackgroundResource(R.drawable.bg_button_red2);
			}
			break;
		case R.id.ll_left_layout: 
			// Going back opens MainActivity without the userloginflag extra.
			intent=new Intent(content, MainActivity.class);
			startActivity(intent);
			finish();
			break; 
		}
	}

	/**
	 * Redraws the grid so the checkboxes follow the selection map. It does nothing before the list
	 * has loaded.
	 */
	private void dataChanged(){
		// 列表尚未加载时没有适配器
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Uses the scalars converter so the body arrives as a plain String. A non-200 code shows a
	 * toast, an empty body is ignored and a network failure is ignored silently.
	 */
	private void dingzhi_Get() {
		Retrofit retrofit = new Retrofit.Builder()  
		.baseUrl("https://api.toys.example/")  
		.addConverterFactory(ScalarsConverterFactory.create())  
		.build(); 
		//获取接口服务  
		CustomApi myInterface = retrofit.create(CustomApi.class);  
		//调用相应接口方法普通请求，获取call对象  
		Call<String> call = myInterface.mCustomAPI(MyApplication.token);
		//获取访问路径
		Log.e("getdingzhi", ""+call.request().url().encodedPath());
		// 异步请求回调结果
		call.enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call,Response<String> response) {
				if(response.code()==200){
					if (!Utilss.isEmpty(response.body())) {
						String res = response.body();
						Log.e("getjsondingzhi", res);
						Gson mGson = new Gson();
						try { 
							Message msg=Message.obtain();
							msg.what=0;
							msg.obj=res;
							mHandler.sendMessage(msg); 
						} catch (Exception e) { 
						}
					}
				}else{
					Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(Call<String> call, Throwable t) { 
				
			}
		});
	}
	/**
	 * Follows the same request pattern as dingzhi_Get but sends the joined ids with the token and
	 * posts message 1. A network failure shows a toast.
	 */
	private void shangchuandingzhi_Get(String string) {
		Retrofit retrofit = new Retrofit.Builder()  
		.baseUrl("https://api.toys.example/")  
		.addConverterFactory(ScalarsConverterFactory.create())  
		.build(); 
		//获取接口服务  
		UpCustomApi myInterface = retrofit.create(UpCustomApi.class);  
		//调用相应接口方法普通请求，获取call对象  
		Call<String> call = myInterface.mUpCustomAPI(string,MyApplication.token);
		//获取访问路径
		Log.e("getshangchuan", ""+call.request().url().encodedPath());
		// 异步请求回调结果
		call.enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call,Response<String> response) {
				if(response.code()==200){
					if (!Utilss.isEmpty(response.body())) {
						String res = response.body();
						Log.e("getStringshangchuan", res);
						Gson mGson = new Gson();
						try { 
							Message msg=Message.obtain();
							msg.what=1;
							msg.obj=res;
							mHandler.sendMessage(msg); 
						} catch (Exception e) { 
						}
					}
				}else{
					Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(Call<String> call, Throwable t) { 
				Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	//全选
	class selectallOnClickListener implements View.OnClickListener {  
		@Override  
		public void onClick(View v) { 
			// Marks every position selected. The contains check stops an id already in list2 from
			// being added twice.
			for (int i = 0; i < clist.size(); i++) {
				CustomGvAdapter.getIsSelected().put(i, true);
				if (!list2.contains(clist.get(i).getId())) list2.add(clist.get(i).getId());
			}
			checkNum = clist.size();
			dataChanged();
		}  
	}
	//反选
	class deselecOnClickListener implements View.OnClickListener {  
		@Override  
		public void onClick(View v) { 
			// Flips every position. For example, with three items and only position 1 checked, the
			// result is positions 0 and 2 checked, id 1 removed from list2 and ids 0 and 2
			// appended.
			for (int i = 0; i < clist.size(); i++) {
				if (CustomGvAdapter.getIsSelected().get(i)) {
					CustomGvAdapter.getIsSelected().put(i, false);
					checkNum--;
					list2.remove(clist.get(i).getId());
				} else {
					CustomGvAdapter.getIsSelected().put(i, true);
					checkNum++;
					list2.add(clist.get(i).getId());
				}
			}
			dataChanged();
		}  
	}
	//取消
	class bt_deselectallOnClickListener implements View.OnClickListener {  
		@Override  
		public void onClick(View v) { 
			// Unchecks only the positions that are checked, so list2 ends up empty when it was in
			// step with the map.
			for (int i = 0; i < clist.size(); i++) {
				if (CustomGvAdapter.getIsSelected().get(i)) {
					CustomGvAdapter.getIsSelected().put(i, false);
					checkNum--;
					list2.remove(clist.get(i).getId());
				}
			}
			dataChanged();
		}  
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts Umeng session tracking for this screen, paired with the onPause call.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
