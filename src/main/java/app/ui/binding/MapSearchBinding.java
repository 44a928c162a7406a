/*
 * Holds 18 view references: a FrameLayout, a button, a plain overlay View, a search EditText, four
 * icons, a suggestion RecyclerView, a LinearLayout, five RelativeLayout panels, two TextViews and
 * a ZHMapView. The constructor stores each argument once in a public final field and does nothing
 * else. It does not configure the map or wire up the search input.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.zh_map.map.ZHMapView;

public final class MapSearchBinding {
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final Button actionButton;

    /**
     * overlayView is typed as plain View, so any view subclass may be passed for it.
     */
    @NonNull
    public final View overlayView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView micIcon;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ImageView locateIcon;

    @NonNull
    public final RecyclerView suggestionList;

    @NonNull
    public final LinearLayout bottomSheet;

    /**
     * The five panels are all RelativeLayout and are matched to fields only by argument position.
     * The same holds for the four icons and the two text views.
     */
    @NonNull
    public final RelativeLayout panelOne;

    @NonNull
    public final RelativeLayout panelTwo;

    @NonNull
    public final RelativeLayout panelThree;

    @NonNull
    public final RelativeLayout panelFour;

    @NonNull
    public final RelativeLayout panelFive;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView distanceText;

    /**
     * mapView is only stored. This class makes no calls on it or on any other view.
     */
    @NonNull
    public final ZHMapView mapView;

    public MapSearchBinding(@NonNull FrameLayout rootFrame, @NonNull Button actionButton,
        @NonNull View overlayView, @NonNull EditText searchInput, @NonNull ImageView backIcon,
        @NonNull ImageView micIcon, @NonNull ImageView clearIcon, @NonNull ImageView locateIcon,
        @NonNull RecyclerView suggestionList, @NonNull LinearLayout bottomSheet,
        @NonNull RelativeLayout panelOne, @NonNull RelativeLayout panelTwo,
        @NonNull RelativeLayout panelThree, @NonNull RelativeLayout panelFour,
        @NonNull RelativeLayout panelFive, @NonNull TextView addressText,
        @NonNull TextView distanceText, @NonNull ZHMapView mapView) {
      this.rootFrame = rootFrame;
      this.actionButton = actionButton;
      this.overlayView = overlayView;
      this.searchInput = searchInput;
      this.backIcon = backIcon;
      this.micIcon = micIcon;
      this.clearIcon = clearIcon;
      this.locateIcon = locateIcon;
      this.suggestionList = suggestionList;
      this.bottomSheet = bottomSheet;
      this.panelOne = panelOne;
      this.panelTwo = panelTwo;
      this.panelThree = panelThree;
      this.panelFour = panelFour;
      this.panelFive = panelFive;
      this.addressText = addressText;
      this.distanceText = distanceText;
      this.mapView = mapView;
    }

}
