/*
 * Opens the trade records through the pay provider, waits for the served answer to fill the list,
 * and checks the first two rows. It then taps the first row and checks the order detail screen
 * that the tap starts. A screenshot is saved after each screen has been checked.
 */
package com.syvero.toon.business.toonpay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.toonpay.view.WalletOrderDetailActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;

import org.junit.Test;

public class WalletTradeRecordTest extends WalletTest {

    /**
     * The pay provider opens the trade records, which list the answer's records (goods, signed
     * amount, status); a tap opens the order's detail with its status, amount, counterpart,
     * kind and serial.
     */
    @Test
    public void recordsListTheAnswerAndATapShowsTheOrderDetail() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        payProvider().openWalletTradeRecordActivity(main, "c_1001");
        Activity records = next(main);
        // The pull-to-refresh view wraps the real ListView, so the adapter and clicks go through
        // getRefreshableView.
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.lv_wallet_trade_record)).getRefreshableView();
        // The records load asynchronously, so the test polls until the adapter holds both records
        // of the answer.
        AppServers.waitUntil(() -> list.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a fresh row, so the row can be read without
        // laying out the list.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("门禁卡", text(first, R.id.tv_trade_record_goods));
        // The list writes the amount with its sign and two decimals and no space; the detail below
        // writes the same amount as "+ 12.00".
        assertEquals("+12.00", text(first, R.id.tv_trade_record_amount));
        assertEquals("交易成功", text(first, R.id.tv_trade_record_status));
        assertEquals("待支付", text(list.getAdapter().getView(1, null, list), R.id.tv_trade_record_status));
        Screens.save(records, "wallet-trade-records");

        // Position 0 and id 0 select the first record, and performItemClick runs the list's item
        // listener, which starts the detail screen.
        list.performItemClick(first, 0, 0);
        Activity detail = next(records);
        assertEquals(WalletOrderDetailActivity.class, detail.getClass());
        // android.R.id.content is the root of the detail's layout, so text searches inside it.
        View content = detail.findViewById(android.R.id.content);
        assertEquals("交易成功", text(content, R.id.wallet_detail_status_text));
        assertEquals("+ 12.00", text(content, R.id.tv_wallet_detail_account));
        assertEquals("付款方", text(content, R.id.tv_wallet_detail_from_hint));
        assertEquals("13800000000", text(content, R.id.tv_wallet_detail_from_name_and_card));
        assertEquals("消费", text(content, R.id.tv_wallet_detail_order_type));
        assertEquals("P20231114001", text(content, R.id.tv_wallet_detail_order_number));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wallet_toonpay_yuan).getVisibility());
        Screens.save(detail, "wallet-order-detail");
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the
     * parent has no view with that id.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
