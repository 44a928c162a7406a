/*
 * Binds each Poi search result into one row of a list layout: numbered name, address, distance,
 * type, a phone button, price and star rating in image mode, child POIs, a set of action buttons
 * chosen by pageType, and a thumbnail loaded in the background. Favorite markers come from the
 * cached home, company and favorites fields that updateFavorite fills from FavoriteUtils.
 * isFavorite compares items against that cache, so updateFavorite must run before pageType 3 rows
 * are bound, or every row shows as not saved. A favorite click changes FavoriteUtils, refreshes
 * the cache and rebinds the whole list. Thumbnails pass through the shared ImageDownloader memory
 * cache, keyed by the URL stored as the ImageView tag.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.chad.library1.adapter.base1.BaseViewHolder;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPage;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.viewer.widget.SubPoiView;
import com.fenmerex.navi.viewer.widget.dialog.CallPhoneDialogHelper;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.MaskWindow;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.util.Tool;
import com.ellaza.android.viewer.search.ImageDownloader;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiResultListAdapter extends BaseQuickAdapter<Poi, BaseViewHolder> {
    /**
     * When true, convert uses the Poi's own distance string, if it is usable, instead of the
     * distance worked out from the last known location.
     */
    public boolean isNearby;
    /**
     * Same list object that is passed to the base adapter, which renders rows from its own data.
     */
    public ArrayList<Poi> resultData;
    public Context mContext;
    /**
     * Static, so each new adapter stores the ImageDownloader singleton here again; convert itself
     * calls getInstance directly.
     */
    public static ImageDownloader loader;
    /**
     * Image mode: shows the icon and the food detail group, and turns on the price and rating
     * handling in convert.
     */
    public boolean isImg;
    /**
     * Snapshots filled by updateFavorite; while they are null, isFavorite skips the home and
     * company checks.
     */
    public Poi home, company;
    public List<Poi> favorites;
    /**
     * Pixel height of the star drawable, measured on each image-mode bind and used as the rating
     * bar height; stays 0 if decoding throws before any success.
     */
    public int starsImgHeight;
    /**
     * Overwritten by every row that has photos, so it holds the first photo URL of the row bound
     * most recently.
     */
    public String poiPicUrl;
    public int selectedIndex = 0;
    /**
     * These view arrays are reassigned on every bind, so they point at the views of whichever row
     * was bound last.
     */
    public Button[] btnPoiChild = new Button[4];
    public SubPoiView.OnSubPoiClickListener onSubPoiClickListener;
    /**
     * Chooses the action buttons in convert: 0 or 1 show go-there, 2 shows ok, 3 shows favorite, 4
     * shows add-electronic-eye, and 5 hides all of them.
     */
    public int pageType = 0;
    /**
     * Used only with pageType 3: 0 toggles a general favorite, 1 sets the item as home, 2 sets it
     * as company.
     */
    public int favoriteType = 0;
    public BaseViewer baseViewer;
    public boolean isOnline;
    public CallPhoneDialogHelper dialog;
    public MaskWindow maskWindow;
    public ImageView[] imgLine = new ImageView[3];
    public ListView choosePhoneView;
    /**
     * Rebuilt on every bind from that row's phone text, so it holds the numbers of the row bound
     * most recently.
     */
    public String[] phones = new String[0];

    /**
     * The context comes from GlobalUtil, not from a caller, and the row layout is fixed to the
     * search result item.
     */
    public SearchPoiResultListAdapter(ArrayList<Poi> data, boolean isImg, int pageType, int favoriteType, BaseViewer baseViewer) {
        super(R.layout.fdnavi_fditem_search_result_list, data);
        this.resultData = data;
        mContext = GlobalUtil.getContext();
        loader = ImageDownloader.getInstance();
        this.isImg = isImg;
        this.pageType = pageType;
        this.favoriteType = favoriteType;
        this.baseViewer = baseViewer;
    }

    @Override
    public void convert(final BaseViewHolder helper, final Poi item) {
        // In this view holder, setGone(id, true) makes the view visible and false makes it gone,
        // as the visibility check further down relies on.
        if (isImg) {
            helper.setGone(R.id.img_icon, true);
            helper.setGone(R.id.group_food_detail, true);
        } else {
            helper.setGone(R.id.img_icon, false);
            helper.setGone(R.id.group_food_detail, false);
        }
        // Address and type start visible on every bind because rows are reused; type is hidden
        // again below when it has no code.
        helper.setGone(R.id.item_addr, true);
        helper.setGone(R.id.item_type, true);
        btnPoiChild[0] = helper.getView(R.id.btn_poi_child1);
        btnPoiChild[1] = helper.getView(R.id.btn_poi_child2);
        btnPoiChild[2] = helper.getView(R.id.btn_poi_child3);
        btnPoiChild[3] = helper.getView(R.id.btn_poi_child4);
        imgLine[0] = helper.getView(R.id.img_line1);
        imgLine[1] = helper.getView(R.id.img_line2);
        imgLine[2] = helper.getView(R.id.img_line3);

        // These child clicks go through the adapter's item-child click listener, so the host page
        // tells them apart by view id; the favorite and add-eye buttons get their own listeners
        // below instead.
        helper.addOnClickListener(R.id.btn_poi_child1);
        helper.addOnClickListener(R.id.btn_poi_child2);
        helper.addOnClickListener(R.id.btn_poi_child3);
        helper.addOnClickListener(R.id.btn_poi_child4);
        helper.addOnClickListener(R.id.btn_phone);
        helper.addOnClickListener(R.id.btn_go_there);
        helper.addOnClickListener(R.id.btn_ok);
        helper.addOnClickListener(R.id.btn_determine);

        StringBuilder str = new StringBuilder();
        if (item != null) {
            // Prefixes the name with its 1-based position, e.g. the third row reads "3.Name".
            helper.setText(R.id.item_name, str.append(helper.getAdapterPosition() + 1).append(".").append(item.getName()));
            // An empty address falls back to the name; getAddress must not return null here.
            if (item.getAddress().equals("")) {
                helper.setText(R.id.item_addr, item.getName());
            } else {
                helper.setText(R.id.item_addr, item.getAddress());
            }

            // Default distance, from the last known position to the POI, formatted in CN units.
            String distance = GISUtils.formatDistance(GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), item.getPoint()), GISUtils.DistanceUnit.CN, false);
            if (isNearby) {
                String mDistance = item.getDistance();
                // Override only when the string is non-empty, not "0" or "-1", and parses as an
                // int: "850" replaces the computed value, while "-1" or "abc" keeps it.
                if (mDistance != null && !mDistance.equals("") && !mDistance.equals("0") && !mDistance.equals("-1")) {
                    if (Tool.str2Int(mDistance) != null) {
                        distance = GISUtils.formatDistance(Tool.str2Int(mDistance), GISUtils.DistanceUnit.CN, false);
                    }
                }
            }

            helper.setText(R.id.item_distance, distance);
            if (!(StringUtil.isEmpty(item.getTypeCode()))) {
                helper.setText(R.id.item_type, item.getTypeCode());
            } else {
                helper.setGone(R.id.item_type, false);
            }
            // The divider is hidden only when both the type and the address lines are gone.
            if (helper.getView(R.id.item_type).getVisibility() == View.GONE && helper.getView(R.id.item_addr).getVisibility() == View.GONE) {
                helper.setGone(R.id.img_line, false);
            } else {
                helper.setGone(R.id.img_line, true);
            }

            //判断是否显示打电话按钮
            String salePhone = item.getPhone();
            // Falls back to the sale phone when the main phone is empty; button visibility below
            // uses isNull, a separate check from this isEmpty.
            if (StringUtil.isEmpty(salePhone)) {
                salePhone = item.getSalePhone();
            }
            if (!StringUtil.isNull(salePhone)) {
                helper.getView(R.id.btn_phone).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.btn_phone).setVisibility(View.GONE);
            }

            if (!StringUtil.isNull(salePhone)) {
                // Comma is tried first, then pipe: "123,456" gives two numbers, while "1|2" is
                // split on an escaped pipe because a bare | would be a regex alternation.
                if (salePhone.contains(",")) {
                    phones = salePhone.split(",");
                } else if (salePhone.contains("|")) {
                    phones = salePhone.split("\\|");
                } else {
                    phones = new String[]{salePhone};
                }
            } else {
                phones = new String[0];
            }

            if (isImg) {
                String price = item.getPriceText();
                // Price is hidden when it is null, empty, or exactly the zero per-person text.
                if (!(price == null || StringUtil.isEmpty(price) || price.equals("人均 ¥0"))) {
                    helper.setGone(R.id.txt_price, true);
                    helper.setText(R.id.txt_price, price);
                } else {
                    helper.setGone(R.id.txt_price, false);
                }

                String rankC = item.getRank();
                try {
                    // The star drawable is decoded only to measure its height, then recycled,
                    // because only the number is kept.
                    Bitmap starBitmap = BitmapFactory.decodeResource(GlobalUtil.getContext().getResources(), R.drawable.fdnavi_ic_search_collect1);
                    starsImgHeight = starBitmap.getHeight();
                    starBitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RatingBar ratingBar = helper.getView(R.id.ratingBar);
                // Rating is reset to 0 first because a reused row would otherwise keep the
                // previous item's stars.
                ratingBar.setRating(0);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ratingBar.getLayoutParams(); //取控件当前的布局参数
                linearParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                linearParams.height = starsImgHeight;
                ratingBar.setLayoutParams(linearParams);
                if (rankC != null && !StringUtil.isEmpty(rankC)) {
                    helper.setGone(R.id.ratingBar, true);
                    int rank = 0;
                    try {
                        // Rank is parsed as a double, cut to an int, then divided by 10: "45" and
                        // "45.9" both give 4.5 stars. A value of 0 or one that won't parse leaves
                        // the bar visible with no stars.
                        rank = (int) Double.parseDouble(rankC.trim());
                    } catch (NumberFormatException e) {
                        rank = 0;
                        e.printStackTrace();
                    }
                    if (rank > 0) {
                        ratingBar.setRating(rank / 10.0f);
                    }
                } else {
                    helper.setGone(R.id.ratingBar, false);
                }
            }
            //处理父子poi
            List<PoiItem> subPoiItems = item.getSubPoiItemList();
            // The listener passed in is the one set through setOnSubPoiClickListener before this
            // bind; if it is set later, rows already bound keep the old one.
            if (subPoiItems != null && subPoiItems.size() > 0) {
                helper.setGone(R.id.subPoiView, true);
                SubPoiView subPoiView = helper.getView(R.id.subPoiView);
                subPoiView.setData(subPoiItems);
                subPoiView.setOnSubPoiClickListener(onSubPoiClickListener);
            } else {
                helper.setGone(R.id.subPoiView, false);
            }

            //设置按钮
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
                // State is computed from the cached favorite fields at bind time and captured by
                // the click listener below; it stays as it is until the row is bound again.
                final int favoriteState = this.isFavorite(item);
                // For a point that is not saved, only the icon changes with favoriteType: home,
                // company or generic.
                if (favoriteState == 0) {// 不是收藏夹点
                    if (favoriteType == 1) {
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
                } else if (favoriteState == 1) {// 家收藏点
                    helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                    helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_color_ffb300));
                    helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_home1_p));
                } else if (favoriteState == 2) {// 公司收藏点
                    helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                    helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_color_ffb300));
                    helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_company1_p));
                } else if (favoriteState == 3) {// 其他收藏点
                    helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                    helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_color_ffb300));
                    helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_1_s_portrait));
                }
                // A fresh listener is set on every bind so a reused row never acts on the item it
                // showed before.
                helper.getView(R.id.btn_favorite).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FDUtils.isFastClick()) return;//防止重复点击
                        if (favoriteState == 0) {// 不是收藏夹点
                            // Item is not saved and favoriteType is 0, so addOrDelFavorite is
                            // called to add it, and the row is marked as saved at once.
                            if (favoriteType == 0) {
                                FavoriteUtils.getInstance().addOrDelFavorite(item);
                                helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                                helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_color_ffb300));
                                helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_1_s_portrait));

                            } else if (favoriteType == 1) {// 点击收藏家
                                // An existing home is deleted before addHomeCheck runs. The
                                // listener callbacks are empty, so the row is marked without
                                // waiting for any reply.
                                Poi home = FavoriteUtils.getInstance().getHome();
                                if (home != null) {
                                    FavoriteUtils.getInstance().deleteHome(home);
                                }
                                FavoriteUtils.getInstance().addHomeCheck(item, new FavoriteUtils.FavoriteListener() {

                                    @Override
                                    public void onConfirmClick() {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onCancelClick() {
                                    }
                                });
                                helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                                helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_have_fav_color));
                                helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_home1_p));
                            } else if (favoriteType == 2) {// 点击收藏公司
                                // Same flow as home, using the company slot.
                                Poi company = FavoriteUtils.getInstance().getCompany();
                                if (company != null) {
                                    FavoriteUtils.getInstance().deleteCompany(company);
                                }
                                FavoriteUtils.getInstance().addCompanyCheck(item, new FavoriteUtils.FavoriteListener() {

                                    @Override
                                    public void onConfirmClick() {

                                    }

                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onCancelClick() {
                                    }
                                });
                                helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                                helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_have_fav_color));
                                helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_company1_p));
                            }

                        } else if (favoriteState == 1) {// 家
                            // Item already saved: addOrDelFavorite is called with it, and the row
                            // is reset to the not-saved look.
                            FavoriteUtils.getInstance().addOrDelFavorite(item);
                            helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                            helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                            helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_home1_n));
                        } else if (favoriteState == 2) {// 公司
                            FavoriteUtils.getInstance().addOrDelFavorite(item);
                            helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                            helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                            helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_company1_n));
                        } else if (favoriteState == 3) {// 其他
                            FavoriteUtils.getInstance().addOrDelFavorite(item);
                            helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                            helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                            helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_n_portrait));
                        }
                        // The cache is refreshed and then the whole list is rebound, so each row's
                        // favoriteState is worked out again from FavoriteUtils and replaces the
                        // look just set.
                        updateFavorite();
                        notifyDataSetChanged();
                    }
                });
            } else if (pageType == 4) {
                helper.setGone(R.id.btn_go_there, false);
                // setVisible(false) leaves the phone button invisible but still taking up space,
                // unlike the setGone calls used for the others.
                helper.setVisible(R.id.btn_phone, false);
                helper.setGone(R.id.btn_add_ele_eye, true);
                helper.setGone(R.id.btn_ok, false);
                helper.getView(R.id.btn_add_ele_eye).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the electronic-eye location page with this POI and type 1, waiting
                        // for a result under request code 1.
                        SettingElectronicEyeMyLocationPage page = new SettingElectronicEyeMyLocationPage();
                        if (item != null) {
                            page.getPageData().setPoi(item);
                            page.getPageData().setType(1);
                            PageManager.goForResult(page, 1);
                        }
                    }
                });
            } else if (pageType == 5) {
                helper.setGone(R.id.btn_go_there, false);
                helper.setGone(R.id.btn_phone, false);
                helper.setGone(R.id.btn_add_ele_eye, false);
                helper.setGone(R.id.btn_ok, false);
            }

            //加载poi图片
            ArrayList<String> mPDF = item.getPhotoList();
            helper.getAdapterPosition();
            if (mPDF != null && mPDF.size() > 0) {
                poiPicUrl = mPDF.get(0);
                final ImageView img = helper.getView(R.id.img_icon);
                // The tag holds the URL the row currently wants; the download callback looks the
                // bitmap up by this tag.
                img.setTag(poiPicUrl);
                helper.setImageDrawable(R.id.img_icon, mContext.getResources().getDrawable(R.drawable.fdnavi_pic_search_food));
                ImageDownloader.getInstance().imageDownload(poiPicUrl, new ImageDownloader.OnImageDownload() {
                    @Override
                    public void onDownloadSucc(Bitmap bitmap, String url) {
                        ImageDownloader.getInstance().addBitmapToMemoryCache(url, bitmap);
                        // The image is looked up by the view's current tag, not by the downloaded
                        // URL. If the row was rebound to another POI meanwhile, it shows that
                        // POI's cached image or the placeholder, never a stale one.
                        img.setImageDrawable(getBitmap(img));
                    }
                });

            } else {
                helper.setImageDrawable(R.id.img_icon, mContext.getResources().getDrawable(R.drawable.fdnavi_pic_search_food));
            }
        }
    }

    /**
     * Must be called before rows bind for the listener to reach their sub-POI views.
     */
    public void setOnSubPoiClickListener(SubPoiView.OnSubPoiClickListener listener) {
        onSubPoiClickListener = listener;
    }

    /**
     * Only stored and returned here; convert does not read it.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Looks up the cache with the tag turned into a string, so a null tag becomes "null". On a
     * miss it returns the placeholder drawable.
     */
    private Drawable getBitmap(ImageView imageView) {
        Drawable drawable;
        Bitmap bitmap = ImageDownloader.getInstance().getBitmapFromMemCache("" + imageView.getTag());

        if (bitmap == null) {
            drawable = mContext.getResources().getDrawable(R.drawable.fdnavi_pic_search_food);
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            drawable = new BitmapDrawable(mContext.getResources(), bitmap);
        }
        return drawable;
    }

    /**
     * Takes effect the next time rows are bound.
     */
    public void setIsNearby(boolean isNearby) {
        this.isNearby = isNearby;
    }

    /**
     * 收藏夹pageType类型时，返回的pagetype
     *
     * @return 当前的pageType
     */
    public int getPageType() {
        return pageType;
    }

    /**
     * 收藏夹pageType类型时，设置的pagetype
     *
     * @param pageType2
     */
    public void setPageType(int pageType2) {
        this.pageType = pageType2;
    }

    /**
     * 判断该点是否在收藏夹中
     *
     * @param item
     * @return 0：不是收藏夹点 1:家 2:公司 3:其他
     */
    public int isFavorite(Poi item) {
        // Items that are null or not valid count as not saved. Matching order is home, then
        // company, then the general list, so a point stored as both home and general favorite
        // reports 1.
        if (item == null || !Poi.isAvailable(item)) {
            return 0;
        }

        //是否是点击家
        if (home != null && item.isLatLonEquals(home)) {
            return 1;
        }

        //是否是点击公司
        if (company != null && item.isLatLonEquals(company)) {
            return 2;
        }

        // Null means updateFavorite has not run yet, or FavoriteUtils returned no list.
        if (favorites == null) {
            return 0;
        }

        // 循环判断点是否是收藏夹点
        for (int i = 0; i < favorites.size(); i++) {
            // A general favorite must match coordinates, name and address; the same coordinates
            // with a different name give 0.
            if (favorites.get(i) != null && item.isLatLonEquals(favorites.get(i))) {
                if (item.getName().equals(favorites.get(i).getName())) {
                    if (item.getAddress().equals(favorites.get(i).getAddress())) {
                        return 3;
                    }
                }
            }

        }
        return 0;
    }


    /**
     * 刷新收藏夹
     */
    public void updateFavorite() {
        // Takes fresh snapshots of home, company and the favorites list; call this before binding
        // so isFavorite sees the current data.
        home = FavoriteUtils.getInstance().getHome();
        company = FavoriteUtils.getInstance().getCompany();
        favorites = FavoriteUtils.getInstance().getFavorite();
    }
    private void updateDividerLine(int flag) {
        for (int i = 0; i < imgLine.length; i++) {
            if (i < flag - 1) {
                imgLine[i].setVisibility(View.VISIBLE);
            } else {
                imgLine[i].setVisibility(View.GONE);
            }
        }
    }

}
