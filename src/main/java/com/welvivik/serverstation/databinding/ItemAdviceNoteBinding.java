/*
 * Wraps the item_advice_note layout, a LinearLayout root whose six TextViews are exposed as final
 * fields: tvIdea, tvPerson and tvTime, each beside a matching Text-suffixed view. Both inflate
 * overloads funnel into bind. bind finds the six children in a fixed order and throws on the first
 * one absent. The private constructor only stores what bind found.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ItemAdviceNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIdea;

  @NonNull
  public final TextView tvIdeaText;

  @NonNull
  public final TextView tvPerson;

  @NonNull
  public final TextView tvPersonText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeText;

  /**
   * Parameters follow bind's lookup order, and the constructor performs no checks of its own.
   */
  private ItemAdviceNoteBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIdea,
      @NonNull TextView tvIdeaText, @NonNull TextView tvPerson, @NonNull TextView tvPersonText,
      @NonNull TextView tvTime, @NonNull TextView tvTimeText) {
    this.rootView = rootView;
    this.tvIdea = tvIdea;
    this.tvIdeaText = tvIdeaText;
    this.tvPerson = tvPerson;
    this.tvPersonText = tvPersonText;
    this.tvTime = tvTime;
    this.tvTimeText = tvTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdviceNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdviceNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when a parent is given. Attaching here would make inflate
    // return the parent, and bind would then search and cast the parent instead.
    View root = inflater.inflate(R.layout.item_advice_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdviceNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the view that was not found. For example, if tv_person is missing,
    // tv_idea and tv_idea_text have already passed, the message names tv_person, and the later
    // views are never searched.
    missingId: {
      id = R.id.tv_idea;
      TextView tvIdea = rootView.findViewById(id);
      if (tvIdea == null) {
        break missingId;
      }

      id = R.id.tv_idea_text;
      TextView tvIdeaText = rootView.findViewById(id);
      if (tvIdeaText == null) {
        break missingId;
      }

      id = R.id.tv_person;
      TextView tvPerson = rootView.findViewById(id);
      if (tvPerson == null) {
        break missingId;
      }

      id = R.id.tv_person_text;
      TextView tvPersonText = rootView.findViewById(id);
      if (tvPersonText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_text;
      TextView tvTimeText = rootView.findViewById(id);
      if (tvTimeText == null) {
        break missingId;
      }

      return new ItemAdviceNoteBinding((LinearLayout) rootView, tvIdea, tvIdeaText, tvPerson,
          tvPersonText, tvTime, tvTimeText);
    }
    // getResourceName turns the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
