package com.rensatec.buzz.modules.transfers;

/** TEMPORARY (branch buzz only, never on main): stands for OperationActivity until issue 13 brings it in. */
public class OperationActivity extends android.app.Activity {
    public static void launch(android.app.Activity activity) {
    }
}
