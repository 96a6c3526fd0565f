/*
 * Robolectric tests of OperationActivity, the screen that runs the operation chosen in a menu.
 * Each test builds a fresh Home, reaches a menu, taps an operation button, then checks the
 * operation's type and fragment, the confirmation shown for back and close, and what the starting
 * menu sees once the operation ends. The helpers read the alert shown through
 * BuzzAlertDialogFragment and the texts of views looked up by id.
 */
package com.rensatec.buzz.modules.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dinerorapido.bancamovil.R;
import com.rensatec.buzz.FreshBuzzApplication;
import com.rensatec.buzz.commons.ui.components.BuzzAlertDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A menu's operation in OperationActivity: its arguments, leaving it, and its result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshBuzzApplication.class)
public class OperationActivityTest {

    /**
     * Returns the dialog only while the fragment tagged BuzzAlertDialogFragment.TAG exists and its
     * dialog is showing, so a dismissed alert reads as null.
     */
    private static AlertDialog alert(Activity activity) {
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(BuzzAlertDialogFragment.TAG);
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()
                ? (AlertDialog) fragment.getDialog() : null;
    }

    /**
     * Expects an alert to be showing; with none, alert returns null and this fails with a
     * NullPointerException.
     */
    private static String message(Activity activity) {
        return ((TextView) alert(activity).findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aChosenOperationOpensWithItsArguments() throws Exception {
        Home app = new Home();
        // The extra's key is the full name of the source-account parameter; its value 0102-01
        // reappears as sourceAccountId in the arguments checked below.
        app.open(AccountTransfersActivity.class,
                "com.rensatec.buzz.modules.transfers.AccountTransfersActivity.PARAM_SRC_ACCOUNT_ID", "0102-01");

        OperationActivity operation = (OperationActivity) app.tap(R.id.makeTransferButton);

        assertEquals(OperationType.TRANSFER_TO_OTHER_ACCOUNTS, operation.getOperationType());
        assertTrue(operation.getCurrentFragment() instanceof OperationFragment);
        assertEquals("Transfer to other accounts", text(operation, R.id.operationTitleTextView));
        // The arguments text lists one field per line in alphabetical order; unset fields show
        // null or false, and origin names the menu that started the operation.
        assertEquals("TransferToOtherAccountsArgs\n  amount: null\n  contactId: null\n  flag: false\n"
                        + "  origin: AccountTransfersActivity\n  returnStep: null\n  sourceAccountId: 0102-01\n"
                        + "  targetAccountId: null\n  targetName: null",
                text(operation, R.id.operationArgumentsTextView));
    }

    @Test
    public void backAndCloseAskBeforeLeavingTheOperation() throws Exception {
        Home app = new Home();
        Activity menu = app.open(GlobalPositionTransfersActivity.class);
        Activity operation = app.tap(R.id.makeTransferThirdPartyAccountsButton);

        operation.onBackPressed();
        // Back only raises the confirmation, so the operation is still the top screen here.
        app.screens.settle();
        assertEquals(operation.getString(R.string.exit_confirmation),
                message(operation));
        // The negative button dismisses the confirmation and keeps the operation open.
        alert(operation).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.screens.settle();
        assertNull(alert(operation));
        assertFalse(operation.isFinishing());

        operation.findViewById(R.id.btn_close).performClick();
        app.screens.settle();
        // The positive button confirms leaving; the operation finishes and the menu it was opened
        // from is on top again.
        alert(operation).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.screens.next();
        assertSame(menu, app.screens.top());
    }

    @Test
    public void theResultReachesTheMenuThatStartedIt() throws Exception {
        Home app = new Home();
        Activity menu = app.family("investments");
        Activity loan = app.tap(R.id.trustFundApplyLoanButton);
        assertEquals(OperationType.LOAND_TO_TRUST_FUND, ((OperationActivity) loan).getOperationType());

        loan.onBackPressed();
        app.screens.settle();
        alert(loan).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.screens.next();

        assertSame(menu, app.screens.top());
        // Even a confirmed back delivers the loan operation's result: the menu that opened it
        // shows the trust-fund error message.
        assertEquals(menu.getString(R.string.error_trust_fund_reaons), message(menu));
    }

    @Test
    public void aFlowsOwnScreenIgnoresBackAndClosesWithoutAsking() throws Exception {
        Home app = new Home();
        app.family("accounts");
        OperationActivity returns = (OperationActivity) app.tap(R.id.returnsPaymentCardsOtherBanks);
        assertTrue(returns.getCurrentFragment() instanceof ReturnFragment);

        // In the return flow's own fragment, back does nothing: no confirmation appears and the
        // screen stays open.
        returns.onBackPressed();
        app.screens.settle();
        assertFalse(returns.isFinishing());

        // Close ends this flow at once, without the alert, and reports RESULT_OK to the caller.
        returns.findViewById(R.id.btn_close).performClick();
        app.screens.settle();
        assertNull(alert(returns));
        assertTrue(returns.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(returns).getResultCode());
    }

    @Test
    public void anOperationScreenWithoutItsTypeFails() {
        // An intent without an operation type makes creating the activity throw
        // OperationTypeException.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationActivity.class);

        assertThrows(OperationTypeException.class, () -> Robolectric.buildActivity(OperationActivity.class, intent).create());
    }
}
