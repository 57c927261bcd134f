/*
 * Routes four paths to one ComProvider instance: one path's method takes the call's VPromise, and
 * three take a single form object. Each path gets its Method, parameter name and parameter type
 * stored under three suffixed keys in one table.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.company.provider.ComProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_companyprovider implements IMirror {

  /**
   * The host part of the mirror's class name need not match the provider class; this field alone
   * picks ComProvider.
   */
  private final Object original = ComProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  /**
   * The getMethod calls run in order. The first one that fails stops the rest, and the mirror is
   * not built.
   */
  public Mirror_toon_companyprovider() throws Exception {
    mapping.put("/getorgintroductiontagandinterests_METHOD", original.getClass().getMethod("getOrgIntroductionTagAndInterests", com.solbeto.router.VPromise.class));
    String getOrgIntroductionTagAndInterestsArgs = "promise";
    mapping.put("/getorgintroductiontagandinterests_AGRS", getOrgIntroductionTagAndInterestsArgs);
    String getOrgIntroductionTagAndInterestsTypes = "com.solbeto.router.VPromise";
    mapping.put("/getorgintroductiontagandinterests_TYPES", getOrgIntroductionTagAndInterestsTypes);
    mapping.put("/getlistorgcard_METHOD", original.getClass().getMethod("getListOrgCard", com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm.class));
    // Both list-card paths take TNPFeedIdStrInputForm but name it differently, form here and input
    // below, so callers must use the name for the path they call.
    String getListOrgCardArgs = "form";
    mapping.put("/getlistorgcard_AGRS", getListOrgCardArgs);
    String getListOrgCardTypes = "com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm";
    mapping.put("/getlistorgcard_TYPES", getListOrgCardTypes);
    mapping.put("/getliststaffcard_METHOD", original.getClass().getMethod("getListStaffCard", com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm.class));
    String getListStaffCardArgs = "input";
    mapping.put("/getliststaffcard_AGRS", getListStaffCardArgs);
    String getListStaffCardTypes = "com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm";
    mapping.put("/getliststaffcard_TYPES", getListStaffCardTypes);
    mapping.put("/addorgcustomerrelation_METHOD", original.getClass().getMethod("addOrgCustomerRelation", com.syvero.toon.common.toontnp.company.TNPAddOrgCustomerForm.class));
    String addOrgCustomerRelationArgs = "form";
    mapping.put("/addorgcustomerrelation_AGRS", addOrgCustomerRelationArgs);
    String addOrgCustomerRelationTypes = "com.syvero.toon.common.toontnp.company.TNPAddOrgCustomerForm";
    mapping.put("/addorgcustomerrelation_TYPES", addOrgCustomerRelationTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
