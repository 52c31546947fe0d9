/*
 * Binds a list of posts, each showing its text, author, like count, time, a photo grid and up to
 * two reply previews. Posts come from parentList and their replies from childList; getView looks
 * each post's replies up by the same object. A recycled row's views are reached through a Holder
 * kept in the row's tag, so lookups run once per inflated row. The reply count sets which reply
 * rows, divider views and footer are visible, and the footer's link opens the reply screen.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommActionFactory;
import cn.zallero.gangzhonglv_zhsq.model.ReplysBean;
import cn.zallero.gangzhonglv_zhsq.model.SaysBean;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaysAndReplysAdapter extends BaseAdapter{
	
	/**
	 * Posts in display order; getCount, getItem and getView all index into this list by row
	 * position.
	 */
	private ArrayList<SaysBean> parentList = new ArrayList<SaysBean>();
	/**
	 * Replies per post, keyed by the SaysBean instances held in parentList; getView calls size()
	 * on each lookup, so every post in parentList needs an entry here.
	 */
	private Map<SaysBean,List<ReplysBean>> childList = new HashMap<SaysBean, List<ReplysBean>>();
	private Context mCxt;

	/**
	 * Fills both collections with fixed sample posts and replies; no other method here changes
	 * them, so the list always shows these three posts.
	 */
	public SaysAndReplysAdapter(Context cxt) {
		mCxt = cxt;
		
		// Photo paths are one string with a comma before each path, the form getView expects when
		// it drops the first character and splits on commas.
		SaysBean sb1 = new SaysBean(
				"293",  
				"AAA商家服务真不错", 
				"上周去这家店看了一下，真不错，给大家推荐一下.......",
				",/upload/20150515105813650705.JPEG,/upload/20150515105813710618.JPEG,/upload/201505151058137749.JPEG,/upload/20150515105813838399.JPEG,/upload/20150515105813898312.JPEG",
				"张三",  
				"2015-04-22 12:43",
				"321赞"	
		);
		
		SaysBean sb2 = new SaysBean(
				"294",  
				"东区大草坪很吵啊",  
				"能不能给我安静点啊.......",
				",/upload/20150415173445216296.JPEG,/upload/20150415173445216296.JPEG",
				"李四",  
				"2015-04-25 17:33",
				"1赞"
		);
		
		SaysBean sb3 = new SaysBean(
				"295",  
				"今年的樱花很美啊", 
				 "值得去看看啊.......",
				",/upload/20150415173445216296.JPEG",
				"王五",  
				"2015-04-29 15:24",
				"21赞"
		);
		
		parentList.add(sb1);
		parentList.add(sb2);
		parentList.add(sb3);
		
		
		
		List<ReplysBean> list1 = new ArrayList<ReplysBean>();
		
		list1.add(new ReplysBean(
				"1",	
				"李四",	
				"周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边",	
				"2015-04-15 12:23:45"));

		list1.add(new ReplysBean(
				"1",	
				"李四",	
				"周末去海边", 
				"2015-04-15 12:23:45"));
		

		List<ReplysBean> list2 = new ArrayList<ReplysBean>();
		list2.add(new ReplysBean(
				"3",	
				"李四",	
				"周末去海边", 
				"2015-04-15  12:23:45"));

		list2.add(new ReplysBean(
				"4",	
				"李四",	
				"周末去海边", 
				"2015-04-15  12:23:45"));
		
		List<ReplysBean> list3 = new ArrayList<ReplysBean>();
		list3.add(new ReplysBean(
				"4",	
				"李四",
				"周末去海边", 
				"2015-04-15  12:23:45"));
		
		
		// The keys are the same instances added to parentList above, so lookups in getView by the
		// item at a position find these lists.
		childList.put(sb1, list1);
		childList.put(sb2, list2);
		childList.put(sb3, list3);
	}

	@Override
	public int getCount() {
		return parentList.size();
	}

	@Override
	public SaysBean getItem(int position) {
		return parentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		
		// A new row is inflated and its child views found once; later binds reuse the Holder from
		// the tag instead of calling findViewById again.
		if(convertView == null){
			holder = new Holder();
			convertView = LayoutInflater.from(mCxt).inflate(R.layout.adapter_says_item, null);
			holder.replay_text = (TextView) convertView.findViewById(R.id.adapter_singlereplay_text);
			holder.replay_content = (TextView) convertView.findViewById(R.id.adapter_singlereplay_content);
			holder.replay_gridview = (GridView) convertView.findViewById(R.id.says_gview);
			holder.replay_username = (TextView) convertView.findViewById(R.id.adapter_singlereplay_username);
			holder.replay_gree = (TextView) convertView.findViewById(R.id.adapter_singlereplay_gree);
			holder.replay_time = (TextView) convertView.findViewById(R.id.adapter_singlereplay_time);
			holder.replys_1 = (LinearLayout) convertView.findViewById(R.id.replys_1);
			holder.replys_2 = (LinearLayout) convertView.findViewById(R.id.replys_2);
			holder.replay_title1 = (TextView) convertView.findViewById(R.id.replay_title1);
			holder.replay_title2 = (TextView) convertView.findViewById(R.id.replay_title2);
			holder.replay_username1 = (TextView) convertView.findViewById(R.id.replay_username1);
			holder.replay_username2 = (TextView) convertView.findViewById(R.id.replay_username2);
			holder.replay_time1 = (TextView) convertView.findViewById(R.id.replay_time1);
			holder.replay_time2 = (TextView) convertView.findViewById(R.id.replay_time2);
			holder.layout_footer = (FrameLayout) convertView.findViewById(R.id.layout_footer);
			holder.layout_header = (FrameLayout) convertView.findViewById(R.id.layout_header);
			holder.tv_look_all_reply = (TextView) convertView.findViewById(R.id.tv_look_all_reply);
			holder.view_1 = convertView.findViewById(R.id.view_1);
			holder.view_2 = convertView.findViewById(R.id.view_2);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		SaysBean sb = getItem(position);
		
		// The header is hidden on every bind, so a recycled row never shows it.
		holder.layout_header.setVisibility(View.GONE);
		
		holder.replay_text.setText(sb.getSays_title());
		holder.replay_content.setText(sb.getSays_content());
		String imageUrl = sb.getPhotoUrl();
		if(Strings.notEmpty(imageUrl)){
			// drop the leading comma before splitting the photo list
			String[] splitUrl = imageUrl.substring(1).split(",");
			// A fresh photo adapter is set on each bind so a recycled grid shows this post's
			// photos; ",/a.JPEG,/b.JPEG" becomes {"/a.JPEG", "/b.JPEG"} and gives two cells.
			holder.replay_gridview.setAdapter(new SaysPhotoAdapter(mCxt,splitUrl));
			// With more than five photos the grid gets a fixed height from common_photo_height;
			// the first sample post splits into exactly five paths, so it keeps the layout's own
			// height.
			if(splitUrl.length > 5){
				holder.replay_gridview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)mCxt.getResources().getDimension(R.dimen.common_photo_height)));
			}
		}
		holder.replay_username.setText(sb.getSays_username());
		holder.replay_gree.setText(sb.getSays_count());
		holder.replay_time.setText(sb.getTime());

		
		// The reply count picks one of three layouts: no reply rows, one row, or two rows plus the
		// footer; replies past the second never appear in the row.
		int size = childList.get(sb).size();
		if(size == 0){
			holder.replys_1.setVisibility(View.GONE);
			holder.replys_2.setVisibility(View.GONE);
			holder.layout_footer.setVisibility(View.GONE);
			holder.view_1.setVisibility(View.GONE);
			holder.view_2.setVisibility(View.GONE);
		}else if(size == 1){
			holder.replys_1.setVisibility(View.VISIBLE);
			holder.replys_2.setVisibility(View.GONE);
			holder.layout_footer.setVisibility(View.GONE);
			holder.view_1.setVisibility(View.VISIBLE);
			holder.view_2.setVisibility(View.GONE);
			ReplysBean rb = childList.get(sb).get(0);
			holder.replay_title1.setText(rb.getContent());
			holder.replay_username1.setText(rb.getUsername());
			holder.replay_time1.setText(rb.getTime());
		}else{
			holder.replys_1.setVisibility(View.VISIBLE);
			holder.replys_2.setVisibility(View.VISIBLE);
			holder.layout_footer.setVisibility(View.VISIBLE);
			holder.view_1.setVisibility(View.VISIBLE);
			holder.view_2.setVisibility(View.VISIBLE);
			ReplysBean rb = childList.get(sb).get(0);
			holder.replay_title1.setText(rb.getContent());
			holder.replay_username1.setText(rb.getUsername());
			holder.replay_time1.setText(rb.getTime());
			
			ReplysBean rb2 = childList.get(sb).get(1);
			holder.replay_title2.setText(rb2.getContent());
			holder.replay_username2.setText(rb2.getUsername());
			holder.replay_time2.setText(rb2.getTime());
			// The listener is set only in this branch, the only one where the footer is visible.
			holder.tv_look_all_reply.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens a screen titled with the discuss string and driven by the
					// FragSinglReply action; no post or reply data is passed along.
					JumpActivityUtils.getIntance(mCxt)
					.toJuniorScreen(R.string.discuss, 
							CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragSinglReply));
				
				}
			});
		}
		
		return convertView;
	}
	/**
	 * Caches the child views of one inflated row, stored in that row's tag.
	 */
	class Holder{
		TextView replay_text;
		TextView replay_content;
		GridView replay_gridview;
		TextView replay_username;
		TextView replay_gree;
		TextView replay_time;
		LinearLayout replys_1,replys_2;
		TextView replay_title1,replay_title2;
		TextView replay_username1,replay_username2;
		TextView replay_time1,replay_time2;
		FrameLayout layout_footer,layout_header;
		TextView tv_look_all_reply;
		View view_1,view_2;
	}
}
