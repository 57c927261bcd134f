package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 邀请群成员的结果
 */
public class TNPGroupMemberInviteOutput implements Serializable {
}
