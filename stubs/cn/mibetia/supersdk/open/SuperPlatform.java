// Stand-in for the login SDK's entry point, not the SDK itself (see README): no server, no key,
// no login screen. Like an SDK that asks a server, it answers later, on the main looper.
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SuperPlatform {
	private static final String TAG = "SuperPlatform";
	private static final SuperPlatform INSTANCE = new SuperPlatform();

	private InitInfo initInfo;

	public static SuperPlatform getInstance() {
		return INSTANCE;
	}

	public void onCreate(Activity activity) {
		// A stand-in has nothing to set up.
	}

	public void init(Activity activity, final InitInfo info, final SuperInitListener listener) {
		log(info, "init appId=" + info.getAppId() + " packetid=" + info.getPacketid());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (isBlank(info.getAppId()) || isBlank(info.getPacketid()) || isBlank(info.getSignKey())) {
					listener.onFail("app id, packet id or sign key is blank");
				} else {
					initInfo = info;
					listener.onSuccess();
				}
			}
		});
	}

	public void login(Activity activity, final SuperLoginListener listener) {
		log(initInfo, "login");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onLoginSuccess(new SuperLogin());
			}
		});
	}

	public InitInfo getInitInfo() {
		return initInfo;
	}

	private static boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static void log(InitInfo info, String message) {
		if (info != null && info.getDebugMode() == 1) {
			Log.d(TAG, message);
		}
	}
}
