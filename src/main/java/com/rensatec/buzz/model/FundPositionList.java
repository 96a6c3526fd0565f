package com.rensatec.buzz.model;

/**
 * The user's fund positions.
 */
public class FundPositionList extends ProductList<Fund> {
}
