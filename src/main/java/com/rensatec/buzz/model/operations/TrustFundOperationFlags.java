/*
 * Public flags that stay false until TrustFundOperations.fillFlags raises them from some fund's
 * status.
 */
package com.rensatec.buzz.model.operations;

/**
 * What may be applied for on some trust fund of a list (TrustFundOperations fills them in).
 */
public class TrustFundOperationFlags {

    public boolean loan;
    public boolean advance;
    public boolean otherOperation;
}
