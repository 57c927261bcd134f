package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 转让群主的入参
 */
public class TNPExchangeGroupOwnerInput implements Serializable {
}
