/*
 * Robolectric tests that check which operation buttons each menu shows for the bank's demo user,
 * and that tapping some of them opens the right OperationActivity. Expected texts come from string
 * resources through strings, actual ones from button groups through Home.labels, and both lists
 * are compared in order, so a reordered menu fails as well as a missing button. The tests cover
 * the home's product families, single account and card menus, the global position menu and service
 * payments.
 */
package com.rensatec.buzz.modules.transfers;

import static com.rensatec.buzz.modules.transfers.Home.labels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dinerorapido.bancamovil.R;
import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.FreshBuzzApplication;
import com.rensatec.buzz.modules.security.SecurityActivity;
import com.rensatec.buzz.modules.service_payments.ServicePaymentsActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each menu lists the operations that its products allow (the bank's demo user's products). */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshBuzzApplication.class)
public class OperationMenusTest {

    /**
     * Resolves each id through the activity while keeping the order of the ids, so (own_transfer,
     * mobile_cash) gives those two texts in that order.
     */
    private static List<String> strings(Activity activity, int... ids) {
        List<String> strings = new ArrayList<>();
        for (int id : ids) {
            strings.add(activity.getString(id));
        }
        return strings;
    }

    @Test
    public void theHomesFamiliesLeadToTheirOperations() throws Exception {
        Home app = new Home();

        Activity accounts = app.family("accounts");
        assertTrue(accounts instanceof SubHomeTransfersActivity);
        // The accounts family puts ten account operations in one group, returns of payments to
        // other banks' cards among them, while its card group stays empty.
        assertEquals(strings(accounts, R.string.own_transfer, R.string.third_party_transfer, R.string.other_transfer,
                R.string.donation_fe_y_alegria, R.string.payment_own_cards, R.string.payment_third,
                R.string.payment_card_other_banks, R.string.returns_payment_cards_other_banks, R.string.mobile_cash,
                R.string.request_checkbook), labels(accounts, R.id.accountOperationsButtonGroupComponent));
        assertEquals(List.of(), labels(accounts, R.id.cardOperationsButtonGroupComponent));
        assertEquals(strings(accounts, R.string.suspend_checkBook), labels(accounts, R.id.checkBookOperationsButtonGroupComponent));
        assertEquals(strings(accounts, R.string.shape_check, R.string.suspend_check), labels(accounts, R.id.checkOperationsButtonGroupComponent));
        // The checkbook and check section titles are expected visible next to their one and two
        // buttons.
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.checkbookTitle).getVisibility());
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.titlecheck).getVisibility());

        // The cards family lists seven card operations and no account operations.
        Activity cards = closeAndOpen(app, "cards");
        assertEquals(List.of(), labels(cards, R.id.accountOperationsButtonGroupComponent));
        assertEquals(strings(cards, R.string.transfer_cash_to_account, R.string.payment_own_cards, R.string.to_charge_card,
                R.string.discharge_card, R.string.to_transfer_money_to_card, R.string.block_card, R.string.manage_limits),
                labels(cards, R.id.cardOperationsButtonGroupComponent));

        // Investments split into one contribution operation and two trust-fund operations.
        Activity investments = closeAndOpen(app, "investments");
        assertEquals(strings(investments, R.string.contribute_to_funds), labels(investments, R.id.contributionOperationsButtonGroupComponent));
        assertEquals(strings(investments, R.string.apply_loan, R.string.apply_advance), labels(investments, R.id.trustFundOperationsButtonGroupComponent));
    }

    @Test
    public void theSubHomesCheckbookSuspensionOpensTheOperationOfTheOneActiveCheckbook() throws Exception {
        Home app = new Home();
        Activity accounts = app.family("accounts");

        // Suspending the checkbook opens a BLANK_OPERATION and finishes the accounts menu behind
        // it.
        OperationActivity suspension = (OperationActivity) app.tap(R.id.SuspendCheckBookButton);

        assertEquals(OperationType.BLANK_OPERATION, suspension.getOperationType());
        assertTrue(accounts.isFinishing());
    }

    /**
     * Closes the menu on top and lets the task move back to the home, so each family is checked on
     * a freshly opened menu.
     */
    private static Activity closeAndOpen(Home app, String family) {
        app.screens.top().findViewById(R.id.btn_close).performClick();
        app.screens.next();
        return app.family(family);
    }

    @Test
    public void anAccountsMenuListsWhatTheAccountAllows() throws Exception {
        Home app = new Home();
        String source = "com.rensatec.buzz.modules.transfers.AccountTransfersActivity.PARAM_SRC_ACCOUNT_ID";

        // Account 0102-01 allows nine operations: the accounts family's list without the returns
        // to other banks' cards.
        Activity current = app.open(AccountTransfersActivity.class, source, "0102-01");
        assertEquals(strings(current, R.string.own_transfer, R.string.third_party_transfer, R.string.other_transfer,
                R.string.donation_fe_y_alegria, R.string.payment_own_cards, R.string.payment_third,
                R.string.payment_card_other_banks, R.string.mobile_cash, R.string.request_checkbook),
                labels(current, R.id.buttonGroupComponent));

        // The first menu is finished and the task moved on before the second account's menu is
        // opened from whatever is then on top.
        current.finish();
        app.screens.next();
        Activity savings = app.open(AccountTransfersActivity.class, source, "0102-02");
        // Paying one's own cards depends on the session's cards, not on the account
        assertEquals(strings(savings, R.string.own_transfer, R.string.payment_own_cards), labels(savings, R.id.buttonGroupComponent));
    }

    @Test
    public void aCardsMenuListsWhatTheCardAllowsAndChangesItsPin() throws Exception {
        Home app = new Home();
        String source = "com.rensatec.buzz.modules.transfers.CardTransfersActivity.PARAM_SRC_CARD_ID";

        Activity prepaid = app.open(CardTransfersActivity.class, source, "4540-12");
        assertEquals(strings(prepaid, R.string.payment_own_cards_from_card, R.string.assign_pin, R.string.to_charge_card,
                R.string.activate_card, R.string.discharge_card, R.string.to_transfer_money_to_card),
                labels(prepaid, R.id.buttonGroupComponent));

        prepaid.finish();
        app.screens.next();
        // Card 4540-11 shows change_pin, block_card and manage_limits, which card 4540-12 lacks,
        // and lacks that card's assign_pin and activate_card.
        Activity credit = app.open(CardTransfersActivity.class, source, "4540-11");
        assertEquals(strings(credit, R.string.transfer_cash_to_account, R.string.payment_own_cards_from_card,
                R.string.change_pin, R.string.block_card, R.string.manage_limits), labels(credit, R.id.buttonGroupComponent));

        // Tapping the PIN change opens UPDATE_PIN_CARD_TC and finishes the card menu.
        OperationActivity pin = (OperationActivity) app.tap(R.id.cardPinUpdateButton);
        assertEquals(OperationType.UPDATE_PIN_CARD_TC, pin.getOperationType());
        assertTrue(credit.isFinishing());
    }

    @Test
    public void theGlobalPositionMenuGroupsEveryProductsOperations() throws Exception {
        // The global position menu groups operations by product kind; paying own cards sits in the
        // credit-card payments group rather than with the accounts.
        Activity menu = new Home().open(GlobalPositionTransfersActivity.class);

        assertEquals(strings(menu, R.string.own_transfer, R.string.third_party_transfer, R.string.other_transfer,
                R.string.donation_fe_y_alegria, R.string.mobile_cash), labels(menu, R.id.accountOperationsButtonGroupComponent));
        assertEquals(strings(menu, R.string.payment_own_cards, R.string.payment_third, R.string.payment_card_other_banks),
                labels(menu, R.id.paymentsCreditCardsOperationsButtonGroupComponent));
        assertEquals(strings(menu, R.string.transfer_cash_to_account, R.string.to_charge_card, R.string.discharge_card,
                R.string.block_card), labels(menu, R.id.cardOperationsButtonGroupComponent));
        assertEquals(strings(menu, R.string.apply_loan, R.string.apply_advance), labels(menu, R.id.trustFundOperationsButtonGroupComponent));
        assertEquals(strings(menu, R.string.contribute_to_funds), labels(menu, R.id.contributionOperationsButtonGroupComponent));
        assertEquals(strings(menu, R.string.shape_check, R.string.request_checkbook), labels(menu, R.id.checkBookOperationsButtonGroupComponent));
        // The term investment section is hidden entirely, and the footer shows the
        // more-transactions text.
        assertEquals(View.GONE, menu.findViewById(R.id.termInvestmentOperationsLayout).getVisibility());
        assertEquals(menu.getString(R.string.more_transactions), ((TextView) menu.findViewById(R.id.mssg01)).getText().toString());
    }

    @Test
    public void servicePaymentsListTheBillersAndStartThePayment() throws Exception {
        Home app = new Home();
        Activity menu = app.open(ServicePaymentsActivity.class);
        // Six billers are expected, in exactly this order.
        assertEquals(strings(menu, R.string.CANTV, R.string.EDC, R.string.Movilnet_Postpaid, R.string.Movistar_Postpaid,
                R.string.Movistar_Recharge, R.string.Digitel_Recharge), labels(menu, R.id.buttonGroupComponentServicePayment));

        // Tapping Movistar postpaid opens POSTPAID_MOVISTAR and finishes the billers menu.
        OperationActivity payment = (OperationActivity) app.tap(R.id.MovistarPostpaidButton);

        assertEquals(OperationType.POSTPAID_MOVISTAR, payment.getOperationType());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void servicePaymentsAskForTheLoginAgainWhenTheSessionIsNoLongerValid() throws Exception {
        Home app = new Home();
        // With the user profile cleared, opening service payments is expected to put the security
        // screen on top instead of the menu.
        BuzzApplication.getSession().setUserProfile(null);

        Activity menu = app.open(ServicePaymentsActivity.class);

        assertTrue(menu instanceof SecurityActivity);
    }
}
