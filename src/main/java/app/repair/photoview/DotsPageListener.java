/*
 * Keeps the page-indicator dots of a PhotoViewActivity in step with a ViewPager. On each page
 * selection every dot is redrawn: the one at position modulo count gets the focus drawable and all
 * others the normal one.
 */
package app.repair.photoview;

import androidx.viewpager.widget.ViewPager;

import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;
import com.sinotrukFwz.dms.R;

public class DotsPageListener implements ViewPager.OnPageChangeListener {
    public final PhotoViewActivity activity;
    public final int count;

    public DotsPageListener(PhotoViewActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no-op
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.dotViews != null) {
            for (int i = 0; i < activity.dotViews.size(); i++) {
                // The modulo maps any position back onto the dots. For example, with count 3, page
                // 4 focuses dot 1. count must not be 0, or the division throws an
                // ArithmeticException.
                if (i == position % count) {
                    activity.dotViews.get(i).setImageResource(R.drawable.dots_focus);
                } else {
                    activity.dotViews.get(i).setImageResource(R.drawable.dots_normal);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no-op
    }
}
