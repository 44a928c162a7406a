/*
 * Manages one reusable view unit that is bound to a parent (a page or another viewer), picks and
 * caches a content view for each layout name, and drives a "use" pass over it. Every use method
 * ends in useByAssignment. That method binds the parent, picks the layout name, gets or builds the
 * content view, and moves existing children into a waiting list. Each child must then re-run its
 * own use, or be marked as used, before appear runs. After appear, the pass records the layout,
 * view, orientation and data snapshot that the isXxxChange queries compare against on the next
 * pass. Accessors such as getPage and getContext need a bound parent and throw until a use method
 * has run. Lifecycle callbacks are passed on to children through their interceptors.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.AdapterView;

import com.ellaza.android.mapbarmap.core.listener.ILifeCycleListener;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.view.BaseView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses must supply appear and getDayNightTheme, and normally fill myViewerParam in
 * setMyViewerParam before the constructor copies it.
 */
public abstract class BaseViewer implements ILifeCycleListener, ViewerInterceptor {
	
	/**
	 * Mode 0 builds a fresh content view on every use and caches nothing. Any other mode caches
	 * views in cacheContentViews by layout name. Only mode 1 collapses every orientation onto the
	 * single "default" name.
	 */
	public static final int LAYOUT_COUNT_UNSPECIFIED = 0;//不需要布局的缓存
	public static final int LAYOUT_COUNT_SINGLE = 1;//只缓存一个布局
	public static final int LAYOUT_COUNT_DOUBLE = 2;//同时缓存竖屏和横屏两个布局
	
	/**
	 * These keys name layouts and also key the stored data snapshots.
	 */
	private static final String DEFAULT_KEY = "default";
	private static final String LANDSCAPE_KEY = "landscape";
	
	/**
	 * Looked up lazily in getInterceptor and cleared in onDestroy, so the next lookup after
	 * destroy queries ViewerManager again.
	 */
	private ViewerInterceptor interceptor = null;
	
	/**
	 * A nonzero id wins over the matching class in onCreateContentView.
	 */
	private int contentViewId = 0; // 获取竖屏布局的ID
	private int landContentViewId = 0;//获取横屏布局的ID

	private Class<? extends View> contentViewClass = null; // 获取竖屏布局的class
	private Class<? extends View> landContentViewClass = null;//获取横屏布局的class
	
	/**
	 * Only the value 1 is tested (in getLastDataChangeMetricsKey); 0 and 2 both key the snapshot
	 * by layout name.
	 */
	public static final int CACHE_DATA_LAYOUT = 0;//按布局存放last数据，每种布局存放各自的last数据，从另一个布局切回来时，last数据会是合理的。
	public static final int CACHE_DATA_SINGLE = 1;//只存放一个last数据，当布局切换（横竖屏）时，无论实际上数据有没有改变，结果认为数据发生了改变，需要强制刷新，真实数据有变化 也不会受到影响。
	public static final int CACHE_DATA_DOUBLE = 2;//横竖屏各存放一个last数据，横竖屏随便切，结果都是合理的。
	
	private int cacheLayout = LAYOUT_COUNT_SINGLE;
	
	private int cacheData = CACHE_DATA_LAYOUT;
	
	/**
	 * The constructor calls setMyViewerParam before copying from this object, so subclass field
	 * initializers have not run yet when it is filled.
	 */
	protected ViewerParam myViewerParam=new ViewerParam();


	/**
	 * Listener of the current use: its root is the inflate container and its addView places the
	 * content view.
	 */
	private OnAddContentViewListener addContentViewListener;

	/** 用来暂存通过useByCreateWithAddForWait来传入的父对象以及暂存对OnAddContentViewListener的引用  */
	private ParentViewer parentForWait;
	private OnAddContentViewListener addContentViewListenerForWait;
	
	/**
	 * Content view at the end of the last finished use; isViewChange and
	 * AutoAddContentViewListener compare against it.
	 */
	private View lastContentView;
	
	private View contentView;

	/**
	 * Written by finishUse and compared with layoutName in isLayoutChange; it stays null until the
	 * first use finishes.
	 */
	private String lastLayoutName;

	private String layoutName;

	/**
	 * Every layout name seen so far; a name seen for the first time sets initLayout again.
	 */
	private HashSet<String> layoutNames;

	/**
	 * Every view that has been the content view; a view not in the set sets initView. A view
	 * leaves the set when a theme change discards it, when mode 0 replaces it with a new view, and
	 * at onDestroy.
	 */
	private HashSet<View> views = new HashSet<View>();

	private HashMap<String, View> cacheContentViews;

	/**
	 * Null means the viewer is not in use; isNeedUse and checkUseCalled depend on this.
	 */
	private ParentViewer parent;

	/**
	 * True from readyChildrenUse until finishChildrenUse, including while appear runs; useCalled
	 * tracks children only while it is true.
	 */
	private boolean using = false;
	
	/**
	 * children holds children that finished their use under this viewer; waitCallUseChildren holds
	 * those still owed a use call in the current pass.
	 */
	private List<BaseViewer> children;
	private List<BaseViewer> waitCallUseChildren;
	/**
	 * When true, the parent's assistChildrenUse only marks this child as used instead of calling
	 * its useAgain; finderViewer sets it.
	 */
	private boolean refuseParentCallUse = false;
	
	/**
	 * Iterator open during assistChildrenUse or onDestroy. unbind and useCalled remove through it
	 * when it is set, so the list can shrink inside those loops without a
	 * ConcurrentModificationException.
	 */
	private Iterator<BaseViewer> childrenIterator;
	
	/**
	 * The init flags all start true and are cleared by finishUse; initView and initLayout are set
	 * again by new views and new layout names.
	 */
	private boolean initViewer = true;
	
	private boolean initView = true;
	private boolean initLayout = true;
	private boolean initLandscape = true;
	private boolean initPortrait = true;
	/**
	 * True after a finished use or onStart, false after onStop.
	 */
	private boolean ready = false;
	/**
	 * 0表示不是此类所感兴趣的值 在{@value Configuration#ORIENTATION_LANDSCAPE}和
	 * {@value Configuration#ORIENTATION_PORTRAIT} 之间赋值。
	 */
	private int lastOrientation = 0;
	
	/**
	 * Day-theme flag (getDayNightTheme at build time) for each cached layout name. layoutCount
	 * only returns 1 or 2, so the map is always created.
	 */
	private HashMap<String, Boolean> mLayoutTheme;
	
	/**
	 * The subclass hook runs before any copying, so every field below reflects whatever
	 * setMyViewerParam wrote.
	 */
	public BaseViewer() {
		 setMyViewerParam();
		 
		 contentViewId=myViewerParam.value;
		 landContentViewId=myViewerParam.landContentViewId;
		 contentViewClass=myViewerParam.contentViewClass;
		 landContentViewClass=myViewerParam.landContentViewClass;
		 cacheLayout=myViewerParam.layoutCount;
		 cacheData=myViewerParam.cacheData;
		 if (layoutCount()>0) {
			 mLayoutTheme = new HashMap<String, Boolean>(layoutCount());
		 }
	}

	/**
	 * 由于 {@link #contentViewId }等，子类本身成员数据根本没初始化，于是给一个专门的函数进行给自己父类的所有初始化  <br/>
	 *   注意 ，在此函数初始化，是为了保证自己在 oncreate时候      <br/>
	 *   ，至于子类的自定义初始化，与用户交互无关的，需要在上面函数的最后一行调用 ，  <br/>
	 *   与用户相关的 放到子类的 onCreate   </br>
	 * */
	protected void setMyViewerParam(){
		
	}
	
	/**
	 * Cached after the first lookup, so every delegating call reuses the same interceptor until
	 * onDestroy clears it.
	 */
	ViewerInterceptor getInterceptor(){
		if(interceptor==null){
			interceptor = ViewerManager.InstanceHolder.viewerManager.getViewerInterceptors(this);
		}
		return interceptor;
	}
	
	@Override
	public <T> T getInterceptor(Class<T> clazz) {
		return getInterceptor().getInterceptor(clazz);
	}
	
	private ParentViewer substituteParentViewer;
	
	/**
	 * Adapter that lets this viewer act as a child's ParentViewer. isPage is false and every other
	 * call goes up through this viewer's own parent chain. It is built once, so its identity is
	 * stable, which lets setParent skip rebinding a child that uses the same parent again.
	 */
	private ParentViewer getSubstituteParentViewer() {
		if (substituteParentViewer == null) {
			substituteParentViewer = new ParentViewer() {
				@Override
				public boolean isPage() {
					return false;
				}

				@Override
				public BasePage getPage() {
					return BaseViewer.this.getPage();
				}

				@Override
				public PageData getPageData() {
					return BaseViewer.this.getPageData();
				}

				@Override
				public Context getContext() {
					return BaseViewer.this.getContext();
				}

				@Override
				public LayoutInflater getInflater() {
					return BaseViewer.this.getInflater();
				}

				@Override
				public void bind(BaseViewer viewer) {
					BaseViewer.this.bind(viewer);
				}

				@Override
				public void unbind(BaseViewer viewer) {
					BaseViewer.this.unbind(viewer);
				}

				@Override
				public void useCalled(BaseViewer viewer) {
					BaseViewer.this.useCalled(viewer);
				}

				@Override
				public boolean isGoing() {
					return BaseViewer.this.isGoing();
				}

				@Override
				public boolean isBacking() {
					return BaseViewer.this.isBacking();
				}

				@Override
				public String toString() {
					return BaseViewer.this.toString() + " > " + super.toString();
				}
			};
		}
		return substituteParentViewer;
	}
	
	/**
	 * Completes a use stored earlier by useByCreateWithAddForWait. It throws if nothing is stored,
	 * and clears the stored pair afterwards, so a second call throws too.
	 */
	public View use() {
		if (parentForWait == null) {
			throw new RuntimeException("parentForWait is null：" + this);
		}
		if (addContentViewListenerForWait == null) {
			throw new RuntimeException("addContentViewListenerForWait is null："
					+ this);
		}
		View view = useByCreateWithAdd(parentForWait, addContentViewListenerForWait);
		parentForWait = null;
		addContentViewListenerForWait = null;
		return view;
	}	
	
	/**
	 * Repeats the use with the current parent and listener; assistChildrenUse and the theme reload
	 * call it, and it throws once the viewer is unbound.
	 */
	View useAgain() {
		if (parent == null) {
			throw new RuntimeException("parent is null：" + this);
		}
		if (addContentViewListener == null) {
			throw new RuntimeException("addContentViewListener is null："
					+ this);
		}
		return useByCreateWithAdd(parent, addContentViewListener);
	}

	public View useByCreate(BaseViewer viewer, ViewGroup container) {
		return useByCreate(viewer.getSubstituteParentViewer(), container);
	}

	/**
	 * The content view is built with container only as the inflate root and is not added to it. An
	 * existing NotAddContentViewListener is kept as is, so its container stays the one from the
	 * earlier call.
	 */
	final View useByCreate(ParentViewer parent, ViewGroup container) {
		OnAddContentViewListener addContentViewListener;
		if (this.addContentViewListener == null
				|| !(this.addContentViewListener instanceof NotAddContentViewListener)) {
			addContentViewListener = new NotAddContentViewListener(container);
		} else {
			addContentViewListener = this.addContentViewListener;
		}
		return useByCreateWithAdd(parent, addContentViewListener);
	}

	/**
	 * Only stores the parent adapter and listener; no binding or inflation happens until use() is
	 * called.
	 */
	public void useByCreateWithAddForWait(BaseViewer parent, OnAddContentViewListener addContentViewListener) {
		this.parentForWait = parent.getSubstituteParentViewer();
		this.addContentViewListenerForWait = addContentViewListener;
	}
	
	public View useByCreateWithAdd(BaseViewer parent, OnAddContentViewListener addContentViewListener) {
		return useByCreateWithAdd(parent.getSubstituteParentViewer(), addContentViewListener);
	}

	View useByCreateWithAdd(ParentViewer parent, OnAddContentViewListener addContentViewListener) {
		setAddContentViewListener(addContentViewListener);
		useByAssignment(parent, null);
		return getContentView();
	}

	public void useByAssignment(BaseViewer parent, View contentView) {
		useByAssignment(parent.getSubstituteParentViewer(), contentView);
	}

	/**
	 * Core use pass. Every public use method ends here, with contentView null except for
	 * finderViewer.
	 */
	private void useByAssignment(ParentViewer parent, View contentView) {
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
			Log.i(LogTag.FRAMEWORK_PAGE,
					" -->> " + ", this = " + this + ", this.parent = " + this.parent
							+ ", parent = " + parent + ", this.contentView = "
							+ this.contentView + ", contentView = "
							+ contentView + ", lastContentView = "
							+ lastContentView
							+ ", addContentViewListener = "
							+ addContentViewListener + ", contentViewId = "
							+ contentViewId + ", landContentViewId = "
							+ landContentViewId
							+ ", contentViewClass = "
							+ contentViewClass
							+ ", landContentViewClass = "
							+ landContentViewClass
							+ ", cacheLayout = " + cacheLayout
							+ ", cacheData = " + cacheData
							+ ", isInitViewer() = " + isInitViewer()
							+ ", cacheContentViews = " + cacheContentViews
							+ ", children = " + children);
		}
		// Tells the current parent first. If that parent is in its own pass, this moves the viewer
		// from its waiting list to its children, or throws "multiple calls" when the viewer is not
		// waiting.
		if(getParent()!=null)
			getParent().useCalled(this);
		// 绑定父对象
		setParent(parent);
		// 切换到适合的布局
		switchLayout();
		// 创建或者取得目标的布局对象
		// 如果给的是一个null的,就new一个
		setContentView(contentView != null ? contentView : createOrGetCacheContentView());
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
			Log.i(LogTag.FRAMEWORK_PAGE,
					" -->> " + ", this = " + this + ", this.parent = " + this.parent
							+ ", this.contentView = " + this.contentView
							+ ", isInitOrientation() = "
							+ isInitOrientation()
							+ ", isOrientationChange() = "
							+ isOrientationChange()
							+ ", isInitView() = " + isInitView()
							+ ", isViewChange() = " + isViewChange()
							+ ", isInitLayout() = " + isInitLayout()
							+ ", isLayoutChange() = " + isLayoutChange()
							+ ", isDataChange() = " + isDataChange()
							+ ", isLandscape() = " + isLandscape()
							+ ", isBacking() = " + isBacking()
							+ ", cacheContentViews = " + cacheContentViews);
		}
		// 没有内容布局时
		if (getContentView() == null) {
			// 自己作废，不再绑定父对象
			unbindParent();
		} else {
			// 通知子对象，在这之后，子对象可以调用到父类的属性
			readyChildrenUse();
			// preSubUse and view injection run before the children re-run, so children can see
			// views this viewer has injected.
			getInterceptor().preSubUse();
			if (this instanceof InjectViewListener) {
				((InjectViewListener) this).injectViewToSubViewer();
			}
			// 辅助子对象 使用 当前对象
			assistChildrenUse();
			// 回调子类填充
			getInterceptor().appear();

			// Throws if any child in the waiting list has not run a use call.
			finishChildrenUse();
			// 标记本次使用结束
			finishUse();

			ready = true;
			
			// 此时建议进行垃圾回收
			System.gc();
		}
		
		if (Log.isLoggable(LogTag.TMCRSS, 3)) {
			Log.i(LogTag.TMCRSS, "base viewer use by Assignment,当前 Base viewer" + this);
		}
	}
	
	/**
	 * Example: with children [A, B], the waiting list becomes [A, B] and children becomes empty;
	 * each child goes back into children only through useCalled.
	 */
	private void readyChildrenUse() {
		using  = true;
		if (children != null) {
			if (waitCallUseChildren == null) {
				waitCallUseChildren = new ArrayList<BaseViewer>();
			}
			waitCallUseChildren.addAll(children);
			children.clear();
		}
	}
	
	/**
	 * Both branches end in useCalled. useAgain reaches it through the child's parent adapter, and
	 * with childrenIterator set the current entry is removed from the waiting list and added to
	 * children.
	 */
	private void assistChildrenUse() {
		if (waitCallUseChildren != null) {
			childrenIterator = waitCallUseChildren.iterator();
			while (childrenIterator.hasNext()) {
				BaseViewer child = childrenIterator.next();
				if (child.isRefuseParentCallUse()) {
					useCalled(child);
				} else {
					child.useAgain();
				}
			}
			childrenIterator = null;
		}
	}
	
	/**
	 * Only clears using when the waiting list is empty; otherwise it throws and using stays true.
	 */
	private void finishChildrenUse() {
		if (waitCallUseChildren != null && waitCallUseChildren.size() > 0)
			throw new RuntimeException("child has no call “use” series of methods：" + waitCallUseChildren);
		
		using = false;
	}
	
	/**
	 * 
	 * 返回布局名，默认分横竖屏。
	 */
	protected String layoutName() {
		// With cacheLayout 1 the name is always "default". With 0 or 2 a landscape screen gives
		// "landscape" and a portrait one "default".
		if (1==cacheLayout||!LayoutUtils.isLandscape()) {
			return DEFAULT_KEY;
		}
		return LANDSCAPE_KEY;
	}
	
	/**
	 * 
	 * 切换到适合的布局
	 */
	private void switchLayout() {
		// A name met for the first time marks the layout as needing setup. initLayout is not set
		// again when switching back to a name already seen.
		layoutName = layoutName();
		if (layoutNames == null) {
			layoutNames = new HashSet<String>(layoutCount());
			layoutNames.add(layoutName);
			initLayout = true;
		} else if (!layoutNames.contains(layoutName)) {
			layoutNames.add(layoutName);
			initLayout = true;
		}

	}
	
	/**
	 * 
	 * 返回布局数量，一套或者两套。
	 */
	protected int layoutCount() {
		// Returns 2 for both mode 0 and mode 2; it is used only to size maps and sets.
		if (1==cacheLayout) {
			return 1;
		}
		
		return 2;
	}

	/**
	 * 解除Drawable对于自身的引用，以避免内存泄漏
	 * 
	 * @param view
	 */
	private void unbindDrawables(View view) {
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
			view.setBackgroundResource(0);
		}

		if (view instanceof ViewGroup && !(view instanceof AdapterView<?>)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Returns null when there is no listener. Otherwise it returns a cached or new view for
	 * layoutName and always passes the result to the listener's addView.
	 */
	private View createOrGetCacheContentView() {
		if (addContentViewListener == null) {
			return null;
		}
		View contentView = null;
		// Mode 0 inflates on every use and records no theme, so reloadLayoutForThemeUseAgain
		// always re-runs the use for it.
		if (cacheLayout==LAYOUT_COUNT_UNSPECIFIED) {
			// 不缓存布局，每次都重新构建
			contentView = onCreateContentView(parent.getInflater(), addContentViewListener.root());
			
		} else {
			// 暂存布局，创建一个布局，或者取得已有布局
			contentView = getCacheContentView(layoutName);
			ViewGroup vg=null;
			// A cached view built under the other theme is thrown away only if the page allows
			// day/night switching. It is detached, its drawables released, and it is dropped from
			// the cache and from views, so the new view counts as new.
			boolean isDayTheme = getDayNightTheme();
			Boolean dayNight = mLayoutTheme.get(layoutName);
			if(dayNight!=null){
				if(dayNight.booleanValue()!=isDayTheme){
					if(getPage()!=null&&getPage().getDayNightThemeWork()&&contentView!=null){
						//主题已变化，先从父布局中移除旧布局
						if(contentView.getParent()!=null) {
							vg = (ViewGroup) contentView.getParent();
							vg.removeView(contentView);
						}
						unbindDrawables(contentView);
						if(cacheContentViews!=null){
							cacheContentViews.remove(layoutName);
						}
						views.remove(contentView);
						contentView=null;
					}
				}
			}
			
			// The view is inflated and cached, and the current theme is recorded so the next use
			// can detect a theme change.
			if (contentView == null) {
				contentView = onCreateContentView(parent.getInflater(), addContentViewListener.root());
				putCacheContentView(layoutName, contentView);
				mLayoutTheme.put(layoutName,new Boolean(isDayTheme));
			}
			// The rebuilt view goes back into the parent the old one was removed from; addView
			// appends it, so the old child position is not kept.
			if(vg!=null){
				vg.addView(contentView);
			}
		}

		// 检查和添加布局到父布局中
		addContentViewListener.addView(contentView);
		return contentView;
	}
	
	

	/**
	 * Picks what to build. In landscape the order is the landscape id, then the landscape class
	 * unless it is ViewStub.class (the "not set" marker), then the portrait id, then the portrait
	 * class. In portrait the order is the id, then the class.
	 */
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container) {
		View contentView = null;
		int layoutID = 0;
		Class<? extends View> contentViewClass = null;
		if (isLandscape()) {//横屏
			if (landContentViewId != 0) {
				layoutID = landContentViewId;
			} else if (landContentViewClass != ViewStub.class) {//把类赋值ViewStub.class ，相当于没理
				contentViewClass = landContentViewClass;
			} else if (this.contentViewId != 0) {
				layoutID = this.contentViewId;
			} else {
				 contentViewClass = this.contentViewClass;
			}
		} else {//竖屏
			if (this.contentViewId != 0) {
				layoutID = this.contentViewId;
			} else {
				contentViewClass = this.contentViewClass;
			}
		}

		if (layoutID != 0) {
			// attachToRoot is false, so container only supplies layout params and the listener
			// decides placement.
			contentView = inflater.inflate(layoutID, container, false);
		} else if (contentViewClass != null) {
			// A class needs a public (Context) constructor; any failure is printed and leads to
			// the empty BaseView below.
			try {
				Constructor<? extends View> constructor = contentViewClass
						.getConstructor(Context.class);
				contentView = constructor.newInstance(inflater.getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The caller never receives null from here.
		if (contentView == null) {
			// 没有设置布局时，使用一个空的BaseView代替
			contentView = new BaseView(inflater.getContext());
		}

		return contentView;
	}

	/**
	 * The map is created on first put and sized to the layout count.
	 */
	protected final void putCacheContentView(String layoutName, View contentView) {
		if (cacheContentViews == null) {
			cacheContentViews = new HashMap<String, View>(layoutCount());
		}
		cacheContentViews.put(layoutName, contentView);
	}

	protected final View getCacheContentView(String layoutName) {
		View cacheContentView = null;
		if (cacheContentViews != null) {
			cacheContentView = cacheContentViews.get(layoutName);
		}
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 1)) {
			Log.v(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this + ", cacheContentView = " + cacheContentView);
		}
		return cacheContentView;
	}
	
	/**
	 * Stores the page's change snapshot under the current key at the end of each use.
	 */
	private void putLastDataChangeMetrics(ChangeMetrics changeMetrics) {
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 1)) {
			Log.vs(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this + ", changeMetrics = " + changeMetrics);
		}
		if (lastDataChangeMetrics == null) {
			lastDataChangeMetrics = new HashMap<String, ChangeMetrics>(layoutCount());
		}
		lastDataChangeMetrics.put(getLastDataChangeMetricsKey(), changeMetrics);
	}
	
	private HashMap<String, ChangeMetrics> lastDataChangeMetrics;
	
	private ChangeMetrics getLastDataChangeMetrics() {
		ChangeMetrics changeMetrics = null;
		if (lastDataChangeMetrics != null) {  
			changeMetrics = lastDataChangeMetrics.get(getLastDataChangeMetricsKey());
		} 
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 1)) {
			Log.v(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this + ", changeMetrics = " + changeMetrics);
		}
		return changeMetrics;
	}
	
	/**
	 * Example: with cacheData 0 or 2 and cacheLayout 2, a portrait use stores under "default".
	 * After rotating, the "landscape" key has no snapshot yet, so the comparison is against null.
	 * With cacheData 1 both orientations share "default".
	 */
	private String getLastDataChangeMetricsKey() {
		if(1==cacheData){
			return DEFAULT_KEY;
		}
		return layoutName;
	}
	
	/**
	 * Guards accessors that go through the parent: it throws until a use call has bound one.
	 */
	private void checkUseCalled(){
		if(isNeedUse()){
			throw new RuntimeException("need use：" + this);
		}
	}
	
	@Override
	public void preSubUse(){
		
	}
	
	/**
	 * 
	 * 重加载当前viewer的布局以响应主题更换
	 */
	public void reloadLayoutForThemeUseAgain() {
		if(getParent() != null){
			if(mLayoutTheme!=null){
				Boolean isDay = mLayoutTheme.get(layoutName());
				if(isDay!=null){
					if(isDay.booleanValue()==getDayNightTheme()){
						return;
					}
				}
			}
			useAgain();
		}
	}
	
	protected abstract boolean getDayNightTheme();

	/**
	 * Walks up through parents, or through parent adapters for nested viewers, until a page
	 * answers.
	 */
	public BasePage getPage() {
		checkUseCalled();
		return getParent().getPage();
	}

	public PageData getPageData() {
		checkUseCalled();
		PageData pageData = getParent().getPageData();
	
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this
					+ ", pageData = " + pageData);
		}
		return pageData;
		
	}

	@Override
	@Deprecated
	public final View onCreateView() {
		throw new RuntimeException(
				"This method has already been abandoned completely." + this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig ) {
		//通知子对象
		if(children != null){
			for (BaseViewer viewer : children) {
				viewer.onConfigurationChanged(newConfig);
			}
		}
	}
	
	@Override
	public void onStart() {
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this);
		}
		if (children != null) {
			for (BaseViewer viewer : children) {
				viewer.getInterceptor().onStart();
			}
		}
		ready = true;
	}

	

	@Override
	public void onResume() {
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this);
		}
		if (children != null) {
			for (BaseViewer viewer : children) {
				viewer.getInterceptor().onResume();
			}
		}
	}

	@Override
	public void onPause() {
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this);
		}
		if (children != null) {
			for (BaseViewer viewer : children) {
				viewer.getInterceptor().onPause();
			}
		}
	}

	@Override
	public void onStop() {
		// ready is cleared before the children stop.
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this);
		}
		ready = false;
		if (children != null) {
			for (BaseViewer viewer : children) {
				viewer.getInterceptor().onStop();
			}
		}
	}

	@Override  
	public void onDestroy() {
		// 遍历孩子，让孩子去做自己的事情
		if (children != null) {
			childrenIterator = children.iterator();
			while (childrenIterator.hasNext()) {
				BaseViewer child = childrenIterator.next();
				child.destroyView();
				child.onDestroy();
			}
			childrenIterator = null;
		}
		// 解绑与父对象的关系
		unbindParent();

		if (cacheContentViews != null) {
			cacheContentViews.clear();
		}
		views.clear();
		interceptor=null;

		// 解除内容布局对间接引用
		setContentView(null);
	}

	/**
	 * Reached through the parent adapter when a child's setParent binds to this viewer.
	 */
	private void bind(BaseViewer child) {
		if (children == null) {
			children = new ArrayList<BaseViewer>();
		}
		children.add(child);
	}

	/**
	 * When a loop is running, the current element is removed through its iterator; any remaining
	 * copy in either list is then removed by equality.
	 */
	private void unbind(BaseViewer child) {
		if (childrenIterator != null) {
			childrenIterator.remove();
		}
		if (waitCallUseChildren != null && waitCallUseChildren.size() > 0) {
			waitCallUseChildren.remove(child);
		}
		if (children != null && children.size() > 0) {
			children.remove(child);
		}
	}
	
	/**
	 * Does nothing outside a pass. During a pass the child must be in the waiting list, or be the
	 * current iterator element, to move into children; a second call for the same child throws.
	 */
	private void useCalled(BaseViewer child) {
		if (using) {
			boolean calledSuccess = false;
			if (childrenIterator != null) {
				childrenIterator.remove();
				calledSuccess = true;
			} else {
				if (waitCallUseChildren != null && waitCallUseChildren.remove(child)) {
					calledSuccess = true;
				}
			}
			if (calledSuccess) {
				children.add(child);
			} else {
				throw new RuntimeException("multiple calls：" + child);
			}
		}
	}
	
	
	public final boolean isRefuseParentCallUse() {
		return refuseParentCallUse;
	}

	public final void setRefuseParentCallUse(boolean refuseParentCallUse) {
		this.refuseParentCallUse = refuseParentCallUse;
	}

	public final Context getContext() {
		checkUseCalled();
		return getParent().getContext();
	}

	public final LayoutInflater getInflater() {
		checkUseCalled();
		return getParent().getInflater();
	}

	/**
	 * Goes through the page data's page rather than getPage.
	 */
	public ViewGroup getPageContainer() {
		checkUseCalled();
		return getParent().getPageData().getPage().getPageContainer();
	}

	/**
	 * 返回内容布局对象
	 *
	 * @return
	 */
	public final View getContentView() {
		return contentView;
	}

	/**
	 * Setting the same view again does nothing, so injectView runs only on real changes. For a
	 * ViewStub, injection waits until the stub inflates, and then the inflated view becomes the
	 * content view.
	 */
	private void setContentView(View contentView) {
		if (this.contentView != contentView) {
			this.contentView = contentView;
			if (contentView == null) {
				return;
			}

			if (!views.contains(contentView)) {
				initView = true;
				if (cacheLayout == LAYOUT_COUNT_UNSPECIFIED) {
					views.clear();
				}
				views.add(contentView);
			}

			if (contentView instanceof ViewStub) {
				ViewStub viewStub = (ViewStub) contentView;
				viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {

					@Override
					public void onInflate(ViewStub stub, View inflated) {
						// Inside the listener, this is the inflate listener, not the viewer.
						if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
							Log.d(LogTag.FRAMEWORK_PAGE,
									" -->> , this = " + this + ", inflated = "
											+ inflated);
						}
						setContentView(inflated);
					}
				});
			} else {
				if (this instanceof InjectViewListener) {
					((InjectViewListener) this).injectView();
				}
			}
		}
	}

	protected View getLastContentView() {
		return lastContentView;
	}

	ParentViewer getParent() {
		return parent;
	}

	/**
	 * Throws on null. A different parent first unbinds the old one and then binds the new one, so
	 * a viewer is never in two parents' children.
	 */
	private void setParent(ParentViewer parent) {
		if (parent == null) {
			throw new RuntimeException("parent is null" + this);
		}
		if (this.parent != parent) {
			// 解绑旧的父类
			unbindParent();
			// 绑定新的父类
			parent.bind(this);
			this.parent = parent;
		}
	}

	/**
	 * Leaves the content view attached; only destroyView detaches it.
	 */
	void unbindParent() {
		if (parent != null) {
			parent.unbind(this);
			this.parent = null;
		}
	}

	private void setAddContentViewListener(
			OnAddContentViewListener addContentViewListener) {
		this.addContentViewListener = addContentViewListener;
	}
	public final boolean isLandscape() {
		return LayoutUtils.isLandscape();
	}

	/**
	 * True until a use call binds a parent, and again after unbindParent.
	 */
	public final boolean isNeedUse() {
		return getParent() == null;
	}

	public final boolean isPageViewer() {
		checkUseCalled();
		return getParent().isPage();
	}

	public boolean onBackPressed() {
		return false;
	}

	/**
	 * 页面被其上的透明页面隐藏（hidden 为 true）或重新显示时调用。
	 */
	public void onHiddenChanged(boolean hidden) {
	}

	public final boolean isGoing() {
		checkUseCalled();
		return getParent().isGoing();
	}

	public final boolean isBacking() {
		checkUseCalled();
		return getParent().isBacking();
	}

	protected final boolean isInitViewer() {
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this
					+ ", initViewer = " + initViewer);
		}
		return initViewer;
	}

	/**
	 * @return 当前方向是否还没有完成过一次使用
	 */
	@Deprecated
	protected final boolean isInitOrientation() {
		boolean initOrientation = isLandscape() ? initLandscape : initPortrait;
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this
					+ ", initOrientation = " + initOrientation);
		}
		return initOrientation;
	}

	protected final boolean isInitView() {
		return initView;
	}

	/**
	 * @return {@code true},当前布局还没有完成过一次使用，需要填充布局。
	 */
	protected final boolean isInitLayout() {
		return initLayout;
	}

	/**
	 * @return {@code true}当前viewer已完成使用且未停止
	 */
	public final boolean isReady() {
		return ready;
	}
	/**
	 * 横竖屏是否发生了变化。
	 */
	@Deprecated
	protected final boolean isOrientationChange() {
		final int orientation = isLandscape() ? Configuration.ORIENTATION_LANDSCAPE
				: Configuration.ORIENTATION_PORTRAIT;
		boolean orientationChange = lastOrientation != orientation;
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this
					+ ", orientationChange = " + orientationChange);
		}
		return orientationChange;
	}

	/**
	 * True on the first use and whenever the cache, the theme rebuild or a ViewStub inflation
	 * produced a different view.
	 */
	protected final boolean isViewChange() {
		View view = getContentView();
		return view != null && lastContentView != view;
	}
	
	/**
	 * lastLayoutName is null until the first use finishes, so the first call returns true.
	 */
	protected final boolean isLayoutChange() {
		return !layoutName.equals(lastLayoutName);
	}
	
	/**
	 * Compares the page's current snapshot with the one stored for the current key at the last
	 * finished use.
	 */
	protected final boolean isDataChange() {
		ChangeMetrics changeMetrics = getPageData().getChangeMetrics();
		boolean result = changeMetrics.isChange(getLastDataChangeMetrics());
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " pageData-->> " + getPageData());
		}
		
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " changeMetrics-->> " + getPageData().getChangeMetrics());
		}
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " LastDataChange-->> " + getLastDataChangeMetrics());
		}
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this
					+ ", result = " + result);
		}
		return result;
	}

	/**
	 * Same comparison as isDataChange, narrowed to one key of the snapshot.
	 */
	protected final boolean isPartDataChange(int key) {
		ChangeMetrics changeMetrics = getPageData().getChangeMetrics();
		boolean result = changeMetrics.isChange(getLastDataChangeMetrics(), key);
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " -->> " + ", key = " + key
					+ ", result = " + result);
		}
		return result;
	}

	/**
	 * Called only after appear, so it records what the next pass compares against, including the
	 * data snapshot.
	 */
	private void finishUse() {
		initViewer = false;
		initView = false;
		initLayout = false;
		if (isLandscape()) {
			initLandscape = false;
			lastOrientation = Configuration.ORIENTATION_LANDSCAPE;
		} else {
			initPortrait = false;
			lastOrientation = Configuration.ORIENTATION_PORTRAIT;
		}
		lastLayoutName = layoutName;
		lastContentView = getContentView();
		putLastDataChangeMetrics(getPageData().getChangeMetrics());
	}

	@Override
	abstract public void appear();  

	/**
	 * Detaches the content view from its parent but keeps the reference, so a later use can re-add
	 * the cached view.
	 */
	void destroyView() {
		View contentView = getContentView();
		if (contentView == null) {
			return;
		}
		ViewParent parent = contentView.getParent();
		if (parent != null) {
			((ViewGroup) parent).removeView(contentView);
		} else if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 4)) {
			Log.ws(LogTag.FRAMEWORK_PAGE, "content view 的 parent 竟然为空,出问题了!!!");
		}
	}

	/**
	 * 全面屏时,子类重写此函数
	 *
	 */
	public void fitNotch() {

	}

	/**
	 * The default completes at once with null; overrides may complete later or fail.
	 */
	public void onOutNavi(CommonListener commonListener) {
		commonListener.onComplete(null);
	}

	public void onMsg(int where,int what,Object obj){

	}

	/**
	 * Listener that puts the content view into root, swapping out the previous content view of the
	 * same viewer.
	 */
	public static class AutoAddContentViewListener implements
			OnAddContentViewListener {
		/** 表示将控件放入到最上面 */
		public static final int ADD_INDEX_TOP = -1;
		/** 表示将控件放入到最下面 */
		public static final int ADD_INDEX_BOTTOM = 0;

		private ViewGroup root;
		private BaseViewer viewer;

		/**
		 * 不指定容器
		 */
		public AutoAddContentViewListener(BaseViewer viewer) {
			this.viewer = viewer;
		}

		/**
		 * 将界面放入指定的容器
		 * 
		 * @param root 需要加入进去的容器
		 */
		public AutoAddContentViewListener(BaseViewer viewer, ViewGroup root) {
			this.viewer = viewer;
			this.root = root;
		}

		@Override
		public ViewGroup root() {
			return root;
		}

		@Override
		public final void addView(View contentView) {
			// Cases: with no root, or the view already in root, nothing happens. On a first use
			// the view must be detached. A view attached elsewhere must be the previous view and
			// is moved. A detached new view replaces the previous one when that one sits in root.
			// Example: portrait view P is in root and a rotation gives a new landscape view L, so
			// P is removed and L added.
			final ViewGroup root = root();
			final ViewParent parent = contentView.getParent();
			final View lastContentView = viewer.getLastContentView();
			ViewParent lastParent = lastContentView == null ? null
					: lastContentView.getParent();

			if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
				Log.d(LogTag.FRAMEWORK_PAGE, " -->> , viewer = " + viewer
						+ ", root = " + root + ", contentView = "
						+ contentView + ", parent = " + parent
						+ ", lastContentView = " + lastContentView
						+ ", lastParent = " + lastParent);
			}

			if (root == null || root == parent) {// 根据约束，标似着已经布局完毕
				return;
			}

			if (lastContentView == null) {// 第一次布局必然没有上次的布局
				if (parent != null) {
					throw new RuntimeException("Should not happen." + viewer);
				}
			} else if (parent != null) {// 正常更换视图，所有的旧视图都是在当前布局中
				if (lastParent == null) {// 不可能，除非拿到了错误的lastParent
					throw new RuntimeException("Should not happen." + viewer);
				} else if (contentView != lastContentView) {// 直接判断对象地址 就行了
					throw new RuntimeException("Should not happen." + viewer);
				}
				if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
					Log.d(LogTag.FRAMEWORK_PAGE, " parent remove -->> , viewer = " + viewer);
				}
				doRemove((ViewGroup) parent, contentView);
			} else {// parent==null
				if (lastParent == null) {// 不可能，除非拿到了错误的lastParent
					throw new RuntimeException("Should not happen." + viewer);
				} else if (root == lastParent) {// 第一次进入一个新的根布局
					if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
						Log.d(LogTag.FRAMEWORK_PAGE, " root remove -->> , viewer = " + viewer);
					}
					doRemove(root, lastContentView);
				}
			}

			doAdd(root, contentView);
		}
		
		/**
		 * Hooks for subclasses that need custom insertion, such as an index or an animation.
		 */
		protected void doRemove(ViewGroup root, View contentView) {
			root.removeView(contentView);
		}
		
		protected void doAdd(ViewGroup root, View contentView) {
			root.addView(contentView);
		}
		
		protected final BaseViewer getViewer() {
			return viewer;
		}
		
	}

	/**
	 * Gives onCreateContentView an inflate root without ever placing the view; the caller of
	 * useByCreate adds it.
	 */
	private static class NotAddContentViewListener implements
			OnAddContentViewListener {
		private final ViewGroup container;

		public NotAddContentViewListener(ViewGroup container) {
			this.container = container;
		}

		@Override
		public ViewGroup root() {
			return container;
		}

		@Override
		public void addView(View contentView) {
			// do nothing
		}
	}

	public interface CommonListener<T> {
		public void onComplete(T t);

		public void onFail(T t);
	}

	/**
	 * Binds the child to a view found by id in this viewer's content view instead of inflating
	 * one. refuseParentCallUse is set so that later passes of this viewer only mark the child as
	 * used and do not re-run its use.
	 */
	protected View finderViewer(BaseViewer baseViewer, int viewId) {
		if (baseViewer == null) {
			return null;
		}

		View mView =getContentView(). findViewById(viewId);

		baseViewer.useByAssignment(this, mView);
		baseViewer.setRefuseParentCallUse(true);
		return mView;
	}
}
