/*
 * Carries the six values of one mobile cash operation result. They are set once in the constructor
 * and afterwards only read, through getters that return them as given.
 */
package com.rensatec.buzz.model;

/**
 * What a mobile cash operation hands back: its texts, account, amount and return field.
 */
public class OperationData {

    private final String actionText;
    private final String checkText;
    private final String comText;
    private final String accountId;
    /**
     * The amount is boxed, so it may be null, and unboxing a null amount into a double throws a
     * NullPointerException.
     */
    private final Double amount;
    private final String returnField;

    /**
     * No argument is checked, and nulls are stored as they come.
     */
    public OperationData(String actionText, String checkText, String comText, String accountId, Double amount, String returnField) {
        this.actionText = actionText;
        this.checkText = checkText;
        this.comText = comText;
        this.accountId = accountId;
        this.amount = amount;
        this.returnField = returnField;
    }

    public String getActionText() {
        return actionText;
    }

    public String getCheckText() {
        return checkText;
    }

    public String getComText() {
        return comText;
    }

    public String getAccountId() {
        return accountId;
    }

    public Double getAmount() {
        return amount;
    }

    public String getReturnField() {
        return returnField;
    }
}
