/*
 * Hosts one banking operation screen per activity instance. onCreate reads an OperationType
 * position and a fragment argument bundle from the intent extras, and createRootFragment then
 * instantiates the fragment class that type names, using those arguments. The hosted fragment
 * drives the rest of the activity: the menu icon, back label and action bar items, and the close
 * path. On close, closeCurrentScreen and finish check the fragment's interfaces and subclasses to
 * decide whether to pop, step back, confirm, or end the activity, and what result to report. The
 * static start methods are the entry side: each fills a Bundle through a params builder and an
 * Args helper, usually after an analytics call, and passes it to one OperationType constant's
 * launch.
 */
package com.rensatec.buzz.modules.transfers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.base.ActionBarProvider;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.commons.ui.base.BaseNavigableActivity;
import com.rensatec.buzz.commons.ui.base.NavigableFragment;
import com.rensatec.buzz.commons.ui.base.ResultProvider;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.rensatec.buzz.commons.ui.components.BuzzAlertDialogFragment;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.util.AnalyticsTracker;
import com.rensatec.buzz.io.actions.ActionPresenter;
import com.rensatec.buzz.model.CustomPaymentData;
import com.rensatec.buzz.model.CustomPaymentOptions;
import com.rensatec.buzz.model.OperationData;
import com.rensatec.buzz.model.Receipt;
import com.rensatec.buzz.modules.area.AreaArgs;
import com.rensatec.buzz.modules.area.params.AreaParams;
import com.rensatec.buzz.modules.balance.BalanceAreaArgs;
import com.rensatec.buzz.modules.balance.params.BalanceAreaParams;
import com.rensatec.buzz.modules.balancepayments.BalancePaymentsArgs;
import com.rensatec.buzz.modules.balancepayments.params.BalancePaymentsParams;
import com.rensatec.buzz.modules.cards.ActivateCardArgs;
import com.rensatec.buzz.modules.cards.AssignPinCardArgs;
import com.rensatec.buzz.modules.cards.LimitsCardArgs;
import com.rensatec.buzz.modules.cards.UpdatePinCardArgs;
import com.rensatec.buzz.modules.cards.UpdatePinCardTcArgs;
import com.rensatec.buzz.modules.cards.params.ActivateCardParams;
import com.rensatec.buzz.modules.cards.params.AssignPinCardParams;
import com.rensatec.buzz.modules.cards.params.LimitsCardParams;
import com.rensatec.buzz.modules.cards.params.UpdatePinCardParams;
import com.rensatec.buzz.modules.cards.params.UpdatePinCardTcParams;
import com.rensatec.buzz.modules.chequebook.ChequebookRequestFragment;
import com.rensatec.buzz.modules.chequebook.ChequebookSuspendFragment;
import com.rensatec.buzz.modules.enrollment.EnrollmentArgs;
import com.rensatec.buzz.modules.enrollment.params.EnrollmentParams;
import com.rensatec.buzz.modules.provinet.ContactExecutiveArgs;
import com.rensatec.buzz.modules.provinet.ManageProvinetLimitsArgs;
import com.rensatec.buzz.modules.provinet.ProvitextoArgs;
import com.rensatec.buzz.modules.provinet.ReservationRoomsArgs;
import com.rensatec.buzz.modules.provinet.params.ContactExecutiveParams;
import com.rensatec.buzz.modules.provinet.params.ManageProvinetLimitsParams;
import com.rensatec.buzz.modules.provinet.params.ProvitextoParams;
import com.rensatec.buzz.modules.provinet.params.ReservationRoomsParams;
import com.rensatec.buzz.modules.sales.BalanceSalesArgs;
import com.rensatec.buzz.modules.sales.params.BalanceSalesParams;
import com.rensatec.buzz.modules.sales.params.NewBalanceSalesParams;
import com.rensatec.buzz.modules.security.ChangeDailyPayLimitArgs;
import com.rensatec.buzz.modules.security.CreateSpecialKeyArgs;
import com.rensatec.buzz.modules.security.ForgotPasswordArgs;
import com.rensatec.buzz.modules.security.PendingCardsExpireArgs;
import com.rensatec.buzz.modules.security.SecurityFinishFragment;
import com.rensatec.buzz.modules.security.SecurityFragment;
import com.rensatec.buzz.modules.security.SecurityLockFragment;
import com.rensatec.buzz.modules.security.SecurityStepFragment;
import com.rensatec.buzz.modules.security.UnlockSpecialKeyArgs;
import com.rensatec.buzz.modules.security.UnlockSpecialKeyCompanyArgs;
import com.rensatec.buzz.modules.security.UpdateSpecialKeyArgs;
import com.rensatec.buzz.modules.security.UpdateSpecialKeyCompanyArgs;
import com.rensatec.buzz.modules.security.params.ChangeDailyPayLimitParams;
import com.rensatec.buzz.modules.security.params.CompanyPasswordParams;
import com.rensatec.buzz.modules.security.params.CreateSpecialKeyParams;
import com.rensatec.buzz.modules.security.params.PasswordParams;
import com.rensatec.buzz.modules.security.params.PendingCardsExpireParams;
import com.rensatec.buzz.modules.security.params.UnlockSpecialKeyCompanyParams;
import com.rensatec.buzz.modules.security.params.UnlockSpecialKeyParams;
import com.rensatec.buzz.modules.security.params.UpdateSpecialKeyCompanyParams;
import com.rensatec.buzz.modules.security.params.UpdateSpecialKeyParams;
import com.rensatec.buzz.modules.service_payments.CantvPaymentArgs;
import com.rensatec.buzz.modules.service_payments.DigitelRechargeArgs;
import com.rensatec.buzz.modules.service_payments.EdcPaymentArgs;
import com.rensatec.buzz.modules.service_payments.MovilnetPaymentArgs;
import com.rensatec.buzz.modules.service_payments.MovistarRechargeArgs;
import com.rensatec.buzz.modules.service_payments.PostpaidMovistarArgs;
import com.rensatec.buzz.modules.service_payments.params.CantvPaymentParams;
import com.rensatec.buzz.modules.service_payments.params.DigitelRechargeParams;
import com.rensatec.buzz.modules.service_payments.params.EdcPaymentParams;
import com.rensatec.buzz.modules.service_payments.params.MovilnetPaymentParams;
import com.rensatec.buzz.modules.service_payments.params.MovistarRechargeParams;
import com.rensatec.buzz.modules.service_payments.params.PostpaidMovistarParams;
import com.rensatec.buzz.modules.startup.UpdateArgs;
import com.rensatec.buzz.modules.transfers.params.BlockCardParams;
import com.rensatec.buzz.modules.transfers.params.ChargeCardParams;
import com.rensatec.buzz.modules.transfers.params.ContributionToFundParams;
import com.rensatec.buzz.modules.transfers.params.CreateAccountTransferNotificationParams;
import com.rensatec.buzz.modules.transfers.params.CreateContactParams;
import com.rensatec.buzz.modules.transfers.params.CustomPaymentParams;
import com.rensatec.buzz.modules.transfers.params.DeleteReceiptParams;
import com.rensatec.buzz.modules.transfers.params.DischargeCardParams;
import com.rensatec.buzz.modules.transfers.params.DonationParams;
import com.rensatec.buzz.modules.transfers.params.GeneratePurchaseKeyParams;
import com.rensatec.buzz.modules.transfers.params.MakeASaleOtherBankParams;
import com.rensatec.buzz.modules.transfers.params.MakeASaleParams;
import com.rensatec.buzz.modules.transfers.params.MobileCashParams;
import com.rensatec.buzz.modules.transfers.params.MobileRechargeParams;
import com.rensatec.buzz.modules.transfers.params.PaymentOtherBanksCardsParams;
import com.rensatec.buzz.modules.transfers.params.PaymentThirdCardAccountsParams;
import com.rensatec.buzz.modules.transfers.params.PaymentToOwnCardParams;
import com.rensatec.buzz.modules.transfers.params.ReturnsPaymentParams;
import com.rensatec.buzz.modules.transfers.params.TransferAccountToCardParams;
import com.rensatec.buzz.modules.transfers.params.TransferBetweenAccountsParams;
import com.rensatec.buzz.modules.transfers.params.TransferCardToAccountParams;
import com.rensatec.buzz.modules.transfers.params.TransferCardToCardParams;
import com.rensatec.buzz.modules.transfers.params.TransferOtherBanksParams;
import com.rensatec.buzz.modules.transfers.params.TransferThirdPartyAccountsParams;
import com.rensatec.buzz.modules.transfers.params.TransferToOtherAccountsParams;
import com.dinerorapido.bancamovil.R;

/**
 * Wrapper activity for operations. Loads the fragment of the operation type passed in the intent extras.
 *
 */
public class OperationActivity extends BaseNavigableActivity {

    /**
     * Extras key whose int value is the position of an OperationType in values(); onCreate reads a
     * missing key as -1 and treats that as an invalid launch.
     */
    static final String PARAM_OPERATION_TYPE = "com.rensatec.buzz.modules.transfers.OperationActivity.PARAM_OPERATION_TYPE";
    /**
     * Extras key for the nested Bundle that createRootFragment hands to the root fragment as its
     * arguments; when the key is absent, fragmentArgs stays null.
     */
    static final String PARAMS_FRAGMENT = "com.rensatec.buzz.modules.transfers.OperationActivity.PARAMS_FRAGMENT";
    /**
     * Identifier of the close item built in getSecondaryActionItem; onActionBarEvent compares each
     * incoming event id against it, and any other id is passed to the base activity.
     */
    private static final int ACTION_CLOSE_ID = 781659;

    /**
     * Set only in onCreate; createRootFragment dereferences it, so it must be assigned before the
     * root fragment is requested.
     */
    private OperationType operationType;
    /**
     * Arguments for the root fragment, possibly null when the extras carry no PARAMS_FRAGMENT
     * bundle.
     */
    private Bundle fragmentArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and paired with ActivityTracker.onActivityFinished, which
        // runs as the last step of finish().
        ActivityTracker.onActivityCreated(this);
        super.onCreate(savedInstanceState);
        // The layout is set before the extras are checked, so it is inflated even for a launch
        // that then fails with OperationTypeException.
        setContentView(R.layout.activity_operation);

        // get parameters
        boolean invalidOperation = true;
        Intent intent = getIntent();
        // A missing intent or a missing extras bundle leaves invalidOperation true, which leads to
        // the exception below.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The -1 default stands for a missing key. Any other value is used directly as an
                // array index: 0 selects the first declared constant, and an index past the last
                // constant makes the array access throw ArrayIndexOutOfBoundsException instead of
                // the OperationTypeException below. Because the value is a position, adding or
                // reordering OperationType constants changes which operation a given index
                // selects.
                int operationTypeIndex = bundle.getInt(PARAM_OPERATION_TYPE, -1);
                if (operationTypeIndex != -1) {
                    operationType = OperationType.values()[operationTypeIndex];
                    invalidOperation = false;
                }
                // Read whether or not the type was valid; a null result is kept and later passed
                // as is to Fragment.instantiate.
                fragmentArgs = bundle.getBundle(PARAMS_FRAGMENT);
            }
        }

        // operation type must be defined
        if (invalidOperation) {
            // Reached when there is no intent, no extras, or no PARAM_OPERATION_TYPE entry; the
            // activity itself is handed to the exception along with the message.
            throw new OperationTypeException(this, "Operation type not defined or malformed");
        }
    }

    /**
     * The operation on show.
     */
    public final OperationType getOperationType() {
        return operationType;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // finish presenter
        BaseFragment fragment = getCurrentFragment();
        // Only ResultProvider fragments expose a presenter, and a null presenter is skipped; the
        // presenter is notified before any result is set and before super.finish runs.
        if (fragment instanceof ResultProvider) {
            ActionPresenter actionPresenter = ((ResultProvider) fragment).getPresenter();
            if (actionPresenter != null) {
                actionPresenter.notifyFinished();
            }
        }

        // The NavigableFragment branch is tested first, so a fragment that is both navigable and a
        // SecurityFragment takes this branch and never adds the PROCESS extra.
        if (fragment instanceof NavigableFragment) {

            ((NavigableFragment) fragment).prepareForFinish();
            // Navigable fragments report RESULT_OK with no data intent, after they have been given
            // the chance to prepare for the close.
            super.setResult(RESULT_OK);

        } else if (fragment instanceof SecurityFragment) {
            SecurityFragment securityFragment = (SecurityFragment) fragment;

            // The activity's own launching intent is reused as the result intent, so the PROCESS
            // extra is added to it and every extra it arrived with, including PARAM_OPERATION_TYPE
            // and PARAMS_FRAGMENT, travels back with the result.
            Intent resultIntent = getIntent();
            // The process is stored in the shared commons config as well as on the intent;
            // getProcess() is called twice, and getProcessName is invoked on the second result, so
            // it must not be null here.
            getCommonsConfig().setProcess(securityFragment.getProcess());
            resultIntent.putExtra("PROCESS", securityFragment.getProcess().getProcessName());

            // A SecurityFinishFragment still records the process in the config and on the intent,
            // but sets no result here, so the caller gets whatever result was set earlier, or the
            // platform default of RESULT_CANCELED if none was.
            if (!(securityFragment instanceof SecurityFinishFragment)) {
                super.setResult(RESULT_OK, resultIntent);
            }
        }

        // A result must be set before this call for the caller to receive it, which is why the
        // presenter and result steps above come first; keyboard hiding and tracker cleanup follow
        // it.
        super.finish();
        hideKeyboard();
        ActivityTracker.onActivityFinished(this);
    }

    @Override
    protected final int getMenuIconRes() {
        // Fragments implementing ActionBarProvider choose the menu icon; for any other fragment,
        // or when no fragment is current yet, the instanceof test fails and the default drawable
        // is returned.
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof ActionBarProvider) {
            return ((ActionBarProvider) fragment).getMenuIcon();
        }
        return R.drawable.icon_nav01_icn1_w; // default
    }

    @Override
    protected final String getBackLabel() {
        // Same delegation as getMenuIconRes; for fragments without ActionBarProvider, or with none
        // current, null is returned and no back label is supplied.
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof ActionBarProvider) {
            return ((ActionBarProvider) fragment).getBackLabel();
        }
        return null;
    }

    @Override
    protected final BBVAActionBarCustomView createActionBarView(Context context) {
        // Every operation uses the same main action bar layout, whatever its operation type.
        return new BBVAActionBarCustomView(context, R.layout.actionbar_main);
    }

    @Override
    public final void onContentReady() {
    }

    @Override
    public final BaseFragment createRootFragment() {
        // Fragment.instantiate builds the class named by the operation type by reflection and sets
        // fragmentArgs as its arguments; the name must be a Fragment class with a public
        // no-argument constructor, or instantiate throws. A fragment that is not a BaseFragment is
        // discarded, and null is returned instead.
        Fragment fragment = Fragment.instantiate(this, operationType.getFragmentName(), fragmentArgs);
        if (fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        }
        return null;
    }

    @Override
    protected final int getContainerId() {
        return R.id.rootLayout;
    }

    @Override
    public final boolean canNavigateBack() {
        BaseFragment currentFragment = getCurrentFragment();
        // While there is no fragment, back navigation is allowed; otherwise the current fragment
        // decides.
        return currentFragment == null || currentFragment.canNavigateBack();
    }

    @Override
    public final ActionBarConfig getSecondaryActionItem() {
        // A new config is built on each call, so a caller changing the returned object does not
        // affect later calls. Its position of Integer.MAX_VALUE is the largest int, so no other
        // item can be given a later position than the close item.
        ActionBarConfig actionBarConfig = new ActionBarConfig();
        // This close item is the one that onActionBarEvent recognises by ACTION_CLOSE_ID;
        // changing the id breaks that link.
        actionBarConfig.setId(ACTION_CLOSE_ID)
                .setTitle(getString(R.string.close))
                .setPosition(Integer.MAX_VALUE)
                .setIcon(R.drawable.icon_icn_t_iconlib_g14);
        return actionBarConfig;
    }

    @Override
    public final ActionBarConfig getActionBarItem() {
        BaseFragment currentFragment = getCurrentFragment();
        // The fragment's own item is offered only while that fragment allows back navigation;
        // while it blocks it, or before any fragment exists, null is returned.
        if (currentFragment != null && currentFragment.canNavigateBack()) {
            return currentFragment.getActionBarConfig();
        }
        return null;
    }

    @Override
    public final void onActionBarEvent(ActionBarEvent event) {
        // Only the close item is handled here; every other id goes to the base activity unchanged.
        if (event.getId() == ACTION_CLOSE_ID) {
            BaseFragment currentFragment = getCurrentFragment();
            // Security steps and security screens other than the finish screen go back one
            // fragment instead of closing. A SecurityFinishFragment falls through to
            // closeCurrentScreen unless it is also a SecurityLockFragment.
            if ((currentFragment instanceof SecurityStepFragment
                    || currentFragment instanceof SecurityFragment)
                    && !(currentFragment instanceof SecurityFinishFragment)) {
                popFragment();
            } else if (currentFragment instanceof SecurityLockFragment) {
                // A lock screen is popped the same way, whatever other types it has.
                popFragment();
            } else {
                // All other fragments, and the case of no fragment at all, go through
                // closeCurrentScreen, which may ask for confirmation, step back or finish.
                closeCurrentScreen();
            }
        } else {
            super.onActionBarEvent(event);
        }
    }

    /**
     * Decides what closing means for the current fragment. ExitConfirmable fragments take priority
     * and go to confirmClose. NavigableFragment screens move back through their flow and finish
     * the activity only when no branch returns first. Any other fragment, or none, finishes at
     * once. Worked case: a non-root navigable fragment that is not a first step, not a last step
     * and not pending passes through every branch and reaches the finish() after them.
     */
    public final void closeCurrentScreen() {
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof ExitConfirmable) {
            confirmClose((ExitConfirmable) fragment);
        } else if (fragment instanceof NavigableFragment) {
            NavigableFragment navFragment = (NavigableFragment) fragment;
            // finish the controller's activity when it is not this one
            if (navFragment.getController().getActivity() != null
                    && navFragment.getController().getActivity() != this) {
                // getController() is read up to three times here, and getActivity is called on it
                // before any null check, so the controller must be present for every
                // NavigableFragment that reaches this point.
                navFragment.getController().getActivity().finish();
            }

            // Root screens adjust the shared flow flags by fragment type. The type checks are
            // separate ifs rather than an else chain, so a fragment matching several types gets
            // every matching update.
            if (navFragment.isRootScreen()) {
                if (navFragment instanceof AccountFragment) {
                    // Clearing flowActive does not end this branch; an AccountFragment goes on to
                    // the ReturnFragment check below.
                    getCommonsConfig().setFlowActive(false);
                }
                if (navFragment instanceof ContactFragment) {
                    getCommonsConfig().setFlowPending(false);
                    // finish() does not return from this method: control continues to the
                    // ReturnFragment check, and a ContactFragment that is not a ReturnFragment
                    // then also calls returnToPreviousScreen.
                    finish();
                }
                if (navFragment instanceof ChequebookFragment) {
                    getCommonsConfig().setFlowPending(false);
                    // Same as the ContactFragment case: the activity is marked finishing, and
                    // control still continues to the ReturnFragment check below.
                    finish();
                }
                // ReturnFragment root screens clear flowPending and then end the activity through
                // the finish() after this block. Every other root screen hands control to
                // returnToPreviousScreen and returns without reaching that finish().
                if (navFragment instanceof ReturnFragment) {
                    getCommonsConfig().setFlowPending(false);
                } else {
                    // The early return keeps the finish() below from running, so for these screens
                    // returnToPreviousScreen alone decides what follows.
                    navFragment.returnToPreviousScreen();
                    return;
                }
            } else {
                // onBackRequested is called for every non-root screen before any step check, so it
                // runs even when the flow is then finished, confirmed or cancelled.
                navFragment.onBackRequested();
                // The checks are ordered: first step beats last step, which beats a pending flow.
                // A screen that reports being both first and last step therefore goes back rather
                // than finishing.
                if (navFragment.isFirstStep()) {
                    navFragment.goToPreviousStep();
                    return;
                } else if (navFragment.isLastStep()) {
                    // On the last step, chequebook request and suspend screens confirm their flow
                    // while every other navigable screen finishes it; each case returns, so the
                    // activity is not finished here.
                    if (navFragment instanceof ChequebookRequestFragment) {
                        navFragment.confirmFlow();
                        return;
                    } else if (navFragment instanceof ChequebookSuspendFragment) {
                        navFragment.confirmFlow();
                        return;
                    } else {
                        navFragment.finishFlow();
                        return;
                    }
                } else if (navFragment.isPendingFlow()) {
                    // A pending flow in the middle of its steps is cancelled instead of the
                    // activity being closed; a step that matches none of these conditions falls
                    // through to finish() below.
                    navFragment.cancelFlow();
                    return;
                }
            }
            // Reached by ReturnFragment root screens and by non-root screens that matched no step
            // condition.
            finish();
        } else {
            // Fragments that are neither ExitConfirmable nor NavigableFragment, and the case of no
            // current fragment, close the activity directly.
            finish();
        }
    }

    /**
     * When the fragment needs confirmation, a yes/no warning dialog is shown, and the answer goes
     * to an ExitConfirmListener holding this activity and the fragment; nothing is finished on
     * this path, and the listener handles the choice. When no confirmation is needed, the
     * fragment's exit handling runs at once, followed by finish.
     */
    private void confirmClose(ExitConfirmable fragment) {

        if (fragment.needsExitConfirmation()) {

            BuzzAlertDialogFragment.newInstance(getString(R.string.warning), getString(R.string.exit_confirmation),
                    getString(R.string.yes), getString(R.string.no),
                    new ExitConfirmListener(this, fragment))
                    .show(getSupportFragmentManager(), BuzzAlertDialogFragment.TAG);

        } else {

            // onExitConfirmed runs before finish, so the fragment is still the current one when
            // finish() looks it up for presenter notification and result handling.
            fragment.onExitConfirmed();
            finish();
        }
    }

    @Override
    protected final View getTouchTargetView() {
        // Returning null means this activity offers no view as its touch target.
        return null;
    }

    @Override
    protected final void showFragmentInternal(BaseFragment fragment, String tag, boolean isBackward, int enterAnim, int exitAnim, int backEnterAnim, int backExitAnim) {
        // The custom action bar view is shown after every transition made through the base class,
        // both forward and backward ones.
        super.showFragmentInternal(fragment, tag, isBackward, enterAnim, exitAnim, backEnterAnim, backExitAnim);
        showActionBarCustomView();
    }

    @Override
    public void onBackPressed() {
        // When the application object is unavailable, the press is ignored entirely and the base
        // class is not called.
        if (getBuzzApplication() != null) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm != null) {
                // With an empty back stack, super.onBackPressed is never called: an
                // ExitConfirmable fragment goes through confirmClose, and any other fragment
                // leaves the press with no effect.
                if (fm.getBackStackEntryCount() == 0) {
                    BaseFragment fragment = getCurrentFragment();
                    if (fragment instanceof ExitConfirmable) {
                        confirmClose((ExitConfirmable) fragment);
                    }
                } else {
                    // When the back stack has entries, the press is left to the base activity.
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Each start method follows the same order: an optional analytics event, a new Bundle, a
     * params object bound to the calling activity, params.build() written into the bundle by an
     * Args helper, and finally launch on one OperationType constant. Here the caller's flag is
     * passed through, while many sibling methods fix it to false.
     */
    public static void startTransferBetweenAccounts(Activity activity, boolean flag, String playerName, String account, Double amount, String contactId, String returnStep) {
        AnalyticsTracker.trackAction("operaciones;operaciones:transferencia+entre mis cuentas", false);
        // A fresh Bundle is created per launch, so arguments from one started operation are never
        // carried into the next.
        Bundle inputs = new Bundle();
        TransferBetweenAccountsParams params = TransferBetweenAccountsParams.create(activity, playerName, account, amount, contactId, returnStep);
        params.setFlag(flag);
        TransferBetweenAccountsArgs.putArgs(inputs, params.build());
        OperationType.TRANSFER_BETWEEN_ACCOUNTS.launch(activity, inputs);
    }

    /**
     * returnValue goes into DonationParams, and the args are written through DonationArgs, yet the
     * constant launched is TRANSFER_CONTRIBUTIONS.
     */
    public static void startDonation(Activity activity, String returnValue) {
        AnalyticsTracker.trackAction("operaciones;operaciones:donacion", false);
        Bundle inputs = new Bundle();
        DonationParams params = DonationParams.create(activity, returnValue);
        params.setFlag(false);
        DonationArgs.putArgs(inputs, params.build());
        OperationType.TRANSFER_CONTRIBUTIONS.launch(activity, inputs);
    }

    /**
     * Params come from fromActivity with no caller data, and no analytics event is recorded for
     * this operation.
     */
    public static void startReturnsPayment(Activity activity) {
        Bundle inputs = new Bundle();
        ReturnsPaymentParams params = ReturnsPaymentParams.fromActivity(activity);
        params.setFlag(false);
        ReturnsPaymentArgs.putArgs(inputs, params.build());
        OperationType.RETURNS_PAYMENT.launch(activity, inputs);
    }

    /**
     * The card id goes into the constructor and the activity is attached afterwards; this two-step
     * form is used wherever no create or fromActivity factory is called.
     */
    public static void startPaymentOtherBanksCards(Activity activity, String cardId) {
        AnalyticsTracker.trackAction("operaciones;operaciones:pagos+tarjeta a otros bancos", false);
        Bundle inputs = new Bundle();
        PaymentOtherBanksCardsParams params = new PaymentOtherBanksCardsParams(cardId);
        params.attach(activity);
        params.setFlag(false);
        PaymentOtherBanksCardsArgs.putArgs(inputs, params.build());
        OperationType.PAYMENT_OTHER_BANKS_CARDS.launch(activity, inputs);
    }

    /**
     * No params or Args helper is used; launch receives an empty Bundle and only the operation
     * type is chosen.
     */
    public static void startActivateChequebook(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:activar chequera", false);
        Bundle inputs = new Bundle();
        OperationType.ACTIVATE_CHEQUEBOOK.launch(activity, inputs);
    }

    /**
     * Like startTransferBetweenAccounts, this keeps the caller's flag; cci, amount and account are
     * passed to create in this method's parameter order.
     */
    public static void startTransferToOtherAccounts(Activity activity, boolean flag, String playerName, String contact, String cci, Double amount, String account, String returnStep) {
        System.out.println("============= Operation invoke other =============");
        AnalyticsTracker.trackAction("operaciones;operaciones:transferencia+a otros bancos", false);
        Bundle inputs = new Bundle();
        TransferToOtherAccountsParams params = TransferToOtherAccountsParams.create(activity, playerName, contact, cci, amount, account, returnStep);
        params.setFlag(flag);
        TransferToOtherAccountsArgs.putArgs(inputs, params.build());
        OperationType.TRANSFER_TO_OTHER_ACCOUNTS.launch(activity, inputs);
    }

    /**
     * Here amount is the last parameter, unlike startTransferBetweenAccounts where it comes before
     * contactId; create receives the values in this method's order.
     */
    public static void startTransferThirdPartyAccounts(Activity activity, String playerName, String contactId, String account, String returnStep, Double amount) {
        AnalyticsTracker.trackAction("operaciones;operaciones:transferencia+a cuentas de otros clientes bbva", false);
        Bundle inputs = new Bundle();
        TransferThirdPartyAccountsParams params = TransferThirdPartyAccountsParams.create(activity, playerName, contactId, account, returnStep, amount);
        params.setFlag(false);
        TransferThirdPartyAccountsArgs.putArgs(inputs, params.build());
        OperationType.TRANSFER_THIRD_PARTY_ACCOUNTS.launch(activity, inputs);
    }

    public static void startTransferOtherBanks(Activity activity, String playerName) {
        AnalyticsTracker.trackAction("operaciones;operaciones:transferencia+a cuentas de otros clientes bbva", false);
        Bundle inputs = new Bundle();
        TransferOtherBanksParams params = TransferOtherBanksParams.create(activity, playerName);
        params.setFlag(false);
        TransferOtherBanksArgs.putArgs(inputs, params.build());
        OperationType.TRANSFER_OTHER_BANKS.launch(activity, inputs);
    }

    /**
     * Reuses TransferThirdPartyAccountsParams with every caller field null, written through
     * SelectBankArgs instead of the third-party Args helper.
     */
    public static void startSelectBank(Activity activity) {
        Bundle inputs = new Bundle();
        TransferThirdPartyAccountsParams params = TransferThirdPartyAccountsParams.create(activity, null, null, null, null, null);
        params.setFlag(false);
        SelectBankArgs.putArgs(inputs, params.build());
        OperationType.SELECT_BANK.launch(activity, inputs);
    }

    /**
     * Uses the same all-null TransferThirdPartyAccountsParams as startSelectBank, written through
     * GenerateKeyArgs for the GENERATE_KEY type.
     */
    public static void startGenerateKey(Activity activity) {
        Bundle inputs = new Bundle();
        TransferThirdPartyAccountsParams params = TransferThirdPartyAccountsParams.create(activity, null, null, null, null, null);
        params.setFlag(false);
        GenerateKeyArgs.putArgs(inputs, params.build());
        OperationType.GENERATE_KEY.launch(activity, inputs);
    }

    public static void startConfigurationArea(Activity activity) {
        Bundle inputs = new Bundle();

        AreaParams params = AreaParams.fromActivity(activity);
        AreaArgs.putArgs(inputs, params.build());

        OperationType.CONFIGURATION_AREA.launch(activity, inputs);
    }

    public static void startBalanceArea(Activity activity) {
        Bundle inputs = new Bundle();

        BalanceAreaParams params = BalanceAreaParams.fromActivity(activity);
        BalanceAreaArgs.putArgs(inputs, params.build());

        OperationType.BALANCE_AREA.launch(activity, inputs);
    }

    /**
     * Shares AreaParams and AreaArgs with startConfigurationArea; only the launched type, MY_DATA,
     * differs.
     */
    public static void startMyData(Activity activity) {
        Bundle inputs = new Bundle();

        AreaParams params = AreaParams.fromActivity(activity);
        AreaArgs.putArgs(inputs, params.build());

        OperationType.MY_DATA.launch(activity, inputs);
    }

    public static void startGeneratePurchaseKey(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:cambio clave especial", false);
        Bundle inputs = new Bundle();
        GeneratePurchaseKeyParams params = GeneratePurchaseKeyParams.fromActivity(activity);
        GeneratePurchaseKeyArgs.putArgs(inputs, params.build());
        OperationType.GENERATE_PURCHASE_KEY.launch(activity, inputs);
    }

    public static void startMakeASale(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:realizar una venta", false);
        Bundle inputs = new Bundle();
        MakeASaleParams params = MakeASaleParams.fromActivity(activity);
        params.setFlag(false);
        MakeASaleArgs.putArgs(inputs, params.build());
        OperationType.MAKE_A_SALE.launch(activity, inputs);
    }

    public static void startMakeASaleOtherBank(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:realizar una venta", false);
        Bundle inputs = new Bundle();
        MakeASaleOtherBankParams params = MakeASaleOtherBankParams.fromActivity(activity);
        params.setFlag(false);
        MakeASaleOtherBankArgs.putArgs(inputs, params.build());
        OperationType.MAKE_A_SALE_OTHER_BANK.launch(activity, inputs);
    }

    public static void startBalancePayments(Activity activity) {
        Bundle inputs = new Bundle();

        BalancePaymentsParams params = BalancePaymentsParams.fromActivity(activity);
        BalancePaymentsArgs.putArgs(inputs, params.build());

        OperationType.BALANCE_PAYMENTS.launch(activity, inputs);
    }

    public static void startBalanceSales2(Activity activity) {
        Bundle inputs = new Bundle();

        BalanceSalesParams params = BalanceSalesParams.fromActivity(activity);
        BalanceSalesArgs.putArgs(inputs, params.build());

        OperationType.BALANCE_SALES2.launch(activity, inputs);
    }

    /**
     * NewBalanceSalesParams is attached explicitly but written through BalanceSalesArgs, the same
     * helper startBalanceSales2 uses.
     */
    public static void startNewBalanceSales2(Activity activity) {
        Bundle inputs = new Bundle();

        NewBalanceSalesParams params = new NewBalanceSalesParams();
        params.attach(activity);

        BalanceSalesArgs.putArgs(inputs, params.build());

        OperationType.NEW_BALANCE_SALES2.launch(activity, inputs);
    }

    /**
     * Builds the same BalanceSalesParams and BalanceSalesArgs as startBalanceSales2 but launches
     * NEW_BALANCE_AREA.
     */
    public static void startNewBalanceArea(Activity activity) {
        Bundle inputs = new Bundle();

        BalanceSalesParams params = BalanceSalesParams.fromActivity(activity);
        BalanceSalesArgs.putArgs(inputs, params.build());

        OperationType.NEW_BALANCE_AREA.launch(activity, inputs);
    }

    public static void startPaymentThirdCardAccounts(Activity activity, String playerName, String contactId, String cardId, String account, Double amount) {
        AnalyticsTracker.trackAction("operaciones;operaciones:pagos+tarjeta a terceros", false);
        Bundle inputs = new Bundle();
        PaymentThirdCardAccountsParams params = PaymentThirdCardAccountsParams.create(activity, playerName, contactId, cardId, account, amount);
        params.setFlag(false);
        PaymentThirdCardAccountsArgs.putArgs(inputs, params.build());
        OperationType.PAYMENT_THIRD_CARD_ACCOUNTS.launch(activity, inputs);
    }

    /**
     * The boolean passed to create is true for this account variant, with a null card id;
     * startCardMobileRecharge passes false, with a null account id and a null amount.
     */
    public static void startAccountMobileRecharge(Activity activity, String accountId, Double amount) {
        Bundle inputs = new Bundle();
        MobileRechargeParams params = MobileRechargeParams.create(activity, true, accountId, null, amount);
        MobileRechargeArgs.putArgs(inputs, params.build());
        OperationType.ACCOUNT_MOBILE_RECHARGE.launch(activity, inputs);
    }

    public static void startCardMobileRecharge(Activity activity, String cardId) {
        Bundle inputs = new Bundle();
        MobileRechargeParams params = MobileRechargeParams.create(activity, false, null, cardId, null);
        MobileRechargeArgs.putArgs(inputs, params.build());
        OperationType.CARD_MOBILE_RECHARGE.launch(activity, inputs);
    }

    /**
     * The seven values reach MobileCashParams.create in this parameter order, and
     * dispatchMobileCashResult relies on the same order when it relaunches.
     */
    public static void startMobileCash(Activity activity, String actionText, String checkText, String comText, String accountId, Double amount, String returnField) {
        AnalyticsTracker.trackAction("operaciones;operaciones:orden de pago dinero movil", false);
        Bundle inputs = new Bundle();
        MobileCashParams params = MobileCashParams.create(activity, actionText, checkText, comText, accountId, amount, returnField);
        MobileCashArgs.putArgs(inputs, params.build());
        OperationType.MOBILE_CASH.launch(activity, inputs);
    }

    /**
     * Relaunches mobile cash from a returned result, but only when requestCode equals the code of
     * OperationCode.MOBILE_CASH; any other code is ignored. data is cast straight to
     * OperationData, so an object of another type throws ClassCastException, and null data throws
     * NullPointerException at the first getter.
     */
    public static void dispatchMobileCashResult(Activity activity, int requestCode, Object data) {
        if (requestCode == OperationCode.MOBILE_CASH.getCode()) {
            OperationData model = (OperationData) data;
            // Each model field is copied into startMobileCash in its parameter order, so the
            // relaunch reuses the same texts, account, amount and return field, and records the
            // mobile cash analytics event again.
            startMobileCash(activity, model.getActionText(), model.getCheckText(), model.getComText(), model.getAccountId(), model.getAmount(), model.getReturnField());
        }
    }

    public static void startChargeCard(Activity activity, String checkText, String cardId, Double amount) {
        Bundle inputs = new Bundle();
        ChargeCardParams params = ChargeCardParams.create(activity, checkText, cardId, amount);
        ChargeCardArgs.putArgs(inputs, params.build());
        OperationType.CHARGE_CARD.launch(activity, inputs);
    }

    public static void startTransferAccountToCard(Activity activity, String playerName, String account, Double amount) {
        Bundle inputs = new Bundle();
        TransferAccountToCardParams params = TransferAccountToCardParams.create(activity, playerName, account, amount);
        TransferAccountToCardArgs.putArgs(inputs, params.build());
        OperationType.TRANSFER_ACCOUNT_TO_CARD.launch(activity, inputs);
    }

    public static void startPaymentToOwnCard(Activity activity, String playerName, String cardId, Double amount) {
        AnalyticsTracker.trackAction("operaciones;operaciones:pagos+tarjetas propias", false);
        Bundle inputs = new Bundle();
        PaymentToOwnCardParams params = PaymentToOwnCardParams.create(activity, playerName, cardId, amount);
        PaymentToOwnCardArgs.putArgs(inputs, params.build());
        OperationType.PAYMENT_TO_OWN_CARD.launch(activity, inputs);
    }

    public static void startTransferCardToAccount(Activity activity, String actionText) {
        Bundle inputs = new Bundle();
        TransferCardToAccountParams params = TransferCardToAccountParams.create(activity, actionText);
        TransferCardToAccountArgs.putArgs(inputs, params.build());
        OperationType.TRANSFER_CARD_TO_ACCOUNT.launch(activity, inputs);
    }

    public static void startMovistarRecharge(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:pago de servicios+recarga movistar", false);
        Bundle inputs = new Bundle();
        MovistarRechargeParams params = new MovistarRechargeParams();
        params.attach(activity);
        params.setFlag(false);
        MovistarRechargeArgs.putArgs(inputs, params.build());
        OperationType.MOVISTAR_RECHARGE.launch(activity, inputs);
    }

    public static void startDigitelRecharge(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:pago de servicios+recarga digitel", false);
        Bundle inputs = new Bundle();
        DigitelRechargeParams params = new DigitelRechargeParams();
        params.attach(activity);
        params.setFlag(false);
        DigitelRechargeArgs.putArgs(inputs, params.build());
        OperationType.DIGITEL_RECHARGE.launch(activity, inputs);
    }

    public static void startEdcPayment(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:pago de servicios+edc", false);
        Bundle inputs = new Bundle();
        EdcPaymentParams params = new EdcPaymentParams();
        params.attach(activity);
        params.setFlag(false);
        EdcPaymentArgs.putArgs(inputs, params.build());
        OperationType.EDC_PAYMENT.launch(activity, inputs);
    }

    public static void startPostpaidMovistar(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:pago de servicios+recarga pospago movistar", false);
        Bundle inputs = new Bundle();
        PostpaidMovistarParams params = PostpaidMovistarParams.fromActivity(activity);
        params.setFlag(false);
        PostpaidMovistarArgs.putArgs(inputs, params.build());
        OperationType.POSTPAID_MOVISTAR.launch(activity, inputs);
    }

    public static void startMovilnetPayment(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:pago de servicios+recarga pospago movilnet", false);
        Bundle inputs = new Bundle();
        MovilnetPaymentParams params = MovilnetPaymentParams.fromActivity(activity);
        params.setFlag(false);
        MovilnetPaymentArgs.putArgs(inputs, params.build());
        OperationType.PAYMENT_MOVILNET.launch(activity, inputs);
    }

    public static void startCantvPayment(Activity activity, String cardId) {
        AnalyticsTracker.trackAction("operaciones;operaciones:pago de servicios+cantv", false);
        Bundle inputs = new Bundle();
        CantvPaymentParams params = new CantvPaymentParams(cardId);
        params.attach(activity);
        params.setFlag(false);
        CantvPaymentArgs.putArgs(inputs, params.build());
        OperationType.CANTV_PAYMENT.launch(activity, inputs);
    }

    public static void startSuspendChequebook(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:suspender chequera", false);
        Bundle inputs = new Bundle();
        OperationType.SUSPEND_CHEQUEBOOK.launch(activity, inputs);
    }

    public static void startSuspendCheck(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:suspender cheque", false);
        Bundle inputs = new Bundle();
        OperationType.SUSPEND_CHECK.launch(activity, inputs);
    }

    public static void startBlankOperation(Activity activity) {
        Bundle inputs = new Bundle();
        OperationType.BLANK_OPERATION.launch(activity, inputs);
    }

    public static void startDischargeCard(Activity activity, String checkText) {
        Bundle inputs = new Bundle();
        DischargeCardParams params = DischargeCardParams.create(activity, checkText);
        DischargeCardArgs.putArgs(inputs, params.build());
        OperationType.DISCHARGE_CARD.launch(activity, inputs);
    }

    public static void startTransferCardToCard(Activity activity, String playerName) {
        Bundle inputs = new Bundle();
        TransferCardToCardParams params = TransferCardToCardParams.create(activity, playerName);
        TransferCardToCardArgs.putArgs(inputs, params.build());
        OperationType.TRANSFER_CARD_TO_CARD.launch(activity, inputs);
    }

    public static void startUpdatePinCard(Activity activity, String cardId) {
        AnalyticsTracker.trackAction("operaciones;operaciones:tarjetas+cambiar clave", false);
        Bundle inputs = new Bundle();
        UpdatePinCardParams params = UpdatePinCardParams.create(activity, cardId);
        UpdatePinCardArgs.putArgs(inputs, params.build());
        OperationType.UPDATE_PIN_CARD.launch(activity, inputs);
    }

    public static void startUpdatePinCardTc(Activity activity, String cardId) {
        AnalyticsTracker.trackAction("operaciones;operaciones:tarjetas+cambiar clave", false);
        Bundle inputs = new Bundle();
        UpdatePinCardTcParams params = UpdatePinCardTcParams.create(activity, cardId);
        UpdatePinCardTcArgs.putArgs(inputs, params.build());
        OperationType.UPDATE_PIN_CARD_TC.launch(activity, inputs);
    }

    /**
     * playerName goes to create, and cardId is stored on the params through setReason before
     * build.
     */
    public static void startBlockCard(Activity activity, String playerName, String cardId) {
        AnalyticsTracker.trackAction("operaciones;operaciones:tarjetas+bloqueo", false);
        Bundle inputs = new Bundle();
        BlockCardParams params = BlockCardParams.create(activity, playerName);
        params.setReason(cardId);
        BlockCardArgs.putArgs(inputs, params.build());
        OperationType.BLOCK_CARD.launch(activity, inputs);
    }

    public static void startLimitsCard(Activity activity, String checkText) {
        AnalyticsTracker.trackAction("operaciones;operaciones:tarjetas+limites", false);
        Bundle inputs = new Bundle();
        LimitsCardParams params = new LimitsCardParams(checkText);
        params.attach(activity);
        LimitsCardArgs.putArgs(inputs, params.build());
        OperationType.LIMITS_CARD.launch(activity, inputs);
    }

    /**
     * The card id is stored on the params as the card number after create.
     */
    public static void startActivateCard(Activity activity, String returnValue, String cardId) {
        Bundle inputs = new Bundle();
        ActivateCardParams params = ActivateCardParams.create(activity, returnValue);
        params.setCardNumber(cardId);
        ActivateCardArgs.putArgs(inputs, params.build());
        OperationType.ACTIVATE_CARD.launch(activity, inputs);
    }

    /**
     * contactId is stored on the params through setPin after create.
     */
    public static void startAssignPinCard(Activity activity, String playerName, String contactId) {
        AnalyticsTracker.trackAction("operaciones;operaciones:tarjetas+asignar clave", false);
        Bundle inputs = new Bundle();
        AssignPinCardParams params = AssignPinCardParams.create(activity, playerName);
        params.setPin(contactId);
        AssignPinCardArgs.putArgs(inputs, params.build());
        OperationType.ASSING_PIN_CARD.launch(activity, inputs);
    }

    public static void startCustomPayment(Activity activity, CustomPaymentData customData, CustomPaymentOptions customOptions) {
        Bundle inputs = new Bundle();
        CustomPaymentParams params = CustomPaymentParams.create(activity, customData, customOptions);
        CustomPaymentArgs.putArgs(inputs, params.build());
        OperationType.CUSTOM_PAYMENT.launch(activity, inputs);
    }

    public static void startDeleteReceipt(Activity activity, Receipt receipt) {
        Bundle inputs = new Bundle();
        DeleteReceiptParams params = DeleteReceiptParams.create(activity, receipt);
        DeleteReceiptArgs.putArgs(inputs, params.build());
        OperationType.DELETE_RECEIPT.launch(activity, inputs);
    }

    public static void startCreateContactWithParameters(Activity activity, String fullName, String contactId) {
        Bundle inputs = new Bundle();
        CreateContactParams params = CreateContactParams.create(activity, fullName, contactId);
        CreateContactArgs.putArgs(inputs, params.build());
        OperationType.CREATE_CONTACT_WITH_PARAMETERS.launch(activity, inputs);
    }

    public static void startContributionToFund(Activity activity) {
        Bundle inputs = new Bundle();
        ContributionToFundParams params = ContributionToFundParams.fromActivity(activity);
        ContributionToFundArgs.putArgs(inputs, params.build());
        OperationType.CONTRIBUTION_TO_FUND.launch(activity, inputs);
    }

    /**
     * Another empty-bundle launch, which chooses only the operation type and records no analytics
     * event.
     */
    public static void startAdvanceToTrustFund(Activity activity) {
        Bundle inputs = new Bundle();
        OperationType.ADVANCE_TO_TRUST_FUND.launch(activity, inputs);
    }

    public static void startLoanToTrustFund(Activity activity) {
        Bundle inputs = new Bundle();
        OperationType.LOAND_TO_TRUST_FUND.launch(activity, inputs);
    }

    /**
     * Opens the update of the user's data, which the profile asks for before the home.
     */
    public static void launch(Activity activity) {
        Bundle inputs = new Bundle();
        // Uses EnrollmentParams, as startEnrollment does, but writes them through UpdateArgs and
        // launches UPDATE.
        EnrollmentParams params = EnrollmentParams.fromActivity(activity);
        UpdateArgs.putArgs(inputs, params.build());
        OperationType.UPDATE.launch(activity, inputs);
    }

    /**
     * The caller's requestCode is stored inside the params; this method itself makes no
     * startActivityForResult call with it.
     */
    public static void startChangeUserPasswords(Activity activity, int requestCode) {
        AnalyticsTracker.trackAction("operaciones;operaciones:cambio clave de acceso", false);
        Bundle inputs = new Bundle();
        PasswordParams params = PasswordParams.create(activity, requestCode);
        ChangePasswordArgs.putArgs(inputs, params.build());
        OperationType.CHANGE_USER_PASSWORDS.launch(activity, inputs);
    }

    /**
     * Company variant: CompanyPasswordParams and CompanyChangePasswordArgs, with the same
     * analytics action as startChangeUserPasswords.
     */
    public static void startChangeUserPasswordsCompany(Activity activity, int requestCode) {
        AnalyticsTracker.trackAction("operaciones;operaciones:cambio clave de acceso", false);
        Bundle inputs = new Bundle();
        CompanyPasswordParams params = CompanyPasswordParams.create(activity, requestCode);
        CompanyChangePasswordArgs.putArgs(inputs, params.build());
        OperationType.CHANGE_USER_PASSWORDS_COMPANY.launch(activity, inputs);
    }

    /**
     * Builds the same PasswordParams as startChangeUserPasswords, writes them through
     * ForgotPasswordArgs, and records no analytics event.
     */
    public static void startForgotPassword(Activity activity, int requestCode) {
        Bundle inputs = new Bundle();
        PasswordParams params = PasswordParams.create(activity, requestCode);
        ForgotPasswordArgs.putArgs(inputs, params.build());
        OperationType.FORGOT_PASSWORD.launch(activity, inputs);
    }

    public static void startCreateSpecialKey(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:crear clave especial", false);
        Bundle inputs = new Bundle();
        CreateSpecialKeyParams params = CreateSpecialKeyParams.fromActivity(activity);
        CreateSpecialKeyArgs.putArgs(inputs, params.build());
        OperationType.CREATE_SPECIAL_KEY.launch(activity, inputs);
    }

    public static void startProvitexto(Activity activity) {
        Bundle inputs = new Bundle();
        ProvitextoParams params = ProvitextoParams.fromActivity(activity);
        ProvitextoArgs.putArgs(inputs, params.build());
        OperationType.PROVITEXTO.launch(activity, inputs);
    }

    public static void startCreateAccountTransferNotification(Activity activity, String playerName, String fullName) {
        Bundle inputs = new Bundle();
        CreateAccountTransferNotificationParams params = CreateAccountTransferNotificationParams.create(activity, playerName, fullName);
        CreateAccountTransferNotificationArgs.putArgs(inputs, params.build());
        OperationType.CREATE_ACCOUNT_TRANSFER_NOTIFICATION.launch(activity, inputs);
    }

    public static void startShapeCheck(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:conformar cheque", false);
        Bundle inputs = new Bundle();
        OperationType.SHAPE_CHECK.launch(activity, inputs);
    }

    public static void startEnrollment(Activity activity) {
        Bundle inputs = new Bundle();
        EnrollmentParams params = EnrollmentParams.fromActivity(activity);
        EnrollmentArgs.putArgs(inputs, params.build());
        OperationType.ENROLLMENT.launch(activity, inputs);
    }

    public static void startRequestCheckbook(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:chequeras", false);
        Bundle inputs = new Bundle();
        OperationType.REQUEST_CHECKBOOK.launch(activity, inputs);
    }

    public static void startUpdateSpecialKey(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:cambio clave especial", false);
        Bundle inputs = new Bundle();
        UpdateSpecialKeyParams params = new UpdateSpecialKeyParams();
        params.attach(activity);
        UpdateSpecialKeyArgs.putArgs(inputs, params.build());
        OperationType.UPDATE_SPECIAL_KEY.launch(activity, inputs);
    }

    public static void startUpdateSpecialKeyCompany(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:cambio clave especial", false);
        Bundle inputs = new Bundle();
        UpdateSpecialKeyCompanyParams params = new UpdateSpecialKeyCompanyParams();
        params.attach(activity);
        UpdateSpecialKeyCompanyArgs.putArgs(inputs, params.build());
        OperationType.UPDATE_SPECIAL_KEY_COMPANY.launch(activity, inputs);
    }

    public static void startChangeDailyPayLimit(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:cambio clave especial", false);
        Bundle inputs = new Bundle();
        ChangeDailyPayLimitParams params = new ChangeDailyPayLimitParams();
        params.attach(activity);
        ChangeDailyPayLimitArgs.putArgs(inputs, params.build());
        OperationType.CHANGE_DAILY_PAY_LIMIT.launch(activity, inputs);
    }

    public static void startUnlockSpecialKey(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:desbloquear clave especial", false);
        Bundle inputs = new Bundle();
        UnlockSpecialKeyParams params = new UnlockSpecialKeyParams();
        params.attach(activity);
        UnlockSpecialKeyArgs.putArgs(inputs, params.build());
        OperationType.UNLOCK_SPECIAL_KEY.launch(activity, inputs);
    }

    public static void startUnlockSpecialKeyCompany(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:desbloquear clave especial", false);
        Bundle inputs = new Bundle();
        UnlockSpecialKeyCompanyParams params = new UnlockSpecialKeyCompanyParams();
        params.attach(activity);
        UnlockSpecialKeyCompanyArgs.putArgs(inputs, params.build());
        OperationType.UNLOCK_SPECIAL_KEY_COMPANY.launch(activity, inputs);
    }

    public static void startContactExecutive(Activity activity) {
        Bundle inputs = new Bundle();
        ContactExecutiveParams params = new ContactExecutiveParams();
        params.attach(activity);
        ContactExecutiveArgs.putArgs(inputs, params.build());
        OperationType.CONTACT_EXECUTIVE.launch(activity, inputs);
    }

    /**
     * One of the two start methods that fix the flag to true, the other being
     * startManageProvinetLimits.
     */
    public static void startPendingCardsExpire(Activity activity) {
        Bundle inputs = new Bundle();
        PendingCardsExpireParams params = PendingCardsExpireParams.fromActivity(activity);
        params.setFlag(true);
        PendingCardsExpireArgs.putArgs(inputs, params.build());
        OperationType.PENDING_CARDS_EXPIRE.launch(activity, inputs);
    }

    public static void startManageProvinetLimits(Activity activity) {
        AnalyticsTracker.trackAction("operaciones;operaciones:limites provinet", false);
        Bundle inputs = new Bundle();
        ManageProvinetLimitsParams params = ManageProvinetLimitsParams.fromActivity(activity);
        params.setFlag(true);
        ManageProvinetLimitsArgs.putArgs(inputs, params.build());
        OperationType.MANAGE_PROVINET_LIMITS.launch(activity, inputs);
    }

    /**
     * Params come from the activity alone, with no flag set and no analytics event.
     */
    public static void startReservationRooms(Activity activity) {
        Bundle inputs = new Bundle();
        ReservationRoomsParams params = ReservationRoomsParams.fromActivity(activity);
        ReservationRoomsArgs.putArgs(inputs, params.build());
        OperationType.RESERVATION_ROOMS.launch(activity, inputs);
    }
}
