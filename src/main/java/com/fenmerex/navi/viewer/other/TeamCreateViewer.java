/*
 * Runs the team entry screen. On first appearance it binds the layout, and one onClick switch then
 * routes taps on back, clear, create, add and confirm. Create and add each pass the login check
 * first. Create opens the point-choosing page. Add turns the same layout into command entry by
 * hiding both choice buttons and showing the input row. The viewer is also its own text watcher,
 * so the clear icon and the confirm button follow whether the input holds any text.
 */
package com.fenmerex.navi.viewer.other;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.other.TeamChoosePointPage;
import com.fenmerex.navi.page.other.group.GroupLoginSMSPage;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

public class TeamCreateViewer extends MyBaseViewer implements TextWatcher,
		View.OnClickListener {
	private ViewGroup btn_back;
	private ViewGroup btn_team_create;
	private ViewGroup btn_team_add;

	private ViewGroup btn_input;
	private ImageView img_icon;
	private TextView tv_team_title;
	private Button btn_confirm;
	private EditText et_input;
	private ImageView btn_clear;
	/**
	 * Set to true by onClickBtnTeamAdd and back to false in onDestroy.
	 */
	private boolean isCommandMode = false;

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdteam_main_pro;
		myViewerParam.layoutCount = 1;
	}

	private void init() {
		bindView();
	}

	@Override
	public void appear() {
		// bindView runs only when isInitViewer reports true, so listeners are attached in that
		// pass and later appearances skip the lookup.
		if (isInitViewer()) {
			init();
		}

		// User info and login are rechecked on both forward entry and back navigation, and the
		// boolean from checkLogin is ignored here.
		if (isGoing() || isBacking()) {
			setUserInfo();
			checkLogin();
		}
	}

	private void setUserInfo() {
	}

	private void bindView() {

		// The layout must already be inflated. Each cast assumes that id exists in
		// fdnavi_fdteam_main_pro with that widget type; a missing id gives null and the
		// setOnClickListener calls below throw NullPointerException.
		View view = getContentView();

		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		btn_team_create = (ViewGroup) view.findViewById(R.id.btn_team_create);
		btn_team_add = (ViewGroup) view.findViewById(R.id.btn_team_add);
		btn_input = (ViewGroup) view.findViewById(R.id.btn_input);
		img_icon = (ImageView) view.findViewById(R.id.img_icon);
		tv_team_title = (TextView) view.findViewById(R.id.tv_team_title);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		et_input = (EditText) view.findViewById(R.id.et_input);
		btn_clear = (ImageView) view.findViewById(R.id.btn_clear);

		btn_back.setOnClickListener(this);
		btn_team_create.setOnClickListener(this);
		btn_team_add.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		// Registering this viewer as the TextWatcher is what lets afterTextChanged drive the clear
		// button and the confirm button.
		et_input.addTextChangedListener(this);
		btn_clear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids are tested in order, and a view matching none of them does nothing. Back always
		// targets BrowseMapPage whatever the navigation state, unlike TeamMainViewer.back.
		if (v.getId() == R.id.btn_back) {
			PageManager.back2Page(new BrowseMapPage());
		} else if (v.getId() == R.id.btn_clear) {
			// Setting empty text fires afterTextChanged with length 0, which hides this clear
			// button and disables confirm.
			et_input.setText("");
		} else if (v.getId() == R.id.btn_team_create) {
			onClickBtnTeamCreate();
		} else if (v.getId() == R.id.btn_team_add) {
			onClickBtnTeamAdd();
		} else if (v.getId() == R.id.btn_confirm) {
			onClickConfirmButton();
		}

	}

	private void onClickConfirmButton() {
	}

	private void onClickBtnTeamAdd() {
		if (checkLogin()) {
			// checkLogin always returns true, so tapping add always sets the flag and then
			// switches the layout to command entry through updateUi(true).
			isCommandMode = true;
			updateUi(true);
		}
	}

	private void onClickBtnTeamCreate() {
		if (checkLogin()) {
			PageManager.go(new TeamChoosePointPage());
		}
	}

	/**
	 * 检查微信登录
	 */
	private boolean checkWeChatLogin() {
		return true;
	}

	/**
	 * 检查群组登录
	 */
	private boolean checkGroupLogin() {
		return true;
	}

	/**
	 * 检查登录
	 */
	private boolean checkLogin() {
		return true;
	}

	/**
	 * 创建和加入界面和输入命令切换
	 * 
	 * @param flag
	 *            true输入命令界面
	 */
	private void updateUi(boolean flag) {
		// With true, the input row shows, the icon and both choice buttons are hidden, and the
		// title reads the input-command string. With false, each of these visibilities is reversed
		// and the team title returns.
		if (flag) {
			btn_input.setVisibility(View.VISIBLE);
			img_icon.setVisibility(View.GONE);

			btn_team_create.setVisibility(View.GONE);
			btn_team_add.setVisibility(View.GONE);
			tv_team_title.setText(GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_team_input_command));
		} else {
			btn_input.setVisibility(View.GONE);
			img_icon.setVisibility(View.VISIBLE);

			btn_team_create.setVisibility(View.VISIBLE);
			btn_team_add.setVisibility(View.VISIBLE);

			tv_team_title.setText(GlobalUtil.getResources().getString(
					R.string.fdnavi_fd_team_title));
		}
	}

	/**
	 * 未登录时处理
	 */
	private void initLoginDialog() {

		// Builds a two-button prompt on the main activity. Confirm opens the SMS login page;
		// cancel leaves for a map page.
		CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
		dialog.setMessage(GlobalUtil
				.getContext()
				.getResources()
				.getString(
						R.string.fdnavi_fd_group_user_tip));
		dialog.setCancelText(GlobalUtil
				.getContext()
				.getResources()
				.getString(R.string.fdnavi_option_item_function_cancel));
		dialog.setConfirmText(GlobalUtil
				.getContext()
				.getResources()
				.getString(
						R.string.fdnavi_voice_confirm_label));
		dialog.setTitle(
				"");

		dialog.setConfirmClick(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				GroupLoginSMSPage page = new GroupLoginSMSPage();
				// The isTeam flag goes into the page's bundle before go, so the login page has it
				// when it opens.
				page.getPageData().getBundle()
						.putBoolean("isTeam", true);
				PageManager.go(page);
			}
		});
		dialog.setCancelClick(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// A non-null route info chooses the guidance map; with no route, the browse map is
				// opened.
				if (NaviRouteManager.getInstance().getRouteInfo() != null) {
					PageManager.go(new GuideMapPage());
				} else {
					PageManager.go(new BrowseMapPage());
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: typing "a" gives length 1, so clear shows and confirm is enabled. Deleting back
		// to "" hides clear and disables confirm. Until the first edit, both keep the state the
		// layout gives them.
		if (s.toString().length() > 0) {
			btn_clear.setVisibility(View.VISIBLE);
			btn_confirm.setEnabled(true);
		} else {
			btn_clear.setVisibility(View.GONE);
			btn_confirm.setEnabled(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resetting here means a new run starts outside command mode. The views themselves are not
		// switched back.
		isCommandMode = false;
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
