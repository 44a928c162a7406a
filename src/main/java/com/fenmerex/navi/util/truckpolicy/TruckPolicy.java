/*
 * Holds the current truck policy as a singleton created on the first getInstance call, loaded from
 * the stored file and falling back to the bundled asset when no weight table was parsed. Callers
 * look up the weight limit for an axle count, check whether it differs from the bundled default,
 * and compare height, length and width strings against the limits or format them for display.
 */
package com.fenmerex.navi.util.truckpolicy;

public class TruckPolicy {
	public static TruckPolicy g_instance = null;
	public SPolicy sPolicy = null;
	public TruckPolicy(){
		sPolicy = PolicyWriter.policyRead();
		// policyRead returns an SPolicy even on failure, so the check that matters is a missing
		// weight table.
		if(sPolicy == null || sPolicy.weightLimt == null){
			sPolicy = PolicyWriter.policyLocalRead();
		}
	}
	public static TruckPolicy getInstance(){
		if(g_instance == null){
			g_instance = new TruckPolicy();
		}
		return g_instance;
	}
	/**
	 * Asynchronous; when the network version is newer, the callback calls refresh.
	 */
	public void getNew(){
		PolicyWriter.policyGetter();
		
	}
	public void refresh(){
		sPolicy = PolicyWriter.policyRead();
		if(sPolicy == null || sPolicy.weightLimt == null){
			sPolicy = PolicyWriter.policyLocalRead();
		}
	}
	public String getVersion(){
		return sPolicy.ver;
	}
	/**
	 * Returns the weight of the first row whose axle count matches, or -1; e.g. with rows {2,
	 * 18000}, getLimit(2) is 18000 and getLimit(5) is -1.
	 */
	public int getLimit(int value){
		if(sPolicy != null && sPolicy.weightLimt != null){
			for(int i = 0; i < sPolicy.weightLimt.length; i++){
				if(value == sPolicy.weightLimt[i][0]){
					return sPolicy.weightLimt[i][1];
				}
			}
		}
		return -1;
	}
	/**
	 * True only when the axle count is in both the current and bundled tables and the weights
	 * differ; the asset is re-read on every call.
	 */
	public boolean getLimitChange(int value){
		if(sPolicy != null && sPolicy.weightLimt != null){
			SPolicy tmp = PolicyWriter.policyLocalRead();
			for(int i = 0; i < sPolicy.weightLimt.length; i++){
				if(value == sPolicy.weightLimt[i][0]){
					// Compares against the bundled default row with the same axle count.
					if(tmp == null || tmp.weightLimt == null){
						return false;
					}
					for(int j = 0; j < tmp.weightLimt.length; j++){
						if(value == tmp.weightLimt[j][0]){
							return sPolicy.weightLimt[i][1] != tmp.weightLimt[j][1];
						}
					}
					return false;
				}
			}
		}
		return false;
	}
	/**  
	 * @name		: getLimitHeigth(String value)
	 * @function	: 判断是否超过限高
	 * @param value
	 * @return boolean
	 */
	public boolean getLimitHeigth(String value){
		// An empty string or a limit of 0.0 means no limit; otherwise, with height 4.5, "4.6"
		// gives true and "4.5" gives false, and a non-numeric string throws NumberFormatException.
		if(value.equals("")){
			return false;
		}
		if(sPolicy.height == 0.0){
			return false;
		}
		if(Double.parseDouble(value) > sPolicy.height){
			return true;
		}
		return false;
	}
	/**
	 * @name		: getLimitHeight()
	 * @function	: 获取限高信息
	 * @return String
	 */
	public String getLimitHeight(){
		// Drops a zero fraction for display: 4.0 gives "4", while 4.5 stays "4.5".
		int whole = (int) sPolicy.height;
		StringBuilder sb = new StringBuilder();
		sb.append("");
		if(whole == sPolicy.height){
			sb.append(whole);
		}else{
			sb.append(sPolicy.height);
		}
		return sb.toString();
	}
	/**
	 * Same rules as getLimitHeigth, applied to the length limit.
	 */
	public boolean getLimitLength(String value){
		if(value.equals("")){
			return false;
		}
		if(sPolicy.length == 0.0){
			return false;
		}
		if(Double.parseDouble(value) > sPolicy.length){
			return true;
		}
		return false;
	}
	public String getLimitLength(){
		int whole = (int) sPolicy.length;
		StringBuilder sb = new StringBuilder();
		sb.append("");
		if(whole == sPolicy.length){
			sb.append(whole);
		}else{
			sb.append(sPolicy.length);
		}
		return sb.toString();
	}
	/**
	 * Same rules as getLimitHeigth, applied to the width limit.
	 */
	public boolean getLimitWidth(String value){
		if(value.equals("")){
			return false;
		}
		if(sPolicy.width == 0.0){
			return false;
		}
		if(Double.parseDouble(value) > sPolicy.width){
			return true;
		}
		return false;
	}
	public String getLimitWidth(){
		int whole = (int) sPolicy.width;
		StringBuilder sb = new StringBuilder();
		sb.append("");
		if(whole == sPolicy.width){
			sb.append(whole);
		}else{
			sb.append(sPolicy.width);
		}
		return sb.toString();
	}
	
}
