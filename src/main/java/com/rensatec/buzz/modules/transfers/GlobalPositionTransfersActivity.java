/*
 * Builds the operations menu reached from the global position. onCreate reads the account, card,
 * trust fund, fund and pension lists from the shared AppSession and turns each list into a set of
 * operation flags. It then binds one OperationButton per enabled flag into that section's button
 * group, and most sections are hidden when their list is empty or all their flags are off. Every
 * button uses this activity as its click listener, so onClick dispatches on the view id to the
 * matching flow. onResume reports the screen to analytics, and the action bar's left item closes
 * the screen through finish, which also notifies ActivityTracker.
 */
package com.rensatec.buzz.modules.transfers;

import android.content.Context;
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
import com.rensatec.buzz.commons.ui.components.items.TextItemHelper;
import com.rensatec.buzz.model.AccountList;
import com.rensatec.buzz.model.CardList;
import com.rensatec.buzz.model.FundPositionList;
import com.rensatec.buzz.model.PensionPlanList;
import com.rensatec.buzz.model.LoanAdvanceList;
import com.rensatec.buzz.model.TrustFund;
import com.rensatec.buzz.model.TrustFundStatus;
import com.rensatec.buzz.model.TrustFundList;
import com.rensatec.buzz.model.operations.TransferLauncher;
import com.rensatec.buzz.model.operations.AccountOperationFlags;
import com.rensatec.buzz.model.operations.CardOperations;
import com.rensatec.buzz.model.operations.CardOperationFlags;
import com.rensatec.buzz.model.operations.CheckBookOperations;
import com.rensatec.buzz.model.operations.FundContributionOperations;
import com.rensatec.buzz.model.operations.FundContributionFlags;
import com.rensatec.buzz.model.operations.PensionContributionOperations;
import com.rensatec.buzz.model.operations.PensionContributionFlags;
import com.rensatec.buzz.model.operations.TrustFundOperations;
import com.rensatec.buzz.model.operations.TrustFundOperationFlags;
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.InjectView;
import com.injection.views.annotation.binder.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that allows to navigate throughout all the operatives over transfers
 */
public class GlobalPositionTransfersActivity extends BaseCustomActionBarActivity implements View.OnClickListener {

	// Views
	@InjectView(id = R.id.accountOperationsLayout)
	private LinearLayout accountOperationsLayout;

	/**
	 * Outer container of the credit card payment section; it is hidden when there are no accounts
	 * or none of the three payment options is enabled.
	 */
	@InjectView(id = R.id.paymentCreditCardsOperationsLayout)
	private LinearLayout paymentCreditCardsOperationsLayout;

	/**
	 * Button group that receives the credit card payment buttons built in onCreate.
	 */
	@InjectView(id = R.id.paymentsCreditCardsOperationsButtonGroupComponent)
	private ViewGroup paymentsCreditCardsOperationsButtonGroupComponent;

	/**
	 * Button group that receives the account transfer buttons; it is only bound when at least one
	 * account flag is set.
	 */
	@InjectView(id = R.id.accountOperationsButtonGroupComponent)
	private ViewGroup accountOperationsButtonGroupComponent;

	/**
	 * Outer container of the card section; it is hidden when the session has no cards or no card
	 * flag is set.
	 */
	@InjectView(id = R.id.cardOperationsLayout)
	private LinearLayout cardOperationsLayout;

	@InjectView(id = R.id.cardOperationsButtonGroupComponent)
	private ViewGroup cardOperationsButtonGroupComponent;

	/**
	 * Outer container of the trust fund loan and advance section.
	 */
	@InjectView(id = R.id.trustFundOperationsLayout)
	private LinearLayout trustFundOperationsLayout;

	@InjectView(id = R.id.trustFundOperationsButtonGroupComponent)
	private ViewGroup trustFundOperationsButtonGroupComponent;


	@InjectView(id = R.id.termInvestmentOperationsLayout)
	private LinearLayout termInvestmentOperationsLayout;

	/**
	 * Outer container of the fund and pension contribution section.
	 */
	@InjectView(id = R.id.contributionOperationsLayout)
	private LinearLayout contributionOperationsLayout;
	@InjectView(id = R.id.contributionOperationsButtonGroupComponent)
	private ViewGroup contributionOperationsButtonGroupComponent;

	@InjectView(id = R.id.checkBookOperationsButtonGroupComponent)
	private ViewGroup checkBookOperationsButtonGroupComponent;

	/**
	 * Row whose title is set as the last step of onCreate.
	 */
	@InjectView(id = R.id.mssg01)
	private View moreTransactionsView;

	/**
	 * Each section re-reads the session through getCommonsConfig and decides its own visibility
	 * without looking at the other sections.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Paired with ActivityTracker.onActivityFinished in finish, so the tracker covers this
		// activity from creation until it closes.
		ActivityTracker.onActivityCreated(this);
		super.onCreate(savedInstanceState);

		actionBarView.setTitle(getString(R.string.choose_operation));
		setContentView(R.layout.activity_global_position_transfers);
		// Every @InjectView field is null until this call runs, so all sections below must come after
		// it.
		ViewInjector.inject(this, getCommonsFeature());

		// Accounts
		AppSession oAppSession = getCommonsConfig();
		// A missing session is handled like an empty account list, and the account section is
		// hidden.
		if (oAppSession != null) {
			AccountList maAL = oAppSession.getAccountList();
			// The size() > 0 guard means fillFlags is never called for an empty list, and the
			// section is simply hidden.
			if (maAL != null && maAL.size() > 0) {
				List<OperationButton> oButtons = new ArrayList<>();

				AccountOperationFlags oFlags = new AccountOperationFlags();
				// fillFlags writes its results into the fields of the AccountOperationFlags passed
				// in, and those fields are read right after. The credit card section repeats this
				// call with its own flags object and reads different fields.
				TransferLauncher.fillFlags(maAL, oFlags);
				boolean transferToOther = oFlags.otherTransfer;
				boolean transferOwnAccounts = oFlags.ownTransfer;
				boolean transferThirdParty = oFlags.thirdPartyTransfer;
				boolean mobileCashAvailable = oFlags.mobileCash;
				boolean donationFeAlegria = oFlags.donation;
				boolean mobileCash = oFlags.mobileCash;
				CardOperations.isEnabled(oAppSession);

				// An own-account transfer needs both a source and a destination, so it is offered
				// only with two or more accounts. For example, one account with ownTransfer set
				// yields no button here.
				if (transferOwnAccounts && maAL.size() > 1) {
					oButtons.add(new OperationButton(R.id.makeTransferBetweenAccountsButton, this,
							getString(R.string.own_transfer), R.drawable.icn_t_iconlib_c11_b1));
				}
				if (transferThirdParty) {
					oButtons.add(new OperationButton(R.id.makeTransferThirdPartyAccountsButton, this,
							getString(R.string.third_party_transfer), R.drawable.icn_t_iconlib_c11_b1));
				}
				if (transferToOther) {
					oButtons.add(new OperationButton(R.id.makeTransferButton, this,
							getString(R.string.other_transfer), R.drawable.icn_t_iconlib_c10_b1));
				}
				if (donationFeAlegria) {
					oButtons.add(new OperationButton(R.id.donationFeAlegriaButton, this,
							getString(R.string.donation_fe_y_alegria), R.drawable.icn_t_iconlib_c13_b1));
				}
				if (mobileCash) {
					oButtons.add(new OperationButton(R.id.mobileCashButton, this,
							getString(R.string.mobile_cash), R.drawable.icn_t_iconlib_c12_b1));
				}

				// The section is hidden only when every account flag is off. Otherwise the buttons
				// collected above are bound in the order they were added.
				if (!(transferOwnAccounts || transferThirdParty || transferToOther || mobileCashAvailable || donationFeAlegria)) {
					accountOperationsLayout.setVisibility(View.GONE);
				} else {
					ButtonGroupBinder.bind(this.accountOperationsButtonGroupComponent, oButtons);
				}
			} else {
				accountOperationsLayout.setVisibility(View.GONE);
			}
		} else {
			accountOperationsLayout.setVisibility(View.GONE);
		}

		// Credit card payments
		AppSession oAppSessionCard = getCommonsConfig();
		// The credit card payment section again requires a session with at least one account,
		// because two of its three options come from the account flags.
		if (oAppSessionCard != null) {
			AccountList maAL = oAppSessionCard.getAccountList();
			if (maAL != null && maAL.size() > 0) {
				List<OperationButton> oButtons = new ArrayList<>();

				AccountOperationFlags oFlags = new AccountOperationFlags();
				TransferLauncher.fillFlags(maAL, oFlags);
				boolean transferToOtherBank = oFlags.otherBankCardPayment;
				boolean transferToThirdBank = oFlags.thirdPartyCardPayment;
				// Own card payment is decided from the whole session through
				// CardOperations.isEnabled. The other two payment buttons come from the account
				// flags instead.
				boolean transferToOwnBank = CardOperations.isEnabled(oAppSessionCard);

				if (transferToOwnBank) {
					oButtons.add(new OperationButton(R.id.paymentOwnCards, this,
							getString(R.string.payment_own_cards), R.drawable.icn_t_iconlib_c13_b1));
				}
				if (transferToThirdBank) {
					oButtons.add(new OperationButton(R.id.paymentThirdCardButton, this,
							getString(R.string.payment_third), R.drawable.icn_t_iconlib_c13_b1));
				}
				if (transferToOtherBank) {
					oButtons.add(new OperationButton(R.id.paymentOtherBankCard, this,
							getString(R.string.payment_card_other_banks), R.drawable.icn_t_iconlib_c13_b1));
				}

				// With all three payment options off, the payment section is hidden and no group
				// is bound.
				if (!(transferToOtherBank || transferToThirdBank || transferToOwnBank)) {
					paymentCreditCardsOperationsLayout.setVisibility(View.GONE);
				} else {
					ButtonGroupBinder.bind(this.paymentsCreditCardsOperationsButtonGroupComponent, oButtons);
				}
			} else {
				paymentCreditCardsOperationsLayout.setVisibility(View.GONE);
			}
		} else {
			paymentCreditCardsOperationsLayout.setVisibility(View.GONE);
		}

		// Cards
		AppSession oAppSessionCard2 = getCommonsConfig();
		// The card section depends on the session's card list rather than on its accounts.
		if (oAppSessionCard2 != null) {
			CardList oCards = oAppSessionCard2.getCardList();
			if (oCards != null && oCards.size() > 0) {
				List<OperationButton> oButtons = new ArrayList<>();

				CardOperationFlags oCOF = new CardOperationFlags();
				// CardOperations.fillFlags sets the block, cash-to-account, charge and discharge
				// fields from the card list.
				CardOperations.fillFlags(oCards, oCOF);

				boolean blockeCardButton = oCOF.block;
				boolean cardToAccount = oCOF.cashToAccount;
				boolean cardCharge = oCOF.charge;
				boolean cardDischarge = oCOF.discharge;

				// Buttons are appended in the order cash to account, charge, discharge, block, and
				// ButtonGroupBinder receives them in that order.
				if (cardToAccount) {
					oButtons.add(new OperationButton(R.id.transferCashToAccountButton, this,
							getString(R.string.transfer_cash_to_account), R.drawable.icn_t_iconlib_c10_b1));
				}
				if (cardCharge) {
					oButtons.add(new OperationButton(R.id.cardChargeButton, this,
							getString(R.string.to_charge_card), R.drawable.icn_t_iconlib_c13_b1));
				}
				if (cardDischarge) {
					oButtons.add(new OperationButton(R.id.cardDischargeButton, this,
							getString(R.string.discharge_card), R.drawable.icn_t_iconlib_c14_b1));
				}
				if (blockeCardButton) {
					oButtons.add(new OperationButton(R.id.blockCardButton, this,
							getString(R.string.block_card), R.drawable.icn_t_iconlib_g15_b1));
				}

				// The section is shown only if at least one of the four card flags is set.
				if (!(cardToAccount || cardCharge || cardDischarge || blockeCardButton)) {
					cardOperationsLayout.setVisibility(View.GONE);
				} else {
					ButtonGroupBinder.bind(this.cardOperationsButtonGroupComponent, oButtons);
				}
			} else {
				cardOperationsLayout.setVisibility(View.GONE);
			}
		} else {
			cardOperationsLayout.setVisibility(View.GONE);
		}

		// TrustFunds
		AppSession oAppSession2 = getCommonsConfig();
		// The trust fund section offers only loan and advance requests, taken from
		// TrustFundOperations.fillFlags on the session's trust fund list.
		if (oAppSession2 != null) {
			TrustFundList moTrustFundList = oAppSession2.getTrustFundList();
			if (moTrustFundList != null && moTrustFundList.size() > 0) {
				List<OperationButton> moButtons = new ArrayList<>();

				TrustFundOperationFlags oAOF = new TrustFundOperationFlags();
				TrustFundOperations.fillFlags(moTrustFundList, oAOF);

				boolean loanToIA = oAOF.loan;
				boolean advanceToIA = oAOF.advance;

				if (loanToIA) {
					moButtons.add(new OperationButton(R.id.trustFundApplyLoanButton, this,
							getString(R.string.apply_loan), R.drawable.icn_t_iconlib_c10_b1));
				}
				if (advanceToIA) {
					moButtons.add(new OperationButton(R.id.trustFundApplyAdvanceButton, this,
							getString(R.string.apply_advance), R.drawable.icn_t_iconlib_c10_b1));
				}

				// When neither loan nor advance is enabled, the trust fund section is hidden.
				if (!(loanToIA || advanceToIA)) {
					trustFundOperationsLayout.setVisibility(View.GONE);
				} else {
					ButtonGroupBinder.bind(this.trustFundOperationsButtonGroupComponent, moButtons);
				}
			} else {
				trustFundOperationsLayout.setVisibility(View.GONE);
			}
		} else {
			trustFundOperationsLayout.setVisibility(View.GONE);
		}

        // Funds contribution
		AppSession oAppSession4 = getCommonsConfig();
		if (oAppSession4 != null) {
			FundPositionList oFunds = oAppSession4.getFundPositionList();
            PensionPlanList oPension = oAppSession4.getPensionPlanList();
			// The section continues if either list has entries. Both fillFlags calls still run
			// even when one of the two lists is null or empty.
			if((oFunds != null && oFunds.size() != 0) || (oPension != null && oPension.size() != 0)) {
                FundContributionFlags oFFCO = new FundContributionFlags();
                FundContributionOperations.fillFlags(oFunds, oFFCO);
                PensionContributionFlags oPFCO = new PensionContributionFlags();
                PensionContributionOperations.fillFlags(oPension, oPFCO);

                boolean showFundContributions = oFFCO.contribution;
				boolean showPensionContributions = oPFCO.contribution;
                // Having entries is not enough: the section is hidden again unless a contribution
                // flag is set. For example, funds present with oFFCO.contribution false and no
                // pension plans hides it.
                if (showFundContributions || showPensionContributions) {
					List<OperationButton> oButtons = new ArrayList<>();

					if (showFundContributions) {
						oButtons.add(new OperationButton(R.id.contributionToFundButton, this,
								getString(R.string.contribute_to_funds), R.drawable.icn_t_iconlib_b05_b1));
					}

					if (showPensionContributions) {
						oButtons.add(new OperationButton(R.id.contributionToPensionPlanButton, this,
								getString(R.string.contribute_to_pension_plans), R.drawable.icn_t_iconlib_pp_b1));
					}

					// Only the contribution buttons whose flags are set reach the group, so a
					// single enabled flag gives a one-button group.
					ButtonGroupBinder.bind(this.contributionOperationsButtonGroupComponent, oButtons);
				} else {
					contributionOperationsLayout.setVisibility(View.GONE);
				}
			} else {
                contributionOperationsLayout.setVisibility(View.GONE);
            }
		}

		// Term investment contributions (the section is always hidden)
		AppSession oAppSession5 = getCommonsConfig();
		if (oAppSession5 != null) {
			LoanAdvanceList advanceList = oAppSession5.getLoanAdvanceList();
			if (advanceList != null) {
				advanceList.size();
			}
			termInvestmentOperationsLayout.setVisibility(View.GONE);
		} else {
			termInvestmentOperationsLayout.setVisibility(View.GONE);
		}

        //Check book
        AppSession oAppSession6 = getCommonsConfig();
        if (oAppSession6 != null) {
            List<OperationButton> oButtons = new ArrayList<>();

			// The shape-check button is always built, while the request button is created only
			// when CheckBookOperations.isCheckBookRequestEnabled allows it for this session.
			OperationButton shapeCheckButton = new OperationButton(R.id.ShapeCheckButton, this,
					getString(R.string.shape_check), R.drawable.icn_t_iconlib_b12_b1);
			OperationButton requestCheckBookButton = null;
            boolean checkBookTransaction = CheckBookOperations.isCheckBookRequestEnabled(oAppSession6);
            if (checkBookTransaction) {
                requestCheckBookButton = new OperationButton(R.id.quieroRequestCheckBook, this,
                        getString(R.string.request_checkbook), R.drawable.icn_t_iconlib_c02_b1);
            }

			oButtons.add(shapeCheckButton);
			oButtons.add(requestCheckBookButton);
            ButtonGroupBinder.bind(this.checkBookOperationsButtonGroupComponent, oButtons);
        }

		// The more-transactions row gets its title from resources once all sections have been laid
		// out.
		TextItemHelper.setTitle(moreTransactionsView, getString(R.string.more_transactions));
	}

	/**
	 * Runs every time the screen returns to the foreground, so analytics records each visit and
	 * not just creation.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		AppSession appSession = this.getCommonsConfig();
		// The path has four fixed levels ending at this operations screen, and it is sent to
		// AnalyticsTracker.trackState together with the current session.
		List<String> emotv = new ArrayList<String>();
		emotv.add("inicio");
		emotv.add("login");
		emotv.add("posicion global");
		emotv.add("operaciones");

		AnalyticsTracker.trackState(emotv, appSession);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected final BBVAActionBarCustomView createActionBarView(final Context context) {
		return new BBVAActionBarCustomView(context, R.layout.actionbar_security);
	}

	@Override
	public final void onContentReady() {

	}

	@Override
	protected final View getTouchTargetView() {
		return null;
	}

	/**
	 * The tracker is called after super.finish, so every path that closes this screen reports the
	 * finish. That includes the left action bar item and the trust fund branches in onClick.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityTracker.onActivityFinished(this);
	}

	/**
	 * Reporting false means closing this screen relies on the left item configured in
	 * getSecondaryActionItem.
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
	 * No primary action item is supplied, so only the secondary item appears on the bar.
	 */
	@Override
	public final ActionBarConfig getActionBarItem() {
		return null;
	}

	@Override
	public final ActionBarConfig getSecondaryActionItem() {
		final ActionBarConfig config = new ActionBarConfig();
		// This item id must match the one tested in onActionBarEvent, or the left button
		// would not close the screen.
		config.setId(781659).setIcon(R.drawable.icon_icn_t_iconlib_g14);
		return config;
	}

	/**
	 * Only the secondary item's id is handled here, and events with any other id are ignored.
	 */
	@Override
	public final void onActionBarEvent(final ActionBarEvent event) {
		if (event.getId() == 781659) {
			this.finish();
		}
	}

	/**
	 * Dispatches on the clicked view's id. Each branch starts the matching flow with the current
	 * session and null for the optional arguments, and most then record an analytics state name
	 * for that flow through refreshState. An id with no branch does nothing.
	 */
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.makeTransferThirdPartyAccountsButton) {
			TransferLauncher.startThirdPartyTransfer(this, true, getCommonsConfig(), null, null, null, null, null);
			refreshState("appStandaloneAOInitTransfer");
		}else if (id==R.id.paymentThirdCardButton){
			TransferLauncher.startThirdPartyCardPayment(GlobalPositionTransfersActivity.this, getCommonsConfig(), null, null, null, null, null);
		}else if (id == R.id.accountMobileRechargeButton) {
			TransferLauncher.startMobileRecharge(GlobalPositionTransfersActivity.this, getCommonsConfig(), null, null);
			refreshState("appStandaloneAOInitMobileTopUp");
		} else if (id == R.id.mobileCashButton) {
			TransferLauncher.startMobileCash(this, getCommonsConfig(), null, null);
			refreshState("appStandaloneAOInitAccountMobileCash");
		}else if (id == R.id.transferAccountsToCardsButton) {
			TransferLauncher.startAccountToCardTransfer(GlobalPositionTransfersActivity.this, getCommonsConfig(), null, null, null);
			refreshState("appStandaloneAOInitAccount2CardTransfer");
		} else if (id == R.id.paymentOwnCards) {
			TransferLauncher.startOwnCardPayment(this, getCommonsConfig(), null, null, null);
			// This branch records the same state name as the account-to-card branch above.
			refreshState("appStandaloneAOInitAccount2CardTransfer");
		} else if (id == R.id.cardChargeButton) {
			CardOperations.startCharge(GlobalPositionTransfersActivity.this, getCommonsConfig(), null);
			refreshState("appStandaloneAOInitCardLoad");
		} else if (id == R.id.cardDischargeButton) {
			CardOperations.startDischarge(GlobalPositionTransfersActivity.this, getCommonsConfig(), null);
			refreshState("appStandaloneAOInitCardWithdraw");
		} else if (id == R.id.makeTransferButton){
			TransferLauncher.startOtherTransfer(GlobalPositionTransfersActivity.this, true, false, getCommonsConfig(), null, null, null, null, null, null);
			refreshState("appStandaloneAOInitTransfer");
		} else if (id == R.id.blockCardButton) {
			// The block and cash-advance branches also send an analytics action before starting
			// their flow.
			AnalyticsTracker.trackAction("operaciones;operaciones:tarjetas+bloqueo", false);
			CardOperations.startBlock(GlobalPositionTransfersActivity.this, getCommonsConfig(), null, null);
			refreshState("appStandaloneAOInitCardBlocking");
		} else if (id == R.id.makeTransferBetweenAccountsButton) {
			TransferLauncher.startOwnTransfer(GlobalPositionTransfersActivity.this, true, false, getCommonsConfig(), null, null, null, null, null);
			refreshState("appStandaloneAOInitInternalTransfer");
		} else if (id == R.id.transferCashToAccountButton) {
			AnalyticsTracker.trackAction("operaciones;operaciones:tarjetas+avance de efectivo", false);
			CardOperations.startCashAdvance(this, getCommonsConfig(), null);
			refreshState("appStandaloneAOInitCard2AccountTransfer");
		}else if (id == R.id.contributionToFundButton) {
            FundContributionOperations.startContribution(GlobalPositionTransfersActivity.this, getCommonsConfig());
            refreshState("appStandaloneAOInitContributeFunds");
        }else if (id == R.id.contributionToPensionPlanButton) {
            PensionContributionOperations.startContribution(GlobalPositionTransfersActivity.this, getCommonsConfig());
            refreshState("appStandaloneAOInitContributePensionPlan");
        }else if (id == R.id.donationFeAlegriaButton){
			TransferLauncher.startDonation(GlobalPositionTransfersActivity.this, getCommonsConfig(), null);
		} else if (id == R.id.paymentOtherBankCard){
			TransferLauncher.startOtherBankCardPayment(GlobalPositionTransfersActivity.this, getCommonsConfig(), null);
		} else if (id == R.id.trustFundApplyAdvanceButton) {
			AnalyticsTracker.trackAction("operaciones;operaciones:fideicomisos+anticipo", false);
			final AppSession appSession = getCommonsConfig();
			if (appSession != null) {
				final TrustFundList list = appSession.getTrustFundList();
				// A null list is treated as zero funds, so the counting loop below runs no
				// iterations.
				final int size = list != null ? list.size() : 0;

				final String ammount = null;
				if ((ammount != null) || (size > 0)) {
					if (!TextUtils.isEmpty(ammount)) {
						final TrustFund mainTrustFund = list.getMainTrustFund();
						final TrustFundStatus fundStatus = (mainTrustFund != null) ? mainTrustFund.getStatus() : null;
						boolean showError = (fundStatus == null) || !fundStatus.isEnabled();
						if (showError) {
							showErrorMessage(null, getString(R.string.fund_not_valid_for_contributions));
							return;
						}
					}
					int count = 0;
					// Null entries and entries without a status are skipped. For example, three
					// funds where one is null, one is disabled and one is enabled give a count of
					// 1, so the advance flow starts.
					for (int i = 0; i < size; i++) {
						final TrustFund fund = list.get(i);
						if (fund != null) {
							final TrustFundStatus fundStatus = fund.getStatus();
							if ((fundStatus != null) && (fundStatus.isEnabled())) {
								count++;
							}
						}
					}

					// With no enabled fund the user stays on this menu and sees the no-fund
					// message.
					if (count == 0) {
						showErrorMessage(null, getString(R.string.no_fund_to_do_contribution));
					} else {
						OperationActivity.startAdvanceToTrustFund(GlobalPositionTransfersActivity.this);
						// finish runs after the new screen is started, so this menu is removed
						// instead of left behind it, and ActivityTracker is notified.
						finish();
					}
				}
			}
		} else if (id == R.id.trustFundApplyLoanButton) {
			// The loan branch repeats the advance branch's fund count and error handling, but
			// sends its own analytics action and starts the loan flow instead.
			AnalyticsTracker.trackAction("operaciones;operaciones:fideicomisos+prestamo", false);
			final AppSession appSession = getCommonsConfig();
			if (appSession != null) {
				final TrustFundList list = appSession.getTrustFundList();
				final int size = list != null ? list.size() : 0;

				final String ammount = null;
				if ((ammount != null) || (size > 0)) {
					if (!TextUtils.isEmpty(ammount)) {
						final TrustFund mainTrustFund = list.getMainTrustFund();
						final TrustFundStatus fundStatus = (mainTrustFund != null) ? mainTrustFund.getStatus() : null;
						boolean showError = (fundStatus == null) || !fundStatus.isEnabled();
						if (showError) {
							showErrorMessage(null, getString(R.string.fund_not_valid_for_contributions));
							return;
						}
					}
					int count = 0;
					for (int i = 0; i < size; i++) {
						final TrustFund fund = list.get(i);
						if (fund != null) {
							final TrustFundStatus fundStatus = fund.getStatus();
							if ((fundStatus != null) && (fundStatus.isEnabled())) {
								count++;
							}
						}
					}

					if (count == 0) {
						showErrorMessage(null, getString(R.string.no_fund_to_do_contribution));
					} else {
						OperationActivity.startLoanToTrustFund(GlobalPositionTransfersActivity.this);
						finish();
					}
				}
			}
		} else if (id == R.id.ShapeCheckButton) {
            // The check book flows receive only the activity and the session, plus a null third
            // argument for the request flow, and record no analytics state here.
            CheckBookOperations.startShapeCheck(this, getCommonsConfig());
        } else if (id == R.id.quieroRequestCheckBook) {
            CheckBookOperations.startCheckBookRequest(this, getCommonsConfig(), null);
        }
	}
}
