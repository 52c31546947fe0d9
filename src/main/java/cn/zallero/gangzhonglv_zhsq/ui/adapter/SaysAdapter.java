/*
 * Shows community posts in an ExpandableListView. Each post is a group header with its title,
 * text, a photo grid, author, like count and time. Beneath each header sits one child row that
 * nests a list of that post's replies. The posts and reply lists are built in the constructor and
 * kept in parentList and in childList, which maps each post instance to its replies. getChild
 * looks up the replies for the post at a group position, and getChildView hands them to the inner
 * ReplayAdapter, which draws one row per reply.
 */
package cn.zallero.gangzhonglv_zhsq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;
import cn.zallero.gangzhonglv_zhsq.model.ReplysBean;
import cn.zallero.gangzhonglv_zhsq.model.SaysBean;
import cn.zallero.gangzhonglv_zhsq.ui.views.OverScrollListView;
import cn.zallero.gangzhonglv_zhsq.utils.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaysAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	private ArrayList<SaysBean> parentList;
	/**
	 * Keyed by the same SaysBean instances stored in parentList, so lookups in getChild find their
	 * entries whether or not SaysBean overrides equals.
	 */
	private Map<SaysBean, List<ReplysBean>> childList;
	private static int mCurrIndex = 0;

	private Context mCxt;

	public SaysAdapter(Context context) {
		this.mCxt = context;
		mInflater = LayoutInflater.from(context);

		// The three posts are fixed in code, and their group positions follow the order they are
		// added, from 0 to 2.
		parentList = new ArrayList<SaysBean>();
		SaysBean sb1 = new SaysBean("293", "AAA商家服务真不错", "上周去这家店看了一下，真不错，给大家推荐一下.......", ",/upload/20150515105813650705.JPEG,/upload/20150515105813710618.JPEG,/upload/201505151058137749.JPEG,/upload/20150515105813838399.JPEG,/upload/20150515105813898312.JPEG", "张三", "2015-04-22 12:43", "321赞");
		SaysBean sb2 = new SaysBean("294", "东区大草坪很吵啊", "能不能给我安静点啊.......", ",/upload/20150415173445216296.JPEG,/upload/20150415173445216296.JPEG", "李四",
				"2015-04-25 17:33", "1赞");
		SaysBean sb3 = new SaysBean("295", "今年的樱花很美啊", "值得去看看啊.......", ",/upload/20150415173445216296.JPEG", "王五", "2015-04-29 15:24", "21赞");

		parentList.add(sb1);
		parentList.add(sb2);
		parentList.add(sb3);

		// Each post maps to its own reply list: four, two and one replies for the three posts in
		// order.
		childList = new HashMap<SaysBean, List<ReplysBean>>();

		List<ReplysBean> rList1 = new ArrayList<ReplysBean>();
		rList1.add(new ReplysBean("1", "李四", "周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边周末去海边", "2015-04-15 12:23:45"));
		rList1.add(new ReplysBean("2", "李四", "周末去海边", "2015-04-15 12:23:45"));
		rList1.add(new ReplysBean("3", "李四", "周末去海边", "2015-04-15 12:23:45"));
		rList1.add(new ReplysBean("4", "李四", "周末去海边", "2015-04-15 12:23:45"));

		List<ReplysBean> rList2 = new ArrayList<ReplysBean>();
		rList2.add(new ReplysBean("3", "李四", "周末去海边", "2015-04-15  12:23:45"));
		rList2.add(new ReplysBean("4", "李四", "周末去海边", "2015-04-15  12:23:45"));

		List<ReplysBean> rList3 = new ArrayList<ReplysBean>();
		rList3.add(new ReplysBean("4", "李四", "周末去海边", "2015-04-15  12:23:45"));

		childList.put(sb1, rList1);
		childList.put(sb2, rList2);
		childList.put(sb3, rList3);
	}

	@Override
	public int getGroupCount() {
		return parentList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// An id equal to the position changes whenever items move, which matches hasStableIds
		// returning false.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated and its six views are looked up once into a Holder kept in the
		// tag; a recycled row reuses that Holder and skips findViewById.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.adapter_says_item, null);
			holder.replay_text = (TextView) convertView.findViewById(R.id.adapter_singlereplay_text);
			holder.replay_content = (TextView) convertView.findViewById(R.id.adapter_singlereplay_content);
			holder.replay_gridview = (GridView) convertView.findViewById(R.id.says_gview);
			holder.replay_username = (TextView) convertView.findViewById(R.id.adapter_singlereplay_username);
			holder.replay_gree = (TextView) convertView.findViewById(R.id.adapter_singlereplay_gree);
			holder.replay_time = (TextView) convertView.findViewById(R.id.adapter_singlereplay_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		SaysBean sb = parentList.get(groupPosition);
		holder.replay_text.setText(sb.getSays_title());
		holder.replay_content.setText(sb.getSays_content());

		String imageUrl = sb.getPhotoUrl();
		if (Strings.notEmpty(imageUrl)) {
			//任何直接定死的dimen都有可能有坑，要确定dimen中的标准到底是什么！！！
			String[] splitUrl = imageUrl.substring(1).split(",");
			// PhotoUrl is a comma-separated list that starts with a comma. substring(1) drops that
			// first character before the split, so ",/a.JPEG,/b.JPEG" yields two paths for the
			// grid.
			holder.replay_gridview.setAdapter(new SaysPhotoAdapter(mCxt, splitUrl));
			// More than five photos switches the grid to full width with the height from
			// common_photo_height. The first post has exactly five paths, so its grid keeps the
			// size set by the layout.
			if (splitUrl.length > 5) {
				holder.replay_gridview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) mCxt.getResources().getDimension(R.dimen.common_photo_height)));
			}
		}
		holder.replay_username.setText(sb.getSays_username());
		holder.replay_gree.setText(sb.getSays_count());
		holder.replay_time.setText(sb.getTime());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every post has exactly one child row, and that row holds the whole reply list in a
		// nested list rather than one row per reply.
		return 1;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the post's whole reply list, not a single reply; childPosition plays no part
		// because each group has only one child.
		return childList.get(parentList.get(groupPosition));
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Each call inflates a fresh layout and builds a new ReplayAdapter; convertView is not
		// reused.
		View view = mInflater.inflate(R.layout.frag_commaction_listview, null);
		OverScrollListView mListView = (OverScrollListView) view.findViewById(R.id.commaction_ListView);
		List<ReplysBean> rbList = (List<ReplysBean>) getChild(groupPosition, childPosition);
		mListView.setAdapter(new ReplayAdapter(mCxt, rbList));
		
		LayoutInflater.from(mCxt).inflate(R.layout.frag_commaction_footer, null);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Reporting the child as selectable lets the list view deliver child clicks for the reply
		// block.
		return true;
	}

	/**
	 * Caches the header row's views so getGroupView looks them up only once per inflated row.
	 */
	class Holder {
		TextView replay_text;
		TextView replay_content;
		GridView replay_gridview;
		TextView replay_username;
		TextView replay_gree;
		TextView replay_time;
	}

	/**
	 * Lists one post's replies inside its child row, using the list taken directly from childList.
	 */
	class ReplayAdapter extends BaseAdapter {

		private Context context;
		private List<ReplysBean> list;

		public ReplayAdapter(Context context, List<ReplysBean> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public ReplysBean getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the id, which is only meaningful while the reply list stays
			// unchanged.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated anew and filled from the reply at this position; convertView is
			// not reused.
			View view = LayoutInflater.from(context).inflate(R.layout.adapter_says_reply_item, null);
			TextView replay_text = (TextView) view.findViewById(R.id.adapter_replay_text);
			TextView replay_username = (TextView) view.findViewById(R.id.adapter_replay_username);
			TextView replay_time = (TextView) view.findViewById(R.id.adapter_replay_time);

			ReplysBean rb = getItem(position);

			replay_text.setText(rb.getContent());
			replay_username.setText(rb.getUsername());
			replay_time.setText(rb.getTime());
			return view;
		}
	}

}
