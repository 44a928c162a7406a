/*
 * Models a truck-brand list for an indexed picker. Each DataBean in the list is either an index
 * header (TYPE_CHARACTER) or a brand entry (TYPE_DATA). The brand constructors and setPy derive
 * item_en, the uppercase index key. A key that is not made only of A–Z gets a "#" prefix, which
 * keeps it out of the letter groups.
 */
package com.fenmerex.navi.model;

import com.fenmerex.navi.viewer.widget.vehicleinfowidget.CharacterParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 货车品牌实体类
 */
public class TruckBrand {

    /**
     * Starts empty; setTruckBrandList swaps in the given reference without copying.
     */
    private List<DataBean> truckBrandList = new ArrayList<>();

    public List<DataBean> getTruckBrandList() {
        return truckBrandList;
    }

    public void setTruckBrandList(List<DataBean> truckBrandList) {
        this.truckBrandList = truckBrandList;
    }

    public static class DataBean {

        //0为索引A B C 1为数据项
        public static final int TYPE_CHARACTER = 0;
        public static final int TYPE_DATA = 1;

        private String name;
        private String icon;
        private String py;
        /**
         * Null until setSeries is called, since no constructor sets it.
         */
        private List<String> series;
        private int id;
        //索引英文字符，显示在侧面，和索引字符对应
        private String item_en;
        //类型，0为索引A B C 1为数据项
        private int item_type;

        /**
         * Leaves item_en null until setPy or setItem_en provides one.
         */
        public DataBean() {

        }


        /**
         * Does not derive item_en, so a header built this way has a null key and id 0 unless set
         * later.
         */
        public DataBean(String name, int type) {
            this.name = name;
            this.item_type = type;
        }

        /**
         * Takes the first character of name, so an empty name throws
         * StringIndexOutOfBoundsException and a null name throws NullPointerException.
         * CharacterParser.getSelling converts that character, and the result is uppercased.
         */
        public DataBean(String name, int id, int type) {
            CharacterParser characterParser = CharacterParser.getInstance();

            this.name = name;
            this.id = id;
            this.item_type = type;

            //获取首个汉字的拼音，转为大写
            item_en = characterParser.getSelling(name.substring(0, 1)).toUpperCase();

            // matches tests the whole string, so one character outside A–Z, or an empty result,
            // adds the "#" prefix.
            if (!item_en.matches("[A-Z]+")) {
                item_en = "#" + item_en;
            }
        }

        public DataBean(String name, String py, String icon, int id, int type) {
            this.name = name;
            this.py = py;
            this.icon = icon;
            this.id = id;
            this.item_type = type;
            //拼音转为大写，去掉空格和括号
            item_en = py.toUpperCase().replaceAll(" ", "").replaceAll("\\(|\\)", "");

            if (!item_en.matches("[A-Z]+")) {
                item_en = "#" + item_en;
            }
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getItem_en() {
            return item_en;
        }

        public int getItem_type() {
            return item_type;
        }

        public String getName() {
            return name;
        }

        public String getPy() {
            return py;
        }

        public List<String> getSeries() {
            return series;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Stores the key as given, with no uppercasing or "#" prefix.
         */
        public void setItem_en(String item_en) {
            this.item_en = item_en;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Re-derives item_en and overwrites any key set earlier by a constructor or setItem_en. A
         * custom key must therefore be set after setPy, or it is lost.
         */
        public void setPy(String py) {
            this.py = py;
            //拼音转为大写，去掉空格和括号
            this.item_en = py.toUpperCase().replaceAll(" ", "").replaceAll("\\(|\\)", "");
            if (!item_en.matches("[A-Z]+")) {
                item_en = "#" + item_en;
            }
        }

        public void setSeries(List<String> series) {
            this.series = series;
        }
    }

}
