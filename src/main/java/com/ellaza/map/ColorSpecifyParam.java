/*
 * Holds per-segment color data for a rainbow polyline: each segment picks a palette entry by
 * index, and a mode constant says how neighboring colors blend.
 */
package com.ellaza.map;

import java.util.Arrays;

/**
 * 为彩虹polyline指定的颜色数据。
 */

public class ColorSpecifyParam {
	/**
	 * 颜色融合方式
	 */
	public class ColorMergeMode {
		public static final int noMerge = 0;	//不进行颜色融合
		public static final int byRGBA = 1;	//依照调色板中的RGBA值进行插值融合
		public static final int byIndex = 2;	//依照分段颜色索引进行颜色融合
	}
	/**
	 * 逐段颜色对调色板的索引。
	 * segColorIndices.length = 线段段数
	 * segColorIndices[i]的值<0时表示不涂色（透明），>=0时为某种颜色的索引。
	 */
	public byte[] segColorIndices;
	/**
	 * Colors looked up through segColorIndices; byte indices reach only entries 0 to 127, e.g.
	 * index 3 selects pallette[3].
	 */
	public int[] pallette;
	/**
	 * Expected to be one of the ColorMergeMode constants; the constructor does not check it.
	 */
	public int mergeMode;
	public ColorSpecifyParam(byte[] segColorIndices, int[] pallette,
			int mergeMode) {
		super();
		// Both arrays are kept by reference, so later changes by the caller show through this
		// object.
		this.segColorIndices = segColorIndices;
		this.pallette = pallette;
		this.mergeMode = mergeMode;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ColorSpecifyParam [segColorIndices=");
		// Arrays.toString prints "null" for a null array rather than throwing.
		builder.append(Arrays.toString(segColorIndices));
		builder.append(", pallette=");
		builder.append(Arrays.toString(pallette));
		builder.append(", mergeMode=");
		builder.append(mergeMode);
		builder.append("]");
		return builder.toString();
	}
	
}
