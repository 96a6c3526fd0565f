package com.rensatec.buzz.modules.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import bank.BankServer;
import com.dinerorapido.bancamovil.R;
import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.BuzzTask;
import com.rensatec.buzz.FreshBuzzApplication;
import com.rensatec.buzz.model.PendingOperation;
import java.util.ArrayList;
import java.util.List;
import launch.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshBuzzApplication.class)
public class StartActivityTest {

    @Test
    public void reachesTheHomeAfterTheLoginWithTheProfilesFamiliesInItsMenu() throws Exception {
        PublicAreaActivity home = BuzzTask.home(BuzzTask.start(BankServer.USER, BankServer.PASSWORD));

        assertTrue(BuzzApplication.getSession().isLoggedIn());
        ViewGroup menu = home.findViewById(R.id.productFamilyButtonsContainer);
        List<CharSequence> families = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            families.add(((TextView) menu.getChildAt(i)).getText());
        }
        assertEquals(List.of("Cuentas", "Tarjetas", "Inversiones"), families);
    }

    @Test
    public void aRefusedLoginShowsTheSecurityMessage() throws Exception {
        Screens screens = BuzzTask.start(BankServer.USER, "wrong");

        DialogFragment dialog = (DialogFragment) ((StartActivity) screens.top()).getSupportFragmentManager()
                .findFragmentByTag(SecurityDialog.TAG);
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(BuzzApplication.getSession().isLoggedIn());
    }

    @Test
    public void anExpiredPendingOperationWaitsForItsDialogsButtonBeforeTheLogin() throws Exception {
        BuzzApplication.getSession().updatePendingOperation(new PendingOperation("transfer", 1000L, 2000L));
        Screens screens = BuzzTask.start(BankServer.USER, BankServer.PASSWORD);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) ((StartActivity) screens.top()).getSupportFragmentManager()
                .findFragmentByTag(PendingOperationDialog.TAG)).getDialog();

        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BuzzTask.home(screens);
        assertTrue(BuzzApplication.getSession().isLoggedIn());
    }
}
