/*
 * Builds a menu of operations for one source account and starts the flow the user picks. onCreate
 * reads the source and destination ids, the destination name and an optional amount from the start
 * intent. It then finds the source account in the session's AccountList and adds one
 * OperationButton for each enabled feature before binding them to the injected button group.
 * onClick routes by view id to TransferLauncher or CheckBookOperations, forwarding those same
 * fields, and for most flows then calls refreshState with a state name. ActivityTracker hears of
 * creation in onCreate and of finishing in finish, and the close item shares id 781659 with
 * onActionBarEvent.
 */
package com.rensatec.buzz.modules.transfers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.util.AnalyticsTracker;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.base.BaseCustomActionBarActivity;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.rensatec.buzz.commons.ui.components.ButtonGroupBinder;
import com.rensatec.buzz.commons.ui.components.OperationButton;
import com.rensatec.buzz.model.Account;
import com.rensatec.buzz.model.AccountFeatures;
import com.rensatec.buzz.model.AccountList;
import com.rensatec.buzz.model.operations.CardOperations;
import com.rensatec.buzz.model.operations.CheckBookOperations;
import com.rensatec.buzz.model.operations.TransferLauncher;
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.InjectView;
import com.injection.views.annotation.binder.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class AccountTransfersActivity extends BaseCustomActionBarActivity implements View.OnClickListener {

    @InjectView(id = R.id.buttonGroupComponent)
    private ViewGroup buttonGroup;
    /**
     * Source account id from the extras; it picks the account whose features decide the buttons
     * and is passed to every launcher.
     */
    private String srcAccountId;
    private String dstAccountId;
    private String dstAccountName;
    /**
     * Never assigned in this class, so the third-party launches always receive null for it.
     */
    private String thirdPartyAccountId;
    /**
     * Boxed so that "no amount" can be carried as null rather than zero.
     */
    private Double amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate; finish reports the matching onActivityFinished.
        ActivityTracker.onActivityCreated(this);
        super.onCreate(savedInstanceState);
        Intent startIntent = getIntent();
        if (startIntent != null) {
            Bundle extras = startIntent.getExtras();
            if (extras != null) {
                srcAccountId = extras.getString("com.rensatec.buzz.modules.transfers.AccountTransfersActivity.PARAM_SRC_ACCOUNT_ID");
                dstAccountId = extras.getString("com.rensatec.buzz.modules.transfers.AccountTransfersActivity.PARAM_DST_ACCOUNT_ID");
                dstAccountName = extras.getString("com.rensatec.buzz.modules.transfers.AccountTransfersActivity.PARAM_DST_ACCOUNT_NAME");
                // A missing key yields the 0.0 default, and an explicit 0 is treated the same way:
                // both become null below. For example 150.5 stays 150.5, while an absent amount
                // reaches the launchers as null.
                amount = extras.getDouble("com.rensatec.buzz.modules.transfers.AccountTransfersActivity.PARAM_AMOUNT", 0.0);
                if (amount == 0) {
                    amount = null;
                }
            }
        }
        actionBarView.setTitle(getString(R.string.choose_operation));
        setContentView(R.layout.activity_bankaccount_transfers);
        ViewInjector.inject(this, getCommonsFeature());
        // Buttons are collected in the order of the checks below and bound once at the end.
        List<OperationButton> buttons = new ArrayList<OperationButton>();
        AppSession commonsConfig = getCommonsConfig();
        AccountList accountList = commonsConfig == null ? null : commonsConfig.getAccountList();
        // With no session, no list or an empty list, nothing is bound at all.
        if (accountList != null && accountList.size() > 0) {
            // If no account matches srcAccountId, the features are null, no buttons are added, and
            // the bind below receives an empty list.
            Account account = accountList.findById(srcAccountId);
            AccountFeatures accountFeatures = account == null ? null : account.getFeatures();
            if (accountFeatures != null) {
                // Own transfers also need at least two accounts in the list; with a single account
                // this option stays hidden even when the feature is enabled.
                if (accountFeatures.isOwnTransferEnabled() && accountList.size() > 1) {
                    buttons.add(new OperationButton(R.id.makeTransferBetweenAccountsButton, this, getString(R.string.own_transfer), R.drawable.icn_t_iconlib_c11_b1));
                }
                if (accountFeatures.isThirdPartyTransferEnabled()) {
                    buttons.add(new OperationButton(R.id.makeTransferThirdPartyAccountsButton, this, getString(R.string.third_party_transfer), R.drawable.icn_t_iconlib_c11_b1));
                }
                if (accountFeatures.isOtherTransferEnabled()) {
                    buttons.add(new OperationButton(R.id.makeTransferButton, this, getString(R.string.other_transfer), R.drawable.icn_t_iconlib_c10_b1));
                }
                if (accountFeatures.isDonationEnabled()) {
                    buttons.add(new OperationButton(R.id.donationFeAlegriaButton, this, getString(R.string.donation_fe_y_alegria), R.drawable.icn_t_iconlib_c13_b1));
                }
                // This option depends on a session-level check from CardOperations, not on the
                // account's own features.
                if (CardOperations.isEnabled(commonsConfig)) {
                    buttons.add(new OperationButton(R.id.paymentOwnCards, this, getString(R.string.payment_own_cards), R.drawable.icn_t_iconlib_c13_b1));
                }
                // The options in this block appear only when payments are enabled on the account,
                // and each one also needs its own flag.
                if (accountFeatures.isPaymentsEnabled()) {
                    if (accountFeatures.isThirdCardPaymentEnabled())
                        buttons.add(new OperationButton(R.id.paymentThirdCardButton, this, getString(R.string.payment_third), R.drawable.icn_t_iconlib_c13_b1));
                    if (accountFeatures.isOtherBankCardPaymentEnabled())
                        buttons.add(new OperationButton(R.id.paymentOtherBankCard, this, getString(R.string.payment_card_other_banks), R.drawable.icn_t_iconlib_c13_b1));
                    if (accountFeatures.isMobileCashEnabled())
                        buttons.add(new OperationButton(R.id.mobileCashButton, this, getString(R.string.mobile_cash), R.drawable.icn_t_iconlib_c12_b1));
                    // The checkbook request also needs the account type to equal "CC", ignoring
                    // case; account is non-null here because its features were found.
                    if(CheckBookOperations.isCheckBookRequestEnabled(commonsConfig) && account.getAccountType().toUpperCase().equals("CC")) {
                        buttons.add(new OperationButton(R.id.quieroRequestCheckBook, this, getString(R.string.request_checkbook), R.drawable.icn_t_iconlib_c02_b1));
                    }
                }
            }

            // Runs for any non-empty account list, even when no account or features were found,
            // which binds an empty group.
            ButtonGroupBinder.bind(buttonGroup, buttons);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSession appSession = getCommonsConfig();
        List<String> sectionHierarchyList = new ArrayList<String>();
        sectionHierarchyList.add("inicio");
        sectionHierarchyList.add("login");
        sectionHierarchyList.add("cuentas");
        sectionHierarchyList.add("operaciones");
        AnalyticsTracker.trackState(sectionHierarchyList, appSession);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected final BBVAActionBarCustomView createActionBarView(Context context) {
        return new BBVAActionBarCustomView(context, R.layout.actionbar_security);
    }

    @Override
    public final boolean canNavigateBack() {
        // Back navigation is reported as unavailable; the close item from getActionBarItem is the
        // exit, and it calls finish.
        return false;
    }

    @Override
    public final boolean isActionBarVisible() {
        return true;
    }

    @Override
    public final ActionBarConfig getSecondaryActionItem() {
        return null;
    }

    @Override
    public final ActionBarConfig getActionBarItem() {
        ActionBarConfig config = new ActionBarConfig();
        // The id must match the one checked in onActionBarEvent; MAX_VALUE places the close item last.
        config.setId(781659).setTitle(getString(R.string.close)).setPosition(Integer.MAX_VALUE).setIcon(R.drawable.icon_icn_t_iconlib_g14);
        return config;
    }

    @Override
    public final void onActionBarEvent(ActionBarEvent clickEvent) {
        int id = clickEvent.getId();
        // Same id as set in getActionBarItem.
        if (id == 781659) {
            finish();
        }
    }

    @Override
    protected final View getTouchTargetView() {
        return null;
    }

    @Override
    public final void onContentReady() {
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so every path that finishes this activity, including the
        // close item, is reported to the tracker.
        ActivityTracker.onActivityFinished(this);
    }

    @Override
    public void onClick(View view) {
        // Ids that match no branch below are ignored.
        int id = view.getId();
        if (id == R.id.makeTransferButton) {
            // amount may be null here when no positive or negative amount was passed in (see
            // onCreate).
            TransferLauncher.startOtherTransfer(AccountTransfersActivity.this, true, false, getCommonsConfig(), srcAccountId, dstAccountId, dstAccountName, amount, null, null);
            refreshState("appStandaloneAccountDashboardhomeInitTransfer");
        } else if (id == R.id.makeTransferBetweenAccountsButton) {
            TransferLauncher.startOwnTransfer(AccountTransfersActivity.this, true, false, getCommonsConfig(), srcAccountId, dstAccountId, amount, null, null);
            // Several branches share this state name: own transfer, own-card payment and
            // third-party transfer all report it.
            refreshState("appStandaloneAccountDashboardhomeInitInternalTransfer");
        } else if (id == R.id.paymentOwnCards) {
            TransferLauncher.startOwnCardPayment(AccountTransfersActivity.this, getCommonsConfig(), srcAccountId, dstAccountId, amount);
            refreshState("appStandaloneAccountDashboardhomeInitInternalTransfer");
        } else if (id == R.id.makeTransferThirdPartyAccountsButton) {
            TransferLauncher.startThirdPartyTransfer(AccountTransfersActivity.this, true, getCommonsConfig(), srcAccountId, dstAccountId, dstAccountName, thirdPartyAccountId, amount);
            refreshState("appStandaloneAccountDashboardhomeInitInternalTransfer");
        } else if (id == R.id.paymentThirdCardButton) {
            // Unlike most branches, no refreshState follows this launch; the same holds for
            // donation, other-bank card payment and the checkbook request.
            TransferLauncher.startThirdPartyCardPayment(AccountTransfersActivity.this, getCommonsConfig(), srcAccountId, dstAccountId, dstAccountName, thirdPartyAccountId, amount);
        } else if (id == R.id.accountMobileRechargeButton) {
            TransferLauncher.startMobileRecharge(AccountTransfersActivity.this, getCommonsConfig(), srcAccountId, amount);
            refreshState("appStandaloneAccountDashboardInitMobileTopUp");
        } else if (id == R.id.mobileCashButton) {
            TransferLauncher.startMobileCash(AccountTransfersActivity.this, getCommonsConfig(), srcAccountId, amount);
            refreshState("appStandaloneAccountsDashboardInitMobileCash");
        } else if (id == R.id.prepaidCardRechargeButton) {
            TransferLauncher.startPrepaidCardRecharge(AccountTransfersActivity.this, getCommonsConfig(), srcAccountId, amount);
            refreshState("appStandaloneAccountDashboardInitCardLoad");
        } else if (id == R.id.transferAccountsToCardsButton) {
            TransferLauncher.startAccountToCardTransfer(AccountTransfersActivity.this, getCommonsConfig(), srcAccountId, dstAccountId, amount);
            refreshState("appStandaloneAccountDashboardInitAccount2CardTransfer");
        } else if (id == R.id.donationFeAlegriaButton) {
            // Only the source account is forwarded; the destination and the amount are not.
            TransferLauncher.startDonation(AccountTransfersActivity.this, getCommonsConfig(), srcAccountId);
        } else if (id == R.id.paymentOtherBankCard) {
            TransferLauncher.startOtherBankCardPayment(AccountTransfersActivity.this, getCommonsConfig(), srcAccountId);
        } else if (id == R.id.quieroRequestCheckBook) {
            CheckBookOperations.startCheckBookRequest(AccountTransfersActivity.this, getCommonsConfig(), srcAccountId);
        }
    }
}
