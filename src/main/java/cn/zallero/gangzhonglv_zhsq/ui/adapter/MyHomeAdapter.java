/*
 * Feeds a home-page list whose first two rows are fixed sections and whose remaining rows are
 * posts with up to two reply previews each. The constructor fills parentList with posts and
 * childList with each post's replies, then fixes the row count. getView picks a layout by
 * position: row 0 hosts an auto-scrolling image pager fragment added through the FragmentManager,
 * row 1 hosts a nested list of activities, and every later row maps to parentList at position
 * minus two. Click handlers on each section open secondary screens through JumpActivityUtils with
 * a fragment chosen from CommActionFactory.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.control.CommActionFactory;
import cn.zallero.gangzhonglv_zhsq.model.ReplysBean;
import cn.zallero.gangzhonglv_zhsq.model.SaysBean;
import cn.zallero.gangzhonglv_zhsq.ui.views.OverScrollListView;
import cn.zallero.gangzhonglv_zhsq.utils.JumpActivityUtils;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;
import cn.zallero.sdk.ui.autoscrollviewpager.AutoScrollViewpagerNetImgFragment;
import cn.zallero.sdk.ui.autoscrollviewpager.NetworkImagePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHomeAdapter extends BaseAdapter {

	private Context mCxt;
	/**
	 * Used only by initLunbo to place the image pager fragment into the ads row.
	 */
	private FragmentManager mManager;
	private ArrayList<SaysBean> parentList = new ArrayList<SaysBean>();
	/**
	 * Keyed by the same SaysBean instances stored in parentList. getView looks up each post here
	 * and calls size() on the result, so every post in parentList needs an entry, even an empty
	 * list.
	 */
	private Map<SaysBean, List<ReplysBean>> childList = new HashMap<SaysBean, List<ReplysBean>>();
	/**
	 * Set once in the constructor and never updated afterwards, so adding posts later would not
	 * change getCount.
	 */
	private int mSize = 0;

	public MyHomeAdapter(Context context,FragmentManager manager){
		mCxt = context;
		mManager = manager;
		SaysBean sb1 = new SaysBean("293", "AAA商家服务真不错", "上周去这家店看了一下，真不错，给大家推荐一下.......",",/upload/20150515105813650705.JPEG,/upload/20150515105813710618.JPEG,/upload/201505151058137749.JPEG,/upload/20150515105813838399.JPEG,/upload/20150515105813898312.JPEG","张三","2015-04-22 12:43","321赞");
		SaysBean sb2 = new SaysBean("294", "东区大草坪很吵啊", "能不能给我安静点啊.......",",/upload/20150415173445216296.JPEG,/upload/20150415173445216296.JPEG","李四","2015-04-25 17:33","1赞");
		SaysBean sb3 = new SaysBean("295", "今年的樱花很美啊", "值得去看看啊.......",",/upload/20150415173445216296.JPEG","王五","2015-04-29 15:24","21赞");
		parentList.add(sb1);
		parentList.add(sb2);
		parentList.add(sb3);

		List<ReplysBean> list1 = new ArrayList<ReplysBean>();
		list1.add(new ReplysBean("1", "李四", "周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边", "2015-04-15 12:23:45"));
		list1.add(new ReplysBean("1", "李四", "周末去海边", "2015-04-15 12:23:45"));
		List<ReplysBean> list2 = new ArrayList<ReplysBean>();
		list2.add(new ReplysBean("3", "李四", "周末去海边", "2015-04-15  12:23:45"));
		list2.add(new ReplysBean("4", "李四", "周末去海边", "2015-04-15  12:23:45"));
		List<ReplysBean> list3 = new ArrayList<ReplysBean>();
		list3.add(new ReplysBean("4", "李四", "周末去海边", "2015-04-15  12:23:45"));
		childList.put(sb1, list1);
		childList.put(sb2, list2);
		childList.put(sb3, list3);
		// Two extra rows come before the posts, so three posts give a count of five.
		mSize = parentList.size()+2;
		
	}
	@Override
	public int getCount() {
		return mSize;
	}

	@Override
	public Object getItem(int position) {
		// Rows 0 and 1 are the ad and activity sections and have no bean, so they return null. Row
		// 4, for example, returns parentList.get(2).
		return position>1 ? parentList.get(position-2):null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 第0项为轮播广告，第1项为最新活动，其余为说说列表
		View v=null;
		// No convertView is reused, so each call inflates a new view. For row 0 this also commits
		// a new fragment transaction every time the row is drawn.
		if(position == 0){
			v = LayoutInflater.from(mCxt).inflate(R.layout.adapter_lunbo_ads, null);
			initLunbo();
		}else if(position ==1){
			v = LayoutInflater.from(mCxt).inflate(R.layout.frag_commaction_listview, null);
			latestActivity(v);
		}else{
			// Converts the list position into an index in parentList. Position 2 becomes post 0.
			final int pos = position -2;
			  Holder holder = new Holder();
			  v = LayoutInflater.from(mCxt).inflate(R.layout.adapter_says_item, null);
			  holder.replay_text = (TextView) v.findViewById(R.id.adapter_singlereplay_text);
			  holder.replay_content = (TextView) v.findViewById(R.id.adapter_singlereplay_content);
			  holder.replay_gridview = (GridView)v.findViewById(R.id.says_gview);
			  holder.replay_username = (TextView) v.findViewById(R.id.adapter_singlereplay_username);
			  holder.replay_gree = (TextView) v.findViewById(R.id.adapter_singlereplay_gree);
			  holder.replay_time = (TextView) v.findViewById(R.id.adapter_singlereplay_time);
			  holder.replys_1 = (LinearLayout)v.findViewById(R.id.replys_1);
			  holder.replys_2 = (LinearLayout)v.findViewById(R.id.replys_2);
			  holder.replay_title1 = (TextView) v.findViewById(R.id.replay_title1);
			  holder.replay_title2 = (TextView) v.findViewById(R.id.replay_title2);
			  holder.replay_username1 = (TextView) v.findViewById(R.id.replay_username1);
			  holder.replay_username2 = (TextView) v.findViewById(R.id.replay_username2);
			  holder.replay_time1 = (TextView) v.findViewById(R.id.replay_time1);
			  holder.replay_time2 = (TextView) v.findViewById(R.id.replay_time2);
			  holder.layout_footer = (FrameLayout)v.findViewById(R.id.layout_footer);
			  holder.layout_header = (FrameLayout)v.findViewById(R.id.layout_header);
			  holder.tv_look_all_reply = (TextView) v.findViewById(R.id.tv_look_all_reply);
			  holder.view_1 = v.findViewById(R.id.view_1);
			  holder.view_2 = v.findViewById(R.id.view_2);
			  holder.title_header = (TextView)v.findViewById(R.id.tv_title_header);
			  holder.look_all = (TextView)v.findViewById(R.id.tv_look_all_commactions);
			  holder.title_header.setText(R.string.discuss);
			  holder.look_all.setText(R.string.allReply);
				  // This link sits in the section header, which is shown only above the first
				  // post, and it opens the screen listing all posts and replies.
				  holder.look_all.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							JumpActivityUtils.getIntance(mCxt).toJuniorScreen(R.string.discuss, CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragSaysAndReplys));
						}
				  });
			  // Only the first post shows the section header, so the header appears once above the
			  // whole block of posts.
			  if(pos==0){
				  holder.layout_header.setVisibility(View.VISIBLE);
			  }else{
				  holder.layout_header.setVisibility(View.GONE);
			  }
			  SaysBean sb = parentList.get(pos);
			  holder.replay_text.setText(sb.getSays_title());
			  holder.replay_content.setText(sb.getSays_content());
			  String imageUrl = sb.getPhotoUrl();
			
			 // Photo URLs are stored as one comma-joined string that starts with a comma.
			 // substring(1) drops that leading comma before splitting, so ",/a.JPEG,/b.JPEG"
			 // becomes two entries and not an empty first entry.
			 if(Strings.notEmpty(imageUrl)){
				 String[] splitUrl = imageUrl.substring(1).split(",");
				 holder.replay_gridview.setAdapter( new SaysPhotoAdapter(mCxt, splitUrl));
				 // With more than five photos the grid gets the fixed common_photo_height. Five or
				 // fewer keep the layout's own height.
				 if(splitUrl.length>5){
					 holder.replay_gridview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)mCxt.getResources().getDimension(R.dimen.common_photo_height)));  
				 }
			 }
			  holder.replay_username.setText(sb.getSays_username());
			  holder.replay_gree.setText(sb.getSays_count());
			  holder.replay_time.setText(sb.getTime());
			  // Decides how many reply previews to show: none, the first one only, or the first
			  // two plus the footer link to all replies.
			  int size = childList.get(sb).size();
			  if(size==0){
				  holder.replys_1.setVisibility(View.GONE);
				  holder.replys_2.setVisibility(View.GONE);
				  holder.layout_footer.setVisibility(View.GONE);
				  holder.view_1.setVisibility(View.GONE);
				  holder.view_2.setVisibility(View.GONE);
			  }else if(size==1){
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
				  // The footer link is wired only in this branch because the footer is hidden when
				  // there are fewer than two replies.
				  holder.tv_look_all_reply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JumpActivityUtils.getIntance(mCxt).toJuniorScreen(R.string.discuss, CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragSinglReply));
					}
				  });
			  }
		}
		 return v;
	}
	/**
	 * Builds a pager over the image URL list. The ratio argument 0.5625 matches a 16:9
	 * height-to-width proportion.
	 */
	private void initLunbo(){
		ArrayList<String> imageUrlList = new ArrayList<String>();
		imageUrlList.add("http://media.example:9587/upload/201500040018295077888.jpg");  
		imageUrlList.add("http://media.example:9587/upload/201500040017104833472.jpg");  
		imageUrlList.add("http://media.example:9587/upload/201500040017100124904.jpg");  
		AutoScrollViewpagerNetImgFragment fragment = AutoScrollViewpagerNetImgFragment.newInstance(imageUrlList,R.drawable.deliver_line,0.5625f);  
		FragmentTransaction transaction = mManager.beginTransaction();  
		// The container id life_service_ads is looked up when the transaction runs. commit() only
		// schedules the work, so the row inflated just before it must be in the view hierarchy by
		// then.
		transaction.replace(R.id.life_service_ads, fragment);  
		transaction.commit();  
		// Every page opens the same community photos screen. The tapped page position is not used.
		fragment.setPagerClickListener(new NetworkImagePagerAdapter.IPagerCallBack() {
			@Override
			public void onItemPagerListener(int position) {
				JumpActivityUtils.getIntance(mCxt).toJuniorScreen(R.string.communityPhotos, CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragcommunityPhotos));
			}
		});
	}
	/**
	 * 初始化最新活动列表
	 * @param view
	 */
	private void latestActivity(View view){
		// Builds a nested list inside row 1 with a header that links to the full activity list.
		OverScrollListView mListView = (OverScrollListView)view.findViewById(R.id.commaction_ListView);
		View headerview = LayoutInflater.from(mCxt).inflate(R.layout.frag_commaction_header, null);
		TextView look_all = (TextView)headerview.findViewById(R.id.tv_look_all_commactions);
		 look_all.setOnClickListener(new View.OnClickListener() {
			 @Override
			public void onClick(View v) {
				JumpActivityUtils.getIntance(mCxt).toJuniorScreen(R.string.communityAction, CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragCommunity));
			}
		});;
		// The header is added before setAdapter, which older ListView versions require. Passing
		// false makes the header not selectable, so it does not fire the item listener.
		mListView.addHeaderView(headerview, null, false);
		final CommActionAdapter adapter = new CommActionAdapter(mCxt);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
				// Click positions count the header as row 0, so position-1 gives the index into
				// CommActionAdapter. A release type of "0" opens the photo screen, and any other
				// value opens the detail screen.
				if("0".equals(adapter.getItem(position-1).getReleaseType())){
					JumpActivityUtils.getIntance(mCxt).toJuniorScreen(R.string.actionPhotos, CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragActionPhotos));
				}else{
					int titleId = R.string.latestAction;
					// The row id from CommActionAdapter is passed as the activity id, so row 3
					// with id 17 sends "17".
					String activityId = Long.toString(id);
					Intent intent = JumpActivityUtils.getIntance(mCxt).getIntent(titleId, CommActionFactory.getInstance(CommActionFactory.FragCommActionEnum.FragComActionDetails));
					intent.putExtra("activity_id", activityId);
					// tab_index 1 is passed along with the id, and its meaning is left to the
					// receiving screen.
					intent.putExtra("tab_index", 1);
					JumpActivityUtils.getIntance(mCxt).toJuniorScreen(intent);
				}
			}
		});
	}
	 /**
	  * Holds the views of one post row for the length of a single getView call. It is not stored
	  * on the view, so each row looks up its views again.
	  */
	 class Holder {
			TextView replay_text;
			TextView replay_content;
			GridView replay_gridview;
			TextView replay_username;
			TextView replay_gree;
			TextView replay_time;
			LinearLayout replys_1;
			LinearLayout replys_2;
			TextView replay_username1;
			TextView replay_username2;
			TextView replay_title1;
			TextView replay_title2;
			TextView replay_time1;
			TextView replay_time2;
			FrameLayout layout_header;
			FrameLayout layout_footer;
			TextView tv_look_all_reply;
			View view_1;
			View view_2;
			TextView title_header;
			TextView look_all;
		}
}
