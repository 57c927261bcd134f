/*
 * Sends a phone number and feed id to the address-book provider's /setExchangeStatus route as one
 * hand-built JSON text and returns nothing; the Reject callback only passes the route to the
 * inherited printLog, so nothing reaches the caller.
 */
package com.syvero.card.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

public class AddressBookModuleRouter extends BaseModuleRouter{
    public final static String scheme = "toon";
    public final static String host = "addressBookProvider";

    public void setExchangeStatus(String phoneNumber, String feedId) {
        // Both values go into the JSON text as JSON strings, without escaping.
        String value = "{\"feedId\":\"" + feedId + "\",\"phoneNumber\":\"" + phoneNumber +"\"}";

        AndroidRouter.open(scheme, host,"/setExchangeStatus", value)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/setExchangeStatus");
                    }
                });
    }
}
