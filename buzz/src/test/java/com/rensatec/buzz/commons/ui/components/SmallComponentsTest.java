package com.rensatec.buzz.commons.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dinerorapido.bancamovil.R;
import com.rensatec.buzz.commons.ui.components.items.AddressPredictionListItem;
import com.rensatec.buzz.commons.ui.components.items.WalletBubbleListener;
import com.rensatec.buzz.commons.ui.widget.CustomRadioGroup;
import com.rensatec.buzz.model.BubbleNotification;
import com.rensatec.buzz.modules.places.model.AddressPrediction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmallComponentsTest {
    private Activity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aButtonShowsTheTitleSubtitleAndIconOfItsLayout() {
        Btn03Component button = new Btn03Component(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Transferir")
                .addAttribute(R.attr.icon, "@drawable/icon_edit")
                .build());
        assertEquals("Transferir", text(button, R.id.titleTextView));
        assertNotNull(((ImageView) button.findViewById(R.id.imageView)).getDrawable());
        assertEquals(View.GONE, button.findViewById(R.id.subtitleTextView).getVisibility());

        button.setSubtitle("A terceros");
        assertEquals(View.VISIBLE, button.findViewById(R.id.subtitleTextView).getVisibility());
    }

    @Test
    public void aProgressFrameHoldsItsIndicatorHiddenAboveItsInflatedContent() {
        ProgressFrameLayout frame = new ProgressFrameLayout(activity);
        frame.addView(new TextView(activity));
        frame.onFinishInflate();
        View indicator = frame.getChildAt(1);
        assertEquals(View.GONE, indicator.getVisibility());
        assertTrue(((ViewGroup) indicator).getChildAt(0) instanceof ProgressBar);
        assertEquals(2, frame.getChildCount());
    }

    @Test
    public void aRadioGroupInErrorShowsTheErrorState() {
        CustomRadioGroup group = new CustomRadioGroup(activity);
        group.setError(true);
        assertTrue(Arrays.stream(group.getDrawableState()).anyMatch(state -> state == R.attr.state_error));
        group.setError(false);
        assertTrue(Arrays.stream(group.getDrawableState()).noneMatch(state -> state == R.attr.state_error));
    }

    @Test
    public void aListThatShowsItsLastRowAsksForMore() {
        PullDownListView list = new PullDownListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("1", "2")));
        list.setOnPullDownListener(() -> heard.add("more"));
        list.setNotifyPullDowns(true);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        assertTrue(heard.contains("more"));
    }

    @Test
    public void aListThatBlocksTouchesLetsNoRowBeTapped() {
        PullDownListView list = new PullDownListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("1", "2")));
        list.setOnItemClickListener((parent, view, position, id) -> heard.add("row"));
        list.setBlockTouches(true);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        long now = SystemClock.uptimeMillis();
        assertTrue(list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertTrue(list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aWalletBubbleShowsItsMessageAndTellsOfTapsAndClose() {
        WalletBubbleComponent bubble = new WalletBubbleComponent(activity, (WalletBubbleListener) null);
        bubble.setNotificationData(new BubbleNotification("<b>Su tarjeta</b> está lista", null), new WalletBubbleListener() {
            @Override
            public void onBubbleSelected() {
                heard.add("selected");
            }

            @Override
            public void onBubbleClosed() {
                heard.add("closed");
            }
        });
        assertEquals("Su tarjeta está lista", text(bubble, R.id.bubbleTextView));
        bubble.findViewById(R.id.bubbleTextView).performClick();
        bubble.findViewById(R.id.closeImageView).performClick();
        assertEquals(Arrays.asList("selected", "closed"), heard);
    }

    @Test
    public void anAddressRowShowsThePrediction() {
        AddressPredictionListItem row = new AddressPredictionListItem(activity);
        row.setData(new AddressPrediction("Av. Urdaneta, Caracas"));
        assertEquals("Av. Urdaneta, Caracas", text(row, R.id.tvPredictiveContactName));
    }
}
