/*
 * Rebuilds the home banner pager each time a banner list is observed. It gives the pager the list
 * and a fresh adapter, picks a start page, swaps the scroller via reflection, rebuilds one
 * indicator dot per banner with a page listener that tracks them, and starts auto-play. Each call
 * detaches the previous listener, so repeated updates don't stack.
 */
package app.home;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.ui.banner.BannerPageListener;

import com.welvivik.serverstation.widget.banner.BannerViewPager;
import com.sinotrukFwz.dms.R;

import d.y.u;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerBinder implements Observer {
    public final HomeFragment holder;

    /**
     * The listener attached by the previous onChanged call, kept so the next call can detach it;
     * null when fewer than two banners were shown.
     */
    private BannerPageListener pageListener;

    public BannerBinder(HomeFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Object value) {
        List bannerList = (List) value;
        BannerViewPager viewPager = holder.binding.bannerViewPager;
        viewPager.clickMode = "0";
        viewPager.bannerList = bannerList;
        viewPager.bannerAdapter = viewPager.new BannerAdapter(null);
        viewPager.setAdapter(viewPager.bannerAdapter);
        // A single banner starts at position 1 and any other count at size times 50, e.g. 4
        // banners start at 200 and an empty list at 0.
        if (bannerList.size() == 1 || TextUtils.equals("0", "1")) {
            viewPager.setCurrentItem(bannerList.size());
        } else {
            viewPager.setCurrentItem(bannerList.size() * 50);
        }
        // swap in the banner's own scroller; failures keep the default one
        try {
            // getDeclaredField sees only fields declared on that exact class, so the lookup
            // targets ViewPager, which declares mScroller, not the BannerViewPager subclass.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            BannerViewPager.BannerScroller scroller = viewPager.new BannerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        FragmentActivity context = holder.getActivity();
        ViewGroup dotsLayout = holder.binding.dotsLayout;
        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
        }
        int screenWidth = u.U(context);
        List<ImageView> dots = new ArrayList<>();
        // Without this step, each update would add one more listener that still drives the dots
        // from earlier calls.
        if (pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            pageListener = null;
        }
        if (viewPager.bannerList.size() > 1) {
            for (int i = 0; i < viewPager.bannerList.size(); i++) {
                ImageView dot = new ImageView(viewPager.getContext());
                // Dot 0 gets the selected drawable and the rest the normal one; later changes are
                // left to BannerPageListener, which receives the dots list.
                if (i == 0) {
                    dot.setImageDrawable(ContextCompat.getDrawable(viewPager.getContext(), R.drawable.shape_banner_dot));
                } else {
                    dot.setImageDrawable(ContextCompat.getDrawable(viewPager.getContext(), R.drawable.shape_banner_dot_normal));
                }
                // Each dot is a square one twentieth of screenWidth, e.g. 1080 gives 54, with 5 px
                // margins on each side.
                int p = screenWidth / 20;
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(p, p);
                l.setMargins(5, 0, 5, 0);
                dots.add(dot);
                dotsLayout.addView(dot, l);
                ((LinearLayout.LayoutParams) dotsLayout.getLayoutParams()).topMargin = u
                        .u(5.0F, viewPager.getContext());
            }
            pageListener = new BannerPageListener(viewPager, dots);
            viewPager.addOnPageChangeListener(pageListener);
        }
        // Auto-play starts for any non-empty list, including a single banner.
        if (bannerList.size() > 0) {
            holder.binding.bannerViewPager.startAutoPlay();
        }
    }
}
