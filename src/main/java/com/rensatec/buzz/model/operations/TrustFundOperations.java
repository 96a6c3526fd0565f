/*
 * Merges the loan, advance and other operation flags of every trust fund into one flags object.
 */
package com.rensatec.buzz.model.operations;

import com.rensatec.buzz.model.TrustFund;
import com.rensatec.buzz.model.TrustFundList;
import com.rensatec.buzz.model.TrustFundStatus;

/**
 * What may be applied for on the user's trust funds.
 */
public final class TrustFundOperations {

    private TrustFundOperations() {
    }

    public static void fillFlags(TrustFundList funds, TrustFundOperationFlags flags) {
        for (TrustFund fund : funds) {
            TrustFundStatus status = fund.getStatus();
            // Funds without a status are skipped, and each flag is ORed, so one fund allowing a
            // loan keeps loan true.
            if (status != null) {
                flags.loan |= status.isLoanEnabled();
                flags.advance |= status.isAdvanceEnabled();
                flags.otherOperation |= status.isOtherOperationEnabled();
            }
        }
    }
}
