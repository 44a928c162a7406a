package com.welvivik.serverstation.modules.feedback;

import static com.welvivik.serverstation.modules.main.MainTabsTest.rowText;
import static com.welvivik.serverstation.modules.orderlist.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.AddAdviceBean;
import com.welvivik.serverstation.modules.feedback.apply.viewmodel.AdviceViewModel;
import com.welvivik.serverstation.modules.feedback.detail.activity.AdviceRecordSearchListActivity;
import com.welvivik.serverstation.modules.feedback.detail.activity.AdviceSearchDetailActivity;
import com.welvivik.serverstation.modules.feedback.detail.fragment.AdviceNoteListFragment;
import com.welvivik.serverstation.modules.feedback.detail.viewmodel.AdviceSearchViewModel;
import com.welvivik.serverstation.modules.home.HomeClickDispatcher;
import com.welvivik.serverstation.modules.Screens;
import com.welvivik.serverstation.modules.login.AccountScreensTest;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StationServerRule;

/** The feedback search, from the home option as its tile opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSearchTest {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    /** A feedback of a type, as the feedback form sends it: submitted, or only saved. */
    private static void file(String type, String theme, boolean submit) throws InterruptedException {
        AddAdviceBean advice = new AddAdviceBean();
        advice.setAdviceType(type);
        advice.setRelationTypeId(type);
        advice.setAdviceTheme(theme);
        advice.setAdviceContent(theme + "，请协助处理。");
        advice.setVin("LZZ1CLVB7MN000001");
        advice.setUserName(MyApplication.getApplication().getUserAllInfo().getUserName());
        AdviceViewModel form = new AdviceViewModel();
        LiveData<Integer> saved = form.getNetWorkSucceed();
        form.getmFailedObservable();
        if (submit) {
            form.addAdviceSubmit(advice);
        } else {
            form.addAdvice(advice);
        }
        await(() -> saved.getValue() != null);
    }

    /** Job 33: the submitted feedbacks are listed; the filter keeps one type's, whose record shows its detail and its history. */
    @Test
    public void submittedFeedbackIsFilteredByTypeAndShowsItsHistory() throws Exception {
        Activity home = AccountScreensTest.logIn("FW37001", "Fw@2024a");
        shadowOf(home).getNextStartedActivity(); // the login's MainActivity
        file("GL01", "发动机怠速异响", true);
        file("GL03", "燃油滤芯到货慢", true);
        file("GL01", "未提交的草稿", false);
        HomeClickDispatcher.dispatch(home, 10103002, null);
        AdviceRecordSearchListActivity search = Robolectric.buildActivity(AdviceRecordSearchListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = search.findViewById(R.id.rv_search_list);
        await(() -> rows.getAdapter().getItemCount() == 3); // the two submitted ones and the footer
        LiveData<?> types = new ViewModelProvider(search).get(AdviceViewModel.class).getAdviceTypeList();
        await(() -> types.getValue() != null);

        search.getTitleBarView().findViewById(R.id.tv_title_right).performClick(); // 筛选
        View filter = shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView();
        ((Spinner) filter.findViewById(R.id.spinner_type)).setSelection(1); // 产品质量, after 请选择
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.btn_search).performClick();
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("发动机怠速异响", rowText(rows, 0, R.id.tv_advice_theme));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        AdviceSearchDetailActivity detail = Robolectric.buildActivity(AdviceSearchDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals(rowText(rows, 0, R.id.tv_feed_back_order_num), text(detail, R.id.tv_order_number));
        assertEquals("发动机怠速异响，请协助处理。", text(detail, R.id.tv_content));
        RecyclerView history = detail.getSupportFragmentManager().getFragments().stream()
                .filter(AdviceNoteListFragment.class::isInstance).findFirst().get().getView().findViewById(R.id.rv_search_list);
        await(() -> history.getAdapter().getItemCount() == 1);
        assertEquals("反馈已提交", rowText(history, 0, R.id.tv_idea));
    }

    /** The search list of the submitted feedbacks, opened from the home option. */
    private static AdviceRecordSearchListActivity searchList() throws Exception {
        Activity home = AccountScreensTest.logIn("FW37001", "Fw@2024a");
        shadowOf(home).getNextStartedActivity(); // the login's MainActivity
        file("GL01", "发动机怠速异响", true);
        HomeClickDispatcher.dispatch(home, 10103002, null);
        AdviceRecordSearchListActivity search = Robolectric.buildActivity(AdviceRecordSearchListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = search.findViewById(R.id.rv_search_list);
        await(() -> rows.getAdapter().getItemCount() == 2); // the submitted one and the footer
        return search;
    }

    /** A pull to refresh while the server cannot be reached ends its spinner, so the list can be pulled again. */
    @Test
    public void aFailedPullToRefreshStopsItsSpinner() throws Exception {
        AdviceRecordSearchListActivity search = searchList();
        standIn.server.stop();
        SwipeRefreshLayout pull = search.findViewById(R.id.swipe_refresh);
        Screens.pullDown(pull);
        await(() -> !pull.isRefreshing());
    }

    /** Turning the screen on a record's history shows each note once. */
    @Test
    public void theHistoryShowsEachNoteOnceAfterTheScreenTurns() throws Exception {
        AdviceRecordSearchListActivity search = searchList();
        RecyclerView rows = search.findViewById(R.id.rv_search_list);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<AdviceSearchDetailActivity> detail = Robolectric.buildActivity(AdviceSearchDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        LiveData<?> notes = new ViewModelProvider(detail.get()).get(AdviceSearchViewModel.class).getAdviceNoteList();
        await(() -> notes.getValue() != null);
        int[] answers = {0};
        notes.observeForever(list -> answers[0]++); // the notes held
        detail.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // each history page of the turned screen asks for the notes again
        RecyclerView[] histories = detail.get().getSupportFragmentManager().getFragments().stream()
                .filter(AdviceNoteListFragment.class::isInstance).filter(f -> f.getView() != null)
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.rv_search_list)).toArray(RecyclerView[]::new);
        await(() -> histories.length > 0 && answers[0] == 1 + histories.length);
        for (RecyclerView history : histories) {
            assertEquals(1, history.getAdapter().getItemCount());
        }
    }
}
