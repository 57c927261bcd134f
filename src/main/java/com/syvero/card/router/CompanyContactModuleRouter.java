/*
 * Reads and clears colleague relations through the companyContactProvider routes. isColleague and
 * getColleagueMyFeedId read a value with getValue and cast it, while deleteColleagueByMyFeedId
 * fires call with no result. Every request is a map of feed ids.
 */
package com.syvero.card.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class CompanyContactModuleRouter extends BaseModuleRouter {

    public final static String scheme = "toon";
    public final static String host = "companyContactProvider";
    private final static String path_isColleague = "/isColleague";

    public Boolean isColleague(String myFeedId,String feedId) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("myFeedId",myFeedId);
        param.put("feedId",feedId);
        // Uses the no-argument getValue, so no Reject and no printLog are attached to this route;
        // the Boolean cast passes a null result through, so callers must check before unboxing.
        return (Boolean) AndroidRouter.open(scheme, host, path_isColleague, param)
                .getValue();
    }

    public void deleteColleagueByMyFeedId(String myFeedId) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("myFeedId",myFeedId);
        AndroidRouter.open(scheme, host, "/deleteColleagueByMyFeedId", param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/deleteColleagueByMyFeedId");
                    }
                });
    }

    public String getColleagueMyFeedId(String feedId) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("feedId",feedId);
        return (String) AndroidRouter.open(scheme, host, "/getColleagueMyFeedId",param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getColleagueMyFeedId");
                    }
                });
    }

}
