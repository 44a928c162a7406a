/*
 * Holds one message entry with its type, content, timestamps, read and selection flags, an
 * optional trip key and weather text. isSystemMessage classifies the type against the MessageType
 * constants.
 */
package com.fenmerex.navi.model;

public class MessageModel {

    private int type; // 消息类型
    private String content = "";// 消息内容
    private long createTime;//时间戳
    private long updateTime;//时间戳
    private boolean isRead = false;//false未读，true已读
    private boolean isSelect = false;
    /**
     * Defaults to -1, so a message that was never given a trip carries -1 rather than 0.
     */
    private int tripKey = -1; //行程唯一标识
    /**
     * Read and written through get_id and set_id; it defaults to 0.
     */
    private int _id;
    private String weatherContent = "";//天气预报内容

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getTripKey() {
        return tripKey;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getWeatherContent() {
        return weatherContent;
    }

    public int get_id() {
        return _id;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Returns true only for types 1, 2 and 4. For example, a message of TYPE_OTHER_WEATHER_WARNING
     * (3), or of any unlisted type such as 0, returns false.
     */
    public boolean isSystemMessage() {
        return type == MessageType.TYPE_SYSTEM_UPDATE || type == MessageType.TYPE_SYSTEM_TRIP || type == MessageType.TYPE_SYSTEM_INSTALL;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTripKey(int tripKey) {
        this.tripKey = tripKey;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeatherContent(String weatherContent) {
        this.weatherContent = weatherContent;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Plain static int fields; type 3 is the only one that isSystemMessage leaves out.
     */
    public static class MessageType {
        public static int TYPE_SYSTEM_UPDATE = 1;//新版本
        public static int TYPE_SYSTEM_TRIP = 2;//行程
        public static int TYPE_OTHER_WEATHER_WARNING = 3;//天气
        public static int TYPE_SYSTEM_INSTALL = 4;
    }
}
