/*
 * Announces this device on a UDP multicast group and looks for other devices that announce
 * themselves there. The Listener thread sends "SESSION_ID||name||address" to the group once a
 * second for as long as mListen stays true. The Searcher thread joins the same group and port and
 * keeps reading until a datagram starts with SESSION_ID and splits into exactly three fields. It
 * then adds that sender to the device list, reports it through the connector and exits. Each start
 * call acquires the connector's multicast lock, and each stop call releases it.
 */
package com.alritra.framework.connect.wifi;

import android.text.format.Formatter;
import android.util.Log;

import com.alritra.framework.connect.Device;
import com.alritra.framework.connect.DeviceList;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class Broadcaster{

	/**
	 * Volatile because each worker thread polls its flag in a loop while the calling thread
	 * changes it.
	 */
	private volatile boolean mListen;
	private volatile boolean mSearch;

	private Listener mListener;

	private Searcher mSearcher;

	private DeviceList deviceList;
	private WifiConnector connector;

	private String myName;
	private String myAddr;

	public Broadcaster(WifiConnector wifiConnector, DeviceList deviceList,
                       int ipAddress) {
		mListen = false;
		mSearch = false;
		myName = "";
		myAddr = "";
		mListener = null;
		mSearcher = null;
		connector = wifiConnector;
		this.deviceList = deviceList;
		// Converts the int from WifiInfo into dotted text; the Listener puts it in the announce as
		// the third field.
		myAddr = Formatter.formatIpAddress(ipAddress);
	}

	// 尝试获得multicastLock
	private void checkLock() {
		// Search and listen both call this, so the isHeld check keeps the lock from being acquired
		// a second time.
		if (!connector.multicastLock.isHeld())
		{
			connector.multicastLock.acquire();
			Log.d("wifi", "multicastLock acquired");

		}
	}


	// 释放multicastLock
	private void releaseLock(){
		if (connector.multicastLock.isHeld()){
			connector.multicastLock.release();
			Log.d("wifi", "multicastLock released");
		}
	}

    /**
     * Closing an existing searcher's socket makes its blocked receive throw, which ends that
     * thread; a new searcher then takes its place.
     */
    protected void startSearch() {
        Log.d("wifi", "Attempting to start search...");
        if (mSearcher != null) {
            mSearcher.close();
            mSearcher = null;
        }
        checkLock();
        mSearch = true;
        // The name is read at each start, so init must set the user name before searching or
        // listening.
        myName = connector.getUserName();
        if (null == mSearcher) {
            mSearcher = new Searcher();
            new Thread(mSearcher).start();
            Log.d("wifi", "Starting broadcast searcher thread...");
        }

    }

    protected void startListen() {

        Log.d("wifi", "Attempting to start listen...");
        // Only one announcer runs at a time; a second call does nothing until stopListen clears
        // the flag.
        if (mListen) {
            return;
        }
        checkLock();
        myName = connector.getUserName();
        mListen = true;
        if (null == mListener) {
            mListener = new Listener();
            new Thread(mListener).start();
            Log.d("wifi", "Starting broadcast listener thread...");
        }

    }

	// 停止搜索
	protected void stopSearch() {
		// The lock is released only when a searcher existed, which keeps an unheld lock from being
		// released.
		mSearch = false;
		if (mSearcher != null) {
			mSearcher.close();
			mSearcher = null;
            releaseLock();
		}
	}

    // 停止监听
	protected void stopListen() {
		mListen = false;
		if (null != mListener) {
			mListener.close();
			mListener = null;
            releaseLock();
		}
	}

    /**
     * Stops announcing and searching; each step does nothing if its thread is absent.
     */
    public void close(){
        stopListen();
        stopSearch();
    }

	/**
	 * Its group and socket are set inside run(), so close() has an effect only once run() has
	 * created the socket.
	 */
	private class Searcher implements Runnable {
		InetAddress group;
		MulticastSocket multicastSocket;

		@Override
		public void run() {
			try {
				group = InetAddress.getByName(WifiConnector.BROADCAST_IP);
				multicastSocket = new MulticastSocket(WifiConnector.BROADCAST_PORT);
				multicastSocket.joinGroup(group);
				// The buffer is reused for every packet, and packet.getLength() bounds each
				// decode. Datagrams longer than 1024 bytes are cut to 1024.
				byte[] data = new byte[1024];
				Log.d("wifi", "start receive from IP: " + WifiConnector.BROADCAST_IP);
                // 只接收一次广播， 然后退出线程， 省资源
				while (mSearch) {
					DatagramPacket packet = new DatagramPacket(data,
							data.length);
					multicastSocket.receive(packet);
					String strReceive = new String(data, 0, packet.getLength());
					Log.d("wifi","on received broadcast msg:"+strReceive);
					if (!strReceive.startsWith(WifiConnector.SESSION_ID)){
						continue;
					}
					String[] split = strReceive.split("\\|\\|");
					if (split.length != 3) {
						continue;
					}

					// 可以考虑不用把device放到设备列表中，直接把设备名称和IP传给上一层，不用维护列表，如果上一层需要，由上一层去维护
					Device server = new Device();
					server.name = split[1];
					server.address = split[2];
                    Log.d("wifi","on received broadcast name:"+server.name+";addr:"+ server.address);
					deviceList.addDevice(server);
					connector.fireDeviceFound(server.name, server.address);
					// Only the first valid announce is taken. The thread ends here, but mSearcher
					// stays set until stopSearch or startSearch clears it.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void close() {
			if (multicastSocket != null) {
				try {
					multicastSocket.leaveGroup(this.group);
					multicastSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private class Listener implements Runnable {

		MulticastSocket multicastSocket;
		InetAddress group;

		@Override
		public void run() {
			try {
                // 每个线程都要创建socket
				group = InetAddress.getByName(WifiConnector.BROADCAST_IP);
				multicastSocket = new MulticastSocket(WifiConnector.BROADCAST_PORT);
				// A TTL of 1 keeps the announce on the local subnet.
				multicastSocket.setTimeToLive(1);
				multicastSocket.joinGroup(group);

				// name + split + ip address;
				String str = WifiConnector.SESSION_ID+"||" + myName + "||" + myAddr;

				Log.d("wifi", "ready listen broadcast IP=" + WifiConnector.BROADCAST_IP);

                byte[] buf = str.getBytes();

				Log.d("wifi", "this.mListen="+mListen);
				while (mListen) {
					Log.d("wifi", "broadcasting: "+str);
					DatagramPacket packet = new DatagramPacket(buf,
							buf.length, group, WifiConnector.BROADCAST_PORT);
					multicastSocket.send(packet);
					// Announces once a second. After close() the next send throws and ends the
					// loop, even when the flag is still being checked.
					Thread.sleep(1000);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		public void close() {
			if (multicastSocket != null) {
				try {
					multicastSocket.leaveGroup(this.group);
					multicastSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
