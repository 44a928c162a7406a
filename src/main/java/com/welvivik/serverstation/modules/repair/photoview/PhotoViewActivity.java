/*
 * Shows a swipeable gallery of repair pictures in a ViewPager. The pictures come either from the
 * string array in the launching Intent or, for FLAG_BITMAP, from the shared static list
 * BitmapList.bitmaps. initData reads the extras, builds indicator dots when there is more than one
 * picture, attaches PhotoAdapter and jumps to the requested page. Two page-change listeners then
 * keep the dots and the audit-message text in step with the selected page.
 */
package com.welvivik.serverstation.modules.repair.photoview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.ActivityPhotoViewBinding;
import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.repair.BitmapList;
import com.welvivik.serverstation.modules.repair.adapter.PhotoAdapter;
import com.welvivik.serverstation.utils.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends TitleBarActivity implements TitleBarActivity.BackHandledInterface {

  /**
   * Compared with the "flag" extra. A missing extra gives 0, which matches none of these, so such
   * launches take the string-array path.
   */
  public static final int FLAG_FILE = 101;
  public static final int FLAG_URL = 102;
  public static final int FLAG_BITMAP = 103;

  private static final String TAG = PhotoViewActivity.class.getName();
  private ActivityPhotoViewBinding binding;

  private ArrayList<ImageView> dotsList;
  private int currentPosition;

  private int flag;
  private boolean isFull;
  /**
   * Set only in FLAG_BITMAP mode, and then it refers to the static BitmapList.bitmaps list itself
   * rather than to a copy. In other modes it stays null.
   */
  private List<DTRepairPicInfo> bitmaps;
  private String[] photos;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityPhotoViewBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setBackHandledInterface(this);

    initData();
  }

  private void initData() {
    //初始化数据
    Intent intent = getIntent();
    if (intent != null) {
      currentPosition = intent.getIntExtra("currentPosition", 0);
      photos = intent.getStringArrayExtra("imageUrls");
      flag = intent.getIntExtra("flag", 0);
      if (flag == FLAG_BITMAP) {
        bitmaps = BitmapList.bitmaps;
        isFull = intent.getBooleanExtra("isfull", false);
      }
    }
    // Dots and their listener are created only for two or more pictures; with one or none, llDots
    // stays empty.
    if (flag == FLAG_BITMAP) {
      if (bitmaps != null && bitmaps.size() > 1) {
        //初始化圆点
        initDots(bitmaps.size());
        relevancePoint(bitmaps.size());
      }
    } else {
      if (photos != null && photos.length > 1) {
        //初始化圆点
        initDots(photos.length);
        relevancePoint(photos.length);
      }
    }

    // Both sources are handed over, and the one unused by the current flag is null; PhotoAdapter
    // picks by flag.
    PhotoAdapter adapter = new PhotoAdapter(this, flag, bitmaps, photos);
    binding.vpPhoto.setAdapter(adapter);
    // false jumps straight to the page without a scroll animation.
    binding.vpPhoto.setCurrentItem(currentPosition, false);
    binding.vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        currentPosition = position;
        setErrorMsgView(position);
      }
    });
    // The listener above was added after setCurrentItem, so it never saw the initial page; this
    // call sets the audit text for it explicitly.
    setErrorMsgView(currentPosition);

    binding.ivBack.setOnClickListener(v->finish());
  }

  private void setErrorMsgView(int position) {
    // In non-bitmap mode bitmaps is null, so tvAuditResult keeps its layout visibility. The bounds
    // check guards positions past the list end.
    if (bitmaps != null && position< bitmaps.size()){
      DTRepairPicInfo dtRepairPicInfo = bitmaps.get(position);
      // The text is shown only when isCheck, isFinish and isError all equal 10041001. When
      // isFinish is non-null and neither 10041001 nor 10041002, no branch runs and the previous
      // visibility is kept.
      if (dtRepairPicInfo.getIsCheck() != null && dtRepairPicInfo.getIsCheck()==10041001) {
        if (dtRepairPicInfo.getIsFinish() != null) {
          if (dtRepairPicInfo.getIsFinish()==10041001) {
            if (dtRepairPicInfo.getIsError() != null && dtRepairPicInfo.getIsError()==10041001) {
              binding.tvAuditResult.setVisibility(View.VISIBLE);
              // A null or empty errorMsg shows as an empty but visible line.
              binding.tvAuditResult.setText(TextUtils.isEmpty(dtRepairPicInfo.getErrorMsg()) ? "" :dtRepairPicInfo.getErrorMsg());
            } else {
              binding.tvAuditResult.setVisibility(View.GONE);
            }
          } else if (dtRepairPicInfo.getIsFinish()==10041002) {
            binding.tvAuditResult.setVisibility(View.GONE);
          }
        } else {
          binding.tvAuditResult.setVisibility(View.GONE);
        }
      } else {
        binding.tvAuditResult.setVisibility(View.GONE);
      }

    }

  }

  //初始化圆点
  private void initDots(int count) {
    // Each dot is a square of windowWeight/25 pixels; for example, 1080 gives 43 px, with 5 px
    // side margins.
    int windowWeight = WindowUtil.getWindowWeight(this);
    dotsList = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      ImageView iv = new ImageView(this);
      // The first dot starts focused; the focus moves only when the pager reports a page
      // selection.
      if (i == 0) {//默认第一个点选中
        iv.setImageResource(R.drawable.dots_focus);
      } else {
        iv.setImageResource(R.drawable.dots_normal);
      }
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowWeight / 25, windowWeight / 25);
      params.setMargins(5, 0, 5, 0);
      //初始化管理图片路径控件的集合
      dotsList.add(iv);
      //添加控件
      binding.llDots.addView(iv, params);
    }
  }

  //使之产生联动
  public void relevancePoint(final int count) {

    //注册监听页卡改变
    binding.vpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {

      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        if (dotsList != null) {
          for (int i = 0; i < dotsList.size(); i++) {
            // The modulo maps any position into 0..count-1; for example, position 4 with 3 dots
            // selects dot 1.
            if (i == (position % count)) {
              dotsList.get(i).setImageResource(R.drawable.dots_focus);
            } else {
              dotsList.get(i).setImageResource(R.drawable.dots_normal);
            }
          }
        }
      }
    });
  }

  @Override
  public boolean onFragmentPressedBack() {
    return false;
  }
}
