/*
 * Pull-to-refresh container that also triggers a load when the user drags upward while the list's
 * last rows are visible. dispatchTouchEvent records the down and current raw Y, and each move
 * calls checkLoadMore. checkLoadMore marks the layout as loading, shows the footer and notifies
 * loadListener once. setLoading(false) must be called when the load ends, or no later load can
 * start. onInterceptTouchEvent declines to intercept drags that are clearly horizontal, and
 * subclasses decide how the footer is shown.
 */
package ui.recycler.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivik.serverstation.widget.loadrefreshlayout.RecyclerRefreshLayout;
import com.welvivik.serverstation.widget.loadrefreshlayout.base.OnLoadListener;

public abstract class LoadMoreLayout extends SwipeRefreshLayout {

    public View footerView;
    public boolean loadEnabled;
    public boolean loading;
    public OnLoadListener loadListener;
    /**
     * 自动加载
     */
    public boolean autoLoad = true;

    /**
     * Raw screen Y of the current gesture, reset to 0 when a load ends.
     */
    public int downY, moveY;
    public float downX;
    public int touchSlop;

    public LoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The platform's scaled touch slop in pixels, used as the horizontal-drag threshold.
        touchSlop = configuration.getScaledTouchSlop();

        footerView = LayoutInflater.from(context).inflate(com.sinotrukFwz.dms.R.layout.view_list_footer, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                moveY = (int) ev.getRawY();
                checkLoadMore();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void checkLoadMore() {
        // Casts this to RecyclerRefreshLayout and the layout manager to LinearLayoutManager, so
        // any other subclass or manager throws ClassCastException.
        RecyclerView recyclerView = ((RecyclerRefreshLayout) this).recyclerView;
        boolean isBottom = false;
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int itemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            // With 20 items, this counts as the bottom only when position 19, the last one, is
            // visible.
            isBottom = (lastVisibleItemPosition > itemCount - 2);
        }

        // 到达底部且向上滑动时加载更多
        if (isBottom && !loading && downY > moveY && loadEnabled) {
            // Setting loading first blocks repeat loads from later move events in the same drag.
            setLoading(true);
            if (loadListener != null) {
                loadListener.onLoad();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MotionEvent downEvent = MotionEvent.obtain(ev);
                downX = downEvent.getX();

            // ACTION_DOWN falls through to here with deltaX 0, so it always reaches the superclass
            // call.
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float deltaX = moveX - downX;
                // Returning false leaves clearly horizontal drags to the child view.
                if (Math.abs(deltaX) > touchSlop) {
                    return false;
                }
                break;
        }


        return super.onInterceptTouchEvent(ev);
    }

    public abstract void showLoadingFooter(boolean isLoad);

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setLoadEnable(boolean enable) {
        this.loadEnabled = enable;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            showLoadingFooter(true);
        } else {
            showLoadingFooter(false);
            // Clearing the gesture values stops a stale downY > moveY from starting another load
            // on the next check.
            downY = moveY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
        // Registering a listener also turns loading on.
        setLoadEnable(true);
    }

}
