package com.syvero.db.dao.entity;

/**
 * The card info cache row under the name that cardProvider's route table gives it; it is the
 * greenDAO entity com.syvero.toon.common.dao.entity.CardInfo.
 */
public class CardInfo extends com.syvero.toon.common.dao.entity.CardInfo {
}
