/*
 * Gives access to a native catalogue of POI types, arranged as a tree addressed by integer
 * indices. The holder class creates the single instance lazily. Its constructor runs nativeInit
 * once before any query, since the natives are private and reachable only through that instance. A
 * walk starts from getRoot or getKeyQueryTypeRoot, goes down with getFirstChild, across with
 * getNextSibling and up with getParent. getIndexByType and getIndexByName map codes and names to
 * indices.
 */
package com.ellaza.poiquery;

public class PoiTypeManager {

    /**
     * Private so that the holder is the only creator and nativeInit cannot run twice from Java.
     */
    private PoiTypeManager() {
        nativeInit();
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which makes creation lazy and
     * thread-safe without locking.
     */
    private static class SingletonHolder {
        public static final PoiTypeManager instance = new PoiTypeManager();
    }

    public static PoiTypeManager getInstance() {
        return SingletonHolder.instance;
    }

    private static final String TAG = "[PoiTypeManager]";

    public static final int ALL_TYPES = 0x00000001;

    private static native void nativeInit();

    private static native int[] nativeGetNaviInfoIds(int PoiId, int MaxNum,
                                                     boolean bIncludeTrivial);

    private static native int[] nativeExcludeTypeCode(int[] nTypeCodes,
                                                      int nExcludingCode);

    private static native int nativeGetIndexByName(String strCode);

    private static native String nativeGetTypeName(int nCode);

    private static native int nativeGetIndexByType(int nCode);

    private static native int nativeGetRoot();

    private static native int nativeGetKeyQueryTypeRoot();

    private static native int nativeGetFirstChild(int nIndex);

    private static native int nativeGetNextSibling(int nIndex);

    private static native int nativeGetParent(int nIndex);

    private static native int nativeGetObjectNumber();

    private static native PoiType nativeGetObjectById(int nId);


    /**
     * [获取该项目的根节点]
     *
     * @return
     */
    public int getRoot() {
        // Every tree query goes straight to native code; indices are not cached here, so each step
        // of a traversal is a separate native call.
        return nativeGetRoot();
    }

    /**
     * [获取某节点的第一个子对象 nIndex：此类对象的某个索引号]
     *
     * @param nIndex
     * @return
     */
    public int getFirstChild(int nIndex) {
        return nativeGetFirstChild(nIndex);
    }

    /**
     * 获取某节点的下一个兄弟节点
     *
     * @param nIndex
     * @return
     */
    public int getNextSibling(int nIndex) {
        return nativeGetNextSibling(nIndex);
    }

    /**
     * 获取某节点的父节点
     *
     * @param nIndex
     * @return
     */
    public int getParent(int nIndex) {
        return nativeGetParent(nIndex);
    }

    /**
     * 通过类型码or对象索引，获取poi对应的描述
     *
     * @param nCode
     * @return
     */
    public String getTypeName(int nCode) {
        return nativeGetTypeName(nCode);
    }

    /**
     * 通过类型码or唯一参数，获取poi对应的对象
     *
     * @param nId
     * @return
     */
    public PoiType getObjectById(int nId) {
        return nativeGetObjectById(nId);
    }

    /**
     * 查找对象数
     *
     * @return
     */
    public int getObjectNumber() {
        return nativeGetObjectNumber();
    }


    public int[] getNaviInfoIds(int nIndex, int nMaxNum, boolean bIncludeTrivial) {
        return nativeGetNaviInfoIds(nIndex, nMaxNum, bIncludeTrivial);
    }

    public int[] excludeTypeCode(int[] nTypeCode, int nExcludingCode) {
        return nativeExcludeTypeCode(nTypeCode, nExcludingCode);
    }

    public int getIndexByName(String strCode) {
        return nativeGetIndexByName(strCode);
    }

    /**
     *获取关键词查询的类型树，不是分类查询的类型树
     * @return
     */
    public int getKeyQueryTypeRoot() {
        return nativeGetKeyQueryTypeRoot();
    }

    /**
     *通过类型码，获取该类型码对应的树的索引号
     * @param nCode
     * @return
     */
    public int getIndexByType(int nCode) {
        return nativeGetIndexByType(nCode);
    }
}
