package ui.watermark;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 继承 Drawable 是为了配合 View.setBackground 等方法可统一处理
 */
public class WatermarkDrawable extends Drawable {

    public Paint mPaint;

    public WatermarkDrawable() {
        mPaint = new Paint();
    }

    public List<String> lines;
    public int textColor;
    public float textSize;
    public float angle;

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().right;
        int height = getBounds().bottom;

        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);

        canvas.drawColor(Color.parseColor("#00000000"));//画布背景为透明
        canvas.save();
        canvas.rotate(angle);//旋转的角度
        int labCount = 0;
        // 获取第一行文本的宽度，供计算平铺时列的间距
        final float WIDTH = mPaint.measureText(lines.get(0));
        int y = height / 10;
        int marginY = y;

        while (y <= height) {
            // Starting at -width extends the tiling to the left, which the rotation can bring into
            // view. Odd rows shift right by one text width.
            float x = -width + (labCount++ % 2) * WIDTH;
            while (x < width) {
                // 绘制一个单位字符串
                int offset = 0;

                for (String line : lines) {
                    canvas.drawText(line, x, y + offset, mPaint);
                    offset = offset + 50;
                }

                // Tiles in a row sit three text widths apart.
                x = x + WIDTH * 3;
            }
            // The row pitch is height/10 + 80. For example, a height of 2000 gives 280 pixels per
            // row.
            y = y + marginY + 80;
        }

        canvas.restore();//恢复画布状态
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
