package com.syvero.toon.business.toonpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.business.toonpay.bean.WalletCashiersBean;
import com.syvero.toon.business.toonpay.view.WalletAddBankCardOneActivity;
import com.syvero.toon.business.toonpay.view.WalletMyBankCardListActivity;
import com.syvero.toon.business.toonpay.view.WalletPaymentManageInputPasswordActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The wallet's screens after the home: the cashier, the top-up and withdraw forms, the bound bank
 * cards and the payment password steps, on the stand-in's wallet data.
 */
public class WalletScreensTest extends WalletTest {

    private static final String SET_TRADE_PASSWORD = "/paygate.syvero.com/user/setTradePassword";

    /** The home, once the account answer and the bound card list have come. */
    private static Activity homeWithAnswers() throws Exception {
        Activity home = openWalletHome();
        TextView balance = (TextView) home.findViewById(R.id.wallet_balance);
        AppServers.waitUntil(() -> "128.50".equals(balance.getText().toString())
                && SharedPreferencesUtil.getInstance().getListBindBankCard() != null);
        return home;
    }

    /** The cashier lists the answer's channels with the balance checked; a tap checks that one alone. */
    @Test
    public void cashierListsChannelsAndChecksTheTappedOne() throws Exception {
        Activity home = homeWithAnswers();
        home.findViewById(R.id.ll_wallet_balance).performClick();
        Activity cashier = next(home);
        ListView list = (ListView) cashier.findViewById(R.id.lv_pay_type);
        AppServers.waitUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("账户余额", channel(list, 0).getPayName());
        assertEquals("支付宝支付", channel(list, 1).getPayName());
        assertTrue(channel(list, 0).isCheck());

        list.performItemClick(null, 1, 1);
        assertTrue(channel(list, 1).isCheck());
        assertFalse(channel(list, 0).isCheck());
        assertFalse(channel(list, 2).isCheck());
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(cashier, "wallet-cashier");
    }

    private static WalletCashiersBean channel(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return (WalletCashiersBean) adapter.getItem(position);
    }

    /**
     * The withdraw form shows the first stored bank card (its last four digits and kind) and the
     * balance; "全部提现" fills the balance in. The top-up form shows its own part only.
     */
    @Test
    public void withdrawFormShowsDefaultCardAndAllFillsTheBalance() throws Exception {
        Activity home = homeWithAnswers();
        home.findViewById(R.id.wallet_withdraw).performClick();
        Activity form = next(home);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_wallet_withdraw).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_wallet_pay).getVisibility());
        assertEquals("招商银行", text(form, R.id.title_bank));
        assertEquals("尾号4231储蓄卡", text(form, R.id.content_bank));
        assertEquals("可用余额128.50元", text(form, R.id.tv_withdraw_remark));
        assertTrue(form.findViewById(R.id.btn_next_step).isEnabled());

        form.findViewById(R.id.tv_withdraw_all).performClick();
        assertEquals("128.50", text(form, R.id.et_withdraw_money));
        Screens.save(form, "wallet-withdraw");

        home.findViewById(R.id.wallet_pay).performClick();
        Activity topUp = next(home);
        assertEquals(View.VISIBLE, topUp.findViewById(R.id.ll_wallet_pay).getVisibility());
        assertEquals(View.GONE, topUp.findViewById(R.id.ll_wallet_withdraw).getVisibility());
    }

    /** The bound bank cards list shows each card masked but its last digits, with the add row. */
    @Test
    public void bankCardListShowsTheBoundCards() throws Exception {
        homeWithAnswers();
        Activity cards = Robolectric.buildActivity(WalletMyBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletMyBankCardListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) cards.findViewById(R.id.lv_bank_card_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("**** **** **** 4231", ((TextView) list.getChildAt(0).findViewById(R.id.tv_card_number)).getText().toString());
        assertEquals("建设银行", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, cards.findViewById(R.id.ll_empty).getVisibility());
        Screens.save(cards, "wallet-bank-cards");

        cards.findViewById(R.id.ll_add_bank_card).performClick();
        assertEquals(WalletAddBankCardOneActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Six digits open the confirm step with them; the same six again send setTradePassword with
     * both entries, a different six reopen the entry step and send nothing.
     */
    @Test
    public void passwordIsSentOnlyWhenTheConfirmationMatches() throws Exception {
        Activity entry = Robolectric.buildActivity(WalletPaymentManageInputPasswordActivity.class).setup().get();
        type(entry, "123456");
        Intent confirm = shadowOf(entry).getNextStartedActivity();
        assertTrue(confirm.getBooleanExtra("submit", false));
        assertEquals("123456", confirm.getStringExtra("info"));

        Activity mismatch = Robolectric.buildActivity(WalletPaymentManageInputPasswordActivity.class, confirm).setup().get();
        type(mismatch, "654321");
        assertFalse(shadowOf(mismatch).getNextStartedActivity().getBooleanExtra("submit", true));
        assertNull(sServer.getBody(SET_TRADE_PASSWORD));

        Activity match = Robolectric.buildActivity(WalletPaymentManageInputPasswordActivity.class, confirm).setup().get();
        type(match, "123456");
        assertNull(shadowOf(match).getNextStartedActivity());
        AppServers.waitUntil(() -> sServer.getBody(SET_TRADE_PASSWORD) != null);
        JSONObject sent = new JSONObject(sServer.getBody(SET_TRADE_PASSWORD));
        assertEquals("123456", sent.getString("password1"));
        assertEquals("123456", sent.getString("password2"));
        assertEquals("wallet", sent.getString("userId"));
    }

    /** Taps the digits on the screen's keyboard. */
    private static void type(Activity screen, String digits) {
        GridView keyboard = (GridView) screen.findViewById(R.id.gv_keyboard);
        for (char digit : digits.toCharArray()) {
            int position = digit == '0' ? 10 : digit - '1';
            keyboard.performItemClick(null, position, position);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
