/*
 * Builds a bottom-sheet style dialog with a list of selectable rows above a cancel button. The
 * Builder collects row models. create() then inflates the base layout, inserts one row and one
 * divider per model at the top, and wires each row to report its index to the listener. Cancel
 * only dismisses the dialog; a row click calls the listener and leaves the dialog open.
 */
package com.fenmerex.navi.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.ellaza.android.mapbarmap.R;

import java.util.ArrayList;

public class BottomSelectDialog extends Dialog {


  public BottomSelectDialog(Context context, int theme) {
    super(context, theme);
  }

  public BottomSelectDialog(Context context) {
    super(context);
  }

  public interface BottomSelectListener {
    void onButtonClick(int position);
  }

  public static class Builder {
    private Context context;
    private BottomSelectListener bottomSelectListener;
    /**
     * Rows are kept in display order; setTitle pushes its model to the front of this list.
     */
    private ArrayList<BottomSelectButtonModel> btnModels = new ArrayList<>();
    private int textColor = R.color.fdnavi_dialog_bottom_blue;
    private String title;

    public Builder(Context context) {
      this.context = context;
    }

    public BottomSelectDialog create() {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      final BottomSelectDialog dialog = new BottomSelectDialog(context, R.style.fdnavi_transparentFrameWindowStyle);
      LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.fdnavi_fddialog_bottom_seleted, null);
      ((Button) dialogView.findViewById(R.id.btn_canel)).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });
      // Rows go at child index i*2 and dividers at i*2+1, which places them before the layout's
      // own children. With two models the order is row0, divider, row1, divider, then the inflated
      // views such as the cancel button.
      for (int i = 0; i < btnModels.size(); i++) {
        String text = btnModels.get(i).getText();
        LinearLayout btnView = (LinearLayout) inflater.inflate(R.layout.fdnavi_fddialog_bottom_seleted_btn, null);
        TextView textView = (TextView) btnView.findViewById(R.id.textView);
        textView.setText(text);
        // Each row takes its color from its own model's color resource id, resolved to a color
        // here.
        textView.setTextColor(context.getResources().getColor(btnModels.get(i).getTextColor()));
        textView.getPaint().setTextSize(context.getResources().getDimension(R.dimen.fdnavi_sp_14));
        ImageView imageView = (ImageView) btnView.findViewById(R.id.imageview);
        // An image value of 0 means no icon, and the image view is then removed from the layout.
        if (btnModels.get(i).getImage() != 0) {
          imageView.setImageResource(btnModels.get(i).getImage());
        } else {
          imageView.setVisibility(View.GONE);
        }
        // The index is copied to a final local so each click listener keeps its own row index.
        final int index = i;
        btnView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            bottomSelectListener.onButtonClick(index);
          }
        });
        dialogView.addView(btnView, i * 2);
        View lineView = new View(context);
        // Creates a full-width divider one pixel high.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineView.setLayoutParams(layoutParams);
        lineView.setBackgroundResource(R.color.fdnavi_dialog_more_line);
        dialogView.addView(lineView, i * 2 + 1);

      }

      dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));

      return dialog;
    }

    public Builder setBottomSelectListener(BottomSelectListener bottomSelectListener) {
      this.bottomSelectListener = bottomSelectListener;
      return this;
    }

    public Builder setButtons(java.util.List<BottomSelectButtonModel> btnModels) {
      // Appends to the list, so repeated calls accumulate rows.
      this.btnModels.addAll(btnModels);
      return this;
    }

    public Builder setTextColor(int textColor) {
      this.textColor = textColor;
      return this;
    }

    /**
     * The title becomes row 0 and shifts every other index by one, so listener positions count it
     * too. Calling this after setButtons still puts the title first.
     */
    public Builder setTitle(BottomSelectButtonModel title) {
      this.btnModels.add(0, title);
      return this;
    }
  }
}
