/*
 * Adds pull-to-refresh and pull-up-to-load to a ListView by reading raw touch moves in
 * onTouchEvent. Pulling down at the top grows the height of the header content. Releasing past
 * pullDistance enters refreshing, pins the header at that height and calls onRefresh, and the
 * header stays there until the caller invokes stopRefresh. Pulling up at the last row adds to
 * footerPull. Releasing past the same distance, or tapping the footer, makes startLoadMore set
 * loading and call onLoadMore until stopLoadMore is called. Every touch still goes on to ListView.
 */
package com.cn.privomex.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.privomex.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView that refreshes when pulled down at its top and loads more when pulled up at its
 * bottom (or its footer is tapped). postionScroll keeps the first visible row, to be restored
 * after the adapter is replaced.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Finger movement is divided by this rate, so a 90 px drag moves the header 50 px.
     */
    private static final float DRAG_RATE = 1.8f;
    /**
     * The threshold in dp. The constructor converts it to pixels once, so 60 dp at density 2 gives
     * 120 px.
     */
    private static final int PULL_DISTANCE = 60;

    /** Hears pull-down refreshes and pull-up loads. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public int postionScroll;

    private final View headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    private final View headerArrow;
    private final View headerProgress;
    private final XListViewFooter footer;
    private final int pullDistance;
    private IXListViewListener listener;
    /**
     * -1 means no gesture is being tracked. It is reset when a gesture ends.
     */
    private float lastY = -1;
    private int headerHeight;
    /**
     * Accumulated upward pull in pixels, counted only while the last row is visible and load is
     * enabled.
     */
    private int footerPull;
    private boolean refreshing;
    private boolean loading;
    private boolean pullLoadEnable;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        headerArrow = header.findViewById(R.id.xlistview_header_arrow);
        headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
        // The header is added as not selectable and starts at height 0, so it takes no room until
        // pulled.
        addHeaderView(header, null, false);
        setHeaderHeight(0);
        // The footer is created here, but only setPullLoadEnable(true) puts it into the list.
        footer = new XListViewFooter(context);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        pullDistance = (int) (PULL_DISTANCE * getResources().getDisplayMetrics().density);
        // Registered through super so that onScroll keeps postionScroll up to date. A later
        // outside call to setOnScrollListener replaces this listener.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            // This guard stops the footer from being added twice when load is enabled repeatedly.
            if (getFooterViewsCount() == 0) {
                addFooterView(footer, null, false);
            }
            footer.setState(XListViewFooter.STATE_NORMAL);
        } else if (getFooterViewsCount() > 0) {
            removeFooterView(footer);
        }
    }

    /** Ends a refresh: the header closes and shows the time of this refresh. */
    public void stopRefresh() {
        // The time is stamped only if a refresh was actually running. Otherwise the call just
        // collapses the header.
        if (refreshing) {
            refreshing = false;
            headerTime.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
        }
        setHeaderState(false);
        setHeaderHeight(0);
    }

    /** Ends a load; more tells whether further rows may follow, else the footer goes away. */
    public void stopLoadMore(boolean more) {
        loading = false;
        footerPull = 0;
        footer.setState(XListViewFooter.STATE_NORMAL);
        // If more is false, the footer is removed, and neither pulls nor taps can start a load
        // until setPullLoadEnable(true) is called.
        if (!more) {
            setPullLoadEnable(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN set lastY, the first event of the stream becomes the reference point, so its
        // delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Delta is positive for a downward drag and negative for an upward one.
                float delta = (ev.getRawY() - lastY) / DRAG_RATE;
                lastY = ev.getRawY();
                // The header grows only while the list is at its top and not refreshing. Once
                // partly open, it also follows upward drags until it is back to 0.
                if (!refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || delta > 0)) {
                    setHeaderHeight((int) Math.max(0, headerHeight + delta));
                    // Keeps the list on its first row while the header resizes.
                    setSelection(0);
                    setHeaderState(headerHeight > pullDistance);
                } else if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1
                        && (footerPull > 0 || delta < 0)) {
                    // Subtracting a negative delta grows the pull. For example, an upward move of
                    // 36 px at rate 1.8 adds 20.
                    footerPull = (int) Math.max(0, footerPull - delta);
                    footer.setState(footerPull > pullDistance ? XListViewFooter.STATE_READY
                            : XListViewFooter.STATE_NORMAL);
                }
                break;
            // UP, CANCEL and every other action end the gesture.
            default:
                lastY = -1;
                // Released past the threshold: the header stays open at exactly pullDistance while
                // the caller refreshes.
                if (!refreshing && headerHeight > pullDistance) {
                    refreshing = true;
                    headerArrow.setVisibility(View.GONE);
                    headerProgress.setVisibility(View.VISIBLE);
                    headerHint.setText(R.string.refreshing);
                    setHeaderHeight(pullDistance);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    // A short pull snaps the header shut without refreshing. An ongoing refresh
                    // keeps its height.
                    setHeaderHeight(0);
                }
                // Released past the threshold at the bottom starts a load. startLoadMore ignores
                // the request if load is off or a load is already running.
                if (footerPull > pullDistance) {
                    startLoadMore();
                }
                footerPull = 0;
                break;
        }
        // The event is passed on so that ListView scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Shared by the footer tap and the pull release. The guard keeps a second onLoadMore from
        // starting while one is in flight.
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderState(boolean ready) {
        // Both non-refreshing states show the arrow and hide the spinner. The ready flag only
        // picks the hint text.
        headerArrow.setVisibility(View.VISIBLE);
        headerProgress.setVisibility(View.GONE);
        headerHint.setText(ready ? R.string.release_to_refresh : R.string.pull_to_refresh);
    }

    private void setHeaderHeight(int height) {
        headerHeight = height;
        // The height is set on the inner content view, and headerHeight mirrors it for the touch
        // math.
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        lp.height = height;
        headerContent.setLayoutParams(lp);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Records the first visible row on every scroll callback.
        postionScroll = firstVisibleItem;
    }
}
