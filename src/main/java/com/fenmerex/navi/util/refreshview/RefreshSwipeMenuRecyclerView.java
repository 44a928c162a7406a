/*
 * Pull-to-refresh, pull-to-load-more and swipe-menu list built on RecyclerView. setAdapter wraps
 * the caller's adapter in a SwipeAdapterWrapper that also holds header and footer views, and a
 * data observer forwards the original adapter's changes shifted by the header count. Vertical
 * drags at the top grow the header view, and drags at the bottom grow the footer margin, both
 * scaled by OFFSET_RADIO. On release a Scroller animates them back through computeScroll and may
 * fire IXRecyclerListener callbacks. A separate automatic load-more path in onScrolled calls
 * LoadMoreListener, gated by flags that loadMoreFinish and loadMoreError reset.
 */
package com.fenmerex.navi.util.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenmerex.navi.util.customrecyclerview.SwipeAdapterWrapper;
import com.fenmerex.navi.util.customrecyclerview.SwipeItemClickListener;
import com.fenmerex.navi.util.customrecyclerview.SwipeItemLongClickListener;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuBridge;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuCreator;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItemClickListener;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuLayout;
import com.fenmerex.navi.util.customrecyclerview.touch.DefaultItemTouchHelper;
import com.fenmerex.navi.util.customrecyclerview.touch.OnItemMoveListener;
import com.fenmerex.navi.util.customrecyclerview.touch.OnItemMovementListener;
import com.fenmerex.navi.util.customrecyclerview.touch.OnItemStateChangedListener;
import com.ellaza.android.mapbarmap.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义RecyclerView
 *
 */
public class RefreshSwipeMenuRecyclerView extends RecyclerView implements AbsListView.OnScrollListener {

    // 水平方向
    public static final int LEFT_DIRECTION = 1;
    /**
     * Passed as the direction to smoothOpenMenu, where RIGHT_DIRECTION opens the right menu and
     * LEFT_DIRECTION the left one.
     */
    public static final int RIGHT_DIRECTION = -1;
    public static final int INVALID_POSITION = -1;
    /**
     * Finger travel is divided by this before it resizes the header or footer, so a 90 px drag
     * changes the height by 50 px.
     */
    public static final float OFFSET_RADIO = 1.8f;
    /**
     * Footer bottom margin, in pixels, that must be exceeded on release for startLoadMore to run,
     * and above which updateFooterHeight sets footer state 1.
     */
    public static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Duration in milliseconds of the Scroller animation that returns the header or footer to its
     * resting size.
     */
    public static final int SCROLL_DURATION = 400;
    // 滚动到底部
    public static final int SCROLLBACK_FOOTER = 1;
    /**
     * Value of mScrollBack that makes computeScroll apply the Scroller's Y to the header's visible
     * height instead of the footer's bottom margin.
     */
    public static final int SCROLLBACK_HEADER = 0;
    /**
     * Last raw Y seen by onTouchEvent; -1 means no gesture is in progress, so the next event
     * re-seeds it before any delta is taken.
     */
    public float mLastY = -1;
    /**
     * Its current Y is the animated header height or footer margin, read in computeScroll.
     */
    public Scroller mScroller;// 用于回滚

    // total list items, used to detect is at the bottom of listview.
    public int mTotalItemCount;
    /**
     * When false, releasing the header never starts a refresh and setPullRefreshEnable hides the
     * header content.
     */
    public boolean mEnablePullRefresh = true;
    public boolean mPullRefreshing = false;

    // -- footer view
    public RecyclerViewFooter mFooterView = null;
    /**
     * Pull-to-load state: mEnablePullLoad gates footer state changes and release-triggered
     * loading, while mPullLoading is true between startLoadMore and stopLoadMore.
     */
    public boolean mEnablePullLoad;
    public boolean mPullLoading;
    /**
     * Makes sure the built-in footer view is added only on the first setAdapter call with a
     * non-null adapter.
     */
    public boolean mIsFooterReady = false;
    // 滚动回弹
    public int mScrollBack;
    /**
     * Passed on to the header and footer by setCurrentPageNum, which also updates their
     * normal-state text.
     */
    public int currentPageNum;
    public IXRecyclerListener mListViewListener;
    public AbsListView.OnScrollListener mScrollListener;
    // 用户停留的viewHolder
    public int mOldTouchedPosition = -1;
    // old swipe layout.
    public SwipeMenuLayout mOldSwipedLayout;
    public Context mContext;
    /**
     * When true, onInterceptTouchEvent returns RecyclerView's own decision at once and skips all
     * swipe-menu handling.
     */
    public boolean allowSwipeDelete = false;
    /**
     * When true, isTop also treats first visible position 1 as the top.
     */
    public boolean isSlidePanel = false;
    public LoadMoreView mLoadMoreView;
    // 监听RecyclerView数据的变化
    public AdapterDataObserver mAdapterDataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            mAdapterWrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Positions reported by the original adapter omit the headers, so each range is
            // shifted before the wrapper is told; with one header, an insert at 0 becomes an
            // insert at 1.
            positionStart += getHeaderItemCount();
            mAdapterWrapper.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            positionStart += getHeaderItemCount();
            mAdapterWrapper.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            positionStart += getHeaderItemCount();
            mAdapterWrapper.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            fromPosition += getHeaderItemCount();
            toPosition += getHeaderItemCount();
            // Both ends of the move are shifted by the header count, and only one item move is
            // reported to the wrapper.
            mAdapterWrapper.notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            positionStart += getHeaderItemCount();
            mAdapterWrapper.notifyItemRangeRemoved(positionStart, itemCount);
        }
    };
    /**
     * Touch-down coordinates saved in onInterceptTouchEvent; handleUnDown and the move branch
     * measure the gesture from them.
     */
    public int mDownX;
    public int mDownY;
    // 是否显示header
    public RelativeLayout mHeaderViewContent;
    public RecyclerViewHeader mHeaderView;
    /**
     * Measured in init once the header first lays out; it is the height the header must exceed for
     * a release to start a refresh, and the height it rests at while refreshing.
     */
    public int mHeaderViewHeight; // header view content height
    /**
     * These lists outlive the wrapper, so setAdapter can add every header and footer again to each
     * new wrapper.
     */
    public List<View> mHeaderViewList = new ArrayList<>();
    public List<View> mFooterViewList = new ArrayList<>();
    public SwipeItemClickListener mSwipeItemClickListener;
    public SwipeItemLongClickListener mSwipeItemLongClickListener;
    public SwipeMenuCreator mSwipeMenuCreator;
    public SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    // 滑动到最后触发
    public LoadMoreListener mLoadMoreListener;

    public DefaultItemTouchHelper mDefaultItemTouchHelper;
    /**
     * Stores RecyclerView's scroll state; onScrolled compares it with AbsListView constants, which
     * share the numeric values 1 for dragging and 2 for settling.
     */
    public int mScrollState = -1;
    // 是否正在加载更多
    public boolean isLoadMore = false;
    // 是否自动加载更多
    public boolean isAutoLoadMore = true;
    // 加载更多的失败
    public boolean isLoadError = false;
    // 加载到的数据是否为空
    public boolean mDataEmpty = true;
    // 是否有更多
    public boolean mHasMore = false;
    /**
     * Null until setAdapter receives a non-null adapter; the header and footer counts read as 0
     * while it is null.
     */
    public SwipeAdapterWrapper mAdapterWrapper;
    /**
     * System touch slop in pixels, used by handleUnDown to tell a tap from a horizontal or
     * vertical drag.
     */
    public int mScaleTouchSlop;

    public RefreshSwipeMenuRecyclerView(Context context) {
        // Delegates to the next constructor, which sets the context, reads the touch slop and
        // builds the header and footer.
        this(context, null);
        mContext = context;
        init();
    }

    public RefreshSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;

        init();
    }

    public RefreshSwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        // The touch slop is read here, and only the three-argument constructor sets
        // mScaleTouchSlop.
        super(context, attrs, defStyle);
        mContext = context;
        mScaleTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init();
    }

    private void checkAdapterExist(String msg) {
        // Listeners are copied into the wrapper only inside setAdapter, so setting one afterwards
        // would have no effect; the exception makes that order a rule.
        if (mAdapterWrapper != null) {
            throw new IllegalStateException(msg);
        }
    }

    /**
     * footer view 依赖于RecyclerView
     */
    private void init() {
        // The decelerate interpolator makes the return animations of the header and footer slow
        // down as they finish.
        mScroller = new Scroller(mContext, new DecelerateInterpolator());

        // init header view
        mHeaderView = new RecyclerViewHeader(mContext);
        mHeaderViewContent = (RelativeLayout) mHeaderView
                .findViewById(R.id.xlistview_header_content);
        mHeaderViewList.clear();
        // The pull header is always the first entry of mHeaderViewList, so it becomes the first
        // header in any wrapper built later.
        addHeaderView(mHeaderView);

        // init header height
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Measuring with UNSPECIFIED specs gives the content's natural height,
                        // however far the header is currently expanded.
                        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        mHeaderViewContent.measure(w, h);
                        int height = mHeaderViewContent.getMeasuredHeight();
                        mHeaderViewHeight = height;
                        getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });

        // init footer view
        mFooterView = new RecyclerViewFooter(mContext);
    }

    // The ItemTouchHelper is not initialized until we need.
    private void initializeItemTouchHelper() {
        // Created lazily and attached once; every touch-helper accessor below calls this first, so
        // none of them sees a null helper.
        if (mDefaultItemTouchHelper == null) {
            this.mDefaultItemTouchHelper = new DefaultItemTouchHelper();
            mDefaultItemTouchHelper.attachToRecyclerView(this);
        }
    }

    public void useDefaultLoadMore() {
    }

    // 添加头部脚部view
    public void addFooterView(View v) {
        // The view is always recorded in the list; it reaches the screen at once only if a wrapper
        // already exists, and otherwise on the next setAdapter.
        mFooterViewList.add(v);
        if (mAdapterWrapper != null) {
            mAdapterWrapper.addFooterViewAndNotify(v);
        }
    }

    /**
     * 添加头部view
     */
    public void addHeaderView(View v) {
        mHeaderViewList.add(v);
        if (mAdapterWrapper != null) {
            mAdapterWrapper.addHeaderViewAndNotify(v);
        }
    }

    /**
     * 在这里其实就是为了和swipeMenuLayout交互
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Calling super first keeps RecyclerView's own interception state current, even on the
        // paths that replace its result.
        boolean returnValue = super.onInterceptTouchEvent(ev);
        if (allowSwipeDelete) {
            return returnValue;
        }
        // Any multi-touch gesture is taken over by this view itself.
        if (ev.getPointerCount() > 1) {
            return true;
        }
        View viewUnder;
        int position;
        RecyclerView.ViewHolder viewHolder;
        int action = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;

                viewUnder = findChildViewUnder(x, y);
                position = getChildAdapterPosition(viewUnder);
                // A touch on a different row while a menu is open closes that menu and intercepts
                // the whole gesture, so the tap does not reach the new row.
                if (position != mOldTouchedPosition && mOldSwipedLayout != null && mOldSwipedLayout.isMenuOpen()) {
                    mOldSwipedLayout.smoothCloseMenu();
                    returnValue = true;
                } else {
                    returnValue = false;
                }

                // After a close, both the cached layout and the position are cleared; otherwise
                // the row under the finger becomes the new candidate, if its item view contains a
                // SwipeMenuLayout.
                if (returnValue) {
                    mOldSwipedLayout = null;
                    position = INVALID_POSITION;
                } else {
                    viewHolder = findViewHolderForAdapterPosition(position);
                    if (viewHolder != null) {
                        View itemView = getSwipeMenuView(viewHolder.itemView);
                        if (itemView instanceof SwipeMenuLayout) {
                            mOldSwipedLayout = (SwipeMenuLayout) itemView;
                        } else {
                            // Rows without a swipe layout return early and leave
                            // mOldTouchedPosition unchanged.
                            return returnValue;
                        }
                    } else {
                        return returnValue;
                    }
                }

                mOldTouchedPosition = position;
                break;

            case MotionEvent.ACTION_MOVE:
                returnValue = handleUnDown(x, y, returnValue);
                if (mOldSwipedLayout != null) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // Positive offsetX means the finger moved left; the parent is asked not to
                        // intercept only when the cached layout can move that way, such as a left
                        // move with a right menu.
                        int offsetX = mDownX - x;
                        boolean toLeft = offsetX > 0 && (mOldSwipedLayout.hasRightMenu() || mOldSwipedLayout.isLeftCompleteOpen());
                        boolean toRight = offsetX < 0 && (mOldSwipedLayout.hasLeftMenu() || mOldSwipedLayout.isRightCompleteOpen());
                        boolean shouldIntercept = toLeft || toRight;
                        parent.requestDisallowInterceptTouchEvent(shouldIntercept);

                        returnValue = handleUnDown(x, y, returnValue);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel pass super's decision through handleUnDown, so a tap or a clearly
                // horizontal release is not intercepted.
                returnValue = handleUnDown(x, y, returnValue);
                break;
        }
        return returnValue;
    }

    /**
     * Identify whether sliding
     */
    private boolean handleUnDown(int x, int y, boolean returnValue) {
        // Returns false for a horizontal drag beyond the slop, or for a movement within the slop
        // on both axes, and otherwise keeps the incoming value; with slop 8, offsets (20, 5) give
        // false and (3, 30) keep the input.
        int offsetX = mDownX - x;
        int offsetY = mDownY - y;
        if (Math.abs(offsetX) > mScaleTouchSlop && Math.abs(offsetX) > Math.abs(offsetY)) {
            // X的滑动大于Y的滑动
            returnValue = false;
        } else if (Math.abs(offsetY) < mScaleTouchSlop && Math.abs(offsetX) < mScaleTouchSlop) {
            returnValue = false;
        }
        return returnValue;
    }

    // 是否为第一个可见的条目
    private boolean isTop(LinearLayoutManager mLayoutManager) {
        if (isSlidePanel) {
            // Inside a slide panel, first visible position 1 also counts as the top, so the header
            // can be pulled when one extra item sits above the content.
            return mLayoutManager.findFirstVisibleItemPosition() == 1 ? true : (mLayoutManager.findFirstVisibleItemPosition() == 0 ? true : false);
        } else {
            return mLayoutManager.findFirstVisibleItemPosition() == 0 ? true : false;
        }
    }

    // 恢复footerView的高度
    private void resetFooterHeight() {
        // The footer is only animated back when it has been stretched; the Scroller runs from the
        // current margin down to 0.
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    // 恢复header view高度
    private void resetHeaderHeight() {
        // While refreshing, the header stays put unless it was pulled past its full height; then
        // it settles at mHeaderViewHeight, and in every other case it goes back to 0. For example,
        // at 150 with a content height of 100 and a refresh running, it scrolls by -50.
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        // Only the Scroller is started here; computeScroll applies its values frame by frame, and
        // invalidate triggers the first frame.
        mScroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        invalidate();
    }

    private void startLoadMore() {
        // Setting mPullLoading before the callback keeps a second release or footer click from
        // starting another load until stopLoadMore clears it.
        mPullLoading = true;
        mFooterView.setState(2);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    // 更新footerView的高度
    private void updateFooterHeight(float delta) {
        // Delta is already scaled and sign-flipped by onTouchEvent, so upward finger movement
        // grows the margin.
        int height = mFooterView.getBottomMargin() + (int) delta;
        Log.d("refreshswip", "updateFooterHeight:  " + height + "margin:" + mFooterView.getBottomMargin() + "delta:" + delta);
        mFooterView.setBottomMargin(height);

        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {// height enough to invoke
                // load more.
                mFooterView.setState(1);
            } else {
                mFooterView.setState(0);
            }
        }
        // Keeps the last item in view while the footer margin changes; mTotalItemCount comes from
        // onScrolled or onScroll.
        scrollToPosition(mTotalItemCount - 1);
    }

    // 更新header view高度
    private void updateHeaderHeight(float delta) {
        Log.d("refreshSwipe", "updateHeaderHeight");
        // The visible height is changed by the scaled delta, so a downward drag of 18 px adds 10
        // px to the header.
        mHeaderView.setVisiableHeight((int) delta
                + mHeaderView.getVisiableHeight());

        // The header state switches only while no refresh is running: 1 once the visible height
        // passes the measured content height, otherwise 0.
        if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
            Log.d("refreshSwipe", "!mPullRefreshing ,  mHeaderViewHeight:" + mHeaderViewHeight);
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(1);
                Log.d("refreshSwipe", "setState(STATE_READY)");
            } else {
                mHeaderView.setState(0);
                Log.d("refreshSwipe", "setState(STATE_NORMAL)");

            }
        }
        // Pins the list to the first position so the growing header stays on screen.
        scrollToPosition(0);
    }

    @Override
    public void computeScroll() {
        // Runs every frame while the Scroller is active; postInvalidate asks for the next frame
        // until computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            Log.d("refreshswip", "mScroller.getCurrY():" + mScroller.getCurrY());

            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getFooterItemCount() {
        if (mAdapterWrapper == null) {
            return 0;
        }
        return mAdapterWrapper.getFooterItemCount();
    }

    public RecyclerViewFooter getFooterView() {
        return mFooterView;
    }

    public int getHeaderItemCount() {
        if (mAdapterWrapper == null) {
            return 0;
        }
        return mAdapterWrapper.getHeaderItemCount();
    }

    public RecyclerViewHeader getHeaderView() {
        return mHeaderView;
    }

    public int getItemViewType(int position) {
        return mAdapterWrapper == null ? 0 : mAdapterWrapper.getItemViewType(position);
    }

    /**
     * 获取OriginAdapter
     */
    public Adapter getOriginAdapter() {
        if (mAdapterWrapper == null) {
            return null;
        }
        return mAdapterWrapper.getOriginAdapter();
    }

    // 检索layout是否为swipeMenuLayout
    public View getSwipeMenuView(View itemView) {
        // Breadth-first search through the item's view tree for the first SwipeMenuLayout; if none
        // is found the item view itself is returned, so callers must check its type.
        if (itemView instanceof SwipeMenuLayout) {
            return itemView;
        }
        List<View> unvisited = new ArrayList<>();
        unvisited.add(itemView);
        while (!unvisited.isEmpty()) {
            View child = unvisited.remove(0);
            if (!(child instanceof ViewGroup)) continue;
            if (child instanceof SwipeMenuLayout) return child;
            ViewGroup group = (ViewGroup) child;
            final int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) unvisited.add(group.getChildAt(i));
        }
        return itemView;
    }

    public SwipeAdapterWrapper getmAdapterWrapper() {
        return mAdapterWrapper;
    }

    // Whether the ItemView can swipe.
    public boolean isItemViewSwipeEnabled() {
        // These getters create and attach the touch helper as a side effect, even when the caller
        // only reads a flag.
        initializeItemTouchHelper();
        return mDefaultItemTouchHelper.isItemViewSwipeEnabled();
    }

    // Whether the ItemView can LongPress to drag.
    public boolean isLongPressDragEnabled() {
        initializeItemTouchHelper();
        return mDefaultItemTouchHelper.isLongPressDragEnabled();
    }

    public boolean isSlidePanel() {
        return isSlidePanel;
    }

    public void loadMoreError(int mPage, String str) {
        // Setting isLoadError makes dispatchLoadMore return at once until loadMoreFinish clears
        // it.
        isLoadMore = false;
        isLoadError = true;
        if (mLoadMoreView != null) {
            mLoadMoreView.onLoadError(mPage, str);
        }
    }

    /**
     * Must be called when a load ends to clear isLoadMore; the defaults, empty data with no more
     * pages, block automatic loading until a call here passes false and true.
     */
    public final void loadMoreFinish(boolean mDataEmpty, boolean mHasMore) {
        this.isLoadMore = false;
        this.isLoadError = false;
        this.mDataEmpty = mDataEmpty;
        this.mHasMore = mHasMore;
        if (mLoadMoreView != null) {
            mLoadMoreView.onLoadFinish(mDataEmpty, mHasMore);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only reached if something calls this AbsListView-style callback directly; the value is
        // also refreshed at the end of onScrolled.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // RecyclerView reports its own scroll state here; onScrolled uses it so that loads fire
        // only during a drag or a fling.
        this.mScrollState = scrollState;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int visibleItemCount = layoutManager.getItemCount();
            if (visibleItemCount <= 0) return;
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            // The end is reached when the last visible position is the final index; for example,
            // with 20 items that is position 19.
            if (visibleItemCount == lastVisibleItem + 1) {// 滑动到了最底部
                if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
                        mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {// 手指滑动或惯性滑动
                    dispatchLoadMore();//回调加载更多的数据
                }
            }
        } else if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int visibleItemCount = layoutManager.getItemCount();
            if (visibleItemCount <= 0) return;
            // Takes the last-visible position of the final span, and that position alone decides
            // whether the end has been reached.
            int[] visibleItemPositions = gridLayoutManager.findLastVisibleItemPositions(null);
            int lastVisibleItem = visibleItemPositions[visibleItemPositions.length - 1];
            if (visibleItemCount == (lastVisibleItem + 1)) {
                if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
                        mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    dispatchLoadMore();
                }
            }
        }
        mTotalItemCount = layoutManager.getItemCount();
    }

    private void dispatchLoadMore() {
        // Checks run in order: an error stops everything, manual mode only tells the view to wait,
        // and a load in progress, empty data or no more pages do nothing.
        if (isLoadError) {
            return;
        }

        if (!isAutoLoadMore) {// 停止自动刷新
            if (mLoadMoreView != null) {
                mLoadMoreView.onWaitToLoadMore(mLoadMoreListener);
            }
            return;
        }

        if (isLoadMore) {//当前正在加载更多的数据
        } else {
            if (mDataEmpty || !mHasMore) {//没有数据或者没有更多的数据
                return;
            }
            // The flag goes up before the callback, so repeated onScrolled events during the load
            // do not start another one.
            isLoadMore = true;
            if (mLoadMoreView != null) {
                mLoadMoreView.onLoading();
            }

            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Seeds mLastY when no ACTION_DOWN was seen, for example when the down event was consumed
        // elsewhere, so the first delta is 0 instead of a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 关闭已经打开的菜单
                if (mOldSwipedLayout != null && mOldSwipedLayout.isMenuOpen()) {
                    mOldSwipedLayout.smoothCloseMenu();
                }

                // Raw screen Y is used so the delta stays correct while the list itself scrolls.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                LayoutManager layoutManager = getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) layoutManager;
                    // The header grows while at the top and it is already showing or the finger
                    // moves down; the footer grows at the last item when its margin is already
                    // positive or the finger moves up.
                    if (isTop(mLinearLayoutManager) && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                        updateHeaderHeight(deltaY / OFFSET_RADIO);// 按OFFSET_RADIO缩小位移
                        invokeOnScrolling();
                    } else if (mLinearLayoutManager.findLastVisibleItemPosition() == mTotalItemCount - 1 && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                        updateFooterHeight(-deltaY / OFFSET_RADIO);// 按OFFSET_RADIO缩小位移
                    }
                }
                break;
            default:
                // Every other action, including up and cancel, ends the pull: the release is
                // judged first and the header or footer is then animated back.
                mLastY = -1; // reset
                LayoutManager layoutManager2 = getLayoutManager();
                if (layoutManager2 instanceof LinearLayoutManager) {
                    LinearLayoutManager mLinearLayoutManager2 = (LinearLayoutManager) layoutManager2;
                    if (isTop(mLinearLayoutManager2)) {
                        // A refresh starts only if the header was pulled past its full content
                        // height; resetHeaderHeight then settles it at that height instead of
                        // hiding it.
                        if (mEnablePullRefresh
                                && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                            mPullRefreshing = true;
                            mHeaderView.setState(2);
                            if (mListViewListener != null) {
                                mListViewListener.onRefresh();
                            }
                        }
                        resetHeaderHeight();
                    } else if (mLinearLayoutManager2.findLastVisibleItemPosition() == mTotalItemCount - 1) {//滑动到了最后一个条目
                        // Loading starts on release only when the footer margin is above
                        // PULL_LOAD_MORE_DELTA and no load is running; the margin is always
                        // animated back afterwards.
                        if (mEnablePullLoad
                                && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA
                                && !mPullLoading) {
                            startLoadMore();
                        }
                        resetFooterHeight();
                    }
                }
                break;
        }
        // Every event is also passed to RecyclerView, so normal scrolling and flinging keep
        // working alongside the pull handling.
        return super.onTouchEvent(ev);
    }

    private void invokeOnScrolling() {
        // Only scroll listeners that implement OnXScrollListener are told about header and footer
        // movement.
        if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener listener = (OnXScrollListener) mScrollListener;
            listener.onXScrolling(this);
        }
    }

    public void refreshData() {
        if (mAdapterWrapper != null) {
            mAdapterWrapper.notifyDataSetChanged();
        }

    }

    public void removeFooterView(View v) {
        // Removes the view from both the list and the wrapper, so a later setAdapter will not add
        // it again.
        mFooterViewList.remove(v);
        if (mAdapterWrapper != null) {
            mAdapterWrapper.removeFooterViewAndNotify(v);
        }

    }

    public void removeHeaderView(View v) {
        mHeaderViewList.remove(v);
        if (mAdapterWrapper != null) {
            mAdapterWrapper.removeHeaderViewAndNotify(v);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // 解除之前的 adapter 的事件通知
        if (mAdapterWrapper != null) {
            // The observer is moved from the old original adapter to the new one, so changes from
            // a replaced adapter no longer reach the wrapper.
            mAdapterWrapper.getOriginAdapter().unregisterAdapterDataObserver(mAdapterDataObserver);
        }

        if (adapter == null) {
            mAdapterWrapper = null;
        } else {
            adapter.registerAdapterDataObserver(mAdapterDataObserver);
            mAdapterWrapper = new SwipeAdapterWrapper(getContext(), adapter);
            // The listeners and menu creator are copied now, which is why the setters refuse to
            // run after an adapter exists.
            mAdapterWrapper.setSwipeItemClickListener(mSwipeItemClickListener);
            mAdapterWrapper.setSwipeItemLongClickListener(mSwipeItemLongClickListener);
            mAdapterWrapper.setSwipeMenuCreator(mSwipeMenuCreator);
            mAdapterWrapper.setSwipeMenuItemClickListener(mSwipeMenuItemClickListener);

            // 重新设置头部view
            if (mHeaderViewList.size() > 0) {
                for (View view : mHeaderViewList) {
                    mAdapterWrapper.addHeaderView(view);
                }
            }

            // 重新设置脚部view
            if (mFooterViewList.size() > 0) {
                for (View view : mFooterViewList) {
                    mAdapterWrapper.addFooterView(view);
                }
            }

            if (!mIsFooterReady) {//add footer view
                // At this point the wrapper exists, so addFooterView both records the footer and
                // adds it to the wrapper; later calls re-add it through the loop above.
                mIsFooterReady = true;
                addFooterView(mFooterView);
            }
        }
        // RecyclerView is always given the wrapper, never the original adapter, so its positions
        // include headers and footers.
        super.setAdapter(mAdapterWrapper);
    }

    public void setAutoLoadMore(boolean isAutoLoadMore) {
        this.isAutoLoadMore = isAutoLoadMore;
    }

    public void setCurrentPageNum(int num) {
        currentPageNum = num;
        // Each view is updated only when it is non-null, since the setters below can replace or
        // clear it.
        if (mHeaderView != null) {
            mHeaderView.setCurrentPageNum(currentPageNum);
            mHeaderView.setStateNormalText(currentPageNum);
        }

        if (mFooterView != null) {
            mFooterView.setCurrentPageNum(currentPageNum);
            mFooterView.setStateNormalText(currentPageNum);
        }
    }

    public void setFooterView(RecyclerViewFooter footerView) {
        mFooterView = footerView;
    }

    public void setHeaderView(RecyclerViewHeader headerView) {
        mHeaderView = headerView;
    }

    // 设置ItemView是否可滑动
    public void setItemViewSwipeEnabled(boolean allowSwipeDelete) {
        initializeItemTouchHelper();
        // The flag also switches onInterceptTouchEvent to RecyclerView's default behaviour.
        this.allowSwipeDelete = allowSwipeDelete;
        mDefaultItemTouchHelper.setItemViewSwipeEnabled(allowSwipeDelete);
    }

    /**
     * GridLayoutManager 中头部和脚部占满一整行
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Only GridLayoutManager gets a wrapped span lookup; other layout managers pass straight
        // to RecyclerView.
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup spanSizeLookupHolder = gridLayoutManager.getSpanSizeLookup();

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer rows take the full span count; other positions are shifted
                    // past the headers before the original lookup sees them. With 3 spans and one
                    // header, position 0 gets 3 and position 4 is asked about as 3.
                    if (mAdapterWrapper.isHeaderView(position) || mAdapterWrapper.isFooterView(position)) {
                        // getSpanSize reads mAdapterWrapper, so it relies on setAdapter having run
                        // before the layout asks for span sizes.
                        return gridLayoutManager.getSpanCount();
                    }
                    if (spanSizeLookupHolder != null) {
                        return spanSizeLookupHolder.getSpanSize(position - getHeaderItemCount());
                    }
                    return 1; // default value is 1.
                }
            });
        }

        super.setLayoutManager(layout);
    }

    /**
     * set mLoadMoreListener to start load more.
     */
    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * 设置加载更多的view
     */
    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    // 设置LongClick是否可以拖动
    public void setLongPressDragEnabled(boolean enabled) {
        initializeItemTouchHelper();
        mDefaultItemTouchHelper.setLongPressDragEnabled(enabled);
    }

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        initializeItemTouchHelper();
        this.mDefaultItemTouchHelper.setOnItemMoveListener(onItemMoveListener);
    }

    public void setOnItemMovementListener(OnItemMovementListener onItemMovementListener) {
        initializeItemTouchHelper();
        this.mDefaultItemTouchHelper.setOnItemMovementListener(onItemMovementListener);
    }

    // 设置currentState改变监听
    public void setOnItemStateChangedListener(OnItemStateChangedListener onDragListener) {
        initializeItemTouchHelper();
        this.mDefaultItemTouchHelper.setOnItemStateChangedListener(onDragListener);
    }

    /**
     * Stores the listener in a field of this view instead of registering it with RecyclerView; it
     * is used by onScroll and by invokeOnScrolling.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mScrollListener = l;
    }

    // 开启或者关闭 DragListView 加载更多的功能
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Both branches show the footer; only enabled mode resets mPullLoading, uses state 0 and
        // lets a click on the footer start a load.
        if (!mEnablePullLoad) {
            mFooterView.show(); // 用户提示没有更多的网络请求了
            mFooterView.setState(3);
            // make footer view can not be clicked
            mFooterView.setOnClickListener(null);

        } else {// 当前enablePullLoad == true
            mPullLoading = false;
            mFooterView.show();//用来提示正在加载网络数据
            mFooterView.setState(0);
            // make footer view can be clicked.
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    // 是否设置下拉刷新
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Only the header's content is hidden; pulling can still change the header's height, but
        // no refresh starts because mEnablePullRefresh is false.
        if (!mEnablePullRefresh) { // disable, hide the content
            mHeaderViewContent.setVisibility(View.GONE);
        } else {
            mHeaderViewContent.setVisibility(View.VISIBLE);
        }
    }

    // 设置是否处于滑动panel里面的
    public void setSlidePanel(boolean flag) {
        this.isSlidePanel = flag;
    }

    public void setSwipeAllEnable(boolean canSwipe) {
        // Calls the wrapper directly, so an adapter must already be set.
        this.mAdapterWrapper.setSwipeAllEnable(canSwipe);
    }

    public void setSwipeItemClickListener(SwipeItemClickListener swipeItemClickListener) {
        // Null is ignored rather than clearing the listener; the caller's listener is wrapped so
        // it receives positions without the header offset.
        if (swipeItemClickListener == null) return;
        checkAdapterExist("Cannot set item click listener, setAdapter has already been called.");
        mSwipeItemClickListener = new ItemClick(this, swipeItemClickListener);
    }

    public void setSwipeItemLongClickListener(SwipeItemLongClickListener swipeItemLongClickListener) {
        if (swipeItemLongClickListener == null) return;
        checkAdapterExist("Cannot set item long click listener, setAdapter has already been called.");
        mSwipeItemLongClickListener = new ItemLongClick(this, swipeItemLongClickListener);
    }

    /**
     * @param creator: invoked before ViewHolder has been created.
     */
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        if (creator == null) return;
        checkAdapterExist("Cannot set menu creator, setAdapter has already been called.");
        // Not wrapped: the creator is passed to the wrapper unchanged at setAdapter time.
        this.mSwipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeMenuItemClickListener) {
        if (swipeMenuItemClickListener == null) return;
        checkAdapterExist("Cannot set menu item click listener, setAdapter has already been called.");
        mSwipeMenuItemClickListener = new MenuItemClick(this, swipeMenuItemClickListener);
    }

    public void setXRecyclerViewListener(IXRecyclerListener l) {
        mListViewListener = l;
    }

    public void smoothCloseMenu() {
        // Only closes the menu tracked by the last touch or the last smoothOpenMenu call.
        if (mOldSwipedLayout != null && mOldSwipedLayout.isMenuOpen()) {
            mOldSwipedLayout.smoothCloseMenu();
        }
    }

    /**
     * Open start menu.
     * 打开左侧菜单
     *
     * @param adapterPosition adapter position.
     */
    public void smoothOpenLeftMenu(int adapterPosition) {
        smoothOpenMenu(adapterPosition, LEFT_DIRECTION, 0);
    }

    public void smoothOpenLeftMenu(int adapterPosition, int duration) {
        smoothOpenMenu(adapterPosition, LEFT_DIRECTION, duration);
    }

    /**
     * Open menu on top
     *
     * @param adapterPosition adapter position.
     * @param duration        time.
     */
    public void smoothOpenMenu(int adapterPosition, @DirectionMode int direction, int duration) {
        // Any open menu is closed first, so at most one tracked menu is open through this path.
        if (mOldSwipedLayout != null && mOldSwipedLayout.isMenuOpen()) {
            mOldSwipedLayout.smoothCloseMenu();
        }
        // Callers pass a position in the original adapter; with one header, position 2 is looked
        // up as 3. Rows that are not laid out give no view holder, and nothing opens.
        int position = adapterPosition + getHeaderItemCount();
        RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            View itemView = getSwipeMenuView(viewHolder.itemView);
            if (itemView instanceof SwipeMenuLayout) {
                SwipeMenuLayout swipeLayout = (SwipeMenuLayout) itemView;
                mOldSwipedLayout = swipeLayout;
                // The layout is cached even for other direction values, but only RIGHT_DIRECTION
                // and LEFT_DIRECTION open a menu and record the position.
                if (direction == RIGHT_DIRECTION) {//向右滑动
                    mOldTouchedPosition = position;
                    swipeLayout.smoothOpenRightMenu(duration);
                } else if (direction == LEFT_DIRECTION) {//向左滑动
                    mOldTouchedPosition = position;
                    swipeLayout.smoothOpenLeftMenu(duration);
                }
            }
        }
    }

    public void smoothOpenRightMenu(int adapterPosition) {
        smoothOpenMenu(adapterPosition, RIGHT_DIRECTION, 0);
    }

    public void smoothOpenRightMenu(int adapterPosition, int duration) {
        smoothOpenMenu(adapterPosition, RIGHT_DIRECTION, duration);
    }

    /**
     * @param viewHolder: it's ViewHolder and contains the ItemView.
     */
    public void startDrag(ViewHolder viewHolder) {
        initializeItemTouchHelper();
        mDefaultItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * @param viewHolder: it's ViewHolder and contains the ItemView.
     */
    public void startSwipe(ViewHolder viewHolder) {
        initializeItemTouchHelper();
        mDefaultItemTouchHelper.startSwipe(viewHolder);
    }

    /**
     * stop refresh or load.
     */
    public void stopLoadMore() {
        // The footer returns to state 0 only if a load was running; nothing happens otherwise.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(0);
        }
    }

    public void stopRefresh() {
        // Clearing the flag first makes resetHeaderHeight animate the header back to zero instead
        // of holding it at its full height.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * Callbacks for the drag-driven flow: onRefresh fires on a header release past full height,
     * and onLoadMore from startLoadMore on a footer release or click.
     */
    public interface IXRecyclerListener {
        /**
         * 只有当手机下滑顶部出现松开刷新时才触发
         */
        void onRefresh();

        /**
         * 滚动到RecyclerView的最后一个item的时候
         */
        void onLoadMore();
    }

    /**
     * Used only by the automatic path in dispatchLoadMore, separate from
     * IXRecyclerListener.onLoadMore.
     */
    public interface LoadMoreListener {
        /**
         * Load more data.
         */
        void onLoadMore();
    }

    /**
     * Display hooks for automatic load-more: onLoading when a load starts, onLoadFinish and
     * onLoadError when the caller reports the result, and onWaitToLoadMore when automatic loading
     * is off.
     */
    public interface LoadMoreView {
        void onLoadError(int errorCode, String msg);

        void onLoadFinish(boolean isEmpty, boolean hasMore);

        void onLoading();

        void onWaitToLoadMore(LoadMoreListener listener);
    }

    /**
     * Scroll listeners of this type are also called on each header or footer resize step, during
     * drags and return animations.
     */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {

        void onXScrolling(View view);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DirectionMode {
    }

    public static class ItemLongClick implements SwipeItemLongClickListener {

        public SwipeItemLongClickListener mCallback;
        public RefreshSwipeMenuRecyclerView mRecyclerView;

        public ItemLongClick(RefreshSwipeMenuRecyclerView compat, SwipeItemLongClickListener callback) {
            mRecyclerView = compat;
            mCallback = callback;
        }

        @Override
        public void onItemLongClick(View view, int adapterPosition) {
            // Wrapper positions count headers; with one header, a click at 3 is reported as 2, and
            // clicks on a header give a negative value and are dropped.
            int position = adapterPosition - mRecyclerView.getHeaderItemCount();
            if (position >= 0) {
                mCallback.onItemLongClick(view, position);
            }
        }
    }

    public static class MenuItemClick implements SwipeMenuItemClickListener {
        public SwipeMenuItemClickListener mCallback;
        public RefreshSwipeMenuRecyclerView mRecyclerView;

        public MenuItemClick(RefreshSwipeMenuRecyclerView compat, SwipeMenuItemClickListener callback) {
            mRecyclerView = compat;
            mCallback = callback;
        }

        /**
         * swipeMenuBridge.getAdapterPosition() 其实就是 mAdapterPosition
         *
         * @param swipeMenuBridge: api to change the origin action of A menu item.
         */
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
            // The bridge's position is rewritten in place to the original adapter's index before
            // the callback sees it; header rows are dropped.
            int position = swipeMenuBridge.getAdapterPosition() - mRecyclerView.getHeaderItemCount();
            if (position >= 0) {
                swipeMenuBridge.mAdapterPosition = position;
                mCallback.onItemClick(swipeMenuBridge);
            }
        }
    }

    public static class ItemClick implements SwipeItemClickListener {
        public SwipeItemClickListener mCallback;
        public RefreshSwipeMenuRecyclerView mRecyclerView;

        public ItemClick(RefreshSwipeMenuRecyclerView recyclerViewCompat, SwipeItemClickListener callback) {
            mRecyclerView = recyclerViewCompat;
            mCallback = callback;
        }

        @Override
        public void onItemClick(View itemView, int adapterPosition) {
            // Same shift as the long-click wrapper: the header count is subtracted, and negative
            // results are never forwarded.
            int position = adapterPosition - mRecyclerView.getHeaderItemCount();
            if (position >= 0) {
                mCallback.onItemClick(itemView, position);
            }
        }
    }
}
