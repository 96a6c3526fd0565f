/*
 * A single flag that stays false until some pension plan in the list allows contributions.
 */
package com.rensatec.buzz.model.operations;

/**
 * Whether some pension plan of a list takes contributions (PensionContributionOperations fills it
 * in).
 */
public class PensionContributionFlags {

    public boolean contribution;
}
