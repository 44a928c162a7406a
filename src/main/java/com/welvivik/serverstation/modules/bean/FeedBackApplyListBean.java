package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 反馈单分页列表
 */
public class FeedBackApplyListBean {

    private int total;
    private List<RowsDTO> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsDTO> getRows() {
        return rows;
    }

    public static class RowsDTO implements Serializable {
        private String recordId;
        private String adviceId;
        private String vin;
        private String fdjh;
        private String adviceType;
        private String relationTypeId;
        private String adviceTheme;
        private String adviceContent;
        private String adviceRemarks;
        private Long adviceDate;
        private String state;
        private String userId;
        private String userName;
        private String userPhone;
        private String userUnit;

        public String getRecordId() {
            return recordId;
        }

        public String getAdviceId() {
            return adviceId;
        }

        public String getVin() {
            return vin;
        }

        public String getFdjh() {
            return fdjh;
        }

        public String getAdviceType() {
            return adviceType;
        }

        public String getRelationTypeId() {
            return relationTypeId;
        }

        public String getAdviceTheme() {
            return adviceTheme;
        }

        public String getAdviceContent() {
            return adviceContent;
        }

        public String getAdviceRemarks() {
            return adviceRemarks;
        }

        public Long getAdviceDate() {
            return adviceDate;
        }

        public String getState() {
            return state;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUserUnit() {
            return userUnit;
        }
    }
}
