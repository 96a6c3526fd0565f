/*
 * Lists product families and finds the first whose code equals the given one. Families without a
 * code are skipped, and a null or unmatched code gives null.
 */
package com.rensatec.buzz.model;

import java.util.ArrayList;

/**
 * The user's product families, in the order the profile gives them.
 */
public class ProductFamilyList extends ArrayList<ProductFamily> {

    public ProductFamily findByCode(String code) {
        for (ProductFamily family : this) {
            if (family.getCode() != null && family.getCode().equals(code)) {
                return family;
            }
        }
        return null;
    }
}
