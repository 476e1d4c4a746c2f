package com.cyrato.braletia.bizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.model.ListItemGroup;
import com.yw.itouchs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ListMakerTest extends PageTestBase {

    @Test
    public void listMakerCreatesAListAddsTicksAndDeletesAnItemAndReopensOnIt() {
        View page = openPage(startMain(), R.id._i_listMaker, FListMaker.class);
        click(page.findViewById(R.id._iv_editActiveListTitle));
        type("Groceries");
        click(page.findViewById(R.id._iv_dropdownActiveList));
        click(popupRow(0));
        assertEquals("Groceries", text(page, R.id._tv_activeListTitle));

        click(page.findViewById(R.id._tv_addNew));
        type("Milk");
        RadioButton milk = row(page.findViewById(R.id._rv_lists), 0).findViewById(R.id._rb_listItem);
        assertEquals("Milk", milk.getText().toString());
        click(milk);
        ListItemGroup stored = RealmPool.getRealm().where(ListItemGroup.class).findFirst();
        assertTrue(stored.realmGet$items().get(0).delegate().select());

        // Opened again, the page shows the chosen list with its ticked item.
        page = openPage(startMain(), R.id._i_listMaker, FListMaker.class);
        assertEquals("Groceries", text(page, R.id._tv_activeListTitle));
        RecyclerView items = page.findViewById(R.id._rv_lists);
        assertTrue(((RadioButton) row(items, 0).findViewById(R.id._rb_listItem)).isChecked());

        click(row(items, 0).findViewById(R.id._iv_deleteItem));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, items.getAdapter().getItemCount());
        assertTrue(stored.realmGet$items().isEmpty());
    }
}
