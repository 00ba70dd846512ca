/*
 * A password-reset screen: the user enters a phone number, requests an SMS code, then submits the
 * code with a new password typed twice. The code button checks for an 11-character number and
 * calls loadsms, which makes a blocking HTTP GET on a new thread and starts the 60-second
 * TimeCount after a 200 reply. The countdown keeps the button disabled and shows the seconds left,
 * then re-enables it. The submit button checks the fields and the password match before forgetpwd
 * posts them through the shared Volley queue. The reply code picks a toast and, on success, closes
 * the screen.
 */
package com.cn.privomex.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.privomex.R;
import com.cn.privomex.frame.app.MyApplication;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ForgetPassWordActivity extends Activity implements View.OnClickListener {
    private RelativeLayout back;

    private EditText fp_phone, fp_ycm, fp_mm, fp_mm2;
    private Button fp_gvc, fp_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        back = (RelativeLayout) findViewById(R.id.forget_back);
        back.setOnClickListener(this);
        // The timer is created here, before any click, so loadsms can start it later; it runs
        // 60000 ms in total and ticks every 1000 ms.
        time = new TimeCount(60000, 1000);
        fp_gvc = (Button) findViewById(R.id.fp_gvc);
        fp_gvc.setOnClickListener(this);

        fp_phone = (EditText) findViewById(R.id.fp_number);
        fp_ycm = (EditText) findViewById(R.id.fp_ycm);
        fp_mm = (EditText) findViewById(R.id.fp_mm);
        fp_mm2 = (EditText) findViewById(R.id.fp_mm2);
        fp_ok = (Button) findViewById(R.id.fp_ok);
        fp_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The number is read and trimmed on every click, including back, so surrounding spaces do
        // not count toward its length.
        String tell = fp_phone.getText().toString().trim();
        switch (v.getId()) {

            case R.id.forget_back:
                finish();
                break;
            case R.id.fp_gvc://获取验证码中
                //请求服务器获取验证码
                if (tell == null || "".equals(tell)) {
                    Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show();
                } else if (tell.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
                } else {
                    //上面条件不成立请求服务器
                    loadsms(tell);
                }
                // The length is logged for every outcome, including empty input that was rejected
                // above.
                Log.d("111", "号码的长度：" + tell.length());
                break;
            case R.id.fp_ok://完成修改
                // fp_ycm holds the SMS code, and fp_mm and fp_mm2 hold the new password and its
                // repeat.
                String code = fp_ycm.getText().toString().trim();
                String password = fp_mm.getText().toString().trim();
                String password2 = fp_mm2.getText().toString().trim();
                if (tell == null || "".equals(tell)) {
                    Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show();
                } else if (code == null || "".equals(code)) {
                    Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
                } else if (password == null || "".equals(password)) {
                    Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                } else if (!(password2.equals(password))) {
                    Toast.makeText(this, "输入的密码不一致!", Toast.LENGTH_SHORT).show();
                } else {
                    // password2 is sent, which at this point equals password.
                    forgetpwd(tell, code, password2);
                }

                break;
            default:
                break;
        }
    }


    // 验证码点击之后60秒内的验证
    private TimeCount time;

    /* 定义一个倒计时的内部类 */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends, the label changes to a retry prompt and the button accepts
            // clicks again.
            fp_gvc.setText("重新获取");
            fp_gvc.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clicks are disabled on every tick, and the label shows whole seconds by integer
            // division, so 59500 ms left shows "59 秒".
            fp_gvc.setClickable(false);
            fp_gvc.setText(millisUntilFinished / 1000 + " 秒");
        }
    }

    /**
     * 请求服务器发送短信验证码
     *
     * @param mobilephone
     */
    private void loadsms(final String mobilephone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The phone number is sent as the mobile query parameter on the SMS endpoint.
                String urlPath = HttpUrlManage.getSms() + "?mobile=" + mobilephone;
                HttpGet httpGet = new HttpGet(urlPath);
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // 拿到与httpclient交互之后的响应数据
                    HttpResponse httpResp = httpClient.execute(httpGet);
                    // 响应的状态行StatusLine:HTTP/1.1 200 ok，获取状态码
                    int resultCode = httpResp.getStatusLine().getStatusCode();
                    // 判断服务器是否返回响应数据
                    if (resultCode == HttpStatus.SC_OK) {
                        // 获取响应数据的字符串
                        String result = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
                        // The countdown starts only after a 200 reply; a non-200 status or an
                        // exception leaves the button clickable so the user can ask again.
                        time.start(); //开始计时
                        Log.i("111", "结果：" + result);
                    } else {
                        Log.i("111", "请求失败");
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    Log.i("111", "请求失败");
                } catch (IOException e) { // *** 可能发生网络异常

                    e.printStackTrace();
                    Log.i("111", "请求失败");
                } finally {
                    // Shutting down in finally releases the client's connections after success and
                    // after every caught failure.
                    httpClient.getConnectionManager().shutdown();
                }

            }
        }).start();
    }

    /**
     * 忘记密码
     */
    private void forgetpwd(String mobilephone,String id_code,String password) {
        // Each submit adds its request to the app's one queue.
        RequestQueue mQueue = MyApplication.getRequestQueue();

        // The keys mobilephone, id_code and password become the POST form fields through
        // VolleyFastjson.getParams.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilephone", mobilephone);
        params.put("id_code", id_code);
        params.put("password", password);
        Log.d("111","信息："+mobilephone);
        Request<JSONObject> jsonObjectRequest = new VolleyFastjson(HttpUrlManage.getForgetpwd(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The result code is the reply's "code" field, quoted or not; without one it is "".
                String ceg = response.optString("code");
                Log.i("111", "返回结果：" + ceg);
                // "1" means the code was wrong and the screen stays open, "2" means success and
                // closes the screen, and any other code only shows a retry toast.
                if (ceg.equals("1")) {
                 // The duration 1 is the value of Toast.LENGTH_LONG.
                 Toast.makeText(ForgetPassWordActivity.this,"验证码填写错误,请重新输入",1).show();
                } else if(ceg.equals("2")) {
                    Toast.makeText(ForgetPassWordActivity.this,"修改成功",1).show();
                    finish();
                }else{
                    Toast.makeText(ForgetPassWordActivity.this,"修改失败，请重试",1).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This runs for any Volley failure, including the ParseError raised when the reply
                // is not valid JSON.
                Toast.makeText(ForgetPassWordActivity.this,"请求失败",1).show();
            }

        }, params);
        // The request runs asynchronously; the listeners above fire later, after this method has
        // returned.
        mQueue.add(jsonObjectRequest);
    }
}
