/*
 * Checks how SIMCardInfo turns the shadow TelephonyManager's values into a provider id and an IMSI
 * string. Each case builds a new instance through the public constructor, so no value from an
 * earlier case carries over.
 */
package com.miterix.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class SIMCardInfoTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowTelephonyManager telephony =
			shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

	/**
	 * Sets only the subscriber id, so each fresh SIMCardInfo sees the value just set.
	 */
	private String providerOf(String imsi) {
		telephony.setSubscriberId(imsi);
		return new SIMCardInfo(context).getProvidersID();
	}

	@Test
	public void providerFollowsTheImsiPrefix() {
		// 46000, 46002 and 46007 all map to SIM_CM. Passing the IMSI as the assertion message
		// names the prefix that fails.
		for (String imsi : new String[] { "460001", "460021", "460071" }) {
			assertEquals(imsi, SIMCardInfo.SIM_CM, providerOf(imsi));
		}
		assertEquals(SIMCardInfo.SIM_CU, providerOf("460011"));
		assertEquals(SIMCardInfo.SIM_CU, providerOf("460061"));
		assertEquals(SIMCardInfo.SIM_CT, providerOf("460031"));
		// 310 is not the 460 country code, so no provider matches.
		assertEquals(SIMCardInfo.SIM_NONE, providerOf("310260"));
	}

	@Test
	public void imsiFallsBackToTheOperatorThenToZeros() {
		// With an empty subscriber id, getIMSIEx falls back to the SIM operator, and when that is
		// empty too, to "000000".
		telephony.setSubscriberId("");
		telephony.setSimOperator("46003");
		assertEquals("46003", new SIMCardInfo(context).getIMSIEx());
		telephony.setSimOperator("");
		assertEquals("000000", new SIMCardInfo(context).getIMSIEx());
	}
}
