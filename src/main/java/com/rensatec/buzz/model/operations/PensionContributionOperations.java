/*
 * Works out whether any pension plan takes contributions and opens the same contribution screen
 * used for funds.
 */
package com.rensatec.buzz.model.operations;

import android.app.Activity;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.model.PensionPlan;
import com.rensatec.buzz.model.PensionPlanList;
import com.rensatec.buzz.modules.transfers.OperationActivity;

/**
 * Contributions to the user's pension plans, which are made as to a fund.
 */
public final class PensionContributionOperations {

    private PensionContributionOperations() {
    }

    /**
     * @param plans the pension plans, or null for none
     */
    public static void fillFlags(PensionPlanList plans, PensionContributionFlags flags) {
        // A null list leaves the flag untouched instead of throwing.
        if (plans != null) {
            for (PensionPlan plan : plans) {
                collectOperations(plan, flags);
            }
        }
    }

    public static void collectOperations(PensionPlan plan, PensionContributionFlags flags) {
        // ORed, so one plan allowing contributions keeps the flag true whatever the later plans
        // say.
        flags.contribution |= plan.isContributionEnabled();
    }

    public static void startContribution(Activity activity, AppSession session) {
        // Uses the same OperationActivity entry as FundContributionOperations.startContribution.
        OperationActivity.startContributionToFund(activity);
    }
}
