/*
 * Parses each notice TNMessage into the shared bean field and reports whether parsing succeeded;
 * subclasses then read bean to store and dispatch it.
 */
package com.syvero.toon.message.dispatch.processnotice;

import com.solvotec.im.aidl.TNMessage;
import com.syvero.toon.message.dispatch.BaseProcessMsg;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.utils.MsgUtils;

/**
 * 通知类消息的处理：先把消息内容解析成通知 bean，子类再存储与分发
 */
abstract class BaseProcessNoticeMsg extends BaseProcessMsg {

    /** 当前处理的通知 */
    protected TNAMsgCenterBean bean;
    /** 是否在处理离线消息 */
    protected boolean isOffLine = false;

    @Override
    public boolean processMessage(TNMessage msg) {
        // bean is overwritten on every call and becomes null after a failed parse, so it holds
        // only the most recent message.
        bean = MsgUtils.buildBeanWithMessage(msg);
        return bean != null;
    }
}
