/*
 * Map "my location" button that cycles the map lock mode and shows a drawable for the current
 * mode. appear binds the button and resources once, loads the three drawables and calls updateUI,
 * which also reruns as monitor 100025 when the page starts. A click moves LOCK to HEAD_UP_3D,
 * UNLOCK or UNLOCK_2D to LOCK, and HEAD_UP_3D to LOCK. Each step sets the mode in both
 * MapController and HmiCommondata so the two agree.
 */
package com.fenmerex.navi.viewer.map;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;
import com.limpidj.android.anno.PageProcess;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;

public class MapLocationViewer extends MyBaseViewer implements View.OnClickListener {
	Button btn_location;

    /**
     * Set in the isInitViewer block and used by the isInitView block, so the viewer-level setup
     * must have run before the drawables are loaded.
     */
    private Resources res;// 资源文件

    // 我的位置显示
    private final LockMapManager lockMapManager = LockMapManager.getInstance();

    // 我的位置的drawable显示
    private Drawable drawable_compass, drawable_lock, drawable_unlock;

    private LinearLayout.LayoutParams params;
	
	@Override
    public void appear() {
        if (isInitViewer()) {
            final View v = getContentView();

            btn_location = (Button) v.findViewById(R.id.btn_map_my_location);

            btn_location.setOnClickListener(this);

            res = getContext().getResources();
        }

        if (isInitView()) {
            this.isLandscape();

            drawable_lock = res.getDrawable(R.drawable.fdnavi_fdmap_btn_location_portrait);
            drawable_unlock = res.getDrawable(R.drawable.fdnavi_fdmap_btn_location2_portrait);
            drawable_compass = res.getDrawable(R.drawable.fdnavi_fdmap_btn_map_3d_bule_portrait);

            updateUI();
        }
    }

	@Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_map_my_location) {
            // Lock info is requested from the annotation panel before every mode change, whichever
            // branch follows.
            AnnotationPanelController.InstanceHolder.annotationPanelController.setLockShowInfo(true);
            if (lockMapManager.getMode() == LockMapMode.LOCK) {
             MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.HEAD_UP_3D);
             HmiCommondata.getG_instance().setLockMapMode(LockMapMode.HEAD_UP_3D);
            } else if ((lockMapManager.getMode() == LockMapMode.UNLOCK)||(lockMapManager.getMode()==LockMapMode.UNLOCK_2D)) {
             MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.LOCK);
             HmiCommondata.getG_instance().setLockMapMode(LockMapMode.LOCK);
             // Only the step from an unlocked mode into LOCK adds a pass-through point, and only
             // when positioning has succeeded.
             addDest();
            } else if (lockMapManager.getMode() == LockMapMode.HEAD_UP_3D) {
             MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.LOCK);
             HmiCommondata.getG_instance().setLockMapMode(LockMapMode.LOCK);
            }

        }
    }

	
    @Monitor(MsgID.fdnavi_event_map_elevation_change)
    public void updateMyLocationState() {

    }

    @Monitor(value = MsgID.fdnavi_event_map_lockcar_change, page = @PageMonitor(PageProcess.START))
    public void updateUI() {
        adjustLocationDrawable();

        this.show(true);
    }

    private void show(boolean isShow) {
        this.getContentView().setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 添加经过点
     */
    private void addDest() {
        if (MapBarLocationManager.getInstance().isLocationSuccess()) {
            TripPlanAndTrailOperationWidget.addDest();
        }
    }

    private void adjustLocationDrawable() {
        // UNLOCK_2D has no drawable here, so d stays null and setDrawable leaves the previous
        // background in place.
        Drawable d = null;
        if (lockMapManager.getMode() == LockMapMode.LOCK) {
            d = this.drawable_lock;
        } else if (lockMapManager.getMode() == LockMapMode.UNLOCK) {
            d = this.drawable_unlock;
        } else if (lockMapManager.getMode() == LockMapMode.HEAD_UP_3D) {
            d = drawable_compass;
        }
        setDrawable(d);
    }

    private void setDrawable(Drawable d) {
        if (d == null) {
            return;
        }
        btn_location.setBackgroundDrawable(d);
    }

    private Drawable getDrawable(ImageView iv) {
        if (iv == null) {
            return null;
        }
        return iv.getDrawable();
    }
}
