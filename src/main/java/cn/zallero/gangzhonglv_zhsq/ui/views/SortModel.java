/*
 * Holds a name, an int id and a letter string. Neither constructor sets the letter, so it must be
 * set before sorting or binding, because PinyinComparator and SortAdapter both read it.
 */
package cn.zallero.gangzhonglv_zhsq.ui.views;

/**
 * 一级房屋信息（城市、小区、楼栋）或城市列表的一行：名称、id 和排序用的首字母。
 */
public class SortModel {

    private String name;
    private int id;
    private String letter;

    public SortModel() {
    }

    public SortModel(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
