/*
 * Lets a user set a password without supplying an old one. The original-password row is hidden,
 * the password and its confirmation are checked, and the stored uid is sent with the confirmed
 * password to the password-binding endpoint. The response body goes to mHandler as a Message.
 * Status 1 in its data saves the password through TotalApi and opens MyAccountsecurityActivity;
 * anything else shows a failure toast. A TextWatcher on the confirmation field recolours the
 * complete button by length, and enter_Get is a sign-in request that stores account data and opens
 * MainActivity.
 */
package com.nordavex.toys.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.api.PsdBindingApi;
import com.nordavex.toys.api.SigninApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.SigninBean;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.utils.PwdCheckUtil;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Shares its layout with the password-modify screen but hides the original-password row and sets
 * its own title.
 */
public class MyPsdbindingActivity extends BaseActivity implements OnClickListener {

	// headerview:
	private LinearLayout ll_left;
	private ImageView iv_left_view;

	// view:
	private Button btn_complete;
	private TextView tv_shezhi;
	private LinearLayout ll_yuanpsd;
	private EditText et_yuanpsd, et_psd, et_xinpsd;
	/**
	 * Holds the Intent built by mHandler after the password is saved.
	 */
	private Intent intent;

	// data:
	private String psd, yuanpsd, xinpsd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be inflated before initHeader and initWidget, because both look views up
		// by id in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_psdbinding);
		initHeader();
		initWidget();
		setWidgetState();
	}

	public void initHeader() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
		ll_left.setVisibility(View.VISIBLE);
		ll_left.setOnClickListener(this);

		iv_left_view = (ImageView) findViewById(R.id.iv_left_view);
		iv_left_view.setImageResource(R.mipmap.quxiao);
	}

	public void initWidget() {
		tv_shezhi = (TextView) findViewById(R.id.tv_shezhi);
		tv_shezhi.setText("密码设置");
		ll_yuanpsd = (LinearLayout) findViewById(R.id.ll_yuanpsd);
		// GONE removes the row from the layout, so the remaining fields close up in its place.
		ll_yuanpsd.setVisibility(View.GONE);
		et_yuanpsd = (EditText) findViewById(R.id.et_yuanpsd);
		et_psd = (EditText) findViewById(R.id.et_psd);
		et_xinpsd = (EditText) findViewById(R.id.et_xinpsd);
		btn_complete = (Button) findViewById(R.id.btn_complete);

		// The button colour reflects only the length of the confirmation field.
		et_xinpsd.addTextChangedListener(watcher);

	}

	public void setWidgetState() {
		btn_complete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_layout:
			finish();
			break;
		case R.id.btn_complete:

			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			// Hides the keyboard only when a focused view with a window token exists; otherwise
			// nothing is called.
			if (imm.isActive() && getCurrentFocus() != null) {
				if (getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}

			psd = et_psd.getText().toString();
			xinpsd = et_xinpsd.getText().toString();
			boolean aa = PwdCheckUtil.isLetterOrDigit(psd);

			// The checks run in order with one toast for the first failure: empty password,
			// character rule, empty confirmation, then mismatch. Example: "abc123" confirmed as
			// "abc123" passes all of them and triggers the request.
			if (psd == null || psd.length() == 0) {
				Toast.makeText(content, "请输入密码", Toast.LENGTH_LONG).show();
			} else if (!aa) {
				Toast.makeText(content, "至少包含大小写字母及数字中的一种", Toast.LENGTH_LONG)
						.show();

			} else if (xinpsd == null || xinpsd.length() == 0) {
				Toast.makeText(content, "请再次输入密码", Toast.LENGTH_LONG).show();

			} else {
				if (psd.equals(xinpsd)) {

					// The uid read from TotalApi is sent as the username argument, and the
					// confirmation value is sent as the password.
					psd_Get(TotalApi.getuid(content), xinpsd);

				} else {
					Toast.makeText(content, "输入密码不一致", Toast.LENGTH_LONG)
							.show();
				}
			}
			break;
		default:
			break;
		}
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Exactly 6 characters closes the keyboard and turns the button red. Typing a seventh
			// character, or deleting down to 5, sets it back to grey, and the button stays
			// clickable either way.
			if (s.length() == 6) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_xinpsd.getWindowToken(), 0);
				btn_complete.setBackgroundResource(R.drawable.bg_button_red2);
			} else {
				btn_complete.setBackgroundResource(R.drawable.bg_button_hui2);
			}
		}
	};

	@Override
	public void onResume() {
		// Reports the start of a foreground span to MobclickAgent; onPause reports its end.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Signs in with a fixed third argument of 2. A code of -1 shows the server message. Any other
	 * code stores the uid, username, auth and image URL through TotalApi, then opens MainActivity
	 * and finishes this screen.
	 */
	private void enter_Get(String account, String password) {

		Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/")
				.addConverterFactory(ScalarsConverterFactory.create()).build();
		Call<String> call = retrofit.create(SigninApi.class).mSigninAPI(
				account, password, 2);
		Log.e("getHistory2", call.request().url().encodedPath());
		call.enqueue(new Callback<String>() {
			// Empty, so a transport failure during sign-in gives no feedback.
			@Override
			public void onFailure(Call<String> call, Throwable arg1) {

			}

			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.code() == 200) {
					if (!Utilss.isEmpty(response.body())) {
						String jsonData = response.body();
						Gson gson = new Gson();

						try {

							SigninBean bean = gson.fromJson(jsonData,
									SigninBean.class);
							// Exceptions from parsing, or from a null data or image field, are
							// swallowed by the catch below.
							if (bean.getCode() == -1) {
								Toast.makeText(content, bean.getMsg(),
										Toast.LENGTH_LONG).show();
							} else {
								SigninBean.DataEntity data = bean.getData();
								String uid = data.getUid();
								String name = data.getUsername();
								String auth = data.get_auth();
								String userimage = data.getUserimage();

								TotalApi.setuid(content, uid);
								TotalApi.setuname(content, name);
								TotalApi.setauth(content, auth);

								// relative image paths are prefixed with the server address
								if (userimage.indexOf("http://api.example") != -1) {
									TotalApi.setpimg(content, userimage);

								} else {
									TotalApi.setpimg(content,
											"http://api.example"
													+ userimage);

								}

								Intent intent = new Intent(content,
										MainActivity.class);
								startActivity(intent);
								finish();
							}

						} catch (Exception e) {

						}
					}
				} else {
					Toast.makeText(content, "服务器错误,请稍后再试",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Runs on the looper of the thread constructing the activity and reacts only to what 0, the
	 * code psd_Get sends.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			TongyongBean bean;
			Gson gson = new Gson();
			if (message.what == 0) {
				String jsonData = message.obj.toString();
				try {
					bean = gson.fromJson(jsonData, TongyongBean.class);
					// A status of 1 in the data object means success. A missing data object throws
					// and lands in the catch, which shows the same failure toast.
					int code = bean.getData().getStatus();
					if (code == 1) {

						// Saves the confirmed password that onClick sent, then leaves this screen
						// for MyAccountsecurityActivity.
						TotalApi.setpsd(content, xinpsd);
						Toast.makeText(content, "密码设置成功", Toast.LENGTH_LONG)
								.show();
						intent = new Intent(content,
								MyAccountsecurityActivity.class);
						startActivity(intent);
						finish();

					} else {
						Toast.makeText(content, "密码设置失败,请稍后再试",
								Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					Toast.makeText(content, "密码设置失败,请稍后再试",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	/**
	 * Unlike the modify screen, a transport failure here shows the same server-error toast as a
	 * non-200 status. Only a 200 response with a non-empty body is forwarded to mHandler.
	 */
	private void psd_Get(String username, String password) {

		Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/")
				.addConverterFactory(ScalarsConverterFactory.create()).build();
		Call<String> call = retrofit.create(PsdBindingApi.class)
				.mPsdBindingAPI(username, password,MyApplication.token);
		Log.e("getpsd1", call.request().url().encodedPath());
		call.enqueue(new Callback<String>() {
			@Override
			public void onFailure(Call<String> call, Throwable arg1) {
				Toast.makeText(content, "服务器错误,请稍后再试",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResponse(Call<String> call, Response<String> response) {

				if (response.code() == 200) {
					if (!Utilss.isEmpty(response.body())) {
						String jsonData = response.body();
						Log.e("getjsonpsd1", jsonData + "");
						Gson gson = new Gson();
						try {

							// The pooled Message carries the raw body; mHandler does all parsing
							// and every toast for success or failure.
							Message msg = Message.obtain();
							msg.what = 0;
							msg.obj = jsonData;
							mHandler.sendMessage(msg);

						} catch (Exception e) {

						}
					}
				} else {
					Toast.makeText(content, "服务器错误,请稍后再试",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

}
