/*
 * Configures and starts an SDK on one screen, then lets the user log in through it. onCreate
 * builds an InitInfo from defaults, each optionally overridden by a text file in assets, then
 * passes it to SuperPlatform init. The init callback sets isInitSuccess and reveals the login
 * button, and the click handler checks that flag before calling login. The progress dialog field
 * is shared state: showLoading creates it, while hideLoading and onDestroy dismiss and clear it,
 * each on the UI thread.
 */
package com.netease.mtj.ewan2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperPlatform;
import cn.mibetia.supersdk.openinternal.SuperSdkUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MainActivity extends Activity {
	private static String TAG = MainActivity.class.getSimpleName();
	private Context context;
	private Button loginBtn;

	/**
	 * Stays false unless assets/log.txt reads exactly "1", and gates every outputLog call.
	 */
	private boolean isOutputLog = false;
	private boolean showProgressDialog = false;
	private ProgressDialog progressDialog = null;
	
	//初始化标记
	private boolean isInitSuccess = false;
	private boolean isLoginSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		loginBtn = findViewById(R.id.entryGameBtn);
		
		// 如果需要在logcat上面输出日志，请修改assets下的log.txt中内容为1
		String logFlag = getFromAssets(this, "log.txt");
		if (logFlag != null && logFlag.equals("1")) {
			isOutputLog = true;
		}

		// ******初始化的参数设置***********
		InitInfo info = new InitInfo();
		// Defaults that are kept only when the matching asset file is missing or empty.
		info.setAppId("YOUR_APP_ID");
		info.setPacketid("10000");
		info.setSignKey("YOUR_SIGN_KEY");
		// 如果assets下有appid文件、signkey文件、id文件，则用其中的参数初始化sdk
		String localAppid = getFromAssets(this, "appid.txt");
		// isEmpty treats a missing file (null) and an empty file ("") alike, so either one keeps
		// the default.
		if (!isEmpty(localAppid)) {
			outputLog("读取到了本地的appid " + localAppid);
			info.setAppId(localAppid);
		}
		String localSignkey = getFromAssets(this, "signkey.txt");
		if (!isEmpty(localSignkey)) {
			outputLog("读取到了本地的signkey");
			info.setSignKey(localSignkey);
		}
		String localPacketid = getFromAssets(this, "id.txt");
		if (!isEmpty(localPacketid)) {
			outputLog("读取到了本地的packetid " + localPacketid);
			info.setPacketid(localPacketid);
		}
		String localShowProgress = getFromAssets(this, "progressflag.txt");
		if (!isEmpty(localShowProgress)) {
			outputLog("读取到了本地的localShowProgress " + localShowProgress);
			if (localShowProgress.equals("1")) {
				this.showProgressDialog = true;
			}
		}
		// 默认是debugmode开启，如果发布，请把debugMode设置为0
		info.setDebugMode(1);
		String localDebugmode = getFromAssets(this, "debugmode.txt");
		if (!isEmpty(localDebugmode)) {
			outputLog("读取到了本地的localDebugmode " + localDebugmode);
			// Only the exact text "0" turns debug mode off; any other non-empty content leaves it
			// at 1.
			if (localDebugmode.equals("0")) {
				info.setDebugMode(0);
			}
		}

		SuperPlatform.getInstance().onCreate(this);
		// 初始化sdk
		showLoading("初始化游戏中...");
		// The listener fields are assigned inside callbacks, so isInitSuccess only changes once
		// the SDK reports a result.
		SuperPlatform.getInstance().init(this, info,
				new SuperInitListener() {

					// 初始化sdk成功的方法
					@Override
					public void onSuccess() {
						outputLog("游戏初始化成功！");
						isInitSuccess = true;
						hideLoading();
						// Values 0 to 3 make the login button visible; any other value leaves its
						// visibility unchanged.
						int noticeFlag = SuperSdkUtil.getInit(context).getNoticeFlag();
						if(noticeFlag == 0){
							// runOnUiThread runs view changes on the main thread whichever thread
							// delivers the callback.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									loginBtn.setVisibility(View.VISIBLE);
									
								}
							});
						}else if(noticeFlag == 1){
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									loginBtn.setVisibility(View.VISIBLE);
									
								}
							});
						}else if(noticeFlag == 2){
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									loginBtn.setVisibility(View.VISIBLE);
									
								}
							});
						}else if(noticeFlag == 3){
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									loginBtn.setVisibility(View.VISIBLE);
									
								}
							});
						}
					}

					// 初始化sdk失败的方法
					@Override
					public void onFail(String message) {

						outputLog("游戏初始化失败！");
						showToast("游戏初始化失败！");
						isInitSuccess = false;
						hideLoading();

					}
				});
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards against login before init has succeeded; a failed init leaves this false,
				// so clicks only show a toast.
				if (isInitSuccess) {
					// 调用登录SDK
					SuperPlatform.getInstance().login(MainActivity.this, 
							new SuperLoginListener() {
					
						@Override
						public void onLoginSuccess(SuperLogin loginInstance) {
							showLoading("数据加载中，请稍候...");
						}

						@Override
						public void onNoticeGameToSwitchAccount() {
						}

						@Override
						public void onLoginCancel() {
						}

						@Override
						public void onLoginFail(String errorText) {
							
						}

						@Override
						public void onSwitchAccountSuccess(
								SuperLogin loginInstance) {
							showLoading("数据加载中，请稍候...");
						}
					});
				} else {
					showToast("游戏尚未初始化，请先初始化游戏！");
				}
			}
		});

	}

	private void showToast(final String msg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	// 功能：启动进度条对话框
	private void showLoading(final String msg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
					// A new dialog is assigned on every call, so hideLoading dismisses only the
					// most recent one.
					progressDialog = new ProgressDialog(MainActivity.this);
					progressDialog.setMessage(msg);
					progressDialog.setIndeterminate(false);
					// 不允许通过点击Back键取消
					progressDialog.setCancelable(false);
					progressDialog.show();
			}
		});
	}

	// 功能：隐藏进度条对话框
	private void hideLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
					// The null check makes repeated calls harmless, because the first call clears
					// the field.
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
			}
		});
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
					// Dismiss may throw once the window is going away, so the exception is
					// swallowed and the field is cleared in finally.
					if (progressDialog != null) {
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
						} finally {
							progressDialog = null;
						}
					}
			}
		});
	}

	protected String getFromAssets(Context ctx, String fileName) {
		String result = null;
		// try-with-resources closes both readers whether reading succeeds or fails.
		try (InputStreamReader inputReader = new InputStreamReader(ctx
					.getResources().getAssets().open(fileName));
				BufferedReader bufReader = new BufferedReader(inputReader)) {
			// Set to "" only after the file opens, so an empty file returns "" while a missing one
			// returns null.
			result = "";
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				// Lines are joined without separators, so a file holding "12" and "34" on two
				// lines yields "1234".
				result = result + line;
			}
		} catch (Exception e) {
			outputLog("Could not find file: " + fileName);
			// Any failure to open or read gives null, which callers treat as "use the default".
			result = null;
		}
		return result;
	}

	/**
	 * 判断字符串是否为空
	 */
	public static boolean isEmpty(String str) {
		// Returns true for null or a zero-length string.
		return (str == null) || (str.length() == 0) || "".equals(str);
	}

	/**
	 * 关于Android Logcat上的输出log
	 */
	private void outputLog(String log) {
		if (isOutputLog) {
			Log.i(TAG, log);
		}
	}
}
