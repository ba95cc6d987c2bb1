/*
 * Covers the video detail screen against fresh server data: title, counts, author and related
 * grid, comment paging, inline and full-screen playback or HTML content, follow and collect
 * toggles with the task and title dialogs, sharing through ShareSDK, sharing refused for an
 * unapproved video, and the error layout with retry. Every test starts with freshApi. open waits
 * until the loading overlay is hidden and the video title has text.
 */
package com.briratec.yuzhaiban.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.briratec.yuzhaiban.R;
import com.briratec.yuzhaiban.stub.ApiServer;
import com.briratec.yuzhaiban.view.FinshDialog;
import com.briratec.yuzhaiban.view.GradeTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import static com.briratec.yuzhaiban.TestSupport.freshApi;
import static com.briratec.yuzhaiban.TestSupport.login;
import static com.briratec.yuzhaiban.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {
    private VideoDetailsActivity activity;

    @Before
    public void setUp() {
        freshApi();
    }

    /**
     * The title extra becomes the title bar text, and the id chooses the video.
     */
    private void open(int id) throws Exception {
        Intent intent = new Intent().putExtra("id", id).putExtra("title", "标题" + id);
        activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        waitFor(() -> !shown(R.id.ll_loading) && text(R.id.tv_video_details_title).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int comments() {
        ListView list = (ListView) activity.findViewById(R.id.xlv_video_details_comment);
        // Row count minus footers, which is the number of comments listed.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private int icon(int id) {
        // Reads the drawable resource the icon was created from, to tell collected from not
        // collected.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks collect and waits for its answer (a toast). */
    private void collect() throws Exception {
        ShadowToast.reset();
        click(R.id.img_video_details_chat_collect);
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void loadsVideoAuthorAndPagedComments() throws Exception {
        open(1);
        // The first page holds 12 of video 1's comments.
        waitFor(() -> comments() == 12);
        assertEquals("标题1", text(R.id.ll_title_center));
        assertEquals("外滩夜景", text(R.id.tv_video_details_title));
        assertEquals("129", text(R.id.tv_video_details_watch_num));
        assertEquals("1", text(R.id.tv_video_details_watch_collect));
        assertEquals("小美", text(R.id.tv_video_details_user_name));
        assertEquals("Lv.5", text(R.id.tv_video_details_user_level));
        assertEquals("粉丝：2", text(R.id.tv_video_details_user_fens_num));
        assertEquals("+关注", text(R.id.tv_video_details_user_follow));
        assertEquals("办公室趣事", ((GridView) activity.findViewById(R.id.gv_video_details)).getAdapter().getView(0, null, null)
                .<TextView>findViewById(R.id.tv_gv_title).getText().toString());

        View footer = activity.findViewById(R.id.id_txt_loadmore);
        footer.performClick();
        // The second page adds the last 2. With nothing left, the footer's parent is hidden.
        waitFor(() -> comments() == 14);
        assertTrue(((View) footer.getParent()).getVisibility() == View.GONE);

        // The author area opens the author's homepage with uid 2, and back finishes the screen.
        click(R.id.ly_video_details_user_info);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("uid", 0));
        click(R.id.iv_title_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activeVideoPlaysAndComedyShowsHtml() throws Exception {
        open(1);
        VideoView video = (VideoView) activity.findViewById(R.id.video_view);
        // Play starts the inline VideoView and hides the play icon. Pausing shows the icon again.
        click(R.id.img_play);
        assertTrue(video.isPlaying() && !shown(R.id.img_play));
        video.pause();
        assertTrue(shown(R.id.img_play));
        // The overlay in front of the player opens VideoActivity, which plays video 1's media URL
        // full screen.
        click(R.id.v_front_of_webview);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        VideoView full = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://api.videoapp.example/media/1.mp4", shadowOf(full).getVideoURIString());
        assertTrue(full.isPlaying());

        open(2);
        // Video 2 is HTML content, so the web container shows while the player and the comment
        // section are hidden.
        assertTrue(shown(R.id.ry_video_play_ifram) && !shown(R.id.ry_video_play_url) && !shown(R.id.ly_video_details_comment));
        String html = shadowOf((WebView) activity.findViewById(R.id.wb_video_details)).getLastLoadData().data;
        assertTrue(html.contains("同事之间"));
        click(R.id.v_front_of_webview);
        intent = shadowOf(activity).getNextStartedActivity();
        // The full-screen activity loads exactly the same HTML string into its WebView.
        VideoDetailsFullScreen screen = Robolectric.buildActivity(VideoDetailsFullScreen.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(html, shadowOf(web).getLastLoadData().data);
    }

    @Test
    public void followAndCollectToggleWithTaskAndTitleDialogs() throws Exception {
        login("demo", "123456");
        open(1);
        // The demo user already follows this author. Each tap toggles the follow state and the
        // test waits for the label to change.
        assertEquals("已关注", text(R.id.tv_video_details_user_follow));
        click(R.id.tv_video_details_user_follow);
        waitFor(() -> text(R.id.tv_video_details_user_follow).equals("+关注"));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        click(R.id.tv_video_details_user_follow);
        waitFor(() -> text(R.id.tv_video_details_user_follow).equals("已关注"));

        // The first collect marks the video and shows the FinshDialog. Its action opens
        // UserTaskActivity, and cancel closes it.
        collect();
        assertEquals(R.drawable.icon_is_collect, icon(R.id.img_video_details_chat_collect));
        Dialog task = ShadowDialog.getLatestDialog();
        assertTrue(task instanceof FinshDialog && task.isShowing());
        task.findViewById(R.id.tv_finish_action).performClick();
        assertEquals(UserTaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        task.findViewById(R.id.tv_finish_cancel).performClick();
        // Collect toggles, so the second call uncollects. After three more taps, five in all, the
        // latest dialog is the title dialog.
        collect();
        assertEquals(R.drawable.icon_no_collect, icon(R.id.img_video_details_chat_collect));
        collect();
        collect();
        collect();
        Dialog grade = ShadowDialog.getLatestDialog();
        assertTrue(grade instanceof GradeTipDialog && grade.isShowing());
        // The share button opens the platform list. Item 0 shares through the first ShareSDK
        // platform, with a title naming the collect title and an image URL ending in it.
        grade.findViewById(R.id.tv_grade_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Platform.ShareParams shared = ShareSDK.getPlatformList()[0].getLastShared();
        assertEquals("我在动漫站获得收藏达人称号", shared.getTitle());
        assertTrue(shared.getImageUrl().endsWith("=收藏达人"));
    }

    @Test
    public void shareOnlyApprovedVideos() throws Exception {
        // Video 3 is unapproved, so share toasts and opens no platform list.
        open(3);
        click(R.id.img_video_details_chat_share);
        assertEquals("文章待审核，还不能操作", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        open(1);
        click(R.id.img_video_details_chat_share);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 3 shares through the fourth platform. The text ends with the video page link, and
        // the image is the video cover.
        shadowOf(dialog).clickOnItem(3);
        Platform.ShareParams shared = ShareSDK.getPlatformList()[3].getLastShared();
        assertEquals("外滩夜景", shared.getTitle());
        assertTrue(shared.getText().endsWith("http://www.videoapp.example/v/1"));
        assertEquals("https://api.videoapp.example/img/v1.png", shared.getImageUrl());
    }

    @Test
    public void apiDownShowsErrorAndRetryLoads() throws Exception {
        // With the server down, the error layout shows, and taps on share, send, author and follow
        // start no activity. Retry after a restart loads the video and its 12 comments.
        ApiServer.stop();
        Intent intent = new Intent().putExtra("id", 1).putExtra("title", "t");
        activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        waitFor(() -> shown(R.id.rl_error));
        for (int id : new int[] {R.id.img_video_details_chat_share, R.id.img_video_details_chat_send,
                R.id.ly_video_details_user_info, R.id.tv_video_details_user_follow}) click(id);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ApiServer.start();
        click(R.id.tv_error_refresh);
        waitFor(() -> text(R.id.tv_video_details_title).equals("外滩夜景") && comments() == 12);
    }
}
