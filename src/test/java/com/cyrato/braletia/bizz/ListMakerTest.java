package com.cyrato.braletia.bizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        View page = openGroceries();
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

        deleteFirstRow(items);
        assertEquals(0, items.getAdapter().getItemCount());
        assertTrue(stored.realmGet$items().isEmpty());
    }

    @Test
    public void aListMadeFromTheDropDownIsKeptOnThePage() {
        View page = openPage(startMain(), R.id._i_listMaker, FListMaker.class);
        click(page.findViewById(R.id._iv_dropdownActiveList));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id._tv_createNew));
        type("Books");
        click(popupRow(0));
        click(page.findViewById(R.id._tv_addNew));
        type("Dune");

        page = openPage(startMain(), R.id._i_listMaker, FListMaker.class);
        assertEquals("Books", text(page, R.id._tv_activeListTitle));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id._rv_lists)).getAdapter().getItemCount());
    }

    @Test
    public void rowsBelowADeletedRowCanStillBeTicked() {
        View page = openGroceries();
        for (String item : new String[] {"Milk", "Eggs", "Tea"}) {
            click(page.findViewById(R.id._tv_addNew));
            type(item);
        }
        RecyclerView items = page.findViewById(R.id._rv_lists);
        deleteFirstRow(items);

        click(row(items, 1).findViewById(R.id._rb_listItem));
        ListItemGroup stored = RealmPool.getRealm().where(ListItemGroup.class).findFirst();
        assertEquals("Tea", stored.realmGet$items().get(1).delegate().text());
        assertTrue(stored.realmGet$items().get(1).delegate().select());
    }

    @Test
    public void aListBelowADeletedListCanStillBeChosen() {
        View page = openPage(startMain(), R.id._i_listMaker, FListMaker.class);
        for (String name : new String[] {"Groceries", "Books", "Tools"}) {
            click(page.findViewById(R.id._iv_editActiveListTitle));
            type(name);
        }
        click(page.findViewById(R.id._iv_dropdownActiveList));
        RecyclerView lists = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id._rv_items);
        deleteFirstRow(lists);

        click(row(lists, 1));
        assertEquals("Tools", text(page, R.id._tv_activeListTitle));
    }

    /** The list maker page with a new list "Groceries" made by the pencil and chosen. */
    private View openGroceries() {
        View page = openPage(startMain(), R.id._i_listMaker, FListMaker.class);
        click(page.findViewById(R.id._iv_editActiveListTitle));
        type("Groceries");
        click(page.findViewById(R.id._iv_dropdownActiveList));
        click(popupRow(0));
        return page;
    }

    private static void deleteFirstRow(RecyclerView items) {
        click(row(items, 0).findViewById(R.id._iv_deleteItem));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }
}
