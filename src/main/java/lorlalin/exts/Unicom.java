/*
 * Wraps the Utils payment SDK: initPay registers game and product data and may set a callback URL,
 * then pay starts a purchase and forwards its outcome to DDPurchase.payCallback. Both post their
 * SDK calls to LorlalinActivity.ddActivity's UI thread, so they return before the SDK runs.
 * initPay should run first, because pay sends the callbackUrl it may set.
 */
package lorlalin.exts;

import android.util.Log;
import android.widget.Toast;

import com.unicom.dcLoader.Utils;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinAppInfo;

/**
 * Bridges to the Utils payment SDK; every SDK call runs on the UI thread of
 * LorlalinActivity.ddActivity.
 */
public class Unicom {
	static boolean initialized = false;

	/**
	 * Stays empty unless service type 0 is reported at init.
	 */
	static String callbackUrl = "";
    
	public static void initPay(final String gameCode,final String gameName,final String channelId,final String cpId,final String startIntent,final String productNames) 
	{
		if(LorlalinAppInfo.isServiceType(0))
		{
			callbackUrl = "http://203.0.113.23:808/psdk/ct-cu/pay-callback.jsp";	
		}
		
		// This listener only logs and toasts; purchase outcomes come through pay's own listener.
		LorlalinActivity.ddActivity.runOnUiThread(
			new Runnable() {
			public void run() {
				try
				{
						Utils.getInstances().init(LorlalinActivity.ddActivity, gameCode,cpId,channelId,startIntent,productNames,gameName,"uid", 
							new Utils.UnipayPayResultListener() 
				    	    { public void PayResult(String orderId, int resultCode,String resultMsg)
		    	    	{
				    		Log.d("lorlalin","Unicom.pay flag=" + resultCode + "code=" + orderId + "error=" + resultMsg);
		    		  	    Toast.makeText(LorlalinActivity.ddActivity, "flag=" + resultCode + "code=" + orderId + "error=" + resultMsg, Toast.LENGTH_SHORT).show();
		    	        }
		    	     });	
				}catch (Exception e1) 
				{
					// The exception is only printed, so the caller gets no sign that init failed.
					e1.printStackTrace();
				}
				    
			}});
	}	
	public static int pay(final int purchaseId,final String channelId,final String cpId,final String price,final String orderId,final String startIntent) {
		LorlalinActivity.ddActivity.runOnUiThread(
			new Runnable() {
			public void run() {
				// Sent again before every purchase with the current callbackUrl.
				Utils.getInstances().setBaseInfo(LorlalinActivity.ddActivity,false,true,callbackUrl);
				Utils.getInstances().pay(LorlalinActivity.ddActivity, orderId, startIntent,channelId,cpId,price, new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String orderId, int resultCode,String resultMsg) {
						// Codes 9 or 15 report status 1 and code 3 reports 0. Any other code shows
						// a toast with the code and message and reports -1.
						if(resultCode == 9 || resultCode==15)
						{
							DDPurchase.payCallback(DDPurchase.ACTION_SMS, purchaseId, price, 1);
						}
						else if(resultCode == 3)
						{						
							DDPurchase.payCallback(DDPurchase.ACTION_SMS, purchaseId, price, 0);
						}
						else
						{
							Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(原因:" +resultCode+"-"+resultMsg+ ")", Toast.LENGTH_SHORT).show();
							DDPurchase.payCallback(DDPurchase.ACTION_SMS, purchaseId, price, -1);
						}
					}
				});
			}});
        // Always 0, because the purchase has not run yet; its result arrives later through
        // DDPurchase.payCallback.
        return 0;
	}
}
