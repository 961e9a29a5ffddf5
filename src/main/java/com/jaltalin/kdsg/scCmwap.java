/*
 * Static helpers that report device and network facts to the game as plain strings or ints. They
 * read system services through kdsg.instance, which must already be set. They cover the mobile
 * proxy setting, Wi-Fi state, an emulator check, a MAC address read from shell output, the
 * OpenUDID, and a resolution-based name tag. callCmd returns the first output line of a shell
 * command that contains a filter, and getMac reduces that line to bare hex digits.
 */
package com.jaltalin.kdsg;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class scCmwap {
	public static Uri APN_TABLE_URI;
	public static Cursor cursor_need;

	public static String isCMWAP() {
		ConnectivityManager cm = (ConnectivityManager) kdsg.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (networkinfo == null || networkinfo.getState() != NetworkInfo.State.CONNECTED) {
		}
		else 
		{
			String extraInfo = networkinfo.getExtraInfo();
			if (extraInfo != null && extraInfo.contains("cmwap")) {
				// wap模式下的代理ip和port
				return "1 10.0.0.172 80";

			}
		}
		return "0 0 0";

	}

	/**
	 * A connected mobile entry sets false and a connected Wi-Fi entry sets true. With both
	 * connected, the later one in the array wins; with none connected, the result stays true.
	 */
	public boolean checkWifi() {
		ConnectivityManager cm = (ConnectivityManager) kdsg.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] info = cm.getAllNetworkInfo();
		boolean isWifi = true;
		for (int i = 0; i < info.length; i++) {
			if (info[i].getState() == NetworkInfo.State.CONNECTED) {
				if (info[i].getType() == ConnectivityManager.TYPE_MOBILE) {
					isWifi = false;
				}
				if (info[i].getType()==ConnectivityManager.TYPE_WIFI ) 
				{
					isWifi = true; 
				} 
			}
		}

		return isWifi;
	}
	
	/**
	 * Returns 0 without the READ_PHONE_STATE permission. Otherwise it returns 1 when the device id
	 * equals the fixed value below or the model is "sdk" or "google_sdk".
	 */
	public static int  isEmulator()
	{
		TelephonyManager tm    = (TelephonyManager) kdsg.instance.getSystemService(Context.TELEPHONY_SERVICE);
		String id;
		if (ActivityCompat.checkSelfPermission(kdsg.instance.getBaseContext(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return 0;
		}
		id = tm.getDeviceId();
		 
		boolean isEmulator = "000000000000000".equalsIgnoreCase(id) || Build.MODEL.equals("sdk")  || Build.MODEL.equals("google_sdk");
		if (isEmulator)
			return 1;
		else
			return 0;
		 
	}
    /**
     * A null from callCmd (no output line contained the filter) becomes an error message; an empty
     * string from a failed command is returned as is.
     */
    public static String getMac(){
    	String str = callCmd("busybox ifconfig", "HWaddr");
    	if (str == null) {
    		return "网络出错，请检查网络";
    	}
    	if (str.length() > 0 && str.contains("HWaddr")) {
    		// Takes the text after "HWaddr" minus its final character, then strips spaces and
    		// colons, so " 00:11:22:33:44:55 " becomes "001122334455". If that tail is one
    		// character or shorter, the whole matched line is returned.
    		String macSerial = str.substring(str.indexOf("HWaddr") + 6, str.length() - 1);
            Log.i("test","Mac:" + macSerial +" Mac.length: "+ macSerial.length());             
            if (macSerial.length() > 1) {                
            	str="" ;  
            	String [] tmpStrs = macSerial.replaceAll(" ", "").split(":");
                for (int i = 0; i < tmpStrs.length; i++) {                
                	str += tmpStrs[i];
                    }            
                }            
            Log.i("test", str +" result.length: "+ str.length());        
    	}
        return str; 
    }
    /**
     * Reads stdout until a line contains filter and returns that line. If no line matches, the
     * loop ends on null and null is returned; any exception yields the empty string.
     */
    public static String callCmd(String cmd,String filter) {        
    	String result="";        
    	String line="";       
    	try {            
    		Process proc = Runtime.getRuntime().exec(cmd);            
    		InputStreamReader is = new InputStreamReader(proc.getInputStream());            
    		BufferedReader br = new BufferedReader(is);              
    		while ((line = br.readLine()) != null ) {
    			if(line.contains(filter)){                   
    				break;                
    				}                
    			Log.i("test", "line: "+line);            
    			}           
    		br.close();
    		proc.destroy();
    		Log.i("test", "result: "+line);            
    		result = line;            
    		} catch (Exception e) {            
    			e.printStackTrace();            
    			}       
    	return result;   
    	}
    
	public static String getOpenUDID() {
		String strUDID = "null";

		if (OpenUDID_manager.isInitialized()) {
			strUDID = OpenUDID_manager.getOpenUDID();
		}
		return strUDID;
	}
    
    public static String getAppName()
    {
    	int dispWidth = kdsg.instance.getWindowManager().getDefaultDisplay().getWidth();
    	int dispHeight = kdsg.instance.getWindowManager().getDefaultDisplay().getHeight();

    	int nOrientation = kdsg.instance.getRequestedOrientation();

    	// 竖屏时交换宽高
    	if (nOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) 	{
			int tmp = dispWidth ^ dispHeight; 
			dispHeight = dispHeight ^ tmp;
			dispWidth = dispHeight ^ tmp;
		}

		String strAppName = "KDSG_ANDR";

		// Picks the first bucket that both sides reach: 1280x800 gives "KDSG_ANDR1280x800" and
		// 1280x720 gives "KDSG_ANDR1280x720". Sizes below every bucket get "800x480". An
		// underscore and a fixed suffix follow.
		if (dispWidth >= 1280 && dispHeight >= 800) {
			strAppName = "KDSG_ANDR1280x800";
		}
		else if (dispWidth >= 1280 && dispHeight >= 720) {
			strAppName += "1280x720";
		}
		else if (dispWidth >= 960 && dispHeight >= 640) {
			// Scales the width to a 640 height. 960x640 gives 960 and keeps "960x640"; 1024x768
			// gives ceil(853.3)=854 and falls to "800x480".
			int iScaleX = (int)Math.ceil((float) dispWidth / dispHeight * 640.0f);
			if (iScaleX >= 960) {
				strAppName += "960x640";
			} else {
				strAppName += "800x480";
			}
		}
		else if (dispWidth >= 960 && dispHeight >= 540) {
			strAppName += "960x540";
		}
		else {
			strAppName += "800x480";
		}

		strAppName += "_";
		strAppName += "HUAWEI";

        return strAppName;
    }
    
    public static String getPhoneInfo()
    {
		TelephonyManager tm = (TelephonyManager) kdsg.instance.getSystemService(Context.TELEPHONY_SERVICE);
		String brand = Build.BRAND;
		String model = Build.MODEL;

		if (ActivityCompat.checkSelfPermission(kdsg.instance.getBaseContext(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		tm.getDeviceId();

		if (ActivityCompat.checkSelfPermission(kdsg.instance.getBaseContext(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		tm.getSubscriberId();
		tm.getLine1Number();
		tm.getSimOperatorName();

		if(null == brand) return "";

		return brand;
    }

    public static int getAppPlatformType()
    {
    	return 230;
    }
}
