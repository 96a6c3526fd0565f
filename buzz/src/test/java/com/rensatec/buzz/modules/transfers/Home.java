/*
 * Test helper that starts the app logged in as the bank's demo user and drives screens from
 * whatever is on top of the Screens stack. Each of open, family and tap triggers one navigation,
 * calls screens.next(), and returns the new top screen, so tests chain them in the order a user
 * would tap. labels reads a button group's texts so menu contents can be compared.
 */
package com.rensatec.buzz.modules.transfers;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import bank.BankServer;
import com.rensatec.buzz.BuzzTask;
import com.rensatec.buzz.modules.startup.PublicAreaActivity;
import java.util.ArrayList;
import java.util.List;
import launch.Screens;

/** The app started to its home, the bank's demo user logged in, and the screens opened from there. */
final class Home {
    final Screens screens = BuzzTask.start(BankServer.USER, BankServer.PASSWORD);
    final PublicAreaActivity home = BuzzTask.home(screens);

    /**
     * Java runs the field initialisers above as part of this constructor, so any checked exception
     * they throw must be declared here.
     */
    Home() throws Exception {
    }

    /** Opens a screen from the one on top, as a tap there would. */
    Activity open(Class<? extends Activity> type, String... extras) {
        Intent intent = new Intent(screens.top(), type);
        // Extras are read as key and value pairs, so ("k", "v") adds one string extra; an odd
        // count fails on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        screens.top().startActivity(intent);
        screens.next();
        return screens.top();
    }

    /** Opens a product family's menu from the home, as its menu entry would. */
    Activity family(String name) {
        home.openProductFamily(name);
        screens.next();
        return screens.top();
    }

    /** Taps the button and lets the task move on. */
    Activity tap(int id) {
        screens.top().findViewById(id).performClick();
        screens.next();
        return screens.top();
    }

    static List<String> labels(Activity activity, int groupId) {
        ViewGroup group = activity.findViewById(groupId);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Each child must be a TextView; an empty group gives an empty list, which tests
            // compare with List.of().
            labels.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return labels;
    }
}
