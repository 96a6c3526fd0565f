package com.rensatec.buzz.modules.transfers;

/**
 * The first screen of a checkbook flow; OperationActivity closes it as such.
 */
public class ChequebookFragment extends BaseOperationFragment {
}
