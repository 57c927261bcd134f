package com.syvero.toon.business.toonpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.business.toonpay.view.WalletCashCashierDeskActivity;
import com.syvero.toon.common.utils.EncryptUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Paying an order at the cash desk, which another app opens with the order as the buyResult extra.
 * The payment SDKs are stand-ins that answer unpaid.
 */
public class WalletCashDeskTest extends WalletTest {

    private static final String PAY_RESULT = "com.syvero.toon.pay.cash.result";
    private static final String CREATE_PAY_ORDER = "/paygate.example/user/createPayOrder";

    private static Activity openDesk() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletCashCashierDeskActivity.class);
        intent.putExtra("buyResult", "{\"merNo\":\"101003\",\"outOrderNo\":\"T1001\",\"body\":\"门禁卡\","
                + "\"txAmount\":\"1234\",\"txTime\":\"1700000000000\"}");
        Activity desk = Robolectric.buildActivity(WalletCashCashierDeskActivity.class, intent).setup().get();
        ListView channels = (ListView) desk.findViewById(R.id.lv_cash_desk_channel);
        AppServers.waitUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 4);
        return desk;
    }

    /** Chooses the channel at position and confirms. */
    private static void pay(Activity desk, int position) {
        ListView channels = (ListView) desk.findViewById(R.id.lv_cash_desk_channel);
        channels.setItemChecked(position, true);
        desk.findViewById(R.id.bt_cash_desk_pay).performClick();
    }

    /** The state that the desk broadcast last, with its channel and order number. */
    private static JSONObject lastResult() throws Exception {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (PAY_RESULT.equals(sent.get(i).getAction())) {
                return new JSONObject(sent.get(i).getStringExtra("buyResult"));
            }
        }
        return null;
    }

    /**
     * The desk shows the order and the answer's channels; paying by Alipay signs the order with
     * the pay key, creates the pay order, and the SDK's unpaid answer is broadcast as failed
     * before the desk closes.
     */
    @Test
    public void alipayAnswersUnpaidAndTheDeskBroadcastsTheFailure() throws Exception {
        Activity desk = openDesk();
        assertEquals("门禁卡", ((TextView) desk.findViewById(R.id.tv_cash_desk_body)).getText().toString());
        assertEquals("12.34", ((TextView) desk.findViewById(R.id.tv_cash_desk_amount)).getText().toString());
        Screens.save(desk, "wallet-cash-desk");

        pay(desk, 1);
        AppServers.waitUntil(desk::isFinishing);
        JSONObject order = new JSONObject(sServer.getBody(CREATE_PAY_ORDER));
        assertEquals("alipay", order.getString("channelCode"));
        assertEquals("1", order.getString("signType"));
        String signed = "body=门禁卡&channelCode=alipay&merNo=101003&outOrderNo=T1001&txAmount=1234&txTime="
                + order.getString("txTime") + "wallet-key";
        assertEquals(EncryptUtil.getMD5Str(signed), order.getString("sign"));
        JSONObject result = lastResult();
        assertEquals("0", result.getString("state"));
        assertEquals("alipay", result.getString("channelCode"));
        assertEquals("T1001", result.getString("outOrderNo"));
    }

    /** UnionPay answers "fail" through the activity result: the failure is broadcast too. */
    @Test
    public void unionPayAnswersFail() throws Exception {
        Activity desk = openDesk();
        pay(desk, 3);
        AppServers.waitUntil(desk::isFinishing);
        assertEquals("0", lastResult().getString("state"));
        assertEquals("chinapay", lastResult().getString("channelCode"));
    }

    /** No channel chosen, or WeChat, which is not installed: nothing is sent and the desk stays. */
    @Test
    public void noChannelOrWechatSendsNothing() throws Exception {
        Activity desk = openDesk();
        int sent = sServer.getReceived().size();
        desk.findViewById(R.id.bt_cash_desk_pay).performClick();
        pay(desk, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, sServer.getReceived().size());
        assertFalse(desk.isFinishing());
        assertNull(lastResult());
    }

    /**
     * WeChat's result broadcast: a cancel is broadcast as "3" and the desk stays; a success as "1"
     * and the desk closes.
     */
    @Test
    public void weChatResultsAreBroadcastByState() throws Exception {
        Activity desk = openDesk();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.weixin.pay.result.action").putExtra("wx_pay_result", "-2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", lastResult().getString("state"));
        assertFalse(desk.isFinishing());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.weixin.pay.result.action").putExtra("wx_pay_result", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", lastResult().getString("state"));
        assertTrue(desk.isFinishing());
    }

    /** Back broadcasts the cancel and closes the desk. */
    @Test
    public void backBroadcastsTheCancel() throws Exception {
        Activity desk = openDesk();
        desk.onBackPressed();
        assertTrue(desk.isFinishing());
        assertEquals("3", lastResult().getString("state"));
    }
}
