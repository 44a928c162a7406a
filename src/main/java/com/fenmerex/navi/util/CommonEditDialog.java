/*
 * Builds a dialog with a title, one text field, a clear icon and up to two buttons. The Builder
 * stores texts and listeners. create() inflates the layout, hides any button without text and
 * attaches length and case filters. It also installs a text watcher that toggles the clear icon
 * and enables the second button by rules tied to the title. create() stores the edit text and
 * second button in the Builder, so getEditTextName and setEditTextName only work after create()
 * has run.
 */
package com.fenmerex.navi.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.util.customview.MyEditText;
import com.ellaza.android.mapbarmap.R;

public class CommonEditDialog extends Dialog {
  public static class Builder {
    private Context context;
    private String title;
    private String hintText;
    private String buttonText1;
    private String buttonText2;
    private DialogInterface.OnClickListener buttonClickListener1;
    private DialogInterface.OnClickListener buttonClickListener2;
    private View contentView;
    private Drawable deleteImg;
    /**
     * Set by create(); null before it runs.
     */
    private MyEditText editText;
    private Button dialog_btn2;
    private ImageView btn_close;
    /**
     * Maximum input length. Any value of 0 or below, including the default -1, adds no filter.
     */
    private int max = -1;

    public Builder(Context context) {
      this.context = context;
    }

    public CommonEditDialog create() {
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // instantiate the dialog with the custom Theme
      final CommonEditDialog dialog = new CommonEditDialog(context, R.style.fdnavi_CommonDialog);
      View layout = inflater.inflate(R.layout.fdnavi_fddialog_common_edit, null);
      // The layout is attached here and then set again as the content at the end of create().
      dialog.addContentView(layout, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      // set the dialog title
      ((TextView) layout.findViewById(R.id.title)).setText(title);
      ((MyEditText) layout.findViewById(R.id.edt_name)).setHint(hintText);
      ((ImageView) layout.findViewById(R.id.btn_close)).setImageDrawable(deleteImg);
      ((ImageView) layout.findViewById(R.id.btn_close)).setVisibility(View.GONE);
      // A null text hides the button. A text without a listener shows a button that has no click
      // listener set here.
      if (buttonText1 != null) {
        ((Button) layout.findViewById(R.id.dialog_btn1))
            .setText(buttonText1);
        if (buttonClickListener1 != null) {
          ((Button) layout.findViewById(R.id.dialog_btn1))
              .setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                  // The first button reports BUTTON_POSITIVE and passes the dialog, so the
                  // listener can dismiss it.
                  buttonClickListener1.onClick(dialog,
                      DialogInterface.BUTTON_POSITIVE);
                }
              });
        }
      } else {
        layout.findViewById(R.id.dialog_btn1).setVisibility(View.GONE);
      }
      if (buttonText2 != null) {
        ((Button) layout.findViewById(R.id.dialog_btn2))
            .setText(buttonText2);
        if (buttonClickListener2 != null) {
          ((Button) layout.findViewById(R.id.dialog_btn2))
              .setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                  // The second button reports BUTTON_NEGATIVE, even though its enabled state is
                  // tied to valid input below.
                  buttonClickListener2.onClick(dialog,
                      DialogInterface.BUTTON_NEGATIVE);
                }
              });
        }
      } else {
        layout.findViewById(R.id.dialog_btn2).setVisibility(View.GONE);
      }
      editText = (MyEditText) layout.findViewById(R.id.edt_name);
      dialog_btn2 = (Button) layout.findViewById(R.id.dialog_btn2);
      if (max > 0) {
        // setFilters replaces any filters already on the field, and AllCaps is applied only when a
        // length limit is set. With max 8, typing ten characters keeps eight, in upper case.
        InputFilter[] filters = {new InputFilter.AllCaps(), new InputFilter.LengthFilter(max)};
        editText.setFilters(filters);
      }
      editText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

          String msg = editable.toString(); //得到输入的信息
          // The rule is chosen by exact match of the builder's title against resource strings.
          // Under the nickname title the second button needs at least two characters: "a" disables
          // it and "ab" enables it. The team-name title needs just one character. Any other title
          // leaves the button's state unchanged.
          if (getTitle().equals(context.getResources().getString(R.string.fdnavi_fd_teams_change_my_nickname))) {
            if (msg.length() >= 2) {//设置自己的昵称
              dialog_btn2.setEnabled(true);
            } else {
              dialog_btn2.setEnabled(false);
            }
          } else if (getTitle().equals(context.getResources().getString(R.string.fdnavi_fd_teams_name_setting))) {
            //设置车队名称
            if (msg.length() != 0) {

              dialog_btn2.setEnabled(true);
            } else {
              dialog_btn2.setEnabled(false);
            }
          }
          // The clear icon shows only while the field holds text.
          if (msg.length() > 0) {
            btn_close.setVisibility(View.VISIBLE);
          } else {
            btn_close.setVisibility(View.GONE);
          }
        }
      });
      // The watcher above reads btn_close only when the text changes, which happens after this
      // assignment.
      btn_close = (ImageView) layout.findViewById(R.id.btn_close);
      btn_close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Clearing the text triggers the watcher, which hides the icon and applies the button
          // rule again.
          editText.setText("");
        }
      });
      // Sets the same inflated layout as the dialog's content view.
      dialog.setContentView(layout);
      return dialog;
    }

    public DialogInterface.OnClickListener getButtonClickListener1() {
      return buttonClickListener1;
    }

    public DialogInterface.OnClickListener getButtonClickListener2() {
      return buttonClickListener2;
    }

    public String getButtonText1() {
      return buttonText1;
    }

    public String getButtonText2() {
      return buttonText2;
    }

    public Drawable getDeleteImg() {
      return deleteImg;
    }

    public String getEditTextName() {
      // Reads the field's current text; create() must have run first.
      return editText.getEditableText().toString();
    }

    public String getHint() {
      return hintText;
    }

    /**
     * Returns the stored title, which the text watcher also uses to choose its enabling rule.
     */
    public String getTitle() {
      return title;
    }

    public Builder setButtonClickListener1(DialogInterface.OnClickListener buttonClickListener1) {
      this.buttonClickListener1 = buttonClickListener1;
      return this;
    }

    public Builder setButtonClickListener2(DialogInterface.OnClickListener buttonClickListener2) {
      this.buttonClickListener2 = buttonClickListener2;
      return this;
    }

    public Builder setButtonText1(String buttonText1) {
      this.buttonText1 = buttonText1;
      return this;
    }

    public Builder setButtonText2(String buttonText2) {
      this.buttonText2 = buttonText2;
      return this;
    }

    public Builder setDeleteImg(Drawable deleteImg) {
      this.deleteImg = deleteImg;
      return this;
    }

    public Builder setEditTextName(String name) {
      // Null becomes an empty field. The text watcher runs just as it does for typing, updating
      // the icon and the second button. create() must run first.
      if (name == null) {
        editText.setText("");
      } else {
        editText.setText(name);
      }

      return this;
    }

    public Builder setHint(String hint) {
      this.hintText = hint;
      return this;
    }

    public Builder setMaxLen(int length) {
      this.max = length;
      return this;
    }

    /**
     * Call this before create(). The title is copied into the view once, but the watcher reads
     * this field on every edit.
     */
    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }
  }

  public CommonEditDialog(Context context) {
    super(context);
  }

  public CommonEditDialog(Context context, int theme) {
    super(context, theme);
  }
}
