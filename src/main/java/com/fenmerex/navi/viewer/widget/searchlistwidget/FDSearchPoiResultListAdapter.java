/*
 * Binds search-result PoiItems into list rows. convert writes the 1-based number and name,
 * address, distance, type and phone button, then picks the action buttons from pageType. For
 * pageType 3 it shows a favorite toggle whose state comes from isFavorite, which compares the item
 * against the home, company and favorites fields that updateFavorite loads from FavoriteUtils. A
 * favorite click changes the saved data, reloads that cache and rebinds every row. The
 * btnPoiChild, imgLine and phones fields are shared by all rows and are overwritten on each bind,
 * so they describe the row bound last.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.viewer.widget.SubPoiView;
import com.fenmerex.navi.viewer.widget.dialog.CallPhoneDialogHelper;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.MaskWindow;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.viewer.search.ImageDownloader;
import com.ellaza.mapdal.PoiItem;

import text.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表
 */
public class FDSearchPoiResultListAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    /**
     * The same list handed to the base adapter, so changes made through either reference are seen
     * by both.
     */
    public ArrayList<PoiItem> resultData;
    public Context mContext;
    public ListView choosePhoneView;
    /**
     * Static, so it is reassigned by every new adapter and shared across instances.
     */
    public static ImageDownloader loader;
    public CallPhoneDialogHelper dialog;
    public int starsImgHeight; // 星星图片的高度
    /**
     * Only stored and returned here through the getter and setter; nothing in this adapter reads
     * it while binding.
     */
    public int selectedIndex = 0;
    public SubPoiView.OnSubPoiClickListener onSubPoiClickListener;
    /**
     * Refilled in convert with the four child buttons of the row being bound, so after a scroll it
     * points at the last bound row's views, not at any particular item.
     */
    public Button[] btnPoiChild = new Button[4];
    /**
     * Dividers between the child buttons; updateDividerLine reads these, so it acts on whichever
     * row convert bound last.
     */
    public ImageView[] imgLine = new ImageView[3];
    public boolean isImg;
    /**
     * Selects the row's action buttons in convert: 0 or 1 show go-there, 2 shows ok, 3 shows the
     * favorite toggle, and 5 hides go-there, phone, ele-eye and ok. Other values set none of
     * these, so a recycled row keeps whatever visibility it had before.
     */
    public int pageType = 0;
    /**
     * Decides what a not-yet-favorited row offers in page type 3: 1 means set as home, 2 set as
     * company, and 0 or any other value a plain favorite.
     */
    public int favoriteType = 0;
    public boolean isOnline; // 是否在线
    public String poiPicUrl;
    public MaskWindow maskWindow; // 遮罩
    public boolean isNearby; // 是否周边搜索
    /**
     * home, company and favorites stay null until updateFavorite runs; while they are null,
     * isFavorite reports 0 for every item.
     */
    public Poi home;
    public Poi company;
    public List<Poi> favorites;
    /**
     * Phone numbers split from the phoneNum of the row bound last, replaced on every convert call;
     * empty when that row had no number.
     */
    public String[] phones = new String[0];
    public BaseViewer baseViewer;

    public FDSearchPoiResultListAdapter(ArrayList<PoiItem> poiData, boolean isImg, int pageType, int favoriteType, BaseViewer baseViewer) {
        super(R.layout.fdnavi_fditem_search_result_list, poiData);
        resultData = poiData;
        // Taken from the global context rather than a caller, and used here only for resources.
        mContext = GlobalUtil.getContext();
        loader = ImageDownloader.getInstance();
        this.isImg = isImg;
        this.pageType = pageType;
        this.favoriteType = favoriteType;
        this.baseViewer = baseViewer;
    }

    /**
     * 获取已下载的图片，否则返回默认的图片
     */
    private Drawable getBitmap(ImageView iv) {
        // The ImageView's tag, turned into a string, is the memory-cache key.
        String url = TextHelper.startBuilder("").append(iv.getTag()).toString();
        Bitmap bm = ImageDownloader.getInstance().getBitmapFromMemCache(url);
        Drawable bd = null;
        // On a cache miss the food placeholder drawable is returned instead; on a hit the cached
        // bitmap is wrapped with the current resources.
        if (bm == null) {
            bd = mContext.getResources().getDrawable(R.drawable.fdnavi_pic_search_food);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) bd;
            bitmapDrawable.getBitmap();
        } else {
            bd = new BitmapDrawable(mContext.getResources(), bm);
        }
        return bd;
    }

    /**
     * 更新分割线
     */
    private void updateDividerLine(int count) {
        // 最后一个item不显示分割线
        for (int i = 0; i < imgLine.length; i++) {
            if (i < count - 1) {
                imgLine[i].setVisibility(View.VISIBLE);
            } else {
                imgLine[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, final PoiItem item) {
        // The boolean in setGone is a visibility flag: true shows the view and false makes it
        // GONE. So the icon and food-detail group appear only when isImg is set.
        if (isImg) {
            helper.setGone(R.id.img_icon, true);
            helper.setGone(R.id.group_food_detail, true);
        } else {
            helper.setGone(R.id.img_icon, false);
            helper.setGone(R.id.group_food_detail, false);
        }

        // Default for every row: the address is shown and the type is hidden until the typeName
        // check below decides.
        helper.setGone(R.id.item_addr, true);
        helper.setGone(R.id.item_type, false);
        // Looked up again on every bind because holders are recycled; this overwrites the shared
        // arrays.
        btnPoiChild[0] = helper.getView(R.id.btn_poi_child1);
        btnPoiChild[1] = helper.getView(R.id.btn_poi_child2);
        btnPoiChild[2] = helper.getView(R.id.btn_poi_child3);
        btnPoiChild[3] = helper.getView(R.id.btn_poi_child4);

        imgLine[0] = helper.getView(R.id.img_line1);
        imgLine[1] = helper.getView(R.id.img_line2);
        imgLine[2] = helper.getView(R.id.img_line3);

        // Registers these ids with the base adapter so their taps reach its item-child click
        // listener, which carries the position; the favorite button is instead wired directly
        // further down.
        helper.addOnClickListener(R.id.btn_poi_child1);
        helper.addOnClickListener(R.id.btn_poi_child2);
        helper.addOnClickListener(R.id.btn_poi_child3);
        helper.addOnClickListener(R.id.btn_poi_child4);

        helper.addOnClickListener(R.id.btn_phone);
        helper.addOnClickListener(R.id.btn_go_there);
        helper.addOnClickListener(R.id.btn_ok);
        helper.addOnClickListener(R.id.btn_determine);
        StringBuilder builder = new StringBuilder();
        if (null != item) {

            // getAdapterPosition is 0-based, so adding 1 numbers rows from 1; position 0 with name
            // "A" shows "1.A".
            builder.append(helper.getAdapterPosition() + 1).append(".").append(item.name);
            helper.setText(R.id.item_name, builder);
            // An empty address falls back to the item name, so the second line is never blank for
            // an empty-string address.
            helper.setText(R.id.item_addr, item.address.equals("") ? item.name : item.address);
            // The default distance is the straight line from the last known location to the item's
            // position.
            String strDistance = GISUtils.formatDistance(GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(),
                    item.position),
                    GISUtils.DistanceUnit.CN, false);
            // In nearby search the item's own distance replaces the computed one, except when it
            // is 0 or -1; those values keep the computed distance. For example, item.distance 1500
            // is formatted directly instead of being recomputed.
            if (isNearby) {
                if (item.distance == 0 || item.distance == -1) {
                } else {
                    strDistance = GISUtils.formatDistance(item.distance,
                            GISUtils.DistanceUnit.CN, false);
                }
            }

            helper.setText(R.id.item_distance, strDistance);

            // 设置poi的类型
            if (!StringUtil.isEmpty(item.typeName)) {
                helper.setText(R.id.item_type, item.typeName);
                helper.setGone(R.id.item_type, true);
            } else {
                helper.setGone(R.id.item_type, false);
            }


            // Hides the img_line divider only when both the type and address lines are GONE, so
            // the divider never sits next to empty space.
            if (helper.getView(R.id.item_type).getVisibility() == View.GONE
                    && helper.getView(R.id.item_addr).getVisibility() == View.GONE) {
                helper.setGone(R.id.img_line, false);
            }else {
                helper.setGone(R.id.img_line, true);
            }

            // This local variable shadows the phones field; the field is written below through
            // this.phones.
            String phones = item.phoneNum;

            //判断是否有电话号码
            if (!StringUtil.isNull(phones)) {
                helper.getView(R.id.btn_phone).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.btn_phone).setVisibility(View.GONE);
            }

            // A comma takes precedence over a pipe, so "a,b|c" splits into "a" and "b|c". The pipe
            // is escaped because split takes a regex, where a bare | matches the empty string.
            if (!StringUtil.isNull(phones)) {
                if (phones.contains(",")) {
                    this.phones = phones.split(",");
                } else if (phones.contains("|")) {
                    this.phones = phones.split("\\|");
                } else {
                    this.phones = new String[]{phones};
                }
            } else {
                this.phones = new String[0];
            }


            if (pageType == 0 || pageType == 1) {
                helper.setGone(R.id.btn_go_there, true);
                helper.setGone(R.id.btn_favorite, false);
                helper.setGone(R.id.btn_ok, false);
            } else if (pageType == 2) {
                helper.setGone(R.id.btn_go_there, false);
                helper.setGone(R.id.btn_favorite, false);
                helper.setGone(R.id.btn_ok, true);
            } else if (pageType == 3) {
                helper.setGone(R.id.btn_go_there, false);
                helper.setGone(R.id.btn_favorite, true);
                helper.setGone(R.id.btn_ok, false);
                // Computed once at bind time and captured as final by the click listener. After a
                // click the adapter must rebind to pick up the new state, which is why
                // updateFavorite and notifyDataSetChanged run at the end of onClick.
                final int isFavorite = isFavorite(Poi.poiItem2Poi(item));
                // Not yet saved: every case shows the same "favorite" text and colour, and
                // favoriteType only changes the icon (home, company, or general).
                if (isFavorite == 0) {
                    if (favoriteType == 0) {
                        helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                        helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                        helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_1_n_portrait));
                    } else if (favoriteType == 1) {
                        helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                        helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                        helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_home1_n));
                    } else if (favoriteType == 2) {
                        helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                        helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                        helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_company1_n));
                    } else {
                        helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                        helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                        helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_1_n_portrait));
                    }
                } else if (isFavorite == 3) {
                    helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                    helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_color_ffb300));
                    helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_1_s_portrait));
                } else if (isFavorite == 1) {
                    helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                    helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_color_ffb300));
                    helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_home1_p));
                } else if (isFavorite == 2) {
                    helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                    helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_color_ffb300));
                    helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_company1_p));
                }

                helper.getView(R.id.btn_favorite).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drops a tap that comes too soon after the previous one, so a double tap
                        // cannot toggle twice.
                        if (FDUtils.isFastClick()) {
                            return;
                        }
                        if (isFavorite == 0) {
                            // favoriteType 0 adds the item as a general favorite through
                            // addOrDelFavorite and switches the row to the saved look straight
                            // away.
                            if (favoriteType == 0) {
                                // 添加收藏点功能
                                FavoriteUtils.getInstance().addOrDelFavorite(Poi.poiItem2Poi(item));
                                helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                                helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_color_ffb300));
                                helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_1_s_portrait));
                            } else if (favoriteType == 1) {
                                // Any existing home is deleted before addHomeCheck is called. The
                                // listener's callbacks are empty, so the row switches to the saved
                                // look immediately, whatever the dialog outcome.
                                Poi home = FavoriteUtils.getInstance().getHome();
                                if (home != null) {
                                    FavoriteUtils.getInstance().deleteHome(home);
                                }
                                FavoriteUtils.getInstance().addHomeCheck(Poi.poiItem2Poi(item), new FavoriteUtils.FavoriteListener() {
                                    @Override
                                    public void onCancelClick() {
                                    }

                                    @Override
                                    public void onConfirmClick() {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                                helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                                helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_have_fav_color));
                                helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_home1_p));
                            } else if (favoriteType == 2) {
                                // Same sequence as home: delete the old company if there is one,
                                // then addCompanyCheck with no-op callbacks, then update the row
                                // at once.
                                Poi company = FavoriteUtils.getInstance().getCompany();
                                if (company != null) {
                                    FavoriteUtils.getInstance().deleteCompany(company);
                                }
                                FavoriteUtils.getInstance().addCompanyCheck(Poi.poiItem2Poi(item), new FavoriteUtils.FavoriteListener() {
                                    @Override
                                    public void onCancelClick() {
                                    }

                                    @Override
                                    public void onConfirmClick() {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                                helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                                helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_have_fav_color));
                                helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_company1_p));
                            }
                        } else if (isFavorite == 1) {
                            FavoriteUtils.getInstance().addOrDelFavorite(Poi.poiItem2Poi(item));
                            helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                            helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                            helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_home1_n));
                        } else if (isFavorite == 2) {
                            FavoriteUtils.getInstance().addOrDelFavorite(Poi.poiItem2Poi(item));
                            helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                            helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                            helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_company1_n));
                        } else if (isFavorite == 3) {
                            FavoriteUtils.getInstance().addOrDelFavorite(Poi.poiItem2Poi(item));
                            helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                            helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                            helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_n_portrait));
                        }
                        // Reloads home, company and favorites, then rebinds all rows so each row's
                        // isFavorite is recomputed. This matters because saving a new home or
                        // company can change the state of other rows.
                        updateFavorite();
                        notifyDataSetChanged();
                    }
                });
            } else if (pageType == 5) {
                helper.setGone(R.id.btn_go_there, false);
                helper.setGone(R.id.btn_phone, false);
                helper.setGone(R.id.btn_add_ele_eye, false);
                helper.setGone(R.id.btn_ok, false);
            }
        }
    }

    /**
     * 获取页面类型
     */
    public int getPageType() {
        return this.pageType;
    }

    /**
     * 获取选中的index
     */
    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * 判断收藏点类型
     *
     * @return 0：表示非收藏点；1：表示家；2：表示公司；3：表示其他的收藏点
     */
    public int isFavorite(Poi poi) {
        if (poi == null || !Poi.isAvailable(poi)) {
            return 0;
        }

        if (home != null && poi.isLatLonEquals(home)) {
            return 1;
        }

        if (company != null && poi.isLatLonEquals(company)) {
            return 2;
        }

        // 判断是否为其他收藏点
        if (favorites == null) {
            return 0;
        } else {
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i) != null && poi.isLatLonEquals(favorites.get(i))
                        && poi.getName().equals(favorites.get(i).getName())
                        && poi.getAddress().equals(favorites.get(i).getAddress())) {
                    return 3;
                }
            }
        }

        return 0;
    }

    public void setIsNearby(boolean isNearby) {
        this.isNearby = isNearby;
    }

    public void setOnSubPoiClickListener(SubPoiView.OnSubPoiClickListener onSubPoiClickListener) {
        this.onSubPoiClickListener = onSubPoiClickListener;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Loads the caches that isFavorite compares against. Call it before the list is bound, or
     * every row shows as not favorited.
     */
    public void updateFavorite() {
        // 获取家/公司
        this.home = FavoriteUtils.getInstance().getHome();
        this.company = FavoriteUtils.getInstance().getCompany();
        // 获取其他收藏点
        this.favorites = FavoriteUtils.getInstance().getFavorite();
    }
}
