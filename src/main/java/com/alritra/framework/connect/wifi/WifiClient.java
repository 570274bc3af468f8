package com.alritra.framework.connect.wifi;

import android.util.Log;

import com.alritra.framework.connect.Connector;
import com.alritra.framework.connect.Device;

import java.io.IOException;
import java.net.Socket;

/**
 * 
 * wifi客户端
 * 
 */
public class WifiClient extends WifiActor implements Runnable{

	public static final String TAG = "WifiClient";

	protected Socket socket = null;
	protected Device serverDevice = null;

	protected boolean isConnecting;

	public WifiClient(Connector connector) {
		super();
		this.connector = connector;
	}

	@Override
	public void start() {
		new Thread(this).start();
	}

	/**
	 * 发送消息
	 */
	@Override
	public final void send(String msg) {

		Log.d("bt", "client send msg:"+msg+", ts="+ts);

		// Sends before the stream exists, or after close, are dropped without error.
		if (ts == null)
			return;
		try {
			ts.write(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送消息
	 */
	@Override
	public final void send(String msg, String addr) {
		// The address is ignored because a client has only one peer, the server.
		this.send(msg);
	}

	/**
	 * 关闭
	 */
	@Override
	public void close() throws IOException {
		//在通过Stream发送关闭连接的消息的时候， 直接用的send（）， 没有用ts.write()
		//不管是否有连接， 只要执行到这个地方， 就需要通知mServer这边连接被断开了
		//虽然这样可能会多次通知到mServer， 但是可以防止网络原因导致的消息没传到服务器的情况
		send("CLOSE_CLIENT");
		// Must run before ts is cleared below, because the notice takes the device from ts.
		if (ts != null) {
			connector.fireDeviceDisconnect(ts.device.name, ts.device.getAddress()); //通知上一层通知客户端连接被断开了
		}
		if (ts != null) {
			ts.close();//关闭  in、out、socket
			ts = null;
		}
		isConnecting = false;
	}

	/**
	 * 连接断开(被对方断开）
	 */
	@Override
	public void fireDeviceDisconnect(WifiIOStream stream, String name, String addr) {

		// 通知关闭
		// close() already notifies the connector when a stream exists; the upper layer is told
		// below only when it did not.
		boolean notified = ts != null;
		try {
			close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 通知上层
		if (!notified) {
			connector.fireDeviceDisconnect(name, addr);
		}
	}

	@Override
	public void run() {
		try{
			// Connects on this worker thread, not the caller's. Failures are reported through
			// fireDeviceConnect(false).
			socket = new Socket(serverDevice.getAddress(), WifiConnector.SOCKET_PORT);
			socket.setReuseAddress(true);
			ts = new WifiIOStream(this, socket, serverDevice);
			// Connect is reported after ts is assigned, so a send made from this callback goes out.
			connector.fireDeviceConnect(serverDevice.name, serverDevice.address, true);//连接上了
			new Thread(ts).start();//开启线程用于对 socket 阻塞读取
		}catch(Exception e){
			e.printStackTrace();

			connector.fireDeviceConnect(serverDevice.name, serverDevice.address, false);//没有连上
		}
	}

	/**
	 * 要连接的服务器
	 */
	protected void setServerDevice(String addr) {
		serverDevice = connector.deviceList.findDeviceForConnect(addr);
	}

	/**
	 * 连接到服务器
	 */
	public void connectToServer(String addr) {
		// serverDevice must be set before start(), because run() reads it on the new thread.
		setServerDevice(addr);
		start();
	}
}
