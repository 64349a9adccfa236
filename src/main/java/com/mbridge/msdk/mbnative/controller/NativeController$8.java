/*
 * Dialog listener tied to a NativeController and one campaign, where only confirmation acts: it
 * hands the campaign and the controller's unitId to its campaignHandler, then passes the campaign
 * to access$32400.
 */
package com.mbridge.msdk.mbnative.controller;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.widget.dialog.DialogListener;

final class NativeController$8 implements DialogListener {
    final /* synthetic */ CampaignEx val$campaignEx;
    final /* synthetic */ NativeController this$0;

    NativeController$8(NativeController this$0, CampaignEx campaignEx) {
        this.this$0 = this$0;
        this.val$campaignEx = campaignEx;
    }

    @Override
    public final void onConfirm() {
        this.this$0.campaignHandler.handle(this.val$campaignEx, this.this$0.unitId);
        NativeController.access$32400(this.this$0, this.val$campaignEx);
    }

    /**
     * Cancelling or closing the dialog does nothing, so the campaign is left unhandled.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onClose() {
    }
}
