package com.cyrato.braletia.kit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yw.itouchs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import hx.view.CircularSeekBar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupsTest {
    private Activity activity;
    private TextView anchor;
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        anchor = new TextView(activity);
        activity.setContentView(anchor);
    }

    private ListView showOptions(String[] displayValues) {
        OptionPopup popup = OptionPopup.create(activity, anchor, new String[]{"Male", "Female"})
                .setDisplayValues(displayValues)
                .setListener((value, display, index) -> picked.add(value + "/" + display + "/" + index));
        popup.show();
        return popup.popup.getListView();
    }

    @Test
    public void optionPopupListsItemsAndReportsTheChoice() {
        ListView list = showOptions(new String[]{"M", "F"});
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        TextView second = (TextView) adapter.getView(1, null, list);
        assertEquals("Female", second.getText().toString());

        second.performClick();
        assertEquals("[Female/F/1]", picked.toString());
        assertEquals("Female", anchor.getText().toString());
    }

    @Test
    public void optionPopupPassesTheRawValueWhenDisplayValuesDoNotMatch() {
        ListView list = showOptions(new String[]{"M"});
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("[Male/Male/0]", picked.toString());
    }

    @Test
    public void seekBarPopupSnapsToTheStepAndCommitsOnDismiss() {
        int[] chosen = {0};
        SeekBarPopup.create(activity, anchor).setRange(new int[]{200, 20000}).setStep(100)
                .setInitialValue(8000).setListener(v -> chosen[0] = v).show();
        PopupWindow window = shadowOf((Application) activity.getApplicationContext()).getLatestPopupWindow();
        CircularSeekBar bar = window.getContentView().findViewById(R.id._csb_progress);
        TextView label = window.getContentView().findViewById(R.id._tv_progress);
        assertEquals(7800, bar.getProgress());
        assertEquals("8000", label.getText().toString());

        bar.setProgress(12345);
        assertEquals("12500", label.getText().toString());
        window.dismiss();
        assertEquals(12500, chosen[0]);
        assertEquals("12500", anchor.getText().toString());
    }
}
