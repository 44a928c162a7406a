/*
 * Turns favorite-provider change events into map overlay updates. A listener registered in the
 * constructor reads each event's mode, category flag, new POI and old key. It records the mode,
 * removes and/or adds the POI in the home, company or favorites overlay set, and then fires a
 * map-cycle event for home or company changes. Every operation is split in two: a wrapper builds
 * an AspectJ JoinPoint and hands a closure to ControllerAspect, and a static ...Body method holds
 * the real logic, which runs when the aspect proceeds. The mIsShowFav flag and the favourite layer
 * preference decide which additions reach the overlays.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.db.FavoriteEvent;
import com.ellaza.android.mapbarmap.db.FavoriteProviderConfigs;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 专门处理接收事件，并与OverlaySet通信，来刷新地图页面
 *
 * 各方法的执行都交给 ControllerAspect 织入处理
 */
public class OverlaySetController {
    /** 单例持有者 */
    public static final class InstanceHolder {
        /**
         * Created once, when InstanceHolder is first loaded; because the constructor registers a
         * favorite listener, every further instance would register one more listener.
         */
        public static final OverlaySetController overlaySetController = new OverlaySetController();
    }

    // 各方法执行时的切点
    private static JoinPoint.StaticPart setModePart = null;
    private static JoinPoint.StaticPart sendListenerPart = null;
    private static JoinPoint.StaticPart sendFavoriteHomeListenerPart = null;
    private static JoinPoint.StaticPart sendFavoriteCompanyListenerPart = null;
    private static JoinPoint.StaticPart addMessagePart = null;
    private static JoinPoint.StaticPart deleteMessagePart = null;
    private static JoinPoint.StaticPart setmIsShowFavPart = null;

    static {
        // Runs in class initialization, before any constructor including the one triggered by
        // InstanceHolder, so no wrapper can see a null static part.
        initJoinPoints();
    }

    /**
     * Each manager is fetched once, when the controller is constructed, and reused for every
     * event.
     */
    private MapPoiOverlaySetManager favoriteInstance = MapPoiOverlaySetManager.getFavoriteInstance();

    private MapPoiOverlaySetManager homeInstance = MapPoiOverlaySetManager.getHomeCompanyInstance();

    private MapPoiOverlaySetManager companyInstance = MapPoiOverlaySetManager.getHomeCompanyInstance();

    private MapPoiOverlaySetManager historyInstance = MapPoiOverlaySetManager.getHistoryInstance();

    /**
     * Starts true; when false, home and company additions still clear their set and set the POI
     * category but skip the add, while deletions are unaffected.
     */
    private boolean mIsShowFav = true;

    /** 操作模式 */
    private FavoriteEvent.EventMode mode;

    public OverlaySetController() {
        // The listener field is declared below, but Java runs field initializers before the
        // constructor body, so the reference passed here is already non-null.
        FavoriteProviderUtil.addFavoriteListeners(favoritedUpdateListeners);
    }


    /** 收藏夹事件 */
    private Listener.GenericListener<FavoriteEvent> favoritedUpdateListeners =
            new Listener.GenericListener<FavoriteEvent>() {
                @Override
				public void onEvent(FavoriteEvent e) {

                    FavoriteEvent.EventMode eventMode = e.getEventMode();
                    Poi poi = e.getNewPoi();
                    Poi.Key key = e.getOldKey();
                    // 1-首页 2-公司 3-收藏夹
                    int categoryFlag = e.getCategoryFlag();
                    poi.getPOITags();
                    if (FavoriteEvent.EventMode.ADD == eventMode) {
                        // 设置事件类型
                        setMode(FavoriteEvent.EventMode.ADD);
                        addMessage(categoryFlag, poi, key);
                    } else if (FavoriteEvent.EventMode.DELETE == eventMode) {
                        setMode(FavoriteEvent.EventMode.DELETE);
                        deleteMessage(categoryFlag, poi, key);
                    } else if (FavoriteEvent.EventMode.UPDATE == eventMode) {
                        // An update is a delete by the old key followed by an add of the new POI;
                        // for flag 3 this removes the stale favorite before the edited one is
                        // added, leaving one entry.
                        setMode(FavoriteEvent.EventMode.UPDATE);

                        deleteMessage(categoryFlag, poi, key);// 删除原有的

                        addMessage(categoryFlag, poi, key);
                    }
                    // Called for every event, including modes that match none of the branches;
                    // only flags 1 and 2 produce a cycle event.
                    sendListener(categoryFlag);

                }

            };

    /** 创建各方法执行时的切点 */
    private static void initJoinPoints() {
        // Each makeSJP call describes a method execution by modifiers, name, declaring type,
        // colon-separated parameter types and names, exceptions and return type; the names must
        // match the real methods for the aspect to report them correctly.
        Factory factory = new Factory("OverlaySetController.java", OverlaySetController.class);
        setModePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setMode", "com.ellaza.android.controller.OverlaySetController",
                "com.ellaza.android.mapbarmap.db.FavoriteEvent$EventMode", "mode", "", "void"), 81);
        sendListenerPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendListener", "com.ellaza.android.controller.OverlaySetController", "int",
                "categoryFlag", "", "void"), 90);
        sendFavoriteHomeListenerPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "sendFavoriteHomeListener",
                "com.ellaza.android.controller.OverlaySetController", "", "", "", "void"), 105);
        sendFavoriteCompanyListenerPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendFavoriteCompanyListener",
                "com.ellaza.android.controller.OverlaySetController", "", "", "", "void"), 112);
        addMessagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addMessage", "com.ellaza.android.controller.OverlaySetController",
                "int:com.ellaza.android.query.bean.Poi:com.ellaza.android.query.bean.Poi$Key", "categoryFlag:poi:key",
                "", "void"), 118);
        deleteMessagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "deleteMessage", "com.ellaza.android.controller.OverlaySetController",
                "int:com.ellaza.android.query.bean.Poi:com.ellaza.android.query.bean.Poi$Key", "categoryFlag:poi:key",
                "", "void"), 143);
        setmIsShowFavPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setmIsShowFav", "com.ellaza.android.controller.OverlaySetController",
                "boolean", "mIsShowFav", "", "void"), 169);
    }


    private void sendListener(int categoryFlag){
        try {
            JoinPoint point = Factory.makeJP(sendListenerPart, this, this, Conversions.intObject(categoryFlag));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            // The array order is a contract with the closure, which reads state[0] as the
            // controller, state[1] as the boxed flag and state[2] as the join point.
            Object[] args = {this, Conversions.intObject(categoryFlag), point};
            // ControllerAspect decides whether and when the closure runs; sendListenerBody is
            // reached only through it.
            aspect.weaveJoinPoint(new OverlaySetController$SendListenerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow never returns; the throw only satisfies the compiler, and the original
            // Throwable escapes unwrapped.
            throw rethrow(thrown);
        }
    }

    static final void sendListenerBody(OverlaySetController controller, int categoryFlag, JoinPoint point)
            throws Throwable {
        // Flag 3 (favorites) deliberately sends nothing here.
        if (categoryFlag == 1) {
            controller.sendFavoriteHomeListener();

        }else if(categoryFlag == 2){
            controller.sendFavoriteCompanyListener();
        }
    }

    /**
     * 知道收藏点添加处理，去生成数据
     *
     * @param categoryFlag
     *            1-首页 2-公司 3-收藏夹
     * @param poi
     * @param key
     */
    public void addMessage(int categoryFlag, Poi poi, Poi.Key key) {
        try {
            JoinPoint point = Factory.makeJP(addMessagePart, this, this,
                    new Object[]{Conversions.intObject(categoryFlag), poi, key});
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(categoryFlag), poi, key, point};
            aspect.weaveJoinPoint(new OverlaySetController$AddMessageClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void addMessageBody(OverlaySetController controller, int categoryFlag, Poi poi, Poi.Key key,
            JoinPoint point) {
        if (categoryFlag == 1) {
			// Clearing before adding keeps at most one home point; it happens even when mIsShowFav
			// is false, so hiding leaves the home set empty.
			controller.homeInstance.clearAll();// 仅保留一个
            poi.setCategory(FavoriteProviderConfigs.CATEGORY_OFTEN_ADDRESS);
            if (!controller.mIsShowFav) {
                return;
            }
			controller.homeInstance.add(poi);
        } else if (categoryFlag == 2) {
			controller.companyInstance.clearAll();// 仅保留一个
            poi.setCategory(FavoriteProviderConfigs.CATEGORY_OFTEN_ADDRESS);
            if (!controller.mIsShowFav) {
                return;
            }
			controller.companyInstance.add(poi);
		} else if (categoryFlag == 3) {
            // With the favourite layer preference off, the POI is neither recategorized nor added.
            if (!LaysPanelPreferences.getFavourite()) {
                return;
            }
            // Favorites get category 1, while home and company points get 3.
            poi.setCategory(FavoriteProviderConfigs.CATEGORY_FAVORITE);
            if (!controller.mIsShowFav) {
                return;
            }
			controller.favoriteInstance.add(poi);
        }
    }


    public void deleteMessage(int categoryFlag, Poi poi, Poi.Key key) {
        try {
            JoinPoint point = Factory.makeJP(deleteMessagePart, this, this,
                    new Object[]{Conversions.intObject(categoryFlag), poi, key});
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(categoryFlag), poi, key, point};
            aspect.weaveJoinPoint(new OverlaySetController$DeleteMessageClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void deleteMessageBody(OverlaySetController controller, int categoryFlag, Poi poi, Poi.Key key,
            JoinPoint point) {

        // Removal goes by the old key, not the POI; home and company removals ignore both
        // mIsShowFav and the layer preference.
        if (categoryFlag == 1) {
			controller.homeInstance.remove(key);
        } else if (categoryFlag == 2) {
			controller.companyInstance.remove(key);
        } else if (categoryFlag == 3) {
            // With the favourite layer preference off, nothing is removed from the favorites set.
            if (!LaysPanelPreferences.getFavourite()) {
                return;
            }
			controller.favoriteInstance.remove(key);
        }
    }

    /**
     *
     * @return {@link FavoriteEvent.EventMode}
     */
    public FavoriteEvent.EventMode getMode() {
        return mode;
    }

    /** 控制是否现实收藏点 */
    public boolean ismIsShowFav() {
        return mIsShowFav;
    }


    /**
     * Unlike the other wrappers, this one is public and declares Throwable instead of passing
     * exceptions through rethrow, so callers must handle it.
     */
    public void sendFavoriteHomeListener() throws Throwable {
        JoinPoint point = Factory.makeJP(sendFavoriteHomeListenerPart, this, this);
        ControllerAspect aspect = ControllerAspect.aspectOf();
        Object[] args = {this, point};
        aspect.weaveJoinPoint(
                new OverlaySetController$SendFavoriteHomeListenerClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void sendFavoriteHomeListenerBody(OverlaySetController controller, JoinPoint point) {
        // Posts a fixed event id to the event cycle so that interested pages can refresh the home
        // point.
        EventManager.getInstance().sendToCycle(100028);
    }

    private void sendFavoriteCompanyListener() throws Throwable {
        JoinPoint point = Factory.makeJP(sendFavoriteCompanyListenerPart, this, this);
        ControllerAspect aspect = ControllerAspect.aspectOf();
        Object[] args = {this, point};
        aspect.weaveJoinPoint(
                new OverlaySetController$SendFavoriteCompanyListenerClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void sendFavoriteCompanyListenerBody(OverlaySetController controller, JoinPoint point) {
        // Same as the home case but with the company event id.
        EventManager.getInstance().sendToCycle(100029);
    }

    /** 设置操作模式 */
    public void setMode(FavoriteEvent.EventMode mode) {
        try {
            JoinPoint point = Factory.makeJP(setModePart, this, this, mode);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, mode, point};
            aspect.weaveJoinPoint(new OverlaySetController$SetModeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void setModeBody(OverlaySetController controller, FavoriteEvent.EventMode mode, JoinPoint point) {
        // The only place mode is written; it holds the latest event's mode after setMode's closure
        // runs.
        controller.mode = mode;
    }

    /** 控制是否现实收藏点 */
    public void setmIsShowFav(boolean isShowFav) {
        try {
            JoinPoint point = Factory.makeJP(setmIsShowFavPart, this, this, Conversions.booleanObject(isShowFav));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(isShowFav), point};
            aspect.weaveJoinPoint(new OverlaySetController$SetmIsShowFavClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void setmIsShowFavBody(OverlaySetController controller, boolean isShowFav, JoinPoint point) {
        // Affects only later additions; points already on the overlays stay until removed.
        controller.mIsShowFav = isShowFav;
    }

    /** 不经包装地重新抛出切面中产生的异常 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so callers need no throws clause
        // while the original checked or unchecked Throwable is thrown unchanged.
        throw (T) thrown;
    }


}
