/*
 * The footer for XListView, inflated into this LinearLayout. setState switches between three
 * looks: normal shows the pull-up hint, ready shows the release hint, and loading hides the hint
 * and shows the progress bar.
 */
package com.cn.privomex.refresh;

import android.content.Context;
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

    private final View progressBar;
    private final TextView hint;

    public XListViewFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
        progressBar = findViewById(R.id.xlistview_footer_progressbar);
        hint = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        hint.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
        // Any value other than READY or LOADING gets the pull-up hint, the same as NORMAL.
        hint.setText(state == STATE_READY ? R.string.release_to_load
                : state == STATE_LOADING ? R.string.loading : R.string.pullup_to_load);
    }
}
