/*
 * Builds and runs keyword or category searches. Every setter writes into a Parameters object that
 * getParameters creates lazily. When it is missing, getParameters clones the parameters of the
 * newest executor that is no longer executing. execute hands the current Parameters and netMode to
 * a new QueryExecutor, appends that executor to a list and clears the request's own copy. The next
 * setter therefore starts from a clone that carries keywords, city, page data and search-type tags
 * forward. getCurrentExecutor and cancel only ever look at the last executor in the list.
 * Parameters holds every request field and defines value equality over a subset of them.
 */
package com.ellaza.android.query.bean.request;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.DistrictDistribution;
import com.ellaza.android.query.bean.NetMode;
import com.ellaza.android.query.bean.SimpleCity;
import com.ellaza.android.query.bean.SortOrFilterOption;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.poisearch.search.KeywordPoiSearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * 普通的查询， 从数据上分可分为in model 和out model。 <br>
 * in model:条件： 一级分类码 + 二级分类码;  <br>
 * out model:条件: 关键字;<br>
 * 根据不同的情况，实现时请参考各属性set方法的注释，以实现几种不同情况下的请求设置需求。<br>
 * <p/>
 * <blockquote>
 * 构造 <br>
 * 设置 <br>
 * 排序相关<br>
 * 得到响应<br>
 * </blockquote>
 */
public class NormalQueryRequest extends QueryRequest<NormalQueryResponse> implements Serializable {

    /** 搜索的确认类型：BACK */
    public static final String SEARCH_FROM_IMPORTANT_JUMP = "from_important_jump";

    /** 搜索确认类型：CORRECTION 修改关键字*/
    private static final String SEARCH_FROM_CORRECTION = "from_correction";

    /** 搜索确认类型：DISTRIBUTION */
    public static final String SEARCH_FROM_DISTRIBUTION = "from_distribution";

    /** 搜索确认类型：DISTRIBUTION_JUMP(只是换了一个猜测城市)*/
    public static final String SEARCH_FROM_DISTRIBUTION_JUMP = "from_distribution_jump";

    /** 搜索确认类型：SUGGEST 联想词*/
    private static final String SEARCH_FROM_SUGGEST = "from_suggest";

    /** 搜索确认类型：NORMAL 普通*/
    private static final String SEARCH_NORMAL = "normal";

    /** 搜索确认类型：NEARBY 附近*/
    private static final String SEARCH_FROM_ROUND = "for_around";

    /** 搜索确认类型：KEYWORD 关键字*/
    private static final String SEARCH_FROM_KEYWORD = "for_keywords";

    /**
     * This is the working copy the setters edit. execute sets it to null after handing it to an
     * executor, so until getParameters rebuilds it on the next access it stays null.
     */
    private Parameters parameters;
    /**
     * It is read at execute time and copied into the new executor, so changing it later only
     * affects later executions.
     */
    private NetMode netMode = NetMode.ONLINE_FIRST;
    KeywordPoiSearch keywordPoiSearch;

    /** 上一次响应的数据 */
    private NormalQueryResponse lastResponse;

    private Point locationPoint;

    /**
     * Each executed QueryExecutor is appended in order, and only cancel removes one. Finished
     * executors stay in the list and serve as the source that getParameters clones from.
     */
    private List<QueryExecutor> queryExecutorList = new ArrayList<QueryExecutor>();

    /** 是否正在执行 */
    private boolean executing;


    // VISITOR_SRC参数：用来标识，即是在哪个地方，点击了哪个guide查询节点
    /** 全局查询：默认（代码错误） */
    public static final String VISITOR_SRC_DEFAULT = "-1";
    /** 全局查询：家 */
    public static final String VISITOR_SRC_SEARCH_HOME = "2010";
    /** 全局查询：公司 */
    public static final String VISITOR_SRC_SEARCH_COMPANY = "2020";
    /** 全局查询：中心城区或省会 */
    public static final String VISITOR_SRC_SEARCH_CENTER = "1010";
    /** 全局查询：起点 */
    public static final String VISITOR_SRC_SEARCH_START = "2110";
    /** 全局查询：终点 */
    public static final String VISITOR_SRC_SEARCH_END = "2120";
    /** 全局查询：接近 */
    public static final String VISITOR_SRC_SEARCH_APPROACH = "2130";
    /** 邻近查询：快捷 */
    public static final String VISITOR_SRC_SEARCH_NEARBY_QUICK_TYPE = "1030";
    /** 邻近查询：分类停车场 */
    public static final String VISITOR_SRC_SEARCH_NEARBY_PARK = "10010";
    /** 邻近查询：关键词 */
    public static final String VISITOR_SRC_SEARCH_NEARBY_KEYWORD = "1031";


    public NormalQueryRequest(Context context) {
        // Registers "search" as the service name with the base request.
        super(context);
        setServiceName("search");
    }

    /**
     * 设置要查询的分类码
     *
     * @param typeId 分类码
     */
    public void setTypeId(String typeId) {
        getParameters().setTypeId(typeId);
    }

    /**
     * 设置有关键字。
     * (当设置分类码的同时也设置关键字，需要注意出现该两个条件的互相排斥)
     * <p>注1：最好在业务中明确某种情况下是否能同时设置，而不是靠本身的请求对象中去排斥
     * 注2：当请求扩展时，需要注意不能破坏 类定位 而使得程序中某些地方出现了大量的if-else判断
     *
     * @param keywords 关键字
     */
    public void setKeywords(String keywords) {
        getParameters().setKeywords(keywords);
    }

    /**
     * 离线数据版本<br>
     *
     * <p/>注意：调用{@link #setNetMode(com.ellaza.android.query.bean.NetMode)}
     * 的{@code netMode}为 {@link NetMode#ONLINE_ONLY}时，不需要设置 默认值:Integer.MIN_VALUE
     *
     * @param offlineDataVersion 离线数据版本号
     */
    public void setOfflineDataVersion(int offlineDataVersion) {
        getParameters().setOfflineDataVersion(offlineDataVersion);
    }

    /**
     * 设置要查询的城市。
     *
     * @param city 城市名称
     */
    public void setCity(String city) {
        getParameters().setCity(city);
    }

    /**
     * 是否使用定位屏幕中心点进行查询，只有对 本地查询才有效
     * @param userLocation true - 使用；false - 不使用
     */
    public void setUseLocation(boolean userLocation){
        getParameters().setUseLocation(userLocation);
    }

    /**
     * 设置页码对应的数据数量
     *
     * @param pageSize 每页要获取的数据数量
     */
    public void setPageSize(int pageSize) {
        getParameters().setPageSize(pageSize);
    }


    /**
     * 需要获取第几页的数据
     *
     * @param pageNum 第几页，第一页为1，第二页为2
     */
    public void setPageNum(int pageNum) {
        getParameters().setPageNum(pageNum);
    }

    /**
     * 父子分类的关系深度
     *
     * <p/>默认0
     *
     * @param relationDeep 父子关系深度，取值：0 普通情况；1 表示父级分类关系（即，大类情况下）
     */
    public void setRelationDeep(int relationDeep) {
        getParameters().setRelationDeep(relationDeep);
    }

    /**
     * 设置检索范围
     *
     * <p/>默认0
     *
     * @param range
     */
    public void setRange(int range) {
        getParameters().setRange(range);
    }

    public void setVisitorSrc(String src) {
        getParameters().setVisitorSrc(src);
    }

    /**
     * 设置查询需要使用的地理信息
     * <p/> ps:请注意该值是用于检索中 查询的位置信息，而非锁定或者屏幕定位信息
     *
     * @param location 查询位置信息实体
     */
    @Deprecated
    public void setLocation(Point location) {
        getParameters().setLocation(location);
    }

    /**
     * 设置查询需要使用的地理信息
     * <p/> ps:请注意该值是用于检索中 查询的位置信息，而非锁定或者屏幕定位信息
     *
     * @param searchPoint 作为检索条件的地理位置信息
     */
    public void setSearchPoint(Point searchPoint) {
        // Same as the deprecated setLocation: both write Parameters.location, not the anchor point
        // that setLocationPoint sets.
        this.setLocation(searchPoint);
    }

    /**
     * 获取当前的网络属性
     *
     * @return 当前的网络属性
     */
    public NetMode getNetMode() {
        return netMode;
    }

    /**
     * 设置请求的网络属性
     *
     * @param netMode
     */
    public void setNetMode(NetMode netMode) {

        if (Log.isLoggable(LogTag.QUERY, 3)) {
            Log.i(LogTag.QUERY, " -->> "
                            + ", this = " + this
                            + ", netMode = " + netMode
            );
        }

        this.netMode = netMode;
    }

    /**
     * 请求下一页
     */
    public void nextPage() {
        // Sets loadMore on the working parameters and runs them; the page number is not changed
        // here. Later parameters are cloned from this execution, so the flag stays true for
        // following requests until setLoadMore(false) is called.
        getParameters().setLoadMore(true);
        execute();
    }


    /**
     * 选择排序或者过滤选项
     * @param filter 过滤选项
     */
    public void selectSortOrFilterOption(SortOrFilterOption filter) {
        // Options are keyed by their root label, so choosing a second option under the same root
        // replaces the first one.
        getParameters().putSortOrFilterOption(filter);
    }

    public void removeSortOrFilterOption(SortOrFilterOption filter){
        // Removal also goes by root label, so whatever option is stored under that root is
        // dropped, even if it is not the object passed in.
        getParameters().removeSortOrFilterOption(filter);
    }

    /** 取消当前正在执行的查询 */
    public void cancel(){
        // Only the newest executor is checked. Once it is marked stopped and removed, the next
        // getParameters call clones from an earlier idle executor or falls back to fresh defaults.
        QueryExecutor queryExecutor = getCurrentExecutor();
        if(queryExecutor != null && queryExecutor.isExecuting()){
            queryExecutor.setExecuting(false);
            queryExecutorList.remove(queryExecutor);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(){

        // A PreQueryListener is told about the start before any executor is created.
        QueryListener queryListener = getQueryListener();
        if (queryListener instanceof PreQueryListener) {
            ((PreQueryListener) queryListener).start(this);
        }

        // Going through getParameters means a request with no setter calls since the last
        // execution still runs, using a clone of the previous parameters.
        Parameters parameters = getParameters();

        // The executor gets the Parameters object itself. Clearing the request's reference right
        // after means later setters edit a fresh clone instead of the object this executor is
        // using.
        QueryExecutor executor = new QueryExecutor(this);
        executor.setNetMode(netMode);
        executor.setParameters(parameters);

        setParameters(null); // 参数设置到执行Executor中后，当前Request中需要清空。
        // It is appended last, which is where getCurrentExecutor and cancel look for it.
        queryExecutorList.add(executor);
        executor.execute();

    }



    /**
     * 获取当前的请求参数 <br>
     * <pre>
     * 如果当前的参数为null， <br>
     *      则从最后一个未在执行的Executor克隆一份参数，并设置到Request中 。
     *      若不存在这样的Executor，则使用默认参数。
     * </pre>
     */
    private Parameters getParameters() {
        if (parameters == null) {
            // Walks the list from newest to oldest and takes the first executor that is not
            // executing; the parameters of running executors are skipped.
            ListIterator<QueryExecutor> iterator = queryExecutorList.listIterator(queryExecutorList.size());
            while (iterator.hasPrevious()) {
                QueryExecutor executor = iterator.previous();
                if (!executor.isExecuting()) {
                    Parameters currentParameters = null;

                    if (executor.getParameters() != null) {
                        Parameters executorParameters = executor.getParameters();
                        // The clone keeps that execution's page number, loadMore flag, keywords,
                        // city and search types, but gets its own location, search-type set and
                        // option map.
                        currentParameters = (Parameters) executorParameters.clone();
                    }
                    else {
                        currentParameters = (Parameters) executor.getParameters().clone();
                        currentParameters.setPageNum(1);
                    }

                    setParameters(currentParameters);
                    break;
                }
            }

            // Reached on the first use, or when every executor in the list is still executing.
            if (parameters == null) {
                // 未查询时不存在Executor，所以此时参数赋予默认。
                parameters = new Parameters();
                setParameters(parameters);
            }
        }
        return parameters;
    }

    private void setParameters(Parameters parameters) {
        // All changes to the working copy pass through here, so they are logged at QUERY level 2.
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> parameters = " + parameters);
        }
        this.parameters = parameters;
    }


    /** 当前正在执行的QueryExecutor。如果没有则为null */
    public QueryExecutor getCurrentExecutor() {
        // Only the newest executor counts. An older executor that is still running is not
        // reported, and an idle newest one gives null.
        if (queryExecutorList.size() == 0) {
            return null;
        }

        QueryExecutor executor = queryExecutorList.get(queryExecutorList.size() - 1);
        if (executor == null) {
            return null;
        }

        if (executor.isExecuting()) {
            // 检查最后一个Executor是否正在执行，是则返回。
            return executor;
        }

        return null;
    }

    /**
     * @return 最后一次的QueryExecutor
     */
    private QueryExecutor getLastExecutor() {
        // Unlike getCurrentExecutor, this returns the newest executor only when it is idle and
        // throws a RuntimeException while it is still executing.
        if (queryExecutorList.size() == 0) {
            return null;
        }

        QueryExecutor executor = queryExecutorList.get(queryExecutorList.size() - 1);
        if (executor == null) {
            return null;
        }

        if (executor.isExecuting()) {
            throw new RuntimeException("last executor is executing!");
        }

        return executor;
    }

    /**
     * 检查是否允许用于重新设置Parameters
     */
    private void checkExecuting() {
        QueryExecutor queryExecutor = getCurrentExecutor();
        if (queryExecutor != null && queryExecutor.isExecuting()) {
            // It throws only when QUERY logging at level 2 is enabled; otherwise a running
            // executor is let through without any error.
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                throw new RuntimeException("current executor is executing, can't set property value");
            }
        }
    }


    /**
     * 根据纠错的关键字进行设置。
     * <p>注意：该方法只针对在关键字搜索时有效。
     *
     * @param correction 纠错关键字
     */
    public void setCorrection(String correction) {
        // Overwrites the keywords and adds the correction tag; tags added by earlier calls stay in
        // the set.
        getParameters().setKeywords(correction);
        getParameters().addSearchType(SEARCH_FROM_CORRECTION);
    }

    /**
     * 到重要城市
     * @param city 重要城市名称
     */
    public void setBackCity(String city, int idx) {
        // Stores the back city with its suggestion index and tags a jump to an important city.
        // Here the caller parameter key_for_search_put_city is set to false, while the
        // distribution setters set it to true.
        getParameters().setBackcity(city);
        getParameters().addSearchType(SEARCH_FROM_IMPORTANT_JUMP);
        getParameters().setCitySuggestionIndex(idx);
        this.putCallerParam("key_for_search_put_city", false);
    }

    /**
     * 跳行政区信息。
     * <p>该方法用于普通搜索后获取到的行政区信息
     * @param index 要跳转的行政区在列表中的index
     */
    public void setDistribution(int index) {
        // Marks the district index as valid before storing it, so readers of cityDisIndex know it
        // was set. It then tags a distribution search.
        getParameters().setCityDisIndexValid(true);
        getParameters().setCityDisIndex(index);
        getParameters().addSearchType(SEARCH_FROM_DISTRIBUTION);
        this.putCallerParam("key_for_search_put_city", true);
    }

    /**
     * 根据DistrictDistribution对象设置城市
     */
    public void setDistribution(DistrictDistribution disObj) {
        // Switches the city by name and tags a distribution search, but leaves
        // key_for_search_put_city untouched, unlike the SimpleCity overload below.
        this.setCity(disObj.getName());
        getParameters().addSearchType(SEARCH_FROM_DISTRIBUTION);
    }

    public void setDistribution(SimpleCity simpleCity) {
        this.setCity(simpleCity.getSimpleName());
        putCallerParam("key_for_search_put_city", true);
        getParameters().addSearchType(SEARCH_FROM_DISTRIBUTION);
    }

    /**
     * 根据联想关键字进行设置。
     * <p>注意：该方法只针对在关键字搜索时有效。
     *
     * @param suggest 提示关键字
     */
    public void setSuggest(String suggest) {
        // Goes through setKeywords, so it replaces any keywords already set.
        setKeywords(suggest);
        getParameters().addSearchType(SEARCH_FROM_SUGGEST);
    }

    /**
     * 标记为附近搜索
     */
    public void userNearby(){
        // Parameters.isNearby checks for exactly this tag.
        getParameters().addSearchType(SEARCH_FROM_ROUND);
    }

    /**
     * 标记为关键字搜索
     */
    public void useKeyword(){
        getParameters().addSearchType(SEARCH_FROM_KEYWORD);
    }

    /**
     * {@link Parameters#getAchorPoint()}，无效时使用查询位置
     */
    public Point getLocationPoint() {
        // Prefers the anchor point. A null anchor, or one with a negative coordinate such as (-1,
        // 200), falls back to the query location, which may itself be null.
        Point tmp = getParameters().getAchorPoint();
        if (tmp == null
                || tmp.x < 0 || tmp.y < 0) {
            tmp = getParameters().getLocation();
        }

        return tmp;
    }

    /**
     * 设置主题接口url
     */
    public void setUrl(String url) {
        getParameters().setUrl(url);
    }

    /**
     * 设置主题url
     */
    public void setTopicUrl(String topicUrl) {
        getParameters().setTopicUrl(topicUrl);
    }

    /**
     * {@link Parameters#setAchorPoint}
     */
    public void setLocationPoint(Point locationPoint) {
        // Writes the anchor that getLocationPoint prefers; the query location used as a search
        // condition stays as it was.
        getParameters().setAchorPoint(locationPoint);
    }
    public void setZoom(float zoom){
        getParameters().setZoom(zoom);
    }

    /**
     * 设置查询区域
     * */
    public void setArea(RectF ares) {
        getParameters().setArea(ares);
    }

    /**
     * isLoadMore 是否是加载更多
     * */
    public void setLoadMore(boolean isLoadMore) {
        getParameters().setLoadMore(isLoadMore);
    }

    /**
     * 属性参数对象。
     * <p/>该对象用于保存执行查询所需请求的所有数据。
     */
    public static class Parameters implements  Cloneable, Serializable {
        /**
         * Set true by nextPage and copied into every later clone.
         */
        private boolean isLoadMore;
        /** 是否使用定位 */
        private boolean useLocation = false;
        /**
         * It has no setter in the shown code, so it stays true; it still takes part in equals,
         * hashCode and toString.
         */
        private boolean isOnline = true;
        /**
         * Integer.MIN_VALUE is the default that marks no offline data version as set.
         */
        private int offlineDataVersion = Integer.MIN_VALUE;

        /**
         * Tagged as query parameter "city", not allowed to be null and to be encoded.
         */
        @QueryRequestParam(value = "city", allowNull = false, needEncode = true)
        private String city;

        /** 分类码 */
        private String typeId;

        /** 根据文本搜索使用的关键字 */
        @QueryRequestParam(value = "keywords", allowNull = false, needEncode = true)
        private String keywords;
        /** 要查询的位置 */
        @QueryRequestParam(value = "location",allowNull = false)
        private Point location;

        /**
         * The anchor point that getLocationPoint returns in place of location, as long as it is
         * non-null and neither coordinate is negative.
         */
        private Point achorPoint;

        /** 显示范围 */
        private RectF area;

        /** 地图层级 */
        private float zoom;

        /**
         * Starts at 1, the first page; clones keep the value of the execution they came from.
         */
        @QueryRequestParam("page_num")
        private int pageNum = 1;

        @QueryRequestParam("page_size")
        private int pageSize;

        private int relationDeep;
        private int range = 0;

        /** 回跳城市 */
        private String backcity;

        /**
         * The index stored together with the back city by setBackCity.
         */
        private int citySuggestionIndex;
        /**
         * Set true by setDistribution(int) to mark cityDisIndex as meaningful; clones carry the
         * flag forward.
         */
        private boolean isCityDisIndexValid;

        /** 配置要跳行政区的索引 */
        private int cityDisIndex;

        /** 记录搜索类型 */
        private Set<String> searchTypeCache = new HashSet<String>();

        /**
         * Keyed by each option's root label, so at most one option is kept per root.
         */
        private Map<String,SortOrFilterOption> selectOptions = new HashMap<String,SortOrFilterOption>();

        /**
         * An empty string, not null, when no url has been set; topicUrl behaves the same.
         */
        private String url = "";

        private String topicUrl = "";

        /** 记录该查询请求的发起点Visitor_Src */
        private String visitorSrc = VISITOR_SRC_DEFAULT;

        public int getCitySuggestionIndex() {
            return citySuggestionIndex;
        }

        public void setCitySuggestionIndex(int citySuggestionIndex) {
            this.citySuggestionIndex = citySuggestionIndex;
        }

        public boolean isCityDisIndexValid() {
            return isCityDisIndexValid;
        }

        public void setCityDisIndexValid(boolean isCityDisIndexValid) {
            this.isCityDisIndexValid = isCityDisIndexValid;
        }

        public int getCityDisIndex() {
            return cityDisIndex;
        }

        public void setCityDisIndex(int cityDisIndex) {
            this.cityDisIndex = cityDisIndex;
        }

        public int getRelationDeep() {
            return relationDeep;
        }

        public void setRelationDeep(int relationDeep) {
            this.relationDeep = relationDeep;
        }

        public int getRange() {
            return range;
        }

        public void setRange(int range) {
            this.range = range;
        }

        public String getTopicUrl() {
            return topicUrl;
        }

        public void setTopicUrl(String topicUrl) {
            this.topicUrl = topicUrl;
        }

        public boolean isLoadMore() {
            return isLoadMore;
        }

        public void setLoadMore(boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
        }

        public String getUrl() {
            return url;
        }



        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isUseLocation() {
            return useLocation;
        }

        public void setUseLocation(boolean useLocation){
            this.useLocation = useLocation;
        }

        public RectF getArea() {
            return area;
        }

        public void setArea(RectF area) {
            this.area = area;
        }

        public float getZoom() {
            return zoom;
        }

        public void setZoom(float zoom) {
            this.zoom = zoom;
        }

        public int getOfflineDataVersion() {
            return offlineDataVersion;
        }

        public void setOfflineDataVersion(int offlineDataVersion) {
            this.offlineDataVersion = offlineDataVersion;
        }

        public String getVisitorSrc() {
            return this.visitorSrc;
        }

        /**
         * @param visitorSrc the source of searcher visitor
         */
        public void setVisitorSrc(String visitorSrc) {
            this.visitorSrc = visitorSrc;
        }

        public Map<String, SortOrFilterOption> getSelectOptions() {
            return selectOptions;
        }

        public void putSortOrFilterOption(SortOrFilterOption option){
            // The option and its root must both be non-null, because the key is read from the
            // root's label.
            selectOptions.put(option.getRoot().getLable(),option);
        }

        public void removeSortOrFilterOption(SortOrFilterOption option){
            selectOptions.remove(option.getRoot().getLable());
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public Point getLocation() {
            return location;
        }

        public void setLocation(Point location) {
            this.location = location;
        }

        public Point getAchorPoint() {
            return achorPoint;
        }

        public void setAchorPoint(Point achorPoint) {
            this.achorPoint = achorPoint;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void addSearchType(String search) {
            // Null or blank types are ignored. The set collapses duplicates, so adding the same
            // tag twice keeps one entry.
            if (search == null
                    || search.trim().equals("")) {
                return;
            }

            searchTypeCache.add(search);
        }

        public String getBackcity() {
            return backcity;
        }

        public void setBackcity(String backcity) {
            this.backcity = backcity;
        }

        private void removeSearchType(String type) {
            searchTypeCache.remove(type);
        }

        /**
         * 获取记录的搜索类型集合
         */
        public Set<String> getSearchType() {
            // Returns the live set, so a caller that changes it changes these parameters.
            return searchTypeCache;
        }

        /**
         * @return 一系列以|分割的搜索类型，没有时为null
         */
        public String getSearchTypeStr() {
            // An empty set yields null rather than an empty string.
            if (searchTypeCache.size() == 0) {
                return null;
            }

            StringBuilder builder = new StringBuilder();
            for (String type : searchTypeCache) {
                // Every type is followed by '|'. For example, {for_around, from_suggest} builds
                // "for_around|from_suggest|" in HashSet order, and the trailing '|' is dropped
                // below.
                builder.append(type + "|");
            }

            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }

        /**
         * 判断当前查询请求是否为附近搜索
         *
         * @return true: 附近；  false: 非附近
         */
        public boolean isNearby() {
            return searchTypeCache.contains(SEARCH_FROM_ROUND);
        }

        @Override
        protected Object clone() {
            Parameters parameters = null;
            try {
                // super.clone copies fields shallowly, so area, achorPoint, the strings and the
                // option objects stay shared with the source.
                parameters = (Parameters) super.clone();

                // With no location, a fixed default point is written into this source object
                // itself before copying, so both objects end up holding it.
                if(this.location == null){
                    location = new Point(3990728, 11639125);
                }
                // The copy gets its own Point, so changing one object's location does not change
                // the other's.
                parameters.location = new Point(this.location);

                // 复制对象中的引用变量时，必须为这个引用变量重新开辟新的内存空间，然后把原来引用变量的值复制到新的引用对象中。
                parameters.searchTypeCache = new HashSet<String>(this.searchTypeCache);
                // 复制对象中的引用变量时，必须为这个引用变量重新开辟新的内存空间，然后把原来引用变量的值复制到新的引用对象中。
                parameters.selectOptions = new HashMap<String, SortOrFilterOption>(this.selectOptions);
            }
            catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            return parameters;
        }

        @Override
        public boolean equals(Object o) {
            // Compares isOnline, page number and size, typeId, keywords, city, location, search
            // types and options. It ignores loadMore, anchor, area, zoom, urls, visitorSrc and the
            // city indexes, so two objects that differ only in those are equal.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Parameters that = (Parameters) o;

            if (isOnline != that.isOnline) return false;
            if (pageNum != that.pageNum) return false;
            if (pageSize != that.pageSize) return false;
            if (typeId != null ? !typeId.equals(that.typeId) : that.typeId != null) return false;
            if (keywords != null ? !keywords.equals(that.keywords) : that.keywords != null) return false;
            if (city != null ? !city.equals(that.city) : that.city != null) return false;
            if (location != null ? !location.equals(that.location) : that.location != null) return false;
            if (searchTypeCache != null ? !searchTypeCache.equals(that.searchTypeCache) : that.searchTypeCache != null)
                return false;
            return !(selectOptions != null ? !selectOptions.equals(that.selectOptions) : that.selectOptions != null);

        }

        @Override
        public int hashCode() {
            // Combines the same fields as equals with the usual factor 31, so equal objects always
            // get equal hashes.
            int result = (isOnline ? 1 : 0);
            result = 31 * result + (typeId != null ? typeId.hashCode() : 0);
            result = 31 * result + (keywords != null ? keywords.hashCode() : 0);
            result = 31 * result + (city != null ? city.hashCode() : 0);
            result = 31 * result + (location != null ? location.hashCode() : 0);
            result = 31 * result + pageNum;
            result = 31 * result + pageSize;
            result = 31 * result + (searchTypeCache != null ? searchTypeCache.hashCode() : 0);
            result = 31 * result + (selectOptions != null ? selectOptions.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // Also prints offlineDataVersion, the anchor point and visitorSrc, which equals leaves
            // out.
            return "Parameters{" +
                    "isOnline=" + isOnline +
                    ", typeId='" + typeId + '\'' +
                    ", offlineDataVersion=" + offlineDataVersion +
                    ", keywords='" + keywords + '\'' +
                    ", city='" + city + '\'' +
                    ", location=" + location +
                    ", pageNum=" + pageNum +
                    ", pageSize=" + pageSize +
                    ", searchTypeCache=" + searchTypeCache +
                    ", selectOptions=" + selectOptions +
                    ", achorPoint="+achorPoint+
                    ", visitorSrc='" + visitorSrc + '\'' +
                    '}';
        }
    }
}
