/*
 * Wraps android.util.Log in static methods that each check the shared flag bLog before writing. A
 * Context stored by Init lets Alert show a dialog, and without it Alert falls back to an info log.
 * begin, end and method log under the fixed tag TLog and add the calling method's name, taken from
 * a stack trace.
 */
package com.alritra.libs.log;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 统一的日志输出类，所有的日志都使用此类的static方法。
 * 
 * 如果不想输出日志，只需要将bLog设置为false，此类将不做任何操作。
 * 
 */
public final class Log 
{
	private static final String TAG = "TLog";
	private static boolean bLog = true;
	private static Context sContext = null;
	/**
	 * Sets bLog to true and prints its value directly through android.util.Log, so this message
	 * appears whatever the flag held.
	 */
	public static void isLog(){
		bLog = true;
		android.util.Log.i("[Java Log] ", "isShowJavaLog = " + bLog);
	}
	
	/**
	 * A null context is ignored, so any context stored earlier stays in place for Alert.
	 */
	public static void Init(Context ctx)
	{
		if(ctx != null)
			sContext = ctx;
	}
	
	/**
	 * Same output as i(): writes at info level.
	 */
	public static void m(String tag, String msg)
	{
		if(bLog)
		{
			android.util.Log.i(tag, msg);
		}
	}

	
	public static void e(String tag, String message)
	{
		if (bLog)
		{
			android.util.Log.e(tag, message);
		}
	}

	public static void e(String tag, String message, Throwable tr)
	{
		if (bLog)
		{
			android.util.Log.e(tag, message, tr);
		}
	}
	
	public static void w(String tag, String message)
	{
		if (bLog)
		{
			android.util.Log.w(tag, message);
		}
	}
	
	public static void w(String tag, Throwable tr)
	{
		if (bLog)
		{
			android.util.Log.w(tag, tr);
		}
	}
	
    public static void w(String tag, String message, Throwable tr)
    {
        if (bLog)
        {
        	android.util.Log.w(tag, message, tr);
        }
    }

    public static void i(String tag, String message) 
    {
        if (bLog)
        {
            android.util.Log.i(tag, message); 
        }
    }

    public static void d(String tag, String message) 
    {
        if (bLog)
        {
            android.util.Log.d(tag, message); 
        }
    }

    public static void d(String tag, String message, Throwable tr)
    {
        if (bLog)
        {
        	android.util.Log.d(tag, message, tr);
        }
    }
    
    /**
     * The tag argument becomes the start of the message, while the Android tag is always TLog.
     */
    public static void begin(String tag)
    {
        if (bLog)
        {
            android.util.Log.d(TAG, tag + ": " + getMethodName() + " begin");
        }
    }
    
    public static void end(String tag)
    {
        if (bLog)
        {
            android.util.Log.d(TAG, tag + ": " + getMethodName() + " end");
        }
    }
    
    public static void method(String tag)
    {
        if (bLog)
        {
            android.util.Log.d(TAG, tag + ": " + getMethodName());
        }
    }
    
    public static void v(String tag, String message) 
    {
        if (bLog)
        {
            android.util.Log.v(tag, message); 
        }
    }

    public static void v(String tag, String message, Throwable tr) 
    {
        if (bLog)
        {
        	android.util.Log.v(tag, message, tr);
        }
    }
    
    /**
     * Without a context this falls back to i(), which also checks bLog. With a context, a dialog
     * from the Init context is shown only while logging is on, and both buttons just close it. The
     * dialog is shown on the main thread, since callers such as the engine's thread have no looper.
     */
    public static void Alert(final String title, final String msg)
    {
    	if (sContext == null)
		{
    		i(title, msg);
			return;
		}
    	
        if (!bLog)
            return ;
    	        	
    	// title and msg are captured as final values, but sContext is read only when the main
    	// thread runs the runnable, not when Alert is called.
    	new Handler(Looper.getMainLooper()).post(new Runnable() {
    		@Override
    		public void run() {
    	new AlertDialog.Builder(sContext)
		.setTitle( title )
	    .setMessage( msg )
	    .setPositiveButton( "OK", null )
	    .setNegativeButton( "Cancel", null )
	    .show();      	        	
    		}
    	});
    			
    }
    
    /**
     * Frame 0 is this method and frame 1 is begin, end or method, so frame 2 is their caller; for
     * example, foo() calling begin("X") logs "X: foo begin". A trace of two frames or fewer yields
     * an empty name.
     */
    private static String getMethodName() 
    {
        Exception ex = new Exception();
        StackTraceElement[] stackTrace = ex.getStackTrace();
        if (stackTrace != null && stackTrace.length > 2) 
        {    
            return stackTrace[2].getMethodName();     
        }       
        return "";  
    }

}
