/*
 * A dialog that asks the user to follow a WeChat account, built through the nested Builder. create
 * inflates the layout into a non-cancelable dialog and wires three views to one click listener.
 * Back just closes the dialog. Download saves a bundled QR-code image to the gallery and shows a
 * toast. Copy puts an account id on the clipboard and shows a toast. Each of the three dismisses
 * the dialog and then calls onComplete, if a listener is set. The listener is read at click time,
 * so it can be set after create as long as it is set before a click.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.utils.FileUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;

/**
 * 
 * @Description: dialog asking the user to follow the WeChat account
 * 
 */
public class WXAttentionDialog extends Dialog {

	public WXAttentionDialog(Context context) {
		super(context);
	}

	public WXAttentionDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		/**
		 * Set in create from GlobalUtil.getContext(). The click handlers use it for resources,
		 * gallery saving and the clipboard, while mContext inflates the layout and owns the
		 * dialog.
		 */
		public Context context;
		public Button btn_back, btn_download;
		public TextView tv_title, tv_content, tv_name, tv_copy;
		public ImageView iv_code;

		public WXAttentionListener wxAttentionListener;

		public Context mContext;

		public Builder(Context mContext) {
			this.mContext = mContext;
		}

		/**
		 * Each call builds a new dialog and rebinds the Builder's view fields to that dialog's
		 * views.
		 */
		public WXAttentionDialog create() {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final WXAttentionDialog dialog = new WXAttentionDialog(mContext,
					R.style.fdnavi_CommonDialog);
			View layout = inflater.inflate(
					R.layout.fdnavi_fdsetting_wx_attention_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The back key and outside touches cannot close the dialog, so one of the three
			// actions must be used.
			dialog.setCancelable(false);
			context = GlobalUtil.getContext();

			btn_back = (Button) layout.findViewById(R.id.btn_back);
			btn_download = (Button) layout.findViewById(R.id.btn_download);
			tv_title = (TextView) layout.findViewById(R.id.tv_title);
			tv_content = (TextView) layout.findViewById(R.id.tv_content);
			tv_name = (TextView) layout.findViewById(R.id.tv_name);
			tv_copy = (TextView) layout.findViewById(R.id.tv_copy);
			iv_code = (ImageView) layout.findViewById(R.id.iv_code);

			View.OnClickListener click = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Back and download are handled in this switch. Any other id passes through
					// unchanged to the guarded switch below.
					switch (v.getId()) {
					case R.id.btn_back:
						dialog.dismiss();
						if (wxAttentionListener != null)
							wxAttentionListener.onComplete();
						break;
					case R.id.btn_download:
						dialog.dismiss();
						// The cast requires the QR drawable resource to be a bitmap drawable.
						Bitmap bitmap = ((BitmapDrawable) context.getResources()
								.getDrawable(R.drawable.fdnavi_img_qr_code))
								.getBitmap();
						FileUtils.saveBmp2Gallery(context, bitmap, "ecord");
						ToastUtil
								.showToast(ResourcesUtils
										.getString(R.string.fdnavi_fd_login_attention_download_suc));
						if (wxAttentionListener != null)
							wxAttentionListener.onComplete();
						break;

					}
					// Copy is handled in its own try block. If the clipboard call or anything
					// after it throws, the stack trace is printed and onComplete is not called.
					try {
						switch (v.getId()) {
						case R.id.tv_copy:
							dialog.dismiss();
							ClipboardManager clipboardManager = (ClipboardManager) context
									.getSystemService(Context.CLIPBOARD_SERVICE);
							clipboardManager.setPrimaryClip(ClipData
									.newPlainText("text", "example_account_id"));
							ToastUtil
									.showToast(ResourcesUtils
											.getString(R.string.fdnavi_fd_login_attention_copy_suc));
							if (wxAttentionListener != null)
								wxAttentionListener.onComplete();
							break;

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			};

			btn_back.setOnClickListener(click);
			btn_download.setOnClickListener(click);
			tv_copy.setOnClickListener(click);

			dialog.setContentView(layout);
			return dialog;
		}

		public WXAttentionListener getWxAttentionListener() {
			return wxAttentionListener;
		}

		public void setWxAttentionListener(
				WXAttentionListener wxAttentionListener) {
			this.wxAttentionListener = wxAttentionListener;
		}

	}

	/**
	 * Called after back, download or a successful copy, once the dialog has been dismissed.
	 */
	public interface WXAttentionListener {
		public void onComplete();
	}

}
