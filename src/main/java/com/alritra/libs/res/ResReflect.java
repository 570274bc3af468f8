/*
 * Looks up resource ids by name through reflection on the nested string and drawable classes of
 * the class named by IRCLASS. The constructor loads both nested classes once, when getIns first
 * builds the instance. getString and getDrawable read a public static int field by name and return
 * 0 after logging when the field is absent, not an int or not accessible.
 */
package com.alritra.libs.res;

import android.util.Log;

import com.alritra.framework.util.Validator;

import java.lang.reflect.Field;

/**
 * 资源文件反射机制
 */
public class ResReflect
{
	static String TAG = ResReflect.class.getSimpleName();
	static ResReflect ins = null;
	/**
	 * Public and changeable, but it is read only when getIns first builds the instance, so any
	 * change must come before that call.
	 */
	public static String IRCLASS = "com.alritra.main.IR";
	public static ResReflect getIns()
	{
		if(ins == null)
		{
			ins = new ResReflect();
		}
		return ins;
	}
	ResReflect()
	{
		// An invalid path is only logged, and construction still goes on to the loading attempt
		// below.
		if(!Validator.isValidString(IRCLASS))
		{
			Log.e(TAG, "IRCLASS path is null, can not construct IR instance");
		}
		
		try
		{
			// If this throws, the next line is skipped and IR_drawable stays null too.
			IR_string = Class.forName(IRCLASS+"$string");
			IR_drawable = Class.forName(IRCLASS+"$drawable");
		} catch (ClassNotFoundException e)
		{
			Log.e(TAG, "can not construct IR instance according to the path " + IRCLASS);
			e.printStackTrace();
		}

	}
	Class<?> IR_string;
	Class<?> IR_drawable;
	
	public int getDrawable(String drawable)
	{
		try
		{
			Field f = IR_drawable.getField(drawable);
			// getInt ignores its argument for a static field and returns the static value.
			return f.getInt(int.class);
		} catch (NoSuchFieldException e)
		{
			Log.e(TAG, "ERR: can't find such field, please ADD!!!!!!!!!!!!!!");
			e.printStackTrace();
		} catch (IllegalArgumentException e)
		{
			Log.e(TAG, "ERR: NOT int field, please FIX!!!!!!!!!!!!!!");
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			Log.e(TAG, "ERR: NOT public field, please FIX!!!!!!!!!!!!!!");
			e.printStackTrace();
		}
		return 0;
	}
	
	public int getString(String str)
	{
		try
		{
			Field f = IR_string.getField(str);
			// The value is read once as an object for logging and again as an int for the return.
			String v = f.get(null).toString();
			Log.d(TAG, str + " 's value is " + v);
			
			return f.getInt(int.class);
		} catch (NoSuchFieldException e)
		{
			Log.e(TAG, "ERR: can't find such field:" + str+" , please ADD!!!!!!!!!!!!!!");
			e.printStackTrace();
		} catch (IllegalArgumentException e)
		{
			Log.e(TAG, "ERR: NOT int field:"+ str +", please FIX!!!!!!!!!!!!!!");
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			Log.e(TAG, "ERR: NOT public field:"+str+", please FIX!!!!!!!!!!!!!!");
			e.printStackTrace();
		}
		return 0;
	}
}
