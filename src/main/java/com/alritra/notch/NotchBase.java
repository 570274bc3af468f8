/*
 * Holds notch state behind getters. The constructor calls the overridable Init, so a subclass Init
 * runs before the subclass's own fields are initialized. The base Init reports no notch and marks
 * itself ready.
 */
package com.alritra.notch;

import android.content.Context;

public abstract class  NotchBase{
    //刘海屏高度
    protected int _notchHeight =  0;
    //是否有刘海
    protected boolean _hasNotch = false;
    //是否已经完成初始化
    protected boolean _isInit = false;
    //上下文
    protected Context _context;


    public NotchBase(Context context){
        _context = context;
        Init();
    }


    protected void Init(){
        _isInit = true;
        return;
    }
    //获取刘海屏高度
    public int getNotchHeight(){
        return _notchHeight;
    }
    //判断是否有刘海
    public boolean hasNotch(){
        return _hasNotch;
    }
    //是否完成初始化
    public boolean IsInit(){
        return _isInit;
    };

    //全屏显示
    public void DisplayFullScreen(){}
}
