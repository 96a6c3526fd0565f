/*
 * Tells the menus which account operations are available and opens each one's screen through
 * OperationActivity. fillFlags runs every account through collectOperations, which only raises
 * flags, so a flags object should be fresh before filling. An operation's flag ends true when at
 * least one account allows it. The starters forward accounts, names, amounts and ids unchanged,
 * passing nulls through as given.
 */
package com.rensatec.buzz.model.operations;

import android.app.Activity;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.model.Account;
import com.rensatec.buzz.model.AccountFeatures;
import com.rensatec.buzz.model.AccountList;
import com.rensatec.buzz.modules.transfers.OperationActivity;

/**
 * The operations of the accounts: which of them some account allows, and their starters. The
 * menus give each starter their session and, for transfers, whether the menu asked for the
 * transfer; the operation gets the accounts, names and amount that the menu knows (null for none)
 * and the flag.
 */
public final class TransferLauncher {

    private TransferLauncher() {
    }

    public static void fillFlags(AccountList accounts, AccountOperationFlags flags) {
        // Precondition: accounts is not null, since the loop reads it directly.
        for (Account account : accounts) {
            collectOperations(account, flags);
        }
    }

    /**
     * Adds what the account allows to the flags. Card payments and mobile cash also need the
     * account's payments.
     */
    public static void collectOperations(Account account, AccountOperationFlags flags) {
        AccountFeatures features = account.getFeatures();
        // An account without features contributes nothing at all.
        if (features == null) {
            return;
        }
        flags.ownTransfer |= features.isOwnTransferEnabled();
        flags.thirdPartyTransfer |= features.isThirdPartyTransferEnabled();
        flags.otherTransfer |= features.isOtherTransferEnabled();
        flags.donation |= features.isDonationEnabled();
        // Payments gate the last four flags: an account with mobile cash enabled but payments
        // disabled leaves mobileCash as it was.
        if (features.isPaymentsEnabled()) {
            // Set outright: any account with payments makes own card payments available, whatever
            // its other features.
            flags.ownCardPayment = true;
            flags.thirdPartyCardPayment |= features.isThirdCardPaymentEnabled();
            flags.otherBankCardPayment |= features.isOtherBankCardPaymentEnabled();
            flags.mobileCash |= features.isMobileCashEnabled();
        }
    }

    public static void startOwnTransfer(Activity activity, boolean fromMenu, boolean flag, AppSession session,
                                        String sourceAccountId, String targetAccountId, Double amount,
                                        String contactId, String returnStep) {
        // The flag goes to the screen as given, and returnStep and contactId pass through
        // unchanged, null included.
        OperationActivity.startTransferBetweenAccounts(activity, flag, sourceAccountId, targetAccountId, amount,
                contactId, returnStep);
    }

    public static void startOtherTransfer(Activity activity, boolean fromMenu, boolean flag, AppSession session,
                                          String sourceAccountId, String targetAccountId, String targetName,
                                          Double amount, String contactId, String returnStep) {
        OperationActivity.startTransferToOtherAccounts(activity, flag, sourceAccountId, targetAccountId, targetName,
                amount, contactId, returnStep);
    }

    public static void startThirdPartyTransfer(Activity activity, boolean fromMenu, AppSession session,
                                               String sourceAccountId, String targetAccountId, String targetName,
                                               String thirdPartyAccountId, Double amount) {
        // Unlike the own and other transfers, no flag or return step is passed here.
        OperationActivity.startTransferThirdPartyAccounts(activity, sourceAccountId, targetAccountId, targetName,
                thirdPartyAccountId, amount);
    }

    public static void startThirdPartyCardPayment(Activity activity, AppSession session, String sourceAccountId,
                                                  String targetAccountId, String targetName,
                                                  String thirdPartyAccountId, Double amount) {
        OperationActivity.startPaymentThirdCardAccounts(activity, sourceAccountId, targetAccountId, targetName,
                thirdPartyAccountId, amount);
    }

    public static void startOwnCardPayment(Activity activity, AppSession session, String sourceAccountId,
                                           String cardId, Double amount) {
        // The account, card id and amount pass through in that order.
        OperationActivity.startPaymentToOwnCard(activity, sourceAccountId, cardId, amount);
    }

    public static void startMobileRecharge(Activity activity, AppSession session, String accountId, Double amount) {
        OperationActivity.startAccountMobileRecharge(activity, accountId, amount);
    }

    public static void startMobileCash(Activity activity, AppSession session, String accountId, Double amount) {
        // The screen's other four arguments are given as null here; only the account and amount
        // are filled in.
        OperationActivity.startMobileCash(activity, null, null, null, accountId, amount, null);
    }

    /**
     * Loads a prepaid card from the account.
     */
    public static void startPrepaidCardRecharge(Activity activity, AppSession session, String sourceAccountId,
                                                Double amount) {
        // Uses the same charge screen as CardOperations.startCharge, but from the account side:
        // the source account and amount are set and the card id is null.
        OperationActivity.startChargeCard(activity, sourceAccountId, null, amount);
    }

    public static void startAccountToCardTransfer(Activity activity, AppSession session, String sourceAccountId,
                                                  String targetCardId, Double amount) {
        // The source account, target card and amount go through unchanged.
        OperationActivity.startTransferAccountToCard(activity, sourceAccountId, targetCardId, amount);
    }

    public static void startDonation(Activity activity, AppSession session, String sourceAccountId) {
        // Only the source account is passed; the donation screen gets nothing else from the menu.
        OperationActivity.startDonation(activity, sourceAccountId);
    }

    public static void startOtherBankCardPayment(Activity activity, AppSession session, String sourceAccountId) {
        // Only the source account reaches the other bank card payment screen.
        OperationActivity.startPaymentOtherBanksCards(activity, sourceAccountId);
    }
}
