/*
 * Asks feedCardProvider synchronously whether any card exists.
 */
package com.syvero.user.common.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 用户模块对名片模块（feedCardProvider）的调用
 */
public class CardModuleRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "feedCardProvider";
    private static final String PATH_IS_CARD_EXIST_BY_TYPES = "/isCardExistByTypes";

    /**
     * 用户是否有名片（不限类型）；路由失败时当作没有
     */
    public boolean isExistCardByType() {
        // getValue returns the provider's answer directly. No parameters are sent, so the answer
        // is not limited to one type.
        Object value = AndroidRouter.open(SCHEME, HOST, PATH_IS_CARD_EXIST_BY_TYPES).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_e("CardModuleRouter", "route failed: " + SCHEME + "://" + HOST + PATH_IS_CARD_EXIST_BY_TYPES);
            }
        });
        // Null, a non-Boolean value or a failed route all give false.
        return value instanceof Boolean && (Boolean) value;
    }
}
