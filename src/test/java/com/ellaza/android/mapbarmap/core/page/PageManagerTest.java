package com.ellaza.android.mapbarmap.core.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.listener.EventReceiver;
import com.ellaza.android.mapbarmap.core.util.AnnotationUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.limpidj.android.anno.EventAnnotation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageManagerTest {

    static final int PAGE_LAYER = 0x10000101;

    private HostActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(HostActivity.class);
        PageManager.clearBackStack();
        // the test pages are read from their own annotations, outside the navigation's module
        // relation that another test in this sandbox may have configured
        AnnotationUtils.setAnnotationUtilsImpl(null);
    }

    private void go(BasePage page) {
        PageManager.go(page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup pageLayer() {
        return activity.findViewById(PAGE_LAYER);
    }

    @Test
    public void goShowsThePageViewerAndBackReturnsToThePreviousPage() {
        HomePage home = new HomePage(activity);
        go(home);
        TextViewer homeViewer = (TextViewer) home.getViewer();
        assertSame(home, BackStackManager.getInstance().getCurrent());
        assertSame(homeViewer.getContentView(), pageLayer().getChildAt(0));
        assertEquals(1, homeViewer.appearCount);

        DetailPage detail = new DetailPage(activity);
        go(detail);
        assertSame(detail.getViewer().getContentView(), pageLayer().getChildAt(0));
        assertEquals(1, pageLayer().getChildCount());

        PageManager.back();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, BackStackManager.getInstance().getCurrent());
        // the home page shows again through the same viewer and its cached view
        assertSame(homeViewer, home.getViewer());
        assertSame(homeViewer.getContentView(), pageLayer().getChildAt(0));
        assertEquals(2, homeViewer.appearCount);
    }

    @Test
    public void resultAndSingleTaskPagesReturnDownTheStack() {
        HomePage home = new HomePage(activity);
        go(home);
        DetailPage detail = new DetailPage(activity);
        PageManager.goForResult(detail, 7);
        shadowOf(Looper.getMainLooper()).idle();
        PageData result = new PageData();
        detail.setResult(BasePage.RESULT_OK, result);
        PageManager.back();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, home.resultRequestCode);
        assertSame(result, home.resultData);

        // a single-task page already in the stack is returned to, and the pages above it leave
        go(new DetailPage(activity));
        go(new DetailPage(activity));
        go(new HomePage(activity));
        assertSame(home, BackStackManager.getInstance().getCurrent());
        assertSame(home.getViewer().getContentView(), pageLayer().getChildAt(0));
        assertEquals(true, BackStackManager.getInstance().isLast());
    }

    @Test
    public void anEventSentFromAnotherThreadDuringAnOpenCycleReachesItsReceiver() throws Exception {
        final int[] received = {0};
        EventManager eventManager = EventManager.getInstance();
        eventManager.storeMonitorEvent(new EventReceiver<int[]>(received) {
            @Override
            public boolean isReady(int[] t) {
                return true;
            }

            @Override
            protected void doInvoke(int[] t) {
                t[0]++;
            }
        }, PageManagerTest.class.getDeclaredMethod("onTextEvent").getAnnotation(EventAnnotation.class));
        // a worker sends while the activity's start cycle is open; the cycle closes before the
        // posted send runs
        eventManager.cycleStartWithKey(EventManager.PAIR_CALL_KEY_FRAGMENT_ACTIVITY_RESUME);
        Thread sender = new Thread(() -> eventManager.sendToCycle(android.R.id.text1));
        sender.start();
        sender.join();
        eventManager.cycleEndWithKey(EventManager.PAIR_CALL_KEY_FRAGMENT_ACTIVITY_RESUME);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received[0]);
    }

    @EventAnnotation(android.R.id.text1)
    static void onTextEvent() {
    }

    public static class HostActivity extends BaseFragmentActivity {
        private FrameLayout interlayer;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            GlobalUtil.setContext(getApplicationContext());
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            FrameLayout layer = new FrameLayout(this);
            layer.setId(PAGE_LAYER);
            root.addView(layer);
            interlayer = new FrameLayout(this);
            root.addView(interlayer);
            setContentView(root);
        }

        @Override
        protected ViewGroup getInterlayerContainer() {
            return interlayer;
        }
    }

    public static class TextViewer extends BaseViewer {
        int appearCount;

        @Override
        protected void setMyViewerParam() {
            myViewerParam.contentViewClass = TextView.class;
        }

        @Override
        public void appear() {
            appearCount++;
        }

        @Override
        protected boolean getDayNightTheme() {
            return true;
        }
    }

    abstract static class TestPage extends FragmentPage {
        int resultRequestCode;
        PageData resultData;

        TestPage(BaseFragmentActivity activity) {
            super(activity);
        }

        @Override
        public int getContainerViewId() {
            return PAGE_LAYER;
        }

        @Override
        public LayoutInflater getInflater() {
            return LayoutInflater.from(getContext());
        }

        @Override
        public boolean getDayNightThemeWork() {
            return false;
        }

        @Override
        public boolean isSupportAutoDayNight() {
            return false;
        }

        @Override
        public void setDayTheme() {
        }

        @Override
        public void onPageResult(int requestCode, int resultCode, PageData data) {
            resultRequestCode = requestCode;
            resultData = data;
        }
    }

    @PageSetting(value = TextViewer.class, flag = BasePage.FLAG_SINGLE_TASK)
    public static class HomePage extends TestPage {
        public HomePage(BaseFragmentActivity activity) {
            super(activity);
        }
    }

    @PageSetting(value = TextViewer.class)
    public static class DetailPage extends TestPage {
        public DetailPage(BaseFragmentActivity activity) {
            super(activity);
        }
    }
}
