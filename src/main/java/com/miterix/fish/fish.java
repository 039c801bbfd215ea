/*
 * Hosts the Cocos2d-x game view and connects its native library to Android UI, purchases and Umeng
 * analytics. The static *Msg methods post messages to a static Handler created in onCreate, and
 * the Handler runs the purchase flow or a dialog on the thread that created it. A purchase stores
 * its tier in mType and starts SDKActivity with a point id from nativeGetString. onActivityResult
 * reads that stored tier to credit coins through nativeAddCoin and to record the Umeng event.
 * onCreate also reads the SIM provider id once into a static field that getProvidersID returns.
 */
package com.miterix.fish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.jni.game.SDKActivity;
import com.jni.game.SDKInit;
import com.miterix.util.SIMCardInfo;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.update.UmengUpdateAgent;
import com.dorradex.fish2014.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class fish extends Cocos2dxActivity {


	private Cocos2dxGLSurfaceView mGLView;

	/**
	 * Static so the static *Msg methods can reach it; it stays null until onCreate runs
	 * createHandler, so posting a message earlier throws NullPointerException.
	 */
	private static Handler handler;
	// 金币
	private final static int HANDLER_MSG_ADDCOIN = 1;
	// 退出
	private final static int HANDLER_MSG_EXIT = 2;
	// 更多游戏
	private final static int HANDLER_MSG_MOREGAME = 3;
	// 联系论坛
	private final static int HANDLER_MSG_BBS = 4;
	// 联网校验
	private final static int HANDLER_MSG_ONLIENCHECK = 5;

	/**
	 * Holds the 1-based tier of the purchase in flight, or -1 when none; onActivityResult reads it
	 * because the tier is not carried back in the result Intent.
	 */
	private int mType = -1;
	// 供友盟使用的金币值
	private String[] strName = new String[] { "400金币", "700金币", "1300金币",
			"2000金币", "4250金币" };

	public static String mProvidersID = null;

	static {
		// Runs when the class initialises, so the native methods below are bound before any of
		// them is called.
		System.loadLibrary("game");
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置packageName
		super.setPackageName(getApplication().getPackageName());

		setContentView(R.layout.game_demo);
		mGLView = findViewById(R.id.game_gl_surfaceview);
		mGLView.setTextField(findViewById(R.id.textField));
		
		// 友盟统计
		UMGameAgent.init(this);
		// 友盟自动更新
		UmengUpdateAgent.update(this);

		// 创建消息队列
		createHandler();

		initSIMCardInfo();
		// 支付SDK初始化
		SDKInit.initSdk(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
		UMGameAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
		UMGameAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private static native void nativeAddCoin(int type);

	// 退出游戏
	private static native void nativeExit();

	// 获取各档型对应的计费点字符串
	private static native String nativeGetString(int index);

	private void createHandler() {
		// The no-argument Handler binds to the looper of the creating thread, which is the main
		// thread inside onCreate, so dialogs and startActivityForResult run there.
		handler = new Handler() {
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case HANDLER_MSG_ADDCOIN:
					// arg1 carries the tier set by addCoinMsg.
					payIAP(msg.arg1);
					break;

				case HANDLER_MSG_EXIT:
					showExitAlert();
					break;

				case HANDLER_MSG_MOREGAME:
					showSupportDlg();
					break;

				default:
					break;

				}
			}

		};
	}
	
	private void initSIMCardInfo() {
		// 获取the SIMCardInfo对象
		SIMCardInfo siminfo = SIMCardInfo.getInstance(this);
		// SIM卡就绪时读取运营商
		if (siminfo.getSIMCardState() == TelephonyManager.SIM_STATE_READY) {
			// Provider id is derived from the IMSI prefix; a SIM that is not ready yields SIM_NONE
			// instead.
			mProvidersID = siminfo.getProvidersID();
		} else {
			showToast("未插入SIM卡");
			mProvidersID = SIMCardInfo.SIM_NONE;
		}
	}

	/**
	 * A fresh Message is sent through the Handler, with the tier in arg1; the purchase itself
	 * happens later in payIAP.
	 */
	public static void addCoinMsg(int type) {
		Message msg = new Message();

		msg.what = HANDLER_MSG_ADDCOIN;
		msg.arg1 = type;

		handler.sendMessage(msg);
	}

	public static void exitMsg() {
		Message msg = new Message();
		msg.what = HANDLER_MSG_EXIT;
		handler.sendMessage(msg);
	}

	public static void moreGameMsg() {
		Message msg = new Message();
		msg.what = HANDLER_MSG_MOREGAME;
		handler.sendMessage(msg);
	}

	public static void bbsMsg() {
		Message msg = new Message();
		msg.what = HANDLER_MSG_BBS;
		handler.sendMessage(msg);
	}

	public static void onlineCheckMsg() {
		Message msg = new Message();
		msg.what = HANDLER_MSG_ONLIENCHECK;
		handler.sendMessage(msg);
	}
	
	//获取sim卡对应的运营商
	public static String getProvidersID() {
		return mProvidersID;
	}

	public void addCoin(int type) {
		nativeAddCoin(type);
	}

	public void exitGame() {
		// 结束友盟统计
		UMGameAgent.onKillProcess(this);
		
		// The Umeng session is closed first, then native code is told to exit.
		nativeExit();
	}

	// 获取计费点字符串
	public String getStringCode(int index) {
		return nativeGetString(index);
	}

	public void setType(int type) {
		this.mType = type;
	}

	public int getType() {
		return this.mType;
	}

	// 向友盟添加一条付费事件
	public void recordPurchaseEvent(int type) {
		// Only called after a successful payment; a tier outside 1 to 5 would throw
		// ArrayIndexOutOfBoundsException.
		UMGameAgent.onEvent(fish.this, "pay_buyu2014",
				strName[type - 1]);
	}

	private void payIAP(int type) {
		setType(type);
		
		Intent intent = new Intent(fish.this, SDKActivity.class);
		// The native index is zero-based, so tier 1 asks for index 0.
		intent.putExtra("pointId", getStringCode(type-1));
		// Request code 0 is the one onActivityResult checks for.
		startActivityForResult(intent, 0);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent is ignored entirely: no coins change and mType keeps its value.
        if (requestCode == 0 && data != null) {
            boolean result = data.getBooleanExtra("result",false);
            if (result) {
            	showToast("支付成功");
            	// mType is the tier stored by payIAP before the payment screen opened.
            	addCoin(mType);
            	
            	// 记录支付事件
            	recordPurchaseEvent(mType);
            } else {
            	// -1 tells native code that no coins were bought, and the pending tier is cleared.
            	addCoin(-1);
            	setType(-1);
            	showToast("支付失败");
            }
        }
    }

	/**
	 * 退出确认对话框
	 */
	private void showExitAlert() {
		// Confirming calls exitGame; cancelling only dismisses the dialog.
		new AlertDialog.Builder(this)
				.setTitle("确定要退出新捕鱼2014？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitGame();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * 客服对话框
	 */
	private void showSupportDlg() {
		new AlertDialog.Builder(this)
				.setTitle("客服")
				.setMessage(
						"客服电话：010-55500000\n客服邮箱：service@support.example\n客服微信：service_example\n客服QQ：10000000")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}
}
