/*
 * Drives the nearby-users screen against fresh server data: ordering and row content, opening a
 * homepage, the sex filter dialog, pull-to-refresh after the device moves, and the error, timeout
 * and empty cases. Each test calls freshApi first, then sets or omits a simulated location before
 * open builds the screen and waits for the loading overlay to hide. Rows are built through the
 * adapter rather than read from laid-out children, so names sees every row whether or not it is on
 * screen.
 */
package com.briratec.yuzhaiban.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.briratec.yuzhaiban.R;
import com.briratec.yuzhaiban.model.AroundModel;
import com.briratec.yuzhaiban.stub.ApiServer;
import com.briratec.yuzhaiban.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.briratec.yuzhaiban.TestSupport.freshApi;
import static com.briratec.yuzhaiban.TestSupport.setLocation;
import static com.briratec.yuzhaiban.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LookAroundActivityTest {
    /**
     * Toast text the screen shows both when no location fix arrives and when the server cannot be
     * reached.
     */
    private static final String TIMEOUT = "网络连接超时，请检查网络设置!";
    private LookAroundActivity activity;
    private XListView list;

    @Before
    public void setUp() {
        freshApi();
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(LookAroundActivity.class).setup().get();
        list = (XListView) activity.findViewById(R.id.xlv_list);
        waitFor(() -> !shown(R.id.ll_loading));
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Nicknames of the rows, as the rows show them. */
    private List<String> names() {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // Skips the refresh header at the front and the footers at the end. With one of each, an
        // adapter count of 7 covers positions 1 to 5.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_around_name)).getText().toString());
        }
        return names;
    }

    /**
     * Opens the filter dialog from the right title icon, taps one option and waits until the names
     * differ. Choosing the filter already in effect would therefore wait until waitFor fails.
     */
    private void choose(int choice) throws Exception {
        final List<String> before = names();
        activity.findViewById(R.id.iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        waitFor(() -> !names().equals(before));
    }

    @Test
    public void listsNearbyUsersNearestFirstAndOpensTheirHomepage() throws Exception {
        setLocation(31.2304, 121.4737);
        open();
        assertEquals("[演示用户, 小美, 大伟, 莉莉, 阿豪]", names().toString());
        // Adapter position 2 is the second user, 小美, because position 0 is the header.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("0.50km", ((TextView) row.findViewById(R.id.tv_around_distance)).getText().toString());
        // The time text may or may not include seconds, so both forms are accepted.
        assertTrue(((TextView) row.findViewById(R.id.tv_around_time)).getText().toString().matches("2分(\\d+秒)?前"));

        // The next started activity carries that user's uid, 2, and the homepage built from it
        // titles itself with the user's name.
        list.performItemClick(row, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("uid", 0));
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, intent).setup().get();
        assertEquals("小美", ((TextView) home.findViewById(R.id.ll_title_center)).getText().toString());
    }

    @Test
    public void sexFilterAndPullToRefreshRequestAgain() throws Exception {
        setLocation(31.2304, 121.4737);
        open();
        choose(R.id.tv_sex_man);
        assertEquals("[演示用户, 大伟, 阿豪]", names().toString());
        choose(R.id.tv_sex_woman);
        assertEquals("[小美, 莉莉]", names().toString());
        choose(R.id.tv_sex_all);
        assertEquals(5, names().size());

        // Moving the device far away before the refresh makes the next answer different, which
        // proves a new request was sent.
        setLocation(39.9, 116.4);
        long now = SystemClock.uptimeMillis();
        // The drag from y 10 to 400 is 390 pixels, which grows the header by 216 (390 / 1.8). The
        // release then starts a refresh, as long as 216 exceeds the header's refresh height.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 400, 0));
        // Position 0 is the refresh header itself. It stays open while the refresh is pending.
        final View header = list.getAdapter().getView(0, null, list);
        assertTrue(header.getLayoutParams().height > 0);
        waitFor(() -> names().toString().equals("[老王]"));
        // Once the new rows arrive, the header has collapsed to 0.
        assertEquals(0, header.getLayoutParams().height);
    }

    /**
     * With no simulated location, opening ends in the error layout and the timeout toast. After a
     * fix is set, the retry button locates again and lists the five users.
     */
    @Test
    public void noLocationFixShowsErrorAndRetryLocatesAgain() throws Exception {
        open();
        assertTrue(shown(R.id.rl_error));
        assertEquals(TIMEOUT, ShadowToast.getTextOfLatestToast());
        setLocation(31.2304, 121.4737);
        activity.findViewById(R.id.tv_error_refresh).performClick();
        waitFor(() -> names().size() == 5);
        assertTrue(!shown(R.id.rl_error));
    }

    @Test
    public void apiDownAndEmptyAnswer() throws Exception {
        setLocation(31.2304, 121.4737);
        ApiServer.stop();
        open();
        assertTrue(shown(R.id.rl_error));

        ApiServer.start();
        activity.findViewById(R.id.tv_error_refresh).performClick();
        waitFor(() -> names().size() == 5);
        // With rows already listed, a failed request only shows the timeout toast, and the error
        // layout stays hidden.
        ApiServer.stop();
        ShadowToast.reset();
        activity.findViewById(R.id.tv_error_refresh).performClick();
        waitFor(() -> TIMEOUT.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!shown(R.id.rl_error));

        ApiServer.start();
        // A location with no nearby users shows the no-data view, and a populated location hides
        // it again.
        setLocation(0, 0);
        activity.onRefresh();
        waitFor(() -> shown(R.id.no_data));
        setLocation(31.2304, 121.4737);
        activity.onRefresh();
        waitFor(() -> !shown(R.id.no_data));
    }
}
