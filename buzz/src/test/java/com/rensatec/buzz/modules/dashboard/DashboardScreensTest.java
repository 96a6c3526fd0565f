/*
 * Opens the dashboard's full-screen help, the global position chart and the attachment image
 * viewer over a logged-in home. BuzzTask logs in against BankServer and drives the activities
 * tracked by Screens. Each test starts with BuzzTask.start and BuzzTask.home, opens its screen
 * with an explicit Intent, then acts on it. It checks what the screen finishes or stores. The
 * chart test feeds accelerometer readings through the Robolectric sensor shadow to imitate turning
 * the device.
 */
package com.rensatec.buzz.modules.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dinerorapido.bancamovil.R;
import com.rensatec.buzz.BuzzTask;
import com.rensatec.buzz.FreshBuzzApplication;
import com.rensatec.buzz.commons.ui.components.ChartSlice;
import com.rensatec.buzz.modules.dashboard.charts.GlobalPositionGraphicActivity;
import com.rensatec.buzz.modules.startup.PublicAreaActivity;
import com.rensatec.buzz.modules.transaction_attachments_note.ImageViewerActivity;
import com.rensatec.buzz.modules.transaction_attachments_note.model.Attachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import bank.BankServer;
import launch.Screens;

/**
 * The dashboard's full-screen views and the attachment viewer, opened over the logged-in home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshBuzzApplication.class)
public class DashboardScreensTest {

    /**
     * Repeats the chart activity's full class name followed by a dot; each extra key is this
     * prefix plus a parameter name.
     */
    private static final String CHARTS = "com.rensatec.buzz.modules.dashboard.charts.GlobalPositionGraphicActivity.";

    @Test
    public void aTapOnTheHelpClosesItAndTheSessionKnowsItWasSeen() throws Exception {
        Screens screens = BuzzTask.start(BankServer.USER, BankServer.PASSWORD);
        PublicAreaActivity home = BuzzTask.home(screens);
        HelpActivity help = BuzzTask.open(screens, new Intent(home, HelpActivity.class), HelpActivity.class);
        // A click on the help layout finishes the activity and records helpSeen as true in the
        // session's preferences.
        BuzzTask.click(help, R.id.helpLayout, screens);
        assertTrue(help.isFinishing());
        assertTrue(home.getCommonsConfig().getPreferences().getBoolean("helpSeen", false));
    }

    @Test
    public void theChartShowsTheTotalsAndClosesWhenTurnedBackToPortrait() throws Exception {
        Screens screens = BuzzTask.start(BankServer.USER, BankServer.PASSWORD);
        PublicAreaActivity home = BuzzTask.home(screens);
        SensorManager sensors = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer so that getDefaultSensor finds one, both for the chart and
        // for hold below.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The totals are 1500 for investment and 500 for financing; the lists split investment
        // into 1000 plus 500 and hold a single financing slice of 500.
        Intent intent = new Intent(home, GlobalPositionGraphicActivity.class)
                .putExtra(CHARTS + "PARAM_INVESTMENT_SLICE", slice(1500d, Color.BLUE))
                .putExtra(CHARTS + "PARAM_FINANCING_SLICE", slice(500d, Color.RED))
                .putExtra(CHARTS + "PARAM_INVESTMENT_SLICES", new ArrayList<>(Arrays.asList(slice(1000d, Color.BLUE), slice(500d, Color.CYAN))))
                .putExtra(CHARTS + "PARAM_FINANCING_SLICES", new ArrayList<>(Arrays.asList(slice(500d, Color.RED))));
        GlobalPositionGraphicActivity chart = BuzzTask.open(screens, intent, GlobalPositionGraphicActivity.class);
        // 1500 is shown with the Bs. prefix, a comma thousands separator and two decimals.
        assertEquals("Inversión: Bs.1,500.00", BuzzTask.text(chart, R.id.investmentTextView));
        assertEquals("Financiación: Bs.500.00", BuzzTask.text(chart, R.id.financingTextView));

        // An upright reading alone leaves the chart open; it finishes only after a sideways
        // reading followed by an upright one, the sequence sent next.
        hold(sensors, 0f, 9.8f);
        assertFalse(chart.isFinishing());
        hold(sensors, 9.8f, 0f);
        hold(sensors, 0f, 9.8f);
        assertTrue(chart.isFinishing());
    }

    @Test
    public void theViewerShowsTheAttachmentThatTheSessionKeeps() throws Exception {
        Screens screens = BuzzTask.start(BankServer.USER, BankServer.PASSWORD);
        PublicAreaActivity home = BuzzTask.home(screens);
        // Writes a 40 by 30 PNG to the cache directory so the viewer can decode it from its path
        // and its width can be checked.
        File file = new File(home.getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The viewer gets only the key attachment-1 as its process id and is expected to look up
        // the Attachment stored in the session under that key.
        home.getCommonsConfig().storeValue("attachment-1", new Attachment(file.getPath()));
        ImageViewerActivity viewer = BuzzTask.open(screens, new Intent(home, ImageViewerActivity.class).putExtra(
                "com.rensatec.buzz.modules.transaction_attachments_note.ImageViewerActivity.PARAM_PROCESS_ID",
                "attachment-1"), ImageViewerActivity.class);
        // The viewer's image is the first child of containerLayout; a bitmap width of 40 shows
        // that the stored file was decoded.
        ImageView image = (ImageView) ((ViewGroup) viewer.findViewById(R.id.containerLayout)).getChildAt(0);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        BuzzTask.click(viewer, R.id.closeButton, screens);
        assertTrue(viewer.isFinishing());
    }

    /**
     * Builds a chart slice by setting its public amount and color fields directly.
     */
    private static ChartSlice slice(double amount, int color) {
        ChartSlice slice = new ChartSlice();
        slice.amount = amount;
        slice.color = color;
        return slice;
    }

    /** The accelerometer's reading with the device held upright (y) or on its side (x). */
    private static void hold(SensorManager sensors, float x, float y) {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, 0f}).build();
        // Hands the event straight to the registered listeners, so the assertions that follow see
        // its effect without a real sensor.
        shadowOf(sensors).sendSensorEventToListeners(event);
    }
}
