package com.ellaza.android.util;

import android.graphics.Canvas;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * 在给定宽度内折行绘制文字，文字块按对齐方式放在参考点上。
 */
public class TextArtist {

	private final TextArtistSetting setting;

	private Point alignReferencePoint = new Point();

	public TextArtist(TextArtistSetting setting) {
		this.setting = setting;
	}

	public void setAlignReferencePoint(Point point) {
		alignReferencePoint = point;
	}

	public void draw(Canvas canvas) {
		CharSequence text = setting.text;
		StaticLayout layout = StaticLayout.Builder
				.obtain(text, 0, text.length(), setting.paint, Math.max(setting.outerWidth, 0))
				.setAlignment(Layout.Alignment.ALIGN_CENTER)
				.setMaxLines(setting.maxLineCount)
				.setEllipsize(TextUtils.TruncateAt.END)
				.build();
		// 对齐方式按九宫格编号：1 左上 … 5 居中 … 9 右下，参考点即文字块的该位置
		int column = (setting.align - 1) % 3;
		int row = (setting.align - 1) / 3;
		float left = alignReferencePoint.x - layout.getWidth() * column / 2f;
		float top = alignReferencePoint.y - layout.getHeight() * row / 2f;
		canvas.save();
		canvas.translate(left, top);
		layout.draw(canvas);
		canvas.restore();
	}

	/**
	 * 绘制参数：画笔、可用宽度、最多行数、对齐方式与文字。
	 */
	public static class TextArtistSetting {
		private final TextPaint paint;
		private final StringBuilder text = new StringBuilder();
		private int outerWidth;
		private int maxLineCount = Integer.MAX_VALUE;
		private int align = 5;

		public TextArtistSetting(TextPaint paint) {
			this.paint = paint;
		}

		public void setOuterWidth(int outerWidth) {
			this.outerWidth = outerWidth;
		}

		public void setMaxLineCount(int maxLineCount) {
			this.maxLineCount = maxLineCount;
		}

		public void setAlign(int align) {
			this.align = align;
		}

		public void append(CharSequence text) {
			this.text.append(text);
		}
	}
}
