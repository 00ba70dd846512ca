/*
 * Lists the phone's contacts, each name with its number, sorted by display name, and closes when
 * the back icon is tapped. The contacts cursor goes straight into a SimpleCursorAdapter, which
 * maps the name and number columns onto inf_name and inf_phone in each row.
 */
package com.cn.privomex.model.look;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.cn.privomex.R;

/*邀请好友：手机通讯录*/
public class InviteFriendsActivity extends Activity {
	private ListView phoneList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends);
		findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		phoneList = (ListView) findViewById(R.id.inf_phone_name);
		// The phone's contacts, name and number; null when no contacts provider answers.
		Cursor contacts = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		// _ID is part of the projection because a cursor adapter needs a column named _id. Flag 0
		// turns off automatic requery, and a null cursor leaves the list empty.
		phoneList.setAdapter(new SimpleCursorAdapter(this, R.layout.adapter_inf_phone_name_item, contacts,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, new int[] { R.id.inf_name, R.id.inf_phone }, 0));
	}
}
