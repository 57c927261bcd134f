package com.syvero.toon.business.frame.contract;

/**
 * 名片、组织、员工三种 frame 共用的契约
 */
public interface FramePublicContract {

    interface View {
    }

    interface Presenter {
    }
}
