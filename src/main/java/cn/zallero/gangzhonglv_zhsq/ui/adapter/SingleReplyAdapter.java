/*
 * Shows one post followed by its replies in a list: position 0 is filled from the SaysBean with
 * its title, content, photo grid, author, count and time, and each later position from the
 * ReplysBean at position minus one. The constructor builds both data sources and fixes the row
 * count, so getCount, getItem and getView all depend on list and mSize staying in step. Every
 * getView call inflates a new row.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.ReplysBean;
import cn.zallero.gangzhonglv_zhsq.model.SaysBean;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public class SingleReplyAdapter extends BaseAdapter{
	private Context context;
	private List<ReplysBean> list;
	private SaysBean sb;
	
	/**
	 * Row count set once in the constructor; it does not follow later changes to list.
	 */
	int mSize = 0;

	/**
	 * Fills five replies and one post, so mSize ends up as 6.
	 */
	public SingleReplyAdapter(Context cxt) {
		this.context = cxt;
		
		list = new ArrayList<ReplysBean>();
		list.add(new ReplysBean(
				"1",	
				"李四",	
				"周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边",	
				"2015-04-15 12:23:45"));
		list.add(new ReplysBean(
				"1",	
				"李四",	
				"周末去海边", 
				"2015-04-15 12:23:45"));
		list.add(new ReplysBean(
				"2",	
				"李四",	
				"周末去海边", 
				"2015-04-15 12:23:45"));
		list.add(new ReplysBean(
				"3",	
				"李四",	
				"周末去海边", 
				"2015-04-15 12:23:45"));
		list.add(new ReplysBean(
				"4",	
				"李四",
				"周末去海边", 
				"2015-04-15 12:23:45"));
		
		sb = new SaysBean(
				"293",  
				"AAA商家服务真不错", 
				"上周去这家店看了一下，真不错，给大家推荐一下.......",
				",/upload/20150515105813650705.JPEG,/upload/20150515105813710618.JPEG,/upload/201505151058137749.JPEG,/upload/20150515105813838399.JPEG,/upload/20150515105813898312.JPEG",
				"张三",  
				"2015-04-22 12:43",
				"321赞"	
		);
		
		// one header row for the post plus one row per reply
		mSize = 1 + list.size();
	}

	@Override
	public int getCount() {
		return mSize;
	}

	@Override
	public Object getItem(int position) {
		// The header row has no item object and yields null, as does any position below 1;
		// position n maps to list index n-1, so position 3 returns the third reply.
		return position == 0 ? null : position < 1 ? null : list.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when rows move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Row 0 always uses the post layout and every other row the reply layout.
		if(position == 0){
			view = LayoutInflater.from(context).inflate(R.layout.adapter_reply_item, null);
			TextView replay_text = (TextView) view.findViewById(R.id.adapter_singlereplay_text);
			TextView replay_content = (TextView) view.findViewById(R.id.adapter_singlereplay_content);
			GridView replay_gridview = (GridView) view.findViewById(R.id.says_gview);
			TextView replay_username = (TextView) view.findViewById(R.id.adapter_singlereplay_username);
			TextView replay_gree = (TextView) view.findViewById(R.id.adapter_singlereplay_gree);
			TextView replay_time = (TextView) view.findViewById(R.id.adapter_singlereplay_time);
			replay_text.setText(sb.getSays_title());
			replay_content.setText(sb.getSays_content());
			String imageUrl = sb.getPhotoUrl();
			// With an empty URL string the grid gets no adapter and keeps its inflated state.
			if(Strings.notEmpty(imageUrl)){
				// drop the leading comma before splitting the photo list
				String[] splitUrl = imageUrl.substring(1).split(",");
				replay_gridview.setAdapter(new SaysPhotoAdapter(context,splitUrl));
				// Only more than five photos set the grid height from common_photo_height, so the
				// five paths in sb keep the height from the layout.
				if(splitUrl.length > 5){
					replay_gridview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(R.dimen.common_photo_height)));
				}
			}
			replay_username.setText(sb.getSays_username());
			replay_gree.setText(sb.getSays_count());
			replay_time.setText(sb.getTime());
		}else{
			view = LayoutInflater.from(context).inflate(R.layout.adapter_says_reply_item, null);
			TextView replay_text = (TextView) view.findViewById(R.id.adapter_replay_text);
			TextView replay_username = (TextView) view.findViewById(R.id.adapter_replay_username);
			TextView replay_time = (TextView) view.findViewById(R.id.adapter_replay_time);
			// Skips the header row, so position 1 reads list.get(0).
			ReplysBean rb = list.get(position-1);
			replay_text.setText(rb.getContent());
			replay_username.setText(rb.getUsername());
			replay_time.setText(rb.getTime());
		}
		return view;
	}
}
