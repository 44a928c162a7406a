/*
 * Binds a home option item: an icon ImageView and a label TextView under a LinearLayout root.
 * inflate builds the item from item_home_options, optionally adds it to a parent, then finds both
 * children, returning the binding or throwing a NullPointerException that carries the resource
 * name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sinotrukFwz.dms.R;

public final class HomeOptionBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final TextView optionText;

  public HomeOptionBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView optionIcon,
      @NonNull TextView optionText) {
    this.rootLayout = rootLayout;
    this.optionIcon = optionIcon;
    this.optionText = optionText;
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static HomeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so rootView stays the item's own root; parent is only used here to
    // generate LayoutParams.
    View rootView = inflater.inflate(R.layout.item_home_options, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // Lookups stop at the first null: if iv_option is absent, tv_options is never searched and
    // only iv_option is named in the exception.
    missingId: {
      ImageView optionIcon = rootView.findViewById(R.id.iv_option);
      if (optionIcon == null) {
        id = R.id.iv_option;
        break missingId;
      }

      TextView optionText = rootView.findViewById(R.id.tv_options);
      if (optionText == null) {
        id = R.id.tv_options;
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws a
      // ClassCastException even after both lookups pass.
      return new HomeOptionBinding((LinearLayout) rootView, optionIcon, optionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
