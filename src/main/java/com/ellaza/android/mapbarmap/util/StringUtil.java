/*
 * Static helpers for null and blank checks, string-to-number conversion with 0 as the fallback,
 * trimming that also removes the full-width space, percent-style escaping, and filters that strip
 * markup, symbols or non-alphanumerics. Several helpers decide blankness through isNull, which
 * treats null, "", whitespace-only text and the literal text "null" the same, so isEquals,
 * isStartWith, cutStringByLast and formatTime follow that rule. Helpers that dereference their
 * argument directly, such as characterFilter, getNumFromDistance and isNumeric, throw
 * NullPointerException on null.
 */
package com.ellaza.android.mapbarmap.util;

import android.widget.EditText;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串的工具类
 */
public class StringUtil {

	/*
	 * 判断 是否 2个 为空 或者 相等
	 */
	public static boolean isEquals(String str1, String str2) {

		// Any two values that isNull calls blank count as equal, e.g. null and "null", or "  " and
		// null, give true; otherwise plain equals decides, so "a" against null gives false.
		if (!isNull(str1)) {

			return str1.equals(str2);

		} else if (!isNull(str2)) {
			// Reached only when str1 is blank and str2 is not, so this branch always returns
			// false.
			return str2.equals(str1);

		} else {

			return true;
		}
	}

	/**
	 * 使用时间格式（pattern）来格式化指定日期，并返回格式化后的字符串
	 * 
	 * @param pattern
	 * @param date
	 * @return
	 */
	public static String format(String pattern, Date date) {
		// A new formatter is built on every call, so no formatter state is shared between threads.
		SimpleDateFormat simplePatt = new SimpleDateFormat(pattern);
		return simplePatt.format(date);
	}

	/**
	 * 将string转换为double值
	 * 
	 * @param dblstr
	 * @return 返回0表示转换失败
	 */
	public static double str2Double(String dblstr) {
		// 0 comes back both for null or "" input and when parsing fails, e.g. "abc" prints a stack
		// trace and yields 0, so callers cannot tell a real 0 from a failure.
		double dblresult = 0;
		try {
			if (dblstr != null && !"".equals(dblstr)) {
				dblresult = Double.parseDouble(dblstr);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dblresult;
	}

	/**
	 * 将string转换为int值
	 * 
	 * @param intstr
	 * @return 返回0表示转换失败
	 */
	public static int str2Int(String intstr) {
		// Same rule as str2Double: null, "", "12.5" and a value beyond int range all give 0.
		int intresult = 0;
		try {
			if (intstr != null && !"".equals(intstr)) {
				intresult = Integer.parseInt(intstr);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return intresult;
	}

	/**
	 * 处理字符串中的特殊字符 过滤掉因名称和地址带来的乱码问题
	 * 
	 * @param str
	 * @return
	 */
	public static String splitAndFilterString(String str) {
		if (str == null || str.trim().equals("")) {
			return "";
		}
		// Entities such as "&amp;" go first, then whole tags, then any leftover ( / > ) <
		// characters: "<b>A&amp;B</b>(x)" becomes "AB(x)" after the first two steps and "ABx"
		// after the last.
		str = str.replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", "");
		return str;
	}

	/**
	 * 判断source内容是否完全由中文组成。 因为中文编码带来的问题是无法预料的. 会出现已经不完全由中文组成却判断为true的情况。
	 * （例如:unicode）
	 * 
	 * @param source
	 * @return
	 */
	public static boolean isChinese(String source) {
		// Null is rejected explicitly, and text made only of ordinary or full-width spaces returns
		// false through this class's trim.
		if (source == null) {
			throw new NullPointerException("source");
		} else if ("".equals(trim(source))) {
			return false;
		}
		// 全是由中文等2截字符组成的,某些英文字符如果unicode编码就会被作用长度为2.
		char[] temp = source.toCharArray();
		for (char c : temp) {
			String s = String.valueOf(c);
			// A character passes when the platform default charset encodes it in two or more
			// bytes, so under UTF-8 any non-ASCII character passes, and the first single-byte
			// character ends the check with false.
			if (s.getBytes().length < 2) {
				// 完全不中文
				return false;
			}
		}
		return true;
	}

	/**
	 * 去除字符串首尾的空格 ,包括扩展的空格 如:　，这个空格很难处理
	 * 
	 * @param source
	 * @return
	 */
	public static String trim(String source) {
		// Blank input per isNull, including "null" and whitespace-only text, returns null rather
		// than an empty string.
		if (isNull(source)) {
			return null;
		}
		int length = source.length();

		boolean hasStart = true;
		boolean hasEnd = true;
		for (int i = 1; i <= length; i++) {
			if (hasStart && source.length() > 0) {
				// 开始是否还有空格
				char start = source.charAt(0);
				if (start == ' ' || start == '　') {
					source = source.substring(1, source.length());
				} else {
					hasStart = false;
				}
			}
			// The end check needs at least two characters, so a lone remaining character can only
			// be removed by the start check.
			if (hasEnd && source.length() > 1) {
				// 结尾是否还有空格
				char end = source.charAt(source.length() - 1);
				if (end == ' ' || end == '　') {
					source = source.substring(0, source.length() - 1);
				} else {
					hasEnd = false;
				}
			}
			if (!hasStart && !hasEnd) {
				// 没有空格,跳出
				break;
			}
		}
		return source;
	}

	public static boolean isNull(Object inputStr) {
		return inputStr == null || "".equals(inputStr) || "null".equals(inputStr) || "".equals(inputStr.toString().trim());
	}

	public static boolean isEditTextEmpty(EditText tv) {
		if (tv == null) {
			return true;
		}
		return isNull(tv.getText().toString().trim());
	}

	/**
	 * 正则判断
	 * 
	 * @param string
	 * @return
	 */
	public static boolean checkMatcher(String reg, String string) {
		// The pattern is compiled on every call and must match the whole string; an invalid reg
		// throws PatternSyntaxException.
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(string);
		return matcher.matches();
	}

	public static String encodeUTF8(String text) {
		String ret = text;
		try {
			if (ret == null) {
				ret = "";
			} else {
				// The text is encoded twice, so "a b" becomes "a+b" after the first pass and
				// "a%2Bb" after the second; if encoding throws, the last value assigned to ret is
				// returned.
				ret = URLEncoder.encode(text, "UTF-8");
				// 编码两次
				ret = URLEncoder.encode(ret, "UTF-8");
			}
		} catch (Exception e) {
			// 失败
		}
		return ret;
	}

	/**
	 * 如果字符串为null 或者空串，返回空串
	 * 
	 * @param text
	 * @return
	 */
	public static String nullToEmptyString(String text) {
		if (text == null || "".equals(text)) {
			return "";
		}
		return text;
	}

	/**
	 * 	判断str是否为null或空字符串或全空格
	 * @param str
	 * @return
	 */
	public static boolean isNullOrEmptyOrSpace(String str) {
		return str == null || "".equals(str.trim());
	}
	

	public static boolean isPhoneNumberValid(String phoneNumber) {
	    boolean isValid = false;   
	    String expression = "1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}";
	    CharSequence inputStr = phoneNumber;
	    Pattern p = Pattern.compile(expression);   
	    Matcher m = p.matcher(inputStr); 
	    // find() is used, so the result is true when any substring matches; "tel:13812345678"
	    // passes as well as the bare number.
	    while (m.find()) {   
	        isValid = true;   
	    }   
	    return isValid;   
	} 
	/**
	 * 将0小时0分 式的字符串进行特定的处理，去除0
	 * @param timestr
	 * @return
	 */
	public static String formatTime(String timestr) {
		if (isNull(timestr)) {
			return "";
		}
		// Zero hour and zero minute parts are dropped and anything after the first 分 is cut off,
		// e.g. "0小时25分" gives "25分" and "2小时15分30秒" gives "2小时15分".
		String time = timestr.replaceAll("(?<!\\d)0小时", "").replaceAll("(?<!\\d)0分", "");
		if (time.indexOf("分") != -1) {
			return time.substring(0, time.indexOf("分") + 1);
		}
		return time;
	}
	/**
	 * 用于注册用户POST请求特殊处理
	 * 
	 * @param text
	 * @return 编码过后的文字
	 */
	public static String encodeUTF8ForRegister(String text) {
		if (text == null||text=="") {
			return "";
		}
		StringBuffer escapeBuffer = new StringBuffer(text.length() * 9);// 默认9可以是1也可以是999
		try {
			for (int i = 0; i < text.length(); i++) {
				char ch = text.charAt(i);
				// Only characters above 255, the space and '%' are escaped, each as its UTF-8
				// bytes written %XX in uppercase hex, so ' ' becomes "%20" and '%' becomes "%25";
				// other Latin-1 characters are copied as they are.
				if (ch > 255 || ch == ' ' || ch == '%') {
					byte[] chBytes = String.valueOf(ch).getBytes("utf-8");
					for (byte chByte : chBytes) {
						escapeBuffer.append('%');
						// Every escaped byte is at least 0x20, so toHexString always yields two
						// digits here.
						escapeBuffer.append(Integer.toHexString(chByte & 0xFF).toUpperCase());
					}
				} else {
					escapeBuffer.append(ch);
				}
			}
			return escapeBuffer.toString();
		} catch (Exception e) {
			// 失败
			e.printStackTrace();
			// On failure the caller gets null, not the empty string returned for null input.
			return null;
		}
	}

	/** 判断传入的字符串是否包含中文 **/
	public static boolean isContainCHZN(String str) {
		if (str == null) {
			throw new NullPointerException("str");
		} else if ("".equals(trim(str))) {
			return false;
		}
		// Matches one character of the basic CJK Unified Ideographs range; the first such
		// character returns true, so "abc中" gives true.
		Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
		for (int i = 0, length = str.length(); i < length; i++) {
			char c = str.charAt(i);
			Matcher m = p.matcher(String.valueOf(c));
			if (m.matches()) {
				return true;
			}
		}
		return false;
	}

	public static String cutStringByLast(String cuttedStr, String lastPosStr) {
		if (isNull(cuttedStr)) {
			return "";
		}else {
			// Keeps everything before the last occurrence of lastPosStr, e.g. "a/b/c" with "/"
			// gives "a/b"; without an occurrence the input comes back unchanged.
			return cuttedStr.lastIndexOf(lastPosStr) != -1?cuttedStr.substring(0,cuttedStr.lastIndexOf(lastPosStr)):cuttedStr;
		}
	}
	/**
	 * 将"分"替换为“分钟” 
	 * @param str
	 * @return
	 */
	public static String replaceMin(String str){
		if(str != null && !"".equals(str)){
			// "25分" becomes "约25分钟"; every 分 is replaced, not only the last.
			return "约"+str.replace("分", "分钟");
		}
		return "";
	} 
	/**
	 * 过滤特殊字符 
	 * 
	 * @param c
	 * @return
	 */
	public static String characterFilter(String c) {
		if (c.indexOf("%") != -1)
			c = c.replaceAll("%", "%25");
		if (c.indexOf("+") != -1)
			c = c.replaceAll("\\+", "%2B");
		if (c.indexOf("/") != -1)
			c = c.replaceAll("/", "%2F");
		if (c.indexOf("?") != -1)
			c = c.replaceAll("\\?", "%3F");
		if (c.indexOf("#") != -1)
			c = c.replaceAll("#", "%23");
		if (c.indexOf("&") != -1)
			c = c.replaceAll("&", "%26");
		if (c.indexOf("=") != -1)
			c = c.replaceAll("=", "%3D");
		if (c.indexOf("*") != -1)
			c = c.replaceAll("\\*", "%2a");
		return c;
	}
	
	/**
	 * 过滤字符串中字母和数字以外的字符
	 * 
	 * @param str
	 * @return
	 */
	public static String replaceString(String str) {
		if (str == null || str.length() == 0)
			return "";

		// Only ASCII letters and digits survive, so "A-1 中" becomes "A1".
		return str.replaceAll("[^a-zA-Z0-9]", "");
	}
	/**
	 * 判断字符串是否为全国,判断条件写死
	 * @return
	 */
	public static boolean isequals(String equalsstr){
		if("全国".equals(equalsstr)){
			return true;
		}
		return false;
	}
	
	public static String splitSpecialString(String str) {
		// Unlike replaceString, whitespace-only input also returns "" here.
		if (str == null || str.trim().equals("")) {
			return "";
		}
		
		/*
		 * 过滤字符串中字母和数字以外的字符
		 */
		str = str.replaceAll("[^a-zA-Z0-9]", "");
		return str;
	}
	
	/**
	 * 获取距离字符串中的数值部分。
	 * @param distance
	 * @return
	 */
	public static String getNumFromDistance(String distance) {
		// Keeps only digits and dots, e.g. "1.5公里" gives "1.5"; getUnitFromDistance keeps the rest
		// and gives "公里".
		return distance.replaceAll("[^\\d\\.]", "");
	}
	
	/**
	 * 获取距离字符串中的单位部分。
	 * @param distance
	 * @return
	 */
	public static String getUnitFromDistance(String distance) {
		return distance.replaceAll("[\\d\\.]", "");
	}
	
	/**
	 * 判断字符串是否为空，空指"" 及 null
	 * 
	 * @param str 输入字符串
	 * @return 为空返回true，不为空返回false。
	 */
	public static boolean isEmpty(String str){
		// Unlike isNull, whitespace-only text and the literal "null" count as non-empty.
		return str == null ? true : str.length() == 0 ? true : false;
	}
	/**
	 * 判断字符串是否为空或者空白字符串，空指"" 、null或者空格
	 * 
	 * @param str 输入字符串
	 * @return 为空返回true，不为空返回false。
	 */
	public static boolean isEmptyWithTrim(String str){
		return str == null ? true : str.trim().length() == 0 ? true
				: false;
	}
	
	/**
	 * 获取系统属性line.separator属性，其含义为：不同平台的行分隔符号，UNIX系统是'\n'。
	 * @return
	 */
	public static String getLineSeparator(){
		return System.getProperty("line.separator");
	}
	
	/**
	 * 判断两个字符串是否存在包含关系
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static boolean isStartWith(String str1, String str2){
		if (isNull(str1)||isNull(str2)) {
			return false;
		}
		// True when either string is a prefix of the other, so ("abc","ab") and ("ab","abc") both
		// give true.
		return (str1.equals(str2))||(str1.startsWith(str2)||(str2.startsWith(str1)));
	}
	
	/**
	 * 判断被比较的版本号大小是否合法
	 * @param first
	 * @param seconde
	 * @return
	 */
	public static boolean complayStringVersionCode(int first, String seconde){
		// NumberFormatException propagates for non-numeric text; (5, " 3 ") gives true and (2,
		// "3") gives false.
		int secondNumber = Integer.parseInt(seconde.toString().trim());
		return first >= secondNumber;
	}
	
	/**
	 * null 转为空串
	 * @param info
	 * @return
	 */
	public static String valueOf(String info) {
		if (info == null) {
			return "";
		}
		return info;
	}

	/**
	 * 对象转字符串，null 转为空串
	 * @param value
	 * @return
	 */
	public static String valueOf(Object value) {
		if (value == null) {
			return "";
		}
		return value.toString();
	}
	
	/**
	 * 去除空行和空白行
	 * @param str
	 * @return
	 */
	public static String deleteBlankLine(String str) {
		// Null or "" gives null. The first replacement collapses a line break followed by
		// whitespace and repeats of that break into one, so "a\n\n\nb" becomes "a\nb"; the second
		// drops one leading line break.
		return isEmpty(str) ? null : str.replaceAll("((\r\n)|\n)[\\s\t ]*(\\1)+", "$1").replaceAll("^((\r\n)|\n)", "");
	}
	
	/**
	 * 判断字符串数组里是否含有指定的字符串，返回true/false
	 * @param str
	 * @param strs
	 * @return
	 */
	public static boolean isStringInArray(String str,String[] strs){
		
		for(String cacheStr:strs){
			if(str.equals(cacheStr)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 判断输入的字符串是否全部为数字
	 * @param s
	 * @return true代表输入的字符串全部为数字，false代表输入的字符串含有任何非数字字符
	 */
	public static boolean isNumeric(String s) {
		// Scans from the end; "" returns true, and Character.isDigit also accepts non-ASCII digits
		// such as full-width ones.
		for (int i = s.length(); --i >= 0;)
			if (!Character.isDigit(s.charAt(i)))
				return false;
		return true;
	}
	
}
