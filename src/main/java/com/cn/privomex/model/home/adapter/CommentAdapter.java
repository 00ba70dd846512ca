/*
 * Binds a caller-owned list of video comments to adapter_student_comment_item rows. Each row shows
 * the commenter's avatar, loaded by the image loader from the user-head base URL plus the
 * comment's thumb, along with the nickname, the score with 分 appended, and the comment text. The
 * constructor keeps the list reference as given, so the caller's later changes to it show once the
 * adapter is told the data changed.
 */
package com.cn.privomex.model.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.privomex.R;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.bean.Vidioinfobean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * A video's comments: the commenter's avatar and name, the score and the text.
 */
public class CommentAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Vidioinfobean.info.didioinfo3> comments;

    public CommentAdapter(Context context, ArrayList<Vidioinfobean.info.didioinfo3> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so the list passed in must not be null.
        return comments.size();
    }

    @Override
    public Vidioinfobean.info.didioinfo3 getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it comes. Every field is set again below, so nothing from
        // the comment it showed before stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_student_comment_item, parent, false);
        }
        Vidioinfobean.info.didioinfo3 comment = comments.get(position);
        // The avatar URL is the base prefix joined directly with the thumb value, with nothing
        // added between them.
        ImageLoader.getInstance().displayImage(HttpUrlManage.imageUserHead + comment.getThumb(),
                (ImageView) convertView.findViewById(R.id.comment_head));
        ((TextView) convertView.findViewById(R.id.score_username)).setText(comment.getNickname());
        ((TextView) convertView.findViewById(R.id.score_num)).setText(comment.getScore() + "分");
        ((TextView) convertView.findViewById(R.id.comment_text)).setText(comment.getContent());
        return convertView;
    }
}
