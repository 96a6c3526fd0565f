package com.rensatec.buzz.model;

/**
 * The user's checkbooks.
 */
public class CheckBookList extends ProductList<CheckBook> {
}
