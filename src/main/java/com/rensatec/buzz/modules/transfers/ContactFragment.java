package com.rensatec.buzz.modules.transfers;

/**
 * The first screen of a contact flow; OperationActivity closes it as such.
 */
public class ContactFragment extends BaseOperationFragment {
}
