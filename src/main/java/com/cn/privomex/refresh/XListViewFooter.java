package com.cn.privomex.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.privomex.R;

/**
 * The footer of an XListView: a hint to pull up, or a spinner while more rows load.
 */
public class XListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final View content;
    private final View progressBar;
    private final TextView hint;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
        content = findViewById(R.id.xlistview_footer_content);
        progressBar = findViewById(R.id.xlistview_footer_progressbar);
        hint = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        hint.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
        hint.setText(state == STATE_READY ? R.string.release_to_load
                : state == STATE_LOADING ? R.string.loading : R.string.pullup_to_load);
    }

    /** Hides or shows the footer's content. */
    public void setContentVisible(boolean visible) {
        content.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
