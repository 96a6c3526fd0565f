/*
 * Base screen of an operation hosted by OperationActivity. It shows a title derived from the
 * activity's OperationType, and a key-sorted text listing of its argument bundle with nested Args
 * bundles indented. It also answers NavigableFragment as a one-step flow: it is its own controller
 * and a root screen, going back finishes the activity, and the step and flow hooks do nothing.
 */
package com.rensatec.buzz.modules.transfers;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.commons.ui.base.NavigableFragment;
import com.dinerorapido.bancamovil.R;

import java.util.Locale;
import java.util.TreeSet;

/**
 * The screen of an operation in OperationActivity: its name and the arguments it was started
 * with. It is a flow of one step, so closing it ends the operation and returns to the menu.
 */
public abstract class BaseOperationFragment extends BaseFragment implements NavigableFragment {

    /**
     * The operation's name, from its type: TRANSFER_BETWEEN_ACCOUNTS is "Transfer between accounts".
     */
    @Override
    public String getTitle(Resources resources) {
        // The cast assumes the host is OperationActivity; any other host throws ClassCastException
        // here.
        String name = ((OperationActivity) getActivity()).getOperationType().name();
        name = name.replace('_', ' ').toLowerCase(Locale.ROOT);
        // Every enum name is non-empty, so charAt(0) is always valid. For example, MOBILE_CASH
        // becomes "mobile cash", then "Mobile cash".
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation, container, false);
        ((TextView) view.findViewById(R.id.operationTitleTextView)).setText(getTitle(getResources()));
        StringBuilder text = new StringBuilder();
        // Starts with no indent, and the trim below drops the final newline.
        describe(getArguments(), "", text);
        ((TextView) view.findViewById(R.id.operationArgumentsTextView)).setText(text.toString().trim());
        return view;
    }

    /**
     * One line for each value, by key; the values of an Args bundle go under its name.
     */
    private static void describe(Bundle bundle, String indent, StringBuilder text) {
        // TreeSet sorts the keys alphabetically for a stable order. A null bundle, such as a
        // fragment without arguments, gives an empty loop and empty text.
        for (String key : bundle != null ? new TreeSet<>(bundle.keySet()) : new TreeSet<String>()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                // Nested bundles are listed by the text after the last dot of their key, with
                // their values two more spaces in. For example,
                // com.rensatec.buzz.modules.transfers.MobileCashArgs shows as MobileCashArgs.
                text.append(indent).append(key.substring(key.lastIndexOf('.') + 1)).append('\n');
                describe((Bundle) value, indent + "  ", text);
            } else {
                // Values print through append(Object): null prints as "null", and an array prints
                // its type and hash rather than its contents.
                text.append(indent).append(key).append(": ").append(value).append('\n');
            }
        }
    }

    // ----- a flow of one step

    @Override
    public void prepareForFinish() {
    }

    /**
     * The screen runs its flow itself.
     */
    @Override
    public Fragment getController() {
        // Returns the fragment itself, so the flow calls below are answered by this same screen.
        return this;
    }

    @Override
    public boolean isRootScreen() {
        // Reported as a root screen, so it counts as the first screen of the activity.
        return true;
    }

    /**
     * The screen before the flow is the menu the operation was started from.
     */
    @Override
    public void returnToPreviousScreen() {
        // Finishing the activity is the only way back, and it returns to whatever started
        // OperationActivity.
        getActivity().finish();
    }

    @Override
    public void onBackRequested() {
    }

    @Override
    public boolean isFirstStep() {
        // Reports false here, and isLastStep below does the same.
        return false;
    }

    @Override
    public void goToPreviousStep() {
    }

    @Override
    public boolean isLastStep() {
        return false;
    }

    @Override
    public void confirmFlow() {
    }

    @Override
    public void finishFlow() {
    }

    @Override
    public boolean isPendingFlow() {
        // Always false, so the screen never reports a flow in progress.
        return false;
    }

    @Override
    public void cancelFlow() {
    }
}
