/*
 * Wraps the fragment_pdf_view layout, whose RelativeLayout root holds a single PDFView. inflate
 * builds the tree and hands it to bind. bind returns a binding only when the pdf_view id is found,
 * and otherwise throws with that id's name.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class FragmentPdfViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PDFView pdfView;

  private FragmentPdfViewBinding(@NonNull RelativeLayout rootView, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, and the parent only supplies layout params. addView attaches the
    // root by hand when asked, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, with id holding the missing one.
    int id;
    missingId: {
      id = R.id.pdf_view;
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type throws a
      // ClassCastException here, after the pdf_view check has passed.
      return new FragmentPdfViewBinding((RelativeLayout) rootView, pdfView);
    }
    // pdf_view is the only id checked, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
