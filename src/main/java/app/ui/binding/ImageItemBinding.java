/*
 * Inflates the list_item_mark_image layout and binds its seven child views into one object with
 * public final fields. inflate builds the view tree, adds it to the parent if asked, then looks up
 * each child by id in a fixed order. The first lookup that returns null stops the chain and throws
 * an exception that names that id. The constructor only stores the views it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sinotrukFwz.dms.R;

public final class ImageItemBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView imageVideo;

    @NonNull
    public final ImageView auditResultIcon;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final RelativeLayout auditResultLayout;

    @NonNull
    public final TextView auditResultText;

    @NonNull
    public final TextView photoNameText;

    public ImageItemBinding(@NonNull LinearLayout root, @NonNull ImageView imageVideo,
        @NonNull ImageView auditResultIcon, @NonNull ImageView deleteIcon,
        @NonNull ImageView photoImage, @NonNull RelativeLayout auditResultLayout,
        @NonNull TextView auditResultText, @NonNull TextView photoNameText) {
      this.root = root;
      this.imageVideo = imageVideo;
      this.auditResultIcon = auditResultIcon;
      this.deleteIcon = deleteIcon;
      this.photoImage = photoImage;
      this.auditResultLayout = auditResultLayout;
      this.auditResultText = auditResultText;
      this.photoNameText = photoNameText;
    }

    @NonNull
    public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false and then calling addView keeps root as the inflated view
      // itself. Passing true would make inflate return parent, and the LinearLayout cast below
      // would then get the wrong view. parent still supplies the layout params either way.
      View root = inflater.inflate(R.layout.list_item_mark_image, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // id holds the view id last looked up, so the error can name the missing view
      int id;
      // The labeled block lets any failed lookup jump past the return straight to the shared error
      // code. When every lookup succeeds, the return exits before the block ends.
      missingId: {
        id = R.id.img_video;
        ImageView imageVideo = root.findViewById(id);
        if (imageVideo == null) {
          break missingId;
        }

        id = R.id.iv_audit_result;
        ImageView auditResultIcon = root.findViewById(id);
        if (auditResultIcon == null) {
          break missingId;
        }

        id = R.id.iv_delete;
        ImageView deleteIcon = root.findViewById(id);
        if (deleteIcon == null) {
          break missingId;
        }

        id = R.id.iv_photo_show;
        ImageView photoImage = root.findViewById(id);
        if (photoImage == null) {
          break missingId;
        }

        id = R.id.rl_audit_result;
        RelativeLayout auditResultLayout = root.findViewById(id);
        if (auditResultLayout == null) {
          break missingId;
        }

        id = R.id.tv_audit_result;
        TextView auditResultText = root.findViewById(id);
        if (auditResultText == null) {
          break missingId;
        }

        id = R.id.tv_photo_name;
        TextView photoNameText = root.findViewById(id);
        if (photoNameText == null) {
          break missingId;
        }

        // root is cast to LinearLayout, so the layout's top element must be a LinearLayout or this
        // line throws ClassCastException.
        return new ImageItemBinding((LinearLayout) root, imageVideo, auditResultIcon,
            deleteIcon, photoImage, auditResultLayout, auditResultText, photoNameText);
      }
      // For example, if iv_delete is absent, the first two lookups pass, id is left at
      // R.id.iv_delete, and the message ends with the full resource name in package:id/iv_delete
      // form.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
