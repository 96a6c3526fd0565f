package com.rensatec.buzz.modules.chequebook;

import com.rensatec.buzz.modules.transfers.BaseOperationFragment;

/**
 * The first screen of the checkbook request flow; OperationActivity closes it as such.
 */
public class ChequebookRequestFragment extends BaseOperationFragment {
}
