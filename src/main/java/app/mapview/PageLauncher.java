package app.mapview;

/**
 * 界面跳转内容
 */
public interface PageLauncher {
    /**
     * 界面跳转
     */
    void launch();
}
