/*
 * Carries a result code and error message, plus a nested bean that pairs a POI id with a judge
 * value.
 */
package com.fenmerex.navi.model;

public class JudgePoiModel {

    public int code;
    /**
     * Public and without accessors; only code has a getter and setter.
     */
    public String errmsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class JudgePoiBean {
        private String poiId;
        /**
         * The only constructor always overwrites this 0, and there are no setters, so the bean
         * never changes after creation.
         */
        private int judge = 0;

        public JudgePoiBean(String poiId, int judge) {
            this.poiId = poiId;
            this.judge = judge;
        }

        public int getJudge() {
            return judge;
        }

        public String getPoiId() {
            return poiId;
        }
    }
}
