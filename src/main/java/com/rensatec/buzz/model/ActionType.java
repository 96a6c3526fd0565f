/*
 * The two kinds of target a menu entry can open: a product family or a screen inside the app.
 */
package com.rensatec.buzz.model;

/**
 * What a menu entry opens.
 */
public enum ActionType {
    PRODUCT_FAMILY, IN_APP_SCREEN
}
