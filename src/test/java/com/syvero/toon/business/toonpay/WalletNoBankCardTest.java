package com.syvero.toon.business.toonpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.toonpay.view.WalletAddBankCardFirstOneActivity;
import com.syvero.toon.business.toonpay.view.WalletMyBankCardListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A user with no bound bank card: the stand-in answers from src/test/resources/stubdata_wallet_nocard.
 */
public class WalletNoBankCardTest extends StoredUserTest {

    @BeforeClass
    public static void serveNoCard() throws Exception {
        serve(new File("src/test/resources/stubdata_wallet_nocard"));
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
}
