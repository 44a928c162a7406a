/*
 * Groups region-judgement holders: a result code with a list of LimitRegionJudgeBean entries, each
 * carrying a region id, item id and agreed and disagreed values. A separate JudgeLimitRegionBean
 * carries a single judge value for a region and item. All of them are plain mutable holders with
 * no validation.
 */
package com.fenmerex.navi.model;

import java.util.ArrayList;
import java.util.List;

public class LimitRegionJudgeModel {
    public int code;

    /**
     * Starts empty, so a fresh model returns an empty list rather than null; the getter hands out
     * the live list.
     */
    private List<LimitRegionJudgeBean> limitRegionJudgeList = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public List<LimitRegionJudgeBean> getLimitRegionJudgeList() {
        return limitRegionJudgeList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLimitRegionJudgeList(List<LimitRegionJudgeBean> limitRegionJudgeList) {
        this.limitRegionJudgeList = limitRegionJudgeList;
    }

    public static class LimitRegionJudgeBean {
        private int RegionId;
        private long ItemId;
        /**
         * The only constructor assigns all four fields, so these zero initializers never survive
         * construction.
         */
        private int Agreed = 0;
        private int Disagreed = 0;

        /**
         * Unlike the by-user variant, this constructor takes ItemId as a long, so its full range
         * reaches the field.
         */
        public LimitRegionJudgeBean(int RegionId, long ItemId, int Agreed, int Disagreed) {
            this.RegionId = RegionId;
            this.ItemId = ItemId;
            this.Agreed = Agreed;
            this.Disagreed = Disagreed;
        }

        public int getAgreed() {
            return Agreed;
        }

        public int getDisagreed() {
            return Disagreed;
        }

        public long getItemId() {
            return ItemId;
        }

        public int getRegionId() {
            return RegionId;
        }

        public void setAgreed(int agreed) {
            Agreed = agreed;
        }

        public void setDisagreed(int disagreed) {
            Disagreed = disagreed;
        }

        public void setItemId(long itemId) {
            ItemId = itemId;
        }

        public void setRegionId(int regionId) {
            RegionId = regionId;
        }
    }

    /**
     * Holds one judge value for a region and item, with no user id; judge stays 0 only until the
     * constructor assigns it.
     */
    public static class JudgeLimitRegionBean {
        private int regionId;
        private long itemId;
        private int judge = 0;

        public JudgeLimitRegionBean(int regionId, long itemId, int judge) {
            this.regionId = regionId;
            this.itemId = itemId;
            this.judge = judge;
        }

        public long getItemId() {
            return itemId;
        }

        public int getJudge() {
            return judge;
        }

        public int getRegionId() {
            return regionId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public void setJudge(int judge) {
            this.judge = judge;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }
    }

}
