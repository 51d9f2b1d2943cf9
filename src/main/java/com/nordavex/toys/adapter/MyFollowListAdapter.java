/*
 * Backs a list of users in which each row shows an avatar, a name, a works count and a follow
 * button whose image and tag mirror the row's follow value. Tapping the button changes the tag,
 * the image and the row's value at once, then sends the matching add or delete request through
 * Retrofit. If that request gets a non-200 reply or fails, revertFollow sets all three back. The
 * click handler reads the view tag ("select"/"unSelect") to choose the direction, so the tag must
 * stay in step with the row's follow value.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.addguanzhuApi;
import com.nordavex.toys.api.deleteguanzhuApi;
import com.nordavex.toys.bean.MyfollowBean2;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.MyEnterActivity;
import com.nordavex.toys.ui.UserhomepageActivity;
import com.nordavex.toys.utils.Utilss;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MyFollowListAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    /**
     * The caller's list is stored as is, and click handlers write each row's follow value back
     * into it, so the caller's list sees those changes.
     */
    List<MyfollowBean2.ResultEntity> flist;
    private Context context;
    private String titles;
    private int scont;
    /**
     * Sent unchanged as the last argument of both the add and the delete request.
     */
    String token;
    public MyFollowListAdapter(Context context,
                               List<MyfollowBean2.ResultEntity>flist, String token) {
        this.context = context;
        this.flist=flist;
        this.token=token;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the list shows no rows instead of throwing.
        return flist==null?0:flist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row inflates the layout and keeps its views in a ViewHolder stored as the view
        // tag; a recycled row reads them back, which skips the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_my_follow, parent, false);
            holder.iv_image = (ImageView) convertView
                    .findViewById(R.id.iv_image);
            holder.iv_follow = (ImageView) convertView
                    .findViewById(R.id.iv_follow);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.tv_zuopinnum= (TextView) convertView
                    .findViewById(R.id.tv_zuopinnum);
            holder.tv_dixian= (TextView) convertView
                    .findViewById(R.id.tv_dixian);
            // 保存数据
            convertView.setTag(holder);

        } else {
            // 取得viewHlder
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding, such as a null image or follow value, stops the rest of
        // this row's binding, and the view is still returned.
        try {
            String uimage = flist.get(position).getUimage();
            if(uimage.indexOf("http://") == -1 && uimage.indexOf("https://") == -1){
                uimage="http://app-server.example"+uimage;
            }
            MyApplication.LoadImgWith(context, uimage,holder.iv_image);
            holder.tv_name.setText(flist.get(position).getUname());
            holder.tv_zuopinnum.setText(flist.get(position).getWorksnumber()+"个作品");
            String follow = flist.get(position).getFollow();
            // The values "1" and "2" both show the same image and the "select" tag. Any other
            // value leaves the image and tag from the recycled row.
            if (follow.equals("0")) {
                holder.iv_follow.setImageResource(R.mipmap.huifen);
                holder.iv_follow.setTag("unSelect");
            } else if (follow.equals("1")) {
                holder.iv_follow.setImageResource(R.mipmap.yiguanzhu);
                holder.iv_follow.setTag("select");
            } else if (follow.equals("2")) {
                holder.iv_follow.setImageResource(R.mipmap.yiguanzhu);
                holder.iv_follow.setTag("select");
            }


            // Listeners are set again on every bind because rows are recycled, so each handler
            // must capture this call's position and holder.
            holder.iv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid = flist.get(position).getUid();
                    Log.e("guid",""+uid);
                    // The row's uid is parsed before the login check, so it has to be numeric even
                    // when the user is not signed in.
                    int guid = Integer.parseInt(uid);
                   // A null or empty stored uid counts as not signed in and opens the sign-in
                   // screen instead of sending a request.
                   if(TotalApi.getuid(context)!=null&&!"".equals(TotalApi.getuid(context))){
                       int userid = Integer.parseInt(TotalApi.getuid(context));
                       // The state is changed before the request is sent, so the button responds
                       // at once, and the callbacks undo the change only on error.
                       if(holder.iv_follow.getTag().equals("select")){
                           holder.iv_follow.setTag("unSelect");
                           holder.iv_follow.setImageResource(R.mipmap.guanzhu);
                           flist.get(position).setFollow("0");
                           // A row that started at "2" is set to "0" here, and if the request
                           // fails, revertFollow(false) restores it as "1", not "2".
                           deleteguanzhu_Get(userid,guid, holder.iv_follow, flist.get(position));

                       }else{
                           holder.iv_follow.setTag("select");
                           holder.iv_follow.setImageResource(R.mipmap.yiguanzhu);
                           flist.get(position).setFollow("1");
                           addguanzhu_Get(userid,guid, holder.iv_follow, flist.get(position));
                       }
                   }else{
                       Intent intent = new Intent(context, MyEnterActivity.class);
                       context.startActivity(intent);
                   }

                }
            });
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid = flist.get(position).getUid();
                   // Tapping one's own avatar shows a toast; any other uid is passed as the "uids"
                   // extra to the homepage screen.
                   if(uid.equals(TotalApi.getuid(context))){
                       Toast.makeText(context,"这是您本人头像",Toast.LENGTH_LONG).show();
                   }else{
                       Intent intent = new Intent(context, UserhomepageActivity.class);
                       intent.putExtra("uids", flist.get(position).getUid() + "");
                       context.startActivity(intent);
                   }
                }
            });
        } catch (Exception e) {
        }

        return convertView;
    }

    // 请求失败时恢复关注按钮和这一行的关注状态
    private void revertFollow(ImageView iv, MyfollowBean2.ResultEntity row, boolean follow) {
        // The flag names the action that failed. For true (add failed) the tag becomes "unSelect",
        // the image guanzhu and the value "0"; for false (delete failed) they become "select",
        // yiguanzhu and "1".
        iv.setTag(follow ? "unSelect" : "select");
        iv.setImageResource(follow ? R.mipmap.guanzhu : R.mipmap.yiguanzhu);
        row.setFollow(follow ? "0" : "1");
    }

    private void addguanzhu_Get(int userid, int guid, final ImageView iv, final MyfollowBean2.ResultEntity row) {
        String tmhtmlUrl = "https://app-server.example/";
        // A new Retrofit instance is built for each call, and the scalars converter hands the body
        // over as a raw String.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(tmhtmlUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        addguanzhuApi convApi=retrofit.create(addguanzhuApi.class);
        Call<String> call = convApi.maddguanzhuAPI(userid,guid,token);
        // Only the encoded path is logged, so query parameters do not appear in the log.
        String url = call.request().url().encodedPath();
        Log.e("geaddguanzhu", url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int code = response.code();
                // Any 200 reply keeps the changed state; the parsed status is read but decides
                // nothing.
                if (code==200) {
                    boolean empty = Utilss.isEmpty(response.body());
                    if (empty==false) {
                        String jsonData=response.body();
                        Log.e("getjsaddguanzhu",jsonData);
                        Gson gson = new Gson();// 1、以json字符串获取里面的状态码
                        try {
                            TongyongBean tb1 = gson.fromJson(jsonData,
                                    TongyongBean.class);

                            tb1.getData().getStatus();

                        } catch (Exception e) {
                        }
                    }
                }else {
                    // A non-200 reply and a network failure both undo the change made in the click
                    // handler.
                    Toast.makeText(context,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                    revertFollow(iv, row, true);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context,"网络错误,请稍后再试",Toast.LENGTH_LONG).show();
                revertFollow(iv, row, true);
            }
        });
    }

    /**
     * Same flow as addguanzhu_Get, except that on error the button goes back to the "select"
     * state.
     */
    private void deleteguanzhu_Get(int userid, int guid, final ImageView iv, final MyfollowBean2.ResultEntity row) {
        String tmhtmlUrl = "https://app-server.example/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(tmhtmlUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        deleteguanzhuApi convApi=retrofit.create(deleteguanzhuApi.class);
        Call<String> call = convApi.mdeleteguanzhuAPI(userid,guid,token);
        String url = call.request().url().encodedPath();
        Log.e("gedeleteguanzhu", url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int code = response.code();
                if (code==200) {
                    boolean empty = Utilss.isEmpty(response.body());
                    if (empty==false) {
                        String jsonData=response.body();
                        Log.e("getjsdeleteguanzhu",jsonData);
                        Gson gson = new Gson();// 1、以json字符串获取里面的状态码
                        try {
                            TongyongBean tb1 = gson.fromJson(jsonData,
                                    TongyongBean.class);

                            tb1.getData().getStatus();

                        } catch (Exception e) {
                        }
                    }
                }else {
                    Toast.makeText(context,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                    revertFollow(iv, row, false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context,"网络错误,请稍后再试",Toast.LENGTH_LONG).show();
                revertFollow(iv, row, false);
            }
        });
    }

    class ViewHolder {
        private ImageView iv_image,iv_follow;
        private TextView tv_name,tv_zuopinnum,tv_dixian;
    }

}
