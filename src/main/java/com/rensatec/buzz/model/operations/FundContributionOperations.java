/*
 * Works out whether any fund takes contributions and opens the fund contribution screen.
 */
package com.rensatec.buzz.model.operations;

import android.app.Activity;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.model.Fund;
import com.rensatec.buzz.model.FundPositionList;
import com.rensatec.buzz.modules.transfers.OperationActivity;

/**
 * Contributions to the user's funds.
 */
public final class FundContributionOperations {

    private FundContributionOperations() {
    }

    /**
     * @param funds the funds, or null for none
     */
    public static void fillFlags(FundPositionList funds, FundContributionFlags flags) {
        // A null list leaves the flag as it was rather than throwing.
        if (funds != null) {
            for (Fund fund : funds) {
                collectOperations(fund, flags);
            }
        }
    }

    public static void collectOperations(Fund fund, FundContributionFlags flags) {
        // ORed, so once one fund allows contributions, later funds that don't cannot clear the
        // flag; start from a fresh flags object.
        flags.contribution |= fund.isContributionEnabled();
    }

    public static void startContribution(Activity activity, AppSession session) {
        OperationActivity.startContributionToFund(activity);
    }
}
