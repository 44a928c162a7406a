/*
 * Bundles the home screen's views under a LinearLayout root: a title bar widget, three
 * RelativeLayout sections, three RecyclerViews, three TextView and ImageView pairs, a ViewFlipper,
 * an inner LinearLayout and a banner pager. References are public finals set once in the
 * constructor. Views are not looked up here, so the tree must already exist and the caller passes
 * in each view.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.widget.TitleBarView;
import com.welvivik.serverstation.widget.banner.BannerViewPager;

public final class HomeBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final RelativeLayout relOne;

    @NonNull
    public final RelativeLayout relTwo;

    @NonNull
    public final RelativeLayout relThree;

    /**
     * Each of the three lists shows items only after the holder gives it its own adapter and
     * layout manager.
     */
    @NonNull
    public final RecyclerView recyclerOne;

    @NonNull
    public final RecyclerView recyclerTwo;

    @NonNull
    public final RecyclerView recyclerThree;

    /**
     * Texts and images are declared in alternating pairs matching the constructor order; nothing
     * here links a text to its image.
     */
    @NonNull
    public final TextView textOne;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final ImageView imageThree;

    /**
     * A ViewFlipper switches children only once the holder starts flipping or enables auto start;
     * this binding just exposes it.
     */
    @NonNull
    public final ViewFlipper viewFlipper;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final BannerViewPager bannerPager;

    /**
     * Seventeen arguments; the three RecyclerViews and the alternating TextView and ImageView run
     * are easy to transpose without a compile error, so keep this order.
     */
    public HomeBinding(@NonNull LinearLayout rootLayout, @NonNull TitleBarView titleBar,
                        @NonNull RelativeLayout relOne, @NonNull RelativeLayout relTwo,
                        @NonNull RelativeLayout relThree, @NonNull RecyclerView recyclerOne,
                        @NonNull RecyclerView recyclerTwo, @NonNull RecyclerView recyclerThree,
                        @NonNull TextView textOne, @NonNull ImageView imageOne,
                        @NonNull TextView textTwo, @NonNull ImageView imageTwo,
                        @NonNull TextView textThree, @NonNull ImageView imageThree,
                        @NonNull ViewFlipper viewFlipper,
                        @NonNull LinearLayout linearLayout,
                        @NonNull BannerViewPager bannerPager) {
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.relOne = relOne;
        this.relTwo = relTwo;
        this.relThree = relThree;
        this.recyclerOne = recyclerOne;
        this.recyclerTwo = recyclerTwo;
        this.recyclerThree = recyclerThree;
        this.textOne = textOne;
        this.imageOne = imageOne;
        this.textTwo = textTwo;
        this.imageTwo = imageTwo;
        this.textThree = textThree;
        this.imageThree = imageThree;
        this.viewFlipper = viewFlipper;
        this.linearLayout = linearLayout;
        this.bannerPager = bannerPager;
    }

}
