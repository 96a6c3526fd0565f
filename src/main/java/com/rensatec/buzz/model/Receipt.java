package com.rensatec.buzz.model;

import java.io.Serializable;

/**
 * A payment receipt.
 */
public class Receipt implements Serializable {
}
