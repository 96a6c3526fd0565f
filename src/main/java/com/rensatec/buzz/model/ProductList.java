/*
 * Typed product list whose findById returns the first product with an equal id, skipping null ids;
 * a null or unmatched id gives null.
 */
package com.rensatec.buzz.model;

import java.util.ArrayList;

/**
 * The user's products of one kind, in the order the profile gives them.
 */
public class ProductList<T extends Product> extends ArrayList<T> {

    public T findById(String id) {
        for (T product : this) {
            if (product.getId() != null && product.getId().equals(id)) {
                return product;
            }
        }
        return null;
    }
}
