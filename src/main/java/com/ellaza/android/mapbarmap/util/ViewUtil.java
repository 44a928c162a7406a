package com.ellaza.android.mapbarmap.util;

import android.text.InputFilter;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 控件工具。
 */
public class ViewUtil {

	private ViewUtil() {
	}

	/**
	 * 控件中输入或设置的字母都转为大写（如车牌号）。
	 */
	public static void setToUpperCase(TextView textView) {
		InputFilter[] filters = textView.getFilters();
		for (InputFilter filter : filters) {
			if (filter instanceof InputFilter.AllCaps) {
				return;
			}
		}
		InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
		newFilters[filters.length] = new InputFilter.AllCaps();
		textView.setFilters(newFilters);
	}
}
