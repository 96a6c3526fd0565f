/*
 * Public flags for checkbook and check operations, all false until something sets them.
 */
package com.rensatec.buzz.model.operations;

/**
 * What may be done with some checkbook of a list, and with its checks.
 */
public class CheckBookOperationFlags {

    public boolean activateCheckBook;
    public boolean suspendCheckBook;
    public boolean shapeCheck;
    public boolean suspendCheck;
}
