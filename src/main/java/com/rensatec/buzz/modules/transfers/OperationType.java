/*
 * Lists every operation that OperationActivity can host and ties each to its fragment class,
 * OperationFragment unless the constant names another. getFragmentName exposes that class's name.
 * launch starts OperationActivity with the constant's ordinal and the inputs bundle that the Args
 * classes filled.
 */
package com.rensatec.buzz.modules.transfers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.modules.chequebook.ChequebookRequestFragment;
import com.rensatec.buzz.modules.chequebook.ChequebookSuspendFragment;

/**
 * The operations that OperationActivity hosts, each with the fragment that shows it: one of the
 * flows' own screens where one fits, otherwise the plain OperationFragment.
 */
public enum OperationType {
    ACCOUNT_MOBILE_RECHARGE,
    ACTIVATE_CARD,
    ACTIVATE_CHEQUEBOOK,
    ADVANCE_TO_TRUST_FUND,
    ASSING_PIN_CARD,
    BALANCE_AREA,
    BALANCE_PAYMENTS,
    BALANCE_SALES2,
    BLANK_OPERATION,
    BLOCK_CARD,
    CANTV_PAYMENT,
    CARD_MOBILE_RECHARGE,
    CHANGE_DAILY_PAY_LIMIT,
    CHANGE_USER_PASSWORDS,
    CHANGE_USER_PASSWORDS_COMPANY,
    CHARGE_CARD,
    CONFIGURATION_AREA,
    CONTACT_EXECUTIVE,
    CONTRIBUTION_TO_FUND,
    CREATE_ACCOUNT_TRANSFER_NOTIFICATION,
    /**
     * Constants given a class use that flow's own screen instead of OperationFragment.
     */
    CREATE_CONTACT_WITH_PARAMETERS(ContactFragment.class),
    CREATE_SPECIAL_KEY,
    CUSTOM_PAYMENT,
    DELETE_RECEIPT,
    DIGITEL_RECHARGE,
    DISCHARGE_CARD,
    EDC_PAYMENT,
    ENROLLMENT,
    FORGOT_PASSWORD,
    GENERATE_KEY,
    GENERATE_PURCHASE_KEY,
    LIMITS_CARD,
    LOAND_TO_TRUST_FUND,
    MAKE_A_SALE,
    MAKE_A_SALE_OTHER_BANK,
    MANAGE_PROVINET_LIMITS,
    MOBILE_CASH,
    MOVISTAR_RECHARGE,
    MY_DATA,
    NEW_BALANCE_AREA,
    NEW_BALANCE_SALES2,
    PAYMENT_MOVILNET,
    PAYMENT_OTHER_BANKS_CARDS,
    PAYMENT_THIRD_CARD_ACCOUNTS,
    PAYMENT_TO_OWN_CARD,
    PENDING_CARDS_EXPIRE,
    POSTPAID_MOVISTAR,
    PROVITEXTO,
    REQUEST_CHECKBOOK(ChequebookRequestFragment.class),
    RESERVATION_ROOMS,
    RETURNS_PAYMENT(ReturnFragment.class),
    SELECT_BANK,
    SHAPE_CHECK(ChequebookFragment.class),
    SUSPEND_CHECK,
    SUSPEND_CHEQUEBOOK(ChequebookSuspendFragment.class),
    TRANSFER_ACCOUNT_TO_CARD,
    TRANSFER_BETWEEN_ACCOUNTS,
    TRANSFER_CARD_TO_ACCOUNT,
    TRANSFER_CARD_TO_CARD,
    TRANSFER_CONTRIBUTIONS,
    TRANSFER_OTHER_BANKS,
    TRANSFER_THIRD_PARTY_ACCOUNTS,
    TRANSFER_TO_OTHER_ACCOUNTS,
    UNLOCK_SPECIAL_KEY,
    UNLOCK_SPECIAL_KEY_COMPANY,
    UPDATE,
    UPDATE_PIN_CARD,
    UPDATE_PIN_CARD_TC,
    UPDATE_SPECIAL_KEY,
    UPDATE_SPECIAL_KEY_COMPANY;

    /**
     * Every constant sets this through one of the two constructors, so it is never null.
     */
    private final Class<? extends BaseFragment> fragment;

    /**
     * Delegates with OperationFragment, so a plain constant such as MOBILE_CASH gets that screen.
     */
    OperationType() {
        this(OperationFragment.class);
    }

    OperationType(Class<? extends BaseFragment> fragment) {
        this.fragment = fragment;
    }

    /**
     * @return the class name of the operation's fragment
     */
    public String getFragmentName() {
        // Fully qualified binary name, which is the form needed to instantiate the class by name.
        return fragment.getName();
    }

    /**
     * Opens the operation in OperationActivity with its inputs, the bundle of its Args.
     */
    public void launch(Activity activity, Bundle inputs) {
        Intent intent = new Intent(activity, OperationActivity.class);
        // The constant travels as its ordinal, so reordering or inserting constants changes which
        // operation an index means. The receiver must read it against this same order.
        intent.putExtra(OperationActivity.PARAM_OPERATION_TYPE, ordinal());
        // The inputs go in unchanged under PARAMS_FRAGMENT.
        intent.putExtra(OperationActivity.PARAMS_FRAGMENT, inputs);
        // Started with startActivity rather than for a result, so no OperationCode is involved
        // here.
        activity.startActivity(intent);
    }
}
