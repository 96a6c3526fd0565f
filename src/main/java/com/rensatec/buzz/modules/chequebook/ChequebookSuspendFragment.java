package com.rensatec.buzz.modules.chequebook;

import com.rensatec.buzz.modules.transfers.BaseOperationFragment;

/**
 * The first screen of the checkbook suspension flow; OperationActivity closes it as such.
 */
public class ChequebookSuspendFragment extends BaseOperationFragment {
}
