/*
 * Response model that lists, per POI id, a judge value tied to a user id, alongside code, count
 * and errmsg. isAgreeSelect reads judge 1 as agreement and isDisAgreeSelect reads -1 as
 * disagreement, so 0, the default, is neither. getPoint derives a map point from the text of the
 * POI id.
 */
package com.fenmerex.navi.model;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 特殊poi根据poiId返回的判断列表数据
 */
public class PoiJudgeByUserModel {

    private int code;
    private int count;
    private String errmsg;
    /**
     * Starts as an empty, non-null list and has no setter; count is held apart and nothing keeps
     * it equal to the list size.
     */
    private List<PoiJudgeByUserBean> poiJudgeList = new ArrayList<PoiJudgeByUserModel.PoiJudgeByUserBean>();

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<PoiJudgeByUserBean> getPoiJudgeList() {
        return poiJudgeList;
    }


    public static class PoiJudgeByUserBean {
        private String poiId;
        private int judge = 0;
        private int userId = 0;

        /**
         * The only constructor, so every bean needs all three values up front.
         */
        public PoiJudgeByUserBean(String poiId, int judge, int userId) {
            this.poiId = poiId;
            this.judge = judge;
            this.userId = userId;
        }

        public int getJudge() {
            return judge;
        }

        public String getPoiId() {
            return poiId;
        }

        /**
         * Returns a new Point each call, so callers may change it freely. A null poiId, or any
         * split into other than three parts, yields (0,0). For example "p-120-35" gives (120,35),
         * but "p--5-3" splits into four parts ("p", "", "5", "3") and also yields (0,0).
         */
        public Point getPoint() {
            Point p = new Point(0, 0);
            if (poiId == null) {
                return p;
            }
            // poiId 形如 "前缀-x-y"
            String[] ids = poiId.split("-");
            if (ids.length != 3) {
                return p;
            }

            // A part that is not a decimal int makes Integer.parseInt throw NumberFormatException.
            p.x = Integer.parseInt(ids[1]);
            p.y = Integer.parseInt(ids[2]);
            return p;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isAgreeSelect() {
            return judge == 1;
        }

        public boolean isDisAgreeSelect() {
            return judge == -1;
        }

        public void setJudge(int judge) {
            this.judge = judge;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

}
