package com.welvivik.serverstation.modules.bean;

import java.util.List;

/**
 * 委托合作方的维修人员与手机号
 */
public class WeiCaiNameAndPhoneBean {

    private List<RepairPeopleRespListBean> repairPeopleRespList;
    private List<String> deviceList;

    public List<RepairPeopleRespListBean> getRepairPeopleRespList() {
        return repairPeopleRespList;
    }

    public List<String> getDeviceList() {
        return deviceList;
    }

    public static class RepairPeopleRespListBean {
        private String id;
        private String contactName;

        public String getId() {
            return id;
        }

        public String getContactName() {
            return contactName;
        }

        public RepairPeopleRespListBean(String id, String contactName) {
            this.id = id;
            this.contactName = contactName;
        }
    }
}
