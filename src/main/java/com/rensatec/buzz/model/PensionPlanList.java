package com.rensatec.buzz.model;

/**
 * The user's pension plans.
 */
public class PensionPlanList extends ProductList<PensionPlan> {
}
