/*
 * Binds a list of answer records to list rows: each row shows the answer text rendered from HTML
 * and, when the answer has pictures, a grid of them. getView joins the picture URLs into one
 * pipe-separated string for the grid adapter. A tap on a grid cell gathers the same URLs into a
 * list and hands it, with the tapped index, to setintent, which opens the image pager. Rows are
 * recycled through the ViewHolder kept in each view's tag, so every per-row setting is reapplied
 * on each call.
 */
package com.cn.privomex.model.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.privomex.R;
import com.cn.privomex.dialog.NoScrollGridAdapter;
import com.cn.privomex.dialog.NoScrollGridView;
import com.cn.privomex.frame.bean.Vidioinfobean;
import com.cn.privomex.imagelook.MyImagePagerActivity;

import java.util.ArrayList;

public class AnswerAdapter extends BaseAdapter {

    public Context context;
    private ArrayList<Vidioinfobean.info> vidioinfo;
    /**
     * Shared scratch buffer for the URL string; getView clears it before each use, so its contents
     * only matter within one call.
     */
    StringBuilder builder = new StringBuilder();

    public AnswerAdapter(Context context, ArrayList<Vidioinfobean.info> vidioinfo) {
        this.context = context;
        this.vidioinfo = vidioinfo;
    }

    @Override
    public int getCount() {
        return vidioinfo.size();
    }

    @Override
    public Object getItem(int i) {
        return vidioinfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and has its children looked up; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_answer_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.answer);
            holder.grid = (NoScrollGridView) convertView.findViewById(R.id.gridviewone);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        // The answer field is parsed as HTML, so tags in it are rendered rather than shown as
        // text.
        holder.title.setText(Html.fromHtml(vidioinfo.get(position).getDaan()));
        Log.d("111", "答案图片：" + vidioinfo.get(position).getDaanpic().size());
        // Only rows with at least one picture get a grid adapter and a click listener; a row
        // without pictures drops those of the answer it showed before.
        final int row = position;
        holder.grid.setAdapter(null);
        holder.grid.setOnItemClickListener(null);
        if (vidioinfo.get(position).getDaanpic().size() > 0) {
            builder.setLength(0);
            for (int i = 0; i < vidioinfo.get(position).getDaanpic().size(); i++) {
                builder.append(vidioinfo.get(position).getDaanpic().get(i).getFileurl() + "|");
            }
            // Drops the trailing separator: URLs a and b give "a|b|", cut to "a|b". The size check
            // above means the builder is never empty here.
            String str = builder.toString().substring(0, builder.toString().length() - 1);
            holder.grid.setAdapter(new NoScrollGridAdapter(context, str));
            //点击图片放大图
            holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    ArrayList<String> list = new ArrayList<String>();
                    Log.i("999", "position:" + position);
                    Log.i("999", vidioinfo.get(row).getDaanpic().size() + "----");
                    for (int i = 0; i < vidioinfo.get(row).getDaanpic().size(); i++) {
                        list.add(vidioinfo.get(row).getDaanpic().get(i).getFileurl());
                        Log.i("999", list + "<---list");
                    }
                    // Passes the index of the tapped cell so the pager can open on that picture.
                    setintent(list, position);
                }
            });
        }
        return convertView;
    }

    private void setintent(ArrayList<String> images, int position) {
        Intent intent = new Intent(context, MyImagePagerActivity.class);
        // Starting an activity from a context that is not an Activity requires the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra("url", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public final class ViewHolder {
        TextView title;
        NoScrollGridView grid;
    }
}
