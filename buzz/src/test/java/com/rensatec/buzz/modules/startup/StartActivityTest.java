package com.rensatec.buzz.modules.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.TextView;

import bank.BankServer;
import com.dinerorapido.bancamovil.R;
import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.TestBuzzApplication;
import java.util.ArrayList;
import java.util.List;
import launch.Screens;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestBuzzApplication.class)
public class StartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();

    @Before
    public void bankServer() throws Exception {
        BankServer.start(app);
    }

    private Activity start() {
        return screens.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the app and goes through its screens as a user who accepts what each asks. */
    public static PublicAreaActivity startToHome(Screens screens) {
        screens.launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        while (screens.next() && !(screens.top() instanceof PublicAreaActivity)) {
            screens.answer();
        }
        return (PublicAreaActivity) screens.top();
    }

    @Test
    public void reachesTheHomeAfterTheLoginWithTheProfilesFamiliesInItsMenu() {
        PublicAreaActivity home = startToHome(screens);

        assertTrue(BuzzApplication.getSession().isLoggedIn());
        ViewGroup menu = home.findViewById(R.id.productFamilyButtonsContainer);
        List<CharSequence> families = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            families.add(((TextView) menu.getChildAt(i)).getText());
        }
        assertEquals(List.of("Cuentas", "Tarjetas"), families);
    }

    @Test
    public void aRefusedLoginShowsTheSecurityMessage() {
        app.getSharedPreferences("session", 0).edit().putString("password", "wrong").commit();

        Activity start = start();

        DialogFragment dialog = (DialogFragment) ((StartActivity) start).getSupportFragmentManager()
                .findFragmentByTag(SecurityDialog.TAG);
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(BuzzApplication.getSession().isLoggedIn());
    }
}
