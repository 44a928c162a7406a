/*
 * Builds styled and clickable text for TextViews. batchAddClickForTextView wraps the original
 * string in one SpannableString, attaches each clickable span through addClickForText, then turns
 * on link handling before setting the text. initGpsOrWifiDialogText picks one of three fixed
 * prompts from the GPS and network flags and colors the words "WiFi" and/or "GPS" with a color
 * resource.
 */
package com.ellaza.android.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;

// 富文本拼接时可能需要参照TextView.setText(CharSequence text, BufferType type)里注释
/**
 * TextView 字段操作类
 * 
 */
public class TextViewUtils {

	/**
	 * 给textview的字符串添加点击事件
	 * 
	 * @param originText
	 *            原始字符串
	 * @param clickText
	 *            被点击的字符串
	 * @param span
	 *            点击字符串监听
	 * @param ss
	 *            富文本对象
	 */
	public static void addClickForText(String originText, String clickText,
			ClickableSpan span, SpannableString ss) {
		// indexOf finds only the first occurrence, so a word that appears twice gets one span, on
		// its earliest match.
		int start = originText.indexOf(clickText);
		int clickLength = clickText.length();
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is later inserted at
		// either of its edges.
		ss.setSpan(span, start, start + clickLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 为TextView批量设置点击事件的文字
	 * 
	 * @param originText
	 *            原始字符串
	 * @param clickTexts
	 *            被点击的字符串集合
	 * @param spans
	 *            点击字符串监听集合
	 * @param tv
	 *            TextView对象
	 */
	public static void batchAddClickForTextView(String originText,
			String[] clickTexts, ClickableSpan[] spans, TextView tv) {
		SpannableString ss = new SpannableString(originText);
		// clickTexts and spans are paired by index, so spans needs at least as many entries as
		// clickTexts.
		for (int i = 0; i < clickTexts.length; i++) {
			addClickForText(originText, clickTexts[i], spans[i], ss);
		}
		// LinkMovementMethod routes touches to ClickableSpan.onClick; without it the spans are
		// drawn but never receive clicks.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		// A transparent highlight hides the background color the TextView would otherwise paint
		// behind a pressed span.
		tv.setHighlightColor(Color.TRANSPARENT);
		tv.setText(ss);
	}
	/**
	 * 初始化Gps和WiFi弹框提示文字
	 * 
	 * @param gpsEnabled
	 *            true-Gps开启
	 * @param wifiAndNetStateResultItem
	 *            true-网络开启
	 * @return SpannableString 富文本，Gps和网络都开启时为null
	 */
	public static SpannableString initGpsOrWifiDialogText(Resources res,
			 boolean gpsEnabled, boolean wifiAndNetStateResultItem) {
		SpannableString spannableStringIntroduce = null;
		String wifiTip = "提高定位精确度建议打开WiFi";
		String gpsTip = "提高定位精确度建议打开GPS";
		String wifiAndGpsTip = "提高定位精确度建议打开WiFi和GPS";
		String wifi = "WiFi";
		String gps = "GPS";
		// Both off gives the combined prompt. Because of the branch order, the WiFi-only prompt
		// shows when GPS is on and the network is off, and the GPS-only prompt shows when only GPS
		// is off.
		if (!gpsEnabled && !wifiAndNetStateResultItem) {
			spannableStringIntroduce = new SpannableString(wifiAndGpsTip);
			// 设置常规字体
			spannableStringIntroduce.setSpan(new StyleSpan(Typeface.NORMAL), 0,
					spannableStringIntroduce.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The prefix before "WiFi" is 11 characters, so WiFi spans 11..15 and GPS (after 和)
			// spans 16..19 in the combined prompt.
			spannableStringIntroduce.setSpan(
					new ForegroundColorSpan(res.getColor(R.color.fdnavi_navi_check_dialog_text_color)),
					wifiAndGpsTip.indexOf(wifi),
					wifiAndGpsTip.indexOf(wifi) + wifi.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			spannableStringIntroduce.setSpan(
					new ForegroundColorSpan(res.getColor(R.color.fdnavi_navi_check_dialog_text_color)),
					wifiAndGpsTip.indexOf(gps),
					wifiAndGpsTip.indexOf(gps) + gps.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (!wifiAndNetStateResultItem) {
			spannableStringIntroduce = new SpannableString(wifiTip);
			// 设置常规字体
			spannableStringIntroduce.setSpan(new StyleSpan(Typeface.NORMAL), 0,
					spannableStringIntroduce.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStringIntroduce.setSpan(
					new ForegroundColorSpan(res.getColor(R.color.fdnavi_navi_check_dialog_text_color)),
					wifiTip.indexOf(wifi), wifiTip.indexOf(wifi)
							+ wifi.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (!gpsEnabled) {
			spannableStringIntroduce = new SpannableString(gpsTip);
			spannableStringIntroduce.setSpan(new StyleSpan(Typeface.NORMAL), 0,
					spannableStringIntroduce.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStringIntroduce.setSpan(
					new ForegroundColorSpan(res.getColor(R.color.fdnavi_navi_check_dialog_text_color)),
					gpsTip.indexOf(gps),
					gpsTip.indexOf(gps) + gps.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Stays null when both flags are true, since no branch runs.
		return spannableStringIntroduce;

	}

}
