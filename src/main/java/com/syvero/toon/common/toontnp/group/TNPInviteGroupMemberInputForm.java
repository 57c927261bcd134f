package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 邀请群成员的入参
 */
public class TNPInviteGroupMemberInputForm implements Serializable {
}
