/*
 * Shows a paged vertical list that snaps its scrolling to page boundaries. Under each page's last
 * item the decoration reserves a filler gap, so a short page still fills the screen, and then
 * draws a page divider. The adapter keeps the page layout in a PageNumHelper and adds one trailing
 * loading or loaded row. It can expose only a window of its items (a fake count and offset) so
 * that a fling stops at a page edge, which means every position coming from RecyclerView must be
 * converted with realPosition/fakePosition. Scroll-state callbacks drive the flow: dragging
 * restores the full list, settling narrows it, and idle computes and runs a snap scroll. Visible
 * positions, page indexes and views are cached per gesture and cleared by resetCache.
 */
package com.ellaza.android.mapbarmap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.InteractionUtils;

@SuppressWarnings("rawtypes")
public class PageRecyclerView extends RecyclerView {
    private PageRecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Optional drawables for the item divider, the page divider and the mask drawn over the next
     * page while dragging; when the first two are null, onDraw paints red rectangles instead.
     */
    private Drawable itemDecorationDrawable, pageDecorationDrawable, pageMaskDrawable;
    /**
     * No-op default, so computeScrollOffset and addPage can call the listener without a null check
     * until a caller installs one.
     */
    private PageChangeListener pageChangeListener = new PageChangeListener() {

        @Override
        public void onPrePageLoad(int nowPageNum) {

        }

        @Override
        public void onNextPageLoad(int nowPageNum) {

        }
    };

    public PageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Filler height under a page's last item, keyed by real position; a value of 0 means not
     * cached, because SparseIntArray.get returns 0 for a missing key.
     */
    private SparseIntArray cachePlaceholderHeight = new SparseIntArray();
    /**
     * Item views keyed by fake position, valid only for the current layout; resetCache empties it
     * at the start of each gesture or fling.
     */
    private SparseArray<View> cacheItemView = new SparseArray<>();

    public void setPageMaskDrawable(Drawable pageMaskDrawable) {
        this.pageMaskDrawable = pageMaskDrawable;
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * split arms the narrowing of the adapter window on the next settling state; down is the
     * scroll direction; half caches a true result of isHalf.
     */
    private boolean split = false, down = true, half = false;
    /**
     * Per-gesture caches that use -1 as "not computed yet"; every getter fills its own field
     * lazily and resetCache sets them all back to -1.
     */
    private int nearBottomFakePosition = -1, nearTopFakePosition = -1, firstVisibleItemPageIndex = -1, lastVisibleItemPageIndex = -1, firstVisibleItemPosition = -1, lastVisibleItemPosition = -1;
    /**
     * scrollOffset is the pending snap distance in pixels, consumed and zeroed by scrollOffset();
     * the decoration heights default to 10 px per item and 200 px per page.
     */
    private int scrollOffset = 0, itemDecorationHeight = 10;
    private int pageDecorationHeight = 200;
    private CustomItemDecoration decor = new CustomItemDecoration();
    /**
     * True only while the user drags; onDraw draws the page mask only in this state.
     */
    private boolean isScroll = false;
    private boolean showAllScreen = false;
    private boolean isShowPageDivider = false;
    /**
     * Sum of dy since the last scroll-state change; its sign decides the direction and
     * onScrollStateChange resets it to 0.
     */
    private int countY = 0;
    /**
     * Set by any onScrolled callback and cleared by reset(); when set, fling keeps the direction
     * measured from the scroll instead of using the velocity sign.
     */
    private boolean isScorll = false;
    /**
     * Cleared only for the duration of scrollOnCurrentPage, so that joint() leaves the narrowed
     * adapter window in place.
     */
    private boolean canChangePage = true;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Default treats every position as a normal POI, so every plain item gets the item decoration.
     */
    private IsNormalPoi isNormalPoi = new IsNormalPoi() {

        @Override
        public boolean isNormalPoi(int realPosition) {
            return true;
        }
    };

    /**
     * The scroll listener feeds onScrolled and onScrollStateChange, and the single decoration
     * instance both reserves and draws all gaps.
     */
    private void init() {
        addOnScrollListener(new CustomOnScrollListener());
        addItemDecoration(decor);
    }

    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        // The cast means any layout manager other than a LinearLayoutManager throws
        // ClassCastException before the superclass sees it.
        this.layoutManager = (LinearLayoutManager)layoutManager;
        super.setLayoutManager(layoutManager);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Blocks plain adapters, because every position conversion and page lookup needs a
        // PageRecyclerViewAdapter.
        throw new RuntimeException("must use setAdapter(PageRecyclerViewAdapter)");
    }

    @Override
    public PageRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PageRecyclerViewAdapter adapter) {
        // Registration must come before super.setAdapter, because binding the loading row and
        // addPage both call back into this view.
        adapter.regiestPageRecyclerView(this);
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public void setPageDecoration(Drawable pageDecorationDrawable, int pageDecorationHeightPx) {
        this.pageDecorationDrawable = pageDecorationDrawable;
        this.pageDecorationHeight = pageDecorationHeightPx;
    }

    public void setItemDecoration(Drawable itemDecorationDrawable, int itemDecorationHeightPx) {
        this.itemDecorationDrawable = itemDecorationDrawable;
        this.itemDecorationHeight = itemDecorationHeightPx;
    }

    private int getItemDecorationHeight() {
        return itemDecorationHeight;
    }


    public int getPageDecorationHeight() {
        return pageDecorationHeight;
    }

    /**
     * PAGE places get the page divider height; ITEM places get the item height only for normal
     * POIs; the loading and last-item places get 0.
     */
    private int getDecorationHeight(DecorationPlace decorationPlace, boolean isNormalPoi) {
        int decoresHeight = 0;

        switch (decorationPlace) {

            case PAGE:
                decoresHeight = getPageDecorationHeight();
                break;
            case ITEM:

                if (isNormalPoi) {
                    decoresHeight = getItemDecorationHeight();
                }
                break;
        }
        return decoresHeight;
    }

    /**
     *
     * @param view maybe null
     */
    private int getPlaceholderHeight(View view, int realPosition) {
        int result;

        {// get result

            // Fast path: any positive cached gap is returned without looking up a view.
            int ph = cachePlaceholderHeight.get(realPosition);
            if (ph > 0) {   // fast
                result = ph;

            } else {// slow

                if (view == null) {
                    // When the caller has no view, it is looked up through the fake position,
                    // since the layout manager only knows fake positions.
                    View v = getViewByPosition(adapter.fakePosition(realPosition));
                    if (v != null) {
                        view = v;
                    }
                }

                if (view != null) {
                    result = getPlaceholderHeightImpl(DecorationPlace.toPlace(adapter.pageNumHelper, realPosition), realPosition, view);

                } else {
                    // A page end that is not laid out has no measurable gap, so it contributes 0
                    // and nothing is cached.
                    result = 0;
                }
            }
        }

        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, " -->> " + ", result = " + result);
        }

        return result;
    }


    //和后面的 getPlaceholderHeightImpl 几乎一样
    private int getPlaceholderHeight(DecorationPlace decorationPlace, int realPosition, View view) {

        {// getPlaceholderHeight，快速操作
            // Same cache check as the other overload, but the caller already knows the place and
            // passes an attached view.
            int ph = cachePlaceholderHeight.get(realPosition);
            if (ph > 0) {   // fast
                return ph;
            }
        }// getPlaceholderHeight

        return getPlaceholderHeightImpl(decorationPlace, realPosition, view);
    }


    /**
     * Only a page's last item (PAGE) gets a filler; it equals the view height minus the page's
     * on-screen height. Example: height 1000, page first item top 100, this view's bottom 700, so
     * the gap is 1000 - 600 = 400.
     */
    private int getPlaceholderHeightImpl(DecorationPlace decorationPlace, int realPosition, final View view) {
        int result = 0;

        if (decorationPlace == DecorationPlace.PAGE) {
            PageNumHelper pageNumHelper = adapter.getPageNumHelper();
            PageNumHelper.PageInfo pageInfo = pageNumHelper.getPageInfoByPosition(realPosition);
            // The page's first item must be attached to measure the page; otherwise the result
            // stays 0.
            final View pageFirstItemView = getViewByPosition(adapter.fakePosition(pageInfo.getFirstItemPosition()));
            if (pageFirstItemView != null) {
                int pageTop = pageFirstItemView.getTop();
                int pageBottom = view.getBottom();
                int pageHeight = pageBottom - pageTop;
                int gapHeight = getHeight() - pageHeight;
                // Only a positive gap is cached, so a page taller than the screen is measured
                // again on every call, and its negative value is still returned.
                if (gapHeight > 0) {
                    cachePlaceholderHeight.put(realPosition, gapHeight);
                }
                result = gapHeight;
            }
        }

        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            String message = " -->> " + ", decorationPlace = " + decorationPlace + ", realPosition = " + realPosition + ", view = " + view + ", result = " + result;
            Log.d(LogTag.PAGE_LIST, message);
        }

        return result;
    }

    /**
     * Queried from the layout manager once per gesture, then served from the field until
     * resetCache.
     */
    private int getFirstVisibleItemPosition() {
        if (-1 == firstVisibleItemPosition) {
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        }
        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, " -->> " + ", firstVisibleItemPosition = " + firstVisibleItemPosition);
        }
        return firstVisibleItemPosition;
    }

    private int getLastVisibleItemPosition() {
        if (-1 == lastVisibleItemPosition) {
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        }
        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, " -->> " + ", lastVisibleItemPosition = " + lastVisibleItemPosition);
        }
        return lastVisibleItemPosition;
    }


    /**
     * Page index of the first visible item, computed from its real position and cached like the
     * position itself.
     */
    private int getFirstVisibleItemPageIndex() {
        if (-1 == firstVisibleItemPageIndex) {
            firstVisibleItemPageIndex = adapter.pageNumHelper.getPageIndex(adapter.realPosition(getFirstVisibleItemPosition()));
        }
        return firstVisibleItemPageIndex;
    }

    private int getLastVisibleItemPageIndex() {
        if (-1 == lastVisibleItemPageIndex) {
            lastVisibleItemPageIndex = adapter.pageNumHelper.getPageIndex(adapter.realPosition(getLastVisibleItemPosition()));
        }
        return lastVisibleItemPageIndex;
    }

    /**
     * A null lookup is also stored, but get then returns null again, so a detached position is
     * queried from the layout manager on every call.
     */
    private View getViewByPosition(int fakePosition) {
        View view = cacheItemView.get(fakePosition);
        if (view == null) {
            view = layoutManager.findViewByPosition(fakePosition);
            cacheItemView.put(fakePosition, view);
        }

        return view;
    }

    @SuppressWarnings("ConstantConditions")
    private int getItemTop(int fakePosition) {
        // -1 is RecyclerView.NO_POSITION; passing it means no visible item was found.
        if (-1 == fakePosition) {
            throw new RuntimeException("is NO_POSITION");
        }

        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, " -->> " + ", fakePosition = " + fakePosition);
        }

        View v = getViewByPosition(fakePosition);

        // A detached item reports a top of 0, which makes a snap offset of 0.
        if (v == null) {
            return 0;
        }

        int offset = v.getTop();

        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, " -->> " + ", offset = " + offset);
        }


        return offset;
    }
    /**
     * Looks the view up and adds the page filler; the view must be attached, because the next
     * overload reads its bottom directly.
     */
    private int getItemBottom(int fakePosition) {
        if (-1 == fakePosition) {
            throw new RuntimeException("is NO_POSITION");
        }

        View v = getViewByPosition(fakePosition);
        return getItemBottom(v, fakePosition);
    }

    private int getItemBottom(View v, int fakePosition) {
        // The bottom includes the filler gap, so for a page's last item it is where the page
        // visually ends.
        int offset = v.getBottom() + getPlaceholderHeight(v, adapter.realPosition(fakePosition));

        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, " -->> " + ", fakePosition = " + fakePosition + ", offset = " + offset);
        }
        return offset;
    }

    /**
     * Converts a y coordinate into the scroll distance that brings it to the view's bottom edge;
     * example: height 1000 and y 900 give -100.
     */
    private int offsetToBottom(int offset) {
        int result = offset - getHeight();
        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, "offsetToBottom" + " result = " + result);
        }
        return result;
    }


    private boolean isNearTop() {
        // Only evaluated while scrolling up and not already cached; it finds the start of the next
        // page when the current page's end has almost left through the top.
        if (-1 == nearTopFakePosition && !isDown()) {
            PageNumHelper pageNumHelper = adapter.getPageNumHelper();
            int firstVisibleItemPosition = getFirstVisibleItemPosition();
            int firstVisibleItemRealPosition = adapter.realPosition(firstVisibleItemPosition);

            // When the first visible row is the loading row, the target becomes the first item of
            // page 0.
            if (pageNumHelper.isOuterBottom(firstVisibleItemRealPosition)) {
                nearTopFakePosition = adapter.fakePosition(pageNumHelper.getPageInfo(0).getFirstItemPosition());

            } else {
                // Despite the variable name, this is the last item of the first visible page.
                PageNumHelper.PageInfo pageInfo = pageNumHelper.getPageInfoByPosition(firstVisibleItemRealPosition);
                int lastvisiableItemPageFirstItemPosition = pageInfo.getLastItemPosition();
                int firstFakePosition = adapter.fakePosition(lastvisiableItemPageFirstItemPosition);
                View lastVisiableItemView = getViewByPosition(firstFakePosition);
                if (lastVisiableItemView != null) {
                    int itemBottom = getItemBottom(lastVisiableItemView, firstFakePosition);
                    // Near top means that page's end, filler included, is in the top fifth: with
                    // height 1000 its bottom must be below 200; the target is the item after it,
                    // the next page's first item.
                    if (itemBottom < (getHeight() / 5)) {
                        nearTopFakePosition = firstFakePosition + 1;
                    }
                }
            }
        }
        if (Log.isLoggable(LogTag.PAGE_LIST, 3)) {
            Log.i(LogTag.PAGE_LIST, " -->> " + ", nearTopFakePosition = " + nearTopFakePosition);
        }
        return (-1 != nearTopFakePosition);
    }

    private boolean isNearBottom() {
        // Only evaluated while scrolling down; the target is the last item of a page whose end has
        // reached the bottom fifth of the view.
        if (-1 == nearBottomFakePosition && isDown()) { // 可能多次调用，需要加上缓存
            PageNumHelper pageNumHelper = adapter.getPageNumHelper();
            int lastVisibleItemPosition = getLastVisibleItemPosition();
            int lastVisibleItemRealPosition = adapter.realPosition(lastVisibleItemPosition);

            // When the loading row is visible, the candidate is the item before the last page's
            // first item, that is, the last item of the page before it.
            if (pageNumHelper.isOuterBottom(lastVisibleItemRealPosition)) {
                PageNumHelper.PageInfo lastPageInfo = pageNumHelper.getPageInfo(pageNumHelper.getPageCount() - 1);
                int lastPageFirstItemRealPosition = lastPageInfo.getFirstItemPosition();
                int lastPageFirstItemFakePosition = adapter.fakePosition(lastPageFirstItemRealPosition - 1);

                View lastPageFirstItemView = getViewByPosition(lastPageFirstItemFakePosition);
                if (lastPageFirstItemView != null) {
                    int itemBottom = offsetToBottom(lastPageFirstItemView.getTop());
                    // offsetToBottom(top) > -height/5 means that item's top is in the bottom
                    // fifth; with height 1000 its top must be above 800.
                    if (itemBottom > -(getHeight() / 5)) {
                        nearBottomFakePosition = lastPageFirstItemFakePosition;
                    }
                }

            } else {
                // If the last visible item closes its own page it is the candidate; otherwise the
                // candidate is the item before its page's first item, which closes the previous
                // page.
                int firstItemFakePosition = lastVisibleItemPosition;    // 一开始设置为最后一position
                boolean lastItemInPage = pageNumHelper.isLastItemInPage(lastVisibleItemRealPosition);

                if (!lastItemInPage) {
                    firstItemFakePosition = adapter.fakePosition(pageNumHelper.getPageInfoByPosition(lastVisibleItemRealPosition).getFirstItemPosition() - 1);

                }

                View firstItemView = getViewByPosition(firstItemFakePosition);

                if (firstItemView != null) {
                    int itemBottom = getItemBottom(firstItemView, firstItemFakePosition);
                    int offset = offsetToBottom(itemBottom);
                    // The page end, filler included, must lie inside the bottom fifth: with height
                    // 1000 a bottom of 900 gives offset -100 and qualifies, while 1000 or 700 does
                    // not.
                    if ((offset < 0 && offset > -(getHeight() / 5))) {
                        nearBottomFakePosition = firstItemFakePosition;
                    }
                }
            }
        }
        if (Log.isLoggable(LogTag.PAGE_LIST, 3)) {
            Log.i(LogTag.PAGE_LIST, " -->> , nearBottomFakePosition = " + nearBottomFakePosition);
        }
        return (-1 != nearBottomFakePosition);
    }

    /**
     * True when the screen shows parts of two pages; a true result is cached until resetCache,
     * while false is computed again.
     */
    private boolean isHalf() {

        if (!half) {

            PageNumHelper pageNumHelper = adapter.getPageNumHelper();
            int lastVisibleItemPosition = getLastVisibleItemPosition();
            int lastVisibleItemRealPosition = adapter.realPosition(lastVisibleItemPosition);
            int firstVisibleItemPosition = getFirstVisibleItemPosition();
            int firstVisibleItemRealPosition = adapter.realPosition(firstVisibleItemPosition);
            int firstVisibleItemPageIndex = getFirstVisibleItemPageIndex();

            // With the loading row visible, the screen spans two pages unless the first visible
            // item is already on the last page.
            if (pageNumHelper.isOuterBottom(lastVisibleItemRealPosition)) {
                if (firstVisibleItemPageIndex != pageNumHelper.getPageCount() - 1) {
                    half = true;
                }
            } else if (pageNumHelper.isOuterTop(firstVisibleItemRealPosition)) {
                if (Log.isLoggable(LogTag.PAGE_LIST, 5)) {
                    Log.e(LogTag.PAGE_LIST, " -->> ");
                }

            } else {
                // Otherwise two pages are visible exactly when the first and last visible items
                // have different page indexes.
                half = (firstVisibleItemPageIndex != getLastVisibleItemPageIndex());
            }

        }
        if (Log.isLoggable(LogTag.PAGE_LIST, 3)) {
            Log.i(LogTag.PAGE_LIST, " -->> , half = " + half);
        }
        return half;
    }

    /**
     * Replaces a fling with a snap when a page boundary is near: a non-zero snap offset makes this
     * return false, and that offset is applied later by the idle path through autoScroll.
     * Otherwise split is armed and the real fling runs, so settling narrows the adapter to the
     * current page.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Positions and views change between gestures, so the cached lookups are cleared before
        // any are used.
        resetCache();
        if (adapter.isEmpty()) {
            return super.fling(velocityX, velocityY);
        }

        boolean down = true;
        // A gesture that already scrolled keeps its measured direction; a fling with no scroll
        // uses the velocity sign, and 0 counts as upward.
        if (isScorll) {
            down = isDown();

        } else {
            if (velocityY > 0) {
                down = true;
            } else {
                down = false;
            }
        }
        // reset() clears the direction and the pending offset, so the chosen direction is stored
        // again afterwards.
        reset();
        setDown(down);
        // The velocity only chooses, in the near-bottom and near-top cases, between snapping
        // forward and snapping back.
        computeScrollOffset(velocityY);

        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, "fling -->> scrollOffset = " + scrollOffset);
        }

        if (scrollOffset == 0) {
            reset();
            setDown(down);
            split = true;
            return super.fling(velocityX, velocityY);

        } else {
            // scrollOffset is kept, so the following idle state finds it non-zero and scrolls by
            // it.
            return false;
        }
    }

    /**
     * Called after a page is appended while the loading row was on screen; it scrolls the new page
     * into view, but only when the list is idle.
     */
    private void loadedAutoScroll() {
        if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            PageNumHelper pageNumHelper = adapter.getPageNumHelper();

            // After addPage the newest page is at pageCount - 1, so pageCount - 2 is the page that
            // was last before the load.
            PageNumHelper.PageInfo lastLoadPageInfo = pageNumHelper.getPageInfo(pageNumHelper.getPageCount() - 2);
            int pageDecorationHeight = getPageDecorationHeight();
            int lastVisiableItemBottom = getItemBottom(adapter.fakePosition(lastLoadPageInfo.getLastItemPosition()));
            // Scroll distance is that page's end plus its filler and divider, at least one screen;
            // example: bottom 600, divider 200 and height 1000 give 1000.
            scrollOffset = lastVisiableItemBottom + pageDecorationHeight;
            scrollOffset = Math.max(scrollOffset, getHeight());
            scrollOffset();
        }
    }

    /**
     * Idle-state snap: computes an offset unless one is pending from fling, restores the full
     * adapter, then starts the smooth scroll.
     */
    private void autoScroll() {

        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, "isDown() = " + isDown());
        }
        // Velocity 0 is never high, so near-bottom and near-top snap back to the closer page edge.
        computeScrollOffset(0);
        joint();
        scrollOffset();
    }

    /**
     * Direction used for snapping and divider labels; true means content moves up, so the list is
     * going towards later items.
     */
    public boolean isDown() {

        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, " -->> " + ", down = " + down);

        }
        return down;
    }

    private void setDown(boolean down) {
        this.down = down;
    }

    /**
     * Narrows the adapter to the current page so that a settling fling cannot pass it; it only
     * acts when fling armed split.
     */
    private void split() {
        if (!split) {
            return;
        }
        boolean down = isDown();
        int fakeCount = -1;
        int fakePositionOffset = 0;
        if (down) {
            // With the loading row visible there is no later page to cut off.
            if (adapter.getPageNumHelper().isOuterBottom(adapter.realPosition(getLastVisibleItemPosition()))) {
                return;
            }
            int lastVisibleItemPageIndex = getLastVisibleItemPageIndex();
            fakePositionOffset = 0;
            // Keeps fake positions 0 through the last item of the last visible page; example: if
            // that item is at 39, the count becomes 40.
            fakeCount = adapter.getPageNumHelper().getPageInfo(lastVisibleItemPageIndex).getLastItemPosition() + 1;    // +1多出的一个


        } else {
            if (adapter.getPageNumHelper().isOuterTop(adapter.realPosition(getFirstVisibleItemPosition()))) {
                return;
            }
            int firstVisibleItemPageIndex = getFirstVisibleItemPageIndex();
            // Cuts off the earlier pages: example: real count 61 and page start 20 give offset 20
            // and count 41, so fake 0 maps to real 20.
            fakePositionOffset = adapter.getPageNumHelper().getPageInfo(firstVisibleItemPageIndex).getFirstItemPosition();
            fakeCount = adapter.getRealItemCount() - fakePositionOffset;
        }
        if (Log.isLoggable(LogTag.PAGE_LIST_TEMP, 2)) {
            Log.d(LogTag.PAGE_LIST_TEMP, "split -->> down = " + down+",fakeCount = "+fakeCount+",positionOffset = "+fakePositionOffset);
        }
        // setFakeCount records the side that was cut, so joint can later insert the items back on
        // the same side.
        adapter.setFakeCount(down, fakeCount, fakePositionOffset);
    }

    /**
     * Restores the full list; it is skipped while canChangePage is false so that
     * scrollOnCurrentPage stays on its page.
     */
    private void joint() {
        if (Log.isLoggable(LogTag.PAGE_LIST_TEMP, 2)) {
            Log.ds(LogTag.PAGE_LIST_TEMP, " -->> " + "接合," + "canChangePage = " +canChangePage);
        }
        if (!canChangePage) {
            return;
        }
        adapter.setFakeCount(false, -1, 0);
    }

    /**
     * Chooses the snap distance in order: pending offset, load trigger, near bottom, near top,
     * then half. Near bottom needs down and near top needs up, so at most one of them applies.
     */
    private void computeScrollOffset(int velocityY) {
        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, " -->> " + "流程");
        }

        // Page numbers here are 1-based: page index plus one.
        int firstVisiableItemPageNum = adapter.getPageNumHelper().getPageIndex(adapter.realPosition(getFirstVisibleItemPosition())) + 1;
        int lastVisiableItemPageNum = adapter.getPageNumHelper().getPageIndex(adapter.realPosition(getLastVisibleItemPosition())) + 1;

        if (Log.isLoggable(LogTag.PAGE_LIST, 3)) {
            Log.i(LogTag.PAGE_LIST, " -->> " + ", scrollOffset = " + scrollOffset);
        }

        // A value already set, for example by fling, wins and is not recomputed.
        if (scrollOffset != 0) {
            return;
        }

        // Reaching the loading row while scrolling down starts a load and makes no snap; the
        // loading flag keeps the listener from firing twice.
        if (isDown() && !adapter.isFinishLoad() && adapter.getPageNumHelper().isOuterBottom(adapter.realPosition(getLastVisibleItemPosition()))) {


            if (!adapter.isLoading()) {
                adapter.setLoading(true);

                adapter.onLoadListener.onLoad();
            }
            return;
        }

        // Near bottom: a high velocity moves the whole previous page out, so its decorated bottom
        // reaches the top; otherwise it snaps back so the page end sits on the bottom edge.
        if (isNearBottom()) {

            if (InteractionUtils.isHighVelocity(velocityY)) {
                scrollOffset = layoutManager.getDecoratedBottom(getViewByPosition(nearBottomFakePosition));
            } else {
                scrollOffset = offsetToBottom(getItemBottom(nearBottomFakePosition));
            }

        } else if (isNearTop()) {

            if (InteractionUtils.isHighVelocity(velocityY)) {   // 向上快滑的处理
                // Snaps to the bottom of the item before the target, that is, the end of the page
                // being scrolled back to.
                scrollOffset = offsetToBottom(getItemBottom(nearTopFakePosition -1));
            } else {
                // A slow move up snaps forward so that the next page's first item reaches the top
                // edge.
                scrollOffset = getItemTop(nearTopFakePosition);
            }


        } else if (isHalf()) {

            // -1 falls back to the last page.
            int lastVisibleItemPageIndex = getLastVisibleItemPageIndex();
            if (lastVisibleItemPageIndex == -1) {
                lastVisibleItemPageIndex = adapter.getPageNumHelper().getPageCount() -1;
            }
            PageNumHelper.PageInfo pageInfo = adapter.getPageNumHelper().getPageInfo(lastVisibleItemPageIndex);
            int lastVisiablePageFirstItemPosition = pageInfo.getFirstItemPosition();
            // Down snaps the last visible page's first item to the top edge; up aligns the end of
            // the page before it with the bottom edge and reports the page number being returned
            // to.
            if (isDown()) {
                scrollOffset = getItemTop(adapter.fakePosition(lastVisiablePageFirstItemPosition));

            } else {
                scrollOffset = offsetToBottom(getItemBottom(adapter.fakePosition(lastVisiablePageFirstItemPosition)-1));
                pageChangeListener.onPrePageLoad(lastVisiableItemPageNum -1);

            }
        }

        if (Log.isLoggable(LogTag.PAGE_LIST, 3)) {
            Log.i(LogTag.PAGE_LIST, " -->> " + ", scrollOffset = " + scrollOffset);
        }
    }

    /**
     * Set when this view starts its own smooth scroll, so that the idle state that ends it does
     * not snap again.
     */
    private boolean smoothScroll;

    /**
     * Runs the pending snap, then zeroes it so that the same distance is never applied twice.
     */
    private void scrollOffset() {

        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, " -->> " + "流程");
        }

        if (scrollOffset != 0) {
            if (Log.isLoggable(LogTag.PAGE_LIST, 3)) {
                Log.i(LogTag.PAGE_LIST, " -->> " + ", scrollOffset = " + scrollOffset);
            }
            smoothScrollBy(0, scrollOffset);
            scrollOffset = 0;
            smoothScroll = true;
        }
    }

    /**
     * Positive dy means down; 0 counts as up.
     */
    private void down(int dy) {
        setDown(dy > 0);
    }

    /**
     * Clears every per-gesture position, page and view cache and the half result; the placeholder
     * height cache is kept.
     */
    private void resetCache() {
        cacheItemView.clear();
        half = false;
        nearBottomFakePosition = -1;
        nearTopFakePosition = -1;
        firstVisibleItemPageIndex = -1;
        lastVisibleItemPageIndex = -1;
        firstVisibleItemPosition = -1;
        lastVisibleItemPosition = -1;

        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, " -->> ");
        }
    }

    /**
     * Clears the gesture state: split disarmed, scroll flag off, direction back to down, no
     * pending offset.
     */
    private void reset() {
        split = false;
        isScorll = false;
        setDown(true);
        scrollOffset = 0;
        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
            Log.d(LogTag.PAGE_LIST, "reset");
        }

    }

    /**
     * 调转到顶部
     */
    public void showTop() {
        scrollToPosition(0);
    }

    /**
     * Direction comes from the total since the last state change, so small reversals within a
     * gesture do not flip it.
     */
    private void onScrolled(int dy) {
        countY += dy;
        down(countY);
        isScorll = true;
    }


    private void onScrollStateChange(final int newState) {

        if (Log.isLoggable(LogTag.PAGE_LIST_TEMP, 2)) {
            Log.d(LogTag.PAGE_LIST_TEMP, " -->> " + "newState = " + newState);
        }
        // Recorded before the empty check, so scrollOnCurrentPage and scrollNextPage always see
        // the latest state.
        scrollState = newState;

        if (adapter.isEmpty()) {
            return;
        }

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                isScroll = false;
                showAllScreen = false;
                isShowPageDivider = false;
                // Idle after a user gesture snaps to a page; idle after this view's own smooth
                // scroll only clears the flag.
                if (!smoothScroll) {
                    resetCache();
                    autoScroll();
                    reset();
                } else {
                    smoothScroll = false;
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                isScroll = true;
                smoothScroll = false;
                resetCache();
                reset();
                // Dragging starts from fresh caches and the full adapter, so every page can be
                // reached by hand.
                joint();
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                isScroll = false;
                showAllScreen = false;
                // Settling narrows the adapter only if fling armed split; reset then disarms it
                // for later settling phases.
                split();
                reset();
                break;
            default:
                break;
        }
        countY = 0;
    }

    /**
     * Forwards RecyclerView callbacks into this view's state machine.
     */
    private class CustomOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
                Log.d(LogTag.PAGE_LIST, " -->> " + "系统调用onScrollStateChange");
            }
            onScrollStateChange(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            PageRecyclerView.this.onScrolled(dy);
        }
    }


    /**
     * Plain pass-through to RecyclerView.
     */
    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    /**
     * 滚动，不会跳出当前页
     */
    public void scrollOnCurrentPage(int y) {
        // Only starts from idle; it runs a simulated drag and a fling with canChangePage cleared,
        // so joint() keeps the narrowed adapter window during the call.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (Log.isLoggable(LogTag.PAGE_LIST_TEMP, 2)) {
            Log.d(LogTag.PAGE_LIST_TEMP, " -->> ");
        }
        canChangePage = false;
        onScrollStateChange(RecyclerView.SCROLL_STATE_DRAGGING);
        // y is passed as the fling velocity as well as the scroll distance, so its sign sets the
        // direction.
        fling(0, y);
        smoothScrollBy(0, y);
        // Restored right after the calls, so later gestures can join pages again.
        canChangePage = true;
    }


    /**
     * 滚动下一页
     *
     * @param down 输入false，为滚动前一页
     */
    public void scrollNextPage(boolean down) {

        // Ignored unless idle, so it never interrupts a running scroll or snap.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (Log.isLoggable(LogTag.PAGE_LIST_TEMP, 2)) {
            Log.d(LogTag.PAGE_LIST_TEMP, " -->> ");
        }
        onScrollStateChange(RecyclerView.SCROLL_STATE_DRAGGING);

        // Moves four page divider heights; with the default of 200 that is 800 px, forward or
        // back.
        int scrollOffset = (down ? getPageDecorationHeight() : -getPageDecorationHeight()) * 4;
        scrollBy(0, scrollOffset);
        // Feeding the distance to onScrolled sets countY and the direction, which the idle snap
        // then follows.
        onScrolled(scrollOffset);

        // The simulated idle runs autoScroll, which snaps to the next or previous page boundary.
        onScrollStateChange(RecyclerView.SCROLL_STATE_IDLE);
    }

    public void setIsNormalPoi(IsNormalPoi isNormalPoi) {
        this.isNormalPoi = isNormalPoi;
    }


    /**
     * Lets callers mark which real positions get the item divider; the answer also feeds the
     * reserved decoration height.
     */
    public interface IsNormalPoi {

        /**
         * 是否为普通POI，填充item装饰和page高度时候用到
         */
        boolean isNormalPoi(int realPosition);

    }

    /**
     * Reserves space under each item for its filler and divider and draws them; while dragging it
     * also draws the page mask.
     */
    @SuppressWarnings("NullableProblems")
    /**
     * item装饰
     */
    private class CustomItemDecoration extends ItemDecoration {

        private TextPaint textPainter = new TextPaint();
        private Paint paint = new Paint();
        /**
         * Divider rectangle and page number of a page end drawn in the current frame, used by the
         * mask and reset at the end of onDraw.
         */
        private Rect cacheRect = null;
        private int cachePageNum = -1;


        private CustomItemDecoration() {
            paint.setColor(Color.parseColor("red"));
            textPainter.setColor(Color.parseColor("blue"));
            textPainter.setTextAlign(Paint.Align.CENTER);
            textPainter.setTextSize(100);

        }

        /**
         * Delegates to the view's current IsNormalPoi.
         */
        public boolean isNormalPoi(int realPosition) {
            return isNormalPoi.isNormalPoi(realPosition);

        }


        /**
         * Draws each child's decoration inside the space getItemOffsets reserved below it, between
         * the horizontal paddings.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            PageNumHelper pageNumHelper = adapter.getPageNumHelper();
            int childCount = parent.getChildCount();

            for (int i = 0, len = childCount; i < len; i++) {
                View child = parent.getChildAt(i);

                // Child adapter positions are fake and must be converted before any page lookup.
                int childAdapterPosition = adapter.realPosition(parent.getChildAdapterPosition(child));

                DecorationPlace decorationPlace = DecorationPlace.toPlace(pageNumHelper, childAdapterPosition);

                int placeHeight = getPlaceholderHeight(decorationPlace, childAdapterPosition, child);

                // The divider starts under the filler gap, so a short page's divider sits at the
                // screen bottom.
                int top = child.getBottom() + placeHeight;
                int decoresHeight = getDecorationHeight(decorationPlace, isNormalPoi(childAdapterPosition));
                int bottom = top + decoresHeight;


                Rect h = new Rect(left, top, right, bottom);

                switch (decorationPlace) {
                    case PAGE:
                        // Records that a page divider overlaps this view during the drag; the flag
                        // stays set until the next idle state.
                        if (top < getBottom() && bottom > getTop()) {
                            isShowPageDivider = true;
                        }

                        cacheRect = h;
                        int pageNum = pageNumHelper.getPageIndex(childAdapterPosition);
                        // The label shows page index + 2 going down (the next page's 1-based
                        // number) and index + 1 going up; example: divider after index 0 reads 2
                        // or 1.
                        if (isDown()) {
                            pageNum += 2;
                        } else {
                            pageNum++;
                        }

                        cachePageNum = pageNum;
                        if (pageDecorationDrawable != null) {
                            pageDecorationDrawable.setBounds(h);
                            if (pageDecorationDrawable instanceof PageDrawable) {
                                PageDrawable pageDrawable = (PageDrawable) pageDecorationDrawable;
                                pageDrawable.setPageNum(pageNum, isDown());
                            }
                            pageDecorationDrawable.draw(c);
                        } else {
                            // Fallback drawing: a red bar with a blue direction arrow and the page
                            // number, centred.
                            c.drawRect(h, paint);
                            c.drawText((isDown() ? "▽" : "△") + pageNum + "", h.centerX(), h.centerY(), textPainter);
                        }
                        break;
                    case ITEM:
                        // Non-normal items get no divider, matching the 0 height reserved for
                        // them.
                        if (!isNormalPoi(childAdapterPosition)) {
                            //只装饰普通poi
                            continue;
                        }
                        if (itemDecorationDrawable != null) {
                            itemDecorationDrawable.setBounds(h);
                            itemDecorationDrawable.draw(c);

                        } else {
                            c.drawRect(h, paint);
                        }
                        break;
                    case BOTTOM_LOADING_AND_BOTTOM:
                        break;
                    case TOP_LOADING_AND_FIRST_PAGE_ITEM:
                        break;


                }
            }


            // The mask is drawn only during a drag, once a divider has been seen or full-screen
            // mode is on.
            if (isScroll) {
                if ((isShowPageDivider || showAllScreen) && pageMaskDrawable != null) {
                    // No divider in this frame after one was seen means the screen shows only
                    // divider area, so the mask covers the whole view and full-screen mode stays
                    // on for the rest of the drag.
                    if (cacheRect == null || showAllScreen) {//整个屏幕都是page分割区域，直接绘制
                        pageMaskDrawable.setBounds(0, 0, getWidth(), getHeight());
                        showAllScreen = true;
                    } else {
                        // Otherwise it covers the side beyond the divider in the scroll direction:
                        // above it when moving up, below it when moving down.
                        if (!isDown()) {
                            pageMaskDrawable.setBounds(0, 0, getWidth(), cacheRect.top);
                        } else {
                            pageMaskDrawable.setBounds(0, cacheRect.bottom, getWidth(), getHeight());
                        }
                    }

                    if (pageMaskDrawable instanceof PageDrawable) {
                        PageDrawable pageDrawable = (PageDrawable) pageMaskDrawable;
                        int newPageNum;
                        if (!isDown()) {
                            // Uses live layout-manager positions, not the per-gesture cache,
                            // because the positions change during the drag.
                            int pageNum = adapter.getPageNumHelper().getPageIndex(adapter.realPosition(layoutManager.findFirstVisibleItemPosition())) + 1;
                            newPageNum = pageNum;
                        } else {
                            int pageNum = adapter.getPageNumHelper().getPageIndex(adapter.realPosition(layoutManager.findLastVisibleItemPosition())) + 1;
                            newPageNum = pageNum;
                        }
                        if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
                            Log.d(LogTag.PAGE_LIST, " -->> " + "pageNum = " + newPageNum);
                        }
                        // A page number of 0 or less falls back to the number of the divider drawn
                        // in this frame.
                        pageDrawable.setPageNum(newPageNum <= 0 ? cachePageNum : newPageNum, isDown());
                    }
                    pageMaskDrawable.draw(c);

                }
            }
            // Per-frame values are cleared so that the next frame does not reuse an off-screen
            // divider.
            cacheRect = null;
            cachePageNum = -1;
            super.onDraw(c, parent, state);
        }


        /**
         * Reserves, below each child, its filler gap plus its divider height; nothing on the other
         * sides.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int childAdapterPosition = adapter.realPosition(parent.getChildAdapterPosition(view));

            if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
                Log.d(LogTag.PAGE_LIST, " -->> " + ", childAdapterPosition = " + childAdapterPosition);
            }
            PageNumHelper pageNumHelper = adapter.getPageNumHelper();

            DecorationPlace decorationPlace = DecorationPlace.toPlace(pageNumHelper, childAdapterPosition);

            int placeHeight = getPlaceholderHeight(decorationPlace, childAdapterPosition, view);
            int decoresHeight = getDecorationHeight(decorationPlace, isNormalPoi(childAdapterPosition));
            int bottom = placeHeight + decoresHeight;

            // Example: a page end with a 400 px gap and a 200 px divider reserves 600 px; a normal
            // item reserves 10 px by default.
            outRect.set(0, 0, 0, bottom);
        }
    }

    /**
     * Decoration type of a real position, chosen by toPlace.
     */
    public enum DecorationPlace {
        /**
         * 页面分割线 or loading
         */
        PAGE,
        /**
         * 子项
         */
        ITEM,
        /**
         * loading和最后一个
         */
        BOTTOM_LOADING_AND_BOTTOM,
        /**
         * 最后一个position页面和loading
         */
        LAST_PAGE_ITEM_AND_BOTTOM_LOADING,
        /**
         * 第一个位置的页面和trhead
         */
        TOP_LOADING_AND_FIRST_PAGE_ITEM,

        ;

        /**
         * The checks run in order, so the loading rows win over the last item, which wins over a
         * page end.
         */
        @SuppressWarnings("unused")
        private static DecorationPlace toPlace(PageNumHelper pageNumHelper, int realPosition) {
            if (pageNumHelper.isOuterTop(realPosition)) {
                return TOP_LOADING_AND_FIRST_PAGE_ITEM;
            } else if (pageNumHelper.isOuterBottom(realPosition)) {
                return BOTTOM_LOADING_AND_BOTTOM;
            } else if (pageNumHelper.isLastItem(realPosition)) {
                return LAST_PAGE_ITEM_AND_BOTTOM_LOADING;
            } else if (pageNumHelper.isLastItemInPage(realPosition)) {
                return PAGE;
            }
            return ITEM;
        }


    }

    /**
     * Called with 1-based page numbers: onPrePageLoad when an upward snap returns to an earlier
     * page, onNextPageLoad after a page is appended.
     */
    public interface PageChangeListener {


        public abstract void onPrePageLoad(int nowPageNum);

        public abstract void onNextPageLoad(int nextPageNo);


    }

    /**
     * Called when the loading row comes into view; the loading flag stays set until addPage or
     * clear finishes.
     */
    public interface OnLoadListener {

        public abstract void onLoad();
    }

    /**
     * Gets the page number and whether it is the next page (true while scrolling down) before each
     * draw.
     */
    public abstract static class PageDrawable extends SimpleDrawable {
        public abstract void setPageNum(int pageNum, boolean isNextPage);
    }

    /**
     * Wraps subclass items with the trailing loading row, maps fake and real positions, and keeps
     * the page layout. Subclasses implement the ForSub methods using real positions.
     */
    public abstract static class PageRecyclerViewAdapter extends RecyclerView.Adapter {

        /**
         * Negative view types reserved for the trailing row; subclasses must not return them.
         */
        public static final int ITEM_VIEW_TYPE_LOADING = -1;
        /**
         * 已经加载过
         */
        public static final int ITEM_VIEW_TYPE_LOADED = -2;

        /**
         * Backgrounds of the trailing row; the minimum height of the chosen one sets the row
         * height.
         */
        private Drawable loadedDrawable, loadingDrawable;
        private boolean splitBottom;
        private PageRecyclerView pageRecyclerView;
        private OnLoadListener onLoadListener = new OnLoadListener() {

            @Override
            public void onLoad() {

            }
        };
        public void setOnLoadListener(OnLoadListener onLoadListener) {
            this.onLoadListener = onLoadListener;
        }

        /**
         * When set, the trailing row becomes the loaded row; addPage clears it.
         */
        private boolean finishLoad = false;

        public void finishLoad() {
            finishLoad = true;
            if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
                Log.d(LogTag.PAGE_LIST, " -->> " + "finishLoad() = true");
            }
        }

        public boolean isFinishLoad() {
            return finishLoad;
        }

        /**
         * NO_FAKE means the full list; otherwise getItemCount returns fakeCount and fake positions
         * are shifted by fakePositionOffset.
         */
        private int fakeCount = NO_FAKE;
        private static final int NO_FAKE = -1;
        private int fakePositionOffset = 0;
        private PageNumHelper pageNumHelper = new PageNumHelper();

        protected PageNumHelper getPageNumHelper() {
            return pageNumHelper;
        }

        public boolean isPageTop(int realPosition) {
            return pageNumHelper.isFirstItemInPage(realPosition);
        }
        public boolean isPageBottom(int realPosition) {
            return pageNumHelper.isLastItemInPage(realPosition);
        }
        /**
         * Gives the adapter access to the view's positions, views and snap logic.
         */
        private void regiestPageRecyclerView(PageRecyclerView pageRecyclerView) {
            this.pageRecyclerView = pageRecyclerView;
        }

        @Override
        public final CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both trailing row types share a full-width view that starts 100 px tall; binding
            // sets its real height.
            if (viewType == ITEM_VIEW_TYPE_LOADED || viewType == ITEM_VIEW_TYPE_LOADING) {
                BaseView baseView = new BaseView(pageRecyclerView.getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
                baseView.setLayoutParams(layoutParams);
                return new CustomViewHolder(baseView);
            }
            return onCreateViewHolderForSub(parent, viewType);
        }

        @Override
        public final void onBindViewHolder(ViewHolder viewHolder, int fakePosition) {
            int viewType = getItemViewType(fakePosition);
            if (viewType == ITEM_VIEW_TYPE_LOADING || viewType == ITEM_VIEW_TYPE_LOADED) {
                // Only logs; binding runs the same way in every scroll state.
                if (pageRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (Log.isLoggable(LogTag.PAGE_LIST, 1)) {
                        Log.v(LogTag.PAGE_LIST, " -->> " + ", this = " + "ITEM_VIEW_TYPE_LOADING and SCROLL_STATE_IDLE");
                    }
                }
                View contentView = (((CustomViewHolder) viewHolder).getContentView());
                int itemHeight = 0;
                Drawable drawable = viewType == ITEM_VIEW_TYPE_LOADED ? loadedDrawable : loadingDrawable;
                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    Log.d(LogTag.QUERY, " -->> " + "itemViewType = " + viewType);
                }
                // Height comes from the drawable's minimum height, with 35 dp as fallback;
                // example: density 2 gives 70.5, stored as 70 px.
                itemHeight = drawable == null ? itemHeight : drawable.getMinimumHeight();
                contentView.setBackgroundDrawable(drawable);
                if (itemHeight <= 0) {
                    itemHeight = (int) (35 * pageRecyclerView.getResources().getDisplayMetrics().density + 0.5f);
                }
                // If the last page is on screen, the row grows to fill the space that page leaves
                // below it.
                PageNumHelper.PageInfo lastPageInfo = pageNumHelper.getPageInfo(pageNumHelper.getPageCount() - 1);
                int pageFirstTop = 0;
                int fake = fakePosition(lastPageInfo.getFirstItemPosition());
                View v = pageRecyclerView.getViewByPosition(fake);
                if (v != null) {
                    pageFirstTop = v.getTop();
                    int pageBottom = pageRecyclerView.getViewByPosition(fakePosition(lastPageInfo.getLastItemPosition())).getBottom();
                    int pageHeight = pageBottom - pageFirstTop;
                    int gapHeight = pageRecyclerView.getHeight() - pageHeight;

                    // A gap taller than the row replaces its height; if the row is still loading,
                    // this also starts the load once.
                    if (gapHeight > itemHeight) {
                        itemHeight = gapHeight;
                        if (viewType == ITEM_VIEW_TYPE_LOADING && !isLoading()) {
                            setLoading(true);

                            onLoadListener.onLoad();
                        }
                    }
                }

                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                // Layout params are set again only when the height changed, to avoid extra layout
                // passes.
                if (itemHeight != layoutParams.height) {
                    layoutParams.height = itemHeight;
                    contentView.setLayoutParams(layoutParams);
                }
                return;

            }
            // Subclass items are bound with real positions.
            onBindViewHolderForSub(viewHolder, realPosition(fakePosition));
        }

        public void setLoadedDrawable(Drawable drawable) {
            this.loadedDrawable = drawable;
        }

        public void setLoadingDrawable(Drawable drawable) {
            this.loadingDrawable = drawable;
        }

        public abstract CustomViewHolder onCreateViewHolderForSub(ViewGroup parent, int viewType);

        public abstract void onBindViewHolderForSub(ViewHolder viewHolder, int position);

        public abstract int getItemViewTypeForSub(int position);

        /**
         * The last real position is always the trailing row; any other position is delegated, and
         * a subclass type of -1 or -2 throws.
         */
        @Override
        public final int getItemViewType(int fakePosition) {
            if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
                Log.d(LogTag.PAGE_LIST, " -->> " + "getItemViewType = " + fakePosition);
            }
            if (pageNumHelper.isOuterBottom(realPosition(fakePosition))) {
                return isFinishLoad() ? ITEM_VIEW_TYPE_LOADED : ITEM_VIEW_TYPE_LOADING;
            }
            int itemViewTypeForSub = getItemViewTypeForSub(realPosition(fakePosition));
            if (itemViewTypeForSub == PageRecyclerViewAdapter.ITEM_VIEW_TYPE_LOADED || itemViewTypeForSub == PageRecyclerViewAdapter.ITEM_VIEW_TYPE_LOADING) {
                throw new RuntimeException("can't use ITEM_VIEW_TYPE_LOADING and ITEM_VIEW_TYPE_LOADED");
            }
            return itemViewTypeForSub;
        }

        /**
         * Holds the item view as its content view, so binding can resize and restyle it.
         */
        public static class CustomViewHolder extends ViewHolder {
            private View contentView;

            public CustomViewHolder(View itemView) {
                super(itemView);
                contentView = itemView;
            }

            public View getContentView() {
                return contentView;
            }
        }

        /**
         * Mirrors one side of the list: shrinking removes from newCount when down and from 0 when
         * up; example: old 61, new 41, up removes 20 at 0.
         */
        private void notifyItemRange(boolean down, int oldCount, int newCount) {
            if (newCount < oldCount) {
                notifyItemRangeRemoved(down ? newCount : 0, oldCount - newCount);
            } else {
                notifyItemRangeInserted(down ? oldCount : 0, newCount - oldCount);
            }
        }

        /**
         * Set when a load starts and cleared when addPage or clear finishes; it also gates those
         * two methods.
         */
        private boolean loading = false;

        public boolean isLoading() {
            if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
                Log.d(LogTag.PAGE_LIST, " -->> " + ", this = " + this + ", loading = " + loading);
            }

            return loading;
        }

        public void setLoading(boolean loading) {
            if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
                Log.d(LogTag.PAGE_LIST, " -->> " + ", loading = " + loading);
            }
            this.loading = loading;
        }

        private boolean isFake() {

            boolean isFake = isFake(fakeCount);

            if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
                Log.d(LogTag.PAGE_LIST, " -->> " + ", result = " + isFake);

            }

            return isFake;
        }

        /**
         * Only the NO_FAKE sentinel means the full list, so a fake count of 0 is still a window.
         */
        private boolean isFake(int fakeCount) {
            return fakeCount != NO_FAKE;
        }
        /**
         * Moves between the full list and a window, notifying only the rows that change.
         */
        public void setFakeCount(boolean down, int fakeCount, int fakePositionOffset) {

            boolean isFake = isFake(fakeCount);
            // Nothing happens if the requested mode equals the current one, or if the window would
            // equal the real count.
            if (isFake() == isFake || getRealItemCount() == fakeCount) {

                return;
            }


            int oldCount = getItemCount();
            if (Log.isLoggable(LogTag.PAGE_LIST, 3)) {
                Log.i(LogTag.PAGE_LIST, " -->> " + ", fakeCount = " + (fakeCount) + ", fakePositionOffset = " + fakePositionOffset + ", oldCount = " + oldCount + ", splitBottom = " + down);
            }
            this.fakeCount = fakeCount;
            // A new window remembers the side that was cut; leaving it uses that stored side, so
            // the inserted rows return to where they were removed.
            if (isFake) {
                setSplitBottom(down);
                this.fakePositionOffset = fakePositionOffset;
            } else {
                down = isSplitBottom();
                this.fakePositionOffset = 0;
            }
            // getItemCount already reflects the new mode here, so the difference is exactly the
            // removed or restored rows.
            notifyItemRange(down, oldCount, getItemCount());

        }

        private boolean isSplitBottom() {
            return splitBottom;
        }

        /**
         *
         * @param down 分割的时候是否切分底部
         */
        private void setSplitBottom(boolean down) {
            splitBottom = down;
        }

        /**
         * Fake positions are real positions shifted by the window offset; example: offset 20 maps
         * fake 5 to real 25.
         */
        public int realPosition(int fakePosition) {
            return fakePositionOffset + fakePosition;
        }

        public int fakePosition(int realPosition) {
            return realPosition - fakePositionOffset;
        }


        /**
         * 是否为空
         */
        private boolean isEmpty() {
            boolean isEmpty = getRealItemCount() == 0;
            if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
                Log.d(LogTag.PAGE_LIST, " -->> " + ", result = " + isEmpty);
            }
            return isEmpty;
        }
        private int getRealItemCount() {
            int total = pageNumHelper.getTotal();
            // One extra row for the loading or loaded row, but only when there are items at all.
            total = total == 0 ? 0 : total + 1;
            if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
                Log.d(LogTag.PAGE_LIST, " -->> " + ", result = " + total);
            }
            return total;
        }

        @Override
        public final int getItemCount() {
            // While a window is active the RecyclerView sees only fakeCount rows.
            int itemCount = isFake() ? fakeCount : getRealItemCount();

            if (Log.isLoggable(LogTag.PAGE_LIST, 2)) {
                Log.d(LogTag.PAGE_LIST, " -->> " + ", result = " + itemCount);
            }

            return itemCount;
        }

        /**
         * Marks loading finished, requires the UI thread, and then empties the data unless it
         * holds no page and no load is pending.
         */
        public void clear() {
            finishLoad();
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("must call in ui thread");
            }
            if (!loading && pageNumHelper.getPageCount() == 0) {
                return;
            }
            clearInner();

            notifyDataSetChanged();
            // Cleared after the notify, so any pending load result is rejected by the addPage
            // gate.
            loading = false;
        }

        /**
         * Drops the page layout and any window without notifying; callers notify themselves.
         */
        private void clearInner() {
            if (Log.isLoggable(LogTag.PAGE_LIST, 1)) {
                Log.v(LogTag.PAGE_LIST, " -->> ");
            }
            pageNumHelper.clear();
            fakeCount = NO_FAKE;
            fakePositionOffset = 0;
        }

        /**
         * 添加一页
         *
         * @param invalidate  清除有数据
         */
        public void addPage(int headerCount, int itemCount, int beforeCount, boolean invalidate) {

            // Clearing comes before the gate, so an invalidating page always finds the list empty
            // and is accepted.
            if (invalidate) {
                clearInner();
            }
            // New data means more may follow, so the trailing row goes back to loading.
            finishLoad = false;
            if (Log.isLoggable(LogTag.PAGE_LIST, 3)) {
                Log.i(LogTag.PAGE_LIST, " -->> " + ", clear = " + invalidate + ", frontCount = " + headerCount + ", contentCount = " + itemCount + ", postCount = " + beforeCount);
            }
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("must call in ui thread");
            }

            // Pages are accepted only while a load is pending or the list is empty.
            if (!loading && !isEmpty()) {
                return;
            }

            if (isFinishLoad()) {
                return;
            }

            int oldCount = getItemCount();

            // A full replacement redraws everything instead of tracking ranges.
            if (invalidate) {
                pageNumHelper.addPage(itemCount, headerCount, beforeCount);
                notifyDataSetChanged();
            } else {

                // On an empty list the first page is announced as an insertion from oldCount,
                // which is 0 here.
                if (isEmpty()) {
                    PageNumHelper.PageInfo pageInfo = pageNumHelper.addPage(itemCount, headerCount, beforeCount);
                    notifyItemRange(true, oldCount, pageInfo.getTotal());

                } else {

                    // Window state and loading-row visibility are read before the new page changes
                    // the counts.
                    boolean fake = isFake();
                    boolean splitBottom = isSplitBottom();

                    int lastVisiableItemPosition = pageRecyclerView.getLastVisibleItemPosition();
                    int lastVisiableItemRealPosition = realPosition(lastVisiableItemPosition);
                    boolean seeBottomLoading = pageNumHelper.isOuterBottom(lastVisiableItemRealPosition);
                    PageNumHelper.PageInfo pageInfo = pageNumHelper.addPage(itemCount, headerCount, beforeCount);
                    // A window cut from the top covers the list's tail, so it grows by the new
                    // page; a window cut from the bottom stays fixed.
                    if (fake && !splitBottom) {
                        fakeCount +=  pageInfo.getTotal();
                    }

                    // If the loading row was visible, the rows from the previous page's end are
                    // rebound and the view scrolls the new page in.
                    if (seeBottomLoading) {
                        int changedStart = fakePosition(((PageNumHelper.PageInfo) pageInfo.getPrev()).getLastItemPosition());
                        notifyItemRangeChanged(changedStart, fakePosition(lastVisiableItemRealPosition) - changedStart + 1);
                        pageRecyclerView.loadedAutoScroll();

                    } else if (!fake || !splitBottom) {
                        // Rows are inserted at the tail only when the tail is shown: no window, or
                        // a window cut from the top.
                        notifyItemRange(true, oldCount, getItemCount());
                    }
                    // Snap state from the gesture that triggered the load is dropped.
                    pageRecyclerView.reset();
                }
            }
            loading = false;
            // A page count above one means this was a later page, reported with its 1-based
            // number.
            if (pageNumHelper.getPageCount() > 1) {
                pageRecyclerView.pageChangeListener.onNextPageLoad(pageNumHelper.getPageCount());
            }

        }
	}
}
