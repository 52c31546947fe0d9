/*
 * Adapter for a letter-sorted city list. Each row shows a name, and the letter header appears only
 * on the first row with that initial, found by getPositionForSection. The list should already be
 * sorted by letter, e.g. with PinyinComparator, so that each letter's rows sit together.
 */
package cn.zallero.gangzhonglv_zhsq.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallero.gangzhonglv_zhsq.R;

import java.util.List;

/**
 * 城市列表的 adapter：每行显示城市名，每个首字母的第一个城市上面显示该字母。
 */
public class SortAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<SortModel> mList;

    public SortAdapter(Context context, List<SortModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // mList must not be null.
        return mList.size();
    }

    @Override
    public SortModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the root's layout params apply.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort, parent, false);
            holder = new ViewHolder();
            holder.letter = (TextView) convertView.findViewById(R.id.item_sort_letter);
            holder.name = (TextView) convertView.findViewById(R.id.item_sort_name);
            // The holder is kept on the view, so reuse skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = mList.get(position);
        // 该字母第一次出现的位置才显示字母
        if (position == getPositionForSection(model.getLetter().charAt(0))) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(model.getLetter());
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(model.getName());
        return convertView;
    }

    /** 首字母为 section 的第一个位置，没有时 -1 */
    public int getPositionForSection(char section) {
        // Linear scan from the top, so each bind costs up to the list length; a SideBar letter
        // with no city returns -1.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getLetter().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    private static class ViewHolder {
        TextView letter;
        TextView name;
    }
}
