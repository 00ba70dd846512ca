/*
 * Reports whether any network interface known to the system is currently connected, printing each
 * checked interface's state and type to standard output.
 */
package com.cn.privomex.frame.app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断
 */
public class NetWork {


	/**
	 * 检测网络连接状态
	 * 
	 * @param activity
	 * @return true 网络已经连接
	 */
	public static boolean isNetworkAvailable(Context activity){
		boolean isCon = false;
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context  
				.getSystemService(Context.CONNECTIVITY_SERVICE);  
		        
		if (connectivity != null) {  
			      
			// Returns true at the first CONNECTED entry. It returns false when the connectivity
			// service is missing, when the list is null or empty, or when no entry is connected.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();  
			        
			if (info != null && info.length>0) {  
				// 判断当前网络是否已经连接  
				for ( int i = 0; i < info.length; i++) {  
					// Only entries checked before a connected one get printed.
					System.out.println(i+"===状态==="+info[i].getState());  
					System.out.println(i+"===类型==="+info[i].getTypeName()); 
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {  
						return true;
					}
				}
			}  
		}  
        
        return isCon;
		
	}

}
