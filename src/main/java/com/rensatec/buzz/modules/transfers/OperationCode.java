/*
 * Gives each operation a fixed request code: only MOBILE_CASH exists, with 1770, read through
 * getCode.
 */
package com.rensatec.buzz.modules.transfers;

/**
 * The request codes that operations are started for a result with.
 */
public enum OperationCode {
    MOBILE_CASH(1770);

    private final int code;

    OperationCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
