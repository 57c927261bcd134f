/*
 * Binds the "/setexchangestatus" path to AddressBookProvider.setExchangeStatus on one provider
 * instance built together with the mirror. The path gets three table entries: the Method, plus its
 * argument names and its type names in parameter order.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.addressbook.provider.AddressBookProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_addressbookprovider implements IMirror {

  /**
   * Field initializers run before the constructor body, so this instance already exists when
   * getMethod is called below.
   */
  private final Object original = AddressBookProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_addressbookprovider() throws Exception {
    mapping.put("/setexchangestatus_METHOD", original.getClass().getMethod("setExchangeStatus", java.lang.String.class, java.lang.String.class));
    String setExchangeStatusArgs = "phoneNumber,feedId";
    mapping.put("/setexchangestatus_AGRS", setExchangeStatusArgs);
    String setExchangeStatusTypes = "java.lang.String,java.lang.String";
    mapping.put("/setexchangestatus_TYPES", setExchangeStatusTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
