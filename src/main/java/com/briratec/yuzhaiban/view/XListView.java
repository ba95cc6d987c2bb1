/*
 * ListView with a pull-down refresh header and a tap-to-load footer. The header is a TextView
 * whose height follows the finger in onTouchEvent. Releasing past mHeaderHeight sets mRefreshing,
 * pins the header at that height and calls onRefresh, and the header stays open until stopRefresh
 * collapses it. A footer tap sets it to loading and calls onLoadMore. Resetting the footer is left
 * to callers through getFooterView. Pulling and footer taps do nothing until they are enabled.
 */
package com.briratec.yuzhaiban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.briratec.yuzhaiban.util.DpToPx;

/**
 * 下拉刷新、点击底部加载更多的列表
 */
public class XListView extends ListView {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView mHeaderView;
    private final XListViewFooter mFooterView;
    /**
     * Height in pixels, 50dp converted for the device, at which a release starts a refresh and at
     * which the header stays while refreshing.
     */
    private final int mHeaderHeight;
    private IXListViewListener mListener;
    private boolean mEnablePullRefresh;
    private boolean mEnablePullLoad;
    /**
     * True from a release past the threshold until stopRefresh. It blocks further pulls and a
     * second onRefresh.
     */
    private boolean mRefreshing;
    /**
     * Y of the previous event, so each MOVE adds only the distance since the last event.
     */
    private float mLastY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = DpToPx.dp2px(50, context);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        // Height starts at 0, so the header stays hidden until pulled.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable. It counts in getHeaderViewsCount and shifts every row position
        // by one.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new XListViewFooter(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless loading is enabled and a listener exists. Each accepted
                // tap calls onLoadMore again, even while already loading.
                if (mEnablePullLoad && mListener != null) {
                    mFooterView.setState(XListViewFooter.STATE_LOADING);
                    mListener.onLoadMore();
                }
            }
        });
        addFooterView(mFooterView, null, false);
    }

    private void setHeaderHeight(int height) {
        // Clamped at 0, so dragging up past closed cannot give a negative height.
        mHeaderView.getLayoutParams().height = Math.max(height, 0);
        mHeaderView.requestLayout();
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Hiding the footer also makes it impossible to tap. Showing it again re-enables loading.
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public XListViewFooter getFooterView() {
        return mFooterView;
    }

    public void stopRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Header height before this event. MOVE adds to it, and the release compares it with the
        // threshold.
        int height = mHeaderView.getLayoutParams().height;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getY() - mLastY;
            mLastY = ev.getY();
            // The header only changes when the list is at its top. An upward drag is followed only
            // while the header is already open.
            if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (deltaY > 0 || height > 0)) {
                // Damped by 1.8: a 90-pixel drag adds 50 pixels of height.
                setHeaderHeight(height + (int) (deltaY / 1.8f));
                // The hint compares the height from before this move, so it switches one event
                // late.
                mHeaderView.setText(height > mHeaderHeight ? "松开刷新" : "下拉刷新");
            }
            break;
        // UP, CANCEL and any other action end a drag. A release past the threshold starts one
        // refresh. Otherwise the header snaps closed, unless a refresh is already showing.
        default:
            if (!mRefreshing && height > mHeaderHeight) {
                mRefreshing = true;
                setHeaderHeight(mHeaderHeight);
                mHeaderView.setText("正在刷新…");
                if (mListener != null) {
                    mListener.onRefresh();
                }
            } else if (!mRefreshing) {
                setHeaderHeight(0);
            }
            break;
        }
        // The event is always passed on, so scrolling and item clicks keep working during a pull.
        return super.onTouchEvent(ev);
    }
}
