package com.syvero.toon.business.toonpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.business.toonpay.view.WalletCashiersActivity;
import com.syvero.toon.business.toonpay.view.WalletHomeNewActivity;
import com.syvero.toon.business.toonpay.view.WalletPayActivity;
import com.syvero.toon.business.toonpay.view.WalletTradingListActivity;

import org.junit.Test;

public class WalletHomeTest extends WalletTest {

    /**
     * The pay provider opens the wallet home, which shows the account answer's balance and bank
     * card count; its rows open the cashier, the top-up and withdraw forms with the balance, and
     * the trade list.
     */
    @Test
    public void homeShowsAccountAndRowsOpenTheirScreens() throws Exception {
        Activity home = openWalletHome();
        assertEquals(WalletHomeNewActivity.class, home.getClass());
        TextView balance = (TextView) home.findViewById(R.id.wallet_balance);
        AppServers.waitUntil(() -> "128.50".equals(balance.getText().toString()));
        assertEquals("2", ((TextView) home.findViewById(R.id.wallet_bank_card)).getText().toString());
        Screens.save(home, "wallet-home");

        home.findViewById(R.id.ll_wallet_balance).performClick();
        assertEquals(WalletCashiersActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.wallet_pay).performClick();
        assertForm(shadowOf(home).getNextStartedActivity(), "0");
        home.findViewById(R.id.wallet_withdraw).performClick();
        assertForm(shadowOf(home).getNextStartedActivity(), "1");
        home.findViewById(R.id.wallet_trading_record).performClick();
        assertEquals(WalletTradingListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertForm(Intent form, String type) {
        assertEquals(WalletPayActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(type, form.getStringExtra("type"));
        assertEquals("128.50", form.getStringExtra("avabalance"));
        assertEquals("2", form.getStringExtra("bankcard_count"));
    }
}
