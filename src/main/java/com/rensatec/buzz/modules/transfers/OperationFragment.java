/*
 * The default operation screen: it always asks before being left and has nothing to undo once the
 * user confirms.
 */
package com.rensatec.buzz.modules.transfers;

/**
 * The screen of an operation that has no screen of its own flow: leaving it asks the user first.
 */
public class OperationFragment extends BaseOperationFragment implements ExitConfirmable {

    @Override
    public boolean needsExitConfirmation() {
        return true;
    }

    @Override
    public void onExitConfirmed() {
    }
}
