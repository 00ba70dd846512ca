/*
 * Lists the my_lessons names in my_lesson_item rows. ArrayAdapter writes each name into
 * subject_name, and getView then sets the row's subject_picture from a table of five icons.
 */
package com.cn.privomex.model.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cn.privomex.R;

/**
 * My subjects: each subject's icon and name. The names are the string array my_lessons.
 */
public class MyLessonAdapter extends ArrayAdapter<String> {

    private static final int[] ICONS = {R.drawable.shouye_yuwen, R.drawable.shouye_shuxue,
            R.drawable.shouye_yingyu, R.drawable.shouye_wuli, R.drawable.shouye_huaxue};

    public MyLessonAdapter(Context context) {
        super(context, R.layout.my_lesson_item, R.id.subject_name,
                context.getResources().getStringArray(R.array.my_lessons));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses the row and sets its text. The icon index then wraps
        // with modulo, so a sixth name gets the first icon again (5 % 5 = 0).
        View row = super.getView(position, convertView, parent);
        ((ImageView) row.findViewById(R.id.subject_picture)).setImageResource(ICONS[position % ICONS.length]);
        return row;
    }
}
