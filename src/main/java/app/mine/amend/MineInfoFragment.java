/*
 * Shows the signed-in employee's profile: name, phone, certificate id, birthday, address and
 * avatar. onCreateView binds the layout, fetches the employee record through the activity-scoped
 * AccountViewModel and subscribes observers that fill the views and close the loading dialog.
 * onResume requests the avatar each time the page returns, and an UpDataUserPhone event on the
 * event bus refetches the record. Bus registration happens in onCreate and is undone in onDestroy.
 */
package app.mine.amend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.GlideLoader;
import app.eventbus.EventBusManager;
import app.logging.Logger2;
import app.mine.account.AccountViewModel;
import app.ui.base.TitleBarFragment;
import app.ui.binding.FragmentMyMessageBinding;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.MineUserBean;
import com.welvivik.serverstation.modules.bean.UserImageBean;
import com.welvivik.serverstation.modules.orderapply.event.UpDataUserPhone;
import com.sinotrukFwz.dms.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineInfoFragment extends TitleBarFragment {

    /**
     * Fully qualified class name, used as the Logger2 tag for avatar URLs.
     */
    public static final String TAG = MineInfoFragment.class.getName();
    public View rootView;
    public FragmentMyMessageBinding binding;
    /**
     * Last record delivered by UserInfoObserver. It is null until the first fetch succeeds and is
     * read by AmendPhoneClickListener.
     */
    public MineUserBean mineUser;
    public AccountViewModel viewModel;
    /**
     * Guards loadAvatar so the avatar observer is attached once per fragment instance, even though
     * onCreateView and every onResume call it.
     */
    private boolean avatarObserved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so onUpDataUserPhone receives events for the fragment's whole life;
        // onDestroy unregisters.
        EventBusManager.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_message, container, false);
        // 依次查找布局中的控件，缺少任一控件时抛出异常
        int missingId = R.id.click_phone;
        RelativeLayout clickPhone = (RelativeLayout) view.findViewById(R.id.click_phone);
        if (clickPhone != null) {
            missingId = R.id.my_date;
            TextView myDate = (TextView) view.findViewById(R.id.my_date);
            if (myDate != null) {
                missingId = R.id.my_dz;
                TextView myDz = (TextView) view.findViewById(R.id.my_dz);
                if (myDz != null) {
                    missingId = R.id.my_message_img;
                    ImageView myMessageImg = (ImageView) view.findViewById(R.id.my_message_img);
                    if (myMessageImg != null) {
                        missingId = R.id.my_message_location;
                        TextView myMessageLocation = (TextView) view.findViewById(R.id.my_message_location);
                        if (myMessageLocation != null) {
                            missingId = R.id.my_message_name;
                            TextView myMessageName = (TextView) view.findViewById(R.id.my_message_name);
                            if (myMessageName != null) {
                                missingId = R.id.my_message_phone;
                                TextView myMessagePhone = (TextView) view.findViewById(R.id.my_message_phone);
                                if (myMessagePhone != null) {
                                    missingId = R.id.my_message_time;
                                    TextView myMessageTime = (TextView) view.findViewById(R.id.my_message_time);
                                    if (myMessageTime != null) {
                                        missingId = R.id.my_message_vid;
                                        TextView myMessageVid = (TextView) view.findViewById(R.id.my_message_vid);
                                        if (myMessageVid != null) {
                                            missingId = R.id.my_names;
                                            TextView myNames = (TextView) view.findViewById(R.id.my_names);
                                            if (myNames != null) {
                                                missingId = R.id.my_ph;
                                                TextView myPh = (TextView) view.findViewById(R.id.my_ph);
                                                if (myPh != null) {
                                                    missingId = R.id.my_sfz;
                                                    TextView mySfz = (TextView) view.findViewById(R.id.my_sfz);
                                                    if (mySfz != null) {
                                                        binding = new FragmentMyMessageBinding((LinearLayout) view,
                                                                clickPhone, myDate, myDz, myMessageImg,
                                                                myMessageLocation, myMessageName, myMessagePhone,
                                                                myMessageTime, myMessageVid, myNames, myPh, mySfz);
                                                        // Scoped to the host activity, so fragments of the
                                                        // same activity share this AccountViewModel and its
                                                        // LiveData.
                                                        viewModel = new ViewModelProvider(getActivity()).get(AccountViewModel.class);
                                                        rootView = binding.rootView;
                                                        // The record is requested only for a non-empty
                                                        // employee id. Otherwise no dialog is shown and the
                                                        // views keep their layout defaults.
                                                        if (!TextUtils.isEmpty(MyApplication.application.homeUserInfo.getEmployeeId())) {
                                                            loadingDialog.show();
                                                            viewModel.fetchUserInfo(MyApplication.application.homeUserInfo.getEmployeeId());
                                                        }
                                                        binding.clickPhone.setOnClickListener(new AmendPhoneClickListener(this));
                                                        // userInfoData must exist before it is observed, and
                                                        // it is created here rather than in the view model.
                                                        // An instance left by an earlier view is reused.
                                                        if (viewModel.userInfoData == null) {
                                                            viewModel.userInfoData = new MutableLiveData<>();
                                                        }
                                                        viewModel.userInfoData.observe(getActivity(), new UserInfoObserver(this));
                                                        // getErrorState also creates errorState, which the
                                                        // fetchUserInfo callback writes. enqueue delivers
                                                        // the reply later, so creating it after the request
                                                        // has started is enough.
                                                        viewModel.getErrorState().observe(getActivity(), new EmployeeStatusObserver(this));
                                                        loadAvatar();
                                                        return rootView;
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
        // Reached only when some lookup returned null; the resource name of missingId becomes part
        // of the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Creates userImageData if needed and attaches the avatar observer once. The image itself is
     * requested by fetchUserImage in onResume.
     */
    public final void loadAvatar() {
        if (viewModel.userImageData == null) {
            viewModel.userImageData = new MutableLiveData<>();
        }
        if (avatarObserved) {
            return;
        }
        avatarObserved = true;
        viewModel.userImageData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                UserImageBean data = (UserImageBean) o;
                loadingDialog.dismiss();
                // The dialog is dismissed on every delivery. Only a non-null bean with at least
                // one preview path shows an image, and only the first path is used.
                if (data != null && !data.getInitialPreview().isEmpty()) {
                    String path = data.getInitialPreview().get(0);
                    DTRepairPicInfo info = new DTRepairPicInfo();
                    // Strips the download-path segment and appends the rest to the fixed download
                    // base. For example, "/file/billFilesDownload/a.jpg" contributes "a.jpg".
                    info.setUrl("https://files.example:1443/dmscloud.file/file/billFilesDownload/" + path.replace("/file/billFilesDownload/", ""));
                    Logger2.info(TAG, "URL==" + info.getUrl());
                    binding.messageImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideLoader.getInstance().loadWithJwtFallback(getContext(), binding.messageImg, info.getUrl());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ensures userImageData exists before fetchUserImage's callback sets it. The observer
        // guard makes the attach step a no-op after the first call.
        loadAvatar();  // 每次返回页面刷新头像
        viewModel.fetchUserImage();
    }
    /**
     * EventBus delivers this on the main thread. Any UpDataUserPhone event reloads the record so
     * the changed phone number is shown, with the loading dialog up until an observer dismisses
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDataUserPhone(UpDataUserPhone event1) {
        loadingDialog.show();
        viewModel.fetchUserInfo(MyApplication.application.homeUserInfo.getEmployeeId());
    }
}
