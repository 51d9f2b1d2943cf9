/*
 * Shows fansListBean.ResultEntity rows with avatar, name, formatted time and a follow button whose
 * icon and tag come from each entry's follow value. A tap on the button switches its tag, icon and
 * the entry's follow value right away. It then calls addguanzhu_Get or deleteguanzhu_Get, and each
 * of those enqueues a Retrofit request carrying the constructor's token. A non-200 status or a
 * network failure calls revertFollow to restore the earlier state. The tag strings "select" and
 * "unSelect" are what the click handler reads, so they have to stay in step with the entry's
 * follow value.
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
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.bean.fansListBean;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.UserhomepageActivity;
import com.nordavex.toys.utils.DateUtilsTime;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.CircleImageview;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FansListAdapter extends BaseAdapter {
    private String titles;
    private int scont;
    private Context context;
    List<fansListBean.ResultEntity> flist;
    /**
     * Sent unchanged as the last argument of every add and delete request.
     */
    String token;
    LayoutInflater inflater;
    public FansListAdapter(Context context, List<fansListBean.ResultEntity> flist, String token) {
        this.context = context;
        this.flist=flist;
        this.token=token;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list shows zero rows.
        return flist == null ? 0 : flist.size();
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
        // Declared final so the follow listener can capture the holder and update this row's
        // button.
        final GameVideoViewHolder holder;
        if (convertView == null) {
            holder = new GameVideoViewHolder();
            convertView = inflater.inflate(R.layout.item_fans, parent, false);
            holder.iv_image = (CircleImageview) convertView.findViewById(R.id.iv_image);
            holder.iv_diannum = (ImageView) convertView.findViewById(R.id.iv_diannum);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_follow = (ImageView) convertView.findViewById(R.id.iv_follow);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (GameVideoViewHolder) convertView.getTag();
        }
        try {
            String uimage=flist.get(position).getUimage();
            // A null uimage skips the prefix check and goes to LoadImgWith as null.
            if (uimage != null && uimage.indexOf("http://")==-1 && uimage.indexOf("https://")==-1) {
                uimage="http://app.example"+uimage;
            }
            MyApplication.LoadImgWith(context,uimage,holder.iv_image);
            holder.tv_name.setText(flist.get(position).getUname());
            String time = flist.get(position).getDateline();
            // A null dateline shows empty text and is never passed to the formatter.
            String type2 = time == null ? "" : DateUtilsTime.getStandardDate(time);
            holder.tv_time.setText("" + type2);
            // 0 maps to the huifen icon with "unSelect". 1 and 2 both map to "select" but with
            // different icons. Any other value leaves the icon and tag the recycled row already
            // had.
            int follow=flist.get(position).getFollow();
            // 默认情况是没有关注过的 0
            if (follow==0){
                holder.iv_follow.setImageResource(R.mipmap.huifen);
                holder.iv_follow.setTag("unSelect");
            }else if(follow==1){
                holder.iv_follow.setImageResource(R.mipmap.yiguanzhu);
                holder.iv_follow.setTag("select");
            }else if (follow==2){
                holder.iv_follow.setImageResource(R.mipmap.huweiguanzhu);
                holder.iv_follow.setTag("select");
            }

            holder.iv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid=flist.get(position).getUid();//得到用户id
                    Log.e("guid",""+uid);
                    // Both ids are parsed to int because the add and delete API methods take int
                    // arguments.
                    int guid=Integer.parseInt(uid);
                    //获取自己的id
                    if(TotalApi.getuid(context)!=null&&!"".equals(TotalApi.getuid(context))){
                        // Reached only when TotalApi.getuid gives a non-null, non-empty id.
                        // Without one, MyEnterActivity opens and no request is sent.
                        int uid2=Integer.parseInt(TotalApi.getuid(context));
                        //先判断有没有关注过
                        String tag = (String) holder.iv_follow.getTag();
                        // "select" means unfollow: guanzhu icon, follow 0 and a delete request.
                        // Anything else means follow: yiguanzhu icon, follow 2 and an add request.
                        // The state changes before the request so the button responds at once.
                        if(tag.equals("select")){
                            //修改图片改变标记
                            holder.iv_follow.setTag("unSelect");
                            holder.iv_follow.setImageResource(R.mipmap.guanzhu);
                            flist.get(position).setFollow(0);
                            deleteguanzhu_Get(uid2,guid, holder.iv_follow, flist.get(position));
                        }else {
                            holder.iv_follow.setTag("select");
                            holder.iv_follow.setImageResource(R.mipmap.yiguanzhu);
                            flist.get(position).setFollow(2);
                            addguanzhu_Get(uid2,guid, holder.iv_follow, flist.get(position));
                        }
                    }else {
                        Intent intent = new Intent(context, com.nordavex.toys.ui.MyEnterActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same check as the follow button: a tap on your own avatar shows a toast, and
                    // any other uid opens UserhomepageActivity with "uids".
                    if (flist.get(position).getUid().equals(TotalApi.getuid(context))) {
                        Toast.makeText(context,"这是您本人头像",Toast.LENGTH_LONG).show();
                    }else {
                        Intent  intent =new Intent(context, UserhomepageActivity.class);
                        intent.putExtra("uids",""+flist.get(position).getUid());
                        context.startActivity(intent);
                    }

                }
            });
        } catch (Exception e) {
        }
        return convertView;
    }
    // 请求失败时恢复关注按钮和这一行的关注状态
    private void revertFollow(ImageView iv, fansListBean.ResultEntity row, boolean follow) {
        // follow true means an add request failed, so the row goes back to "unSelect", guanzhu and
        // 0. false means a delete failed, so it goes back to "select", yiguanzhu and 2, even if
        // the entry held 1 before the tap.
        iv.setTag(follow ? "unSelect" : "select");
        iv.setImageResource(follow ? R.mipmap.guanzhu : R.mipmap.yiguanzhu);
        row.setFollow(follow ? 0 : 2);
    }

    private void addguanzhu_Get(int uid,int guid, final ImageView iv, final fansListBean.ResultEntity row){
        // A new Retrofit instance is built for each call. The scalars converter delivers the body
        // as a raw String, which is then parsed by hand with Gson.
        Retrofit retrofit2 = new Retrofit.Builder()
                .baseUrl("https://app.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        addguanzhuApi chapterTest2 = retrofit2.create(addguanzhuApi.class);
        Call<String> call2 = chapterTest2.maddguanzhuAPI(uid,guid,token);
        Log.e("geaddguanzhu",call2.request().url().encodedPath());
        // The request runs asynchronously, and Retrofit on Android calls back on the main thread,
        // so the Toast and revertFollow view updates can run here directly.
        call2.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int statusCode=response.code();
                // Only a non-200 code undoes the change. With 200 the state set by the tap stays,
                // whatever the body contains.
                if(statusCode==200){
                    if(!Utilss.isEmpty(response.body())){
                        String json=response.body();
                        Log.e("getjsaddguanzhu",json);

                        // 通过Gson来解析
                        Gson gson = new Gson();
                        try {
                            // A body that fails to parse, or has no data, throws here and is
                            // caught, and the state set by the tap is kept.
                            TongyongBean tongyongBean = gson.fromJson(json, TongyongBean.class);
                            tongyongBean.getData().getStatus();
                        } catch (Exception e) {
                        }

                    }
                }else{
                    Toast.makeText(context,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                    // true undoes a follow, putting the button back to its unselected state.
                    revertFollow(iv, row, true);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context,"网络错误,请稍后再试",Toast.LENGTH_LONG).show();
                // A network failure undoes the follow the same way as a server error.
                revertFollow(iv, row, true);
            }
        });
    }

    /**
     * Same request and callback flow as addguanzhu_Get but for the delete endpoint. Here failures
     * call revertFollow with false, which puts the button back to selected.
     */
    private void deleteguanzhu_Get(int uid,int guid, final ImageView iv, final fansListBean.ResultEntity row){
        Retrofit retrofit2 = new Retrofit.Builder()
                .baseUrl("https://app.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        deleteguanzhuApi chapterTest2 = retrofit2.create(deleteguanzhuApi.class);
        Call<String> call2 = chapterTest2.mdeleteguanzhuAPI(uid,guid,token);
        Log.e("gedeleteguanzhu",call2.request().url().encodedPath());
        call2.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int statusCode=response.code();
                if(statusCode==200){
                    if(!Utilss.isEmpty(response.body())){
                        String json=response.body();
                        Log.e("getjsdeleteguanzhu",json);

                        // 通过Gson来解析
                        Gson gson = new Gson();
                        try {
                            TongyongBean tongyongBean = gson.fromJson(json, TongyongBean.class);
                            tongyongBean.getData().getStatus();
                        } catch (Exception e) {
                        }
                    }
                }else{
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

    /**
     * Caches the views found once per inflated row and is stored as the row's tag.
     */
    class GameVideoViewHolder {
        private CircleImageview iv_image;
        private ImageView iv_diannum;
        private TextView tv_name;
        private ImageView iv_follow;
        private TextView tv_time;
    }
}
