/*
 * Draws plain String text justified to both edges by spreading characters evenly across the view
 * width. Any non-String text, such as styled text, falls back to normal TextView drawing. onDraw
 * justifies every line except the last through drawScaledText, and also justifies a single line
 * when alignOnlyOneLine is set. setTextColor keeps the paint color in sync, because drawing goes
 * straight through getPaint().
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import com.ellaza.android.mapbarmap.R;

import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextView extends AppCompatTextView {

	public AlignTextView(Context context) {
		this(context, null);
	}

	public AlignTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AlignTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/** 是否只对一行的文本进行两端对齐 */
	public boolean alignOnlyOneLine;

	private void init(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.fdnavi_AlignTextView);
		alignOnlyOneLine = ta.getBoolean(
				R.styleable.fdnavi_AlignTextView_alignOnlyOneLine, false);
		ta.recycle();
		// Passes the current color through the overridden setTextColor so the paint that onDraw
		// uses carries it from the start.
		setTextColor(getCurrentTextColor());
	}

	@Override
	public void onDraw(Canvas canvas) {
		CharSequence charSequence = getText();
		if (!(charSequence instanceof String)) {
			super.onDraw(canvas);
			return;
		}
		String text = (String) charSequence;
		Layout layout = getLayout();
		for (int i = 0; i < layout.getLineCount(); ++i) {
			int lineBaseLine = layout.getLineBaseline(i);
			// Top padding is added because layout baselines are measured from inside the padding.
			int y = getPaddingTop() + lineBaseLine;
			int start = layout.getLineStart(i);
			int end = layout.getLineEnd(i);
			// && binds tighter than ||, so a lone line is justified only when alignOnlyOneLine is
			// true.
			if (alignOnlyOneLine && layout.getLineCount() == 1 || // 设置了只对一行的文本进行两端对齐
					i != layout.getLineCount() - 1) { // 当前为非最后一行
				String line = text.substring(start, end);
				drawScaledText(canvas, line, y, StaticLayout
						.getDesiredWidth(text, start, end, getPaint()));
			} else { // 当前为最后一行，按原样绘制剩余文本
				// substring(start) takes everything to the end of the text, and break ends the
				// loop.
				String line = text.substring(start);
				canvas.drawText(line, getPaddingLeft(), y, getPaint());
				break;
			}
		}
	}

	private void drawScaledText(Canvas canvas, String line, float y,
			float lineWidth) {
		if (line.length() < 1) {
			return;
		}
		float x = getPaddingLeft();
		boolean lastChar = line.charAt(line.length() - 1) == '\n';
		int gapCount = line.length() - 1;
		if (lastChar || gapCount == 0) {
			canvas.drawText(line, x, y, getPaint());
		} else {
			float gap = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight())
					/ gapCount;
			for (int i = 0; i < line.length(); i++) {
				String letter = String.valueOf(line.charAt(i));
				float wordWidth = StaticLayout.getDesiredWidth(letter, getPaint());
				canvas.drawText(letter, x, y, getPaint());
				x += wordWidth + gap;
			}
		}
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		getPaint().setColor(color);
	}

}
