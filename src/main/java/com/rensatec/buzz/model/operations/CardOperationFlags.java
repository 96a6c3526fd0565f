/*
 * Public flags that start false; CardOperations.collectOperations only ORs into them, so a single
 * capable card leaves a flag true.
 */
package com.rensatec.buzz.model.operations;

/**
 * The operations that some card of a list allows (CardOperations fills them in).
 */
public class CardOperationFlags {

    public boolean cashToAccount;
    public boolean ownCardPayment;
    public boolean charge;
    public boolean discharge;
    public boolean sendMoney;
    public boolean block;
    public boolean limits;
}
