// Stand-in for the login SDK's internal helper, not the SDK itself (see README).
package cn.mibetia.supersdk.openinternal;

import android.content.Context;

import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperPlatform;

public class SuperSdkUtil {
	/** The init that last succeeded, or null before one has. */
	public static InitInfo getInit(Context context) {
		return SuperPlatform.getInstance().getInitInfo();
	}
}
