package com.nortevio.ytxmobile.show.activity;

import android.app.Activity;
import android.content.Intent;

import com.belromex.library.provider.TestParameters;
import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.User;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.AppHolder;
import com.nortevio.ytxmobile.show.adapter.ShowListAdapter;
import com.nortevio.ytxmobile.show.data.ShowListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import standin.StandIns;

import static org.junit.Assert.assertEquals;

/** A show (as the home banner opens it, type 0: the big family) lists its programmes from the REST stand-in; its second tab is its description. */
@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    @Test
    public void aShowListsItsProgrammes() throws Exception {
        StandIns.startAll();
        // as the application does at its start
        AppHolder.application = RuntimeEnvironment.getApplication();
        LoginInfoResult login = new LoginInfoResult();
        login.success = true;
        login.token = "tk-zhangsan-0001";
        login.user = new User();
        login.user.username = "zhangsan";
        login.user.serverId = 1;
        login.multiAccs = new ArrayList<>();
        final UserHelper helper = UserHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.saveLoginInfo(login);
        TestParameters.init(() -> helper.getToken(), () -> "device-show");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = ShowActivity.createIntent(home, "大家族", 0);
        ShowActivity activity = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        // the second tab is the show's description
        assertEquals("大家族简介", activity.getViewPager().getAdapter().getPageTitle(1).toString());

        long end = System.currentTimeMillis() + 15000;
        String titles = "";
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            titles = programmes(activity);
            if (titles.contains("大家族第二期")) {
                break;
            }
            Thread.sleep(30);
        }
        // the list asks for more at its end: the next page is empty
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        titles = programmes(activity);
        // newest first, each once (the load-more page after the last one is empty)
        assertEquals(titles, "主讲：李老师 大家族第二期\n主讲：王老师 大家族第一期\n", titles);
        // the list's spinner stops once the programmes are shown
        assertEquals(false, ((com.nortevio.superrecyclerview.SuperRecyclerView) activity.findViewById(R.id.recycler_view))
                .getSwipeToRefresh().isRefreshing());
        // choosing the second programme (the first plays on binding) leaves one controller on the video
        list(activity).getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup video = (android.view.ViewGroup) activity.findViewById(R.id.video_container);
        int controllers = 0;
        for (int i = 0; i < video.getChildCount(); i++) {
            if (video.getChildAt(i) instanceof com.nortevio.ytxplayer.widget.MediaController && video.getChildAt(i).getVisibility() == android.view.View.VISIBLE) {
                controllers++;
            }
        }
        assertEquals(1, controllers);
        // the description page shows the show's introduction
        assertEquals("大家族精品节目", ((android.widget.TextView) activity.findViewById(R.id.tv_showIntro)).getText().toString());
        // a pull to refresh shows the loading view while the request runs
        java.lang.reflect.Field presenter = ShowActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((com.nortevio.ytxmobile.show.presenter.ShowPresenter) presenter.get(activity)).onRefresh();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ytxLoading).getVisibility());
    }

    private static com.nortevio.superrecyclerview.SuperRecyclerView list(ShowActivity activity) {
        return (com.nortevio.superrecyclerview.SuperRecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /** The titles of the programmes the show's list holds. */
    private static String programmes(ShowActivity activity) {
        com.nortevio.superrecyclerview.SuperRecyclerView list = list(activity);
        if (list == null || list.getAdapter() == null) {
            return "";
        }
        ShowListAdapter adapter = (ShowListAdapter) list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getDataCount(); i++) {
            ShowListItem item = adapter.getItem(i);
            out.append(item.videoName).append(' ').append(item.content).append('\n');
        }
        return out.toString();
    }
}
