/*
 * Staff card frame: after the shared feed arrives, it queries the staff card for the visited feed
 * id and shows the card's custom fields. It then uses the card's comId to fetch and show the
 * company name, so the two requests always run in that order.
 */
package com.syvero.toon.business.frame.presenter;

import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.frame.contract.StaffFrameContract;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import rx.functions.Action1;

/**
 * 员工名片的框架页：feed 之外，员工名片的其他资料来自组织服务（getListStaffCard），所属公司的名称按 comId 取
 */
public class StaffFramePresenter extends FramePresenter implements StaffFrameContract.Presenter {

    private StaffFrameContract.View mView;

    /**
     * Looked up once when the presenter is built. If it is absent, onFeedLoaded does nothing
     * beyond the shared feed display.
     */
    private final IComProvider mComProvider = PublicProviderUtils.getProvider(IComProvider.class);

    public StaffFramePresenter(StaffFrameContract.View view) {
        super(view);
        mView = view;
    }

    @Override
    protected void onFeedLoaded(TNPFeed feed) {
        if (mComProvider == null) {
            return;
        }
        TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
        // Queries by the visited id stored in loadData rather than by the feed argument.
        input.setFeedIdStr(mBeVisitFeedId);
        load(mComProvider.getListStaffCard(input), new Action1<StaffCardEntity>() {
            @Override
            public void call(StaffCardEntity staffCard) {
                mView.showStaffOtherInfo(staffCard.getCustomFieldList());
                // comId is turned into text for loadCompanyName, which skips the request when that
                // text is empty.
                loadCompanyName(String.valueOf(staffCard.getComId()), new Action1<String>() {
                    @Override
                    public void call(String companyName) {
                        mView.showCompanyName(companyName);
                    }
                });
            }
        });
    }

    @Override
    public void openCompanyFrame() {
        // Delegates to openAppOrLink, which only logs, so no company frame opens.
        openAppOrLink(null);
    }
}
