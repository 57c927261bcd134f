package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 同意加群的入参
 */
public class TNPAcceptJoinGroupInputForm implements Serializable {
}
