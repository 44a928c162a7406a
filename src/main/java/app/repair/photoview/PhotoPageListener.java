/*
 * Stores the selected page in the PhotoViewActivity's currentPage before asking the activity to
 * show that page, so currentPage is already updated when showPage runs.
 */
package app.repair.photoview;

import androidx.viewpager.widget.ViewPager;

import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;

public class PhotoPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final PhotoViewActivity activity;

    public PhotoPageListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.showPage(position);
    }
}
