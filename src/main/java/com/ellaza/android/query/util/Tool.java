/*
 * Static helpers for query code. The first pair converts numbers through a letter substitution:
 * locationKey maps letters to digits and decryptionKey maps digits to letters, and both tables are
 * filled once in the static block. getEncryptNum and getLocationNum undo each other for
 * non-negative ints. Other helpers convert between integer coordinates scaled by 100000 and "x,y"
 * decimal strings, and parse a string leniently into an Integer.
 */
package com.ellaza.android.query.util;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.Hashtable;

/**
 * @ClassName: Tool 
 * @Description: 工具类
 *
 */

public class Tool {
	
	/**
	 * <p>小写字母与0-9的对应</p>
	 */
	private static Hashtable<String, String> locationKey = new Hashtable<String, String>();
	/**
	 * decryptionKey must stay the exact inverse of locationKey, including the "-" entry, or a
	 * value no longer survives encoding and decoding.
	 */
	private static Hashtable<String,String> decryptionKey=new Hashtable<String, String>();
	
	

	static {
		
		locationKey.put("a", "0");
		locationKey.put("b", "1");
		locationKey.put("e", "2");
		locationKey.put("f", "3");
		locationKey.put("n", "4");
		locationKey.put("m", "5");
		locationKey.put("k", "6");
		locationKey.put("l", "7");
		locationKey.put("g", "8");
		locationKey.put("h", "9");
		locationKey.put("-", "-");
		
		decryptionKey.put("0", "a");
		decryptionKey.put("1", "b");
		decryptionKey.put("2", "e");
		decryptionKey.put("3", "f");
		decryptionKey.put("4", "n");
		decryptionKey.put("5", "m");
		decryptionKey.put("6", "k");
		decryptionKey.put("7", "l");
		decryptionKey.put("8", "g");
		decryptionKey.put("9", "h");
		decryptionKey.put("-", "-");
	}
	


	/**
	 * <p>将加密的数字，转化成真实的数字；无法转化时返回-1</p>
	 */
	public static int getLocationNum(String charLocation) {

		// Each letter is looked up on its own, so "bef" becomes "123" and then 123. An unmapped
		// character makes get return null, which append writes as the text "null", and parseInt
		// then throws. A null argument throws too. Both exceptions are caught and the method
		// returns -1.
		String info = null;
		try {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < charLocation.length(); i++) {
				// 获取每一个小写字母到数字0-9的转化
				char c = charLocation.charAt(i);
				String s = String.valueOf(c);
				String n = locationKey.get(s);
				sb.append(n);
			}
			info = sb.toString();
			// An empty input builds an empty string, skips the parse and returns -1.
			if (!StringUtil.isEmpty(info)){
				int num = Integer.parseInt(info);
				return num;
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return -1;
	}
	
	/**
	 * @Description : (将数字进行加密，不足8位时前面补"a")
	 */
	public static String getEncryptNum(int num){
		StringBuffer sb=new StringBuffer();
		String  str=String.valueOf(num);

		
		// Values shorter than 8 characters are padded with "a", which decodes to 0. For example,
		// 123 becomes "aaaaabef". Values of 8 or more characters get no padding.
		if(str.length()<8){
			int dif=8-str.length();
			for(int i=0;i<dif;i++)
				sb.append("a");
			
		}
		// A negative number keeps its "-" after the padding: -5 becomes "aaaaaa-m". getLocationNum
		// then reads this as "000000-5", fails to parse it and returns -1.
		for (int i = 0; i < str.length(); i++) {
			// 获取每一个数字0-9到小写字母的转化
			char c = str.charAt(i);
			String ss = String.valueOf(c);
			String n = decryptionKey.get(ss);
			sb.append(n);
	    }
		return sb.toString();
	}

	
	/**
	 * <p>经纬的整型点对应成一个点</p>
	 * @param lat 纬
	 * @param lon 经
	 * @return
	 */
	public static String getLatLonLocationStr(int lat, int lon) {
		
		StringBuffer sb = new StringBuffer();
		
		// Both inputs are divided by 100000 and latitude is written first. For example, lat
		// 3977129 and lon 11644124 give "39.77129,116.44124".
		double y = lon / 100000.0;
		double x = lat / 100000.0;
		sb.append(x).append(",").append(y);
	
		return sb.toString();
	}
	
	/**
	 * <p>获得点坐标，例如：116.441246,0394.771295</p>
	 * @param latLonStr
	 * @return
	 */
	public static Point getPointLocation(String latLonStr) {
		
		Point pt = new Point();
		
		// The first field is multiplied by 100000 into x and the second into y, each truncated
		// toward zero, so "116.441246,39.771295" gives (11644124, 3977129). A string such as "1,"
		// splits into one field, so reading location[1] throws ArrayIndexOutOfBoundsException.
		// Fields after the second are ignored.
		if (!latLonStr.contains(",")) {
			throw new RuntimeException("要解析的点格式错误");
		}
		
		String[] location = latLonStr.split(",");
		
		pt.x = (int) (Double.parseDouble(location[0]) * 100000.0);
		pt.y = (int) (Double.parseDouble(location[1]) * 100000.0);
		
		return pt;
	}
	
	/**
	 * @Description : (将传递进的数字串以整形进行显示；若数字无效，则返回Null)
	 */
	public static Integer str2Int(String number){

		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> "
					+ ", number = " + number);
		}
		
		Integer num = null;
		try{
			// The value is parsed through float, so "12.7" becomes 12. Large values lose
			// precision: "123456789" becomes 123456792. Input that fails isNumeric leaves num as
			// null.
			if (StringUtil.isNumeric(number)){
				num = (int) Float.parseFloat(number);
			}
		}catch(NumberFormatException e){
			e.printStackTrace();
			if (Log.isLoggable(LogTag.FRAMEWORK, 5)) {
				Log.e(LogTag.FRAMEWORK, e.toString());
			}
		}
		return num;
	}
	

}
