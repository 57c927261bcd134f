/*
 * One-method callback asking an implementer to refresh for a given feed id.
 */
package com.syvero.toon.business.contact.contract;

public interface ContactMainDetailInterface {

    void refresh(String myFeedId);

}
