/*
 * Drives DDPurchase's init and pay through each main channel. It reads back what each SDK class
 * was given and what reached the game through NativeGame's record of payCallback. The pay helper
 * starts the app, inits, clears the inputs the SDK classes recorded and returns the result field
 * of the last callback. Each test then only sets the SDK's next answer and compares. The SDK
 * classes keep static state, so tests reset or set it before each step.
 */
package lorlalin.exts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.lenovo.paysdk.IPayResultCallback;
import com.lenovo.paysdk.PaySDKApi;
import com.skymobi.pay.app.SkyPay;
import com.unicom.dcLoader.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.TreeMap;

import lorlalin.LorlalinActivity;
import lorlalin.NativeGame;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest
{
    /**
     * Each key is prefixed with the channel it serves, as in c3_appId for channel 3. The tests
     * expect c2x_code on main channel 2 with sub channel 1.
     */
    static final String PARMS = "c1_code=E1&c2x_code=E2X&c3_appId=300&c3_appKey=ABC&c3_code=M3&c4_code=U4"
            + "&c5_code=G5&c6_code=L6&c7_merchantId=M7&c7_merchantPwd=P7&c7_appId=A7&c7_code=S7";

    /**
     * Starts the app on the channel, inits and pays 650 for product P, with what the SDKs were
     * given cleared; returns the result of the last payCallback.
     */
    static String pay(int mainChannel, int subChannel, int serviceType)
    {
        // start clears NativeGame.callbacks, so the last entry read below comes from this pay.
        NativeGame.start(mainChannel, subChannel, serviceType);
        DDPurchase.init(PARMS);
        // The recorded inputs are cleared so that a value left by an earlier pay cannot satisfy a
        // later assertion.
        GameInterface.billingCode = null;
        Purchase.getInstance().orderedCode = null;
        Utils.getInstances().payInfo = null;
        EgamePay.payInfo = null;
        PaySDKApi.request = null;
        SkyPay.order = null;
        // pay is expected to return 0 on every channel used here, because the real result arrives
        // only through payCallback.
        assertEquals(0, DDPurchase.pay(0L, 7, "user", 650, 1, "P", PARMS));
        // NativeGame formats each callback as action,facility,user,result. The user slot holds the
        // product "P", not "user", so the prefix is "1001,7,P," and only the result is left.
        String last = NativeGame.callbacks.get(NativeGame.callbacks.size() - 1);
        assertTrue(last, last.startsWith("1001,7,P,"));
        return last.substring("1001,7,P,".length());
    }

    @Test
    public void initSetsUpTheMainChannelsSdk()
    {
        // CMMM.purchase is cleared so that assertSame proves init set it to the Purchase instance.
        CMMM.purchase = null;
        NativeGame.start(3, 0, 0);
        DDPurchase.init(PARMS);
        // appId and appKey come from the c3_ keys: 300 and ABC.
        assertEquals("300", Purchase.getInstance().appId);
        assertEquals("ABC", Purchase.getInstance().appKey);
        assertSame(Purchase.getInstance(), CMMM.purchase);
    }

    @Test
    public void eachMainChannelInitsItsOwnSdk()
    {
        LorlalinActivity activity = NativeGame.start(2, 0, 0);
        DDPurchase.init(PARMS);
        assertSame(activity, EgamePay.initializedFor);

        activity = NativeGame.start(6, 0, 0);
        DDPurchase.init(PARMS);
        assertSame(activity, PaySDKApi.initializedFor);

        // -1 is set first so that reading 0 proves init wrote it. The tests expect sub channel 0
        // to give sdkType 0 and sub channel 2 to give 1.
        Utils.getInstances().sdkType = -1;
        NativeGame.start(4, 0, 0);
        DDPurchase.init(PARMS);
        assertEquals(0, Utils.getInstances().sdkType);
        NativeGame.start(4, 2, 0);
        DDPurchase.init(PARMS);
        assertEquals(1, Utils.getInstances().sdkType);

        // With sub channel 3, init is expected to fill SkyMobi's fields from the c7_ keys and to
        // choose this channel tag. Sub channels 1 and 0 give the other two tags below.
        NativeGame.start(7, 3, 0);
        DDPurchase.init(PARMS);
        assertEquals(Arrays.asList("M7", "P7", "A7", "1", "lorlalin", "0", "daiji_c3"),
                Arrays.asList(SkyMobi.merchantId, SkyMobi.merchantPwd, SkyMobi.appId, SkyMobi.appVersion, SkyMobi.appName, SkyMobi.payFlag, SkyMobi.channelTag));
        NativeGame.start(7, 1, 0);
        DDPurchase.init(PARMS);
        assertEquals("9_zhiyifu_", SkyMobi.channelTag);
        NativeGame.start(7, 0, 0);
        DDPurchase.init(PARMS);
        assertEquals("1_zhiyifu_", SkyMobi.channelTag);
    }

    @Test
    public void cmGameInitFollowsTheServiceType()
    {
        // With service type 0, init is expected to leave GameInterface uninitialized. With type 1
        // it initializes it, with one extra argument and a login listener.
        GameInterface.initializedFor = null;
        NativeGame.start(5, 0, 0);
        DDPurchase.init(PARMS);
        assertNull(GameInterface.initializedFor);

        GameInterface.extraArguments = null;
        GameInterface.loginListener = null;
        LorlalinActivity activity = NativeGame.start(5, 0, 1);
        DDPurchase.init(PARMS);
        assertSame(activity, GameInterface.initializedFor);
        assertEquals(1, GameInterface.extraArguments.length);
        // The argument must be 16 characters: digits followed by letters from a to j.
        assertTrue(GameInterface.extraArguments[0], GameInterface.extraArguments[0].matches("[0-9]+[a-j]*") && GameInterface.extraArguments[0].length() == 16);
        assertNotNull(GameInterface.loginListener);

        GameInterface.initializedFor = null;
        // initPay is expected to initialize GameInterface again after the field is cleared.
        new CMGame().initPay(activity);
        assertSame(activity, GameInterface.initializedFor);
    }

    @Test
    public void payReachesTheGameThroughPayCallback()
    {
        // nextResult 1 means paid, so the single callback ends in 1. The billing code comes from
        // c5_code.
        GameInterface.nextResult = 1;
        assertEquals("1", pay(5, 0, 0));
        assertEquals("G5", GameInterface.billingCode);
        assertEquals(Collections.singletonList("1001,7,P,1"), NativeGame.callbacks);
    }

    @Test
    public void eachChannelPaysWithItsOwnCode()
    {
        // Channel 1 takes c1_code. Channel 2 with sub channel 1 takes c2x_code as the tools alias.
        pay(1, 0, 0);
        assertEquals("E1", EgamePay.payInfo.get("toolsAlias"));
        pay(2, 1, 0);
        assertEquals("E2X", EgamePay.payInfo.get("toolsAlias"));
        // With service type 1, the tests expect toolsPrice 6 for amount 650 and the product P as
        // cpParams.
        pay(1, 0, 1);
        assertEquals("6", EgamePay.payInfo.get("toolsPrice"));
        assertEquals("P", EgamePay.payInfo.get("cpParams"));
        pay(3, 0, 0);
        assertEquals("M3", Purchase.getInstance().orderedCode);
        assertEquals("P", Purchase.getInstance().orderedData);
        // The Unicom SDK is given an array that holds only c4_code.
        pay(4, 0, 0);
        assertArrayEquals(new String[] { "U4" }, Utils.getInstances().payInfo);
        // Channel 6 sends c6_code as ChargePoint and the product as OrderNo.
        pay(6, 0, 0);
        assertEquals("L6", PaySDKApi.request.params.get("ChargePoint"));
        assertEquals("P", PaySDKApi.request.params.get("OrderNo"));
        pay(7, 1, 0);
        assertEquals("P7", SkyPay.merchantPwd);
        // The map is copied into a TreeMap so that its keys print in sorted order and the string
        // compare is stable.
        assertEquals("{appId=A7, appName=lorlalin, appVersion=1, channelTag=9_zhiyifu_, code=S7, merchantId=M7, order=P, payFlag=0, "
                + "payId=7, payType=sms, price=650, productType=1, serviceCode=300024}", new TreeMap<String, String>(SkyPay.order).toString());
    }

    @Test
    public void eachBridgeMapsItsSdksAnswers()
    {
        // GameInterface resets nextResult to 2 after each doBilling. 2 maps to -1, and 3, like any
        // other code, maps to 0.
        GameInterface.nextResult = 2;
        assertEquals("-1", pay(5, 0, 0));
        GameInterface.nextResult = 3;
        assertEquals("0", pay(5, 0, 0));

        // For Purchase, 102 is expected to map to 1 and 401 to 0. The third pay sets no code and
        // is expected to fail.
        Purchase.nextCode = 102;
        assertEquals("1", pay(3, 0, 0));
        Purchase.nextCode = 401;
        assertEquals("0", pay(3, 0, 0));
        assertEquals("-1", pay(3, 0, 0));

        // For Utils, 9 maps to 1 and 3 to 0. With no code set, the pay fails and the toast gives
        // its reason.
        Utils.nextCode = 9;
        assertEquals("1", pay(4, 0, 0));
        Utils.nextCode = 3;
        assertEquals("0", pay(4, 0, 0));
        assertEquals("-1", pay(4, 0, 0));
        assertEquals("支付失败，请确认手机能正常发送短信后重试。(原因:-1-未扣费)", ShadowToast.getTextOfLatestToast());

        // EgamePay resets nextCode to -1 after each pay. The unset third pay therefore fails with
        // code -1, under both service types.
        for (int serviceType = 0; serviceType <= 1; serviceType++)
        {
            EgamePay.nextCode = EgamePay.PAID;
            assertEquals("1", pay(1, 0, serviceType));
            EgamePay.nextCode = EgamePay.CANCELLED;
            assertEquals("0", pay(1, 0, serviceType));
            // The toast is reset so that the check reads the toast of this failure, not one from
            // the earlier loop pass.
            ShadowToast.reset();
            assertEquals("-1", pay(1, 0, serviceType));
            assertEquals("支付失败，请确认手机能正常发送短信后重试。(失败代码:-1)", ShadowToast.getTextOfLatestToast());
        }

        // A ResultBean marked successful maps to 1. An unsuccessful one with code 7 maps to -1 and
        // puts 7 in the toast.
        PaySDKApi.nextResult = new IPayResultCallback.ResultBean(true, 0);
        assertEquals("1", pay(6, 0, 0));
        PaySDKApi.nextResult = new IPayResultCallback.ResultBean(false, 7);
        assertEquals("-1", pay(6, 0, 0));
        assertEquals("支付失败，请确认手机能正常发送短信后重试。(失败代码:7)", ShadowToast.getTextOfLatestToast());

        // SkyPay PAID maps to 1 and CANCELLED to 0. The unset third pay fails with code -1, which
        // is shown in the toast.
        SkyPay.nextStatus = SkyPay.PAID;
        assertEquals("1", pay(7, 0, 0));
        SkyPay.nextStatus = SkyPay.CANCELLED;
        assertEquals("0", pay(7, 0, 0));
        ShadowToast.reset();
        assertEquals("-1", pay(7, 0, 0));
        assertEquals("支付失败，请确认手机能正常发送短信后重试。(失败代码:-1)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingCodeShowsAToastAndFails()
    {
        // A null extParms on these four channels is expected to give exactly one -1 callback and
        // the incomplete-product toast.
        for (int channel : new int[] { 3, 5, 6, 7 })
        {
            ShadowToast.reset();
            NativeGame.start(channel, 0, 0);
            DDPurchase.init(PARMS);
            DDPurchase.pay(0L, 7, "user", 650, 1, "P", null);
            assertEquals("channel " + channel, Collections.singletonList("1001,7,P,-1"), NativeGame.callbacks);
            assertEquals("支付失败，产品信息不完整。", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void mmPayBeforeItsInitFinishedFails()
    {
        // start runs no init, and clearing CMMM.purchase makes a pay before init is done. A -1
        // callback and a retry toast are expected.
        NativeGame.start(3, 0, 0);
        CMMM.purchase = null;
        DDPurchase.pay(0L, 7, "user", 650, 1, "P", PARMS);
        assertEquals(Collections.singletonList("1001,7,P,-1"), NativeGame.callbacks);
        assertEquals("支付失败，请稍后再试。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownChannelShowsAToastAndNoCallback()
    {
        // Channel 9 matches no bridge. pay still returns 0, no callback is made and a
        // no-payment-method toast is shown.
        NativeGame.start(9, 0, 0);
        DDPurchase.init(PARMS);
        assertEquals(0, DDPurchase.pay(0L, 7, "user", 650, 1, "P", PARMS));
        assertTrue(NativeGame.callbacks.isEmpty());
        assertEquals("无可用支付方式。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionPacksFacilityAndAction()
    {
        // The facility is packed above the action: 2 * 10000 + 1001 = 21001.
        assertEquals(21001, DDPurchase.Action(2, 1001));
    }
}
