/*
 * Base for local game plugins: every hook has an empty default and GetGameType returns the text
 * "null", so subclasses override only what they use.
 */
package com.alritra.localgames;

import android.app.Activity;

import java.util.Map;

public abstract class LG_Base
{
	public String GetGameType()
	{
		return "null";
	}
	
	
	
	public void init(Map<String, Object> pluginGameData)
	{
		
	}
	
	public void setDebugMode(boolean b)
	{
		
	}
	
	public void setLogOn(boolean b)
	{
		
	}
	
	public void start(Activity act)
	{
		
	}
	
	public void downloadBackground(Activity act)
	{
		
	}
}
