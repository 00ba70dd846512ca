/*
 * Supplies book rows: each shows the book's category name, a fixed publisher label and a cover
 * image. The cover is loaded by the shared ImageLoader with the display options given to the
 * constructor. Rows are recycled through the ViewHolder stored in each view's tag, so text and
 * image are set again on every call.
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
import com.cn.privomex.frame.bean.Book;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BookAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Book.Val> bookVals;
    private ImageLoader loader;
    private DisplayImageOptions options;

    public BookAdapter(Context context, ArrayList<Book.Val> bookVals, ImageLoader loader, DisplayImageOptions options) {
        this.context = context;
        this.bookVals = bookVals;
        this.loader = loader;
        this.options = options;
    }

    @Override
    public int getCount() {
        return bookVals.size();
    }

    @Override
    public Book.Val getItem(int position) {
        return bookVals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The category id string is parsed as the row id; a null or non-numeric id makes parseLong
        // throw NumberFormatException.
        return Long.parseLong(bookVals.get(position).getCatid());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new array the size of the whole list is built on every call, yet only the slot at
        // position is filled and read, so it just carries this row's image URL.
        String[] imageArr = new String[bookVals.size()];
        imageArr[position] = bookVals.get(position).getImage();
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters on the item's root are not applied
            // from a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hot_book, null);
            holder = new ViewHolder();
            holder.tvBookName = (TextView) convertView.findViewById(R.id.tv_bookName);
            holder.tvPress = (TextView) convertView.findViewById(R.id.tv_Press);
            holder.ivBook = (ImageView) convertView.findViewById(R.id.iv_book);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvBookName.setText(bookVals.get(position).getCatname());
        // Every row gets the same fixed publisher text, whatever the book.
        holder.tvPress.setText("人民教育出版社");
        // Called on every bind, recycled or not, so a reused row's cover is replaced with this
        // row's image.
        loader.displayImage(imageArr[position], holder.ivBook, options);
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvBookName;
        public TextView tvPress;
        public ImageView ivBook;
    }
}
