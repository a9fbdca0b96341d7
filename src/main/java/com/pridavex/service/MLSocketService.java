/*
 * Keeps a Socket.IO connection open while the service runs and relays each "importmsgevent"
 * message to EventBus. The listener is registered in onCreate before onStart connects, and
 * onDestroy disconnects before removing it.
 */
package com.pridavex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.bc.utils.AES;
import cn.ml.base.model.MLEventBusModel;
import cn.ml.base.utils.MLJsonParser;

import com.pridavex.model.MLRemindData;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import de.greenrobot.event.EventBus;

import java.net.URISyntaxException;

public class MLSocketService extends Service {

	private Socket mSocket;
	private Emitter.Listener msgEvent;

	public MLSocketService() {
		{
			try {
				mSocket = IO.socket(cn.bc.http.APIConstants.API_DEFAULT_HOST_SOCKET);
			} catch (URISyntaxException e) {
				// A malformed host URI makes construction fail with an unchecked exception.
				throw new RuntimeException(e);
			}
			msgEvent = new Emitter.Listener() {

				@Override
				public void call(Object... args) {
					try {
						// The first event argument is AES-decrypted and parsed into MLRemindData;
						// any failure is only printed, and that event is dropped.
						String ret = AES.decrypt2Str((String) args[0], "AES_KEY_PLACEHOLDER");
						MLRemindData data = MLJsonParser.fromJsonString(MLRemindData.class, ret);
						// Sticky posting with code 12 lets a subscriber that registers later still
						// receive the latest reminder.
						EventBus.getDefault().postSticky(new MLEventBusModel(12, data));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			};
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mSocket.on("importmsgevent", msgEvent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("service", "socket service start");
		mSocket.connect();
	}

	@Override
	public void onDestroy() {
		Log.d("service", "socket service destroy!");
		mSocket.disconnect();
		mSocket.off("importmsgevent", msgEvent);
	}

}
