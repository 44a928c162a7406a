/*
 * Shows the user's profile page: a fixed version label, the name and phone from the application's
 * homeUserInfo, and an avatar loaded from an image id that AccountViewModel publishes in
 * userImageData. onCreateView binds the views and creates a fragment-scoped view model. Only when
 * homeUserInfo exists does it wire the messages, phone-change and version rows and request the
 * avatar. refreshUserInfo runs on creation and on every resume, and onResume also requests the
 * avatar again. The logout row opens a reused ConfirmDialog whose listener is ExitDialogListener,
 * and the version row reaches checkVersion through RequestStoragePermissionClickListener.
 */
package app.mine.amend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;
import com.welvivik.serverstation.modules.bean.UserImageBean;
import com.sinotrukFwz.dms.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.common.GlideLoader;
import app.mine.account.AccountViewModel;
import app.ui.base.TitleBarFragment;
import app.ui.binding.DetailBinding;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.update.AppUpdateChecker;
import app.logging.Logger2;

public class MineFragment extends TitleBarFragment {
    /**
     * Class name used as the log tag when the avatar URL is logged.
     */
    public static final String TAG = MineFragment.class.getName();
    /**
     * Created on the first logout click and reused after that; ExitDialogListener dismisses it on
     * cancel.
     */
    public ConfirmDialog exitDialog;
    public View rootView;
    public DetailBinding binding;
    public AccountViewModel viewModel;
    /**
     * Copy of homeUserInfo taken on each refreshUserInfo; it may be null.
     */
    public HomeCommonDataBean.UserInfoBean userInfo;
    /**
     * Holds the checker built by the latest checkVersion, and each call replaces it.
     */
    public AppUpdateChecker versionChecker;
    /**
     * The userImageData holder that already carries this fragment's observer. It is compared by
     * identity, so a replaced holder gets a new observer.
     */
    private Object observedImageData;
    /**
     * Static accessor for the inherited loadingDialog, used from the anonymous avatar observer.
     */
    public static LoadingDialog getLoadingDialog(MineFragment it) {
        return it.loadingDialog;
    }

    /**
     * Called from RequestStoragePermissionClickListener once storage permission is granted. The
     * checker receives the activity, a fixed version-lookup endpoint, the app's package name and
     * the fixed number 48. Its outcome goes to a VersionCheckCallback built with this fragment.
     */
    public static void checkVersion(MineFragment it) {
        it.versionChecker = new AppUpdateChecker(
                it.getActivity(),
                "https://portal.example:1443/dmscloud.basedata/login/findAppVersion", it.getActivity().getPackageName(),
                48
        );
        it.versionChecker.checkUpdate(new VersionCheckCallback(it));
    }

    // 刷新用户信息显示
    public final void refreshUserInfo() {
        // 显示版本号
        binding.label1.setText("(1.5.9)");
        // Name and phone are only shown when homeUserInfo is present.
        userInfo = MyApplication.application.homeUserInfo;
        if (userInfo != null) {
            binding.label4.setText(userInfo.getUserName());
            binding.label5.setText(userInfo.getMobile());
        }
        // Created here when still null so that observe below has a holder to attach to.
        if (viewModel.userImageData == null) {
            viewModel.userImageData = new MutableLiveData<>();
        }
        // Runs from onCreateView and every onResume. The observer is registered only once per
        // userImageData holder.
        if (observedImageData != viewModel.userImageData) {
        observedImageData = viewModel.userImageData;
        // The lifecycle owner is the activity, not the view, so the observer stays registered for
        // the activity's lifetime. Registering a fresh anonymous observer on every resume would
        // stack duplicates, and the identity guard above prevents that.
        viewModel.userImageData.observe(getActivity(), new Observer() {
            @Override
            public void onChanged(Object result) {
                UserImageBean bean = (UserImageBean) result;

                // The dialog is dismissed on every result, including null and empty ones.
                MineFragment.getLoadingDialog(MineFragment.this).dismiss();
                // A null result or an empty preview list only closes the dialog and leaves the
                // current avatar in place.
                if (bean == null || bean.getInitialPreview().isEmpty()) {

                } else {
                    // Uses the first preview entry.
                    String imageId = (String) bean.getInitialPreview().get(0);
                    DTRepairPicInfo picInfo = new DTRepairPicInfo();
                    // Builds the download URL by removing every "/file/billFilesDownload/" from
                    // the id and appending what remains to a fixed base. For example, an id of
                    // "/file/billFilesDownload/abc123" yields the base followed by "abc123", and
                    // an id without that path is appended unchanged.
                    picInfo.setUrl("https://portal.example:1443/dmscloud.file/file/billFilesDownload/" + imageId.replace("/file/billFilesDownload/", ""));
                    Logger2.info(TAG, "URL==" + picInfo.getUrl());
                    // Set before loading so the image fills the avatar view, cropped to its
                    // bounds.
                    binding.icon4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideLoader.getInstance().loadWithJwtFallback( getContext(), binding.icon4,picInfo.getUrl() );
                }
            }
        });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, parent, false);
        int id;
        // Each required view is looked up in turn. The first one missing throws a
        // NullPointerException naming its resource.
        id = R.id.at_versions;
        TextView label1 = (TextView) view.findViewById(id);
        if (label1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        } else {
            id = R.id.exit_login;
            TextView label2 = (TextView) view.findViewById(id);
            if (label2 == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            } else {
                id = R.id.image1;
                ImageView icon1 = (ImageView) view.findViewById(id);
                if (icon1 == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                } else {
                    id = R.id.image2;
                    ImageView icon2 = (ImageView) view.findViewById(id);
                    if (icon2 == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                    } else {
                        id = R.id.mine_img;
                        ImageView icon3 = (ImageView) view.findViewById(id);
                        if (icon3 == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                        } else {
                            id = R.id.my_amend;
                            RelativeLayout row1 = (RelativeLayout) view.findViewById(id);
                            if (row1 == null) {
                                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                            } else {
                                id = R.id.my_amend_password;
                                TextView label3 = (TextView) view.findViewById(id);
                                if (label3 == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                } else {
                                    id = R.id.my_image;
                                    ImageView icon4 = (ImageView) view.findViewById(id);
                                    if (icon4 == null) {
                                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                    } else {
                                        id = R.id.my_message;
                                        RelativeLayout row2 = (RelativeLayout) view.findViewById(id);
                                        if (row2 == null) {
                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                        } else {
                                            id = R.id.my_name;
                                            TextView label4 = (TextView) view.findViewById(id);
                                            if (label4 == null) {
                                                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                            } else {
                                                id = R.id.my_phone;
                                                TextView label5 = (TextView) view.findViewById(id);
                                                if (label5 == null) {
                                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                } else {
                                                    id = R.id.my_version;
                                                    RelativeLayout row3 = (RelativeLayout) view.findViewById(id);
                                                    if (row3 == null) {
                                                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                    } else {
                                                        id = R.id.versions;
                                                        TextView label6 = (TextView) view.findViewById(id);
                                                        if (label6 == null) {
                                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                        } else {
                                                            // Argument order must match DetailBinding's
                                                            // constructor, and the cast requires the layout root
                                                            // to be a LinearLayout. Here label1 is the version
                                                            // text, label2 the logout entry, label3 the
                                                            // phone-change entry, label4 and label5 the name and
                                                            // phone, icon4 the avatar, row2 messages and row3
                                                            // the version check.
                                                            this.binding = new DetailBinding((LinearLayout) view, label1, label2, icon1, icon2, icon3, row1, label3, icon4, row2, label4, label5, row3, label6);
                                                            // Scoped to this fragment, unlike
                                                            // AmendPhoneFragment's activity-scoped view model,
                                                            // so these LiveData holders belong to this fragment
                                                            // alone.
                                                            this.viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
                                                            this.rootView = this.binding.root;

                                                            // 3. 用户信息存在时才设置入口 ——
                                                            if(MyApplication.application.homeUserInfo == null){
                                                            } else {
                                                                // These entries are wired only if homeUserInfo
                                                                // exists when the view is created. User info that
                                                                // arrives later does not add them until the view is
                                                                // created again.
                                                                binding.row2.setOnClickListener(new OpenMyMessagesClickListener(this));
                                                                binding.label3.setOnClickListener(new OpenNewPhoneClickListener(this));

// 4. 请求权限按钮触发权限申请
                                                                binding.row3.setOnClickListener(new RequestStoragePermissionClickListener(this));
                                                                // The result arrives through userImageData and
                                                                // reaches the observer that refreshUserInfo sets up
                                                                // just below.
                                                                viewModel.fetchUserImage();
                                                            }

                                                            // Must come after the view model assignment, because
                                                            // refreshUserInfo reads viewModel.
                                                            refreshUserInfo();

                                                            // 5. 退出登录按钮点击事件 —— 弹窗确认
                                                            binding.label2.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // The dialog is built once; its text and flags are
                                                                    // set again on each click before it is shown.
                                                                    if (exitDialog == null) {
                                                                        exitDialog = new ConfirmDialog(getContext(), R.style.myStyle);
                                                                    }
                                                                    exitDialog.setCancelable(true);
                                                                    exitDialog.title = "提示";
                                                                    exitDialog.content = "是否确认要退出系统，退出后，再次登录需要输入用户名及密码。";
                                                                    exitDialog.confirmText = "确认";
                                                                    exitDialog.cancelText = "取消";
                                                                    exitDialog.showCancel = true;
                                                                    exitDialog.show();
                                                                    // A new ExitDialogListener is attached on each
                                                                    // click, replacing the previous one.
                                                                    exitDialog.listener = new ExitDialogListener(MineFragment.this);
                                                                }
                                                            });

                                                            return this.rootView;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 6. 每次页面恢复可见时刷新用户信息和头像
    @Override
    public void onResume() {
        super.onResume();
        // Also runs after onCreateView on first display. The name, phone and avatar are refreshed
        // on every return to this page, whether or not homeUserInfo existed at creation.
        refreshUserInfo();
        viewModel.fetchUserImage();
    }
}
