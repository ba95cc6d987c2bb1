package com.briratec.yuzhaiban.util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.androidquery.AQuery;
import com.briratec.yuzhaiban.BaseApplication;
import com.briratec.yuzhaiban.R;
import com.briratec.yuzhaiban.TestSupport;
import com.briratec.yuzhaiban.interfaces.IResponse;
import com.briratec.yuzhaiban.model.UpdateProperty;
import com.briratec.yuzhaiban.model.UserInfoModel;
import com.briratec.yuzhaiban.receiver.DownloadReceiver;
import com.briratec.yuzhaiban.share.MyAdapter;
import com.briratec.yuzhaiban.stub.ApiServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls for other screens: follow list, chat users, update paths, download receiver, ShareSDK adapter, dates. */
@RunWith(RobolectricTestRunner.class)
public class OtherCallsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String answer;
    /**
     * For code 1 the caller must put a list of UserInfoModel at index 1, or the cast fails. Other
     * codes record no uids, so a code 1 answer for users 2 and 3 reads "1 [2, 3]" and a code 3
     * answer reads "3 []".
     */
    private final IResponse response = new IResponse() {
        public void onBoardCast(int code, Object... o) {
            List<Integer> uids = new ArrayList<>();
            if (code == 1) for (Object u : (List<?>) o[1]) uids.add(((UserInfoModel) u).getUid());
            answer = code + " " + uids;
        }
        public void doInitData() {}
        public void doInitFindView() {}
    };

    @Before
    public void setUp() {
        // Runs before each test; the tests below log in and stop the API, so each one starts from
        // this call rather than from the previous test's state.
        TestSupport.freshApi();
    }

    @After
    public void tearDown() {
        // The tests stop ApiServer, and start() does nothing when it is still running, so this
        // brings it back for the next test either way.
        ApiServer.start();
    }

    private String ask(Runnable call) throws Exception {
        // Clearing first means the wait below can only end on this call's broadcast, not on a
        // leftover one.
        answer = null;
        call.run();
        TestSupport.waitFor(() -> answer != null);
        return answer;
    }

    private void waitCached(String name) throws Exception {
        // Needs a logged-in user, since the file name begins with BaseApplication.userModel's uid,
        // e.g. uid 1 gives "1followJson" in the app's files folder.
        File f = app.getFileStreamPath(BaseApplication.userModel.getUid() + name);
        TestSupport.waitFor(f::exists);
    }

    /** Stands in for an API that answers a body that does not parse. */
    private static HttpsServer notJsonApi() throws Exception {
        // Uses the same host and port as ApiServer, so it only binds once ApiServer is stopped,
        // and the app's calls reach it in ApiServer's place.
        HttpsServer bad = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        bad.setHttpsConfigurator(new HttpsConfigurator(ApiServer.tls()));
        bad.createContext("/", x -> {
            // 8 is the byte length of "not json".
            x.sendResponseHeaders(200, 8);
            x.getResponseBody().write("not json".getBytes());
            x.close();
        });
        bad.start();
        return bad;
    }

    @Test
    public void followListAnswersCachesPageOneAndRejectsBadBody() throws Exception {
        // No answer: logged out, then logged in with no cache yet.
        FollowListCallback failed = new FollowListCallback(1, response, app);
        failed.callback(null, null, null);
        assertEquals("3 []", answer);
        TestSupport.login("demo", "123456");
        // Reset so the second assertion sees a new broadcast rather than the first one's.
        answer = null;
        failed.callback(null, null, null);
        assertEquals("3 []", answer);
        Runnable follow = () -> CommandHelper.getFollowList(app, new AQuery(app), response, 1, 10);
        assertEquals("1 [2, 3]", ask(follow));
        // The cache file can appear after the answer, so this wait must come before stopping the
        // API, or the next call would find no cache.
        waitCached("followJson");
        // With the API down, "1 [2, 3]" can only come from the followJson file written above.
        ApiServer.stop();
        assertEquals("1 [2, 3]", ask(follow));
        // Offline too: still the cache.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("1 [2, 3]", ask(follow));
        // Binding works only because ApiServer was stopped above.
        HttpsServer bad = notJsonApi();
        try {
            // A body that does not parse gives code 2 with no users, even though a cache exists.
            assertEquals("2 []", ask(follow));
        } finally {
            // Frees port 443 so tearDown's ApiServer.start() can bind it again.
            bad.stop(0);
        }
    }

    @Test
    public void chatUsersAnswerAndComeFromCacheWithApiDown() throws Exception {
        // No or a bad answer, logged out or with no cache yet: nothing to tell.
        ChatUsersCallback failed = new ChatUsersCallback(app, response);
        failed.callback(null, null, null);
        // A non-JSON body while logged out is also silent.
        failed.callback(null, "not json", null);
        TestSupport.login("demo", "123456");
        failed.callback(null, null, null);
        // JUnit makes a new instance for each test, so answer starts null here, and null means
        // none of the three calls broadcast.
        assertNull(answer);
        Runnable chat = () -> CommandHelper.getChatUsers(app, new AQuery(app), response, "2,3");
        assertEquals("1 [2, 3]", ask(chat));
        waitCached("chatUsersJson");
        ApiServer.stop();
        assertEquals("1 [2, 3]", ask(chat));
        HttpsServer bad = notJsonApi();
        try {
            // Unlike the follow list, a body that does not parse still falls back to the cached
            // users.
            assertEquals("1 [2, 3]", ask(chat));
        } finally {
            bad.stop(0);
        }
    }

    @Test
    public void updatePropertyGivesUrlFolderAndApkName() {
        UpdateProperty p = new UpdateProperty(app);
        assertEquals(CommandHelper.UPDATE_URL, p.getUpdatePath());
        // The save folder must already exist once UpdateProperty is built.
        assertTrue(new File(p.getSDCardSavePath()).isDirectory());
        String name = p.getApkName();
        // Pattern.quote makes any regex characters in the app name match literally, so the name
        // must be the app name, "_", digits, then ".apk".
        assertTrue(name, name.matches(Pattern.quote(app.getString(R.string.app_name)) + "_\\d+\\.apk"));
    }

    @Test
    public void downloadReceiverGetsBroadcastWithMsg() {
        BroadcastReceiver receiver = null;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
            if (w.getBroadcastReceiver() instanceof DownloadReceiver) receiver = w.getBroadcastReceiver();
        assertNotNull("not in the manifest", receiver);
        app.sendBroadcast(new Intent(app, DownloadReceiver.class).putExtra("msg", "done"));
        // Broadcasts are delivered on the main looper, so idle() runs the queued delivery before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("not delivered", receiver.getPendingResult());
    }

    @Test
    public void myAdapterHidesLogo() {
        MyAdapter adapter = new MyAdapter();
        adapter.onCreate();
        // The stub AuthorizeAdapter's onCreate clears the flag and only hideShareSDKLogo sets it,
        // so true shows that MyAdapter hid the logo during onCreate.
        assertTrue(adapter.isLogoHidden());
    }

    @Test
    public void dateUtilFormatsAndIntervals() throws Exception {
        TimeZone old = TimeZone.getDefault();
        // The expected text holds only at UTC+8, the zone this sets, and the finally block
        // restores the JVM default for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2023-11-15    06:13", DateUtil.getStrTime_ymd_hm("1700000000"));
        } finally {
            TimeZone.setDefault(old);
        }
        assertEquals("", DateUtil.getStrTime_ymd_hm(""));
        assertEquals("", DateUtil.getStrTime_ymd_hm("null"));
        // Start 0.1-0.5 s into a second so the whole-second counts hold while the calls run.
        while ((System.currentTimeMillis() + 900) % 1000 > 400) Thread.sleep(5);
        long now = System.currentTimeMillis() / 1000;
        // 90062 = 86400 + 3600 + 60 + 2 seconds, yet the expected text counts one second. The
        // result therefore depends on where in the second the call runs, which the wait above
        // fixes.
        assertEquals("1天1小时1分1秒", DateUtil.getIntervalUpdateTime(now + 90062));
        // 86460 = 86400 + 60, so a past interval of 1 day and 1 minute, with the zero hour and
        // second units left out of the text.
        assertEquals("1天1分", DateUtil.getIntervalUpdateTimes(now - 86460));
        // Each interval method gives "" for a time on the other side of now from the one it
        // expects.
        assertEquals("", DateUtil.getIntervalUpdateTime(now - 100));
        assertEquals("", DateUtil.getIntervalUpdateTimes(now + 100));
    }
}
