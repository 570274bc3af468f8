/*
 * Singleton helper that opens URLs in a viewing activity and checks for, or launches, other
 * installed apps through the PackageManager. setContext must run before isInstall or openApp,
 * because it supplies both the Context and the PackageManager they use. isInstall records the
 * matched launcher activity in className, and openApp relies on that side effect to build its
 * explicit intent.
 */
package com.alritra.libs.appmgr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alritra.framework.util.Validator;
import com.alritra.libs.log.Log;

import java.util.List;

public class AppMgr {
	static String TAG = "CAppMgr";
	static AppMgr instance;
	String className;
	Context context;
	PackageManager manager;

	public static AppMgr getInstance(){
		if (instance == null) {
			instance = new AppMgr();
		}
		return instance;
	}
	
	public void setContext(Context context){
		this.context = context;
		manager = context.getPackageManager();
	}
	
	private AppMgr(){
	}
	
	/**
	 * Lets the system pick an activity for the URL. FLAG_ACTIVITY_NEW_TASK is needed because the
	 * stored Context may not be an Activity. Any failure, including no handler for the URL, is
	 * caught and printed.
	 */
	public void downLoadApp(String url){
		if (!Validator.isValidString(url)) {
			return;
		}
		try{
			Log.i(TAG, "DownApp " + url);
			Intent intent = new Intent();  
	        intent.setAction("android.intent.action.VIEW");  
	        intent.setData(Uri.parse(url));
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Only packages with a launcher activity count. The first match wins, and its activity name
     * overwrites className.
     */
    public boolean isInstall(String pkgName){
    	boolean ret = false;
    	Log.i(TAG, "get app's status - " + pkgName);
    	Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> pkgs=manager.queryIntentActivities(mainIntent, 0);
		for (ResolveInfo item: pkgs){
			if (pkgName.equals(item.activityInfo.packageName)){
				ret = true;
				className = item.activityInfo.name;
				break;
			}
		}		
    	return ret;
    }
    
    public void openApp(String pkgName){
    	Log.i(TAG, "Open App " + pkgName);
    	if (isInstall(pkgName)){
    		ComponentName cn=new ComponentName(pkgName,className);  
    		Intent intent=new Intent();  
		    intent.setComponent(cn);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    context.startActivity(intent);
    	}
    }
}
