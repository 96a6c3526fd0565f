package com.rensatec.buzz.modules.transfers;

/**
 * The first screen of an account flow; OperationActivity closes it as such.
 */
public class AccountFragment extends BaseOperationFragment {
}
