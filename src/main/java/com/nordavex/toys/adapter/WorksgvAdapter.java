/*
 * Backs a grid with a fixed number of cells, each inflated from item_work. Three child views of
 * each cell are stored in a holder set as the cell's tag. Recycled cells reuse that holder, but
 * getView writes no data to it, so every cell shows its layout exactly as inflated.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.grid.VideoModel;

import java.util.List;

public class WorksgvAdapter extends BaseAdapter{
	private Context context;
	List<VideoModel> vlist ;
	
	
	public WorksgvAdapter(Context context) {
		super();
		this.context = context;
	}


	@Override
	public int getCount() {
		
		// The grid always shows 14 cells, whatever data exists.
		return 14;
	}
	
	@Override
	public Object getItem(int position) {
		
		return null ;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_work, null);
			holder=new ViewHolder();
			holder.iv_image1=(ImageView) convertView.findViewById(R.id.iv_image1);
			// The holder's tv_bofangnum field is bound to the view whose id is tv_zannum.
			holder.tv_bofangnum=(TextView) convertView.findViewById(R.id.tv_zannum);
			holder.iv_bofang=(ImageView) convertView.findViewById(R.id.iv_bofang);
		
			convertView.setTag(holder);
		} else {
			holder = (WorksgvAdapter.ViewHolder) convertView.getTag();
		}
		
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_content,tv_name2,tv_time,tv_content2,iv_huifu,tv_zan,tv_author,tv_title;
		RelativeLayout ll_item,ll_huifu1;
		ImageView iv_image1,iv_bofang;
		TextView tv_bofangnum;
		TextView tv_chakan;
	}

}
