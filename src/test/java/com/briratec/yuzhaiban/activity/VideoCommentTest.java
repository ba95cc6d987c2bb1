/*
 * Covers posting comments on the video detail screen: the login gate, failed and good logins,
 * sending, the emoji panel, refusal of Unicode emoji, replies to a comment and a video not yet
 * approved. Each send waits for a toast, which the screen shows for every attempt. A stored
 * comment is checked by reopening video 1 and loading the second comment page, where comments
 * beyond the first 12 appear.
 */
package com.briratec.yuzhaiban.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.briratec.yuzhaiban.BaseApplication;
import com.briratec.yuzhaiban.R;
import com.briratec.yuzhaiban.model.MessageModel;
import com.briratec.yuzhaiban.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.briratec.yuzhaiban.TestSupport.freshApi;
import static com.briratec.yuzhaiban.TestSupport.login;
import static com.briratec.yuzhaiban.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCommentTest {
    private VideoDetailsActivity activity;
    private EditText input;

    @Before
    public void setUp() {
        freshApi();
    }

    /** Opens a video and waits for its first comment page. */
    private void open(int id) throws Exception {
        activity = Robolectric.buildActivity(VideoDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        input = (EditText) activity.findViewById(R.id.et_video_details_chat);
        // Video 1 has a full first page of 12 comments. For other videos, open only waits for the
        // title.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_video_details_title)).length() > 0 && (id != 1 || count() == 12));
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.xlv_video_details_comment);
    }

    private int count() {
        // Subtracts the single load-more footer. No adapter yet counts as zero.
        return list().getAdapter() == null ? 0 : list().getAdapter().getCount() - 1;
    }

    /** The text the last comment row shows. */
    private String lastRow() {
        View row = list().getAdapter().getView(count() - 1, null, list());
        return ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString();
    }

    private void send(String text) throws Exception {
        input.setText(text);
        ShadowToast.reset();
        activity.findViewById(R.id.img_video_details_chat_send).performClick();
        // Resetting ShadowToast before the click ensures the toast waited for is the answer to
        // this send.
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    /** Opens video 1 again and loads its second comment page. */
    private String lastStoredComment() throws Exception {
        open(1);
        activity.findViewById(R.id.id_txt_loadmore).performClick();
        waitFor(() -> count() > 12);
        return lastRow();
    }

    @Test
    public void loginThenPostComment() throws Exception {
        open(1);
        send("好看");
        assertEquals(activity.getString(R.string.user_not_login), ShadowToast.getTextOfLatestToast());
        // While logged out, sending only toasts and starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LoginActivity login = login("demo", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing() && BaseApplication.userModel == null);
        // A good login finishes LoginActivity, sets the user and stores a session cookie whose
        // text starts with "sid,".
        assertTrue(login("demo", "123456").isFinishing());
        assertEquals("demo", BaseApplication.userModel.getUsername());
        assertTrue(PreferencesUtil.getCookies().iterator().next().startsWith("sid,"));

        send("好看");
        assertEquals(activity.getString(R.string.comment_succee), ShadowToast.getTextOfLatestToast());
        // The dialog opened by the send is dismissed, the input is cleared, and the comment is
        // appended as row 13 at index 12.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", input.getText().toString());
        assertEquals(13, count());
        MessageModel last = (MessageModel) list().getAdapter().getItem(12);
        assertEquals("demo", last.getUserInfo().getNickname());
        assertEquals("好看", lastStoredComment());
    }

    @Test
    public void emptySendEmojiPanelAndUnicodeEmoji() throws Exception {
        login("demo", "123456");
        open(1);
        send("");
        assertEquals(activity.getString(R.string.commment_is_not_null), ShadowToast.getTextOfLatestToast());
        // The empty check runs before any request, so no dialog was ever opened.
        assertNull(ShadowDialog.getLatestDialog());

        input.setText("hi");
        // Appending a surrogate-pair emoji is refused: a toast appears and the text stays "hi".
        input.append("\uD83D\uDE00");
        assertEquals("不支持输入Emoji表情符号", ShadowToast.getTextOfLatestToast());
        assertEquals("hi", input.getText().toString());

        activity.findViewById(R.id.img_video_details_chat_icon).performClick();
        // The panel fills only after the icon is clicked, so the test waits for a child. The first
        // item of the first page's grid inserts [微笑] and leaves the cursor at the end.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.fl_video_details_chat_emos)).getChildCount() > 0);
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.fl_video_details_chat_emos);
        GridView grid = (GridView) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        assertEquals("hi[微笑]", input.getText().toString());
        assertEquals(input.length(), input.getSelectionStart());
        activity.findViewById(R.id.img_video_details_chat_icon).performClick();
        // A second click on the icon hides the panel again.
        assertTrue(activity.findViewById(R.id.fl_video_details_chat_emos).getVisibility() == View.GONE);
        send(input.getText().toString());
        assertEquals("hi[微笑]", lastStoredComment());
    }

    @Test
    public void replyToACommentAndUnapprovedVideo() throws Exception {
        login("demo", "123456");
        open(1);
        // Tapping the first comment sets the reply target. The hint shows @ and the author's name,
        // and the sent text gets that prefix plus a space.
        list().performItemClick(null, 0, 0);
        assertEquals("@小美", input.getHint().toString());
        send("你好");
        assertEquals("@小美 你好", lastRow());
        assertEquals("@小美 你好", lastStoredComment());

        // Video 3 is not yet approved, so the send is refused with a toast.
        open(3);
        send("你好");
        assertEquals("文章待审核，还不能操作", ShadowToast.getTextOfLatestToast());
    }
}
