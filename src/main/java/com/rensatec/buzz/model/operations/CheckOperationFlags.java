package com.rensatec.buzz.model.operations;

/**
 * What may be done with some check of a list; no operation reads it yet.
 */
public class CheckOperationFlags {
}
