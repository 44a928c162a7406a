/*
 * Builds a horizontally scrolling guide of seven pages, each made of a sample image, a page-number
 * image and a caption, plus a button that saves a bundled image to the device gallery. appear
 * binds the views and listeners once per content view, then initPicData fills ll_pics. The scroll
 * listener switches three blue/gray indicator pairs depending on whether the strip is at its
 * start, in between, or at its end. context is assigned in appear and read by initPicData and
 * savePic, so both need appear to have run first.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.FileUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.ToastUtil;

/**
 * 微信服务
 */
public class SettingWeixinServiceViewer extends MyBaseViewer implements View.OnClickListener {
    //引用控件
    private ViewGroup btn_back;
    private HorizontalScrollView h_ScrollView;
    private Context context;
    private LinearLayout ll_pics;
    private Button btn_save;

    private ImageView img_left_blue;
    private ImageView img_left_gray;
    private ImageView img_middle_blue;
    private ImageView img_middle_gray;
    private ImageView img_right_blue;
    private ImageView img_right_gray;


    /**
     * Sample image for each page. Its length drives the loop in initPicData, so imgPage and
     * txtContent must have at least as many entries in the same order, or indexing throws.
     */
    private int[] imgMap = {
            R.drawable.fdnavi_addwechat_sample1,R.drawable.fdnavi_addwechat_sample2
            ,R.drawable.fdnavi_addwechat_sample3,R.drawable.fdnavi_addwechat_sample4
            ,R.drawable.fdnavi_addwechat_sample5,R.drawable.fdnavi_addwechat_sample6
            ,R.drawable.fdnavi_addwechat_sample7


    };

    /**
     * Page-number image, matched to imgMap by index.
     */
    private int[] imgPage = {
            R.drawable.fdnavi_pic_one,R.drawable.fdnavi_pic_two
            ,R.drawable.fdnavi_pic_three,R.drawable.fdnavi_pic_four
            ,R.drawable.fdnavi_pic_five,R.drawable.fdnavi_pic_six
            ,R.drawable.fdnavi_pic_seven


    };

    /**
     * Caption string resource for each page, matched to imgMap by index.
     */
    private int[] txtContent = {
            R.string.fdnavi_setting_wx_content1,R.string.fdnavi_setting_wx_content2
            ,R.string.fdnavi_setting_wx_content3,R.string.fdnavi_setting_wx_content4
            ,R.string.fdnavi_setting_wx_content5,R.string.fdnavi_setting_wx_content6
            ,R.string.fdnavi_setting_wx_content7

    };
    private int page = 0;

    /**
     * ll_pics is cleared first so a rebuild on a new content view does not append a second set of
     * pages. Each item is inflated with attachToRoot false so that it can be added with its own
     * layout params.
     */
    private void initPicData(){
        ll_pics.removeAllViews();
        for (int i=0;i<imgMap.length;i++){
            final View v = LayoutInflater.from(context).inflate(R.layout.fdnavi_fdsetting_item_weixin_service,ll_pics,false);
            ImageView imgPreview = v.findViewById(R.id.pic_content);
            imgPreview.setBackgroundResource(imgMap[i]);
            ImageView imgNum =  v.findViewById(R.id.img_page_num);
            imgNum.setBackgroundResource(imgPage[i]);
            TextView textContent = v.findViewById(R.id.txt_page_content);
            textContent.setText(txtContent[i]);

            // Every page is given the full screen width, so one page fills the viewport. For
            // example, on a 1080-pixel-wide screen the seven pages form a 7560-pixel strip.
            DisplayMetrics dm = new DisplayMetrics();
            MainActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;

            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_pics.addView(v,params);
        }
    }
    private long lastClickTime = 0;


    /**
     * Decodes the bundled image, passes it to FileUtils.saveBmp2Gallery with the name argument
     * shown, shows a toast, and then recycles the bitmap. After recycle the bitmap must not be
     * drawn or reused.
     */
    private void savePic(){
        Resources res = this.getContext().getResources();
        Bitmap srcImg = BitmapFactory.decodeResource(res, R.drawable.fdnavi_pic_set_code);
        FileUtils.saveBmp2Gallery(context, srcImg, "ecord");
        ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_weixinservice_attention_download));
        srcImg.recycle();
    }


    /**
     * 初始化控件 并设置监听 方便统一管理
     */
    @Override
    public void appear() {
        if (isViewChange()) {
            context = getContext();
            View contentView = getContentView();
            btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
            h_ScrollView = (HorizontalScrollView)contentView.findViewById(R.id.h_ScrollView);
            ll_pics = (LinearLayout) contentView.findViewById(R.id.ll_pics);
            btn_save = (Button) contentView.findViewById(R.id.btn_save);
            img_left_blue = (ImageView) contentView.findViewById(R.id.img_left_blue);
            img_left_gray = (ImageView) contentView.findViewById(R.id.img_left_gray);
            img_middle_blue = (ImageView) contentView.findViewById(R.id.img_middle_blue);
            img_middle_gray = (ImageView) contentView.findViewById(R.id.img_middle_gray);
            img_right_blue = (ImageView) contentView.findViewById(R.id.img_right_blue);
            img_right_gray = (ImageView) contentView.findViewById(R.id.img_right_gray);

            btn_back.setOnClickListener(this);
            btn_save.setOnClickListener(this);
            // View.setOnScrollChangeListener is available from API level 23.
            h_ScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                                           int oldScrollY) {
                    // The right edge of the scroll view's last child is the total content width.
                    // The end is reached when the scroll offset plus the visible width equals it:
                    // with 7560 pixels of content and a 1080-pixel view, that happens at scrollX
                    // 6480.
                    int viewWidth = h_ScrollView.getChildAt(h_ScrollView.getChildCount()-1).getRight();
                    //滑动到底部
                    if (viewWidth == h_ScrollView.getScrollX()+h_ScrollView.getWidth()){
                        img_left_blue.setVisibility(View.GONE);
                        img_left_gray.setVisibility(View.VISIBLE);
                        img_middle_blue.setVisibility(View.GONE);
                        img_middle_gray.setVisibility(View.VISIBLE);
                        img_right_blue.setVisibility(View.VISIBLE);
                        img_right_gray.setVisibility(View.GONE);
                    }else {
                        // At scrollX 0 only the left indicator is blue. Anywhere between the start
                        // and the end the middle one is blue. In both cases the right indicator is
                        // gray.
                        if (scrollX == 0){
                            img_left_blue.setVisibility(View.VISIBLE);
                            img_left_gray.setVisibility(View.GONE);
                            img_middle_blue.setVisibility(View.GONE);
                            img_middle_gray.setVisibility(View.VISIBLE);
                        } else {
                            img_left_blue.setVisibility(View.GONE);
                            img_left_gray.setVisibility(View.VISIBLE);
                            img_middle_blue.setVisibility(View.VISIBLE);
                            img_middle_gray.setVisibility(View.GONE);
                        }
                        img_right_blue.setVisibility(View.GONE);
                        img_right_gray.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The pages are built only on a view change, after the indicators and listener are
            // bound.
            initPicData();

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_save) {
            savePic();
        }
    }

    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_weixin_service_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_weixin_service_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_weixin_service_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
