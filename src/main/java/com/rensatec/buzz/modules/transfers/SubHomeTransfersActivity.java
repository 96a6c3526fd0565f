/*
 * Shows a screen of operation buttons for one product family, picked by a family code passed in
 * the launching intent. onCreate reads that family from the session and walks its products,
 * setting flags for account, card, fund, pension, trust fund and checkbook operations. It then
 * builds one button list for each section, and each section needs its own session list to be
 * non-empty. Button taps come back to onClick, which picks a launcher by view id, often closes the
 * screen or reports an analytics state through refreshState, and, for trust fund flows, waits for
 * a result in onActivityResult.
 */
package com.rensatec.buzz.modules.transfers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.rensatec.buzz.model.AccountList;
import com.rensatec.buzz.model.AccountFeatures;
import com.rensatec.buzz.model.Card;
import com.rensatec.buzz.model.CardList;
import com.rensatec.buzz.model.Check;
import com.rensatec.buzz.model.CheckBook;
import com.rensatec.buzz.model.CheckBookList;
import com.rensatec.buzz.model.CheckBookOperationStatus;
import com.rensatec.buzz.model.Fund;
import com.rensatec.buzz.model.PensionPlan;
import com.rensatec.buzz.model.Product;
import com.rensatec.buzz.model.ProductFamily;
import com.rensatec.buzz.model.ProductFamilyList;
import com.rensatec.buzz.model.TrustFund;
import com.rensatec.buzz.model.TrustFundList;
import com.rensatec.buzz.model.TrustFundStatus;
import com.rensatec.buzz.model.operations.AccountOperationFlags;
import com.rensatec.buzz.model.operations.CardOperationFlags;
import com.rensatec.buzz.model.operations.CardOperations;
import com.rensatec.buzz.model.operations.CheckBookOperationFlags;
import com.rensatec.buzz.model.operations.CheckBookOperations;
import com.rensatec.buzz.model.operations.CheckOperationFlags;
import com.rensatec.buzz.model.operations.FundContributionFlags;
import com.rensatec.buzz.model.operations.FundContributionOperations;
import com.rensatec.buzz.model.operations.PensionContributionFlags;
import com.rensatec.buzz.model.operations.PensionContributionOperations;
import com.rensatec.buzz.model.operations.TransferLauncher;
import com.rensatec.buzz.model.operations.TrustFundOperationFlags;
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.InjectView;
import com.injection.views.annotation.binder.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * Each OperationButton built in onCreate gets this activity as its second argument, and onClick
 * tells the taps apart only by view id, so every button id must have its own branch there.
 */
public class SubHomeTransfersActivity extends BaseCustomActionBarActivity implements View.OnClickListener {

    /**
     * Filled by ViewInjector.inject in onCreate; every injected field is null until that call, so
     * none may be used before setContentView and the injection have run.
     */
    @InjectView(id = R.id.accountOperationsButtonGroupComponent)
    private ViewGroup accountOperationsGroup;

    @InjectView(id = R.id.cardOperationsButtonGroupComponent)
    private ViewGroup cardOperationsGroup;

    @InjectView(id = R.id.trustFundOperationsButtonGroupComponent)
    private ViewGroup trustFundOperationsGroup;

    @InjectView(id = R.id.contributionOperationsButtonGroupComponent)
    private ViewGroup contributionOperationsGroup;

    /**
     * Wrapper layouts for the check and checkbook sections; onCreate makes them visible only when
     * the session holds at least one checkbook, and the inner groups receive the buttons.
     */
    @InjectView(id = R.id.checkOperationsLayout)
    private ViewGroup checkOperationsLayout;

    @InjectView(id = R.id.checkOperationsButtonGroupComponent)
    private ViewGroup checkOperationsGroup;

    @InjectView(id = R.id.checkBooktOperationsLayout)
    private ViewGroup checkBookOperationsLayout;

    /**
     * Section titles hidden at the start of onCreate and shown again only when one of their own
     * checkbook flags is set.
     */
    @InjectView(id = R.id.checkbookTitle)
    private LinearLayout checkbookTitle;

    @InjectView(id = R.id.titlecheck)
    private LinearLayout titleCheck;

    @InjectView(id = R.id.checkBookOperationsButtonGroupComponent)
    private ViewGroup checkBookOperationsGroup;

    /**
     * Family picked by the intent's code. It stays null when the intent, its extras, the session
     * or its family list is missing, or no family matches the code. Then onCreate binds no buttons
     * and refreshState drops every state.
     */
    private ProductFamily family;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        //Tracking Manager
        ActivityTracker.onActivityCreated(this);
        super.onCreate(savedInstanceState);
        // Each lookup step is null-guarded, so any missing piece leaves family null instead of
        // throwing.
        Bundle savedParams = null;
        AppSession commonsConfig = null;
        ProductFamilyList families = null;
        Intent intent = getIntent();
        if (intent != null) {
            savedParams = intent.getExtras();
            if (savedParams != null) {
                commonsConfig = getCommonsConfig();
                if (commonsConfig != null) {
                    families = commonsConfig.getProductFamilies();
                }
                if (families != null) {
                    // The code is read under this full key string, so callers must put the family
                    // code under exactly the same key.
                    this.family = families.findByCode(savedParams.getString(
                            "com.rensatec.buzz.modules.transfers.SubHomeTransfersActivity.KEY_FAMILY_CODE"));
                }
            }
        }
        // actionBarView is used here before setContentView. This relies on the base class
        // creating it in super.onCreate.
        actionBarView.setTitle(getString(R.string.choose_operation));
        // The layout must be set before injection so that the annotated ids resolve in
        // activity_subhome_transfers; the visibility calls just after depend on both steps.
        setContentView(R.layout.activity_subhome_transfers);
        ViewInjector.inject(this, getCommonsFeature());
        // Both titles start hidden, so a family with no checkbook operations shows no empty
        // headings.
        this.checkbookTitle.setVisibility(View.GONE);
        this.titleCheck.setVisibility(View.GONE);
        if (this.family != null) {
            // The family's product list drives every flag below; a null list leaves all groups
            // unbound and the screen shows only its layout.
            List<Product> operations = this.family.getProducts();
            if (operations != null) {
                // One flag holder per product kind, shared across the whole loop. The trust fund
                // and checkbook branches only ever set flags to true, so each of those flags ends
                // true when any single product enables it.
                AccountOperationFlags flags = new AccountOperationFlags();
                CardOperationFlags cardFlags = new CardOperationFlags();
                FundContributionFlags fundContributionFlags = new FundContributionFlags();
                PensionContributionFlags pensionContributionFlags = new PensionContributionFlags();
                TrustFundOperationFlags trustFundOperationFlags = new TrustFundOperationFlags();
                new CheckOperationFlags();
                CheckBookOperationFlags checkBookOperationFlags = new CheckBookOperationFlags();
                // Dispatch is by runtime type, and the first matching branch wins, so a product
                // matching several types feeds only the earliest one's flags.
                for (Product operation : operations) {
                    if (operation instanceof Account) {
                        // Flags for accounts, cards, funds and pension plans are filled by the
                        // helpers' collectOperations; trust fund and checkbook flags are set
                        // inline below.
                        TransferLauncher.collectOperations((Account) operation, flags);
                    } else if (operation instanceof Card) {
                        CardOperations.collectOperations((Card) operation, cardFlags);
                    } else if (operation instanceof Fund) {
                        FundContributionOperations.collectOperations((Fund) operation, fundContributionFlags);
                    } else if (operation instanceof PensionPlan) {
                        PensionContributionOperations.collectOperations((PensionPlan) operation, pensionContributionFlags);
                    } else if (operation instanceof TrustFund) {
                        TrustFund fund = (TrustFund) operation;
                        if (fund != null) {
                            // A null status adds nothing. Example: one fund with only the loan
                            // allowed and another with only the advance allowed leave both loan
                            // and advance true.
                            TrustFundStatus status = fund.getStatus();
                            if (status != null) {
                                if (status.isAdvanceEnabled()) {
                                    trustFundOperationFlags.advance = true;
                                }
                                if (status.isLoanEnabled()) {
                                    trustFundOperationFlags.loan = true;
                                }
                                if (status.isOtherOperationEnabled()) {
                                    trustFundOperationFlags.otherOperation = true;
                                }
                            }
                        }
                    } else if (!(operation instanceof Check) && operation instanceof CheckBook) {
                        CheckBook chequera = (CheckBook) operation;
                        if (chequera != null) {
                            // Same OR build-up as for trust funds: activate, suspend, shape a
                            // check and suspend a check are each set if any one checkbook permits
                            // it.
                            CheckBookOperationStatus status = chequera.getOperationStatus();
                            if (status != null) {
                                if (status.canActivate) {
                                    checkBookOperationFlags.activateCheckBook = true;
                                }
                                if (status.canSuspend) {
                                    checkBookOperationFlags.suspendCheckBook = true;
                                }
                                if (status.canShapeCheck) {
                                    checkBookOperationFlags.shapeCheck = true;
                                }
                                if (status.canSuspendCheck) {
                                    checkBookOperationFlags.suspendCheck = true;
                                }
                            }
                        }
                    }
                }
                // The account section appears only when the session holds at least one account;
                // otherwise accountOperationsGroup is never bound.
                AppSession commonsConfigAccounts = getCommonsConfig();
                if (commonsConfigAccounts != null) {
                    AccountList accountList = commonsConfigAccounts.getAccountList();
                    if (accountList != null && accountList.size() > 0) {
                        // Each button stays null unless its flag is set, and all of them are
                        // appended below anyway, so the list has one slot per operation, with null
                        // where that operation is off.
                        List<OperationButton> operationButtons = new ArrayList<OperationButton>();
                        OperationButton ownAccountsButton = null;
                        OperationButton otherBankButton = null;
                        OperationButton donationFeyAlegriaButton = null;
                        OperationButton makeTransferThirdPartyAccountsButton = null;
                        OperationButton ownCardPaymentButton = null;
                        OperationButton thirdPartyCardPaymentButton = null;
                        OperationButton otherBankCardPaymentButton = null;
                        OperationButton payReturnCardsOtherBanks = null;
                        OperationButton mobileCashButton = null;
                        OperationButton solicitarChequera = null;
                        // This button also needs more than one account in the session; with
                        // exactly one account it stays null even when the ownTransfer flag is set.
                        if (flags.ownTransfer && accountList.size() > 1) {
                            ownAccountsButton = new OperationButton(R.id.makeTransferBetweenAccountsButton, this,
                                    getString(R.string.own_transfer),
                                    R.drawable.icn_t_iconlib_c11_b1);
                        }
                        if (flags.thirdPartyTransfer) {
                            makeTransferThirdPartyAccountsButton = new OperationButton(
                                    R.id.makeTransferThirdPartyAccountsButton, this,
                                    getString(R.string.third_party_transfer),
                                    R.drawable.icn_t_iconlib_c11_b1);
                        }
                        if (flags.otherTransfer) {
                            otherBankButton = new OperationButton(R.id.makeTransferButton, this,
                                    getString(R.string.other_transfer),
                                    R.drawable.icn_t_iconlib_c10_b1);
                        }
                        if (flags.donation) {
                            donationFeyAlegriaButton = new OperationButton(R.id.donationFeAlegriaButton,
                                    this,
                                    getString(R.string.donation_fe_y_alegria),
                                    R.drawable.icn_t_iconlib_c13_b1);
                        }
                        // The otherBankCardPayment flag gates two buttons: the other-bank card
                        // payment here and the returns payment just after.
                        if (flags.otherBankCardPayment) {
                            otherBankCardPaymentButton = new OperationButton(R.id.paymentOtherBankCard,
                                    this,
                                    getString(R.string.payment_card_other_banks),
                                    R.drawable.icn_t_iconlib_c13_b1);
                        }
                        if (flags.otherBankCardPayment) {
                            payReturnCardsOtherBanks = new OperationButton(R.id.returnsPaymentCardsOtherBanks,
                                    this,
                                    getString(R.string.returns_payment_cards_other_banks),
                                    R.drawable.icn_t_iconlib_c17_b1);
                        }
                        // Unlike the other account buttons, own card payment also needs
                        // CardOperations.isEnabled for the session, not just its flag.
                        if (CardOperations.isEnabled(commonsConfigAccounts) && flags.ownCardPayment) {
                            ownCardPaymentButton = new OperationButton(R.id.paymentOwnCards, this,
                                    getString(R.string.payment_own_cards),
                                    R.drawable.icn_t_iconlib_c13_b1);
                        }
                        if (flags.thirdPartyCardPayment) {
                            thirdPartyCardPaymentButton = new OperationButton(R.id.paymentThirdCardButton, this,
                                    getString(R.string.payment_third),
                                    R.drawable.icn_t_iconlib_c13_b1);
                        }
                        if (flags.mobileCash) {
                            mobileCashButton = new OperationButton(R.id.mobileCashButton,
                                    this,
                                    getString(R.string.mobile_cash),
                                    R.drawable.icn_t_iconlib_c12_b1);
                        }
                        // Checkbook request is offered only in the accounts family. The family
                        // code is lowercased and compared with the accounts_family resource, and
                        // the session must also allow checkbook requests.
                        if (this.family.getCode().toLowerCase().equals(getString(R.string.accounts_family))) {
                            if (CheckBookOperations.isCheckBookRequestEnabled(commonsConfigAccounts)) {
                                solicitarChequera =
                                        new OperationButton(R.id.quieroRequestCheckBook, this,
                                                getString(R.string.request_checkbook),
                                                R.drawable.icn_t_iconlib_c02_b1);
                            }
                        }
                        // The order of these adds is the order handed to ButtonGroupBinder: own,
                        // third party, other bank, donation, own card, third-party card,
                        // other-bank card, returns, mobile cash.
                        operationButtons.add(ownAccountsButton);
                        operationButtons.add(makeTransferThirdPartyAccountsButton);
                        operationButtons.add(otherBankButton);
                        operationButtons.add(donationFeyAlegriaButton);
                        operationButtons.add(ownCardPaymentButton);
                        operationButtons.add(thirdPartyCardPaymentButton);
                        operationButtons.add(otherBankCardPaymentButton);
                        operationButtons.add(payReturnCardsOtherBanks);
                        operationButtons.add(mobileCashButton);
                        // The same family test decides whether the checkbook request slot exists,
                        // so the accounts family gets ten slots and any other family nine.
                        if (this.family.getCode().toLowerCase().equals(getString(R.string.accounts_family))) {
                            operationButtons.add(solicitarChequera);
                        }
                        ButtonGroupBinder.bind(this.accountOperationsGroup, operationButtons);
                    }
                }
                // The card section depends on a non-empty card list. Cash advance also needs
                // CardOperations.isEnabled, while the other card buttons depend only on their card
                // flags.
                AppSession commonsConfigCard = getCommonsConfig();
                if (commonsConfigCard != null) {
                    CardList cardList = commonsConfigCard.getCardList();
                    if (cardList != null && cardList.size() > 0) {
                        List<OperationButton> operationButtons = new ArrayList<OperationButton>();
                        OperationButton cardDischargeButton = null;
                        OperationButton cashBackButton = null;
                        OperationButton ownCardsPaymentButton = null;
                        OperationButton cardChargeButton = null;
                        OperationButton sendMoneyToCardButton = null;
                        OperationButton blockCardButton = null;
                        OperationButton limitCardButton = null;
                        if (CardOperations.isEnabled(commonsConfigCard) && cardFlags.cashToAccount) {
                            cashBackButton = new OperationButton(R.id.transferCashToAccountButton, this,
                                    getString(R.string.transfer_cash_to_account),
                                    R.drawable.icn_t_iconlib_c10_b1);
                        }
                        if (cardFlags.ownCardPayment) {
                            // Shares the paymentOwnCards id with the account section's own card
                            // button, so both buttons reach the same onClick branch.
                            ownCardsPaymentButton = new OperationButton(R.id.paymentOwnCards, this, getString(R.string.payment_own_cards),
                                    R.drawable.icn_t_iconlib_c13_b1);
                        }
                        if (cardFlags.charge) {
                            cardChargeButton = new OperationButton(R.id.cardChargeButton, this, getString(R.string.to_charge_card),
                                    R.drawable.icn_t_iconlib_c13_b1);
                        }
                        if (cardFlags.discharge) {
                            cardDischargeButton = new OperationButton(R.id.cardDischargeButton, this, getString(R.string.discharge_card),
                                    R.drawable.icn_t_iconlib_c14_b1);
                        }
                        if (cardFlags.sendMoney) {
                            sendMoneyToCardButton = new OperationButton(R.id.sendMoneyToCardButton, this,
                                    getString(R.string.to_transfer_money_to_card),
                                    R.drawable.icn_t_iconlib_c13_b1);
                        }
                        if (cardFlags.block) {
                            blockCardButton = new OperationButton(R.id.blockCardButton, this,
                                    getString(R.string.block_card),
                                    R.drawable.icn_t_iconlib_g15_b1);
                        }
                        if (cardFlags.limits) {
                            limitCardButton = new OperationButton(R.id.limitCardButton, this,
                                    getString(R.string.manage_limits),
                                    R.drawable.icn_t_iconlib_n14_b1);
                        }
                        // Seven slots in fixed order, null wherever the card flag is off.
                        operationButtons.add(cashBackButton);
                        operationButtons.add(ownCardsPaymentButton);
                        operationButtons.add(cardChargeButton);
                        operationButtons.add(cardDischargeButton);
                        operationButtons.add(sendMoneyToCardButton);
                        operationButtons.add(blockCardButton);
                        operationButtons.add(limitCardButton);
                        ButtonGroupBinder.bind(this.cardOperationsGroup, operationButtons);
                    }
                }
                // The contribution section is gated on the card list, not on fund or pension
                // lists, so with no cards neither contribution button appears even if its flag is
                // set.
                AppSession commonsConfigContributions = getCommonsConfig();
                if (commonsConfigContributions != null) {
                    CardList cardList = commonsConfigContributions.getCardList();
                    if (cardList != null && cardList.size() > 0) {
                        List<OperationButton> operationButtons = new ArrayList<OperationButton>();
                        OperationButton fundContributionButton = null;
                        OperationButton pensionPlanContributionButton = null;
                        if (fundContributionFlags.contribution)
                            fundContributionButton = new OperationButton(R.id.contributionToFundButton, this,
                                    getString(R.string.contribute_to_funds),
                                    R.drawable.icn_t_iconlib_b05_b1);
                        if (pensionContributionFlags.contribution) {
                            pensionPlanContributionButton = new OperationButton(R.id.contributionToPensionPlanButton, this,
                                    getString(R.string.contribute_to_pension_plans),
                                    R.drawable.icn_t_iconlib_pp_b1);
                        }
                        operationButtons.add(fundContributionButton);
                        operationButtons.add(pensionPlanContributionButton);
                        ButtonGroupBinder.bind(this.contributionOperationsGroup, operationButtons);
                    }
                }
                // The trust fund section needs a non-empty trust fund list. Only the loan and
                // advance flags produce buttons, loan first.
                AppSession commonsConfigFonds = getCommonsConfig();
                if (commonsConfigFonds != null) {
                    List<OperationButton> operationButtons = new ArrayList<OperationButton>();
                    TrustFundList trustFundList = commonsConfigFonds.getTrustFundList();
                    if (trustFundList != null && trustFundList.size() > 0) {
                        OperationButton applyLoanButton = null;
                        OperationButton applyAdvanceButton = null;
                        if (trustFundOperationFlags.loan) {
                            applyLoanButton = new OperationButton(R.id.trustFundApplyLoanButton, this,
                                    getString(R.string.apply_loan), R.drawable.icn_t_iconlib_c10_b1);
                        }
                        if (trustFundOperationFlags.advance) {
                            applyAdvanceButton = new OperationButton(R.id.trustFundApplyAdvanceButton, this,
                                    getString(R.string.apply_advance), R.drawable.icn_t_iconlib_c10_b1);
                        }
                        operationButtons.add(applyLoanButton);
                        operationButtons.add(applyAdvanceButton);
                        ButtonGroupBinder.bind(this.trustFundOperationsGroup, operationButtons);
                    }
                }
                // The check and checkbook sections both need a non-empty checkbook list. Two
                // separate lists are built, one bound to each group.
                AppSession commonsConfigTalonarios = getCommonsConfig();
                if (commonsConfigTalonarios != null) {
                    CheckBookList chequeras = commonsConfigTalonarios.getCheckBooks();
                    if (chequeras != null && chequeras.size() > 0) {
                        List<OperationButton> operationButtons = new ArrayList<OperationButton>();
                        List<OperationButton> operationButtonsChequera = new ArrayList<OperationButton>();
                        OperationButton activeCheckButton = null;
                        OperationButton suspendComplete = null;
                        OperationButton chequeraButton = null;
                        OperationButton chequeButton = null;
                        // Checkbook actions (activate, suspend) go to operationButtonsChequera;
                        // check actions (shape, suspend a single check) go to operationButtons.
                        if (checkBookOperationFlags.activateCheckBook) {
                            activeCheckButton = new OperationButton(R.id.ActivatedCheckBookButton, this,
                                    getString(R.string.activate_checkbook),
                                    R.drawable.icn_t_iconlib_b12_b1);
                        }
                        if (checkBookOperationFlags.suspendCheckBook) {
                            suspendComplete = new OperationButton(R.id.SuspendCheckBookButton, this,
                                    getString(R.string.suspend_checkBook),
                                    R.drawable.icn_t_iconlib_b12_b1);
                        }
                        if (checkBookOperationFlags.shapeCheck) {
                            chequeButton = new OperationButton(R.id.ShapeCheckButton, this,
                                    getString(R.string.shape_check),
                                    R.drawable.icn_t_iconlib_b12_b1);
                        }
                        // The suspend-check button is held in chequeraButton and the shape-check
                        // button in chequeButton; both end up in the check list.
                        if (checkBookOperationFlags.suspendCheck) {
                            chequeraButton = new OperationButton(R.id.SuspendCheckButton, this,
                                    getString(R.string.suspend_check),
                                    R.drawable.icn_t_iconlib_b12_b1);
                        }
                        operationButtonsChequera.add(activeCheckButton);
                        operationButtonsChequera.add(suspendComplete);
                        operationButtons.add(chequeButton);
                        operationButtons.add(chequeraButton);
                        // Each title shows only when one of its own two flags is set. Example:
                        // with only shapeCheck true, the check title appears and the checkbook
                        // title stays hidden.
                        if (checkBookOperationFlags.shapeCheck || checkBookOperationFlags.suspendCheck) {
                            this.titleCheck.setVisibility(View.VISIBLE);
                        }
                        if (checkBookOperationFlags.activateCheckBook || checkBookOperationFlags.suspendCheckBook) {
                            this.checkbookTitle.setVisibility(View.VISIBLE);
                        }
                        // Both wrappers become visible whenever the checkbook list is non-empty,
                        // even if all four flags are off; then both groups receive lists holding
                        // only nulls.
                        this.checkOperationsLayout.setVisibility(View.VISIBLE);
                        this.checkBookOperationsLayout.setVisibility(View.VISIBLE);
                        ButtonGroupBinder.bind(this.checkBookOperationsGroup, operationButtonsChequera);
                        ButtonGroupBinder.bind(this.checkOperationsGroup, operationButtons);
                    }
                }
            }
        }
    }

    /**
     * Reports the same four-level screen path to analytics on every resume, so returning from a
     * launched operation reports it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppSession appSession = getCommonsConfig();
        ArrayList<String> params = new ArrayList<>();
        params.add("inicio");
        params.add("login");
        params.add("productos");
        params.add("operaciones");
        AnalyticsTracker.trackState(params, appSession);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns a new action bar view from the actionbar_security layout each time it is called.
     */
    @Override
    protected final BBVAActionBarCustomView createActionBarView(final Context context) {
        return new BBVAActionBarCustomView(context, R.layout.actionbar_security);
    }

    @Override
    public final void onContentReady() {
        // Empty
    }

    @Override
    protected final View getTouchTargetView() {
        return null;
    }

    /**
     * Tracking runs after super.finish and pairs with onActivityCreated in onCreate; the onClick
     * branches that close this screen also pass through here.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTracker.onActivityFinished(this);
    }

    /**
     * Always false; this screen leaves through the close item, which onActionBarEvent turns into
     * finish.
     */
    @Override
    public final boolean canNavigateBack() {
        return false;
    }

    @Override
    public final boolean isActionBarVisible() {
        return true;
    }

    /**
     * No secondary item; the close item from getActionBarItem is the only one configured.
     */
    @Override
    public final ActionBarConfig getSecondaryActionItem() {
        return null;
    }

    @Override
    public final ActionBarConfig getActionBarItem() {
        ActionBarConfig actionBarConfig = new ActionBarConfig();
        // 781659 is the close button id. onActionBarEvent matches on the same literal, so
        // both must change together. Integer.MAX_VALUE places the button last in order.
        actionBarConfig.setId(781659).setTitle(getString(R.string.close)).setPosition(Integer.MAX_VALUE)
                .setIcon(R.drawable.icon_icn_t_iconlib_g14);
        return actionBarConfig;
    }

    /**
     * Any event id other than the close id is ignored.
     */
    @Override
    public final void onActionBarEvent(final ActionBarEvent event) {
        if (event.getId() == 781659) {
            finish();
        }
    }

    /**
     * Picks the flow by view id. Most launches hand over the session and nulls for their optional
     * arguments, and many then call refreshState with a suffix that refreshState prefixes with the
     * family code. A tap whose id has no branch does nothing.
     */
    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.makeTransferButton) {
            // In each branch that has both calls, the launch runs first and refreshState second.
            TransferLauncher.startOtherTransfer(this, true, false, getCommonsConfig(), null, null, null, null, null, null);
            refreshState("SubhomeInitTransfer");

        } else if (id == R.id.paymentThirdCardButton) {
            TransferLauncher.startThirdPartyCardPayment(this, getCommonsConfig(), null, null, null, null, null);
        } else if (id == R.id.donationFeAlegriaButton) {
            TransferLauncher.startDonation(this, getCommonsConfig(), null);
        } else if (id == R.id.returnsPaymentCardsOtherBanks) {
            // The returns payment starts only when a session exists, and this screen then closes;
            // without a session the tap does nothing.
            AppSession appSession = getCommonsConfig();
            if (appSession != null) {
                OperationActivity.startReturnsPayment(this);
                finish();
            }
        } else if (id == R.id.paymentOwnCards) {
            // Reached from the own card button in either the account or the card section, since
            // both use this id.
            TransferLauncher.startOwnCardPayment(this, getCommonsConfig(), null, null, null);
            refreshState("SubhomeInitInternalTransfer");

        } else if (id == R.id.paymentOtherBankCard) {
            TransferLauncher.startOtherBankCardPayment(this, getCommonsConfig(), null);

        } else if (id == R.id.makeTransferBetweenAccountsButton) {
            TransferLauncher.startOwnTransfer(this, true, false, getCommonsConfig(), null, null, null, null, null);
            refreshState("SubhomeInitInternalTransfer");

        } else if (id == R.id.makeTransferThirdPartyAccountsButton) {
            TransferLauncher.startThirdPartyTransfer(this, true, getCommonsConfig(), null, null, null, null, null);
            refreshState("SubhomeInitInternalTransfer");
        } else if (id == R.id.accountMobileRechargeButton) {
            TransferLauncher.startMobileRecharge(this, getCommonsConfig(), null, null);
            refreshState("SubhomeInitSubMobileTopUp");
        } else if (id == R.id.mobileCashButton) {
            TransferLauncher.startMobileCash(this, getCommonsConfig(), null, null);
            refreshState("SubhomeInitMobileCash");
        } else if (id == R.id.prepaidCardRechargeButton) {
            TransferLauncher.startPrepaidCardRecharge(this, getCommonsConfig(), null, null);
            refreshState("SubhomeInitCardLoad");
        } else if (id == R.id.transferAccountsToCardsButton) {
            TransferLauncher.startAccountToCardTransfer(this, getCommonsConfig(), null, null, null);
            refreshState("SubhomeInitAccount2CardTransfer");
        } else if (id == R.id.transferCashToAccountButton) {
            // The analytics action is logged before the cash advance starts; false is passed as
            // the second argument, as in the trust fund branches.
            AnalyticsTracker.trackAction("operaciones;operaciones:tarjetas+avance de efectivo", false);
            CardOperations.startCashAdvance(this, getCommonsConfig(), null);
            refreshState("SubhomeInitCard2AccountTransfer");
        } else if (id == R.id.cardMobileRechargeButton) {
            CardOperations.startMobileRecharge(this, getCommonsConfig(), null);
            refreshState("SubhomeInitMobileTopUp");
        } else if (id == R.id.cardChargeButton) {
            CardOperations.startCharge(this, getCommonsConfig(), null);
            refreshState("SubhomeInitCardLoad");
        } else if (id == R.id.cardDischargeButton) {
            CardOperations.startDischarge(this, getCommonsConfig(), null);
            refreshState("SubhomeInitCardWithdraw");
        } else if (id == R.id.sendMoneyToCardButton) {
            CardOperations.startSendMoney(this, getCommonsConfig(), null);
            refreshState("SubhomeInitSendMoneyToCard");
        } else if (id == R.id.cardPinUpdateButton) {
            CardOperations.startPinUpdate(this, getCommonsConfig(), null);
        } else if (id == R.id.blockCardButton) {
            CardOperations.startBlock(this, getCommonsConfig(), null, null);
            refreshState("SubhomeInitCardBlocking");
        } else if (id == R.id.contributionToFundButton) {
            FundContributionOperations.startContribution(this, getCommonsConfig());
        } else if (id == R.id.contributionToPensionPlanButton) {
            PensionContributionOperations.startContribution(this, getCommonsConfig());
        } else if (id == R.id.ActivatedCheckBookButton) {
            // Activation needs a session with at least one account; it then starts and this screen
            // closes, and otherwise the tap is ignored.
            AppSession appSession = getCommonsConfig();
            if (appSession != null) {
                AccountList accountList = appSession.getAccountList();
                if (accountList != null && accountList.size() > 0) {
                    OperationActivity.startActivateChequebook(this);
                    finish();
                }
            }
        } else if (id == R.id.SuspendCheckBookButton) {
            // Counts active checkbooks. With exactly one, it checks that checkbook's account and
            // then whether any account allows other transfers, then starts a blank operation. With
            // several, only the any-account check runs before the suspend flow. With none, nothing
            // happens.
            List<CheckBook> activeCheckbooks = getActiveCheckbooks();
            String accountNumber = null;
            boolean inhabithedAccounts = false;
            if (activeCheckbooks.size() == 1) {
                // The number comes from the single active checkbook's linked account.
                accountNumber = activeCheckbooks.get(0).getAccount().getNumber();
                activeCheckbooks.get(0);
                AppSession appSession = getCommonsConfig();
                if (appSession != null) {
                    AccountList accountList = appSession.getAccountList();
                    if (accountList != null && accountList.size() > 0) {
                        // If that number matches a session account whose features are missing or
                        // do not allow other transfers, an error shows and nothing starts. A
                        // number not found in the list skips this check.
                        if (!TextUtils.isEmpty(accountNumber)) {
                            Account account = accountList.findByNumber(accountNumber);
                            if (account != null) {
                                AccountFeatures otherTransfer = account.getFeatures();
                                if (otherTransfer == null || !otherTransfer.isOtherTransferEnabled()) {
                                    showErrorMessage(null, getString(R.string.error_no_origin_account_capable_other_transfer));
                                    return;
                                }
                            }
                        }
                        // Stops at the first account whose features allow other transfers.
                        // Example: accounts A (not allowed), B (allowed), C (allowed) end the loop
                        // at B with the flag true.
                        for (int i = 0; i < accountList.size(); i++) {
                            AccountFeatures otherTransfer;
                            Account account = accountList.get(i);
                            if (account != null) {
                                otherTransfer = account.getFeatures();
                                if (otherTransfer != null && otherTransfer.isOtherTransferEnabled()) {
                                    inhabithedAccounts = true;
                                    break;
                                }
                            }
                        }
                        // With no capable account, the error shows and the method returns before
                        // any launch.
                        if (!inhabithedAccounts) {
                            showErrorMessage(null, getString(R.string.error_no_more_than_one_account_capable_other_transfer));
                            return;
                        }
                        // With exactly one active checkbook, this branch starts the blank
                        // operation rather than the suspend flow used when there are several.
                        OperationActivity.startBlankOperation(this);
                        finish();
                    }
                }
            } else if (activeCheckbooks.size() > 1) {
                AppSession appSession = getCommonsConfig();
                if (appSession != null) {
                    AccountList accountList = appSession.getAccountList();
                    if (accountList != null && accountList.size() > 0) {
                        // accountNumber is still null in this branch, so TextUtils.isEmpty is true
                        // and the per-account check is skipped; only the any-account loop applies.
                        if (!TextUtils.isEmpty(accountNumber)) {
                            Account account = accountList.findByNumber(accountNumber);
                            if (account != null) {
                                AccountFeatures otherTransfer = account.getFeatures();
                                if (otherTransfer == null || !otherTransfer.isOtherTransferEnabled()) {
                                    showErrorMessage(null, getString(R.string.error_no_origin_account_capable_other_transfer));
                                    return;
                                }
                            }
                        }
                        for (int i = 0; i < accountList.size(); i++) {
                            AccountFeatures otherTransfer;
                            Account account = accountList.get(i);
                            if (account != null) {
                                otherTransfer = account.getFeatures();
                                if (otherTransfer != null && otherTransfer.isOtherTransferEnabled()) {
                                    inhabithedAccounts = true;
                                    break;
                                }
                            }
                        }
                        if (!inhabithedAccounts) {
                            showErrorMessage(null, getString(R.string.error_no_more_than_one_account_capable_other_transfer));
                            return;
                        }
                        // With several active checkbooks, the suspend flow starts only after at
                        // least one account passed the loop, and this screen then closes.
                        OperationActivity.startSuspendChequebook(this);
                        finish();
                    }
                }
            }
        } else if (id == R.id.SuspendCheckButton) {
            // With one active checkbook, its account number is handed to the suspend-check flow;
            // with several, null is passed; with none, nothing starts.
            List<CheckBook> activeCheckbooks = getActiveCheckbooks();
            String accountNumber;
            if (activeCheckbooks.size() == 1) {
                accountNumber = activeCheckbooks.get(0).getAccount().getNumber();
                activeCheckbooks.get(0);
                CheckBookOperations.startSuspendCheck(this, getCommonsConfig(), accountNumber);
            } else if (activeCheckbooks.size() > 1) {
                CheckBookOperations.startSuspendCheck(this, getCommonsConfig(), null);
            }
        } else if (id == R.id.ShapeCheckButton) {
            CheckBookOperations.startShapeCheck(this, getCommonsConfig());
        } else if (id == R.id.limitCardButton) {
            CardOperations.startLimits(this, getCommonsConfig(), null);
        } else if (id == R.id.trustFundApplyAdvanceButton) {
            // Starts OperationActivity directly with an empty fragment bundle and the operation
            // type's ordinal. The receiver must map that ordinal back through the same
            // OperationType order, so reordering the enum would change the operation launched.
            AnalyticsTracker.trackAction("operaciones;operaciones:fideicomisos+anticipo", false);
            Bundle params = new Bundle();
            Intent intent = new Intent(this, OperationActivity.class);
            intent.putExtra("com.rensatec.buzz.modules.transfers.OperationActivity.PARAMS_FRAGMENT", params);
            intent.putExtra("com.rensatec.buzz.modules.transfers.OperationActivity.PARAM_OPERATION_TYPE",
                    OperationType.ADVANCE_TO_TRUST_FUND.ordinal());
            // This request code and the loan branch's 1760 are the values onActivityResult matches
            // on, so they must change together.
            startActivityForResult(intent, 1780);
        } else if (id == R.id.trustFundApplyLoanButton) {
            AnalyticsTracker.trackAction("operaciones;operaciones:fideicomisos+prestamo", false);
            Bundle params = new Bundle();
            Intent intent = new Intent(this, OperationActivity.class);
            intent.putExtra("com.rensatec.buzz.modules.transfers.OperationActivity.PARAMS_FRAGMENT", params);
            intent.putExtra("com.rensatec.buzz.modules.transfers.OperationActivity.PARAM_OPERATION_TYPE",
                    OperationType.LOAND_TO_TRUST_FUND.ordinal());
            startActivityForResult(intent, 1760);
        } else if (id == R.id.quieroRequestCheckBook) {
            CheckBookOperations.startCheckBookRequest(this, getCommonsConfig(), null);
        }

    }

    /**
     * Builds the state as appStandalone + family code + currentState. Example: family code ACC
     * with SubhomeInitCardLoad gives appStandaloneACCSubhomeInitCardLoad. If either part is null,
     * nothing reaches the base class.
     */
    @Override
    protected final void refreshState(final String currentState) {
        String family = null;
        if (this.family != null) {
            family = this.family.getCode();
        }
        if (currentState != null && family != null) {
            String state = "appStandalone" + family + currentState;
            super.refreshState(state);
        }
    }

    /**
     * Collects session checkbooks whose status is either the active or the can-activate resource
     * string, keeping list order. It returns an empty list, never null, when the session or its
     * checkbook list is missing, so callers can test size directly.
     */
    private List<CheckBook> getActiveCheckbooks() {
        List<CheckBook> activeCheckbooks = new ArrayList<CheckBook>();
        AppSession appSession = getCommonsConfig();
        if (appSession != null) {
            CheckBookList chequeras = appSession.getCheckBooks();
            if (chequeras != null) {
                int size = chequeras.size();
                for (int i = 0; i < size; i++) {
                    CheckBook chequera = chequeras.get(i);
                    // Matching is exact and case-sensitive against the localized resources, so
                    // checkbook status values must equal those strings to count as active.
                    if (chequera != null && (chequera.getStatus().equals(getString(R.string.check_book_status_active)) || chequera.getStatus().equals(
                            getString(R.string.check_book_status_can_active)))) {
                        activeCheckbooks.add(chequera);
                    }
                }
            }
        }
        return activeCheckbooks;
    }

    /**
     * The base class gets every result first. For either trust fund request code, RESULT_OK shows
     * the trust fund message with an empty title; other result codes and other request codes cause
     * nothing more here.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1780) {
            if (resultCode == Activity.RESULT_OK) {
                showErrorMessage("", getString(R.string.error_trust_fund_reaons));
            }
        } else if (requestCode == 1760) {
            if (resultCode == Activity.RESULT_OK) {
                showErrorMessage("", getString(R.string.error_trust_fund_reaons));
            }
        }

    }

}
