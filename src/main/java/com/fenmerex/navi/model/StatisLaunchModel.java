package com.fenmerex.navi.model;

/**
 * <p>
 * <b>File:</b> StatisLaunchModel.java<br/>
 * <b>Package:</b> com.fenmerex.navi.model<br/>
 * <b>Description:</b> 启动统计Model
 * </p>
 */
public class StatisLaunchModel extends FDBaseModel {
}
