package hx.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.res.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    @Test
    public void inputReturnsTypedTextAndRefusesAnEmptyOne() {
        TextView message = new TextView(activity);
        List<String> typed = new ArrayList<>();
        DInput dialog = DInput.builder().setFragmentManager(activity.getSupportFragmentManager())
                .setMessageView(message).setUpdateMessage(true)
                .setListener((text, d) -> typed.add(text)).build().show();
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = dialog.getDialog().findViewById(ViewIds._et_edit);

        dialog.getDialog().findViewById(ViewIds._bt_editConfirm).performClick();
        assertTrue(typed.isEmpty());
        assertTrue(dialog.getDialog().isShowing());

        edit.setText("Groceries");
        dialog.getDialog().findViewById(ViewIds._bt_editConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Groceries]", typed.toString());
        assertEquals("Groceries", message.getText().toString());
        assertFalse(dialog.isAdded());
    }
}
