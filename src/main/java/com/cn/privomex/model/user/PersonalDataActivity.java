/*
 * Shows the signed-in user's profile from a JSON string cached under "userinfo" in the "user"
 * preferences, and sends each editable row to UserModifyActivity with a code naming the field to
 * edit. The avatar goes through a chain of activity results: the dialog opens the gallery (1001)
 * or the camera (1002), either one leads to the cropper (1010), and the cropped bitmap is uploaded
 * on a worker thread. When the upload finishes, the handler calls usermodify on the main thread,
 * which refetches the profile, overwrites the cache and redraws through addinfo. Both info and
 * userid are filled by addinfo, which onResume runs, and onClick reads them.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.cn.privomex.R;
import com.cn.privomex.frame.app.MyApplication;
import com.cn.privomex.dialog.Communication;
import com.cn.privomex.dialog.Tools;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.bean.Userinfo;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人资料页面
 */
public class PersonalDataActivity extends Activity implements View.OnClickListener {
	/**
	 * Value of Message.what that the upload thread posts once the upload returns; the handler
	 * answers it by refetching the profile.
	 */
	protected static final int SEND_CHANGE_PHOTO = 1101;
	private TextView nickname;// 昵称
	private TextView sex;// 性别
	private TextView grade;// 年级
	private TextView address;// 地址
	private RoundImageView headicon;// 头像
	private TextView school;// 学校
	private RelativeLayout m_nickname;// 修改昵称
	private RelativeLayout m_sex;// 修改性别
	private RelativeLayout m_grade;// 修改年级
	private RelativeLayout m_address;// 地址
	private RelativeLayout m_school;// 学校
	private SharedPreferences user;
	private RelativeLayout back;// 返回
	/**
	 * Stays null until addinfo finds a cached profile; it is passed both to the edit screen and to
	 * the upload.
	 */
	private String userid = null;
	SharedPreferences.Editor useredit;
	private ImageLoader loader;
	private DisplayImageOptions options;
	/**
	 * Raw cached profile JSON, or "-1" when nothing is cached; addinfo sets it before any row can
	 * be clicked, and every edit row checks it as a login test.
	 */
	String info;
	/**
	 * Built as a field while the activity is constructed on the main thread, so handleMessage runs
	 * there; this lets the upload thread hand off the refetch and its later UI updates.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SEND_CHANGE_PHOTO:
				Log.d("111", "开始:"+(String)msg.obj);
				// msg.obj, the upload reply, is only logged; the new avatar is read back through a
				// full profile refetch.
				usermodify(userid);
				break;

			default:
				break;
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		init();

	}

	/**
	 * Only sets up the image options, finds the views and attaches the listeners; the profile
	 * values are filled in later by onResume. The options show no_img while loading, for an empty
	 * address and on failure, and RGB_565 uses half the memory per pixel of ARGB_8888.
	 */
	private void init() {
		 loader = ImageLoader.getInstance();
		 options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.no_img) // 设置图片在下载期间显示的图片
					.showImageForEmptyUri(R.drawable.no_img)// 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.no_img) // 设置图片加载/解码过程中错误时候显示的图片
					.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
					.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
					.build();// 构建完成
		back = (RelativeLayout) findViewById(R.id.zi_back);
		headicon = (RoundImageView) findViewById(R.id.zi_headicon);
		nickname = (TextView) findViewById(R.id.zi_nickname);
		sex = (TextView) findViewById(R.id.zi_sex);
		grade = (TextView) findViewById(R.id.zi_grade);
		address = (TextView) findViewById(R.id.zi_address);
		school = (TextView) findViewById(R.id.school);
		m_nickname = (RelativeLayout) findViewById(R.id.modi_nickname);
		m_sex = (RelativeLayout) findViewById(R.id.modi_sex);
		m_grade = (RelativeLayout) findViewById(R.id.modi_grade);
		m_address = (RelativeLayout) findViewById(R.id.modi_address);
		m_school = (RelativeLayout) findViewById(R.id.modi_school);
		
		headicon.setOnClickListener(this);
		back.setOnClickListener(this);
		m_nickname.setOnClickListener(this);
		m_sex.setOnClickListener(this);
		m_grade.setOnClickListener(this);
		m_address.setOnClickListener(this);
		m_school.setOnClickListener(this);

	}

	/**
	 * When nothing is cached, the default "-1" leaves the views as the layout defines them;
	 * otherwise the JSON is parsed into Userinfo and the avatar address is built by appending the
	 * thumb value to a fixed base address.
	 */
	private void addinfo() {
		user = getSharedPreferences("user", MODE_PRIVATE);
		info = user.getString("userinfo", "-1");
		if (info.equals("-1")) {
			// 说明没有缓存
			Log.d("111", "没登陆");
		} else {
			// 把这个值转成实体类对象
			Log.d("111", "有数据");
			Userinfo myinfo = JSON.parseObject(info, Userinfo.class);
			loader.displayImage("http://www.homework-app.example/api/Uploads/pictures/"+myinfo.getVal().getThumb(), headicon,options);
			nickname.setText(myinfo.getVal().getNickname());
			// Sex code mapping: "1" shows 男, "2" shows 女, and null, empty or any other value shows
			// 保密.
			if (myinfo.getVal().getSex() == null|| "".equals(myinfo.getVal().getSex())) {
				sex.setText("保密");
			} else {
				if (myinfo.getVal().getSex().equals("1")) {
					sex.setText("男");
				} else {
					if (myinfo.getVal().getSex().equals("2")) {
						sex.setText("女");
					} else
					{
						sex.setText("保密");
					}
				}
			}
			userid = myinfo.getVal().getUserid();
			Log.d("111", "userid:"+myinfo.getVal().getUserid());
			grade.setText(myinfo.getVal().getGradename());
			address.setText(myinfo.getVal().getCity());
			school.setText(myinfo.getVal().getSchool());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
				addinfo();
	}

	@Override
	public void onClick(View v) {
		// One intent is built for every click, but only the five edit rows start it; its
		// "nickname" extra carries the field code: 1 nickname, 5 sex, 2 grade, 3 address, 4
		// school.
		Intent it = new Intent(getApplicationContext(),UserModifyActivity.class);
		it.putExtra("userid", userid);
		switch (v.getId()) {
		case R.id.zi_back:
			// 返回
			finish();
			break;

		case R.id.zi_headicon:
			// 头像
			showPhotoDialog();
			break;

		case R.id.modi_nickname:
			// 昵称
			
			if (info.equals("-1")) {
				// The literal 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this, "请先登录", 0).show();
			} else {
				it.putExtra("nickname", "1");
				startActivity(it);
				
			}
			
			break;

		case R.id.modi_sex:
			// 性别
			
			if (info.equals("-1")) {
				Toast.makeText(this, "请先登录", 0).show();
			} else {
				it.putExtra("nickname", "5");
				startActivity(it);
			}
			
			break;

		case R.id.modi_grade:
			// 年级
			
			if (info.equals("-1")) {
				Toast.makeText(this, "请先登录", 0).show();
			} else {
				it.putExtra("nickname", "2");
				startActivity(it);
			}
			break;

		case R.id.modi_address:
			if (info.equals("-1")) {
				Toast.makeText(this, "请先登录", 0).show();
			} else {
				it.putExtra("nickname", "3");
				startActivity(it);
			}
			break;

		case R.id.modi_school:
			if (info.equals("-1")) {
				Toast.makeText(this, "请先登录", 0).show();
			} else {
				it.putExtra("nickname", "4");
				startActivity(it);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Item index 0 opens the camera; index 1 opens an image picker under request 1001.
	 */
	protected void showPhotoDialog() {
		String[] mItems = new String[]{"打开照相机", "打开图库"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("修改头像");
		builder.setItems(mItems ,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which) {
				case 0:
					launchCamera();
				    break;
				case 1:
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, 1001);
				break;
				}
				
			}
		});
		builder.create().show();
	}

	/**
	 * No output URI is given, so the camera replies with only a small thumbnail bitmap in the
	 * "data" extra.
	 */
	protected void launchCamera() {
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(it, 1002);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("111", "返回值："+requestCode);
		if (requestCode == 1001) {
			// 从相册返回的数据
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				
				 String[] proj = {MediaStore.Images.Media.DATA};
			        Cursor cursor = managedQuery(uri, proj, null, null, null);
			        // 没有游标或没有路径列时不取路径，照样裁切
			        int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			        if (column_index >= 0 && cursor.moveToFirst()) {
			        	String path = cursor.getString(column_index);
			        }
				// The cropper gets the picked URI itself, whatever the path lookup finds.
				crop(uri);
			}
		} else if (requestCode == 1010) {
			// 从剪切图片返回的数据
			if (data != null) {
				// Because crop sets return-data, the 200x200 result arrives as a bitmap extra, not
				// as a file.
				Bitmap bitmap = data.getParcelableExtra("data");
				headicon.setImageBitmap(bitmap);
				sendImageToNet(bitmap);
			} else {
				Log.d("111", "data为空");
			}
		} else if (requestCode == 1002) {//处理从相机拍回来的数据
			if (data == null) {
				return;
			} else {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap bm = extras.getParcelable("data");
					// The camera thumbnail is written to a file so the cropper has a URI to open.
					Uri uri = saveBitmap(bm);
					// 照片没能保存时不裁切
					if (uri == null) {
						Toast.makeText(this, "照片保存失败", 0).show();
						return;
					}
					crop(uri);
				}
			}
		}

		// Reached for every request code except the two early returns in the camera branch.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks for a square 1:1 crop scaled to 200x200 and returned inline; its result comes back as
	 * request 1010.
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1010);

	}

	/**
	 * Runs on a new thread because network calls are not allowed on the main thread; the bitmap is
	 * sent as bytes in the "thumb" field, together with userid.
	 */
	private void sendImageToNet(final Bitmap bitmap) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Communication conn = new Communication();
				Map<String, Object> params = new HashMap<String,Object>();
				params.put("userid", userid);
				byte [] bytes = Tools.Bitmap2Bytes(bitmap);
				String result = conn.upload(HttpUrlManage.getUpdatemyinfo(), params, bytes,"thumb");
				Log.d("111", "上传的照片结果:"+result);
				Message msg = new Message();
				msg.obj = result;
				msg.what = SEND_CHANGE_PHOTO;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Always writes to the same USERPHOTOS/scme.png on external storage, replacing the last photo;
	 * it returns that file's URI, or null if opening or writing fails, and onActivityResult treats
	 * null as a failed save.
	 */
	private Uri saveBitmap(Bitmap bm) {
		Uri uri = null;
		File fl = new File(Environment.getExternalStorageDirectory()
				+ "/USERPHOTOS");
		if (!fl.exists()) {
			// mkdir creates just this one folder, whose parent, the storage root, already exists.
			fl.mkdir();
		}
		File imagFile = new File(fl.getAbsolutePath() + "/scme.png");
		try {
			FileOutputStream fos = new FileOutputStream(imagFile);
			// PNG is lossless, so the quality value 85 has no effect.
			bm.compress(Bitmap.CompressFormat.PNG, 85, fos);
			fos.flush();
			fos.close();
			uri = Uri.fromFile(imagFile);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return uri;
	}

	/**
	 * 个人资料
	 * @param userid
	 */
	private void usermodify(String userid){
		// Posts userid to the profile address through the app-wide queue; the whole response
		// string becomes the new cache. A body of 20 characters or fewer, such as "{}", counts as
		// a failure.
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getMyinfo(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();
						
						if(userinfo!=null&&!"".equals(userinfo)&&userinfo.length()>20){
						
						//保存数据
						Log.d("111", "开始保存");
						// Mode 0 is MODE_PRIVATE, the same "user" file that addinfo reads.
						user = getApplicationContext().getSharedPreferences("user", 0);
						useredit = user.edit();
						useredit.putString("userinfo", userinfo);
						// commit writes synchronously, so addinfo reads back the new value
						// straight away.
						useredit.commit();
						addinfo();
						}
						else {
							Toast.makeText(PersonalDataActivity.this, "获取信息失败!", 0).show();
						}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						//在这里反馈错误信息
						Toast.makeText(PersonalDataActivity.this, "请求失败", 0).show();
					}
				}, params);

		mQueue.add(request);
	}
}
