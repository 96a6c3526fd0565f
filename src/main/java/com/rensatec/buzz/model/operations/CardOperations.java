/*
 * Answers, for the menus, whether the session has cards and which operations those cards allow,
 * then opens each operation's screen through OperationActivity. Flags are merged across cards:
 * fillFlags passes every card to collectOperations, which only raises flags, so the caller should
 * start from a fresh flags object. Each starter forwards the card id, and where asked the card
 * type, to its screen.
 */
package com.rensatec.buzz.model.operations;

import android.app.Activity;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.model.Card;
import com.rensatec.buzz.model.CardFeatures;
import com.rensatec.buzz.model.CardList;
import com.rensatec.buzz.modules.transfers.OperationActivity;

/**
 * The operations of the cards: whether the session has cards to operate on, which operations some
 * card allows, and their starters. The menus give each starter their session and the card (null
 * when the user is to choose it).
 */
public final class CardOperations {

    private CardOperations() {
    }

    /**
     * Card operations, own card payments among them, need a card in the session.
     */
    public static boolean isEnabled(AppSession session) {
        // A null session, or a session without a card list, counts the same as having no cards.
        CardList cards = session != null ? session.getCardList() : null;
        return cards != null && !cards.isEmpty();
    }

    public static void fillFlags(CardList cards, CardOperationFlags flags) {
        // Precondition: cards is not null, since the loop reads it directly.
        for (Card card : cards) {
            collectOperations(card, flags);
        }
    }

    /**
     * Adds what the card allows to the flags; a card with features can always be paid.
     */
    public static void collectOperations(Card card, CardOperationFlags flags) {
        CardFeatures features = card.getFeatures();
        // A card without features adds nothing, not even the own card payment flag.
        if (features == null) {
            return;
        }
        // Set outright rather than ORed: any card with features makes own card payments available.
        flags.ownCardPayment = true;
        // Each line ORs, so with two cards where only the second allows charges, charge ends true
        // after both calls.
        flags.cashToAccount |= features.isCashAdvanceEnabled();
        flags.charge |= features.isChargeEnabled();
        flags.discharge |= features.isDischargeEnabled();
        flags.sendMoney |= features.isSendMoneyEnabled();
        flags.block |= features.isBlockEnabled();
        flags.limits |= features.isLimitsEnabled();
    }

    public static void startCashAdvance(Activity activity, AppSession session, String cardId) {
        OperationActivity.startTransferCardToAccount(activity, cardId);
    }

    public static void startMobileRecharge(Activity activity, AppSession session, String cardId) {
        OperationActivity.startCardMobileRecharge(activity, cardId);
    }

    public static void startCharge(Activity activity, AppSession session, String cardId) {
        // Opens the same charge screen as TransferLauncher.startPrepaidCardRecharge, here with the
        // card known and no source account or amount.
        OperationActivity.startChargeCard(activity, null, cardId, null);
    }

    public static void startDischarge(Activity activity, AppSession session, String cardId) {
        OperationActivity.startDischargeCard(activity, cardId);
    }

    public static void startSendMoney(Activity activity, AppSession session, String cardId) {
        OperationActivity.startTransferCardToCard(activity, cardId);
    }

    public static void startLimits(Activity activity, AppSession session, String cardId) {
        OperationActivity.startLimitsCard(activity, cardId);
    }

    public static void startPinUpdate(Activity activity, AppSession session, String cardId) {
        OperationActivity.startUpdatePinCard(activity, cardId);
    }

    public static void startBlock(Activity activity, AppSession session, String cardId, String cardType) {
        OperationActivity.startBlockCard(activity, cardId, cardType);
    }

    public static void startCardActivation(Activity activity, AppSession session, String cardId, String cardType) {
        OperationActivity.startActivateCard(activity, cardType, cardId);
    }

    public static void startAssignPin(Activity activity, AppSession session, String cardId, String cardType) {
        OperationActivity.startAssignPinCard(activity, cardId, cardType);
    }
}
