/*
 * Attaches setup to TeamChoosePointPorViewer from outside that class. After each viewer is
 * constructed, it supplies a SearchShortcutCategoryViewer if the field is still null. The mixin
 * makes the viewer an InjectViewListener that builds a ViewFinder over its content view. One
 * aspect instance is created in the static block; if that throws, the cause is kept and aspectOf
 * reports it.
 */
package com.fenmerex.navi.viewer.other;

import com.fenmerex.navi.viewer.search.SearchShortcutCategoryViewer;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TeamChoosePointPorViewerAspect {
	/** 框架核心管理类 */
	private static final BasicManager basicManager = BasicManager.getInstance();
	/** 事件管理类，注入用的 */
	private static final EventManager eventManager = EventManager.getInstance();
	 /**
	  * Null only when construction in the static block failed, which makes aspectOf throw and
	  * hasAspect return false.
	  */
	 public static TeamChoosePointPorViewerAspect ajc$perSingletonInstance = null;
		private static Throwable ajc$initFailureCause;
		   static {
		        try {
		            ajc$postClinit();
		        } catch (Throwable throwable) {
		            ajc$initFailureCause = throwable;
		        }
		    }

		    private static void ajc$postClinit() {
			    ajc$perSingletonInstance = new TeamChoosePointPorViewerAspect();
		    }
			/**
			 * Throws NoAspectBoundException carrying the stored cause instead of returning null.
			 */
			public static TeamChoosePointPorViewerAspect aspectOf() {
		        if (ajc$perSingletonInstance == null) {
		            throw new NoAspectBoundException("com.fenmerex.navi.viewer.other.TeamChoosePointPorViewerAspect", ajc$initFailureCause);
		        }
		        return ajc$perSingletonInstance;
		    }
			public static boolean hasAspect(){
				return ajc$perSingletonInstance != null;
			}
			/**
			 * Each TeamChoosePointPorViewer delegates InjectViewListener calls to the object built
			 * here around that viewer.
			 */
			@DeclareMixin("com.fenmerex.navi.viewer.other.TeamChoosePointPorViewer")
			 InjectViewListener createInjector(final TeamChoosePointPorViewer jpThis) {
			return new InjectViewListener(){
				@Override
				public void injectView() {
					 new ViewFinder(jpThis.getContentView());
				}

				@Override
				public void injectViewToSubViewer() {
					 new ViewFinder(jpThis.getContentView());
				}
			};
			}
			/** 注册会自动触发的方法。 */
			@After("initialization(com.fenmerex.navi.viewer.other.TeamChoosePointPorViewer.new(..))")
			public void pretreatment( JoinPoint joinPoint) {
				// Runs after the viewer's constructor and field initializers finish, so a
				// sub-viewer the viewer set itself is kept.
				TeamChoosePointPorViewer m = (TeamChoosePointPorViewer)joinPoint.getThis();
				if (m.searchShortcutCategoryViewer == null) {
					m.searchShortcutCategoryViewer = new SearchShortcutCategoryViewer();
				}

			}

	
}
