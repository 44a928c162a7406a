/*
 * Builds a message dialog with up to two buttons through a fluent Builder. The setters store text,
 * listeners and the hint flag, and create inflates the layout, fills it from those values and
 * returns a dialog styled with fdnavi_CommonDialog. A button whose text was never set is removed
 * from the layout. A listener that is set receives the dialog and BUTTON_POSITIVE for the first
 * button, or BUTTON_NEGATIVE for the second. Each create call inflates a fresh layout.
 */
package com.fenmerex.navi.util.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

/**
 * 自定义Dialog
 */
public class MyCustomDialog extends Dialog {

	public MyCustomDialog(Context context) {
        super(context);
    }

    public MyCustomDialog(Context context, int theme) {
        super(context, theme);
    }
    
    
    /**
     * Setters return the builder so calls can be chained. Nothing reaches the views until create
     * runs, so the order of setter calls does not matter.
     */
    public static class Builder {
    	
        public Context context;
        public String message;
        public String title;
        public String buttonText1;
        public String buttonText2;
        /**
         * These are DialogInterface.OnClickListener, inherited through Dialog, so callbacks
         * receive the dialog rather than the clicked View.
         */
        public OnClickListener buttonClickListener1;
        public OnClickListener buttonClickListener2;
        /**
         * Defaults to true, so the hint shows unless setHintVisible(false) is called before
         * create.
         */
        public boolean isHintVisible = true;
        
        /**
         * Hold the message and hint views of the most recently created dialog; each create call
         * overwrites them.
         */
        public TextView textView;
        public TextView txt_hint;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(String message) {
            // A null message is stored as an empty string. If setText is never called, message
            // stays null when create passes it to the TextView.
            this.message = message!=null ? message : "";
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setButtonText1(String buttonText) {
            this.buttonText1 = buttonText;
            return this;
        }
        
        public Builder setButtonText2(String buttonText) {
            this.buttonText2 = buttonText;
            return this;
        }

        public Builder setButtonClickListener1(OnClickListener listener) {
            this.buttonClickListener1 = listener;
            return this;
        }
        
        public Builder setButtonClickListener2(OnClickListener listener) {
            this.buttonClickListener2 = listener;
            return this;
        }


        public MyCustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The final local is captured by the click wrappers, so listeners get this dialog
            // instance.
            final MyCustomDialog dialog = new MyCustomDialog(context, R.style.fdnavi_CommonDialog);
            // Inflated without a parent, so the content width comes from the params passed to
            // setContentView below.
            View layout = inflater.inflate(R.layout.fdnavi_fddialog_mydialog, null);
            if (buttonText1 != null) {
                ((Button) layout.findViewById(R.id.dialog_btn1))
                        .setText(buttonText1);
                // Without a listener the button still shows, but nothing here dismisses the dialog
                // on tap. A listener that should close the dialog must dismiss it itself.
                if (buttonClickListener1 != null) {
                    ((Button) layout.findViewById(R.id.dialog_btn1))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    buttonClickListener1.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // GONE, unlike INVISIBLE, frees the button's space in the layout.
                layout.findViewById(R.id.dialog_btn1).setVisibility(View.GONE);
            }
            
            if(buttonText2 !=null){
                ((Button) layout.findViewById(R.id.dialog_btn2))
                .setText(buttonText2);
		        if (buttonClickListener2 != null) {
		            ((Button) layout.findViewById(R.id.dialog_btn2))
		                    .setOnClickListener(new View.OnClickListener() {
		                        @Override
		                        public void onClick(View v) {
		                        	buttonClickListener2.onClick(dialog,
		                                    DialogInterface.BUTTON_NEGATIVE);
		                        }
		                    });
		        }
            }else{
            	layout.findViewById(R.id.dialog_btn2).setVisibility(View.GONE);
            }

            
            textView = ((TextView) layout.findViewById(R.id.txt_tip));
            textView.setText(message);

            txt_hint = ((TextView) layout.findViewById(R.id.txt_hint));
            // INVISIBLE keeps the hint's space, so hiding it does not change the dialog's height.
            txt_hint.setVisibility(this.isHintVisible ? View.VISIBLE : View.INVISIBLE);

            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The MATCH_PARENT width is replaced by a fixed dimension converted to pixels; the
            // height still wraps the content.
            params.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_dialog_por_width);

		        dialog.setContentView(layout,params);


            return dialog;
        }

        public String getButtonText1() {
            return buttonText1;
        }

        public String getButtonText2() {
            return buttonText2;
        }

        public OnClickListener getButtonClickListener1() {
            return buttonClickListener1;
        }

        public OnClickListener getButtonClickListener2() {
            return buttonClickListener2;
        }

		/**
		 * 获取标题栏的内容
		 */
        public String getTitle() {
			return title;
		}

        public Builder setHintVisible(boolean isHintVisible) {
            this.isHintVisible = isHintVisible;
            return this;
        }

    }
}
