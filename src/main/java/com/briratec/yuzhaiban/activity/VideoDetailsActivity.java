/*
 * Shows one video's detail page: it fetches the video, its uploader and related videos, then plays
 * the video either as HTML in a WebView or from a direct URL in a VideoView, and lists paged
 * comments under a bar for reply, emoji, favorite, follow and share. onCreate binds the views
 * first, then initData fires the detail request and the first comment-page request through AQuery.
 * Each callback parses a data.dataList JSON envelope and writes straight into the views. The
 * comment state is shared between the list callbacks, the click and touch handlers and addComment:
 * listMessage, pageIndex, the reply target user_id and comment_id, and the mode flags. addComment
 * appends the posted comment locally instead of reloading the list.
 */
package com.briratec.yuzhaiban.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.hyphenate.util.NetUtils;
import com.briratec.yuzhaiban.BaseActivity;
import com.briratec.yuzhaiban.BaseApplication;
import com.briratec.yuzhaiban.R;
import com.briratec.yuzhaiban.adapter.VideoCommentAdapter;
import com.briratec.yuzhaiban.adapter.VideoDetailsGvAdapter;
import com.briratec.yuzhaiban.fragment.TextFragment;
import com.briratec.yuzhaiban.interfaces.IResponse;
import com.briratec.yuzhaiban.model.CommentModel;
import com.briratec.yuzhaiban.model.MessageModel;
import com.briratec.yuzhaiban.model.UserInfoModel;
import com.briratec.yuzhaiban.model.UserStatus;
import com.briratec.yuzhaiban.model.VideoDetail;
import com.briratec.yuzhaiban.model.VideoModel;
import com.briratec.yuzhaiban.util.KeyBoardUtils;
import com.briratec.yuzhaiban.util.PhotoUtil;
import com.briratec.yuzhaiban.util.PreferencesUtil;
import com.briratec.yuzhaiban.util.ShareUtil;
import com.briratec.yuzhaiban.util.ToastUtil;
import com.briratec.yuzhaiban.util.TxtReaderUtil;
import com.briratec.yuzhaiban.util.emoji.ParseEmojiMsgUtil;
import com.briratec.yuzhaiban.view.FinshDialog;
import com.briratec.yuzhaiban.view.GradeTipDialog;
import com.briratec.yuzhaiban.view.MyGridView;
import com.briratec.yuzhaiban.view.MyListView;
import com.briratec.yuzhaiban.view.MyVideoView;
import com.zad.utils.URLImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as click, item-click and touch listener for its own views and as the FinshDialog listener,
 * so most input is routed through one switch on the view id in onClick and onTouch; only the
 * footer's load-more text has its own listener.
 */
public class VideoDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
        View.OnTouchListener, FinshDialog.OnFinishClickListener {

    /**
     * Set by setVideoInfo: true for the direct-URL player, false for the HTML one; decides which
     * full-screen activity the overlay click opens.
     */
    private boolean isVideo;
    /**
     * Stream URL handed to the full-screen player when isVideo is true.
     */
    private String VideoUrl;
    /**
     * Taken from the launching intent's "id" extra, 0 when absent; used as video id, comment topic
     * id and collect cid.
     */
    private int videoId;
    /**
     * Mirrors the follow button: set from the server's is_follow in setUserInfo and flipped after
     * each follow request that returns status 1.
     */
    private boolean isFollow = false;
    private Drawable drawable = null;
    /**
     * =============================================================================
     * 评论模块
     * =============================================================================
     */
    private List<MessageModel> listMessage = new ArrayList<MessageModel>();

    /**
     * True while the keyboard mode is active and the emoji panel is hidden; false after the emoji
     * icon switched the bar to the panel.
     */
    private boolean flag = true;
    /**
     * Guards the emoji filter against its own setText: raised before the text is restored, so the
     * change event that follows is skipped, and then lowered.
     */
    private boolean resetText;
    /**
     * Snapshot of the text before the latest edit, restored when an emoji is typed.
     */
    private String inputAfterText;

    /**
     * True after a comment row was tapped, so the next send keeps user_id and comment_id as the
     * reply target.
     */
    private boolean isClickComment = false;
    /**
     * Next page to request, starting at 1; advanced only when a full page comes back.
     */
    private int pageIndex = 1;
    private final int pageSize = 12;
    /**
     * Marks a request started from the footer's load-more text, so an empty reply hides the footer
     * instead of the whole comment block; cleared at the end of every comment callback.
     */
    private boolean isLoadMore = false;

    private View list_foot_view;
    private View ly_load_footer;
    /**
     * Measured footer height; a top padding of its negative collapses the footer once no more
     * pages exist.
     */
    private int bottomLoadHeight = 0;

    private FinshDialog dialog;

    /**
     * Reply target sent as user_id: null for a top-level comment, otherwise the tapped comment's
     * author or the current user's uid.
     */
    private String user_id;
    /**
     * Id of the tapped comment, sent as the id parameter; 0 means no parent.
     */
    private int comment_id;
    private VideoCommentAdapter commentAdapter;
    /**
     * False while a comment post is in flight, blocking a second send until addComment's callback
     * resets it.
     */
    private boolean isSendCommentEnd = true;

    // 视频
    private MediaController mc;

    private LinearLayout ly_loading;

    /**
     * The video introduce text wrapped in html and body tags, fed to the WebView and handed to the
     * full-screen activity.
     */
    private String videoData;
    private MyVideoView videoView;
    private ProgressDialog progressDialog;
    private RelativeLayout ry_ifram;
    private ImageView img_play;

    private String videoTitle;

    private List<VideoModel> videoList;
    private UserInfoModel userInfos;
    private VideoDetailsGvAdapter gvAdapter;
    private VideoDetail videoDetail;
    private AQuery aQ;
    private TextView tv_video_name;
    private TextView tv_video_from;
    private TextView tv_video_read;
    private TextView tv_video_collect;
    private LinearLayout ly_userInfo;
    private TextView tv_video_user_level;
    private TextView tv_video_user_post_num;
    private TextView tv_video_user_fens_num;
    private TextView tv_video_user_follow;
    private TextView tv_video_user_name;
    private MyGridView gv_interest;
    private LinearLayout ly_comment;
    private MyListView xListView;
    /**
     * Nickname of the comment being replied to; when it is non-empty, the local echo of a new
     * comment is marked as a reply.
     */
    private String aTUserStr;
    private RelativeLayout rl_netword_error;
    private ImageView img_video_user_icon;
    private TextView tv_percent;
    private WebView web_video;

    /**
     * Callback received with the WebView's custom-view request; it is told when the full-screen
     * view is hidden.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    private FrameLayout mContentView;
    private FrameLayout mFullscreenContainer;
    private ImageView v_front_of_webView;
    private TextView txt_loadmore;
    private ScrollView sv_all;
    private RelativeLayout ry_video;
    private TextView tv_netword_error_refresh;
    private ImageView video_bg;

    private ImageView img_chat_icon;
    private EditText et_chat;
    private ImageView img_chat_collect;
    private ImageView img_chat_send;
    private GradeTipDialog mTipDialog;
    private TextFragment tf;
    private ImageView img_chat_share;
    private FrameLayout fl_emos;
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        videoId = getIntent().getIntExtra("id", 0);
        videoTitle = getIntent().getStringExtra("title");
        // Views must be bound before initData, because its request callbacks write straight into
        // them.
        initMyView();
        initData();
        ViewInit();
        setTitle(videoTitle);
        setButtonBackListener();

    }

    /**
     * Binds every view and wires the listeners; the list footer built here is the load-more row
     * that getCommentList's pagination shows and collapses.
     */
    private void initMyView() {
        ly_loading = (LinearLayout) findViewById(R.id.ll_loading);
        rl_netword_error = (RelativeLayout) findViewById(R.id.rl_error);
        tv_netword_error_refresh = (TextView) findViewById(R.id.tv_error_refresh);
        sv_all = (ScrollView) findViewById(R.id.sv_video_details);
        ry_ifram = (RelativeLayout) findViewById(R.id.ry_video_play_ifram);
        v_front_of_webView = (ImageView) findViewById(R.id.v_front_of_webview);
        web_video = (WebView) findViewById(R.id.wb_video_details);
        mFullscreenContainer = (FrameLayout) findViewById(R.id.fl_video_full);
        mContentView = (FrameLayout) findViewById(R.id.fl_video_small);
        ry_video = (RelativeLayout) findViewById(R.id.ry_video_play_url);
        videoView = (MyVideoView) findViewById(R.id.video_view);
        img_play = (ImageView) findViewById(R.id.img_play);

        tv_percent = (TextView) findViewById(R.id.buff);
        video_bg = (ImageView) findViewById(R.id.video_bg);
        tv_video_name = (TextView) findViewById(R.id.tv_video_details_title);
        tv_video_from = (TextView) findViewById(R.id.tv_video_details_from);
        tv_video_read = (TextView) findViewById(R.id.tv_video_details_watch_num);
        tv_video_collect = (TextView) findViewById(R.id.tv_video_details_watch_collect);
        ly_userInfo = (LinearLayout) findViewById(R.id.ly_video_details_user_info);
        img_video_user_icon = (ImageView) findViewById(R.id.img_video_details_user_icon);
        tv_video_user_name = (TextView) findViewById(R.id.tv_video_details_user_name);
        tv_video_user_level = (TextView) findViewById(R.id.tv_video_details_user_level);
        tv_video_user_post_num = (TextView) findViewById(R.id.tv_video_details_user_post_num);
        tv_video_user_fens_num = (TextView) findViewById(R.id.tv_video_details_user_fens_num);
        tv_video_user_follow = (TextView) findViewById(R.id.tv_video_details_user_follow);
        gv_interest = (MyGridView) findViewById(R.id.gv_video_details);
        ly_comment = (LinearLayout) findViewById(R.id.ly_video_details_comment);
        xListView = (MyListView) findViewById(R.id.xlv_video_details_comment);
        img_chat_icon = (ImageView) findViewById(R.id.img_video_details_chat_icon);
        et_chat = (EditText) findViewById(R.id.et_video_details_chat);
        img_chat_collect = (ImageView) findViewById(R.id.img_video_details_chat_collect);
        img_chat_share = (ImageView) findViewById(R.id.img_video_details_chat_share);
        img_chat_send = (ImageView) findViewById(R.id.img_video_details_chat_send);
        fl_emos = (FrameLayout) findViewById(R.id.fl_video_details_chat_emos);
        img_play.setOnClickListener(this);
        ly_userInfo.setOnClickListener(this);
        tv_video_user_follow.setOnClickListener(this);
        img_chat_icon.setOnClickListener(this);
        img_chat_collect.setOnClickListener(this);
        img_chat_share.setOnClickListener(this);
        img_chat_send.setOnClickListener(this);
        tv_netword_error_refresh.setOnClickListener(this);
        v_front_of_webView.setOnClickListener(this);

        // Besides filtering, the watcher swaps the send icon between its can-send and not-send
        // images as the text becomes non-empty or empty.
        et_chat.addTextChangedListener(new EditChangedListener()); // 过滤 Emoji 输入
        // onTouch always returns false, so the scroll view still scrolls and the EditText still
        // takes focus after these handlers run.
        et_chat.setOnTouchListener(this);
        sv_all.setOnTouchListener(this);
        xListView.setOnItemClickListener(this);
        list_foot_view = LayoutInflater.from(this).inflate(R.layout.list_foot_view, null);
        // measure(0, 0) passes UNSPECIFIED specs, so the footer reports its natural height before
        // it is ever laid out.
        list_foot_view.measure(0, 0);
        // 底部 加载更多部分的位置。
        bottomLoadHeight = list_foot_view.getMeasuredHeight();
        xListView.addFooterView(list_foot_view);
        list_foot_view.setVisibility(View.VISIBLE);
        txt_loadmore = (TextView) list_foot_view.findViewById(R.id.id_txt_loadmore);
        ly_load_footer = list_foot_view.findViewById(R.id.id_ly_load_footer);
        txt_loadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the spinner row, hide the text and request pageIndex, which already points
                // past the last full page.
                isLoadMore = true;
                ly_load_footer.setVisibility(View.VISIBLE);
                txt_loadmore.setVisibility(View.GONE);
                getCommentList(aQ, VideoDetailsActivity.this, videoId, pageIndex, pageSize);
            }
        });
    }

    @Override
    protected void initData() {
        // This AQuery instance is created once and reused by every later request and by the share
        // action.
        aQ = new AQuery(this);
        getVideoDetail(aQ, this, videoId);
        // Detail and first comment page are requested together; neither waits for the other, and
        // each callback updates only its own part of the screen.
        getCommentList(aQ, this, videoId, pageIndex, pageSize);
        // FinshDialog is shown by getCollect when a task reward carries experience; this activity
        // receives its cancel, toTask and grade callbacks.
        dialog = new FinshDialog(this);
        dialog.setOnFinishClickListener(this);
        dialog.setLayout(true);
        mFragmentManager = getSupportFragmentManager();
    }

    // ==============================网络请求的接口=========================================
    /**
     * 获取视频数据
     */
    public void getVideoDetail(AQuery aq, final IResponse response, int id) {
        String url = String.format("https://api.videoapp.example/video/view?video_id=%d&is_all=1", id);
        AjaxCallback<String> ajaxCallback = new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                // The spinner hides on any outcome; a null body or any exception while parsing
                // shows the error panel with its retry button.
                ly_loading.setVisibility(View.GONE);
                if (object != null) {
                    try {
                        Log.d("lcb", "object--" + object);
                        JSONObject jsonObject = JSON.parseObject(object);
                        // Expected shape: data.dataList holding otherVideos as an array plus
                        // userInfo and videos objects; a missing key makes the get return null and
                        // the next call throws into the catch.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONObject arrObject = dataObject.getJSONObject("dataList");
                        JSONArray arr = arrObject.getJSONArray("otherVideos");
                        videoList = JSON.parseArray(arr.toString(), VideoModel.class);
                        JSONObject userJson = arrObject.getJSONObject("userInfo");
                        userInfos = JSONObject.parseObject(userJson.toJSONString(), UserInfoModel.class);
                        JSONObject videoJson = arrObject.getJSONObject("videos");
                        videoDetail = JSONObject.parseObject(videoJson.toJSONString(), VideoDetail.class);
                        // Views are filled in this order; if setVideoInfo throws, user info and
                        // related videos stay empty and the error panel is shown.
                        setVideoInfo(videoDetail);
                        setUserInfo(userInfos);
                        setGvInfo(videoList);
                        rl_netword_error.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        rl_netword_error.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_netword_error.setVisibility(View.VISIBLE);
                }
            }
        };
        // A 5000 ms timeout, fixed Referer and User-Agent headers and the stored cookies are
        // applied the same way to every request in this class.
        ajaxCallback.timeout(5000);
        ajaxCallback.header("Referer", "http://code.google.com/p/android-query/");
        ajaxCallback.header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
        setCookie(ajaxCallback);
        aq.ajax(url, String.class, ajaxCallback);
    }

    /**
     * 关注
     */
    public void followUser(AQuery aq, final IResponse response, int id) {
        // The callback flips the button from the local isFollow, not from a value in the reply, so
        // isFollow must match what the server holds.
        String url = String.format("https://api.videoapp.example/follow/userfollow?fid=%d", id);
        AjaxCallback<String> ajaxCallback = new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                Log.d("lcb", "url---" + url);
                UserStatus userStatus = null;
                if (object != null) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(object);
                        JSONObject dataobject = jsonObject.getJSONObject("data");
                        JSONObject datalist = dataobject.getJSONObject("dataList");
                        userStatus = JSONObject.parseObject(datalist.toJSONString(), UserStatus.class);
                        // Only status 1 flips the state; e.g. isFollow true with status 1 turns
                        // the button to the hollow "+关注" style and sets isFollow false. Any status
                        // still toasts the server msg.
                        if (userStatus.getStatus() == 1) {
                            if (isFollow) {
                                tv_video_user_follow.setBackground(getResources().getDrawable(
                                        R.drawable.button_circle_yelow_and_white));
                                tv_video_user_follow.setText("+关注");
                                tv_video_user_follow.setTextColor(getResources().getColor(R.color.bg_title_bar));
                                isFollow = false;
                            } else {
                                tv_video_user_follow.setBackground(getResources().getDrawable(
                                        R.drawable.button_circle_yellow));
                                tv_video_user_follow.setText("已关注");
                                tv_video_user_follow.setTextColor(getResources().getColor(R.color.white));
                                isFollow = true;

                            }
                        }
                        Toast.makeText(VideoDetailsActivity.this, userStatus.getMsg(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null body is reported as a network timeout.
                    Toast.makeText(VideoDetailsActivity.this, "网络连接超时，请检查网络设置!", Toast.LENGTH_SHORT).show();
                }
            }
        };
        ajaxCallback.timeout(5000);
        ajaxCallback.header("Referer", "http://code.google.com/p/android-query/");
        ajaxCallback.header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
        setCookie(ajaxCallback);
        aq.ajax(url, String.class, ajaxCallback);
    }

    /**
     * ====================================== 评论模块
     * =================================================
     */
    public void getCommentList(AQuery aq, final IResponse response, int topic_id, int page, final int pageSize) {
        // type=3 matches the type that onClick passes to addComment, so posted comments appear in
        // this list.
        String url = String.format("https://api.videoapp.example/comment/list?topic_id=%d&type=3&page=%d&limit=%d",
                topic_id, page, pageSize);
        AjaxCallback<String> ajaxCallback = new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                // The footer returns to its load-more text before the reply is handled, whatever
                // the outcome.
                ly_load_footer.setVisibility(View.GONE);
                txt_loadmore.setVisibility(View.VISIBLE);
                if (object != null) {
                    try {
                        Log.d("lcb", "comment list--" + object);
                        JSONObject jsonObject = JSON.parseObject(object);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONObject dataListObject = dataObject.getJSONObject("dataList");
                        JSONArray array = dataListObject.getJSONArray("datas");
                        List<MessageModel> list = JSON.parseArray(array.toString(), MessageModel.class);
                        if (list != null && list.size() > 0) {
                            // Pages accumulate in listMessage; the adapter is created once and
                            // afterwards only handed the same list again.
                            listMessage.addAll(list);
                            if (commentAdapter == null) {
                                commentAdapter = new VideoCommentAdapter(VideoDetailsActivity.this, listMessage);
                                xListView.setAdapter(commentAdapter);
                            } else {
                                commentAdapter.setData(listMessage);
                            }
                            ly_comment.setVisibility(View.VISIBLE);
                            // A full page means more may follow: with pageSize 12, a reply of 12
                            // moves pageIndex from 1 to 2, while a reply of 7 collapses the footer
                            // and leaves pageIndex as it is.
                            if (list.size() == pageSize) {
                                pageIndex++;
                            } else if (list.size() < pageSize) {
                                list_foot_view.setVisibility(View.GONE);
                                list_foot_view.setPadding(0, -bottomLoadHeight, 0, 0);
                            }
                        } else {
                            // An empty first page hides the comment block entirely; an empty
                            // load-more page is handled below.
                            if (!isLoadMore) {
                                ly_comment.setVisibility(View.GONE);
                                list_foot_view.setVisibility(View.GONE);
                                list_foot_view.setPadding(0, -bottomLoadHeight, 0, 0);
                            }
                        }
                        // An empty load-more page follows a page of exactly 12, so the footer was
                        // still showing; it is collapsed now.
                        if (list != null && list.size() == 0 && isLoadMore) {
                            list_foot_view.setVisibility(View.GONE);
                            list_foot_view.setPadding(0, -bottomLoadHeight, 0, 0);
                            commentAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }
                }
                // Runs for null bodies too, so a failed load-more does not leave the flag set.
                isLoadMore = false;
            }
        };
        ajaxCallback.timeout(5000);
        ajaxCallback.header("Referer", "http://code.google.com/p/android-query/");
        ajaxCallback.header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
        setCookie(ajaxCallback);
        aq.ajax(url, String.class, ajaxCallback);
    }

    /**
     * 添加评论
     */
    public void addComment(AQuery aq, final IResponse response, int topic_id, int type, final String user_id,
            final int id, final String comment) {
        // Posts a comment; on status 1 it clears the input and appends a MessageModel built here,
        // so the list updates without a refetch.
        String url = "https://api.videoapp.example/comment/addcomment";
        AjaxCallback<String> ajaxCallback = new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                // The sending dialog is dismissed and the send guard released before parsing, so a
                // failed or malformed reply still allows another try; flag also returns to
                // keyboard mode.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                flag = true;
                isSendCommentEnd = true;
                if (object != null) {
                    try {
                        Log.d("lcb", "comment result--" + object);
                        JSONObject jsonObject = JSONObject.parseObject(object);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONObject dataListObject = dataObject.getJSONObject("dataList");
                        String resultMsg = dataListObject.getString("msg");
                        Log.d("lcb", "resultMsg--" + resultMsg);
                        int resultStatus = dataListObject.getInteger("status");
                        if (resultStatus == 1) {
                            // Swap the bar back from send mode to collect and share.
                            img_chat_send.setVisibility(View.GONE);
                            img_chat_collect.setVisibility(View.VISIBLE);
                            img_chat_share.setVisibility(View.VISIBLE);
                            et_chat.setText("");
                            ToastUtil.showShort(VideoDetailsActivity.this, R.string.comment_succee);
                            MessageModel msgModel = new MessageModel();
                            // init UserInfo Message
                            UserInfoModel userInfoModel = new UserInfoModel();
                            userInfoModel.setAvatar(BaseApplication.userModel.getAvatar());
                            userInfoModel.setNickname(BaseApplication.userModel.getUsername());
                            userInfoModel.setSex(Integer.parseInt(BaseApplication.userModel.getSex()));
                            userInfoModel.setRank(BaseApplication.userModel.getRank());
                            userInfoModel.setUid(Integer.parseInt(BaseApplication.userModel.getUid()));
                            msgModel.setUserInfo(userInfoModel);

                            // init Comment Message
                            CommentModel commentModel = new CommentModel();
                            // Only a reply sets the parent fields; cid and up_uid both take the
                            // reply target user_id.
                            if (!TextUtils.isEmpty(aTUserStr)) {
                                commentModel.setCid(user_id);
                                commentModel.setUp_name(aTUserStr);
                                commentModel.setUp_uid(user_id);
                            }
                            commentModel.setContent(comment);
                            // A fixed "just now" label is shown as the time, and id is the parent
                            // comment id that was sent with the post.
                            commentModel.setCreate_time("刚刚");
                            commentModel.setId(id);
                            commentModel.setUser_id(String.valueOf(Integer.parseInt(BaseApplication.userModel.getUid())));
                            msgModel.setComment(commentModel);
                            // add covered messageModel
                            listMessage.add(msgModel);
                            // Clear the reply name so the next post is top-level unless a row is
                            // tapped again.
                            aTUserStr = "";

                            ly_comment.setVisibility(View.VISIBLE);
                            if (commentAdapter == null) {
                                commentAdapter = new VideoCommentAdapter(VideoDetailsActivity.this, listMessage);
                                xListView.setAdapter(commentAdapter);
                            } else {
                                commentAdapter.setData(listMessage);
                            }
                            et_chat.setHint("尽情吐槽吧o(≥ω≤)o");
                        } else {
                            ToastUtil.showShort(VideoDetailsActivity.this, resultMsg);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // A null body is split into a retry message or an offline message by checking
                    // connectivity.
                    if (NetUtils.hasNetwork(VideoDetailsActivity.this)) {
                        ToastUtil.showShort(VideoDetailsActivity.this, "发送失败，请重试");
                    } else {
                        ToastUtil.showShort(VideoDetailsActivity.this, "网络连接超时，请检查网络设置!");
                    }
                }
            }
        };

        ajaxCallback.timeout(5000);
        ajaxCallback.header("Referer", "http://code.google.com/p/android-query/");
        ajaxCallback.header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
        setCookie(ajaxCallback);
        // Sent through AQuery's params form as a POST: topic_id, type, user_id (null for a
        // top-level post), id and content.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("topic_id", topic_id);
        params.put("type", type);
        params.put("user_id", user_id);
        params.put("id", id);
        params.put("content", comment);
        aq.ajax(url, params, String.class, ajaxCallback);
    }

    /**
     * =============== 收藏
     */
    public void getCollect(AQuery aq, final IResponse response, int cid, int type) {
        // cid is the video id, and onClick passes type 2.
        String url = String.format("https://api.videoapp.example/post/collect?cid=%d&type=%d", cid, type);
        AjaxCallback<String> ajaxCallback = new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                try {
                    if (object != null) {
                        JSONObject jsonObject = JSONObject.parseObject(object);
                        JSONObject datalist = jsonObject.getJSONObject("data");
                        JSONObject dataListobject = datalist.getJSONObject("dataList");
                        String resultMsg = dataListobject.getString("msg");
                        int resultStatus = dataListobject.getInteger("status"); // 1为收藏/取消成功
                        Toast.makeText(VideoDetailsActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
                        // ---------------------------------
                        int action = dataListobject.getInteger("action"); // 1为收藏成功, -2为取消成功
                        String task_msg = dataListobject.getString("task_msg");
                        String task_exp = dataListobject.getString("task_exp");
                        int task_status = dataListobject.getInteger("task_status"); // 1 可提示, 0 不可提示
                        if (task_status == 1) { // 1才做后面的操作
                            // No experience value, or "0", shows the grade dialog with task_msg as
                            // its image source; otherwise the task dialog shows the message and
                            // the experience.
                            if (task_exp == null || task_exp.equals("0")) {
                                showGradeTipDialog(task_msg);
                            } else {
                                dialog.show();
                                dialog.setTextView(task_msg, task_exp);
                            }
                        }
                        // ---------------------------------
                        if (resultStatus == 1) {
                            if (action == -2) {
                                img_chat_collect.setImageResource(R.drawable.icon_no_collect);
                            } else if (action == 1) {
                                img_chat_collect.setImageResource(R.drawable.icon_is_collect);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        ajaxCallback.timeout(5000);
        ajaxCallback.header("Referer", "http://code.google.com/p/android-query/");
        ajaxCallback.header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
        setCookie(ajaxCallback);
        aq.ajax(url, String.class, ajaxCallback);
    }

    /**
     * 等级提示弹窗，可分享获得的称号
     * 
     * @param imageUrl
     */
    private void showGradeTipDialog(final String imageUrl) {
        // The dialog is created once and reused; the share listener is replaced on each call so it
        // captures the latest imageUrl.
        if (mTipDialog == null) {
            mTipDialog = new GradeTipDialog(this);
        }
        mTipDialog.setImageSource(imageUrl);
        mTipDialog.show();
        // 设置弹窗点击监听
        mTipDialog.setOnSetGoShareClickListener(new GradeTipDialog.OnSetGoShareClickListener() {
            @Override
            public void onClick(View v) {
                // 分享
                String title = imageUrl.substring(imageUrl.lastIndexOf("=") + 1);
                ShareUtil.showShare(new AQuery(VideoDetailsActivity.this), VideoDetailsActivity.this, "我在动漫站获得" + title
                        + "称号", imageUrl, "", "grade");

            }
        });
    }

    /**
     * 网络访问cookie
     * 
     * @param ajaxCallback
     */
    private static void setCookie(AjaxCallback<String> ajaxCallback) {
        // Each stored cookie is one string, name and value joined by a comma and split at the
        // first comma; e.g. "sid,abc,1" gives name "sid" and value "abc,1".
        Set<String> cookies = PreferencesUtil.getCookies();
        if (cookies != null) {
            Iterator<String> src = cookies.iterator();
            while (src.hasNext()) {
                String value = src.next();
                // A null or empty entry ends the whole loop, so cookies stored after it are not
                // added.
                if (value == null || value.equals("")) {
                    return;
                }
                int i = value.indexOf(',');// 以逗号分隔名称和值
                String name = value.substring(0, i);
                String field = value.substring(i + 1);
                System.out.println("name:" + name);
                ajaxCallback.cookie(name, field);
            }
        }
    }

    /**
     * 设置下面视频的信息
     */
    private void setVideoInfo(VideoDetail videoDetail) {
        // Counts are joined with "" so setText receives text rather than an int resource id.
        tv_video_collect.setText(videoDetail.getCollect_nums() + "");
        tv_video_from.setText("来源：" + videoDetail.getFrom());
        tv_video_read.setText(videoDetail.getView_count() + "");
        tv_video_name.setText(videoDetail.getTitle() + "");
        // is_collect 1 selects the collected icon; any other value selects the empty one.
        if (videoDetail.getIs_collect() == 1) {
            img_chat_collect.setImageResource(R.drawable.icon_is_collect);
        } else {
            img_chat_collect.setImageResource(R.drawable.icon_no_collect);
        }
        // "comedy" renders the introduce HTML in the WebView and "active" plays content_url in the
        // VideoView; any other type changes neither player and leaves isVideo false.
        if (videoDetail.getVideo_type().equals("comedy")) {
            isVideo = false;
            ry_video.setVisibility(View.GONE);
            ry_ifram.setVisibility(View.VISIBLE);
            Log.d("lcb", "videoDetail.getIntroduce()---" + videoDetail.getIntroduce());
            videoData = "<html><body>" + videoDetail.getIntroduce() + "</body></html>";
            Log.d("lcb", videoData);
            initWebView();
            // Window hardware acceleration is requested only from API 14; if the SDK string fails
            // to parse, getPhoneAndroidSDK returns 0 and this step is skipped.
            if (getPhoneAndroidSDK() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            web_video.loadData(videoData, "text/html; charset=UTF-8", null);
        } else if (videoDetail.getVideo_type().equals("active")) {
            isVideo = true;
            VideoUrl = videoDetail.getContent_url();
            ry_video.setVisibility(View.VISIBLE);
            ry_ifram.setVisibility(View.GONE);
            // Controller and listeners are attached before playback; playback waits for a tap on
            // img_play, and until then the cover image is shown while the VideoView stays gone.
            mc = new MediaController(this);
            videoView.setMediaController(mc);
            Uri uri = Uri.parse(videoDetail.getContent_url());
            videoView.setVideoURI(uri);
            img_play.setVisibility(View.VISIBLE);
            videoViewPlay(); // videoview 相关监听
            URLImageLoader mLoader = URLImageLoader.getInstance(this, 3, URLImageLoader.Type.LIFO);
            mLoader.loadImageFromUrl(videoDetail.getCover_image(), video_bg, R.drawable.icon_default_itmo_widths);
            video_bg.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        WebSettings webSettings = web_video.getSettings();
        webSettings.setJavaScriptEnabled(true);// 是否支持js代码
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许js自动打开窗口
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(false);// 是否允许访问文件
        webSettings.setLoadWithOverviewMode(true); // 加载到屏幕的宽度
        web_video.setWebChromeClient(new NewWebChromeClient()); // 处理全屏播放等
        // Links the page opens are loaded in this same WebView rather than handed to another app.
        web_video.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 获取android sdk版本 getPhoneAndroidSDK
     */
    public static int getPhoneAndroidSDK() {
        // Reads the string SDK field; a parse failure yields 0, which fails any comparison against
        // a real API level.
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 全屏显示
     */
    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit and keeps the other window flags; layout-no-limits is
        // cleared as well.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 视频播放
     */
    private void videoViewPlay() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                closeProgressDialog();
            }
        });

        // 播放，暂停
        videoView.setPlayPauseListener(new MyVideoView.PlayPauseListener() {

            @Override
            public void onPlay() {
                img_play.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {
                img_play.setVisibility(View.VISIBLE);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                img_play.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 设置用户信息
     */
    private void setUserInfo(UserInfoModel userInfos) {
        tv_video_user_fens_num.setText("粉丝：" + userInfos.getFansNum());
        // is_follow is compared as the string "1"; any other value shows the unfollowed button.
        if (userInfos.getIs_follow().equals("1")) {
            tv_video_user_follow.setBackground(getResources().getDrawable(R.drawable.button_circle_yellow));
            tv_video_user_follow.setText("已关注");
            tv_video_user_follow.setTextColor(getResources().getColor(R.color.white));
            isFollow = true;
        } else {
            tv_video_user_follow.setBackground(getResources().getDrawable(R.drawable.button_circle_yelow_and_white));
            tv_video_user_follow.setText("+关注");
            tv_video_user_follow.setTextColor(getResources().getColor(R.color.bg_title_bar));
            isFollow = false;
        }
        tv_video_user_level.setText("Lv." + userInfos.getRank());
        // Sex 1 picks the male icon, any other value the female one.
        if (userInfos.getSex() == 1) {
            drawable = getResources().getDrawable(R.drawable.icon_male);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_female);
        }
        // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws a drawable with empty bounds as nothing.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_video_user_level.setCompoundDrawables(null, null, drawable, null); // 设置右图标
        tv_video_user_name.setText(userInfos.getNickname());
        tv_video_user_post_num.setText("帖子：" + userInfos.getPostNum());
        PhotoUtil.displayLocal(userInfos.getAvatar(), img_video_user_icon);

    }

    /**
     * 你可能感兴趣的-动画数据有了后的处理
     */
    private void setGvInfo(List<VideoModel> videoList) {
        // A new adapter replaces the old one on each successful detail load, retries included.
        gvAdapter = new VideoDetailsGvAdapter(this, videoList);
        gv_interest.setAdapter(gvAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 选中评论(listView)
        try {
            et_chat.setText("");
            // position indexes listMessage directly, since the list has a footer but no header.
            et_chat.setHint("@" + listMessage.get(position).getUserInfo().getNickname());
            // Replying to one's own comment targets one's own uid; otherwise the comment's user_id
            // is the target.
            if (BaseApplication.userModel != null
                    && listMessage.get(position).getUserInfo().getUid() == Integer.parseInt(BaseApplication.userModel.getUid())) {
                user_id = BaseApplication.userModel.getUid();
            } else {
                user_id = listMessage.get(position).getComment().getUser_id();
            }
            comment_id = listMessage.get(position).getComment().getId();
            et_chat.requestFocus();
            KeyBoardUtils.openKeybord(et_chat, this);
            img_chat_send.setVisibility(View.VISIBLE);
            img_chat_collect.setVisibility(View.GONE);
            img_chat_share.setVisibility(View.GONE);
            // Keeps the target alive until the next send, which uses it and resets this flag.
            isClickComment = true;
            aTUserStr = listMessage.get(position).getUserInfo().getNickname();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.img_play:
            videoView.start();
            img_play.setVisibility(View.GONE);
            break;
        case R.id.v_front_of_webview:
            // The overlay opens the matching full-screen screen: the stream URL in the VideoView
            // case, the HTML in the WebView case, and nothing if the HTML is empty.
            if (isVideo) {
                startActivity(new Intent(this, VideoActivity.class).putExtra(
                        "path_string", VideoUrl));

            } else {
                if (videoData != null && !videoData.equals("")) {
                    startActivity(new Intent(this, VideoDetailsFullScreen.class).putExtra("data", videoData));
                }
            }

            break;
        case R.id.ly_video_details_user_info:
            // 用户主页（详情未加载时不可用）
            if (userInfos == null) {
                break;
            }
            intent = new Intent(this, HomepageActivity.class);
            intent.putExtra("uid", Integer.valueOf(userInfos.getUid()));
            intent.putExtra("name", userInfos.getUsername());
            startActivity(intent);
            break;
        case R.id.tv_video_details_user_follow:
            if (userInfos == null) {
                break;
            }
            // Following needs loaded user info; whether the button shows follow or unfollow
            // afterwards is decided from isFollow in the callback.
            followUser(aQ, this, userInfos.getUid()); // 关注
            break;
        // =========================聊天框处理====================================
        case R.id.img_video_details_chat_icon: // 表情
            img_chat_send.setVisibility(View.VISIBLE);
            img_chat_collect.setVisibility(View.GONE);
            img_chat_share.setVisibility(View.GONE);
            if (flag) {
                // 键盘切换成表情输入框 (加载表情界面)
                if (tf == null) {
                    tf = new TextFragment();
                }
                KeyBoardUtils.closeKeybord(et_chat, this);
                // commitAllowingStateLoss lets the swap run even after the activity state was
                // saved, at the cost of losing it if that state is restored.
                mFragmentManager.beginTransaction().replace(R.id.fl_video_details_chat_emos, tf)
                        .commitAllowingStateLoss();
                flag = false;
                fl_emos.setVisibility(View.VISIBLE);
                img_chat_icon.setImageResource(R.drawable.ic_et_text);
            } else {
                // 表情输入框切换成键盘
                flag = true;
                fl_emos.setVisibility(View.GONE);
                img_chat_icon.setImageResource(R.drawable.ic_et_image);
                KeyBoardUtils.openKeybord(et_chat, this);
            }
            break;
        case R.id.img_video_details_chat_collect: // 收藏
            // The icon updates only in getCollect's callback, from the server's action value.
            getCollect(aQ, this, videoId, 2);
            break;
        case R.id.img_video_details_chat_share: // 分享
            if (videoDetail == null) {
                break;
            }
            if (videoDetail.getStatus().equals("Y")) { // 状态 Y 为审核通过
                ShareUtil.showShare(aQ, this, videoDetail.getTitle(), videoDetail.getCover_image(),
                        "http://www.videoapp.example/v/" + videoDetail.getVideo_id(), "video");
            } else {
                ToastUtil.showShort(this, "文章待审核，还不能操作");
            }

            break;
        case R.id.img_video_details_chat_send: // 发送评论(需要表情解析)
            if (videoDetail == null) {
                break;
            }
            if (videoDetail.getStatus().equals("Y")) {
                if (BaseApplication.userModel != null) {
                    String msgStr = ParseEmojiMsgUtil.convertToMsg(et_chat.getText(), this);
                    if (msgStr.length() > 0) {
                        // Without a tapped comment the post is top-level, with a null target and
                        // id 0; with one, the target is kept and the flag is used up.
                        if (!isClickComment) {
                            user_id = null;
                            comment_id = 0;
                        } else {
                            isClickComment = false;
                        }
                        fl_emos.setVisibility(View.GONE);
                        KeyBoardUtils.closeKeybord(et_chat, this);
                        // A second tap while a post is pending only hides the panel and the
                        // keyboard.
                        if (isSendCommentEnd) {
                            isSendCommentEnd = false;
                            progressDialog = ProgressDialog.show(VideoDetailsActivity.this, "", "正在发送", true, false);
                            addComment(aQ, this, videoId, 3, user_id, comment_id, msgStr);
                        }
                    } else {
                        ToastUtil.showShort(this, R.string.commment_is_not_null);
                    }
                } else {
                    // Not logged in: toast and open LoginActivity; the typed text stays in the
                    // box.
                    ToastUtil.showShort(this, R.string.user_not_login);
                    startActivity(new Intent(this, LoginActivity.class));
                }
            } else {

                ToastUtil.showShort(this, "文章待审核，还不能操作");
            }
            break;
        case R.id.tv_error_refresh:
            // 重试
            ly_loading.setVisibility(View.VISIBLE);
            // Comments are refetched only if none were ever shown, because pages append to
            // listMessage and a repeat would duplicate them.
            getVideoDetail(aQ, this, videoId);
            if (commentAdapter == null) { // 已加载的评论不再重复加载
                getCommentList(aQ, this, videoId, pageIndex, pageSize);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
        case R.id.sv_video_details:
            // On lifting a finger over the scroll view, hide the keyboard and set the bar from the
            // input: text keeps the send button, while empty input restores collect, share and the
            // default hint.
            if (MotionEvent.ACTION_UP == event.getAction()) {
                KeyBoardUtils.closeKeybord(et_chat, this);
                if (et_chat.getText().toString().length() > 0) {
                    img_chat_send.setVisibility(View.VISIBLE);
                    img_chat_collect.setVisibility(View.GONE);
                    img_chat_share.setVisibility(View.GONE);
                } else {
                    img_chat_send.setVisibility(View.GONE);
                    img_chat_collect.setVisibility(View.VISIBLE);
                    img_chat_share.setVisibility(View.VISIBLE);
                    et_chat.setHint("尽情吐槽吧o(≥ω≤)o");
                }
                // A pending reply target survives; otherwise it is cleared, here to "" where the
                // send path uses null.
                if (!isClickComment) {
                    user_id = "";
                    comment_id = 0;
                }
                // Only the icon is reset; the emoji panel visibility and flag stay as they are.
                if (!flag) {
                    img_chat_icon.setImageResource(R.drawable.ic_et_image);
                }
            }
            break;

        case R.id.et_video_details_chat: // 点击edittext打开键盘
            // SHOW_FORCED requests the keyboard on every touch; both outcomes hide the emoji panel
            // and reset the icon, and flag returns to keyboard mode.
            boolean keyboardShown = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v,
                    InputMethodManager.SHOW_FORCED);
            flag = true;
            if (keyboardShown) {
                if (fl_emos.getVisibility() == View.VISIBLE) {
                    fl_emos.setVisibility(View.GONE);
                }
                img_chat_icon.setImageResource(R.drawable.ic_et_image);
            } else {
                if (fl_emos.getVisibility() == View.VISIBLE) {
                    fl_emos.setVisibility(View.GONE);
                }
                img_chat_icon.setImageResource(R.drawable.ic_et_image);
            }
            img_chat_send.setVisibility(View.VISIBLE);
            img_chat_collect.setVisibility(View.GONE);
            img_chat_share.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }

    @Override
    public void onBoardCast(int what, Object... params) {
        // 表情选择后，把相应的表情文本添加到文本框，并把光标移到末尾
        if (what == 26) {
            String img_text = (String) params[0];
            // The existing text is trimmed before appending, so trailing spaces are dropped; e.g.
            // "ab " plus "X" becomes "abX" with the cursor at 3.
            String text = et_chat.getText().toString().trim();
            et_chat.setText(text + img_text);

            int length = img_text.length() + text.length();
            et_chat.setSelection(length);
        }
    }

    /**
     * 监听评论输入框，过滤 Emoji 表情符号
     * 
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Skip the snapshot during a restore, so inputAfterText keeps the text from before the
            // emoji.
            if (!resetText) {
                inputAfterText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                img_chat_send.setImageResource(R.drawable.ic_can_send);
                if (!resetText) {
                    if (count >= 2) {
                        // 表情符号的字符长度最小为2
                        if (TxtReaderUtil.containsEmoji(s.toString())) {
                            // Raised before setText because setText re-enters these callbacks
                            // synchronously; the re-entry sees resetText and lowers it in the else
                            // branch.
                            resetText = true;
                            Toast.makeText(VideoDetailsActivity.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                            // 是表情符号就将文本还原为输入表情符号之前的内容
                            et_chat.setText(inputAfterText);
                            CharSequence text = et_chat.getText();
                            // Put the cursor at the end of the restored text.
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            } else
                img_chat_send.setImageResource(R.drawable.ic_not_send);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loadUrl marks the navigation as handled here.
            view.loadUrl(url);
            return true;
        }

    }

    public class NewWebChromeClient extends WebChromeClient { // web处理
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Kept so onHideCustomView can tell the WebView that the custom view is gone.
            customViewCallback = callback;
            // The scrolling page is hidden and the web video's own view is shown in the
            // full-screen container in landscape.
            sv_all.setVisibility(View.GONE);
            mFullscreenContainer.setVisibility(View.VISIBLE);
            mFullscreenContainer.addView(view);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreen();
        }

        @Override
        public void onHideCustomView() {
            // Notify the WebView first, then restore portrait, the window flags and the page.
            if (customViewCallback != null)
                customViewCallback.onCustomViewHidden();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            quitFullScreen();
            sv_all.setVisibility(View.VISIBLE);
            mFullscreenContainer.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }

    @Override
    public void toTask() {
        startActivity(new Intent(this, UserTaskActivity.class));
    }

    @Override
    public void grade() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed and paused together with the activity.
        web_video.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        web_video.onPause();
        /** 释放评论列表的图片加载资源 */
        if (commentAdapter != null) {
            if (commentAdapter.mLoader != null) {
                commentAdapter.mLoader.onFlush();
            }
        }
    }
}
