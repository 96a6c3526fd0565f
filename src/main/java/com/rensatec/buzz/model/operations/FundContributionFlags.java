/*
 * A single flag that stays false until some fund in the list allows contributions.
 */
package com.rensatec.buzz.model.operations;

/**
 * Whether some fund of a list takes contributions (FundContributionOperations fills it in).
 */
public class FundContributionFlags {

    public boolean contribution;
}
