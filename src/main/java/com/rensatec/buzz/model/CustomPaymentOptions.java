package com.rensatec.buzz.model;

import java.io.Serializable;

/**
 * The options of a custom payment.
 */
public class CustomPaymentOptions implements Serializable {
}
