/*
 * TCP room server. start() first starts the broadcaster's announce, then runs an accept loop on
 * SOCKET_PORT on its own thread. Each accepted socket is wrapped in a WifiIOStream, added to
 * clientList, reported as connected and read on its own thread. clientList is shared by the accept
 * thread, the senders and the disconnect callbacks, which synchronize on it. close() closes every
 * stream and the server socket, and the closed socket makes accept throw, which ends the accept
 * thread.
 */
package com.alritra.framework.connect.wifi;

import android.util.Log;

import com.alritra.framework.connect.Connector;
import com.alritra.framework.connect.Device;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/**
 * 
 * wifi服务器
 * 
 */
public class WifiServer extends WifiActor implements Runnable{

	public static final String TAG = "WifiServer";

	protected ServerSocket serverSocket = null;
	protected ArrayList<WifiIOStream> clientList;
	protected boolean running;
	Thread acceptThread;//线程用于接收连接

	public WifiServer(Connector connector) {
		super();
		this.connector = connector;
		clientList = new ArrayList<>();
	}

	@Override
	public void start() {
		beforeServerStart();// 广播

		acceptThread = new Thread(this);
		acceptThread.start();
	}

	@Override
	public final void run() {
		Log.d(TAG, "server running...");
		try {
			beforeServerListen();
			startServerListen();// 开启tcp监听
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 服务器启动前
	 */
	protected void beforeServerStart() {
		// A non-WifiConnector connector throws ClassCastException.
		if (connector != null) {
			((WifiConnector) connector).broadcaster.startListen();
		}
	}

	/**
	 * 服务器开始监听前
	 */
	protected void beforeServerListen() {

	}

	/**
	 * 服务器开始监听
	 */
	private void startServerListen() throws IOException {
		// Binding fails with IOException if the port is in use; run() catches and logs it, and the
		// accept thread then ends.
		serverSocket = new ServerSocket(WifiConnector.SOCKET_PORT);// 服务器socket
		if (serverSocket == null) {
			Log.d(TAG, "Error: Unable to create ServerSocket...");
			return;
		}
		// A timeout of 0 makes accept block until a client arrives or the socket is closed.
		serverSocket.setSoTimeout(0);// 0表示永不超时,单位：毫秒
		serverSocket.setReuseAddress(true);

		// --accept will blocking --
		while (true) {
			Socket clientSocket = serverSocket.accept();

			// 保存连接的device
			String addr = clientSocket.getInetAddress().getHostAddress();
			// getHostName may do a reverse lookup and can return the IP text when no name
			// resolves.
			String name = clientSocket.getInetAddress().getHostName();
			Device device = new Device();
			device.setName(name);
			device.setAddress(addr);// 用ip地址作为address
			WifiIOStream stream = new WifiIOStream(this, clientSocket, device);
			synchronized (clientList) {
				clientList.add(stream);
			}

			// 通知有device连接
			connector.fireDeviceConnect(device.getName(), device.getAddress(), true);// 连接上了

			// 为每个连接开启读取线程
			new Thread(stream).start();
		}

	}

	
	// ===================send service===================================
	/**
	 * 发送消息
	 */
	@Override
	public final void send(String msg) {
		Log.d(TAG, "WifiServer.send.msg="+msg);
		send(msg, null);
	}

	@Override
	public final void send(String msg, String clientAddr) {
		Log.d(TAG, "WifiServer.send.clientList.size="+clientList.size());
		if (clientList == null)
			return;

		Log.d(TAG, "WifiServer.send.msg="+msg+", addr="+clientAddr);
		synchronized (clientList) {

			for (int i = 0; i < clientList.size(); i++) {
				WifiIOStream client = clientList.get(i);
				String clientSocketAddr = client.device.getAddress();
				try{
					Log.d(TAG, "WifiServer.send.streamAddr="+clientSocketAddr);
					if (clientAddr == null || clientAddr.equals("")) {
						client.write(msg);
					} else if (clientSocketAddr.equals(clientAddr)){
						client.write(msg);
						return;
					}else {
						Log.d(TAG, "WifiServer.send.not send!");
					}
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// ===================close service===================================
	/**
	 * 关闭服务 
	 */
	@Override
	public void close() throws IOException {
		// 1 关闭连接者
		if(clientList != null){
			for(WifiIOStream client : clientList){
				client.close();
			}
			clientList.clear();
		}
		// 2 Closing the server socket makes accept throw, which ends the accept thread and frees
		// the port.
		if (serverSocket != null) {
			serverSocket.close();
		}
	}

	@Override
	public void fireDeviceDisconnect(WifiIOStream stream, String name, String addr) {

		// The upper layer is told before the stream is removed and closed.
		connector.fireDeviceDisconnect(name, addr);
		if(clientList != null){
			synchronized (clientList) {
				clientList.remove(stream);
				try {
					stream.close();//关闭Stream
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 从连接列表中移除一个客户端，此函数服务器端使用
	 * 
	 */
	public void removeAClient(String addr){
		synchronized (clientList) {
			for (int i = 0; i < clientList.size(); i++) {
				WifiIOStream client = clientList.get(i);
				String clientAddr = client.device.getAddress();

				try {
					if (clientAddr.equals(addr)) {
						Log.d(TAG, "WifiServer remove client, Addr = "+addr);
						// Removing during the loop is fine here because the method returns right
						// after.
						clientList.remove(client);	//从客户端列中中移除该客户端
						client.socket.close();
						connector.fireDeviceDisconnect(client.device.name,client.device.address);//通知连接断开了
						return;
					}
					Log.d(TAG, "not the right client!");
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
