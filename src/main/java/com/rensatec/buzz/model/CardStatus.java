/*
 * The values a card's JSON "status" field must name exactly.
 */
package com.rensatec.buzz.model;

/**
 * Whether a card is in use; an inactive card waits to be activated.
 */
public enum CardStatus {
    ACTIVE, INACTIVE
}
