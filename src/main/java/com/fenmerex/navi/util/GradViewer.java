/*
 * Shows a list of strings as a grid of equal cells, drawn by one stateful Drawable set as the
 * content view's background, and turns touches on it into item clicks. setContents builds one
 * ItemDrawable per string into drawableList. GradViewerDrawable splits its bounds by columnNum
 * into cells and draws each item, its optional cell background, then the borders and dividers. A
 * GestureDetector maps touch points back to a cell index, sets pressed state and reports taps to
 * OnGradViewerItemClickListener. appear must run first, since it creates the paints and the grid
 * drawable that the setters use.
 */
package com.fenmerex.navi.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.view.SimpleDrawable;
import com.ellaza.android.util.TextArtist;
import com.ellaza.android.viewer.AppBaseViewer;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格Viewer类
 */
@ViewerSetting
public class GradViewer extends AppBaseViewer implements AnnotationMixin {

    /**
     * Created on the first getAnnotation call and reused after that.
     */
    private AnnotationMixin annotationMixin;

    /**
     * The ids are what drawOuterBorderByType switches on: 0 draws all four edges, and 1 to 4 each
     * draw one edge.
     */
    public static enum OuterBorderType {
        LEFT(1), RIGHT(2), TOP(3), BOTTOM(4), ALL(0);
        int id;

        private OuterBorderType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Horizontal placement of item text inside its cell, read by drawText; CENTER keeps the left
     * edge of the measured text bounds.
     */
    public static enum ContentGravity {
        LEFT, CENTER, RIGHT
    }

    /**
     * Draws the whole grid into its own bounds and maps points back to item indexes. Cell width,
     * cell height and row count are cached, and -1 marks a value that has not been computed yet.
     */
    protected class GradViewerDrawable extends SimpleDrawable {
        /**
         * The cached size getters fill these in on first use after a reset.
         */
        private int itemWidth = -1;
        private int itemHeight = -1;
        private int lines = -1;
        /**
         * Captured when the drawable is constructed and refreshed at the start of every draw, so
         * the geometry helpers read the latest bounds.
         */
        private Rect bounds = getBounds();

        private int getLines() {
            if (lines != -1)
                return lines;
            // Returns 0 while there are no items, and does not cache that value.
            if (drawableList.isEmpty())
                return 0;
            // Ceiling division, so a partial last row still counts: 7 items in 5 columns gives (7
            // + 4) / 5 = 2 rows.
            lines = (drawableList.size() + columnNum - 1) / columnNum;
            return lines;
        }

        private int getLineCount() {
            return columnNum;
        }

        private int getItemHeight() {
            if (itemHeight != -1)
                return itemHeight;

            int height = bounds.height();
            // A zero height or no rows returns 1 without caching it, so the real size is computed
            // once the bounds are laid out and items exist.
            if (height == 0 || getLines() == 0)
                return 1;
            // Integer division drops the remainder: 100 px over 3 rows gives 33 px cells, with 1
            // px left below the last row.
            itemHeight = height / getLines();
            if (Log.isLoggable(LogTag.DRAW, 2)) {
                Log.d(LogTag.DRAW, " -->> itemHeight = " + itemHeight);
            }
            return itemHeight;
        }

        private int getItemWidth() {
            if (itemWidth != -1)
                return itemWidth;
            int width = bounds.width();
            // Same rule as the height: zero width returns an uncached 1.
            if (width == 0)
                return 1;
            // For example, 500 px over 5 columns gives 100 px cells.
            itemWidth = width / getLineCount();
            if (Log.isLoggable(LogTag.DRAW, 2)) {
                Log.d(LogTag.DRAW, " -->> itemWidth = " + itemWidth);
            }
            return itemWidth;
        }

        /**
         * Drops the cached cell sizes so they are recomputed from the current bounds; the cached
         * row count is kept.
         */
        private void initDraw() {
            itemWidth = -1;
            itemHeight = -1;
            if (Log.isLoggable(LogTag.DRAW, 2)) {
                Log.ds(LogTag.DRAW, " -->> bounds = " + bounds);
            }
        }

        /**
         * 数据更新后重置行数缓存
         */
        public void dataChange() {
            // Forces getLines to count rows again; called whenever the item list is rebuilt or the
            // drawable is re-attached.
            lines = -1;
        }

        /**
         * 重置缓存的条目尺寸
         */
        public void clear() {
            // Used when the view alignment shifts, so that the next draw recomputes cell sizes.
            itemWidth = -1;
            itemHeight = -1;
            if (Log.isLoggable(LogTag.DRAW, 2)) {
                Log.d(LogTag.DRAW, " -->> \u91cd\u7f6e\u540e\u7684bounds = " + getBounds());
            }
        }

        /**
         * 获得背景按钮边框位置
         *
         * @param index
         * @return
         */
        private Rect getItemBounds(int index) {
            Rect rect = new Rect();
            // Only indexes inside drawableList are accepted; any other index throws.
            if (index < 0 || index >= drawableList.size()) {
                throw new RuntimeException("GradViewer index out of limit");
            } else {
                // The column is index % columnNum and the row is index / columnNum. With 5 columns
                // and 100x50 cells, index 7 is column 2, row 1, so the cell starts at left + 200,
                // top + 50.
                rect.left = bounds.left + getItemWidth() * (index % columnNum);
                rect.right = rect.left + getItemWidth();
                rect.top = bounds.top + getItemHeight() * (index / columnNum);
                rect.bottom = rect.top + getItemHeight();
                if (Log.isLoggable(LogTag.DRAW, 2)) {
                    Log.d(LogTag.DRAW, " -->> RECT = " + rect);
                }
            }

            return rect;
        }

        private void drawDivider(Canvas canvas) {
            int toUpwards = bounds.top;
            // One horizontal line between each pair of rows, so n rows give n - 1 lines at
            // multiples of the cell height.
            for (int atLine = 0; atLine < getLines() - 1; atLine++) {
                toUpwards += getItemHeight();
                canvas.drawLine(bounds.left, toUpwards, bounds.right,
                        toUpwards, borderPaint);
            }
            int toLeftward = bounds.left;
            // There are always columnNum - 1 vertical dividers, running the full height, even when
            // the last row has fewer items.
            for (int atLine = 0; atLine < getLineCount() - 1; atLine++) {
                toLeftward += getItemWidth();
                canvas.drawLine(toLeftward, bounds.top, toLeftward,
                        bounds.bottom, borderPaint);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            // Refreshed before anything reads it, because the drawable may have been resized since
            // the last frame.
            bounds = getBounds();
            // With no items nothing is drawn at all, not even the background or the borders.
            if (drawableList == null || drawableList.size() == 0) {
                if (Log.isLoggable(LogTag.DRAW, 2)) {
                    Log.d(LogTag.DRAW, " -->> \u6ca1\u6709\u6570\u636e\uff0c\u65e0\u6cd5\u7ed8\u5236");
                }
                return;
            }

            // backDrawable covers the whole grid and is painted under the cells.
            if (backDrawable != null)
                drawBackground(canvas, bounds);
            // Cell sizes are recomputed on every draw from the refreshed bounds.
            initDraw();
            drawItem(canvas);
            drawBorder(canvas);

        }

        private void drawItem(Canvas canvas) {

            for (int i = 0; i < drawableList.size(); i++) {
                if (Log.isLoggable(LogTag.DRAW, 2)) {
                    Log.d(LogTag.DRAW, " -->> drawableList.size = "
                            + drawableList.size());
                }
                Rect bound = getItemBounds(i);
                Drawable drawable = drawableList.get(i);
                // Loaded from backDrawableId for each cell, or null when no id is set.
                Drawable back = getItemBackDrawable(i);

                // 背景被设置,画背景
                if (back != null) {
                    back.setBounds(bound);
                    // The cell background copies the item's state, so its pressed look follows
                    // setPressItem.
                    back.setState(drawable.getState());
                    back.draw(canvas);
                }
                drawable.setBounds(bound);
                drawable.draw(canvas);
            }
        }

        /**
         * Borders are drawn last so they sit on top of the cell contents.
         */
        private void drawBorder(Canvas canvas) {
            if (outerBorder)
                drawOuterBorderByType(canvas, outerBorderType.getId());
            if (innerBorder) {
                drawDivider(canvas);
            }
        }

        /**
         * 画外面的边
         *
         * @param canvas
         * @param type   边界类型
         */
        protected void drawOuterBorderByType(Canvas canvas, int type) {
            // Type 0 recurses once for each of the four edge ids, 1 to 4.
            if (type == 0) {
                /* draw all */
                for (int i = 1; i <= 4; i++) {
                    drawOuterBorderByType(canvas, i);
                }
                return;
            }
            float startX = 0;
            float startY = 0;
            float stopX = 0;
            float stopY = 0;
            // Ids outside 1 to 4 reach the final else and return without drawing.
            if (type == 1) {
                startX = bounds.left;
                startY = bounds.top;
                stopX = bounds.left;
                stopY = bounds.bottom;
            } else if (type == 2) {
                startX = bounds.right;
                startY = bounds.top;
                stopX = bounds.right;
                stopY = bounds.bottom;
            } else if (type == 3) {
                startX = bounds.left;
                startY = bounds.top;
                stopX = bounds.right;
                stopY = bounds.top;
            } else if (type == 4) {
                startX = bounds.left;
                startY = bounds.bottom;
                stopX = bounds.right;
                stopY = bounds.bottom;
            } else
                return;
            canvas.drawLine(startX, startY, stopX, stopY, borderPaint);
        }

        /**
         * 根据点击位置查看对应的index
         *
         * @param point
         * @return 点击位置对应的index
         */
        public int getIndexByPoint(Point point) {
            // Cell sizes are recomputed from the current bounds before the point is mapped.
            initDraw();
            int itemUpwards = (point.y - bounds.top) / getItemHeight();
            int itemLeftward = (point.x - bounds.left) / getItemWidth();
            // Points in the leftover pixels right of the last column map to no item.
            if (itemLeftward >= columnNum)
                return -1;
            // Row times columns plus column: with 100x50 cells and 5 columns, a point 250 px right
            // of and 70 px below the top-left corner gives row 1, column 2, index 7. The result is
            // not otherwise range-checked here.
            return itemUpwards * columnNum + itemLeftward;
        }

        @Override
        public boolean isStateful() {
            // Returning true lets view state changes reach onStateChange.
            return true;
        }

        @Override
        protected boolean onStateChange(int[] states) {
            // Any state change redraws the whole grid.
            invalidateSelf();
            return true;
        }
    }


    /**
     * Number of columns; the number of rows follows from the item count.
     */
    private int columnNum = 5;

    /**
     * One Drawable per cell, in index order; its size is the item count used for drawing and hit
     * testing.
     */
    private ArrayList<Drawable> drawableList = new ArrayList<Drawable>();
    /**
     * （多状态按钮）背景图片资源，如单状态{@link android.graphics.drawable.BitmapDrawable
     * BitmapDrawable}，多状态{@link android.graphics.drawable.StateListDrawable
     * StateListDrawable}<br>
     */
    private int backDrawableId = -1;
    /**
     * 默认背景Drawable对象
     */
    private Drawable backDrawable;
    private GradViewerDrawable contentDrawable;
    /**
     * Strings behind the items; getContent and eventListener index into it by item position.
     */
    private List<String> contents;
    private ContentGravity itemTextGravity = ContentGravity.CENTER;
    /**
     * Stored in pixels, because setItemTextMargin converts from dp.
     */
    private int itemTextMargin = 0;
    private boolean isNeedHighLight = false;
    private boolean outerBorder;
    private boolean innerBorder;
    private OuterBorderType outerBorderType;
    private Paint borderPaint;

    /**
     * 监听listener
     */
    private OnGradViewerItemClickListener listener;

    private TextPaint gradTextPaint;
    /**
     * Every character of an item that appears in this string is drawn in the highlight color.
     */
    private String highLightText;
    /**
     * When true, text is laid out through TextArtist and wrapped to at most two lines within the
     * cell.
     */
    private boolean isNeedLineFeed = false;

    private void drawBackground(Canvas canvas, Rect bounds) {
        backDrawable.setBounds(bounds);
        backDrawable.draw(canvas);
    }

    /**
     * Draws one string. With line feed on, the string is wrapped and anchored at the cell center,
     * and x and y are ignored; otherwise it is drawn at that baseline point.
     */
    private void drawText(Canvas canvas, String text, float x, float y,
                          TextPaint gradTextPaint2, Rect gradBounds) {
        if (isNeedLineFeed) {
            TextArtist.TextArtistSetting setting = new TextArtist.TextArtistSetting(gradTextPaint2);
            setting.setOuterWidth(gradBounds.width());
            setting.setMaxLineCount(2);
            setting.setAlign(5);

            setting.append(text);
            TextArtist textArtist = new TextArtist(setting);
            textArtist.setAlignReferencePoint(new Point(gradBounds.centerX(),
                    gradBounds.centerY()));
            textArtist.draw(canvas);

        } else {
            canvas.drawText(text, x, y, gradTextPaint2);
        }
    }

    /**
     * Text-only cell. It measures its string, adjusts those bounds against its own bounds through
     * LayoutUtils.getCenter, and hands off to the five-argument drawText.
     */
    private class ItemDrawable extends Drawable {

        private String content;

        @Override
        public void draw(Canvas canvas) {
            Rect contentBounds = new Rect();

            // Fails if content was never set, because content.length() is read here.
            gradTextPaint.getTextBounds(content, 0, content.length(),
                    contentBounds);
            LayoutUtils.getCenter(getBounds(), contentBounds, 0);
            drawText(canvas, content, contentBounds, gradTextPaint,
                    getBounds());
        }

        @Override
        public int getOpacity() {
            return 0;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        public void setContent(String content) {
            this.content = content;
        }

    }


    /**
     * 按对齐方式绘制条目文字，需要时逐字绘制高亮字符
     */
    private void drawText(Canvas canvas, String content, Rect bounds,
                          TextPaint textPaint, Rect gradBounds) {
        // The baseline is the vertical center of the text bounds plus a paint-dependent offset
        // from LayoutUtils.
        int baseLine = bounds.centerY()
                + LayoutUtils.distanceOfBaselineAndCenterY(textPaint);
        int x;
        // LEFT starts at the cell left plus the margin. RIGHT ends the text a margin before the
        // cell right: a cell right of 300, a margin of 10 and text 60 px wide give x = 230.
        if (itemTextGravity == ContentGravity.LEFT) {
            x = gradBounds.left + itemTextMargin;
        } else if (itemTextGravity == ContentGravity.RIGHT) {
            x = gradBounds.right - itemTextMargin - bounds.width();
        } else {
            x = bounds.left;
        }
        // Highlighting needs all three: the flag enabled, a non-empty highlight string, and that
        // string found in content as a whole substring.
        if (isNeedHighLight && !StringUtil.isEmpty(highLightText)
                && content.indexOf(highLightText) != -1) {

            TextPaint highlightPaint = new TextPaint(textPaint);
            highlightPaint.setColor(GlobalUtil.getResources().getColor(
                    R.color.fdnavi_circle_color));

            // Characters are spaced by the average width: text 80 px wide with 4 characters
            // advances 20 px per character.
            int charWidth = bounds.width()
                    / content.length();

            for (int i = 0; i < content.length(); i++) {
                String item = content.substring(i, i + 1);
                // Matching is per character, so any character also found in highLightText is
                // colored, not only the matched substring.
                if (highLightText.contains(item))
                    drawText(canvas, item, x, baseLine, highlightPaint,
                            gradBounds);
                else
                    drawText(canvas, item, x, baseLine, textPaint, gradBounds);
                x += charWidth;
            }
        } else {
            drawText(canvas, content, x, baseLine, textPaint, gradBounds);
        }
    }

    /**
     * 根据内容初始化drawable列表
     */
    private void initDrawable() {
        // Rebuilds every item from contents, dropping drawables that were added or replaced by
        // hand.
        drawableList.clear();
        for (int index = 0; index < contents.size(); index++) {
            drawableList.add(getDrawable(index));
        }
    }

    public void addDrawable(Drawable drawable) {
        // Appends a cell at the end; contents is left unchanged.
        drawableList.add(drawable);
        getContentDrawable().dataChange();
        getContentDrawable().invalidateSelf();
    }

    @Override
    public void appear() {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, "GradViewer-->>appear " + getContentView());
        }
        // One-time setup on first appearance: creates the grid drawable, the text paint and a
        // stroke border paint with both borders shown on all sides, and subscribes to alignment
        // shifts.
        if (isInitViewer()) {
            contentDrawable = new GradViewerDrawable();
            gradTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            outerBorder = true;
            innerBorder = true;
            outerBorderType = OuterBorderType.ALL;
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            ViewAlignmentShifter.getInstance().addListenerToPassTime(
                    refreshListener);
        }
        // On rotation, the grid drawable is moved to the new content view's background.
        if (isOrientationChange()) {
            resetDrawable();
        }
    }

    public void clearDrawable() {
        drawableList.clear();
        getContentDrawable().invalidateSelf();
    }

    /**
     * 监听事件
     *
     * @param index 按钮index
     */
    protected boolean eventListener(int index) {
        // Without a listener, the tap is not consumed.
        if (listener == null) {
            return false;
        }
        // Reports the index together with the string at that position in contents.
        listener.onItemClick(index, (contents != null && index < contents.size())
                ? contents.get(index) : null);
        return true;
    }

    @Override
    public Annotation getAnnotation(Class annoType) {
        if (annotationMixin == null) {
            annotationMixin = GradViewerAspect.aspectOf()
                    .createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annoType);
    }

    public int getColumnNum() {
        return columnNum;
    }

    /**
     * 返回指定Position下的内容，此方法可被子类覆盖
     *
     * @param position
     * @return
     */
    protected String getContent(int position) {
        // Read whenever an item drawable is built, so an override changes the text shown in cells.
        return contents.get(position);
    }

    protected GradViewerDrawable getContentDrawable() {
        return contentDrawable;
    }

    /**
     * 创建指定位置的条目Drawable
     *
     * @param index 条目位置
     * @return 显示该位置内容的Drawable
     */
    protected Drawable getDrawable(int index) {
        // Every cell built here is a text ItemDrawable for the string at that position.
        Drawable item = null;
        item = new ItemDrawable();
        ((ItemDrawable) item).setContent(getContent(index));
        return item;

    }

    protected ArrayList<Drawable> getDrawableList() {
        return (drawableList != null) ? drawableList : null;
    }

    /**
     * 获得指定按钮的背景
     *
     * @param index 按钮位置
     * @return 相应背景图片，未设置背景资源时返回null
     */
    protected Drawable getItemBackDrawable(int index) {
        // Ids of 0 or less mean no cell background. A set id is fetched again on every call, and a
        // load failure is rethrown as a RuntimeException.
        if (backDrawableId <= 0) {
            return null;
        } else {
            try {
                return getContext().getResources().getDrawable(backDrawableId);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("\u80cc\u666f\u8d44\u6e90\u627e\u4e0d\u5230");
            }

        }
    }

    protected int getItemCount() {
        return drawableList.size();
    }

    protected Drawable getItemDrawable(int index) {
        if (index >= 0 && index < drawableList.size()) {
            return drawableList.get(index);
        }
        return null;
    }

    protected TextPaint getTextPaint() {
        return gradTextPaint;
    }

    protected void initListener() {
        // The click listener does nothing itself; it only gives the view a click listener before
        // touch handling is attached.
        getContentView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // All touches go to the GestureDetector, which drives pressed state and taps.
        getContentView().setOnTouchListener(onTouchListener);
    }

    public boolean isInnerBorderVisible() {
        return innerBorder;
    }

    public boolean isOuterBorderVisible() {
        return outerBorder;
    }

    /**
     * 替换该index的内容
     *
     * @param index
     * @param content
     */
    public void replaceContent(int index, String content) {
        // Indexes at or past the end of contents are ignored.
        if (index >= contents.size()) {
            return;
        }
        contents.set(index, content);
        // The cell is rebuilt from the updated string through getDrawable.
        drawableList.set(index, getDrawable(index));
        getContentDrawable().invalidateSelf();
    }

    /**
     * 替换该index的Drawable
     *
     * @param index
     * @param drawable
     */
    public void repleDrawable(int index, Drawable drawable) {
        // An out-of-range index only logs and changes nothing.
        if (index >= 0 && index < drawableList.size()) {
            drawableList.set(index, drawable);
            getContentDrawable().invalidateSelf();
        } else {
            if (Log.isLoggable(LogTag.DRAW, 2)) {
                Log.d(LogTag.DRAW, " -->> drawable\u66ff\u6362\u5931\u8d25\uff1a\u4f20\u5165\u7684index\u65e0\u6548\uff0cindex = "
                        + index);
            }
        }

    }

    /**
     * 屏幕方向改变时重设背景Drawable
     */
    protected void resetDrawable() {
        // The drawable is removed from the previous content view before it is set on the current
        // one.
        if (getLastContentView() != null) {
            getLastContentView().setBackgroundDrawable(null);
        }
        // Makes the row count be counted again for the re-attached drawable.
        getContentDrawable().dataChange();
        getContentView().setBackgroundDrawable(getContentDrawable());
    }

    /**
     * 设置默认背景图片，此图片应为多状态
     *
     * @param resId 背景图片资源id
     */
    public void setBackDrawable(int resId) {
        // Only the id is stored; cell backgrounds are loaded at draw time by getItemBackDrawable.
        backDrawableId = resId;
        getContentDrawable().invalidateSelf();
    }

    /**
     * 设置边的颜色
     *
     * @param color
     */
    public void setBordersColor(int color) {
        borderPaint.setColor(color);
        getContentDrawable().invalidateSelf();
    }

    /**
     * 设置是否绘制边
     *
     * @param isOuterBorderVisible 外边是否绘制
     * @param isInnerBorderVisible 内线是否绘制
     */
    public void setBordersVisible(boolean isOuterBorderVisible,
                                  boolean isInnerBorderVisible) {
        outerBorder = isOuterBorderVisible;
        innerBorder = isInnerBorderVisible;
        getContentDrawable().invalidateSelf();
    }

    /**
     * 设置边的宽度
     *
     * @param width
     */
    public void setBordersWidth(int width) {
        // The width is given in dp and converted to pixels.
        borderPaint.setStrokeWidth(LayoutUtils.dp2px(width));
        getContentDrawable().invalidateSelf();
    }

    public void setColumnNum(int columnNum) {
        // Every cell moves, since a cell's position is derived from its index and columnNum.
        this.columnNum = columnNum;
        getContentDrawable().dataChange();
        getContentDrawable().invalidateSelf();
    }

    public void setContents(List<String> mContents) {
        // Order matters: the drawables are rebuilt first, then the row cache is reset, then a
        // redraw is requested.
        this.contents = mContents;
        initDrawable();
        getContentDrawable().dataChange();
        getContentDrawable().invalidateSelf();
    }

    public void setHighLight(boolean b) {
        // No redraw is requested here; the flag takes effect on the next draw.
        this.isNeedHighLight = b;
    }

    public void setHighLightText(String highTxt) {
        // Also takes effect only on the next draw.
        this.highLightText = highTxt;
    }

    /**
     * 设置默认背景图片
     *
     * @param resId 背景图片资源id
     */
    public void setItemBackDrawable(int resId) {
        // Loaded at once, unlike setBackDrawable, which stores an id; this drawable covers the
        // whole grid.
        backDrawable = getContext().getResources().getDrawable(resId);
    }

    public void setItemTextGravity(ContentGravity contentGravity) {
        itemTextGravity = contentGravity;
    }

    public void setItemTextMargin(int margin) {
        itemTextMargin = LayoutUtils.dp2px(margin);
    }

    public void setNeedLineFeed(boolean b) {
        this.isNeedLineFeed = b;
    }

    /**
     * 设置Item点击监听器
     *
     * @param listener
     */
    public void setOnItemClickListener(OnGradViewerItemClickListener listener) {
        this.listener = listener;
        // Attaching a listener also installs touch handling, so no touches are handled before this
        // is called.
        initListener();
    }

    public void setOuterBorderType(OuterBorderType outerBorderType) {
        this.outerBorderType = outerBorderType;
        getContentDrawable().invalidateSelf();
    }

    /**
     * 设置指定位置的按下样式，传-1清除所有按下样式
     *
     * @param index
     */
    public void setPressItem(int index) {
        // Only the item at index gets the pressed state and all others get the empty state; -1 or
        // any out-of-range index clears them all.
        for (int i = 0; i < drawableList.size(); i++) {
            Drawable drawable = drawableList.get(i);

            if (i == index) {
                drawable.setState(new int[]{android.R.attr.state_pressed});
            } else {
                drawable.setState(new int[]{android.R.attr.state_empty});
            }

        }
        getContentDrawable().invalidateSelf();
    }

    public void setTextColor(int color) {
        gradTextPaint.setColor(color);
        getContentDrawable().invalidateSelf();
    }

    public void setTextSize(int spToPx) {
        // The value goes straight to setTextSize, which takes pixels.
        gradTextPaint.setTextSize(spToPx);
        getContentDrawable().invalidateSelf();
    }


    protected View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touch events are passed to the detector, and its result decides whether the touch is
            // consumed.
            boolean handled = mGesture.onTouchEvent(event);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                setPressItem(-1);
            }
            return handled;
        }
    };
    /**
     * 手势的监听类
     */
    private GestureDetector mGesture = new GestureDetector(
            GlobalUtil.getContext(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Press feedback starts on touch down. Returning true makes onTouch consume the down
            // event, so the rest of the gesture arrives.
            final int itemIndex = getContentDrawable().getIndexByPoint(
                    new Point((int) e.getX(), (int) e.getY()));
            setPressItem(itemIndex);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // A fling clears the pressed look without firing a click.
            setPressItem(-1);
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press also clears the press and fires no click.
            setPressItem(-1);
            super.onLongPress(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            if (Log.isLoggable(LogTag.UI, 2)) {
                Log.d(LogTag.UI, " -->> onShowPress ");
            }
            super.onShowPress(e);
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            final int itemIndex = getContentDrawable().getIndexByPoint(
                    new Point((int) e.getX(), (int) e.getY()));
            // On an up event the press is cleared and an in-range index is passed to
            // eventListener; other actions only update or clear the press.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setPressItem(itemIndex);
                    break;
                case MotionEvent.ACTION_UP:
                    setPressItem(-1);
                    // Taps that map outside the item range are not consumed.
                    if (itemIndex < 0 || itemIndex >= drawableList.size()) {
                        if (Log.isLoggable(LogTag.DRAW, 2)) {
                            Log.d(LogTag.DRAW, " -->> \u70b9\u51fb\u4e8b\u4ef6\u8d8a\u754c");
                        }
                        return false;
                    }
                    return eventListener(itemIndex);
                case MotionEvent.ACTION_MOVE:
                    setPressItem(itemIndex);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressItem(-1);
                    break;
            }

            return true;
        }
    });
    /**
     * When the view alignment shifts, cached cell sizes are dropped and the grid is redrawn.
     */
    private Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo> refreshListener = new Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo>() {
        @Override
        public void onEvent(ViewAlignmentShifter.ShifterEventInfo eventInfo) {
            contentDrawable.clear();
            contentDrawable.invalidateSelf();
        }
    };

    /**
     * Receives the tapped cell's index and its string from contents.
     */
    public static interface OnGradViewerItemClickListener {
        public void onItemClick(int index, String content);
    }
}
