/*
 * Orders SortModel by letter using plain string comparison, except that "#" sorts after every
 * other letter; both letters must be non-null.
 */
package cn.zallero.gangzhonglv_zhsq.ui.views;

import java.util.Comparator;

/**
 * 按首字母排 SortModel，"#" 排在最后。
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = "#".equals(o1.getLetter());
        boolean other2 = "#".equals(o2.getLetter());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return o1.getLetter().compareTo(o2.getLetter());
    }
}
