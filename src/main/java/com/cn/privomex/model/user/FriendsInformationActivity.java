/*
 * Lists the user's friends by inflating the layout and setting a MyFriendInformationAdapter built
 * only from this activity, so this screen passes no friend data to it.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.cn.privomex.R;
import com.cn.privomex.model.user.adapter.MyFriendInformationAdapter;

/*所有好友信息*/
public class FriendsInformationActivity extends Activity {

	ListView friend_lsit_subject;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_information);
		friend_lsit_subject = (ListView) findViewById(R.id.friend_lsit_subject);
		friend_lsit_subject.setAdapter(new MyFriendInformationAdapter(this));

	}

}
