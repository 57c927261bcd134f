/*
 * Maps six paths onto one CompanyContactProvider instance. Three paths cover colleague lookups and
 * deletion by feed id strings, and three bulk feed updates each take only the call's VPromise.
 * Every path has three table entries keyed by the path plus _METHOD, _AGRS and _TYPES, and invoke
 * hands the path, parameters, provider and table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.company.provider.CompanyContactProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_companycontactprovider implements IMirror {

  private final Object original = CompanyContactProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  /**
   * Runs on the first getMirror for this module, and any missing method aborts the build.
   */
  public Mirror_toon_companycontactprovider() throws Exception {
    mapping.put("/iscolleague_METHOD", original.getClass().getMethod("isColleague", java.lang.String.class, java.lang.String.class));
    // The argument names tell a caller of /iscolleague which parameter keys to supply: myFeedId
    // first, then feedId.
    String isColleagueArgs = "myFeedId,feedId";
    mapping.put("/iscolleague_AGRS", isColleagueArgs);
    String isColleagueTypes = "java.lang.String,java.lang.String";
    mapping.put("/iscolleague_TYPES", isColleagueTypes);
    mapping.put("/deletecolleaguebymyfeedid_METHOD", original.getClass().getMethod("deleteColleagueByMyFeedId", java.lang.String.class));
    String deleteColleagueByMyFeedIdArgs = "myFeedId";
    mapping.put("/deletecolleaguebymyfeedid_AGRS", deleteColleagueByMyFeedIdArgs);
    String deleteColleagueByMyFeedIdTypes = "java.lang.String";
    mapping.put("/deletecolleaguebymyfeedid_TYPES", deleteColleagueByMyFeedIdTypes);
    mapping.put("/getcolleaguemyfeedid_METHOD", original.getClass().getMethod("getColleagueMyFeedId", java.lang.String.class));
    String getColleagueMyFeedIdArgs = "feedId";
    mapping.put("/getcolleaguemyfeedid_AGRS", getColleagueMyFeedIdArgs);
    String getColleagueMyFeedIdTypes = "java.lang.String";
    mapping.put("/getcolleaguemyfeedid_TYPES", getColleagueMyFeedIdTypes);
    // The three update paths share one shape: a lone VPromise parameter named promise, so answers
    // can arrive through its resolve or reject.
    mapping.put("/updateallcolleaguefeed_METHOD", original.getClass().getMethod("updateAllColleagueFeed", com.solbeto.router.VPromise.class));
    String updateAllColleagueFeedArgs = "promise";
    mapping.put("/updateallcolleaguefeed_AGRS", updateAllColleagueFeedArgs);
    String updateAllColleagueFeedTypes = "com.solbeto.router.VPromise";
    mapping.put("/updateallcolleaguefeed_TYPES", updateAllColleagueFeedTypes);
    mapping.put("/updateallcooperativefeed_METHOD", original.getClass().getMethod("updateAllCooperativeFeed", com.solbeto.router.VPromise.class));
    String updateAllCooperativeFeedArgs = "promise";
    mapping.put("/updateallcooperativefeed_AGRS", updateAllCooperativeFeedArgs);
    String updateAllCooperativeFeedTypes = "com.solbeto.router.VPromise";
    mapping.put("/updateallcooperativefeed_TYPES", updateAllCooperativeFeedTypes);
    mapping.put("/updateallcustomerfeed_METHOD", original.getClass().getMethod("updateAllCustomerFeed", com.solbeto.router.VPromise.class));
    String updateAllCustomerFeedArgs = "promise";
    mapping.put("/updateallcustomerfeed_AGRS", updateAllCustomerFeedArgs);
    String updateAllCustomerFeedTypes = "com.solbeto.router.VPromise";
    mapping.put("/updateallcustomerfeed_TYPES", updateAllCustomerFeedTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
