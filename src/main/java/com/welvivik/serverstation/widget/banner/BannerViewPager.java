/*
 * Shows a list of banners as an endlessly swipeable, self-advancing image carousel.
 * setImageUrlsAndAdapter must run first: it stores the banners that the adapter, the dot indicator
 * and the touch handler all read, and each of them maps a pager position onto a banner by taking
 * it modulo the list size. startRoll posts a runnable that moves one page every four seconds. A
 * touch-down halts it and a lift or cancel restarts it, while a short tap is reported to the click
 * listener as a banner index.
 */
package com.welvivik.serverstation.widget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welvivik.serverstation.modules.bean.HomeBannerBean;
import com.sinotrukFwz.dms.R;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends ViewPager {

    public BannerPagerAdapter bannerAdapter;
    public List<HomeBannerBean> bannerList;
    /**
     * Checked by each queued run of autoPlayRunnable, so clearing it ends the loop even when a run
     * is already posted.
     */
    public boolean autoPlaying = false;
    public Runnable autoPlayRunnable;
    /**
     * The millisecond clock truncated to int; the subtraction on lift still yields the short
     * interval because both values wrap alike.
     */
    public int touchDownTime = 0;
    public int touchDownX = 0;
    public int touchDownY = 0;
    public OnItemClickListener itemClickListener;
    /**
     * Taps reach itemClickListener only while this is "0".
     */
    public String clickMode;

    public BannerViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Sets the click mode ("0" reports taps) and the banners, with a fresh adapter; the pager
     * starts far into its range at a multiple of the list size (item 1 for a single banner), so it
     * can be swiped both ways, and every page scroll takes FixedDurationScroller's time.
     */
    public BannerViewPager setImageUrlsAndAdapter(String clickMode, List<HomeBannerBean> banners) {
        this.clickMode = clickMode;
        // A null list becomes empty, and the adapter and touch handler check for empty before
        // taking any modulo by the size.
        bannerList = banners == null ? new ArrayList<>() : banners;
        bannerAdapter = new BannerPagerAdapter();
        setAdapter(bannerAdapter);
        // For example, three banners start at item 150, and 150 % 3 = 0 shows the first banner
        // with 150 pages to its left; an empty list starts at item 0.
        setCurrentItem(bannerList.size() == 1 ? 1 : bannerList.size() * 50);
        try {
            // ViewPager has no setter for its scroller; a failure keeps the default one
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedDurationScroller(getContext()));
        } catch (ReflectiveOperationException | IllegalArgumentException ignored) {
        }
        return this;
    }

    /** One dot per banner in dotsLayout (none for a single banner), the current one selected. */
    public BannerViewPager addRelevancePoint(Context context, LinearLayout dotsLayout, int selectedRes, int normalRes) {
        dotsLayout.removeAllViews();
        if (bannerList.size() < 2) {
            return this;
        }
        List<ImageView> dots = new ArrayList<>();
        // Square dots a twentieth of the screen width, so a 1080 px wide screen gives 54 px dots;
        // the margins below are raw pixels.
        int size = context.getResources().getDisplayMetrics().widthPixels / 20;
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView dot = new ImageView(context);
            dot.setImageDrawable(ContextCompat.getDrawable(context, i == 0 ? selectedRes : normalRes));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(5, 0, 5, 0);
            dots.add(dot);
            dotsLayout.addView(dot, params);
        }
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int j = 0; j < dots.size(); j++) {
                    // With three banners, position 151 gives 151 % 3 = 1, so the second dot is
                    // selected.
                    int res = j == position % bannerList.size() ? selectedRes : normalRes;
                    dots.get(j).setImageDrawable(ContextCompat.getDrawable(context, res));
                }
            }
        });
        return this;
    }

    public void startRoll() {
        autoPlaying = true;
        autoPlayRunnable = new Runnable() {
            @Override
            public void run() {
                if (autoPlaying) {
                    // Advances from whatever page is current, so after a manual swipe the roll
                    // continues from there.
                    int item = BannerViewPager.this.getCurrentItem() + 1;
                    BannerViewPager.this.setCurrentItem(item);
                    // Re-posting itself forms the loop, which ends only once autoPlaying is false.
                    BannerViewPager.this.postDelayed(this, 4000);
                }
            }
        };

        // Each call builds a new runnable and replaces the field, so a later removeCallbacks
        // targets only the latest one.
        this.postDelayed(autoPlayRunnable, 4000);
    }

    // 固定滚动时长，忽略传入的duration
    public class FixedDurationScroller extends Scroller {
        /**
         * Used for every scroll, including swipe settling and setCurrentItem, in place of the
         * duration ViewPager passes.
         */
        public int scrollDuration = 800;

        public FixedDurationScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag and the queued run stops the loop from posting page changes while
        // detached.
        autoPlaying = false;
        if (autoPlayRunnable != null)
            this.getHandler().removeCallbacks(autoPlayRunnable);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The action is not masked, so secondary-pointer events match no case and only reach the
        // superclass.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                touchDownTime = (int) System.currentTimeMillis();

                //停止自动播放
                if (bannerList.size() > 1) {
                    autoPlaying = false;
                    if (autoPlayRunnable != null)
                        this.getHandler().removeCallbacks(autoPlayRunnable);
                }

                break;

            case MotionEvent.ACTION_UP:

                if (bannerList.isEmpty()) {
                    break;
                }
                int touchUpX = (int) event.getX();
                int touchUpY = (int) event.getY();
                int dx = Math.abs(touchUpX - touchDownX);
                int dy = Math.abs(touchUpY - touchDownY);
                int time = (int) System.currentTimeMillis() - touchDownTime;
                // A tap lasts under 500 ms and its horizontal travel does not exceed its vertical
                // travel by 5 px or more: dx 3 and dy 10 give -7 and count, while dx 40 and dy 2
                // give 38 and count as a swipe.
                if (time < 500 && (dx - dy < 5) && itemClickListener != null && TextUtils.equals(clickMode, "0")) {
                    itemClickListener.onItemClick(getCurrentItem() % bannerList.size());
                }

                if (bannerList.size() > 1) {
                    //恢复自动播放
                    startRoll();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                //恢复自动播放
                if (bannerList.size() > 1) {
                    //恢复自动播放
                    startRoll();
                }
                break;
        }
        // Every event still goes to ViewPager, so dragging and paging work; the code above only
        // observes.
        return super.onTouchEvent(event);
    }

    public class BannerPagerAdapter extends PagerAdapter {
        //viewpager中的组件数量
        @Override
        public int getCount() {
            // A practically endless page range whose positions are reduced modulo the banner
            // count.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(BannerViewPager.this.getContext());
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // With no banners the page is a blank ImageView.
            if (!bannerList.isEmpty()) {
                //实现轮播图的无限循环
                HomeBannerBean banner = bannerList.get(position % bannerList.size());
                //让imageView显示指定位置显示的图片资源
                Glide.with(getContext()).load(banner.getBannerRes())
                        .placeholder(R.mipmap.icon_banner_one)
                        .error(R.mipmap.icon_banner_one).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
            }
            //一定要将imageView添加到container(ViewPager)中
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView created by instantiateItem for this position.
            container.removeView((View) object);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        /**
         * The position is an index into the banner list, not the pager position.
         */
        void onItemClick(int position);
    }
}
