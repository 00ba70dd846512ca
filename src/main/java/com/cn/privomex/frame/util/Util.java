/*
 * Static helpers shared across screens. Two formatters turn a timestamp string in seconds into a
 * clock time or a full date-time. Two readers look at the JSON user record stored under "userinfo"
 * in the "user" preferences to tell whether someone is logged in and what their id is. One dialog
 * asks the user to log in and opens LoginActivity on confirm, and a toggle swaps a data view with
 * its empty-state view. Both formatters share one calendar object as static state.
 */
package com.cn.privomex.frame.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cn.privomex.R;
import com.cn.privomex.dialog.CustomDialog;
import com.cn.privomex.frame.bean.Userinfo;
import com.cn.privomex.main.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class Util {
    /**
     * Both formatters use this calendar, and each call resets its time before it is read.
     */
    public static GregorianCalendar gc = new GregorianCalendar();
    public static SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //根据时间戳转为：小时：分钟：秒格式
    public static String formatTime(String time) {
        // The input is seconds since the epoch; the 1000L factor widens to long before
        // multiplying, so "1500000000" becomes 1500000000000 ms with no int overflow, while
        // Integer.parseInt throws NumberFormatException for non-numeric text or values above
        // Integer.MAX_VALUE.
        gc.setTimeInMillis(Integer.parseInt(time) * 1000L);
        return format.format(gc.getTime());
    }


    //根据时间戳转为：年:月:日 小时：分钟：秒格式
    public static String formatAllTime(String time) {
        gc.setTimeInMillis(Integer.parseInt(time) * 1000L);
        return formatAll.format(gc.getTime());
    }

    //检查用户是否已经登陆
    /**
     * @param contxt 上下文
     * @return
     */
    public static boolean checkUserLogin(Context contxt) {
        boolean flag = false;
        SharedPreferences pre = contxt.getSharedPreferences("user", contxt.MODE_PRIVATE);
        // "-1" is the default returned when nothing is stored, so any other stored string counts
        // as logged in.
        String userinfo = pre.getString("userinfo", "-1");
        if (!(userinfo.equals("-1"))) {
            // The record is parsed here only to log the user id; the result depends only on the
            // stored string not being "-1".
            Userinfo myinfo = JSON.parseObject(userinfo, Userinfo.class);
            Log.d("111", "用户的ID" + myinfo.getVal().getUserid());
            flag = true;
        }
        return flag;
    }

    /**
     * 通过SharedPreferences获取用户的UserID,同时返回,如果未登陆返回-1
     *
     * @param contxt 当前上下文
     * @return 用户的userid
     */
    public static String getUserid(Context contxt) {

        // Callers get "-1" when no record is stored, the same marker the preference lookup uses as
        // its default.
        String userID = "-1";
        SharedPreferences pre = contxt.getSharedPreferences("user", contxt.MODE_PRIVATE);
        String userinfo = pre.getString("userinfo", "-1");
        if (userinfo.equals("-1")) {
            Log.i("999", "---未登录---用户");
        } else {
            Userinfo myinfo = JSON.parseObject(userinfo, Userinfo.class);
            Log.i("999", "---已登录---用户的ID" + myinfo.getVal().getUserid());
            // The id is taken from the val object inside the parsed record.
            userID = myinfo.getVal().getUserid();
        }
        return userID;
    }


    /**
     * 弹出对话框
     */
    static public void gettag(final Context context) {
        final CustomDialog dialog;
        //layout是自定义布局
        dialog = new CustomDialog(context, 300, 200, R.layout.activity_exit,
                R.style.Theme_dialog);

        TextView exitsure, exittext, exitdis;
        // Of the three views from activity_exit, exittext shows the message, exitsure is the
        // confirm action and exitdis is the cancel action.
        exitsure = (TextView) dialog.findViewById(R.id.exitsure);
        exittext = (TextView) dialog.findViewById(R.id.exittex);
        exitdis = (TextView) dialog.findViewById(R.id.exitdis);
        exittext.setText("您还没登陆，请先登录");
        exitsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is closed before LoginActivity is started from the caller's context.
                dialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
        exitdis.setOnClickListener(new View.OnClickListener() {
            //如果是选择取消按钮,直接取消界面
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * 改变新订单当没有数据的时候的visibility
     *
     * @param nodata     是否没有数据
     * @param dataView   有数据的View
     * @param noDataView 无数据的View
     */
    public static void changeDataViewVisible(Boolean nodata, View dataView, View noDataView) {
        // nodata is a Boolean object, so a null value throws on unboxing; otherwise exactly one of
        // the two views ends up visible.
        if (nodata) {
            //list为空的时候
            dataView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            //list不为空
            //list显示，空页面隐藏
            dataView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }
}
