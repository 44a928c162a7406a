/*
 * Builds a general-purpose dialog with a title row, a scrolling message, an optional middle view,
 * and either no buttons, one button or a cancel/confirm pair. The constructor inflates the layout,
 * caches its views and applies defaults. Each text or click setter stores a field and pushes it to
 * the views; the button setters go through setButtonMode, so the last one called decides which
 * buttons show. Position, width and background come from a DialogStateMode whose landscape and
 * portrait entries form pairs. Rotation is detected on window focus change and on show, and
 * updateUI restyles and re-lays the dialog. A countdown can drive the single button.
 */
package com.ellaza.android.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description:通用对话框
 */
public class CustomDialog extends AbsDialog {

	/**
	 * Orientation the current layout was built for. orientationChanged and show compare it with
	 * the screen to decide whether to rebuild.
	 */
	public boolean isLandscape;

	public TextView v_title;

	public ImageView v_title_icon;

	public TextView v_message_text;

	/**
	 * Left button shows cancelText and right button shows confirmText. Both are found as Button in
	 * findView.
	 */
	public TextView v_btn_left;
	public TextView v_btn_right;
	public TextView v_btn_single_text;
	public View v_title_layout;

	public boolean isBtnRightHighlight = false;
	public boolean isBtnLeftHighlight = false;
	public boolean isDarkMode = false;

	public CharSequence titleText;
	public Drawable titleIcon;
	public CharSequence messageText;
	public CharSequence confirmText;
	public CharSequence cancelText;
	public CharSequence singleText;

	public ViewGroup.LayoutParams middleViewLayoutParams;

	public ViewGroup v_message;
	public ViewGroup v_content_layout;

	public final static int landscapeBtnDrawable = R.drawable.fdnavi_bg_dialog_landscape_btn;
	public final static int landscapeBtnLeftDrawable = R.drawable.fdnavi_fddialog_btn_left_bg;
	public final static int landscapeBtnRightDrawable = R.drawable.fdnavi_fddialog_btn_right_bg;

	public final static int portraitBtnDrawable = R.drawable.fdnavi_map_index_bottom_back;

	public ViewGroup v_btn_multiple_layout;

	/**
	 * Chooses which button views invalidateButton shows. The field changes only through
	 * setButtonMode.
	 */
	public ButtonMode buttonMode = ButtonMode.single;

	/**
	 * Seconds left in the countdown. startTimer sets it and each tick on the handler lowers it by
	 * one.
	 */
	public int time;

	public Timer timer;

	/**
	 * One listener instance is shared by all three button views. It tells them apart by view id.
	 */
	public OnCustomDialogButtonClickListener conversionClickListener = new OnCustomDialogButtonClickListener();

	public DialogInterface.OnClickListener singleClick = null;

	public View lineBelowContent;

	/**
	 * Layout params of baseLayout, kept from findView. updateLayout edits this object and sets it
	 * back each time.
	 */
	public FrameLayout.LayoutParams layoutParams;
	public DialogInterface.OnClickListener confirmClick = null;
	public DialogInterface.OnClickListener cancelClick = null;

	public View v_content = null;

	/**
	 * Caller's width cap in pixels. Zero or less falls back to the state mode's maxWidth.
	 */
	public int maxWidth = 0;
	public Resources resources;

	public DialogStateMode stateMode = DialogStateMode.CENTER_PORTRAIT;

	/**
	 * Margin in pixels, used only for modes whose width is -2.
	 */
	public int margin = LayoutUtils.getPxByDimens(R.dimen.fdnavi_IS3);

	/** 对话框字体大小(颜色) */
	public int titleTextColor = 0;

	/**
	 * Zero means no custom colour, so updateTextAndButton applies the theme colour. Any non-zero
	 * value is left as set.
	 */
	public int messageTextColor = 0;

	public float titleTextSize = 0;

	public float messageTextSize = 0;

	/**
	 * Set by setTransparentBackground. While true, updateTextAndButton keeps the background
	 * transparent instead of using the mode or night drawable. dismiss clears it.
	 */
	public boolean isBgTransparent = false;

	public WindowManager.LayoutParams windowParams;

	public interface OnOrientationChangedListener {
		/** 方向改变回调 */
		void onOrientationChanged(boolean newOrientation);
	}

	public DialogLayout baseLayout;
	public OnOrientationChangedListener listener;
	public OnDialogDismissListener onDismissListener = null;

	/**
	 * False by default, so the title row stays hidden even though initView sets a default title.
	 */
	public boolean bShowTitle = false;

	/**
	 * Only stores the flag. The title row changes the next time checkTitle runs, through setTitle
	 * or setTitleIcon.
	 */
	public void setbShowTitle(boolean b) {
		this.bShowTitle = b;
	}

	/**
	 * the constructor
	 * 
	 * @param context
	 *            the context
	 */
	public CustomDialog(Context context) {
		// Uses the standard dialog layout, whose view ids findView relies on.
		this(context, R.layout.fdnavi_custom_dialog);
	}

	/**
	 * The view is added with default layout params, because middleViewLayoutParams is still null
	 * right after construction.
	 */
	public CustomDialog(Context context, View view) {
		this(context);
		setMiddleView(view);
	}

	/**
	 * the constructor
	 * 
	 * @param context
	 *            the context
	 * @param layoutId
	 *            the layout identify
	 */

	public CustomDialog(Context context, int layoutId) {
		// The order matters. The layout must be inflated before findView can find views, and
		// resources must be set before initView reads default strings from it.
		super(context, R.style.fdnavi_centerDialog);
		super.setContentView(layoutId);
		windowParams = getWindow().getAttributes();
		findView();
		resources = context.getResources();
		setCanceledOnTouchOutside(false);
		initView();
	}

	/**
	 * check the title visible or gone
	 */
	public void checkTitle() {
		// Shown only when bShowTitle is on and a title text or icon exists. Otherwise the row is
		// GONE.
		int state = hasTitle() ? View.VISIBLE : View.GONE;
		if (bShowTitle) {
			v_title_layout.setVisibility(state);
		} else {
			v_title_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void dismiss() {
		// The countdown is cancelled first so a pending tick cannot fire singleClick after the
		// dialog is closed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.dismiss();
		// Clears the dialog that show registered with DialogManager, then tells the dismiss
		// listener.
		DialogManager.getInstance().setCurrentShowDialog(null);
		isBgTransparent = false;
		if (onDismissListener != null) {
			onDismissListener.OnDismiss();
		}
	}

	private void downplay(TextView view) {

	}

	/**
	 * find the view by id
	 */
	private void findView() {
		// Each cast fixes the view type that the layout must declare under that id. A different
		// type fails here at construction.
		v_title_layout = findViewById(R.id.dialog_title_layout);
		v_title = (TextView) findViewById(R.id.dialog_title);
		v_title_icon = (ImageView) findViewById(R.id.dialog_ic);

		v_message = (ScrollView) findViewById(R.id.dialog_message);
		v_message_text = (TextView) findViewById(R.id.dialog_message_text);

		v_content_layout = (ViewGroup) findViewById(R.id.dialog_context);

		v_btn_left = (Button) findViewById(R.id.dialog_btn1);
		v_btn_right = (Button) findViewById(R.id.dialog_btn2);
		v_btn_single_text = (TextView) findViewById(R.id.dialog_btn_single_text);
		v_btn_multiple_layout = (ViewGroup) findViewById(R.id.dialog_btn_multiple);
		lineBelowContent = findViewById(R.id.dialog_line_below_content);
		lineBetweenButton = findViewById(R.id.dialog_line_between_btn);
		baseLayout = (DialogLayout) findViewById(R.id.dialog);
		// Gives the root layout a reference back to this dialog.
		baseLayout.setCurrentDialog(this);
		// The cast needs the root's parent to supply FrameLayout params. updateLayout depends on
		// this object.
		layoutParams = (FrameLayout.LayoutParams) baseLayout.getLayoutParams();
	}

	/**
	 * the title whether has setted
	 * 
	 * @return if has the title then return true ,or else return false
	 */
	private boolean hasTitle() {
		// False only when the text is empty by StringUtil.isNull and there is no icon. Either one
		// alone counts as a title.
		return !(StringUtil.isNull(titleText) && titleIcon == null);
	}

	private void highlight(TextView view) {
	}

	/**
	 * initial the view
	 */
	private void initView() {
		// Each text setter also sets buttonMode. Calling setSingleText last leaves a new dialog in
		// single mode with the cancel string on its one button.
		setTitle(resources.getString(R.string.fdnavi_mapbar_prompt));
		setConfirmText(resources.getString(R.string.fdnavi_confim_value));
		setCancelText(resources.getString(R.string.fdnavi_cancel));

		setSingleText(resources.getString(R.string.fdnavi_cancel));

		setMessage(null);
		setMiddleView(null);

		// Picks the centre mode that fits the current screen and applies the first full updateUI.
		setDialogStateMode(DialogStateMode.CENTER_PORTRAIT);
	}

	/**
	 * invalidate the visible of buttons
	 */
	private void invalidateButton() {
		// The line below the content is shown with one or two buttons and hidden only when there
		// are none.
		if (buttonMode == ButtonMode.none) {
			v_btn_single_text.setVisibility(View.GONE);
			v_btn_multiple_layout.setVisibility(View.GONE);

			lineBelowContent.setVisibility(View.GONE);
		} else if (buttonMode == ButtonMode.single) {
			// Rebinds text and listener on every call, so text changed in a field appears only
			// after a setter runs this method.
			v_btn_single_text.setText(singleText);
			v_btn_single_text.setOnClickListener(conversionClickListener);
			v_btn_single_text.setVisibility(View.VISIBLE);
			v_btn_multiple_layout.setVisibility(View.GONE);

			lineBelowContent.setVisibility(View.VISIBLE);
		} else if (buttonMode == ButtonMode.confirmAndCancel) {
			// Cancel text goes on the left button and confirm text on the right, matching the ids
			// that the click listener maps to NEGATIVE and POSITIVE.
			v_btn_left.setText(cancelText);
			v_btn_right.setText(confirmText);

			v_btn_left.setOnClickListener(conversionClickListener);
			v_btn_right.setOnClickListener(conversionClickListener);

			// set button default background
			{
				isBtnLeftHighlight = false;
				isBtnRightHighlight = true;
			}

			if (isBtnLeftHighlight) {
				highlight(v_btn_left);
			} else {
				downplay(v_btn_left);
			}

			if (isBtnRightHighlight) {
				highlight(v_btn_right);
			} else {
				downplay(v_btn_right);
			}

			v_btn_single_text.setVisibility(View.GONE);
			v_btn_multiple_layout.setVisibility(View.VISIBLE);

			lineBelowContent.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void noneButton() {
		setButtonMode(ButtonMode.none);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (Log.isLoggable(LogTag.DIALOG, 3)) {
			Log.i(LogTag.DIALOG, " -->> onWindowFocusChanged = " + hasFocus);
		}
		// A rotation is first seen here, when the window regains focus after the configuration
		// change.
		orientationChanged();
	}

	@Override
	public void orientationChanged() {
		boolean newLandscape = LayoutUtils.isLandscape();
		// Rebuilds only when the orientation really differs. For example, CENTER_PORTRAIT rotated
		// to landscape becomes CENTER_LANDSCAPE, and its width of -2 gets side and top margins.
		if (isLandscape != newLandscape) {
			isLandscape = newLandscape;
			stateMode = stateMode.nextState();
			updateUI(isLandscape);
			if (listener != null) {
				listener.onOrientationChanged(isLandscape);
			}
		}
	}

	/**
	 * remove all middle views from v_content_layout
	 */
	public void removeAllMiddleViews() {
		v_content_layout.removeAllViews();
	}

	/**
	 * remove the view from v_content_layout
	 * 
	 * @param view
	 *            the remove view
	 */
	public void removeMiddleView(View view) {
		// A null view is ignored rather than passed to removeView.
		if (view != null) {
			v_content_layout.removeView(view);
		}
	}

	public void setButton(int btnConfirmResId, DialogInterface.OnClickListener confirmClick, int btnCancelResId,
			DialogInterface.OnClickListener cancelClick) {
		// Both ids are resolved at once. The button views get the text only through setButtonMode
		// below.
		confirmText = resources.getString(btnConfirmResId);
		cancelText = resources.getString(btnCancelResId);
		this.confirmClick = confirmClick;
		this.cancelClick = cancelClick;
		setButtonMode(ButtonMode.confirmAndCancel);
	}

	/** 是否高亮 */
	public void setButton(int btnConfirmResId, boolean isHighlight1, DialogInterface.OnClickListener confirmClick, int btnCancelResId,
			boolean isHighlight2, DialogInterface.OnClickListener cancelClick) {
		// isHighlight1 belongs to the left (cancel) button and isHighlight2 to the right (confirm)
		// button.
		this.isBtnRightHighlight = isHighlight2;
		this.isBtnLeftHighlight = isHighlight1;

		confirmText = resources.getString(btnConfirmResId);
		cancelText = resources.getString(btnCancelResId);
		this.confirmClick = confirmClick;
		this.cancelClick = cancelClick;
		setButtonMode(ButtonMode.confirmAndCancel);
	}

	/**
	 * set the mode of the button
	 * 
	 * @param buttonMode
	 *            the mode of the button
	 */
	public void setButtonMode(ButtonMode buttonMode) {
		this.buttonMode = buttonMode;
		invalidateButton();
	}

	@Override
	public void setCancelClick(DialogInterface.OnClickListener cancelClick) {
		this.cancelClick = cancelClick;
		// Setting either click listener switches the dialog to two buttons, even if single mode
		// was chosen earlier.
		setButtonMode(ButtonMode.confirmAndCancel);
	}

	/**
	 * 对话框按钮setCancelText颜色设置, 先屏蔽使用
	 * @param color
	 */
	public void setCancelColor(int color) {
	}

	@Override
	public void setCancelText(int resId) {
		setCancelText(resources.getString(resId));
	}

	@Override
	public void setCancelText(CharSequence text) {
		cancelText = text;
		setButtonMode(ButtonMode.confirmAndCancel);
	}

	/**
	 * set the dialog whether to cancel the dialog when the outside of the
	 * dialog has touched
	 * 
	 * @param bCanceledOnOutsideTouch
	 *            if the outside of the dialog has touched cancel the dialog
	 *            then true,or else false
	 */
	public void setCanceledOnOutsideTouch(boolean bCanceledOnOutsideTouch) {
		// Passes the flag to the dialog's setCanceledOnTouchOutside. The constructor sets it to
		// false by default.
		setCanceledOnTouchOutside(bCanceledOnOutsideTouch);
	}

	@Override
	public void setConfirmClick(DialogInterface.OnClickListener confirmClick) {
		this.confirmClick = confirmClick;
		setButtonMode(ButtonMode.confirmAndCancel);
	}

	/**
	 * 对话框按钮setConfirmText颜色设置, 竖屏颜色在更新样式时使用
	 * @param colorPortrait
	 * @param colorLandscape
	 */
	public void setConfirmColor(int colorPortrait, int colorLandscape) {
		// x holds the portrait value and y the landscape value. updateTextAndButton reads x when
		// styling the right button.
		this.confirm_Color2 = new Int2(colorPortrait, colorLandscape);
	}

	public class Int2 {
		public int x, y;

		public Int2(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}

	public Int2 confirm_Color2;

	@Override
	public void setConfirmText(int resId) {
		setConfirmText(resources.getString(resId));
	}

	@Override
	public void setConfirmText(CharSequence text) {
		confirmText = text;
		setButtonMode(ButtonMode.confirmAndCancel);
	}

	/**
	 * 直接设置右侧按钮文字
	 */
	public void setConfirmText2(CharSequence text) {
		// Writes the view directly without changing confirmText. The next setter that calls
		// setButtonMode puts confirmText back.
		v_btn_right.setText(text);

	}

	/** use to set the middle view by xml */
	@SuppressWarnings("javadoc")
	@Deprecated
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	public void setDarkMode(boolean isDarkMode) {
		this.isDarkMode = isDarkMode;
	}

	public void setDialogDismissListener(OnDialogDismissListener listener) {
		onDismissListener = listener;
	}

	/**
	 * set the state of the dialog , update the dialog position and background
	 * 
	 * @param stateMode
	 *            the state of the dialog
	 */
	public void setDialogStateMode(DialogStateMode stateMode) {
		// Also refreshes isLandscape, which becomes the baseline that orientationChanged and show
		// compare with.
		this.stateMode = stateMode;
		isLandscape = LayoutUtils.isLandscape();
		// A mode whose orientation (2 for the landscape entries) does not match the screen is
		// swapped at once for its pair, so the stored mode fits the current screen; later
		// rotations are applied through orientationChanged.
		if ((stateMode.orientation == 2) != isLandscape) {
			this.stateMode = this.stateMode.nextState();
		}
		updateUI(isLandscape);
	}

	public void setGravityOfMessage(int gravity) {
		v_message_text.setGravity(gravity);
	}

	/** 标题对齐方式 */
	public void setGravityOfTitle(int gravity) {
		v_title.setGravity(gravity);
	}

	/**
	 * 线条边距
	 */
	public void setLineMarginTop(int x, int y, int a, int b) {

		// The cast requires the line's parent to be a LinearLayout.
		LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) lineBelowContent.getLayoutParams();
		par.setMargins(x, y, a, b);
		lineBelowContent.setLayoutParams(par);

	}

	public void setMaxWidth(int width) {
		maxWidth = width;
		// Takes effect immediately. Passing 0 goes back to the mode's own maxWidth.
		updateLayout();
	}

	@Override
	public void setMessage(int resId) {
		setMessage(resources.getString(resId));
	}

	@Override
	public void setMessage(CharSequence text) {
		messageText = text;
		// An empty or null message hides the whole scroll area instead of showing a blank box.
		if (StringUtil.isNull(messageText)) {
			v_message.setVisibility(View.GONE);
		} else {
			v_message.setVisibility(View.VISIBLE);
			v_message_text.setText(messageText);
		}
	}

	/**
	 * 对话框消息类型文件颜色设置
	 * @param messageTextColor
	 */
	public void setMessageTextColor(int messageTextColor) {
		this.messageTextColor = messageTextColor;
		// Applied now, and kept on later restyles because the field is no longer 0.
		v_message_text.setTextColor(messageTextColor);
	}

	public void setMessageTextSize(float messageTextSize) {
		this.messageTextSize = messageTextSize;
		// Sizes here and in the other text-size setters are raw pixels, not sp.
		v_message_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
	}

	@Override
	public void setMiddleView(View v_content) {
		// A non-null view is added beside any earlier middle views. Only null removes them all and
		// hides the container.
		this.v_content = v_content;
		if (this.v_content == null) {
			v_content_layout.setVisibility(View.GONE);
			removeAllMiddleViews();
		} else {
			// Params must be set before setMiddleView to apply to that view.
			if (middleViewLayoutParams != null) {
				v_content_layout.addView(v_content, middleViewLayoutParams);
			} else {
				v_content_layout.addView(v_content);
			}
			v_content_layout.setVisibility(View.VISIBLE);
		}
	}

	public void setMiddleViewLayoutParams(ViewGroup.LayoutParams params) {
		// Affects only views added afterwards.
		this.middleViewLayoutParams = params;
	}

	/**
	 * 横竖屏切换
	 * 
	 * @param listener
	 */
	public void setOnOrientationChangedListener(OnOrientationChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * use onclick for the the only button
	 */
	@Override
	public void setSingleClick(DialogInterface.OnClickListener singleClick) {
		this.singleClick = singleClick;
		// Setting the single click forces single mode. A later confirm or cancel setter switches
		// back to two buttons.
		setButtonMode(ButtonMode.single);
	}

	@Override
	public void setSingleText(int resId) {
		setSingleText(resources.getString(resId));
	}

	@Override
	public void setSingleText(CharSequence text) {
		singleText = text;
		setButtonMode(ButtonMode.single);
	}

	/**
	 * 单个按钮文字颜色
	 * @param color
	 */
	public void setSingleTextColor(int color) {
		v_btn_single_text.setTextColor(color);
	}

	@Override
	public void setTitle(int resId) {
		setTitle(resources.getString(resId));
	}

	@Override
	public void setTitle(CharSequence text) {
		titleText = text;
		// The view is updated even when the row stays hidden, so the text is ready if bShowTitle
		// is turned on.
		v_title.setText(text);
		checkTitle();
	}

	public void setTitleColor(int titleTextColor) {
		this.titleTextColor = titleTextColor;
		v_title.setTextColor(titleTextColor);
	}

	@Override
	public void setTitleIcon(int resId) {
		setTitleIcon(resources.getDrawable(resId));
	}

	@Override
	public void setTitleIcon(Drawable drawable) {
		titleIcon = drawable;
		if (drawable != null) {
			// A non-null drawable becomes the icon's background and makes it visible. Null hides
			// it. Either way the title row is checked again because the icon counts as a title.
			v_title_icon.setBackgroundDrawable(drawable);
			v_title_icon.setVisibility(View.VISIBLE);
		} else {
			v_title_icon.setVisibility(View.GONE);
		}
		checkTitle();
	}

	/**
	 * 标题只能显示一行
	 */
	public void setTitleSingleLine(boolean status) {
		v_title.setSingleLine(status);
	}

	public void setTitleTextSize(float titleTextSize) {
		this.titleTextSize = titleTextSize;
		v_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
	}

	public void setTitleVisibility(int visibility) {
		v_title_layout.setVisibility(visibility);
	}

	/**
	 * 透明背景
	 */
	public void setTransparentBackground() {
		isBgTransparent = true;
		// Applied at once, and kept by later restyles while isBgTransparent stays true.
		baseLayout.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_transparent));
	}

	@Override
	public void show() {
		// Catches a rotation that happened while the dialog was hidden. setDialogStateMode swaps
		// to the paired mode and rebuilds before the window appears.
		if (isLandscape != LayoutUtils.isLandscape()) {
			setDialogStateMode(stateMode);
		}
		super.show();
		// Registered only after super.show, and cleared again in dismiss.
		DialogManager.getInstance().setCurrentShowDialog(this);
	}

	/**
	 * 开启倒计时提示
	 * 
	 * @param time
	 */
	public void startTimer(int time) {
		this.time = time;
		// Restarting cancels the old timer so two countdowns never run at once.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// First tick runs at once, then one every 1000 ms.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				updateButtonTime();
			}
		}, 0, 1000);
	}

	/**
	 * 更新单个按钮的内容
	 */
	private void updateButtonTime() {
		// Runs on the Timer thread, so the view work is posted to the handler from GlobalUtil
		// instead of touching views here.
		GlobalUtil.getHandler().post(new Runnable() {

			@Override
			public void run() {
				// The first run comes at delay 0 and decrements before drawing, so startTimer(5)
				// first shows "(4s)" and reaches 0 about four seconds later. The timer is
				// cancelled at 0; if singleClick is set the dialog then acts as if the single
				// button were pressed, once.
				if (timer == null) {
					return;
				}
				CustomDialog.this.time--;
				CustomDialog.this.v_btn_single_text.setText(singleText + "(" + time + "s)");
				if (time == 0) {
					timer.cancel();
					timer = null;
					if (singleClick != null) {
						singleClick.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
					}
				}
			}
		});
	}

	/**
	 * update the layout of the dialog , like position and size
	 */
	private void updateLayout() {
		// A width of -1 means full screen width in pixels. Any other value, including -2, is
		// copied as is, and -2 equals WRAP_CONTENT in ViewGroup.LayoutParams.
		if (stateMode.width == -1) {
			layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
		} else {
			layoutParams.width = stateMode.width;
		}
		if (stateMode.width == -2) {
			// no bottom margin
			layoutParams.setMargins(margin, margin, margin, 0);
		} else {
			layoutParams.setMargins(0, 0, 0, 0);
		}
		// The caller's maxWidth wins only when it is positive. For example, 0 falls back to
		// stateMode.maxWidth.
		baseLayout.setMaxWidth(maxWidth <= 0 ? stateMode.maxWidth : maxWidth);

		baseLayout.setLayoutParams(layoutParams);
		// Gravity goes on the window rather than the layout, so the whole dialog moves to the
		// centre or the bottom.
		windowParams.gravity = stateMode.gravity;
		getWindow().setAttributes(windowParams);
	}

	/**
	 * update the dialog style<br>
	 * like the color and size of the texts of the title, the message and the buttons
	 * 
	 * @param isLandscape
	 */
	private void updateTextAndButton(boolean isLandscape) {

		/** 对话框字体大小(颜色) */
		if (0 == titleTextColor) {
			// Custom colours set earlier stay in place. Only an unset colour (0) is replaced with
			// the day or night theme colour.
			v_title.setTextColor(getColor(isDarkMode ? R.color.fdnavi_color_eeeeee : R.color.fdnavi_FC2));
		}
		if (titleTextSize > 0) {
			v_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		} else {
			v_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
		}

		if (0 == messageTextColor) {
			v_message_text.setTextColor(getColor(isDarkMode ? R.color.fdnavi_color_eeeeee : R.color.fdnavi_dialog_txt_color));
		}
		if (messageTextSize > 0) {
			v_message_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
		} else {
			v_message_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
		}
		lineBelowContent.setBackgroundColor(getColor(isDarkMode ? R.color.fdnavi_split_line_color_night : R.color.fdnavi_LC1));

		// 底部按钮设置
		{
			// Button colours, backgrounds and sizes are reset on every restyle, so values set
			// directly on the button views do not survive a rotation.
			v_btn_single_text.setTextColor(getColor(R.color.fdnavi_FD_C5));
			v_btn_single_text.setBackgroundResource(portraitBtnDrawable);
			v_btn_single_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));

			v_btn_left.setTextColor(getColor(R.color.fdnavi_FD_C7));
			v_btn_left.setBackgroundResource(portraitBtnDrawable);
			v_btn_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));

			v_btn_right.setTextColor(getColor(confirm_Color2 != null ? confirm_Color2.x : R.color.fdnavi_FD_C5));
			v_btn_right.setBackgroundResource(portraitBtnDrawable);
			v_btn_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));

			lineBetweenButton.setBackgroundColor(getColor(isDarkMode ? R.color.fdnavi_split_line_color_night : R.color.fdnavi_LC1));
		}

		// The transparent flag wins over dark mode, and dark mode wins over the state mode's own
		// background.
		if (!isBgTransparent) {
			if (isDarkMode) {
				baseLayout.setBackgroundResource(R.drawable.fdnavi_bg_dialog_bg_portrait_night);
			} else {
				baseLayout.setBackgroundResource(stateMode.bgResource);
			}
		} else {
			baseLayout.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_transparent));

		}
	}

	/**
	 * 改变后对话框的一些基本UI(方位位置/大小/颜色/背景图屏幕旋转时会调用)
	 * 
	 * @param isLandscape
	 *            是否横竖屏
	 */
	private void updateUI(boolean isLandscape) {
		// Restyling runs before layout. updateLayout then sets the width, margins, max width and
		// window gravity.
		updateTextAndButton(isLandscape);
		updateLayout();
	}

	public View lineBetweenButton;

	/**
	 * use to control the mode of the button
	 */
	public enum ButtonMode {
		/** the dialog has one button */
		single,
		/** the dialog has two button, and the left is "cancel" ,the right is "confirm" */
		confirmAndCancel,
		/** the dialog has three button */
		three,
		/** the dialog has no button */
		none
	}

	/** the dialog state mode */
	public enum DialogStateMode {

		/** the landscape mode, height will be decide by content, be in center of the screen */
		CENTER_LANDSCAPE(Gravity.CENTER, R.drawable.fdnavi_bg_map_popup, -2, 1, 2, LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_layer_check_location_land_width)),
		/** the portrait mode, height will be decide by content, be in center of the screen */
		CENTER_PORTRAIT(Gravity.CENTER, R.drawable.fdnavi_bg_alert, LayoutUtils.getPxByDimens(R.dimen.fdnavi_dialog_por_width), 0, 1, LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_layer_check_location_land_width)),
		/** the landscape mode, height will be decide by content, be at the bottom of the screen */
		BOTTOM_LANDSCAPE(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.drawable.fdnavi_bg_dialog_bottom_landscape, LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_dialog_bottom_landscape_width), 3, 2, LayoutUtils.getPxByDimens(R.dimen.fdnavi_dialog_setting_landscape_width)),
		/** the portrait mode, height will be decide by content, be at the bottom of the screen */
		BOTTOM_PORTRAIT(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.drawable.fdnavi_bg_dialog_bottom_portrait, -1, 2, 1, LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_dialog_setting_landscape_width)),
		/**
		 * Pairs with PORTRAIT_BOTTOM through indices 5 and 4.
		 */
		LANDSCAPE_CENTER(Gravity.CENTER, R.drawable.fdnavi_bg_passpoint_dialog,-2, 5, 2, LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_dialog_index_landscape_width)),
		PORTRAIT_BOTTOM(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.drawable.fdnavi_bg_dialog_bottom_portrait, LayoutUtils.getPxByDimens(R.dimen.fdnavi_dialog_bottom_landscape_width), 4, 1, LayoutUtils
		.getPxByDimens(R.dimen.fdnavi_dialog_bottom_landscape_width)),
		;
		/** position */
		public int gravity;
		/** the background resource of the dialog */
		public int bgResource;
		/** the width of the dialog layout */
		public int width;

		/** next state int */
		public int nextStateIndex;

		/**
		 * 1 marks the portrait entries and 2 the landscape ones. setDialogStateMode compares it
		 * with the screen.
		 */
		public int orientation;

		/**
		 * Pixel values are computed once, when the enum is first initialised.
		 */
		public int maxWidth;

		DialogStateMode(int gravity, int bgResource, int width, int nextStateIndex, int orientation, int maxWidth) {
			this.gravity = gravity;
			this.bgResource = bgResource;
			this.width = width;
			this.nextStateIndex = nextStateIndex;
			this.orientation = orientation;
			this.maxWidth = maxWidth;
		}

		/** get next state */
		public DialogStateMode nextState() {
			// Each index names the paired mode of the other orientation. For example,
			// CENTER_PORTRAIT has index 0, which leads to CENTER_LANDSCAPE, and that one has index
			// 1, which leads back. Any other index gives CENTER_PORTRAIT.
			if (nextStateIndex == 0) {
				return CENTER_LANDSCAPE;
			} else if (nextStateIndex == 1) {
				return CENTER_PORTRAIT;
			} else if (nextStateIndex == 2) {
				return BOTTOM_LANDSCAPE;
			} else if (nextStateIndex == 3) {
				return BOTTOM_PORTRAIT;
			}else if (nextStateIndex == 4) {
				return LANDSCAPE_CENTER;
			}else if (nextStateIndex == 5) {
				return PORTRAIT_BOTTOM;
			}
			return CENTER_PORTRAIT;
		}
	}

	public interface OnDialogDismissListener {
		void OnDismiss();
	}

	/** 自定义弹窗按钮onclick监听 */
	public final class OnCustomDialogButtonClickListener implements View.OnClickListener {
		/**
		 * Private, so the only instance is the field created inside the dialog.
		 */
		private OnCustomDialogButtonClickListener() {
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_btn_single_text:
				if (singleClick != null) {
					// The countdown is stopped before the callback so a later tick cannot call
					// singleClick a second time.
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					singleClick.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
				break;
			case R.id.dialog_btn2:
				if (confirmClick != null) {
					confirmClick.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
				break;
			case R.id.dialog_btn1:
				if (cancelClick != null) {
					cancelClick.onClick(CustomDialog.this, DialogInterface.BUTTON_NEGATIVE);
				}
				break;
			}
			// The dialog closes after any button press, even when no listener is set for that
			// button.
			dismiss();
		}
	}

}
