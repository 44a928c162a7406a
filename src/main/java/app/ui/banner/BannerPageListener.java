/*
 * Keeps the dot indicators of a banner pager in step with its current page: each page selection
 * lights one dot and resets the others to the normal shape, and scroll callbacks do nothing.
 */
package app.ui.banner;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welvivik.serverstation.widget.banner.BannerViewPager;
import com.sinotrukFwz.dms.R;

import java.util.List;

public class BannerPageListener implements ViewPager.OnPageChangeListener {
    public final BannerViewPager banner;
    public final List dots;
    public BannerPageListener(BannerViewPager banner,List dots)
    {
        this.banner = banner;
        this.dots = dots;
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {}
    @Override
    public void onPageSelected(int i) {
        // The page index is taken modulo the size of bannerList, so with 3 banners page 7 lights
        // dot 1; dots must hold ImageView items for the casts below.
        for(int j = 0; j < dots.size(); ++j) {
            if (j == i % this.banner.bannerList.size()) {
                ((ImageView)dots.get(j)).setImageDrawable(ContextCompat.getDrawable(banner.getContext(), R.drawable.shape_banner_dot));
            } else {
                ((ImageView)dots.get(j)).setImageDrawable(ContextCompat.getDrawable(banner.getContext(), R.drawable.shape_banner_dot_normal));
            }
        }
    }
    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
