package com.syvero.toon.common.toontnp;

import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.group.TNPGetGroupByUserInput;
import com.syvero.toon.common.toontnp.group.TNPGroupCardByUserMapOutput;

/**
 * 群组服务接口
 */
public class TNPGroupService {

    private static final String URL_GET_GROUP_CARD_BY_USER = "/user/getGroupCardByUser";

    /**
     * 增量取我创建的和我加入的群组；meta 原样带回
     */
    public static void getGroupCardByUser(TNPGetGroupByUserInput input, ToonCallback<TNPGroupCardByUserMapOutput> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<TNPGroupCardByUserMapOutput>addPostJsonRequest(
                IPGroupMgr.DOMAIN_GROUP_API, URL_GET_GROUP_CARD_BY_USER, input, TNPGroupCardByUserMapOutput.class), callback);
    }
}
