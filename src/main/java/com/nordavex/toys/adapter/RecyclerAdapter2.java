/*
 * Shows liked works from MylikesBean entities, one item_like row each. onBindViewHolder sets the
 * like count and title and loads a cover image whose source depends on the item's type string:
 * type 1 uses imageurl as it is, and type 2 uses its first comma-separated entry. Tapping the
 * image opens VideoActivity for type 1 or InformalActivity2 for type 2, passing the works id under
 * the extra key vids or tid.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.MylikesBean;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.VideoActivity;

import java.util.Arrays;
import java.util.List;

public class RecyclerAdapter2 extends RecyclerView.Adapter<RecyclerAdapter2.MyViewHolder> {

	List<MylikesBean.ResultEntity> klist;
	Context context;

	public RecyclerAdapter2(Context context, List<MylikesBean.ResultEntity> klist) {
		this.context = context;
		this.klist = klist;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent without attaching, so the row gets layout params suited to
		// the RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		Log.e("get1", "刷新1=" + klist.get(position).getFabulousnum());

		holder.tv_zannum.setText(klist.get(position).getFabulousnum());

		String type = klist.get(position).getType();
		if (type.equals("1")) {//视频：直接用imageurl
			MyApplication.LoadImgWith(context, klist.get(position).getImageurl(), holder.iv_image1);
		} else if (type.equals("2")) {//取逗号分隔的第一张图
			// "a.jpg,b.jpg" splits into [a.jpg, b.jpg] and loads a.jpg, while a value with no
			// comma loads whole. Other types load nothing, so a recycled view keeps its previous
			// image.
			List<String> list = Arrays.asList(klist.get(position).getImageurl().split(","));
			Log.e("oing3", list.get(0));
			MyApplication.LoadImgWith(context, list.get(0), holder.iv_image1);
		}

		Log.e("get3", "刷新3" + klist.get(position).getImageurl());

		holder.iv_image1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type and works id are read from klist when the image is tapped, not when it is
				// bound, using the position captured at bind.
				String type = klist.get(position).getType();

				if (type.equals("1")) {

					Intent itvid = new Intent(context, VideoActivity.class);
					itvid.putExtra("vids", klist.get(position).getWorksid());
					context.startActivity(itvid);
				} else if (type.equals("2")) {
					Intent itlao = new Intent(context, InformalActivity2.class);
					itlao.putExtra("tid", klist.get(position).getWorksid());
					context.startActivity(itlao);
				}

			}
		});

		Log.e("get2", "刷新2" + klist.get(position).getTitle());

		// An empty title clears the text the recycled view already shows.
		if (!klist.get(position).getTitle().equals("")) {
			holder.tv_title.setText(klist.get(position).getTitle());
		} else {
			holder.tv_title.setText("");
		}

	}

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return klist == null ? 0 : klist.size();
	}

	static class MyViewHolder extends RecyclerView.ViewHolder {
		private ImageView iv_image1, iv_bofang;
		private TextView tv_zannum, tv_title;

		public MyViewHolder(View itemView) {
			super(itemView);
			iv_image1 = (ImageView) itemView.findViewById(R.id.iv_image1);
			tv_zannum = (TextView) itemView.findViewById(R.id.tv_zannum);
			iv_bofang = (ImageView) itemView.findViewById(R.id.iv_bofang);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
		}
	}

}
