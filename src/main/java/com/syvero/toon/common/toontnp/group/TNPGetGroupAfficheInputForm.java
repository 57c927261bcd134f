package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 取群公告的入参
 */
public class TNPGetGroupAfficheInputForm implements Serializable {
}
