/*
 * Wraps TelephonyManager to read SIM identifiers and to map the SIM to a provider id. getInstance
 * keeps one instance for the process. getProvidersID calls getIMSIEx, which tries several lookups
 * in turn and falls back to "000000". It then matches the leading digits of the result against
 * fixed prefixes.
 */
package com.miterix.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public class SIMCardInfo {
	
	public static final String SIM_CU = "cu";
	public static final String SIM_CM = "cm";
	public static final String SIM_CT = "ct";
	public static final String SIM_NONE = "none";
	public static final String tag = "SIMCardInfo";
	private static SIMCardInfo sSimCardInfo = null;
	private TelephonyManager mTMgr;
	private Context mContext;
	
	/**
	 * Not synchronized; the Context from the first call is kept for the life of the process, and
	 * later Contexts are ignored.
	 */
	public static SIMCardInfo getInstance(Context context){
		if (sSimCardInfo == null){
			sSimCardInfo = new SIMCardInfo(context);
		}
		return sSimCardInfo;
	}
	
	public SIMCardInfo(Context context) {
		mContext =context;
		 mTMgr =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	/**
	 * 获取国际移动用户识别码，即IMSI码
	 */
	public String getIMSI(){
		return mTMgr.getSubscriberId();
	}
	
	/**
	 * <b>描述</b>获取IMSI，依次尝试多种方式，都获取不到时返回000000
	 */
	public String getIMSIEx(){
		// Each lookup runs only when the previous one gave null or an empty string; reflection
		// failures set imsi to null, so the next step still runs.
		try{			
			String imsi = getIMSI();
			Log.e(tag, "SubscriberId = "+imsi);
			if (imsi==null || "".equals(imsi)){
				// The operator code is the first digits of an IMSI, so the prefix checks in
				// getProvidersID still work on it.
				imsi=mTMgr.getSimOperator();
				Log.e(tag, "SimOperator = "+imsi);
			}
			
			if (imsi==null || "".equals(imsi)){
				try{
					// The method exists only on some telephony builds; elsewhere getDeclaredMethod
					// throws NoSuchMethodException, which is caught here.
					Method method=mTMgr.getClass().getDeclaredMethod("getSubscriberIdGemini", int.class);
					method.setAccessible(true);
					imsi = (String)method.invoke(mTMgr, 1);
					Log.e(tag, "[MTK]imsi = "+imsi);
				}catch(Exception x){
					imsi=null;
				}
			}
			
			if (imsi==null || "".equals(imsi)){
				// 通过PhoneFactory获取电话服务名
				try{					
					Class<?> c = Class.forName("com.android.internal.telephony.PhoneFactory");
					Method m = c.getMethod("getServiceName", String.class,int.class);
					// getServiceName is invoked with the class itself as receiver, so it must be
					// static; a service that is not found leaves tm1 null, and the resulting
					// exception is caught.
					String spreadTmService = (String)m.invoke(c, Context.TELEPHONY_SERVICE, 1);
					TelephonyManager tm1 = (TelephonyManager) mContext.getSystemService(spreadTmService); 
					
					imsi=tm1.getSubscriberId();
					Log.e(tag, "[ZX]imsi = "+imsi);
				}catch(Exception x){
					imsi=null;
				}				
			}
			
			if (imsi==null || "".equals(imsi)){
				try{
					Method method = mTMgr.getClass().getDeclaredMethod("getSimSerialNumber", int.class);
					method.setAccessible(true);
					imsi = (String)method.invoke(mTMgr, 1);
					Log.e(tag, "[GT]imsi = "+imsi);
				}catch(Exception x){
					imsi=null;
				}
			}
			
			if (imsi==null || "".equals(imsi)){
				// "000000" matches none of the provider prefixes, so getProvidersID returns
				// SIM_NONE.
				imsi="000000";
			}
			
			return imsi;
		}catch(Exception e){
			return "000000";
		}
	}
	
	/**
	 * 返回唯一的用户ID，即IMEI号
	 */
	public String getIMEI(){
		return mTMgr.getDeviceId();
	}
	
	/**
	 * 
	 * @return  返回手机的号码
	 */
	public String getNumber(){
		return mTMgr.getLine1Number();
	}
	
	/**
	 * 
	 * @return  返回卡的运营商编号：cm、cu、ct或none
	 */
	public String getProvidersID(){
		// Prefixes are checked in order cm, cu, ct; for example "46001…" gives cu, and any
		// unmatched value stays none.
		String cardproviderid = SIM_NONE; 
		String imsi = getIMSIEx();
		//中国移动
		if(imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"))
		{
			cardproviderid = SIM_CM;
		}
		//中国联通
		else if(imsi.startsWith("46001") || imsi.startsWith("46006"))
		{
			cardproviderid = SIM_CU;
		}
		//中国电信
		else if(imsi.startsWith("46003"))
		{	
			cardproviderid = SIM_CT;
		}
		return cardproviderid;
	}
	
	/**
	 * 返回SIM卡的状态
	 */
	public int getSIMCardState(){
		// Returns a TelephonyManager SIM_STATE_* constant; fish compares it with SIM_STATE_READY.
		return mTMgr.getSimState();
	}

}
