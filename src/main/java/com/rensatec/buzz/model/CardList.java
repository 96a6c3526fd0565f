package com.rensatec.buzz.model;

/**
 * The user's cards.
 */
public class CardList extends ProductList<Card> {
}
