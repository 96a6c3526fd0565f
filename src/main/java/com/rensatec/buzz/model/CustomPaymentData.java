package com.rensatec.buzz.model;

import java.io.Serializable;

/**
 * The data of a custom payment.
 */
public class CustomPaymentData implements Serializable {
}
