package com.cyrato.braletia.kit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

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
}
