/*
 * Resolves a string key to text. The key urlserver, in any case, returns SystemInfo's login URL,
 * and other keys become a resource id through ResReflect and are read from the Context given to
 * setContext. getIns lazily keeps one instance that serves AlriTra's string lookups.
 */
package com.alritra.libs.res;

import android.content.Context;

import com.alritra.framework.util.SystemInfo;
import com.alritra.gamesdk.api.AlriTra;

public class GetStringFromIR implements AlriTra.StringsProvider
{
	static GetStringFromIR ins;
	static String TAG = GetStringFromIR.class.getSimpleName();
	public static GetStringFromIR getIns()
	{
		if(ins == null)
		{
			ins = new GetStringFromIR();
		}
		return ins;
	}
	
	public static String Get(String key)
    {
        if(key.equalsIgnoreCase("urlserver"))
        {
            return SystemInfo.getInstance().loginUrl;
        }

		return Get(ResReflect.getIns().getString(key));
    }

    public static String Get(int id)
    {
        // ResReflect returns 0 for a field it cannot read, which gives an empty string here
        // instead of a resource lookup.
        if(id == 0)
        {
            return "";
        }
        // Needs setContext to have run first.
        return ctx.getString(id);
    }
	static Context ctx;
	public static void setContext(Context context)
	{
		ctx = context;
	}
	

	@Override
	public String getStringData(String key) {
		return Get(key);
	}

}
