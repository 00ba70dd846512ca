/*
 * Shows the signed-in user's profile tab: on every resume it reads the user JSON stored under
 * preferences "user"/"userinfo" and fills the name, school, balance, sex icon and avatar, or shows
 * a logged-out layout when the stored value is "-1". Most menu rows check that same stored value
 * before opening a screen. The avatar flow runs camera or gallery, then a 200x200 crop, then a
 * background upload. The upload result reaches a Handler, which re-fetches the profile with
 * Volley, stores it in the preferences and calls initload again to redraw.
 */
package com.cn.privomex.model.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.privomex.R;
import com.cn.privomex.frame.app.MyApplication;
import com.cn.privomex.dialog.Communication;
import com.cn.privomex.dialog.Tools;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.base.BaseFragment;
import com.cn.privomex.frame.bean.Userinfo;
import com.cn.privomex.frame.util.Util;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.main.LoginActivity;
import com.cn.privomex.model.look.InviteFriendsActivity;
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
 * Profile tab fragment; it is its own click listener for the menu rows, the avatar, the sign icon
 * and the login image.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener{
	@Override
	public void init(Bundle savedInstanceState) {
		
		
		super.init(savedInstanceState);
	}

	@Override
	public void setLayout(Bundle savedInstanceState) {
		super.setLayout(savedInstanceState);
		setLayoutId(R.layout.fragment_user);
	}

	private  RelativeLayout personal_data,my_translation,my_lesson,study_note,my_information,
					my_homework,myfriends,invite_friends,credit_recharge,everytask,set_up;
	private LinearLayout getuserinfo,gotologin;
	@Override
	public void initWidget(View view, Bundle savedInstanceState) {
		super.initWidget(view, savedInstanceState);
		 // Rows, labels and images are looked up once here, and initload and onClick use them
		 // later, so initWidget must run before onResume.
		 personal_data= (RelativeLayout) view.findViewById(R.id.back_myinformation);
		 my_translation=(RelativeLayout) view.findViewById(R.id.back_my_order);
		 my_lesson=(RelativeLayout) view.findViewById(R.id.back_my_sbujects);
		 study_note=(RelativeLayout) view.findViewById(R.id.back_my_study_note);
		 my_information=(RelativeLayout) view.findViewById(R.id.back_my_information);
		 my_homework=(RelativeLayout) view.findViewById(R.id.back_my_homework);
		 myfriends=(RelativeLayout) view.findViewById(R.id.back_friends);
		 invite_friends=(RelativeLayout) view.findViewById(R.id.back_invite_friend);
		 credit_recharge=(RelativeLayout) view.findViewById(R.id.back_credit_recharge);
		 everytask=(RelativeLayout) view.findViewById(R.id.back_every_task);
		 set_up=(RelativeLayout) view.findViewById(R.id.back_set_up);
		 username=(TextView) view.findViewById(R.id.u_name);
		 userschool=(TextView) view.findViewById(R.id.u_school);
		 userbalance=(TextView) view.findViewById(R.id.u_bance);
		 userimgsign=(ImageView) view.findViewById(R.id.usersign);
		 getuserinfo=(LinearLayout) view.findViewById(R.id.getuserinfo);
		 gotologin=(LinearLayout) view.findViewById(R.id.unlogin);
		 loginimage=(ImageView) view.findViewById(R.id.gotologin);
		 userscroll=(ScrollView) view.findViewById(R.id.userscroll);
		 sex=(ImageView) view.findViewById(R.id.u_sex);
		 usericon=(RoundImageView) view.findViewById(R.id.usericon);		 
			loader = ImageLoader.getInstance();
			// Shows no_img while loading, for an empty URI and on failure, and caches in memory
			// and on disk; RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.no_img)
					.showImageForEmptyUri(R.drawable.no_img)
					.showImageOnFail(R.drawable.no_img)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		 // Each registered view goes to onClick, which switches on the view id.
		 personal_data.setOnClickListener(this);
		 my_translation.setOnClickListener(this);
		 my_lesson.setOnClickListener(this);
		 study_note.setOnClickListener(this);
		 my_information.setOnClickListener(this);
		 my_homework.setOnClickListener(this);
		 myfriends.setOnClickListener(this);
		 invite_friends.setOnClickListener(this);
		 credit_recharge.setOnClickListener(this);
		 everytask.setOnClickListener(this);
		 set_up.setOnClickListener(this);
		 usericon.setOnClickListener(this);
		 userimgsign.setOnClickListener(this);
		 loginimage.setOnClickListener(this);
		
	}
	/**
	 * Two loader fields, built in initWidget and used by initload for the avatar.
	 */
	private ImageLoader loader;
	private DisplayImageOptions options;
	private TextView username,userschool,userbalance;
	private ScrollView userscroll;
	private ImageView loginimage,sex,userimgsign;
	private RoundImageView usericon;
	/**
	 * Opened in initload and opened again in usermodify, which writes the refreshed profile back
	 * under the same key.
	 */
	private SharedPreferences user;
	SharedPreferences.Editor useredit;
	/**
	 * Stays null until initload parses a stored profile, and it is sent as the "userid" parameter
	 * by the row intents, the upload and both requests.
	 */
	private String userid=null;
	@Override
	public void onResume() {
		super.onResume();
		Log.d("111", "onResume");
		// Reloading on every resume means the view is redrawn from whatever was last stored, for
		// example after coming back from the login screen.
		initload();
	}
	/**
	 * Holds the raw stored JSON, or "-1" when nothing is stored; only initload sets it, so
	 * onClick's checks need onResume to have run first.
	 */
	String info ;
	/**
	 * 加载本地保存的用户信息，性别1表示男，2表示女
	 */
	private void initload() {
		user = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		// "-1" is the default for a missing key and serves as the logged-out marker across the
		// whole fragment.
		info=user.getString("userinfo","-1");
		if(info.equals("-1")){
			Log.d("111", "没数据");
			username.setText("未知");
			userschool.setText("未知");
			userbalance.setText("未知");
			usericon.setImageResource(R.drawable.unloginimage);
			getuserinfo.setVisibility(View.GONE);
			gotologin.setVisibility(View.VISIBLE);
			userscroll.setBackgroundColor(Color.parseColor("#F5F5F5"));
		}else{
			Log.d("111", "有数据");
			getuserinfo.setVisibility(View.VISIBLE);	
			gotologin.setVisibility(View.GONE);
			userscroll.setBackgroundColor(Color.parseColor("#E0EEFB"));
			// Uses fastjson to map the stored text onto Userinfo; every displayed field comes from
			// getVal().
			Userinfo myinfo=JSON.parseObject(info, Userinfo.class);
			username.setText(myinfo.getVal().getNickname());
			Log.i("999", "Gradename---》"+myinfo.getVal().getSchool()+"   "+myinfo.getVal().getGradename());
			userschool.setText(myinfo.getVal().getSchool()+"   "+myinfo.getVal().getGradename());
			userbalance.setText(myinfo.getVal().getAmount());
			// Any value other than "1" or "2", or a null or empty one, leaves the sex icon as it
			// was.
			if(myinfo.getVal().getSex() != null&&!"".equals(myinfo.getVal().getSex())){
				if(myinfo.getVal().getSex().equals("1")){
					sex.setImageResource(R.drawable.man);
				}else if(myinfo.getVal().getSex().equals("2")){
					sex.setImageResource(R.drawable.woman);
				}
			}
			userid=myinfo.getVal().getUserid();
			// Appends the thumb file name to a fixed picture path; the options above show no_img
			// until the load ends.
			loader.displayImage("http://www.app-server.example/zyapi/Uploads/pictures/"+myinfo.getVal().getThumb(),usericon , options);
			Log.d("111", "myinfo:"+myinfo.getVal().getNickname()+"");
		}
	
		
		
	}
	
	@Override
	public void onClick(View v) {
		// Rows that need a profile call gettag while info is "-1" and open their screen otherwise;
		// the three toast-only rows skip that check.
		switch (v.getId()) {
		// Opening the login screen needs no login check.
		case R.id.gotologin:
			Intent its=new Intent(getActivity(),LoginActivity.class);
			startActivity(its);
			break;
		case R.id.usericon:
			if(info.equals("-1")){
				gettag();
			}else{
				showPhotoDialog();
			}
			break;
		case R.id.usersign:
			if(info.equals("-1")){
				gettag();
			}else{
				getsigndata(userid);
			}
		
			break;
		case R.id.back_myinformation:
			if(info.equals("-1")){
				gettag();	
			}else{
				Intent it =new Intent(getActivity(),PersonalDataActivity.class);
				startActivity(it);	
			}
			break;
		case R.id.back_my_order:
			if(info.equals("-1")){
				gettag();	
			}else{
				Intent it_order =new Intent(getActivity(),MyOrderActivity.class);
				// Only some screens get the "userid" extra; the order, study note, homework,
				// friends and set-up screens do.
				it_order.putExtra("userid", userid);
				startActivity(it_order);
			}
					
			break;
		case R.id.back_my_sbujects:
			Toast.makeText(getActivity(), "敬请期待!", Toast.LENGTH_SHORT).show();
			
			break;
		case R.id.back_my_study_note:
			if(info.equals("-1")){
				gettag();
			}else{
				Intent it_my_study_note =new Intent(getActivity(),MyStudyNoteActivity.class);
				it_my_study_note.putExtra("userid", userid);
				startActivity(it_my_study_note);		
			}
					
			break;
		case R.id.back_my_information:
			Toast.makeText(getActivity(), "敬请期待!", Toast.LENGTH_SHORT).show();
			break;
		case R.id.back_my_homework:
			if(info.equals("-1")){
				gettag();
			}else{
				Intent it_my_homework =new Intent(getActivity(),MyHomeWorkActivity.class);
				it_my_homework.putExtra("userid", userid);
				startActivity(it_my_homework);
			}
			
			break;
		case R.id.back_friends:
			if(info.equals("-1")){
				gettag();
				
			}else{
				Intent it_friends =new Intent(getActivity(),MyFriendActivity.class);
				it_friends.putExtra("userid", userid);
				startActivity(it_friends);		
			}
	
			break;
		case R.id.back_invite_friend:
			if(info.equals("-1")){
				gettag();
			}else{
				Intent it_invite_friends =new Intent(getActivity(),InviteFriendsActivity.class);
				startActivity(it_invite_friends);
			}
					
			break;
		case R.id.back_credit_recharge:
			Toast.makeText(getActivity(), "敬请期待!", Toast.LENGTH_SHORT).show();
			
			break;
		case R.id.back_every_task:
			if(info.equals("-1")){
				gettag();
			}else{
				Intent it_every_task =new Intent(getActivity(),EveryTaskActivity.class);
				startActivity(it_every_task);
			}
					
			break;	
		case R.id.back_set_up:
			if(info.equals("-1")){
				gettag();	
			}else{
			Intent it_set_up =new Intent(getActivity(),SetUpActivity.class);
			it_set_up.putExtra("userid", userid);
			startActivity(it_set_up);		
			}
					
			break;

		default:
			break;
		}
		
	}

	/**
	 * 显示修改头像的对话框
	 */
	protected void showPhotoDialog() {
		// 包含一个事件监听器
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// which is the index in mItems: 0 is the camera, 1 is the gallery.
				switch (which) {
				case 0:// 表示拍照
					launchCamera();
					break;
				case 1://表示选择本地照片
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					// Request code 1001 matches the gallery branch of onActivityResult.
					startActivityForResult(intent, 1001);
			    break;
				}

			}

		};
		String[] mItems = { "打开照相机", "打开图库" };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("修改头像");//设置对话框标题
		builder.setItems(mItems, listener);//设置列表
		AlertDialog dialog = builder.create();//创建AlertDialog对象
		dialog.show();//显示对话框
	}
	/**
	 * 启动系统相机
	 */
	protected void launchCamera() {
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With no EXTRA_OUTPUT, the camera returns only a small thumbnail in the "data" extra,
		// which the 1002 branch reads.
		startActivityForResult(it, 1002);
	}

	/**
	 * 处理选图、拍照和裁切的返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Three request codes chain here: 1001 (gallery) and 1002 (camera) both lead to crop,
		// which returns as 1010 and triggers the upload. Each branch tests data for null and does
		// not look at resultCode.
		Log.d("111", "返回值："+requestCode+"");
		if (requestCode == 1001) {// 表示选择图片完成后的返回结果
			if (data != null) {//表示用户选择了本地图片
				Uri uri = data.getData();

				String[] proj ={ MediaStore.Images.Media.DATA};
				Cursor cursor = getActivity() .managedQuery(uri, proj, null, null, null);
				// 获得图片路径所在列的索引值；没有游标或没有该列时不取路径，照样裁切
				int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				if (column_index >= 0 && cursor.moveToFirst()) {
					// 最后根据索引值获取图片路径
					cursor.getString(column_index);
				}
				//裁切图片
				crop(uri);
			}
		} else if(requestCode==1010){
			if(data != null){
		
				// The crop was asked for return-data, so the cropped bitmap comes back in the
				// "data" extra and not as a file.
				Bitmap bitmap = data.getParcelableExtra("data");
			
				usericon.setImageBitmap(bitmap);
			
			    // The new avatar shows at once, before the upload has finished.
			    sendImageToNet(bitmap);//上传头像信息

			}else{
				Log.d("111", "data为空");
			}
		} else if(requestCode== 1002){
			// A cancelled camera usually returns no intent, so nothing is cropped.
			if(data == null){
				return;
			}
			Bundle extras = data.getExtras();
			if(extras != null){
				Bitmap bm = extras.getParcelable("data");
			    // The thumbnail is first written to a file, because crop takes a URI and not a
			    // bitmap.
			    Uri uri = saveBitmap(bm);
				// 照片没能保存时不裁切
				if (uri == null) {
					Toast.makeText(getActivity(), "照片保存失败", 0).show();
					return;
				}
				crop(uri);
			}
		}

		
		
		// The super call runs after the branches, for every request code, except when a camera
		// branch returns early.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 裁切图片
	 * @param uri 图片的URI路径
	 */
	private void crop(Uri uri){
		//自带的裁切图片的程序
		Intent intent = new Intent("com.android.camera.action.CROP");
		//添加图片的类型和URI路径
		intent.setDataAndType(uri, "image/*");
		//添加裁切的相关参数
		intent.putExtra("crop", "true");//表示裁切
		// aspectX and aspectY of 1 ask for a square selection.
		intent.putExtra("aspectX", 1);// 输出图片的宽高比例

		intent.putExtra("aspectY", 1);
		// Together with the 1:1 aspect, this gives a 200x200 bitmap, small enough to pass back as
		// an intent extra.
		intent.putExtra("outputX", 200);//输出图片的宽高
		intent.putExtra("outputY", 200);
	    // Asks for the cropped bitmap to be put in the result intent, which the 1010 branch reads.
	    intent.putExtra("return-data", true);
		  //将Bitmap对象放到intent中，当调用该intent的 时候，在onActivityResult()对应的参数data中取得
		startActivityForResult(intent, 1010);
	}
	/**
	 * 将用户的头像和相关信息上传服务器
	 * @param bitmap
	 */
	private void sendImageToNet(final Bitmap bitmap){
		// The upload runs on a new thread and never touches views; it passes its result to
		// handler, which runs on the looper of the thread that built the fragment.
		new Thread(new Runnable() {		
			@Override
			public void run() {
				Communication conn = new Communication();
				Map<String,Object>params=new HashMap<String,Object>();
				params.put("userid", userid);
				// Tools.Bitmap2Bytes turns the cropped bitmap into the bytes sent as the "thumb"
				// part, next to the userid field.
				byte[] bytes=Tools.Bitmap2Bytes(bitmap);
				String result = conn.upload(HttpUrlManage.getUpdatemyinfo(),
						params, bytes, "thumb");
				Log.d("111", "上传的照片结果:"+result);
				Message msg =new Message();
				// The raw upload reply travels in obj, and what marks it so handleMessage can pick
				// the right case.
				msg.obj=result;
				msg.what=SEND_CHANGE_PHOTO;
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * 将获取的bm转换为Uri对象
	 * @param bm
	 * @return
	 */
	private Uri saveBitmap(Bitmap bm){
		Uri uri=null;
		// Writes under external storage in AVATARCACHE; mkdir makes only that last folder.
		File fl = new File(Environment
				.getExternalStorageDirectory()+"/AVATARCACHE");
		if(!fl.exists()){
			fl.mkdir();
		}
		// The name is fixed, so each new photo overwrites the one before it.
		File imagFile = new File(fl.getAbsolutePath()+"/scme.png");//创建文件对象
		try {
			FileOutputStream fos= new FileOutputStream(imagFile);
			// PNG is lossless, so Bitmap.compress ignores the quality value of 85.
			bm.compress(Bitmap.CompressFormat.PNG, 85, fos);
			fos.flush();
			fos.close();
			// The URI is set only after the write and close succeed; on either exception the
			// method returns null, which the caller checks.
			uri = Uri.fromFile(imagFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return uri;
	}
	/**
	 * 自定义的消息处理
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SEND_CHANGE_PHOTO:// picture upload ok!
				String data=(String) msg.obj;
				Log.d("111", "开始:"+data);
				// The profile is re-fetched whatever the upload returned, so the stored copy picks
				// up the new thumb name; not once the user has left the screen.
				if (isAdded()) {
					usermodify(userid);
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Only needs to match between sendImageToNet and handleMessage; it is a message code, not a
	 * request code.
	 */
	protected static final int SEND_CHANGE_PHOTO = 1101;
	/**
	 * Posts userid to the my-info endpoint and, on a usable reply, saves the whole JSON as the new
	 * "userinfo", then calls initload so the labels and avatar match it.
	 */
	private void usermodify(String userid) {
		// Each call adds its request to the app's one queue.
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params=new  HashMap<String, String>();
		params.put("userid", userid);
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getMyinfo(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// The whole JSON reply is kept as text, the same form initload parses.
						String userinfo=response.toString();
						// The length check rejects short replies: "{}" is 2 characters and falls
						// to the failure toast, while a full profile object is far longer than 20.
						if(userinfo!=null&&!"".equals(userinfo)&&userinfo.length()>20){
							Log.d("111", "开始保存");
							user = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
							useredit = user.edit();
							useredit.putString("userinfo", userinfo);
							// commit writes at once, so the initload that follows reads the new
							// value.
							useredit.commit();
							 initload();
						}else{
							Toast.makeText(getActivity(), "获取信息失败!", 0).show();
						}
						
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), "请求失败", 0).show();
					}
				},params);
		// Tagged with this fragment, so Volley's cancelAll with that tag can drop it along with
		// the other requests from here.
		mQueue.add(request.setTag(this));
	}
	/**
	 * Sends userid to the sign endpoint and shows the result as a toast; nothing is stored and no
	 * view changes.
	 */
	private void getsigndata(String userid) {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params=new  HashMap<String, String>();
		params.put("userid", userid);
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getQiandao(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Reads the reply's "code" field: 2, as in {"code":2}, is success and any
						// other value counts as failure.
						String code=response.optString("code");
						if(code.equals("2")){
							Toast.makeText(getActivity(), "已签到", 0).show();
						}else{
							Toast.makeText(getActivity(), "签到失败", 0).show();
						}
						 Log.d("111", "签到信息："+code);
						 
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), "请求失败", 0).show();
					}
				},params);
		mQueue.add(request.setTag(this));
	}
	
	/**
	 * Handles the logged-out case for every guarded click by passing the host activity to
	 * Util.gettag.
	 */
	private void gettag() {
			Util.gettag(getActivity());
	}
	
	
}
