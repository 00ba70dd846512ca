/*
 * Invite-friends activity whose onCreate only calls the base class and sets no layout.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.os.Bundle;

/*邀请好友*/
public class InviteActivity extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
