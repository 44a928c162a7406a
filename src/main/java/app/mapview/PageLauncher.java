/*
 * Describes which page a navigation launch opens; both callbacks default to launch(), so an
 * implementer only needs to provide launch().
 */
package app.mapview;

/**
 * 界面跳转内容
 */
public interface PageLauncher {
    /**
     * 界面跳转
     */
    void launch();

    /**
     * 地图启动完成且不在导航中时（DisplayMapTask）跳转
     */
    default void onNotNavigating() {
        launch();
    }

    /**
     * 地图界面重新回到前台且不在导航中时（MainActivity.onResume）跳转
     */
    default void onMapResumed() {
        launch();
    }
}
