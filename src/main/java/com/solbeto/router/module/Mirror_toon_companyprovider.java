package com.solbeto.router.module;

import com.syvero.toon.business.company.provider.ComProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_companyprovider implements IMirror {

  private final Object original = ComProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_companyprovider() throws Exception {
    mapping.put("/getorgintroductiontagandinterests_METHOD", original.getClass().getMethod("getOrgIntroductionTagAndInterests", com.solbeto.router.VPromise.class));
    String getOrgIntroductionTagAndInterestsArgs = "promise";
    mapping.put("/getorgintroductiontagandinterests_AGRS", getOrgIntroductionTagAndInterestsArgs);
    String getOrgIntroductionTagAndInterestsTypes = "com.solbeto.router.VPromise";
    mapping.put("/getorgintroductiontagandinterests_TYPES", getOrgIntroductionTagAndInterestsTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
