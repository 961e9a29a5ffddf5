/*
 * Installs, removes and locates a downloaded update APK named by apkName under the directory that
 * scpay.scGetResourcesPath returns, and reads a distribution id. When that directory contains
 * /data/data, the APK is copied into the app's files directory before the system installer is
 * opened; otherwise the installer opens on the file in place. delApk clears each location these
 * steps use. The distribution id comes from META-INF/MANIFESTINFO.MF, then from a fenbaoid.o file,
 * then a fixed default.
 */
package com.jaltalin.kdsg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class scUpdateApk {
    public static void upDateApk() {
        String strResApkName = scpay.scGetResourcesPath();
        int nIndex = strResApkName.indexOf("/data/data");

    	// Any path containing "/data/data" takes the copy-and-install route. Other paths open the
    	// installer directly, and nothing happens when the file is absent.
    	if(nIndex != -1)
    	{
    		setDateApkPermissionsAndInstall();    		
    	}
    	else
    	{
            File f = new File(strResApkName, apkName);
            if (f.exists()) {
                Intent intentNew = new Intent(Intent.ACTION_VIEW);
                intentNew.setDataAndType(Uri.fromFile(f),
                        "application/vnd.android.package-archive");
                kdsg.GetAppContext().startActivity(intentNew);
            }
	    }
    }

    public static void setDateApkPermissionsAndInstall()
    {
    	
    	FileOutputStream out = null;
    	InputStream in = null;
    	
         
        String strResApkName = scpay.scGetResourcesPath()+"/"+apkName;
        File f = new File(scpay.scGetResourcesPath(), apkName);
    	if(!f.exists())
    	return ;
    	
         try {
             // Makes the APK world-readable before the copy; a failed chmod is only logged and the
             // copy still proceeds.
             Runtime.getRuntime().exec("chmod 644 " + strResApkName);
         } catch (IOException e) {
             e.printStackTrace();
         }
    
     try {
         
    	 in = new FileInputStream(strResApkName);
    	 
    	       
    	 System.out.println("file name = " + f.getName());
    	 // 复制到应用私有目录 files 下
    	 out= kdsg.instance.openFileOutput(f.getName(), Context.MODE_WORLD_READABLE);
    	 
       
         int length = in.available(); 
         byte[] buffer = new byte[length];
         while (in.read(buffer) > 0) 
         {
            out.write(buffer); 
         }
       
         out.flush(); 
         out.close(); 
         in.close(); 
       
     } 
     catch (Exception e) 
     { 
         e.printStackTrace();
         // On any copy failure the method returns without opening the installer. finally still
         // closes both streams and swallows errors from close.
         return;
     } 
    
    finally 
    {
    	if(out != null)
    	{
    	try {
    		out.close();
    	} catch (Exception e) {
    		
    	} 
    	
    	}
    	if(in != null)
    	{
    	try {
    		in.close();
    	} catch (Exception e) {
    	}
    	}
    }
     
     // openFileOutput writes into the app's files directory, so this lookup finds the copy only
     // when the resource path is the app data directory.
     strResApkName = scpay.scGetResourcesPath()+"/files/";
     f = new File(strResApkName, apkName);
     if(!f.exists())
     return ;


        Intent i = new Intent();        
        i.setAction(Intent.ACTION_VIEW);    
        i.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");    
        kdsg.GetAppContext().startActivity(i);
        	
        
        
    }
    
    public static void delApk() {
    	// Removes the APK from three places: the resource path joined directly with the package
    	// name, the resource path itself, and, for a /data/data path, its files subdirectory where
    	// the install step copies it.
    	String strApkName = scpay.scGetResourcesPath()+ kdsg.instance.getAppPackageName();
        File f = new File(strApkName, apkName);
        if (f.exists()) {
        	f.delete();
        }
    	
        strApkName = scpay.scGetResourcesPath();
        f = new File(strApkName, apkName);
        if (f.exists()) {
        	f.delete();
        }
        
        
        int nIndex = strApkName.indexOf("/data/data");    	
    	if(nIndex != -1)
    	{
            strApkName = scpay.scGetResourcesPath()+"/files/";
            f = new File(strApkName, apkName);
            if (f.exists()) {
            	f.delete();
            }
    	}
        
    }
    
    public static String apkName = "uc_kdsg_online.apk";
    
    /**
     * Returns free space in KB on external storage when it is mounted, else on the system root,
     * narrowed to int. For example, 1,000,000 free blocks of 4096 bytes give 4,000,000; a missing
     * path gives 0.
     */
    public static int getAvailableSize()
    {
        File path;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory();
        } else {
            path = Environment.getRootDirectory();
        }

        int availableSize = 0;
        if (path.exists()) {
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableSize = (int)(availableBlocks * blockSize / 1024L);
        }

        return availableSize;
    }
    /**
     * Falls back in order: the manifest entry, then the fenbaoid.o file, then "60007". An empty
     * string at either step counts as absent.
     */
    public static String getFeoBao(int model) {
    	String fenbaoIDStr = scUpdateApk.fromMANIFESTINFOGetFenbaoID();
        if (fenbaoIDStr == null || fenbaoIDStr.equals("")) {
            if(fromAssetsGetFenbaoID() != null && !fromAssetsGetFenbaoID().equals(""))
            {
            	fenbaoIDStr =fromAssetsGetFenbaoID();
            }else
            {
            	fenbaoIDStr = "60007";
            }
        }

    	return fenbaoIDStr;

    }
	public static String fromAssetsGetFenbaoID() {
		String fenbaoIDStr = "";
		try {
	        // The relative name resolves against the process working directory, not the APK's
	        // assets. A missing file, an empty reader or any exception leaves the result empty.
	        if(new File("fenbaoid.o").exists())
	        {
	        	OFileReader reader = new OFileReader("fenbaoid.o");
	        	if(!reader.hasMoreLine() || reader.getLineCount() <= 0)
	          	  {
	          		  return fenbaoIDStr;
	          	  }
	        	fenbaoIDStr = String.valueOf(reader.readInteger());//开始分包id
				reader.close();
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fenbaoIDStr;
	}
    public static String fromMANIFESTINFOGetFenbaoID() {
        String fenbaoIDStr = "";
        try {
            InputStream inp =kdsg.instance.getClassLoader().getResourceAsStream("META-INF/MANIFESTINFO.MF");
            if(inp ==null) {
                return fenbaoIDStr;
            }
            InputStreamReader inputStreamReader = new InputStreamReader(inp, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String strIndex = "fenbao";
            // The first line names the channel after "index=". For example, "index=12" makes the
            // key "fenbao12", and a later line "fenbao12=60100" returns "60100". Without "index=",
            // indexOf gives -1, so the id starts at character 5, and Math.min keeps that start
            // inside a short line.
            String firstLine = bufferedReader.readLine();
            int begin = firstLine.indexOf("index=")+6;
            int end = firstLine.length();
            String channelid = firstLine.substring(Math.min(begin, end),end);
            strIndex = strIndex+channelid;
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // Lines without "=" are skipped. The key is compared exactly, so spaces around it
                // prevent a match.
                if (line.indexOf("=") < 0) continue;
                String findstring = line.substring(0,line.indexOf("="));
                if(strIndex.equals(findstring))
                {
                   begin = line.indexOf("=")+1;
                   end = line.length();
                  fenbaoIDStr = line.substring(begin,end);
                  break;
                }
            }
            bufferedReader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return fenbaoIDStr;
    }
    
    /**
     * Returns the same value getFeoBao uses as its last fallback, whatever the manifest or file
     * says.
     */
    public static int  getFeoBaoID()
    {
    	return 60007;
    }
}
