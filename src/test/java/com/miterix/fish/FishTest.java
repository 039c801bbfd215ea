/*
 * Drives the fish activity under Robolectric and checks what it leaves behind: engine views in the
 * layout, toasts, dialogs, started activities and the lines the analytics agent logs under its
 * tag. Before each test the SIMCardInfo singleton is cleared and a fresh controller is built. Each
 * test sets the shadow TelephonyManager before launch, calls fish's static message methods and
 * runs the main looper. For payments, the test takes the SDKActivity request from the shadow and
 * feeds the answer back through receiveResult.
 */
package com.miterix.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dorradex.fish2014.R;
import com.jni.game.SDKActivity;
import com.miterix.util.SIMCardInfo;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FishTest {

	/**
	 * Rebuilt before each test, so every test starts from an activity that has not been launched.
	 */
	private ActivityController<fish> controller;

	@Before
	public void freshSimInfo() throws Exception {
		// SIMCardInfo keeps one instance per process; each launch reads its own TelephonyManager.
		java.lang.reflect.Field instance = SIMCardInfo.class.getDeclaredField("sSimCardInfo");
		instance.setAccessible(true);
		instance.set(null, null);
		controller = Robolectric.buildActivity(fish.class);
	}

	/**
	 * Uses the activity before setup, so SIM values set here are already in place when launch
	 * runs.
	 */
	private ShadowTelephonyManager telephony() {
		return shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE));
	}

	/**
	 * setup takes the activity through create, start, resume and visible in one call.
	 */
	private fish launch() {
		return controller.setup().get();
	}

	/**
	 * Matches whole messages only. ShadowLog is cleared between tests, so a match comes from the
	 * current test.
	 */
	private static boolean analyticsLogged(String message) {
		return ShadowLog.getLogsForTag("UMGameAgent").stream().anyMatch(l -> l.msg.equals(message));
	}

	/**
	 * Runs the main-looper work queued so far. Tests call it after each fish message or button
	 * click, before checking toasts, dialogs or started activities.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsTheEngineViewsAndPausesAndResumes() {
		fish game = launch();
		assertTrue(game.findViewById(R.id.game_gl_surfaceview) instanceof Cocos2dxGLSurfaceView);
		assertTrue(game.findViewById(R.id.textField) instanceof Cocos2dxEditText);
		// Only the resume is checked, and the agent's message must carry the activity's class
		// name.
		controller.pause().resume();
		assertTrue(analyticsLogged("onResume " + fish.class.getName()));
	}

	@Test
	public void launchReadsTheSimCarrier() {
		telephony().setSimState(TelephonyManager.SIM_STATE_READY);
		// The 46001 prefix maps to "cu", as SIMCardInfoTest also shows for 460011.
		telephony().setSubscriberId("460012345678901");
		launch();
		assertEquals("cu", fish.getProvidersID());
	}

	@Test
	public void launchWithoutSimToastsAndAnswersNone() {
		telephony().setSimState(TelephonyManager.SIM_STATE_ABSENT);
		launch();
		// The toast says that no SIM card is inserted.
		assertEquals("未插入SIM卡", ShadowToast.getTextOfLatestToast());
		assertEquals(SIMCardInfo.SIM_NONE, fish.getProvidersID());
	}

	@Test
	public void buyCoinsIsUnpaidByTheStandInAndCountsWhenPaid() {
		fish game = launch();
		ShadowActivity shadowGame = shadowOf(game);
		// Message 2 asks for the pointId at code index 1. Once paid, it leaves type 2 and the
		// 700-coin event label.
		fish.addCoinMsg(2);
		idle();
		Intent request = shadowGame.getNextStartedActivityForResult().intent;
		assertEquals(SDKActivity.class.getName(), request.getComponent().getClassName());
		assertEquals(game.getStringCode(1), request.getStringExtra("pointId"));

		// SDKActivity sets RESULT_OK with result false and finishes in onCreate, so its shadow
		// already holds the answer passed back here.
		ShadowActivity payment = shadowOf(Robolectric.buildActivity(SDKActivity.class, request).setup().get());
		shadowGame.receiveResult(request, payment.getResultCode(), payment.getResultIntent());
		idle();
		// RESULT_OK alone does not count as paid: with result false the game toasts that payment
		// failed and reports type -1.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, game.getType());

		fish.addCoinMsg(2);
		idle();
		request = shadowGame.getNextStartedActivityForResult().intent;
		// A second request is answered by hand with result true, as a completed payment would be.
		shadowGame.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("result", true));
		idle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, game.getType());
		assertTrue(analyticsLogged("onEvent pay_buyu2014 700金币"));
	}

	private AlertDialog dialogAfter(Runnable message) {
		message.run();
		idle();
		// getLatestDialog returns the newest dialog, so a second exitMsg yields the new dialog,
		// not the dismissed one.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void exitAsksFirstThenEndsTheGame() {
		launch();
		AlertDialog dialog = dialogAfter(fish::exitMsg);
		assertEquals("确定要退出新捕鱼2014？", shadowOf(dialog).getTitle().toString());
		// The negative button only closes the dialog and must not reach onKillProcess.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(analyticsLogged("onKillProcess " + fish.class.getName()));

		dialogAfter(fish::exitMsg).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(analyticsLogged("onKillProcess " + fish.class.getName()));
	}

	@Test
	public void supportShowsTheContactsAndCloses() {
		launch();
		AlertDialog dialog = dialogAfter(fish::moreGameMsg);
		assertEquals("客服", shadowOf(dialog).getTitle().toString());
		// Only the first line of the message is checked.
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("客服电话：010-55500000\n"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}
}
