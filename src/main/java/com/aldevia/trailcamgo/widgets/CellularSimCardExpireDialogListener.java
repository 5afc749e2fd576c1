/*
 * Callbacks fired by the SIM card expiry dialog. Both pay methods default to no-ops, so
 * implementers need only supply OnClose, which the close image, cancel and OK buttons call.
 */
package com.aldevia.trailcamgo.widgets;

import com.aldevia.trailcamgo.model.JiGuangPushBean;
import com.aldevia.trailcamgo.model.SimCardExpireTimeListInfo;

public interface CellularSimCardExpireDialogListener {
    default void StartPaySimCard(SimCardExpireTimeListInfo lisInfo, CellularSimCardExpireDialog.SIM_CARD_PAY_MODE mPayMode) {
    }

    default void StartPlaySimCardFromHome(JiGuangPushBean pushBean, CellularSimCardExpireDialog.SIM_CARD_PAY_MODE mPayMode) {
    }

    void OnClose();
}
