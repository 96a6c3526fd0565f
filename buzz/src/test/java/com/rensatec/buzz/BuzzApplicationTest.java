package com.rensatec.buzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import bank.BankServer;
import com.dinerorapido.bancamovil.R;
import com.rensatec.beeper.sdk.model.PushNotification;
import com.rensatec.buzz.commons.ui.components.BuzzAlertDialogFragment;
import com.rensatec.buzz.modules.security.SecurityActivity;
import com.rensatec.buzz.modules.security.SecurityRequestType;
import com.rensatec.buzz.modules.startup.PublicAreaActivity;
import java.lang.ref.WeakReference;
import java.time.Duration;
import launch.Screens;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshBuzzApplication.class)
public class BuzzApplicationTest {
    private Screens screens;

    @Before
    public void startToHome() throws Exception {
        screens = BuzzTask.start(BankServer.USER, BankServer.PASSWORD);
        BuzzTask.home(screens);
    }

    /** The user leaves the app for a while and comes back to the home screen. */
    private void leaveAndComeBack() {
        screens.controller().pause().stop();
        screens.wait(Duration.ofSeconds(2));
        screens.controller().restart().resume();
        screens.settle();
    }

    @Test
    public void anExpiredSessionBringsBackTheSecurityScreen() {
        BankServer.expireSessions();

        leaveAndComeBack();

        assertTrue(screens.next());
        Activity security = screens.top();
        assertTrue(security instanceof SecurityActivity);
        assertEquals(SecurityRequestType.LOGIN_CREDENTIALS,
                security.getIntent().getSerializableExtra(SecurityActivity.REQUEST_TYPE_EXTRA));
    }

    @Test
    public void aPushThatComesAfterTheLastScreenWasCollectedIsNotified() {
        screens.controller().pause().stop();
        BuzzTask.app().currentActivity = new WeakReference<>(null);
        BuzzTask.app().onPushNotification(new PushNotification("Transferencia", "Recibió una transferencia"));
        NotificationManager notifications = (NotificationManager) BuzzTask.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(12321));
    }

    @Test
    public void theSessionTimeoutAlarmWarnsThenClosesTheSession() {
        ShadowAlarmManager.setAutoSchedule(true);
        leaveAndComeBack();
        screens.top().findViewById(R.id.logoutButton).performClick();
        assertTrue(screens.next());
        FragmentActivity security = (FragmentActivity) screens.top();

        screens.wait(Duration.ofSeconds(171));
        DialogFragment warning = (DialogFragment) security.getSupportFragmentManager()
                .findFragmentByTag(BuzzAlertDialogFragment.TAG);
        assertEquals(security.getString(R.string.session_confirmation),
                ((TextView) warning.getDialog().findViewById(android.R.id.message)).getText().toString());

        screens.wait(Duration.ofSeconds(30));
        assertFalse(BuzzApplication.getSession().isLoggedIn());
        assertTrue(screens.next());
        assertTrue(screens.top() instanceof PublicAreaActivity);
    }
}
