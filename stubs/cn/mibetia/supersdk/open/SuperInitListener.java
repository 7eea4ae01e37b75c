// Stand-in for the login SDK's init callback, not the SDK itself (see README).
package cn.mibetia.supersdk.open;

public interface SuperInitListener {
	void onSuccess();

	void onFail(String message);
}
