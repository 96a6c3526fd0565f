/*
 * Decides whether a checkbook request can be offered, and opens the checkbook and check screens
 * through OperationActivity.
 */
package com.rensatec.buzz.model.operations;

import android.app.Activity;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.model.Account;
import com.rensatec.buzz.modules.transfers.OperationActivity;

/**
 * The operations of checkbooks and checks.
 */
public final class CheckBookOperations {

    private CheckBookOperations() {
    }

    /**
     * A checkbook can be requested for a current ("CC") account, so the session must have one.
     */
    public static boolean isCheckBookRequestEnabled(AppSession session) {
        // A null session gives false without reading any accounts.
        if (session != null) {
            for (Account account : session.getAccountList()) {
                // The loop stops at the first matching account. The type compare ignores case, so
                // "cc" also qualifies, and an account with a null type simply doesn't match.
                if ("CC".equalsIgnoreCase(account.getAccountType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The request screen lets the user choose the account.
     */
    public static void startCheckBookRequest(Activity activity, AppSession session, String accountId) {
        OperationActivity.startRequestCheckbook(activity);
    }

    public static void startShapeCheck(Activity activity, AppSession session) {
        OperationActivity.startShapeCheck(activity);
    }

    public static void startSuspendCheck(Activity activity, AppSession session, String accountNumber) {
        OperationActivity.startSuspendCheck(activity);
    }
}
