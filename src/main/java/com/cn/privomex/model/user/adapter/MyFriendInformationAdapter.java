package com.cn.privomex.model.user.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.cn.privomex.R;

/**
 * The subjects on a friend's profile, from the string array friend_subjects.
 */
public class MyFriendInformationAdapter extends ArrayAdapter<String> {

    public MyFriendInformationAdapter(Context context) {
        super(context, R.layout.friend_list_subject_item, context.getResources().getStringArray(R.array.friend_subjects));
    }
}
