package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 邀请进群的一个成员
 */
public class TNPInviteGroupMemberInput implements Serializable {
}
