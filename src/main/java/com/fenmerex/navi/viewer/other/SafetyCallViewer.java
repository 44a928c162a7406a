/*
 * Shows a page of emergency and insurance hotlines along with the user's current position. On
 * appear, when the view has changed, findViews inflates a list that puts two entries per row item
 * and caches each entry's name and number TextViews. initList then fills them from the static
 * tables and makes each cell dial its number. setLocatedButton shows the last location's address,
 * or shows a placeholder until the first fix arrives. Table rows and view array slots share
 * indexes, so cell i of a section always shows and dials row i of its table.
 */
package com.fenmerex.navi.viewer.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmerex.navi.util.MarqueeTextView;
import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;

public class SafetyCallViewer extends MyBaseViewer {
    /**
     * One [name, number] TextView pair per emergency row. Sizing from the static table works
     * because static fields are initialized before any instance field.
     */
    private TextView[][] txts_help = new TextView[data_emergency.length][2];
    /** 帮助电话 */
    private static final String[][] data_emergency = {{"交通事故", "122"},
                                                      {"匪警", "110"},
                                                      {"火警", "119"},
                                                      {"急救中心", "120"},
                                                      {"查号台", "114"}                                };
    /** 保险公司电话 */
    private static final String[][] data_safetycompany = {{"人保财险", "95518"},
                                                          {"平安保险", "95511"},
                                                          {"太平洋保险", "95500"},
                                                          {"中华财险", "95585"},
                                                          {"大地保险", "95590"},
                                                          {"阳光保险", "95510"},
                                                          {"人寿财险", "95519"},
                                                          {"安邦财险", "95569"},
                                                          {"永安保险", "95502"},
                                                          {"天安财险", "95505"},
                                                          {"太平保险", "95589"},
                                                          {"华泰财险", "95509"},
                                                          {"华安保险", "95556"},
                                                          {"泰康保险", "95522"},
                                                          {"都邦保险", "95586"},
                                                          {"永诚保险", "95552"},
                                                          {"亚太财险", "95506"},
                                                          {"安诚财险", "95544"},
                                                          {"渤海财险", "400-611-6666"},
                                                          {"安联保险", "400-800-2020"},                                  };
    /**
     * Same layout for the insurance table: slot i holds the name and number views for
     * data_safetycompany row i.
     */
    private TextView[][] txts_safetyCompany = new TextView[data_safetycompany.length][2];
    private ViewGroup    btn_back;
    private MarqueeTextView txt_loc;
    private ScrollView   scrollView;
    /**
     * Clickable cell containers, one per table row; initList attaches the dial listener to each.
     */
    private ViewGroup[] group_emergency = new ViewGroup[data_emergency.length];
    private ViewGroup[] group_safetycompany = new ViewGroup[data_safetycompany.length];
    private View     phone_list;

    /**
     * Registered only while no fix exists. On the first fix it reruns setLocatedButton, which then
     * takes the address path.
     */
    private Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {

        @Override
        public void onEvent() {
            setLocatedButton();
        }
    };

    /**
     * 找控件
     * 
     * @param view
     */
    private void findViews(View view) {
        // Inflated without a parent; it is attached to the page only at the end, through
        // scrollView.
        phone_list = LayoutInflater.from(GlobalUtil.getContext())
                                   .inflate(R.layout.fdnavi_fdother_safe_call_list, null);
        ViewGroup above = (ViewGroup) phone_list.findViewById(R.id.list_above);
        ViewGroup below = (ViewGroup) phone_list.findViewById(R.id.list_below);
        // ln is the odd remainder, max_group is the row count rounded up, and end_count flags a
        // half-filled last row. With 5 emergency entries: ln = 1, max_group = 3, end_count = 1.
        // That gives rows (0,1), (2,3) and a last row holding only entry 4.
        int ln = data_emergency.length % 2, max_group = data_emergency.length / 2
                + (ln > 0 ? 1 : 0), end_count = data_emergency.length % 2 > 0 ? 1 : 0;
        for (int i = 0; i < max_group; i++) {
            ViewGroup item = (ViewGroup) LayoutInflater.from(GlobalUtil.getContext())
                                                       .inflate(R.layout.fdnavi_fdother_safe_call_item,
                                                                null);
            group_emergency[i * 2] = (ViewGroup) item.findViewById(R.id.list_phone1);
            // On the last row of an odd count, only the left cell is wired. The right cell and
            // separator go INVISIBLE, which hides them but keeps their layout space, and no
            // right-hand slot is assigned.
            if (end_count != 0 && i == max_group - 1) {
                txts_help[i * 2][0] = (TextView) group_emergency[i * 2].findViewById(R.id.txt_phone_kind1);
                txts_help[i * 2][1] = (TextView) group_emergency[i * 2].findViewById(R.id.txt_phone1);
                item.findViewById(R.id.list_phone2).setVisibility(View.INVISIBLE);
                item.findViewById(R.id.seperate).setVisibility(View.INVISIBLE);
            } else {
                // Full row: entry 2i goes to the left cell and entry 2i+1 to the right cell, each
                // with its own kind/number view ids.
                group_emergency[2 * i + 1] = (ViewGroup) item.findViewById(R.id.list_phone2);
                txts_help[i * 2][0] = (TextView) group_emergency[i * 2].findViewById(R.id.txt_phone_kind1);
                txts_help[i * 2][1] = (TextView) group_emergency[i * 2].findViewById(R.id.txt_phone1);
                txts_help[i * 2 + 1][0] = (TextView) group_emergency[2 * i + 1].findViewById(R.id.txt_phone_kind2);
                txts_help[i * 2 + 1][1] = (TextView) group_emergency[2 * i + 1].findViewById(R.id.txt_phone2);
            }
            above.addView(item);
        }
        // There is no odd-count handling here, so the insurance table must keep an even number of
        // rows. The 20 entries make 10 full items; with an odd count the last row's views would
        // stay unassigned.
        for (int i = 0; i < group_safetycompany.length / 2; i++) {
            ViewGroup item = (ViewGroup) LayoutInflater.from(GlobalUtil.getContext())
                                                       .inflate(R.layout.fdnavi_fdother_safe_call_item,
                                                                null);
            group_safetycompany[2 * i] = (ViewGroup) item.findViewById(R.id.list_phone1);
            group_safetycompany[2 * i + 1] = (ViewGroup) item.findViewById(R.id.list_phone2);
            txts_safetyCompany[2 * i][0] = (TextView) group_safetycompany[2 * i].findViewById(R.id.txt_phone_kind1);
            txts_safetyCompany[2 * i][1] = (TextView) group_safetycompany[2 * i].findViewById(R.id.txt_phone1);
            txts_safetyCompany[2 * i + 1][0] = (TextView) group_safetycompany[2 * i + 1].findViewById(R.id.txt_phone_kind2);
            txts_safetyCompany[2 * i + 1][1] = (TextView) group_safetycompany[2 * i + 1].findViewById(R.id.txt_phone2);
            below.addView(item);
        }
        // These views come from the page's content view, not from the inflated phone list.
        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
        txt_loc = (MarqueeTextView) view.findViewById(R.id.txt_loa);
        scrollView = (ScrollView) view.findViewById(R.id.list_phone);
        // A ScrollView may hold only one direct child, so both sections go in as the single
        // phone_list view.
        scrollView.addView(phone_list);
        btn_back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                PageManager.back();
            }
        });
    }

    /**
     * 填充列表文字并设置点击监听
     */
    private void initList() {
        // The inner index j matches the table's column order: 0 for the name, 1 for the number.
        for (int i = 0; i < txts_help.length; i++) {
            for (int j = 0; j < txts_help[i].length; j++) {
                txts_help[i][j].setText(data_emergency[i][j]);
            }
        }
        for (int i = 0; i < txts_safetyCompany.length; i++) {
            for (int j = 0; j < txts_safetyCompany[i].length; j++) {
                txts_safetyCompany[i][j].setText(data_safetycompany[i][j]);
            }
        }
        for (int i = 0; i < group_emergency.length; i++) {
            // Copying the loop index into a final local lets each listener capture its own row.
            final int h = i;
            group_emergency[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dials column 1 of the row exactly as stored, including the dashes in the
                    // 400- numbers.
                    dialPhone(data_emergency[h][1]);
                }
            });
        }
        for (int i = 0; i < group_safetycompany.length; i++) {
            final int h = i;
            group_safetycompany[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialPhone(data_safetycompany[h][1]);
                }
            });
        }
    }

    /**
     * 拨打电话
     * 
     * @param phone
     */
    public void dialPhone(String phone) {
        // All dialing goes through this one method; the string is passed to TelephoneCallHelper
        // unchanged.
        TelephoneCallHelper.getInstance().TelephoneCall(phone);
    }

    /**
     * 设置当前的位置按钮
     */
    private void setLocatedButton() {
        // With no fix yet, it subscribes to the first fix and shows the locating placeholder. The
        // listener calls this method again once a fix exists.
        if (!MapBarLocationManager.getInstance()
                                  .isLocationSuccess()) {
            MapBarLocationManager.getInstance()
                                 .addFirstLocationListener(firstLocationListener);
            txt_loc.setText("您的位置:" + "定位中...");
            return;
        }
        // Sets the bare prefix at once; the reverse lookup callback fills in the place text later.
        txt_loc.setText("您的位置:");
        LocationController.getInstance()
                          .getLastLocation(new LocationController.ReverseBack() {

                              @Override
                              public void onEvent(Poi poi) {
                                  // The callback can arrive after this call returns. It does
                                  // nothing when isNeedUse() is true, or when txt_loc was never
                                  // found.
                                  if (isNeedUse()) {
                                      return;
                                  }
                                  if (null == txt_loc) {
                                      return;
                                  }
                                  // Prefers the address and falls back to the name. If both are
                                  // null, the label keeps the bare prefix set above.
                                  if (poi.getAddress() != null) {
                                      txt_loc.setText("您的位置:"
                                              + poi.getAddress());
                                  } else if (poi.getName() != null) {
                                      txt_loc.setText("您的位置:"
                                              + poi.getName());
                                  }
                              }
                          });
    }

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same layout. When landscape is supported, that layout is also
        // given as the landscape layout and layoutCount becomes 2; otherwise it is 1.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdother_safe_call;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdother_safe_call;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdother_safe_call;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Rebuilds only when the content view changed. findViews must run before initList, which
        // reads the arrays findViews fills.
        if (isViewChange()) {
            findViews(getContentView());
            initList();
            setLocatedButton();
        }
    }
    
}
