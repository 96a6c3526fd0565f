package com.rensatec.buzz.model;

/**
 * The user's trust funds that a loan or an advance can be applied for on.
 */
public class LoanAdvanceList extends ProductList<TrustFund> {
}
