/*
 * Public flags that start false; TransferLauncher.collectOperations only ORs into them, so a
 * single account allowing an operation leaves its flag true.
 */
package com.rensatec.buzz.model.operations;

/**
 * The operations that some account of a list allows (TransferLauncher fills them in).
 */
public class AccountOperationFlags {

    public boolean ownTransfer;
    public boolean thirdPartyTransfer;
    public boolean otherTransfer;
    public boolean donation;
    public boolean ownCardPayment;
    public boolean thirdPartyCardPayment;
    public boolean otherBankCardPayment;
    public boolean mobileCash;
}
