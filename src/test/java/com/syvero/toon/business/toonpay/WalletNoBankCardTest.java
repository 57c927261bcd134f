package com.syvero.toon.business.toonpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.toonpay.view.WalletAddBankCardFirstOneActivity;
import com.syvero.toon.business.toonpay.view.WalletHomeNewActivity;
import com.syvero.toon.business.toonpay.view.WalletMyBankCardListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import appserver.AppServerStub;

/**
 * A user with no bound bank card and no wallet account: the stand-in answers from
 * src/test/resources/stubdata_wallet_nocard (the account request gets no data).
 */
public class WalletNoBankCardTest extends StoredUserTest {

    private static AppServerStub sServer;

    @BeforeClass
    public static void serveNoCard() throws Exception {
        sServer = serve(new File("src/test/resources/stubdata_wallet_nocard"));
    }

    @Before
    public void setUp() throws Exception {
        storeUser("nocard");
    }

    /** The list shows its empty view; its button opens the first card's adding flow. */
    @Test
    public void noCardShowsTheEmptyViewWhoseButtonAddsTheFirstCard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletMyBankCardListActivity.class);
        intent.putExtra("isFirstAddCard", "0");
        Activity cards = Robolectric.buildActivity(WalletMyBankCardListActivity.class, intent).setup().get();
        AppServers.waitUntil(() -> cards.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cards.findViewById(R.id.lv_bank_card_list).getVisibility());

        cards.findViewById(R.id.bt_go_add).performClick();
        assertEquals(WalletAddBankCardFirstOneActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without an account answer, pay and withdraw on the home open nothing. */
    @Test
    public void payWithoutAnAccountAnswerOpensNothing() throws Exception {
        Activity home = Robolectric.buildActivity(WalletHomeNewActivity.class).setup().get();
        AppServers.waitUntil(() -> sServer.getReceived().contains("/paygate.syvero.com/user/getAccountInfo"));
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.wallet_pay).performClick();
        home.findViewById(R.id.wallet_withdraw).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
