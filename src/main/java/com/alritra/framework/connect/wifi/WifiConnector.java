/*
 * Wi‑Fi Connector that holds a single WifiActor at a time, a WifiServer when this device creates
 * the room and a WifiClient otherwise, along with a multicast lock and a Broadcaster. init stores
 * the user name. startServer(true) makes a server and starts it, and the server begins announcing.
 * connectServer makes a fresh client and connects it to the given address. startSearch asks the
 * broadcaster to find an announcing room. closeConnection tears down the actor and the broadcaster
 * together.
 */
package com.alritra.framework.connect.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.alritra.framework.connect.Connector;
import com.alritra.framework.connect.ConnectorListenerImpl;
import com.alritra.framework.connect.DeviceList;
import com.alritra.libs.log.Log;

public class WifiConnector extends Connector {
	public static final int SOCKET_PORT = 8888;
	public static String BROADCAST_IP = "224.0.0.255";
	public static int BROADCAST_PORT = 9090;

	public static String SESSION_ID = "tuyoogame";
	public String userName;

	WifiActor actor ;
	public WifiManager wifiManager;

	public WifiManager.MulticastLock multicastLock;

	public Broadcaster broadcaster;

	public WifiConnector() {
	}

	public WifiConnector(Context context) {
		// The context must be an Activity, or the cast throws ClassCastException.
		this.context = (Activity) context;
		this.wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		// The IP is read only once, here, so the broadcaster announces the address held at
		// construction.
		WifiInfo curWifiInfo = wifiManager.getConnectionInfo();
		multicastLock = wifiManager.createMulticastLock(WifiConnector.SESSION_ID);

		this.deviceList = new DeviceList();
		broadcaster = new Broadcaster(this, deviceList,curWifiInfo.getIpAddress());
	}





	// ===========toolbox===================================
	public boolean connectionAvailable() {
		return wifiManager.isWifiEnabled();
	}

	public String getUserName(){
		return userName;
	}



	/**
	 * 启动线程
	 */
	public final void start() {
		Log.d(TAG, "start...");
		this.isClosed = false;
		// Requires an actor that initServer or initClient has already set.
		actor.start();
	}

	/**
	 * 作用说明：初始化
	 * 
	 * @param param1 未使用
	 * @param userName 用户名，为空时使用系统型号
	 */
	@Override
	public boolean init(String param1,String userName) {

		if (this.connectorListener == null) {
			this.connectorListener = new ConnectorListenerImpl();
		}

		// A null or empty name falls back to the device model. It is set before searching or
		// listening because the broadcaster copies it when those start.
		if(userName==null || userName.equals("")){
			//如果没有传，就用系统型号来命名
			userName = Build.MODEL;
		}
        this.userName = userName;
		this.fireConnectorInited(true);
		return true;
	}


	/**
	 * 作用说明：关闭
	 * 
	 * 移除监听并关闭当前连接
	 */
	@Override
	public void close() {
		// The listener is cleared before the connection is closed.
		this.connectorListener = null;
		this.closeConnection();
	}

	/**
	 * 作用说明：启动服务（创建房间）
	 * 
	 * 启动tcp服务（创建房间）
	 * @param isServer 是否作为服务端
	 */
	@Override
	public void startServer(boolean isServer) {

		if(isServer){
			this.initServer();

			//服务器的话，在这里启动 socket 线程进行监听
			this.start();
		}else{
			this.initClient();
		}
	}

	/**
	 * 作用说明：初始化服务端
	 * 
	 * 初始化服务端
	 */
	public  void initServer(){
		Log.d(TAG, "initServer");

		// closeConnection sets actor to null, so the next check always creates a new server, and
		// any old actor and broadcaster are closed first.
		if (this.actor != null) {
			this.closeConnection();
		}

		if (this.actor == null) {
			this.actor = new WifiServer(this);
			this.isClosed = false;
			this.isCreator = true;
		}
	}

	/**
	 * 作用说明：初始化客户端
	 * 
	 * 初始化客户端
	 */
	public  void initClient(){
		Log.d(TAG, "initClient");
		if (this.actor != null) {
			this.closeConnection();
		}

		if (this.actor == null) {
			this.actor = new WifiClient(this);
			this.isClosed = false;
			this.isCreator = false;
		}
	}

	/**
	 * 作用说明：连接对战房间
	 * 
	 * 连接Socket服务器
	 */
	@Override
	public void connectServer(String addr){
		// Each connect closes the previous actor and uses a new client.
		this.initClient();
		((WifiClient)this.actor).connectToServer( addr);
	}

	/**
	 * 作用说明：关闭当前连接，初始化属性
	 * 
	 * 关闭当前连接，初始化属性
	 */
	@Override
	public void closeConnection() {
		Log.d(TAG, "closeConnection");
		try {
			// 实际关闭连接的地方
			if (this.actor != null) {
				this.actor.close();
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		} finally {
			// Reset even when the actor's close throws, so the next init makes a new actor. The
			// broadcaster is closed with or without an actor. This stops both announcing and
			// searching.
			this.actor = null;

			this.isCreator = false;
			this.isClosed = true;

			//关闭socket
			broadcaster.close();
		}
	}

	/**
	 * 作用说明：发送消息
	 * 
	 * 发送消息
	 * @param message 要发送的消息
	 * @param addr 设备id（发送消息的时候确定是发给哪一个用户的）
	 */
	 @Override
	 public void send(String message, String addr) {
		Log.i(TAG, "send msg:"+message);
	 	// With no actor, the message is dropped without an error.
	 	if (this.actor != null) {
	 		this.actor.send(message, addr);
	 	}
	 }


	 /**
	  * 搜索已经存在的房间
	  */
	 @Override
	 public void startSearch() {
		Log.i(TAG, "startSearch");
		broadcaster.startSearch();
	 }
}
