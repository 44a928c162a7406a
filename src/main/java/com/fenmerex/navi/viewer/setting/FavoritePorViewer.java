/*
 * Shows the favorites list in portrait: two fixed rows for home and company, then the saved
 * favorite points, each wrapped in a MultiPoi whose item type picks the row's swipe menu. appear
 * binds views only when the layout changed, but reloads the list from FavoritesController and
 * FavoriteProviderUtil on every call, then recounts favorites and refreshes the delete bar.
 * Tapping a row opens a detail page, a selection page or a point chooser depending on pageType,
 * and swipe menus edit, delete, rename or top entries. The manager button puts the shared
 * FavoriteAdapter into a check mode where rows are selected and deleted in bulk on a worker
 * thread; the back button or back key leaves that mode. After each reload poiList starts with the
 * home and company entries, which the index-0 and index-1 checks throughout depend on.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseMultiItemQuickAdapter;
import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.model.MultiPoi;
import com.fenmerex.navi.page.map.MapPoiContentPage;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.CommonEditDialog;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenu;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuBridge;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuCreator;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItem;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItemClickListener;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.FavoriteListFooterView;
import com.ellaza.android.controller.FavoritesController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * 收藏夹列表（竖屏）
 */
public class FavoritePorViewer extends MyBaseViewer implements View.OnClickListener {
    /**
     * Rows behind the list; the same object is passed to FavoriteAdapter, which keeps that
     * reference, so initFavoriteData clears and refills it in place. Indices 0 and 1 hold home and
     * company, and from 2 on the favorites.
     */
    public List<MultiPoi> poiList = new ArrayList<>();
    /**
     * Besides binding rows it carries the edit-mode flag isCheck, which onClick, onBackPressed and
     * the row click listeners read to choose between selecting rows and navigating.
     */
    public FavoriteAdapter favoriteAdapter;

    public RelativeLayout btn_back;
    public TextView txt_fav_number;
    public TextView tv_favorite_title;
    public LinearLayout ll_favorite_bottom;
    public TextView btn_favorite_manager;
    public LinearLayout btn_favorite_delete;
    public LinearLayout btn_favorite_select;
    public ImageView img_delete;
    public TextView txt_delete;
    public ImageView iv_favorite_select;
    public SwipeMenuRecyclerView rv_favorite;
    public FavoriteListFooterView favoriteListFooterView;
    /**
     * Home and company as read on the last reload; either may be null or unavailable, which gives
     * its row type 3 and affects which entries the manager dialog offers.
     */
    public Poi homePoi;
    public Poi companyPoi;
    /**
     * Read from the page data on each appear: the team type blocks navigation from rows, the
     * normal type opens the detail page, and any other type opens the selection page for a result.
     */
    public int pageType;
    public TextView left_bracket;
    public TextView right_bracket;

    @Override
    public void setMyViewerParam() {
        // With landscape support two layouts are declared, but the landscape id and value both
        // point at the same portrait layout.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.layoutCount = 2;
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdsetting_favorite_por;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_favorite_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Read before the isViewChange check so a changed page type takes effect even when the
        // existing views are reused.
        pageType = ((FavoritePage) getPage()).getPageData().getPageType();
        // View lookups, listeners and the adapter are set up only when the content view changed;
        // the reload after this block runs on every appear.
        if (isViewChange()) {
            View contentView = getContentView();
            btn_back = contentView.findViewById(R.id.btn_back);
            ll_favorite_bottom = contentView.findViewById(R.id.ll_favorite_bottom);
            btn_favorite_delete = contentView.findViewById(R.id.btn_favorite_delete);
            img_delete = contentView.findViewById(R.id.img_delete);
            txt_delete = contentView.findViewById(R.id.txt_delete);
            btn_favorite_select = contentView.findViewById(R.id.btn_favorite_select);
            iv_favorite_select = contentView.findViewById(R.id.iv_favorite_select);
            btn_favorite_manager = contentView.findViewById(R.id.btn_favorite_manager);
            tv_favorite_title = contentView.findViewById(R.id.tv_favorite_title);
            txt_fav_number = contentView.findViewById(R.id.txt_fav_number);
            left_bracket = contentView.findViewById(R.id.left_bracket);
            right_bracket = contentView.findViewById(R.id.right_bracket);
            rv_favorite = contentView.findViewById(R.id.rv_favorite);
            btn_back.setOnClickListener(this);
            btn_favorite_manager.setOnClickListener(this);
            btn_favorite_delete.setOnClickListener(this);
            btn_favorite_select.setOnClickListener(this);
            // The adapter receives poiList itself, so the in-place changes made by
            // initFavoriteData followed by notifyDataSetChanged update what it shows.
            favoriteAdapter = new FavoriteAdapter(poiList);
            // The footer's click opens the point chooser in favorite mode; the chosen point comes
            // back to FavoritePage under the favorite request code.
            favoriteListFooterView = new FavoriteListFooterView(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChoosePointPage page = new ChoosePointPage();
                    page.getPageData().setType(ChoosePointPage.PAGE_TYPE_FAVORITE);
                    PageManager.goForResult(page, FavoritePage.REQUESTCODE_FAVORITE_POI);
                }
            });
            // Only a footer is added, no header, so adapter positions 0 to size-1 line up with
            // poiList indices, which the click and swipe handlers rely on.
            favoriteAdapter.addFooterView(favoriteListFooterView.getView());
            rv_favorite.setSwipeMenuCreator(swipeMenuCreator);
            rv_favorite.setSwipeMenuItemClickListener(mMenuItemClickListener);
            rv_favorite.setAdapter(favoriteAdapter);
            rv_favorite.addItemDecoration(new MyItemDecoration());
            MyLinearLayoutManager mMyLinearLayoutManager = new MyLinearLayoutManager(getContext());
            rv_favorite.setLayoutManager(mMyLinearLayoutManager);
            // Fires for cb_favorite, registered in convert; the CheckBox flips its own checked
            // state when clicked, so only the model flag is toggled here before the delete bar is
            // refreshed.
            favoriteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    poiList.get(position).setSelect(!poiList.get(position).isSelect());
                    initCheckbox();
                }
            });
            favoriteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //编辑状态
                    if (favoriteAdapter.isCheck) {
                        // In edit mode a row tap toggles both the checkbox view and the model
                        // flag, but only when the row's poi is present and available, so an unset
                        // home or company row cannot be selected; the return keeps edit mode from
                        // navigating.
                        CheckBox cb = (CheckBox) adapter.getViewByPosition(rv_favorite, position, R.id.cb_favorite);
                        if (cb != null && poiList.get(position) != null && poiList.get(position).getPoi() != null && (poiList.get(position).getPoi().isAvailable())) {
                            cb.setChecked(!cb.isChecked());
                            poiList.get(position).setSelect(!poiList.get(position).isSelect());
                            initCheckbox();
                        }
                        return;
                    }
                    // Positions 0 and 1 are home and company, whose poi may be null when never
                    // set.
                    if (position == 0 || position == 1) {
                        Poi poiTemp = poiList.get(position).getPoi();
                        // 该页面类型下家和公司不可点击，未设置时给出提示
                        if (pageType == FavoritePage.PAGE_TYPE_TEAM) {
                            // On team pages an unset home or company only shows a toast, and a set
                            // one does nothing either, since the return follows both cases.
                            if (position == 0 && (poiTemp == null || !poiTemp.isAvailable())) {
                                ToastUtil.showToast("未设置家，不能创建队伍");
                            } else if (position == 1 && (poiTemp == null || !poiTemp.isAvailable())) {
                                ToastUtil.showToast("未设置公司，不能创建队伍");
                            }
                            return;
                        }
                        // A set address opens the detail page in normal mode or the selection page
                        // for a result otherwise; an unset one goes to the chooser instead.
                        if ((poiTemp != null && poiTemp.isAvailable())) {
                            if (pageType == FavoritePage.PAGE_TYPE_NORMAL) {
                                MapPoiContentPage page = new MapPoiContentPage();
                                page.getPageData().setPoi(poiList.get(position).getPoi());
                                PageManager.go(page);
                            } else {
                                MapPoiSelectedPage page = new MapPoiSelectedPage();
                                page.getPageData().setPoi(poiList.get(position).getPoi());
                                PageManager.goForResult(page, FavoritePage.REQUESTCODE_ROUTE_MANAGER);
                            }
                        } else {
                            ChoosePointPage page = new ChoosePointPage();
                            // Position 0 asks the chooser for home and uses the home request code,
                            // position 1 asks for company with the company code.
                            page.getPageData().setType(position != 0 ? ChoosePointPage.PAGE_TYPE_COMPANY : ChoosePointPage.PAGE_TYPE_HOME);
                            PageManager.goForResult(page, position == 0 ? FavoritePage.REQUESTCODE_FAVORITE_HOME : FavoritePage.REQUESTCODE_FAVORITE_COMPANY);
                        }
                    } else {
                        // Favorite rows do nothing on team pages; otherwise they navigate like set
                        // home and company rows, without an availability check.
                        if (pageType == FavoritePage.PAGE_TYPE_TEAM) {
                            return;
                        }
                        if (pageType == FavoritePage.PAGE_TYPE_NORMAL) {
                            MapPoiContentPage page = new MapPoiContentPage();
                            page.getPageData().setPoi(poiList.get(position).getPoi());
                            PageManager.go(page);
                        } else {
                            MapPoiSelectedPage page = new MapPoiSelectedPage();
                            page.getPageData().setPoi(poiList.get(position).getPoi());
                            PageManager.goForResult(page, FavoritePage.REQUESTCODE_ROUTE_MANAGER);
                        }
                    }
                }
            });
        }
        initFavoriteData();
        initCheckbox();
        refreshList();
    }

    /**
     * 初始化列表的数据
     */
    private void initFavoriteData() {
        // The controller's data is updated first so getFavoritesPoi below reads current entries.
        FavoritesController.InstanceHolder.favoritesController.updateFavoritesData(false);
        // Cleared in place rather than replaced, because the adapter was given this list object.
        poiList.clear();
        // Trench 1 is stored as home and 2 as company, matching rows 0 and 1.
        homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(getContext(), 1, true);
        companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(getContext(), 2, true);
        // Home gets type 0 when set and available, otherwise type 3 even if homePoi is null, and
        // type 3 gets an empty swipe menu. Company follows the same rule, so both fixed rows are
        // added on every reload.
        if (homePoi != null && homePoi.isAvailable()) {
            poiList.add(new MultiPoi(0, homePoi));
        } else {
            poiList.add(new MultiPoi(3, homePoi));
        }
        if (companyPoi != null && companyPoi.isAvailable()) {
            poiList.add(new MultiPoi(0, companyPoi));
        } else {
            poiList.add(new MultiPoi(3, companyPoi));
        }
        // Favorites follow from index 2 in the controller's order, typed 1 or 2 by poi2Mulit.
        poiList.addAll(poi2Mulit(FavoritesController.InstanceHolder.favoritesController.getFavoritesPoi()));
        // Every reload turns swiping back on; the delete completion turns it off again afterwards
        // while edit mode continues.
        rv_favorite.setSwipeAllEnable(true);
        favoriteAdapter.notifyDataSetChanged();
        // In edit mode the manager button stays hidden; outside it, it shows only when at least
        // one favorite follows the two fixed rows, that is size above 2.
        if (!favoriteAdapter.isCheck) {
            btn_favorite_manager.setVisibility(poiList.size() > 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Maps each favorite to type 2 when the controller reports it as topped and to type 1
     * otherwise, keeping the order; an empty vector gives an empty list.
     */
    private ArrayList<MultiPoi> poi2Mulit(Vector<Poi> favoritesPoi) {
        ArrayList<MultiPoi> multiPoi = new ArrayList<>();
        for (int i = 0; i < favoritesPoi.size(); i++) {
            if (FavoritesController.InstanceHolder.favoritesController.checkTop(favoritesPoi.get(i))) {
                multiPoi.add(new MultiPoi(2, favoritesPoi.get(i)));
            } else {
                multiPoi.add(new MultiPoi(1, favoritesPoi.get(i)));
            }

        }
        return multiPoi;
    }

    private void refreshList() {
        // Counts only rows of type 1 or 2, the favorites, leaving home and company out whatever
        // their state. Example: types [0, 3, 1, 2, 1] give 3.
        int num = 0;
        for (int i = 0; i < poiList.size(); i++) {
            if (poiList.get(i).getItemType() != 3 && poiList.get(i).getItemType() != 0) {
                // By this point the type is 1 or 2, so each such row adds one.
                num = poiList.get(i).getItemType() != 0 ? num + 1 : num;
            }
        }
        txt_fav_number.setText(String.valueOf(num));
    }

    /**
     * Builds each row's right-hand menu from its item type: 0 gets edit and delete, 1 gets top,
     * edit and delete, 2 gets untop, edit and delete, and 3 gets none. The index order set here is
     * what mMenuItemClickListener decodes by menu position.
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // All four items share this width and fill the row height; they are rebuilt on each
            // call and only those matching viewType are added.
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.fdnavi_space_70);
            SwipeMenuItem editItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.fdnavi_fdselector_orange)
                    .setText(R.string.fdnavi_fd_favorite_edit)
                    .setTextColor(ResourcesUtils.getColor(R.color.fdnavi_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.fdnavi_fdselector_red)
                    .setText(R.string.fdnavi_fd_favorite_delete)
                    .setTextColor(ResourcesUtils.getColor(R.color.fdnavi_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            SwipeMenuItem topItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.fdnavi_fdselector_gray)
                    .setText(R.string.fdnavi_fd_favorite_top)
                    .setTextColor(ResourcesUtils.getColor(R.color.fdnavi_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            SwipeMenuItem settopItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.fdnavi_fdselector_gray)
                    .setText(R.string.fdnavi_fd_favorite_untop)
                    .setTextColor(ResourcesUtils.getColor(R.color.fdnavi_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Type 3 has no case, so unset home and company rows get an empty menu.
            switch (viewType) {
                case 0:
                    swipeRightMenu.addMenuItem(editItem);
                    swipeRightMenu.addMenuItem(deleteItem);
                    break;
                case 1:
                    swipeRightMenu.addMenuItem(topItem);
                    swipeRightMenu.addMenuItem(editItem);
                    swipeRightMenu.addMenuItem(deleteItem);
                    break;
                case 2:
                    swipeRightMenu.addMenuItem(settopItem);
                    swipeRightMenu.addMenuItem(editItem);
                    swipeRightMenu.addMenuItem(deleteItem);
                    break;
            }

        }
    };
    /**
     * Decodes a tapped item by row and menu index: rows 0 and 1 map index 0 to edit and 1 to
     * delete, favorite rows map 0 to top or untop, 1 to rename and 2 to delete. Branches that only
     * open a page or dialog return early; deletes fall through to a reload and recount.
     */
    public SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // 右侧菜单
            if (direction == -1) {
                Poi data;
                // Rows below 2 are home and company; only set ones (type 0) have a menu, so index
                // 0 here is edit and 1 is delete.
                if (adapterPosition < 2) {
                    //区分家和公司
                    if (menuPosition == 0) {
                        // Edit reopens the chooser for the same slot; the result returns to
                        // FavoritePage under the home or company request code.
                        ChoosePointPage page = new ChoosePointPage();
                        page.getPageData().setType(adapterPosition == 0 ? ChoosePointPage.PAGE_TYPE_HOME : ChoosePointPage.PAGE_TYPE_COMPANY);
                        PageManager.goForResult(page, adapterPosition == 0 ? FavoritePage.REQUESTCODE_FAVORITE_HOME : FavoritePage.REQUESTCODE_FAVORITE_COMPANY);
                        return;
                    }

                    // Delete goes through FavoriteUtils by slot and then falls to the shared
                    // reload at the end; any other index returns with nothing changed.
                    if (menuPosition == 1) {
                        if (adapterPosition == 0) {
                            FavoriteUtils.getInstance().deleteHome(poiList.get(adapterPosition).getPoi());
                        } else if (adapterPosition == 1) {
                            FavoriteUtils.getInstance().deleteCompany(poiList.get(adapterPosition).getPoi());
                        }
                    } else {
                        return;
                    }
                } else {
                    // Index 0 toggles the top flag: a topped favorite is undone, otherwise it is
                    // topped with the current time in milliseconds. The reload retypes the row as
                    // 1 or 2, which swaps top and untop in its menu; the favorite count is
                    // unchanged, so refreshList is skipped.
                    if (menuPosition == 0) {
                        data = poiList.get(adapterPosition).getPoi();
                        if (FavoritesController.InstanceHolder.favoritesController.checkTop(data)) {
                            FavoritesController.InstanceHolder.favoritesController.undoTop(data);
                        } else {
                            FavoritesController.InstanceHolder.favoritesController.setTop(data, new Date(System.currentTimeMillis()).getTime());
                        }
                        initFavoriteData();
                        return;
                    } else if (menuPosition == 1) {
                        //弹重命名

                        Poi poi = poiList.get(adapterPosition).getPoi();
                        // Rows can carry a null poi, and without one there is nothing to rename.
                        if (poi == null) {
                            return;
                        }
                        // Cancel just dismisses; commit rejects an empty name with a toast and
                        // leaves the dialog open, otherwise it sets the custom name and pushes the
                        // update.
                        CommonEditDialog.Builder builder = new CommonEditDialog.Builder(getContext());
                        builder.setTitle(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_set_name)).
                                setButtonText1(ResourcesUtils.getString(R.string.fdnavi_fd_common_cancel)).setButtonText2(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit))
                                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setButtonClickListener2(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String customName = builder.getEditTextName();
                                if (StringUtil.isEmpty(customName)) {
                                    ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_set_name_null));
                                    return;
                                }
                                poi.setCustomName(customName);
                                // Only a return code of 1 counts as success: the list reloads and
                                // the dialog closes. Any other code shows the failure toast and
                                // keeps the dialog open for another try, with the custom name
                                // already set on the poi object.
                                int returnCode = FavoriteUtils.getInstance().updateFavoriteToHttp(poi);
                                if (returnCode == 1) {
                                    ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_rename_success));
                                    initFavoriteData();
                                    dialog.dismiss();
                                } else {
                                    ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_rename_fail));
                                }
                            }
                        });
                        builder.create().show();
                        return;
                    } else if (menuPosition == 2) {
                        // Index 2 is delete; subtracting the two fixed rows turns the adapter
                        // position into the favorite's index, so adapter position 4 deletes
                        // favorite 2.
                        FavoriteUtils.getInstance().deleteFavorite(adapterPosition - 2);
                    } else {
                        return;
                    }
                }
                // Reached only after a delete: reload, then recount the favorites.
                initFavoriteData();
                refreshList();
            }
        }
    };

    /**
     * Binds MultiPoi rows using one layout for all four types, so the type changes only the swipe
     * menu, not the look; isCheck switches rows between normal display and edit mode with
     * checkboxes.
     */
    public class FavoriteAdapter extends BaseMultiItemQuickAdapter<MultiPoi, BaseViewHolder> {
        /**
         * Same reference as the viewer's poiList, used for the position bound check in convert.
         */
        public List<MultiPoi> poiList;
        /**
         * Edit-mode flag; callers follow setCheck with notifyDataSetChanged so rows rebind with
         * the checkbox shown or hidden.
         */
        public boolean isCheck = false;

        public FavoriteAdapter(List<MultiPoi> poiList) {
            super(poiList);
            addItemType(0, R.layout.fdnavi_fditem_favotite_por);
            addItemType(1, R.layout.fdnavi_fditem_favotite_por);
            addItemType(2, R.layout.fdnavi_fditem_favotite_por);
            addItemType(3, R.layout.fdnavi_fditem_favotite_por);
            this.poiList = poiList;

        }

        @Override
        public void convert(BaseViewHolder helper, MultiPoi poi) {
            // Skips binding for any holder position past the end of poiList.
            if (helper.getAdapterPosition() >= poiList.size()) return;
            // Row 0 shows the home label and row 1 the company label; the second line is the poi
            // name when available, else the set-address prompt, and the checkbox appears in edit
            // mode only for an available poi, matching the click rule that blocks selecting unset
            // rows.
            if (helper.getAdapterPosition() == 0) {
                helper.setText(R.id.tv_favorite_name, mContext.getResources().getString(R.string.fdnavi_fd_search_home))
                        .setText(R.id.tv_favorite_address, (poi != null && poi.getPoi() != null && poi.getPoi().isAvailable()) ? poi.getPoi().getName() : mContext.getResources().getString(R.string.fdnavi_fd_favorite_set))
                        .setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_home_d_portrait)
                        .setVisible(R.id.cb_favorite, isCheck && (poi != null && poi.getPoi() != null && poi.getPoi().isAvailable()));
            } else if (helper.getAdapterPosition() == 1) {
                helper.setText(R.id.tv_favorite_name, mContext.getResources().getString(R.string.fdnavi_fd_search_company))
                        .setText(R.id.tv_favorite_address, (poi != null && poi.getPoi() != null && poi.getPoi().isAvailable()) ? poi.getPoi().getName() : mContext.getResources().getString(R.string.fdnavi_fd_favorite_set))
                        .setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_company_portrait)
                        .setVisible(R.id.cb_favorite, isCheck && (poi != null && poi.getPoi() != null && poi.getPoi().isAvailable()));
            } else {
                // Favorite rows start from empty strings, so a null poi renders blank and the
                // address line is hidden below.
                String custom_name = "";
                String address = "";
                if (poi.getPoi() != null) {
                    // The fit name is shown unless it is empty, in which case the plain name is
                    // used.
                    custom_name = poi.getPoi().getFitName().equals("") ? poi.getPoi().getName() : poi.getPoi().getFitName();
                    address = poi.getPoi().getAddress();
                }
                helper.setText(R.id.tv_favorite_name, custom_name)
                        .setText(R.id.tv_favorite_address, address)
                        .setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_collection_portrait)
                        .setVisible(R.id.cb_favorite, isCheck);
            }
            // Icon and checkbox share a slot: the icon hides in edit mode.
            helper.setVisible(R.id.iv_favorite_icon, !isCheck);
            // Registers cb_favorite for the item-child listener set in appear.
            helper.addOnClickListener(R.id.cb_favorite);
            helper.setGone(R.id.line_favorite, false);

            // The address text is checked after it was set above, so an empty address or unset
            // prompt hides the line instead of leaving a blank gap.
            if (((TextView) helper.getView(R.id.tv_favorite_address)).getText().equals("")) {
                helper.getView(R.id.tv_favorite_address).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_favorite_address).setVisibility(View.VISIBLE);
            }
            // Checked state follows the model's select flag, so a recycled view does not keep
            // another row's tick.
            helper.setChecked(R.id.cb_favorite, poi.isSelect());
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    /**
     * Handles the back, manager, delete and select-all buttons, each told apart by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // Outside edit mode back leaves the page; inside it, the same steps as onBackPressed
            // restore the header, count, footer, manager button and swipe, clear every selection
            // and refresh the delete bar.
            if (!favoriteAdapter.isCheck) {
                PageManager.back();
            } else {
                left_bracket.setVisibility(View.VISIBLE);
                txt_fav_number.setVisibility(View.VISIBLE);
                right_bracket.setVisibility(View.VISIBLE);
                btn_favorite_manager.setVisibility(poiList.size() > 2 ? View.VISIBLE : View.GONE);
                favoriteAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                tv_favorite_title.setText(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_title));
                favoriteAdapter.setCheck(false);
                rv_favorite.setSwipeAllEnable(true);
                ll_favorite_bottom.setVisibility(View.GONE);
                for (int i = 0; i < poiList.size(); i++) {
                    poiList.get(i).setSelect(false);
                }
                favoriteAdapter.notifyDataSetChanged();
                initCheckbox();
            }

        }
        if (v.getId() == R.id.btn_favorite_manager) {
            //创建BottomSelectDialog实例 //弹出列表
            final ArrayList<BottomSelectButtonModel> list = new ArrayList<>();
            // Delete is offered unless the list is just the two fixed rows with both unset, or
            // shorter; positions in this list match the switch below, 0 add and 1 delete.
            if (poiList.size() < 2 || (poiList.size() == 2 && (homePoi == null || !homePoi.isAvailable()) && (companyPoi == null || !companyPoi.isAvailable()))) {
                list.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_add),
                        R.drawable.fdnavi_ic_search_increase, R.color.fdnavi_blue_normal));
            } else {
                list.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_add),
                        R.drawable.fdnavi_ic_search_increase, R.color.fdnavi_blue_normal));
                list.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_delete),
                        R.drawable.fdnavi_ic_search_red_delete, R.color.fdnavi_red));
            }
            BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
            builder.setButtons(list);
            builder.setTextColor(R.color.fdnavi_dialog_bottom_blue);
            final BottomSelectDialog dialog = builder.create();
            builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
                @Override
                public void onButtonClick(int index) {
                    // Add opens the chooser for a new favorite; delete enters edit mode by hiding
                    // the manager button, footer and count, retitling the header, disabling swipe
                    // and showing the bottom bar. Both cases dismiss the dialog, while any other
                    // index returns and leaves it open.
                    switch (index) {
                        case 0:
                            //添加
                            ChoosePointPage page = new ChoosePointPage();
                            page.getPageData().setType(ChoosePointPage.PAGE_TYPE_FAVORITE);
                            PageManager.goForResult(page, FavoritePage.REQUESTCODE_FAVORITE_POI);
                            break;
                        case 1:
                            // 处理删除点击事件
                            btn_favorite_manager.setVisibility(View.GONE);
                            favoriteAdapter.getFooterLayout().setVisibility(View.GONE);
                            tv_favorite_title.setText(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_title_del));
                            txt_fav_number.setVisibility(View.INVISIBLE);
                            left_bracket.setVisibility(View.INVISIBLE);
                            right_bracket.setVisibility(View.INVISIBLE);
                            favoriteAdapter.setCheck(true);
                            rv_favorite.setSwipeAllEnable(false);
                            favoriteAdapter.notifyDataSetChanged();
                            ll_favorite_bottom.setVisibility(View.VISIBLE);
                            break;
                        default:
                            return;
                    }
                    dialog.dismiss();
                }
            });

            // 设置dialog出现的动画
            android.view.Window window = dialog.getWindow();
            // Gives the dialog the menu animation style, full width, content height and a y offset
            // equal to the display height, and lets an outside touch close it.
            window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
            // 设置dialog宽度为屏幕宽度
            wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(wl);
            // 设置点击外围解散Dialog
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return;
        }
        if (v.getId() == R.id.btn_favorite_delete) {
            // Counts selected rows for the confirmation message.
            int num = 0;
            for (int i = 0; i < poiList.size(); i++) {
                if (poiList.get(i).isSelect()) {
                    num++;
                }
            }
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            // favCount is the number of selectable rows, all rows minus unset home and company.
            // Example: 5 rows with company unset give 4, so selecting 4 shows the delete-all
            // message and fewer shows the partial message with the count.
            int favCount = poiList.size();
            if (poiList.get(0) == null || poiList.get(0).getPoi() == null || !poiList.get(0).getPoi().isAvailable()) {
                favCount--;
            }
            if (poiList.get(1) == null || poiList.get(1).getPoi() == null || !poiList.get(1).getPoi().isAvailable()) {
                favCount--;
            }
            String message = "";
            if (num == favCount) {
                message = ResourcesUtils.getString(R.string.fdnavi_fd_favorite_delete_all);
            } else {
                message = String.format(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_delete_part), num);
            }
            customDialog.setMessage(message);
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // isAll is read before deletion because the list is reloaded afterwards; it
                    // decides whether the completion leaves edit mode.
                    final boolean isAll = isAll();
                    final ArrayList<Poi> pois = new ArrayList<>();
                    // Only selected rows with an available poi are sent, so a selected flag on an
                    // unset row is ignored.
                    for (int i = 0; i < poiList.size(); i++) {
                        if (poiList.get(i) != null && poiList.get(i).isSelect()
                                && poiList.get(i).getPoi() != null && (poiList.get(i).getPoi().isAvailable())) {
                            pois.add(poiList.get(i).getPoi());
                        }
                    }
                    // The delete request runs on the shared cached thread pool, and the dialog is
                    // dismissed right after queuing without waiting for the result.
                    HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            FavoriteUtils.getInstance().delFavoriteToHttp(pois, isAll, new CommonPresenterListener<Object>() {
                                @Override
                                public void onComplete(Object data) {
                                    // When isNeedUse() is true the callback ends without touching
                                    // any view.
                                    if (isNeedUse()) {
                                        return;
                                    }
                                    initFavoriteData();
                                    refreshList();
                                    // The reload just turned swipe on, so it is turned off again
                                    // here, since edit mode continues unless everything was
                                    // deleted.
                                    rv_favorite.setSwipeAllEnable(false);
                                    initCheckbox();
                                    // When every selectable row was deleted, edit mode is left:
                                    // header, count, footer and swipe come back and the select-all
                                    // icon is reset.
                                    if (isAll) {
                                        favoriteAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                                        tv_favorite_title.setText(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_title));
                                        left_bracket.setVisibility(View.VISIBLE);
                                        txt_fav_number.setVisibility(View.VISIBLE);
                                        right_bracket.setVisibility(View.VISIBLE);
                                        favoriteAdapter.setCheck(false);
                                        rv_favorite.setSwipeAllEnable(true);
                                        favoriteAdapter.notifyDataSetChanged();
                                        ll_favorite_bottom.setVisibility(View.GONE);
                                        iv_favorite_select.setImageResource(R.drawable.fdnavi_btn_team_select);
                                    }
                                    ToastUtil.showToast(R.string.fdnavi_fav_delete_success);
                                }

                                @Override
                                public void onFail(Object data) {

                                }
                            });
                        }
                    });

                    customDialog.dismiss();
                }
            });
            customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();

            return;
        }
        if (v.getId() == R.id.btn_favorite_select) {
            // Select-all toggles: when every selectable row is selected all are cleared, otherwise
            // all are selected. Home and company take part only when available, so an unset row
            // never gains a selected flag; favorites from index 2 are always included.
            if (isAll()) {
                if (poiList.get(0).getPoi() != null && poiList.get(0).getPoi().isAvailable()) {
                    poiList.get(0).setSelect(false);
                }
                if (poiList.get(1).getPoi() != null && poiList.get(1).getPoi().isAvailable()) {
                    poiList.get(1).setSelect(false);
                }
                for (int i = 2; i < poiList.size(); i++) {
                    poiList.get(i).setSelect(false);
                }
            } else {
                if (poiList.get(0).getPoi() != null && poiList.get(0).getPoi().isAvailable()) {
                    poiList.get(0).setSelect(true);
                }
                if (poiList.get(1).getPoi() != null && poiList.get(1).getPoi().isAvailable()) {
                    poiList.get(1).setSelect(true);
                }
                for (int i = 2; i < poiList.size(); i++) {
                    poiList.get(i).setSelect(true);
                }
            }
            favoriteAdapter.notifyDataSetChanged();
            initCheckbox();

        }

    }

    /**
     * Enables the delete button with the red icon and text when at least one row is selected, else
     * disables it and greys them; the select-all icon shows selected only when the selected count
     * equals favCount. It reads indices 0 and 1 directly, so the two fixed rows must be loaded
     * first.
     */
    private void initCheckbox() {
        int num = 0;
        for (int i = 0; i < poiList.size(); i++) {
            if (poiList.get(i).isSelect()) {
                num++;
            }
        }

        int favCount = poiList.size();
        if (poiList.get(0).getPoi() == null || !poiList.get(0).getPoi().isAvailable()) {
            favCount--;
        }
        if (poiList.get(1).getPoi() == null || !poiList.get(1).getPoi().isAvailable()) {
            favCount--;
        }
        if (num > 0) {
            btn_favorite_delete.setEnabled(true);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_red_normal));
        } else {
            btn_favorite_delete.setEnabled(false);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete_d);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        }
        if (num == favCount) {
            iv_favorite_select.setImageResource(R.drawable.fdnavi_ic_search_selected_portrait);
        } else {
            iv_favorite_select.setImageResource(R.drawable.fdnavi_btn_team_select);
        }
    }

    /**
     * @return 是否已全选
     */
    private boolean isAll() {
        // Same count as initCheckbox: true when the selected rows equal all rows minus unset home
        // and company. With no favorites and both unset favCount is 0, so an empty selection
        // counts as all.
        int num = 0;
        for (int i = 0; i < poiList.size(); i++) {
            if (poiList.get(i).isSelect()) {
                num++;
            }
        }
        int favCount = poiList.size();
        if (poiList.get(0).getPoi() == null || !poiList.get(0).getPoi().isAvailable()) {
            favCount--;
        }
        if (poiList.get(1).getPoi() == null || !poiList.get(1).getPoi().isAvailable()) {
            favCount--;
        }
        return num == favCount;


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Consumes every back press: in edit mode it restores normal mode in place, otherwise it
     * leaves the page.
     */
    @Override
    public boolean onBackPressed() {
        if (favoriteAdapter.isCheck) {
            left_bracket.setVisibility(View.VISIBLE);
            txt_fav_number.setVisibility(View.VISIBLE);
            right_bracket.setVisibility(View.VISIBLE);
            btn_favorite_manager.setVisibility(poiList.size() > 2 ? View.VISIBLE : View.GONE);
            favoriteAdapter.getFooterLayout().setVisibility(View.VISIBLE);
            tv_favorite_title.setText(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_title));
            favoriteAdapter.setCheck(false);
            rv_favorite.setSwipeAllEnable(true);
            ll_favorite_bottom.setVisibility(View.GONE);
            for (int i = 0; i < poiList.size(); i++) {
                poiList.get(i).setSelect(false);
            }
            favoriteAdapter.notifyDataSetChanged();
            initCheckbox();
            return true;

        } else {
            PageManager.back();
            return true;
        }
    }

    /**
     * Spaces rows by one pixel on each side, adds a wider bottom gap under the company row, and
     * paints dividers into those gaps.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, recyclerView, state);
            // Uses the adapter position, not the child index, so the wider gap stays with the
            // company row while scrolling.
            int position = recyclerView.getChildAdapterPosition(view);
            outRect.top = 1;

            if (position == 1) {
                outRect.bottom = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10);
            } else {
                outRect.bottom = 1;
            }
            outRect.left = 1;
            outRect.right = 1;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // A new Paint per draw; width and color are set again before each line because the
            // company branch changes them.
            Paint paint = new Paint();
            paint.setStrokeWidth(2);
            paint.setColor(parent.getContext().getResources()
                    .getColor(R.color.fdnavi_offline_list_divider));
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                float startX = view.getX();
                float startY = view.getY();
                int width = view.getWidth();
                int height = view.getHeight();
                // The thicker band is drawn under the company row, found by its adapter position.
                if (parent.getChildAdapterPosition(view) == 1) {
                    paint.setStrokeWidth(10);
                    paint.setColor(parent.getContext().getResources()
                            .getColor(R.color.fdnavi_color_f0f0f0));
                    c.drawLine(startX, startY + height, startX + width, startY + height, paint);
                } else {
                    // Children are counted in on-screen order, so the last two visible children
                    // get no thin divider.
                    if (i < childCount - 2) {
                        paint.setStrokeWidth(2);
                        paint.setColor(parent.getContext().getResources()
                                .getColor(R.color.fdnavi_offline_list_divider));
                        c.drawLine(startX, startY + height, startX + width, startY + height, paint);

                    }
                }


            }
            super.onDraw(c, parent, state);
        }
    }
}
