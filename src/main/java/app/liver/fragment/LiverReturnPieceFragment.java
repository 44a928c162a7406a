/*
 * Builds a form screen with text fields, two lists and a photo grid, after checking that every
 * required view in the layout exists. It wires a popup for choosing a photo source, LiveData
 * observers on an activity-scoped ValteRiaViewModel, and the submit and back buttons. On creation
 * it puts the chassis number from the arguments into the view model's params and passes them to
 * ApiClient's queryValteRiaList. The helper listeners and observers each receive this fragment and
 * read or rewrite its public fields, mainly popupWindow, photoAdapter and maxPhotoCount.
 */
package app.liver.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.ValteRiaBean;
import com.welvivik.serverstation.utils.FullyGridLayoutManager;
import com.sinotrukFwz.dms.R;

import app.liver.adapter.ImageAdapter;
import app.liver.adapter.LiverReturnAdapter;
import app.valteria.upload.ValteRiaListCallback;
import app.valteria.upload.ValteRiaViewModel;
import app.network.ApiClient;
import app.ui.base.TitleBarFragment;
import app.ui.binding.ConstraintFormBinding;
import app.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

public class LiverReturnPieceFragment extends TitleBarFragment {
    /**
     * Both result callbacks reassign this field to the list returned by photoAdapter.getData(), so
     * after a pick it no longer holds this initial empty list.
     */
    public List<e.j.a.a.m1.a> photoList = new ArrayList<>();

    public boolean isSubmitting;
    public String remark = "";
    public LiverReturnAdapter adapter;
    public int photoCountSelected;
    public int photoCountLimit;
    public List<e.j.a.a.m1.a> localPhotoList;
    /**
     * Adapter of the photo grid; the camera and album listeners read its data, and the result
     * callbacks replace its images and call notifyDataSetChanged.
     */
    public ImageAdapter photoAdapter;
    /**
     * Remaining photo slots, starting at 10; both result callbacks reset it to 10 minus the
     * adapter's item count, so 3 photos leave 7. The listeners call intValue on it, so it must not
     * be null.
     */
    public Integer maxPhotoCount = 10;
    public String logisticsName = "";
    public String partsName = "";
    public ConfirmDialog listStateOne;
    public String vin = "";
    public String partsCode = "";
    public ValteRiaViewModel viewModel;
    public String chassisNo;
    /**
     * Content view of popupWindow; TouchDismissListener reads the top of its pop_layout child.
     */
    public View popupView;
    /**
     * Shared popup for choosing a photo source; the camera, album, cancel and touch listeners each
     * call dismiss on it.
     */
    public PopupWindow popupWindow;
    public ConfirmDialog listStateTwo;
    public List<ValteRiaBean> valteRiaList;
    public List<String> partNames;
    public ConstraintFormBinding binding;
    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment framework.
        View view = inflater.inflate(R.layout.fragment_liver_return_piece, container, false);
        // 逐个查找布局中的控件，缺少任一控件时抛出异常
        int missingId = R.id.liver_back_buntton;
        // The return at the end of this labeled block is the only normal exit; any break skips the
        // rest of the setup and reaches the throw.
        bindViews:
        {
            Button backButton = view.findViewById(R.id.liver_back_buntton);
            if (backButton == null) {
                break bindViews;
            }
            missingId = R.id.liver_end_buntton;
            Button endButton = view.findViewById(R.id.liver_end_buntton);
            if (endButton == null) {
                break bindViews;
            }
            missingId = R.id.liver_fee;
            EditText feeText = view.findViewById(R.id.liver_fee);
            if (feeText == null) {
                break bindViews;
            }
            missingId = R.id.liver_lin;
            LinearLayout liverLin = view.findViewById(R.id.liver_lin);
            if (liverLin == null) {
                break bindViews;
            }
            missingId = R.id.liver_logistics_name;
            EditText logisticsNameText = view.findViewById(R.id.liver_logistics_name);
            if (logisticsNameText == null) {
                break bindViews;
            }
            missingId = R.id.liver_oll_list;
            TextView ollListText = view.findViewById(R.id.liver_oll_list);
            if (ollListText == null) {
                break bindViews;
            }
            missingId = R.id.liver_parts_name;
            EditText partsNameText = view.findViewById(R.id.liver_parts_name);
            if (partsNameText == null) {
                break bindViews;
            }
            missingId = R.id.liver_remark;
            EditText remarkText = view.findViewById(R.id.liver_remark);
            if (remarkText == null) {
                break bindViews;
            }
            missingId = R.id.liver_rv_back_list;
            RecyclerView backListRecycler = view.findViewById(R.id.liver_rv_back_list);
            if (backListRecycler == null) {
                break bindViews;
            }
            missingId = R.id.liver_take_rv_list;
            RecyclerView takeListRecycler = view.findViewById(R.id.liver_take_rv_list);
            if (takeListRecycler == null) {
                break bindViews;
            }
            missingId = R.id.liver_text_code;
            TextView codeText = view.findViewById(R.id.liver_text_code);
            if (codeText == null) {
                break bindViews;
            }
            missingId = R.id.liver_text_code_img;
            TextView codeImgText = view.findViewById(R.id.liver_text_code_img);
            if (codeImgText == null) {
                break bindViews;
            }
            missingId = R.id.liver_text_img;
            TextView imgText = view.findViewById(R.id.liver_text_img);
            if (imgText == null) {
                break bindViews;
            }
            missingId = R.id.liver_texts;
            TextView textsView = view.findViewById(R.id.liver_texts);
            if (textsView == null) {
                break bindViews;
            }
            missingId = R.id.liver_view_l;
            View dividerView = view.findViewById(R.id.liver_view_l);
            if (dividerView == null) {
                break bindViews;
            }
            missingId = R.id.lixt_oll_list_size;
            TextView ollListSizeText = view.findViewById(R.id.lixt_oll_list_size);
            if (ollListSizeText == null) {
                break bindViews;
            }
            missingId = R.id.select_rl_end_time;
            RelativeLayout endTimeLayout = view.findViewById(R.id.select_rl_end_time);
            if (endTimeLayout == null) {
                break bindViews;
            }
            missingId = R.id.select_rl_mileage;
            RelativeLayout mileageLayout = view.findViewById(R.id.select_rl_mileage);
            if (mileageLayout == null) {
                break bindViews;
            }
            missingId = R.id.select_rl_month;
            RelativeLayout monthLayout = view.findViewById(R.id.select_rl_month);
            if (monthLayout == null) {
                break bindViews;
            }
            missingId = R.id.select_rl_parts_code;
            RelativeLayout partsCodeLayout = view.findViewById(R.id.select_rl_parts_code);
            if (partsCodeLayout == null) {
                break bindViews;
            }
            missingId = R.id.select_rl_parts_name;
            RelativeLayout partsNameLayout = view.findViewById(R.id.select_rl_parts_name);
            if (partsNameLayout == null) {
                break bindViews;
            }
            missingId = R.id.select_rl_vin;
            RelativeLayout vinLayout = view.findViewById(R.id.select_rl_vin);
            if (vinLayout == null) {
                break bindViews;
            }
            missingId = R.id.select_text_code_star;
            TextView codeStarText = view.findViewById(R.id.select_text_code_star);
            if (codeStarText == null) {
                break bindViews;
            }
            missingId = R.id.select_text_vin;
            TextView vinText = view.findViewById(R.id.select_text_vin);
            if (vinText == null) {
                break bindViews;
            }
            missingId = R.id.tv_no_data;
            TextView noDataText = view.findViewById(R.id.tv_no_data);
            if (noDataText == null) {
                break bindViews;
            }
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // fails here with a ClassCastException.
            binding = new ConstraintFormBinding((ConstraintLayout) view, backButton, endButton, feeText,
                    liverLin, logisticsNameText, ollListText, partsNameText, remarkText, backListRecycler,
                    takeListRecycler, codeText, codeImgText, imgText, textsView, dividerView, ollListSizeText,
                    endTimeLayout, mileageLayout, monthLayout, partsCodeLayout, partsNameLayout, vinLayout,
                    codeStarText, vinText, noDataText);
            rootView = binding.root;
            //获取ViewModel
            viewModel = new ViewModelProvider(getActivity()).get(ValteRiaViewModel.class);
            Bundle arguments = getArguments();
            // Inflated with a null parent because the popup supplies its own window.
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_liver_layout, null);
            // 创建PopupWindow并设置大小
            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置PopupWindow的焦点
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            // 设置PopupWindow的半透明背景
            ColorDrawable dw = new ColorDrawable(0x80000000);
            popupWindow.setBackgroundDrawable(dw);
            // Touches on the popup's content go to TouchDismissListener, which closes the popup on
            // a release above pop_layout.
            popupView.setOnTouchListener(new TouchDismissListener(this));

            //照片选择监听
            TextView takePhotoBtn = popupView.findViewById(R.id.takePhotoBtn);
            TextView pickPhotoBtn = popupView.findViewById(R.id.pickPhotoBtn);
            TextView cancelBtn = popupView.findViewById(R.id.cancelBtn);
            // All three listeners hold this fragment and use its popupWindow and photoAdapter;
            // photoAdapter is assigned later in this method, which finishes on the main thread
            // before any click can be delivered.
            takePhotoBtn.setOnClickListener(new CameraClickListener(this));
            pickPhotoBtn.setOnClickListener(new AlbumClickListener(this));
            cancelBtn.setOnClickListener(new CancelClickListener(this));

            // The list adapter starts with an empty list, and notifyDataSetChanged draws that
            // empty state.
            adapter = new LiverReturnAdapter(getContext(), new ArrayList<ValteRiaBean>());
            binding.recyclerOne.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.recyclerOne.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // 先从getArguments中提取参数
            chassisNo = arguments.getString("chassisNo");
            loadingDialog.show();
            // 按车架号请求列表
            viewModel.params.clear();
            viewModel.params.put("VIN", chassisNo);
            viewModel.params.put("PART_CODE", "");
            ValteRiaListCallback callback = new ValteRiaListCallback(viewModel);
            HashMap<String, Object> params = viewModel.params;
            // The callback is built on the same view model, and the same params map is sent; the
            // result of queryValteRiaList is passed to m with that callback.
            ApiClient.getService().queryValteRiaList(params).m(callback);

            // BackClickListener and, below, SubmitClickListener both receive this fragment so they
            // can read the form state kept in its fields.
            binding.buttonTwo.setOnClickListener(new BackClickListener(this));

            // The ViewModel comes through the activity, so these holders may already exist from an
            // earlier view. Each is created only when null, so an existing one is kept. Observers
            // are registered with the fragment's view lifecycle as owner.
            if (null == viewModel.statusData) {
                viewModel.statusData = new MutableLiveData<>();
            }
            viewModel.statusData.observe(getViewLifecycleOwner(), new ReturnResultObserver(this));
            if (null == viewModel.uploadedIdsData) {
                viewModel.uploadedIdsData = new MutableLiveData<>();
            }
            viewModel.uploadedIdsData.observe(getViewLifecycleOwner(), new UploadCompleteObserver(this));

            if (null == viewModel.backListData) {
                viewModel.backListData = new MutableLiveData<>();
            }
            viewModel.backListData.observe(getViewLifecycleOwner(), new ReturnDetailObserver(this));

            if (null == viewModel.errorData) {
                viewModel.errorData = new MutableLiveData<>();
            }
            viewModel.errorData.observe(getViewLifecycleOwner(), new ErrorCodeObserver(this));

            binding.buttonOne.setOnClickListener(new SubmitClickListener(this));

            if (null == viewModel.imageData) {
                viewModel.imageData = new MutableLiveData<>();
            }
            viewModel.imageData.observe(getViewLifecycleOwner(), new ServerImageObserver(this));

            // photoAdapterListener is an instance field initialized during construction, so it is
            // already set here. gridAdapter and its 3-column manager are replaced below, so
            // recyclerTwo ends up with the 4-column manager and photoAdapter.
            ImageAdapter gridAdapter = new ImageAdapter(getContext(), photoAdapterListener);
            RecyclerView photoRecycler = binding.recyclerTwo;
            photoRecycler.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
            photoRecycler.setHasFixedSize(true);
            photoRecycler.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
            //SET RECYCLER
            FullyGridLayoutManager manager = new FullyGridLayoutManager(
                    getContext(), 4, GridLayoutManager.VERTICAL, false);
            // FullyGridLayoutManager with 4 vertical columns replaces the 3-column manager set
            // just above.
            binding.recyclerTwo.setLayoutManager(manager);
            binding.recyclerTwo.addItemDecoration(new e.j.a.a.j1.a(
                    4, e.j.a.a.i1.a.E(this.getContext(), 8.0F), false));

            // photoAdapter, not gridAdapter, is the adapter the other listeners in this package
            // read, and it shares photoAdapterListener with gridAdapter.
            photoAdapter = new ImageAdapter(getContext(), photoAdapterListener);
            binding.recyclerTwo.setAdapter(photoAdapter);
            photoAdapter.itemClickListener = new PhotoItemClickListener(this);
            photoAdapter.imageClickListener = new PictureActionListener(this);
            // Returns binding.root, which is the inflated view itself.
            return rootView;
        }
        // Reached only through a break; getResourceName turns missingId into its resource name for
        // the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /*
     * 图片点击事件监听。*/
    public final ImageAdapter.ImageAdapterCallback photoAdapterListener = new ImageAdapter.ImageAdapterCallback() {
        @Override
        public void onClickCallback(int position, boolean isAdd) {
        }

        @Override
        public void onImageAdd() {
            onClickCallback(0, true);
        }
    };
}
