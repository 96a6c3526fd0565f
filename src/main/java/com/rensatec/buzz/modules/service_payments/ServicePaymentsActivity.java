/*
 * Shows a menu of service-payment options, one button per biller or top-up, and opens the matching
 * OperationActivity flow when one is tapped. onCreate checks the session, reads optional extras
 * into fields, inflates the layout and injects its views. It then binds the six option buttons,
 * but only when the session holds a non-empty account list. onClick reads the session's account
 * list again (and, for the Digitel option, the card list as well) and applies that option's
 * eligibility rule. It then either shows an error and leaves this screen open, or starts the
 * operation and finishes this screen. finish is overridden so that every close is reported to
 * ActivityTracker, pairing the report made at the start of onCreate.
 */
package com.rensatec.buzz.modules.service_payments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.rensatec.buzz.model.CardList;
import com.rensatec.buzz.modules.transfers.OperationActivity;
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.InjectView;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the activity associated with the service payments area.
 */
public class ServicePaymentsActivity extends BaseCustomActionBarActivity
		implements View.OnClickListener {
	
	/** ATTRIBUTES */
	@InjectView(id = R.id.buttonGroupComponentServicePayment)
	private ViewGroup buttonGroup;
	
	/* parameters */
	private String srcAccountId;
	private String dstAccountId;
	private String dstAccountName;
	private Double amount;	
	
	/** LIFECYCLE */  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Reported before super.onCreate runs; the overridden finish() reports the matching end to
		// the same tracker.
		ActivityTracker.onActivityCreated(this);
				
		// call to super class
		super.onCreate(savedInstanceState);

		/**
		 * Check if the state is valid, if not then kill this Activity
		 */
		final AppSession session = getCommonsConfig();
		// A null session skips this check. Only a session that exists and reports itself invalid
		// triggers the app-wide handler and closes the screen.
		if (session != null && !session.isValid()){
			getBuzzApplication().handleInvalidSession();
			this.finish();			
		}
		
		// read input parameters
		final Intent intent = getIntent();
		if(intent != null) {
			final Bundle extras = intent.getExtras();
			if(extras != null) {						
				// Every extra is optional; a missing string key leaves its field null.
				this.srcAccountId = extras.getString("com.rensatec.buzz.modules.service_payments.ServicePaymentsActivity.PARAM_SRC_ACCOUNT_ID");				
				this.dstAccountId = extras.getString("com.rensatec.buzz.modules.service_payments.ServicePaymentsActivity.PARAM_DST_ACCOUNT_ID");
				this.dstAccountName = extras.getString("com.rensatec.buzz.modules.service_payments.ServicePaymentsActivity.PARAM_DST_ACCOUNT_NAME");
				// getDouble returns the 0.0 default when the key is absent, so 0.0 is taken to
				// mean "no amount" and stored as null. An explicit amount of 0.0 cannot be told
				// apart from a missing one and also becomes null.
				this.amount = extras.getDouble("com.rensatec.buzz.modules.service_payments.ServicePaymentsActivity.PARAM_AMOUNT", 0.0D);
				if(this.amount.doubleValue() == 0.0D) {
					this.amount = null;
				}
			}
		}	
		
		//Set title
		actionBarView.setTitle(getString(R.string.choose_operation));
		// The content view must be set before ViewInjector runs, so that annotated fields such as
		// buttonGroup can be resolved by id in this hierarchy.
		setContentView(R.layout.activity_service_payments);
		
		//Inject all views with InjectView annotation
		com.injection.views.annotation.binder.ViewInjector.inject(this, getCommonsFeature());

		//button group
		final List<OperationButton> operationButtonList = new ArrayList<OperationButton>();

		AccountList accountList =  null;
		final AppSession appSession = getCommonsConfig();
		if (appSession != null) {
			accountList = appSession.getAccountList();
		}
		
		// With no session or an empty account list, no buttons are created and the group keeps
		// only what the layout inflated.
		if (accountList != null && accountList.size() > 0) {

			accountList.findById(this.srcAccountId);
				
			//Service Payment operation button
			operationButtonList.add(new OperationButton(R.id.CANTVButton, this,
					this.getString(R.string.CANTV), R.drawable.icn_t_iconlib_b13_b1));	
			
			operationButtonList.add(new OperationButton(R.id.EDCButton, this,
					this.getString(R.string.EDC), R.drawable.icn_t_iconlib_b13_b1));	
			
			operationButtonList.add(new OperationButton(R.id.MovilnetPostpaidButton, this,
					this.getString(R.string.Movilnet_Postpaid), R.drawable.icn_t_iconlib_b13_b1));	
			
			operationButtonList.add(new OperationButton(R.id.MovistarPostpaidButton, this,
					this.getString(R.string.Movistar_Postpaid), R.drawable.icn_t_iconlib_b13_b1));	
			
			operationButtonList.add(new OperationButton(R.id.MovistarRechargeButton, this,
					this.getString(R.string.Movistar_Recharge), R.drawable.icn_t_iconlib_b13_b1));	

			operationButtonList.add(new OperationButton(R.id.DigitelRechargeButton, this,
					this.getString(R.string.Digitel_Recharge), R.drawable.icn_t_iconlib_b13_b1));	
			
			// Each button gets this activity as its click listener, so every tap arrives at
			// onClick and is routed by view id.
			ButtonGroupBinder.bind(buttonGroup, operationButtonList);

		} 
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		final AppSession session = getCommonsConfig();
		ArrayList<String> eventInfo = new ArrayList<String>();
		eventInfo.add("inicio");
		eventInfo.add("login");
		eventInfo.add("pagos de servicios");
		// Reports the screen state as this three-label path each time the screen returns to the
		// foreground; the session is passed as read and may be null.
		AnalyticsTracker.trackState(eventInfo, session);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected final BBVAActionBarCustomView createActionBarView(Context context) {
		return new BBVAActionBarCustomView(context,
				R.layout.actionbar_security);
	}
	
	@Override
	public final boolean canNavigateBack() {
		return false;
	}
	
	@Override
	public final boolean shouldShowHome() {
		return true;
	}
	
	@Override
	public final ActionBarConfig getSecondaryActionItem() {
		return null;
	}
	
	@Override
	public final ActionBarConfig getActionBarItem() {
		ActionBarConfig abc = new ActionBarConfig();		
		// The id 781659 is the value onActionBarEvent compares against to close the screen, so the
		// two must be changed together.
		abc.setId(781659).setTitle(getString(R.string.close)).setPosition(Integer.MAX_VALUE)
				.setIcon(R.drawable.icon_icn_t_iconlib_g14);
		
		return abc;
	}
	
	@Override
	public final void onActionBarEvent(ActionBarEvent e) {
		// 781659 is the id of the close action created in getActionBarItem()
		if(e.getId() == 781659) {			
			this.finish();			
		}
	}

	@Override
	public final void onContentReady() {

		/**
		 * Check If the session is still valid, if not  then finish this activity
		 */
		final AppSession session = getCommonsConfig();		
		// Unlike the check in onCreate, an invalid session here only closes the screen and does
		// not call handleInvalidSession.
		if(session != null && !session.isValid()){
			this.finish();		
		}

	}	
	
	@Override
	protected final View getTouchTargetView() {
		return null;
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so the tracker is told on every close path, including the
		// finish() calls in onClick after an operation starts.
		ActivityTracker.onActivityFinished(this);
	}
	
	@Override
	public void onClick(final View v) {
		final int id = v.getId();
		
		// CANTV, EDC and Movistar recharge share one rule: there must be at least one non-null
		// account, and the last non-null account must have a non-null number. For example, [A with
		// a number, null] gives a count of 1 and A's number, so the flow starts; [A with no
		// number] shows the error. A null or empty list falls through and shows no message at all.
		if (id == R.id.CANTVButton) {			
			final AppSession appSession = getCommonsConfig();
			final String srcAccountId = this.srcAccountId;
			if (appSession != null) {
				final AccountList accountList = appSession.getAccountList();
				if (accountList != null && accountList.size() > 0) {
					int accountCount = 0;
					String lastAccountNumber = null;
					for (int i = 0; i < accountList.size(); i++) {
						final Account account = accountList.get(i);
						if (account != null) {
							accountCount++;
							lastAccountNumber = account.getNumber();
						}
					}
					
					if (accountCount == 0) {
						showErrorMessage(null, this.getString(R.string.error_no_more_than_one_account_capable_own_transfer));
					} else if (lastAccountNumber == null) {
						showErrorMessage(null, this.getString(R.string.error_no_more_than_one_account_capable_own_transfer));
					} else {
						// CANTV is the only option that forwards srcAccountId, which is null when
						// the extra was not supplied.
						OperationActivity.startCantvPayment(this, srcAccountId);
						finish();
					}
				}
			}
		}
		
		else if (id == R.id.EDCButton) {			
			final AppSession appSession = getCommonsConfig();
			if (appSession != null) {
				final AccountList accountList = appSession.getAccountList();
				if (accountList != null && accountList.size() > 0) {
					int accountCount = 0;
					String lastAccountNumber = null;
					for (int i = 0; i < accountList.size(); i++) {
						final Account account = accountList.get(i);
						if (account != null) {
							accountCount++;
							lastAccountNumber = account.getNumber();
						}
					}
					
					if (accountCount == 0) {
						showErrorMessage(null, this.getString(R.string.error_no_more_than_one_account_capable_own_transfer));
					} else if (lastAccountNumber == null) {
						showErrorMessage(null, this.getString(R.string.error_no_more_than_one_account_capable_own_transfer));
					} else {
						// On success the operation screen is started first and this menu is
						// finished, so back navigation does not return here.
						OperationActivity.startEdcPayment(this);
						finish();
					}
				}
			}
		}
		
		else if (id == R.id.MovilnetPostpaidButton) {			
			final AppSession appSession = getCommonsConfig();
			if (appSession != null) {
				final AccountList accountList = appSession.getAccountList();
				if (accountList != null && accountList.size() > 0) {
					final String preselectedAccountId = null;
					if (!TextUtils.isEmpty(preselectedAccountId)) {
						final Account preselectedAccount = accountList.findById(preselectedAccountId);
						if (preselectedAccount != null) {
							final AccountFeatures capabilities = preselectedAccount.getFeatures();
							if (capabilities == null || !capabilities.isOtherTransferEnabled()) {
								showErrorMessage(null, this.getString(R.string.error_no_origin_account_capable_other_transfer));
								return;
							}
						}
					}
					
					// Postpaid Movilnet needs at least one account whose features enable other
					// transfers. The loop stops at the first match and skips null accounts and
					// null features.
					boolean found = false;
					for (int i = 0; i < accountList.size(); i++) {
						final Account account = accountList.get(i);
						if (account != null) {
							final AccountFeatures holder = account.getFeatures();
							if (holder != null && holder.isOtherTransferEnabled()) {
								found = true;
								break;
							}
						}
					}
					
					// The error path returns before any navigation, so the menu stays open and the
					// user can choose another option.
					if (!found) {
						showErrorMessage(null, this.getString(R.string.error_no_more_than_one_account_capable_other_transfer));
						return;
					}
					
					OperationActivity.startMovilnetPayment(this);
					finish();
				}
			}
		}
		
		else if (id == R.id.MovistarPostpaidButton) {			
			final AppSession appSession = getCommonsConfig();
			if (appSession != null) {
				final AccountList accountList = appSession.getAccountList();
				if (accountList != null && accountList.size() > 0) {
					final String preselectedAccountId = null;
					if (!TextUtils.isEmpty(preselectedAccountId)) {
						final Account preselectedAccount = accountList.findById(preselectedAccountId);
						if (preselectedAccount != null) {
							final AccountFeatures capabilities = preselectedAccount.getFeatures();
							if (capabilities == null || !capabilities.isOtherTransferEnabled()) {
								showErrorMessage(null, this.getString(R.string.error_no_origin_account_capable_other_transfer));
								return;
							}
						}
					}
					
					// Same other-transfer rule as the Movilnet branch, with the same error message
					// when no account qualifies.
					boolean found = false;
					for (int i = 0; i < accountList.size(); i++) {
						final Account account = accountList.get(i);
						if (account != null) {
							final AccountFeatures holder = account.getFeatures();
							if (holder != null && holder.isOtherTransferEnabled()) {
								found = true;
								break;
							}
						}
					}
					
					if (!found) {
						showErrorMessage(null, this.getString(R.string.error_no_more_than_one_account_capable_other_transfer));
						return;
					}
					
					OperationActivity.startPostpaidMovistar(this);
					finish();
				}
			}
		}
		
		else if (id == R.id.MovistarRechargeButton) {			
			final AppSession appSession = getCommonsConfig();
			if (appSession != null) {
				final AccountList accountList = appSession.getAccountList();
				if (accountList != null && accountList.size() > 0) {
					int accountCount = 0;
					String lastAccountNumber = null;
					for (int i = 0; i < accountList.size(); i++) {
						final Account account = accountList.get(i);
						if (account != null) {
							accountCount++;
							lastAccountNumber = account.getNumber();
						}
					}
					
					if (accountCount == 0) {
						showErrorMessage(null, this.getString(R.string.error_no_more_than_one_account_capable_own_transfer));
					} else if (lastAccountNumber == null) {
						showErrorMessage(null, this.getString(R.string.error_no_more_than_one_account_capable_own_transfer));
					} else {
						OperationActivity.startMovistarRecharge(this);
						finish();
					}
				}
			}
		}
		
		else if (id == R.id.DigitelRechargeButton) {			
			final AppSession appSession = getCommonsConfig();
			if (appSession != null) {
				final AccountList accountList = appSession.getAccountList();
				final CardList cardList = appSession.getCardList();
				// Unlike the other options, both accounts and cards are counted, and a null or
				// empty account list does not block the flow. For example, no accounts and two
				// cards gives counts of 0 and 2, so the recharge starts; the error appears only
				// when both counts are 0.
				int accountCount = 0;
				int cardCount = 0;
				
				if (accountList != null && accountList.size() > 0) {
					for (int i = 0; i < accountList.size(); i++) {
						if (accountList.get(i) != null) {
							accountCount++;
						}
					}
				}
				
				if (cardList != null && cardList.size() > 0) {
					for (int j = 0; j < cardList.size(); j++) {
						if (cardList.get(j) != null) {
							cardCount++;
						}
					}
				}
				
				if (accountCount == 0 && cardCount == 0) {
					showErrorMessage(null, this.getString(R.string.error_no_more_than_one_account_card_capable_digitel_recharge));
					return;
				}							
				
				OperationActivity.startDigitelRecharge(this);
				finish();
			}
		}
				
	}
	
}
