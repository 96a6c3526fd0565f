package com.rensatec.buzz.modules.transfers;

/**
 * The first screen of a returns flow; OperationActivity closes it as such.
 */
public class ReturnFragment extends BaseOperationFragment {
}
