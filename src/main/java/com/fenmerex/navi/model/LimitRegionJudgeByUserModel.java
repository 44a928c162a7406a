/*
 * Holds a result code and a list of per-user judgement beans, each tying together a region id,
 * item id, user id and judge value. The constructor starts the list empty, and the setter replaces
 * the whole list.
 */
package com.fenmerex.navi.model;

import java.util.ArrayList;
import java.util.List;

public class LimitRegionJudgeByUserModel {
    public int code;

    /**
     * Not null after construction unless setLimitRegionJudgeList is given null; the getter returns
     * the live list, so additions through it change this model.
     */
    private List<LimitRegionJudgeByUserBean> limitRegionJudgeList;

    public LimitRegionJudgeByUserModel() {
        limitRegionJudgeList = new ArrayList<>();
    }

    public int getCode() {
        return code;
    }

    public List<LimitRegionJudgeByUserBean> getLimitRegionJudgeList() {
        return limitRegionJudgeList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLimitRegionJudgeList(List<LimitRegionJudgeByUserBean> limitRegionJudgeList) {
        this.limitRegionJudgeList = limitRegionJudgeList;
    }

    public static class LimitRegionJudgeByUserBean {
        private int RegionId;
        private int UserId;
        private long ItemId;
        private int Judge = 0;

        /**
         * ItemId arrives as an int and is widened to the long field, so only setItemId can store
         * values beyond the int range. The parameter order is region, item, judge, then user.
         */
        public LimitRegionJudgeByUserBean(int RegionId, int ItemId, int judge, int userId) {
            this.RegionId = RegionId;
            this.ItemId = ItemId;
            this.Judge = judge;
            this.UserId = userId;
        }

        public long getItemId() {
            return ItemId;
        }

        public int getJudge() {
            return Judge;
        }

        public int getRegionId() {
            return RegionId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setItemId(long itemId) {
            ItemId = itemId;
        }

        public void setJudge(int judge) {
            Judge = judge;
        }

        public void setRegionId(int regionId) {
            RegionId = regionId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }
    }

}
