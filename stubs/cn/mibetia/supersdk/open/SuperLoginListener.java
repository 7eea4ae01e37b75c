// Stand-in for the login SDK's login callback, not the SDK itself (see README).
package cn.mibetia.supersdk.open;

public interface SuperLoginListener {
	void onLoginSuccess(SuperLogin loginInstance);

	void onNoticeGameToSwitchAccount();

	void onLoginCancel();

	void onLoginFail(String errorText);

	void onSwitchAccountSuccess(SuperLogin loginInstance);
}
