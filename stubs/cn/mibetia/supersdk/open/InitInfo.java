// Stand-in for the login SDK's init parameters, not the SDK itself (see README).
package cn.mibetia.supersdk.open;

public class InitInfo {
	private String appId;
	private String packetid;
	private String signKey;
	private int debugMode;
	private int noticeFlag;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setPacketid(String packetid) {
		this.packetid = packetid;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public void setDebugMode(int debugMode) {
		this.debugMode = debugMode;
	}

	public String getAppId() {
		return appId;
	}

	public String getPacketid() {
		return packetid;
	}

	public String getSignKey() {
		return signKey;
	}

	public int getDebugMode() {
		return debugMode;
	}

	public int getNoticeFlag() {
		return noticeFlag;
	}
}
