/*
 * Builds a menu of operations for one card and starts the card flow the user picks. onCreate reads
 * the source card id from the start intent, finds the card in the session's CardList and adds
 * buttons according to its CardFeatures, then binds them to the injected group. onClick dispatches
 * by view id to CardOperations, TransferLauncher or OperationActivity, and usually calls
 * refreshState afterwards with a state name. Creation and finishing are reported to
 * ActivityTracker, and the close item with id 781659 finishes the activity.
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
import com.rensatec.buzz.model.Card;
import com.rensatec.buzz.model.CardFeatures;
import com.rensatec.buzz.model.CardList;
import com.rensatec.buzz.model.CardStatus;
import com.rensatec.buzz.model.operations.CardOperations;
import com.rensatec.buzz.model.operations.TransferLauncher;
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.InjectView;
import com.injection.views.annotation.binder.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class CardTransfersActivity extends BaseCustomActionBarActivity implements View.OnClickListener {

    @InjectView(id = R.id.buttonGroupComponent)
    private ViewGroup buttonGroup;
    /**
     * Source card id from the extras; it stays null when the extra or the extras are absent, and
     * it is passed to every card operation.
     */
    private String srcCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate; finish reports the matching onActivityFinished.
        ActivityTracker.onActivityCreated(this);
        super.onCreate(savedInstanceState);
        Intent startIntent = getIntent();
        if (startIntent != null) {
            Bundle extras = startIntent.getExtras();
            if (extras != null) {
                srcCardId = extras.getString("com.rensatec.buzz.modules.transfers.CardTransfersActivity.PARAM_SRC_CARD_ID");
            }
        }
        actionBarView.setTitle(getString(R.string.choose_operation));
        setContentView(R.layout.activity_card_transfers);
        ViewInjector.inject(this, getCommonsFeature());
        List<OperationButton> buttons = new ArrayList<OperationButton>();
        AppSession commonsConfig = getCommonsConfig();
        CardList cardList = commonsConfig == null ? null : commonsConfig.getCardList();
        // With no session, no card list or an empty list, nothing is bound.
        if (cardList != null && cardList.size() > 0) {
            Card card = cardList.findById(srcCardId);
            CardFeatures cardFeatures = card == null ? null : card.getFeatures();
            // An unknown card id or a card without features returns early, so the bind at the end
            // is skipped and the group keeps its inflated content.
            if (cardFeatures == null) {
                return;
            }
            if (cardFeatures.isCashAdvanceEnabled()) {
                buttons.add(new OperationButton(R.id.transferCashToAccountButton, this, getString(R.string.transfer_cash_to_account), R.drawable.icn_t_iconlib_c10_b1));
            }
            // Own-card payment is added for every card that has features, with no feature flag
            // checked.
            buttons.add(new OperationButton(R.id.paymentOwnCards, this, getString(R.string.payment_own_cards_from_card), R.drawable.icn_t_iconlib_c13_b1));
            if (cardFeatures.isAssignPinEnabled()) {
                buttons.add(new OperationButton(R.id.assignPinButton, this, getString(R.string.assign_pin), R.drawable.icn_t_iconlib_f18_b1));
            }
            if(cardFeatures.isChangePinEnabled()){
                buttons.add(new OperationButton(R.id.cardPinUpdateButton, this, getString(R.string.change_pin), R.drawable.icn_t_iconlib_f18_b1));
            }
            if (cardFeatures.isBlockEnabled()) {
                buttons.add(new OperationButton(R.id.blockCardButton, this, getString(R.string.block_card), R.drawable.icn_t_iconlib_g15_b1));
            }
            if (cardFeatures.isLimitsEnabled()) {
                buttons.add(new OperationButton(R.id.limitCardButton, this, getString(R.string.manage_limits), R.drawable.icn_t_iconlib_n14_b1));
            }
            if (cardFeatures.isChargeEnabled()) {
                buttons.add(new OperationButton(R.id.cardChargeButton, this, getString(R.string.to_charge_card), R.drawable.icn_t_iconlib_c13_b1));
            }
            if (cardFeatures.isActivationEnabled()) {
                // Activation also needs the card's status to equal INACTIVE; card is non-null here
                // because its features were found.
                if (card.getStatus().equals(CardStatus.INACTIVE)) {
                    buttons.add(new OperationButton(R.id.activateCardButton, this, getString(R.string.activate_card), R.drawable.icn_t_iconlib_b10_b1));
                }
            }
            if (cardFeatures.isDischargeEnabled()) {
                buttons.add(new OperationButton(R.id.cardDischargeButton, this, getString(R.string.discharge_card), R.drawable.icn_t_iconlib_c14_b1));
            }
            if (cardFeatures.isSendMoneyEnabled()) {
                buttons.add(new OperationButton(R.id.sendMoneyToCardButton, this, getString(R.string.to_transfer_money_to_card), R.drawable.icn_t_iconlib_c13_b1));
            }
            // Buttons are bound in the order they were added above.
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
        sectionHierarchyList.add("tarjetas");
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
        // Same id as checked in onActionBarEvent; MAX_VALUE puts the item last.
        config.setId(781659).setTitle(getString(R.string.close)).setPosition(Integer.MAX_VALUE).setIcon(R.drawable.icon_icn_t_iconlib_g14);
        return config;
    }

    @Override
    public final void onActionBarEvent(ActionBarEvent clickEvent) {
        int id = clickEvent.getId();
        // Matches the id set in getActionBarItem; any other action-bar id is ignored.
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
        // Called after super.finish, so every path that finishes this activity is reported to the
        // tracker.
        ActivityTracker.onActivityFinished(this);
    }

    @Override
    public void onClick(View view) {
        // Ids that match no branch below are ignored.
        int id = view.getId();
        if (id == R.id.transferCashToAccountButton) {
            // The analytics action is recorded before the cash advance starts.
            AnalyticsTracker.trackAction("operaciones;operaciones:tarjetas+avance de efectivo", false);
            CardOperations.startCashAdvance(CardTransfersActivity.this, getCommonsConfig(), srcCardId);
            refreshState("appStandaloneCardDashboardInitCard2AccountTransfer");
        } else if (id == R.id.cardMobileRechargeButton) {
            CardOperations.startMobileRecharge(CardTransfersActivity.this, getCommonsConfig(), srcCardId);
            refreshState("appStandaloneCardDashboardInitMobileTopUp");
        } else if (id == R.id.cardChargeButton) {
            CardOperations.startCharge(CardTransfersActivity.this, getCommonsConfig(), srcCardId);
            refreshState("appStandaloneCardDashboardInitCardLoad");
        } else if (id == R.id.cardDischargeButton) {
            CardOperations.startDischarge(CardTransfersActivity.this, getCommonsConfig(), srcCardId);
            refreshState("appStandaloneCardDashboardInitCardWithdraw");
        } else if (id == R.id.sendMoneyToCardButton) {
            CardOperations.startSendMoney(CardTransfersActivity.this, getCommonsConfig(), srcCardId);
            refreshState("appStandaloneCardDashboardInitSendMoneyToCard");
        } else if (id == R.id.cardPinUpdateButton) {
            // The change-PIN flag is checked again at click time instead of trusting that the
            // button exists; without a session only the state is refreshed and the method returns.
            AppSession appSession = getCommonsConfig();
            if (CardTransfersActivity.this == null || appSession == null) {
                refreshState("appStandaloneCardDashboardInitCardPinChange");
                return;
            }
            CardList cardList = appSession.getCardList();
            // A missing or empty list gives a null card without calling findById, which leaves
            // features null and succeed false.
            Card card = cardList == null || cardList.size() <= 0 ? null : cardList.findById(srcCardId);
            CardFeatures features = card == null ? null : card.getFeatures();
            boolean succeed = features != null && features.isChangePinEnabled();
            // Only cards that allow a PIN change open the PIN update screen
            if (succeed) {
                // On success the PIN update screen opens for this card and the menu finishes;
                // refreshState below runs in both outcomes.
                OperationActivity.startUpdatePinCardTc(CardTransfersActivity.this, srcCardId);
                finish();
            }
            refreshState("appStandaloneCardDashboardInitCardPinChange");
        } else if (id == R.id.blockCardButton) {
            // Block, activation and assign PIN all pass the literal "credit" and report the same
            // blocking state name.
            CardOperations.startBlock(CardTransfersActivity.this, getCommonsConfig(), srcCardId, "credit");
            refreshState("appStandaloneCardDashboardInitCardBlocking");
        } else if (id == R.id.activateCardButton) {
            CardOperations.startCardActivation(CardTransfersActivity.this, getCommonsConfig(), srcCardId, "credit");
            refreshState("appStandaloneCardDashboardInitCardBlocking");
        } else if (id == R.id.assignPinButton) {
            CardOperations.startAssignPin(CardTransfersActivity.this, getCommonsConfig(), srcCardId, "credit");
            refreshState("appStandaloneCardDashboardInitCardBlocking");
        } else if (id == R.id.limitCardButton) {
            // No refreshState follows the limits flow.
            CardOperations.startLimits(CardTransfersActivity.this, getCommonsConfig(), srcCardId);
        } else if (id == R.id.paymentOwnCards) {
            // The card id goes in the slot where the account screen passes dstAccountId, with null
            // for the source account and for the amount.
            TransferLauncher.startOwnCardPayment(CardTransfersActivity.this, getCommonsConfig(), null, srcCardId, null);
            // Reuses the account dashboard's internal-transfer state name.
            refreshState("appStandaloneAccountDashboardhomeInitInternalTransfer");
        }
    }
}
