/*
 * Settings screen that initialises the Bmob SDK when created, then sends each tapped row to its
 * action. The actions are back, wipe local data, about, feedback, update check and logout. Wipe
 * and logout each open a confirm dialog whose OK button clears SharedPreferences files. Wipe
 * clears the "user", "pwd" and "myinfo" files, while logout clears only "user".
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.update.BmobUpdateAgent;

import com.cn.privomex.R;
import com.cn.privomex.dialog.CustomDialog;

public class SetUpActivity extends Activity implements View.OnClickListener {
	private RelativeLayout about;// 关于
	private RelativeLayout close;// 退出
	// 初始化bmobsdk
	private static String APPID = "YOUR_BMOB_APP_ID";
	private RelativeLayout remove;// 删除信息
	/**
	 * Handles to the three preference files; they are looked up again on each confirm click rather
	 * than in onCreate.
	 */
	private SharedPreferences myinfo;
	private SharedPreferences user;
	private SharedPreferences shapwd;
	/**
	 * A single shared editor that is reassigned for each file, so every clear must be committed
	 * before it moves on to the next file.
	 */
	SharedPreferences.Editor editor;
	private RelativeLayout opinion;// 意见反馈
	/**
	 * Taken from the launching intent and passed on to the feedback screen.
	 */
	private String userid = null;// 用户的id，作为意见反馈的id
	private RelativeLayout update;// 检查更新
	private RelativeLayout exit_login;// 退出登录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化bmobSDK
		Bmob.initialize(getApplicationContext(), APPID);
		// The Bmob SDK is initialised just before this, ahead of any click, so the update check
		// can use it.
		setContentView(R.layout.activity_setup);
		close = (RelativeLayout) findViewById(R.id.ic_left);
		remove = (RelativeLayout) findViewById(R.id.remove_info);
		about = (RelativeLayout) findViewById(R.id.about);
		opinion = (RelativeLayout) findViewById(R.id.opinion);
		update = (RelativeLayout) findViewById(R.id.update);
		exit_login = (RelativeLayout) findViewById(R.id.exit_login);
		userid = getIntent().getStringExtra("userid");
		close.setOnClickListener(this);
		remove.setOnClickListener(this);
		about.setOnClickListener(this);
		opinion.setOnClickListener(this);
		update.setOnClickListener(this);
		exit_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_left:
			finish();
			break;
		// 删除信息
		case R.id.remove_info:
			// 清除提醒对话框
			final CustomDialog dialog = new CustomDialog(SetUpActivity.this,
					300, 200, R.layout.activity_exit, R.style.Theme_dialog);
			// 给两个按钮赋值的操作
			TextView exitsure = (TextView) dialog.findViewById(R.id.exitsure);
			TextView exitdis = (TextView) dialog.findViewById(R.id.exitdis);
			// 点击确定的监听
			exitsure.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					user = getSharedPreferences("user",
							Context.MODE_PRIVATE);
					editor = user.edit();
					editor.clear();
					editor.commit();

					// The "pwd" and "myinfo" files are opened with MODE_APPEND, while "user" uses
					// MODE_PRIVATE; clear() with commit() empties each file either way.
					shapwd = getSharedPreferences("pwd", Context.MODE_APPEND);
					editor = shapwd.edit();
					editor.clear();
					editor.commit();

					myinfo = getSharedPreferences("myinfo", Context.MODE_APPEND);
					editor = myinfo.edit();
					editor.clear();
					editor.commit();
					Toast.makeText(getApplicationContext(), "清除成功", Toast.LENGTH_SHORT)
							.show();
					dialog.dismiss();
				}
			});
			// 点击取消的监听
			exitdis.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
			break;

		// 关于
		case R.id.about:
			Intent it = new Intent(getApplicationContext(), AboutAcitivity.class);
			startActivity(it);
			break;
		case R.id.opinion:
			Intent intent = new Intent(getApplicationContext(),
					FeedbackActivity.class);
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		case R.id.exit_login:
			// Logout asks for confirmation first, in a dialog built by confirmLogout.
			confirmLogout();
			break;
		case R.id.update:
			// Hands the update check to the Bmob update agent, bound to this activity.
			BmobUpdateAgent.update(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录，清除用户的信息
	 */
	private void confirmLogout() {
		// 清除提醒对话框
		final CustomDialog dialog = new CustomDialog(SetUpActivity.this, 300,
				200, R.layout.activity_exit, R.style.Theme_dialog);
		// 给三个按钮赋值的操作
		TextView exitsure = (TextView) dialog.findViewById(R.id.exitsure);
		// Logout reuses the wipe dialog's layout and only replaces its message text through the
		// exittex view.
		TextView exittext = (TextView) dialog.findViewById(R.id.exittex);
		TextView exitdis = (TextView) dialog.findViewById(R.id.exitdis);
		exittext.setText("您确定要退出登录吗?");
		// 点击确定的监听
		exitsure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Only the "user" file is cleared, so saved password and profile data stay, and
				// the screen stays open after the toast.
				user = getSharedPreferences("user",
						Context.MODE_PRIVATE);
				editor = user.edit();
				editor.clear();
				editor.commit();
				Toast.makeText(getApplicationContext(), "退出登录成功", Toast.LENGTH_SHORT)
						.show();
				dialog.dismiss();
			}
		});
		// 点击取消的监听
		exitdis.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
