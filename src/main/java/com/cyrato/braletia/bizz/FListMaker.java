/*
 * Fragment for user-made lists stored in Realm. Each ListItemGroup has a title, a
 * SelectableDelegate and a list of ListItem entries, shown in a RecyclerView through
 * ListItemAdapter. onViewCreated takes a Realm from RealmPool, builds the adapter on it and loads
 * the group whose delegate is marked selected. The dropdown opens a SelectablePopup over all
 * groups to switch between, add or delete them. The pencil creates a new group from typed text,
 * and add-new appends an item to the group tagged on the title view. The realm and adapter from
 * onViewCreated must exist before any click handler runs.
 */
package com.cyrato.braletia.bizz;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.braletia.adapterview.ListItemAdapter;
import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.kit.SelectablePopup;
import com.cyrato.braletia.model.ListItem;
import com.cyrato.braletia.model.ListItemGroup;
import com.cyrato.braletia.model.SelectableDelegate;
import com.yw.itouchs.R;

import app.components.FBase;
import hx.widget.dialog.DInput;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;

import java.util.List;
import java.util.UUID;

public class FListMaker extends FBase {
    @BindView(R.id._rv_lists)
    RecyclerView _rv_lists;

    @BindView(R.id._iv_dropdownActiveList)
    ImageView _iv_dropdownActiveList;

    @BindView(R.id._tv_activeListTitle)
    TextView _tv_activeListTitle;

    @BindView(R.id._tv_addNew)
    TextView _tv_addNew;

    /**
     * Shared by the adapter and the popup; every write in this class goes through it.
     */
    Realm realm;

    private AMain mainActivity;
    /**
     * Its group field names the group on screen; the popup's select listener and onViewCreated set
     * it.
     */
    private ListItemAdapter adapter;

    public static FListMaker newInstance() {
        Bundle args = new Bundle();
        FListMaker fragment = new FListMaker();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id._iv_dropdownActiveList)
    public void _iv_dropdownActiveList() {
        SelectablePopup sp = SelectablePopup.create(mainActivity);
        sp.setItems(realm.where(ListItemGroup.class).findAll());
        sp.setShowCheck(true);
        sp.setDismissOnTouch(true);
        sp.setRealm(realm);
        sp.setModelClass(ListItemGroup.class);
        sp.setAnchorView(_tv_activeListTitle);
        // A null pick returns false. Otherwise the chosen group becomes adapter.group, its items
        // are shown, and true is returned.
        sp.setSelectListener((items, item) -> {
            if (item != null) {
                adapter.setItems((adapter.group = (ListItemGroup) item).realmGet$items());
            }
            return item != null;
        });
        sp.setDeleteListener(d -> {
            // Deleting the group tagged on the title clears that tag, and then the list too.
            if (_tv_activeListTitle.getTag() == null) {
                adapter.setItems(null);
            }
        });
        // A list made from "+ New" is named as the pencil path names it, so the page reopens on it.
        sp.setAddListener(item -> {
            ((ListItemGroup) item).title(((ListItemGroup) item).delegate().text());
            return true;
        });
        sp.setFragmentManager(getFragmentManager());
        sp.setTitle(formatString(R.string.SW_list_title));
        sp.show();
    }

    @OnClick(R.id._iv_editActiveListTitle)
    public void _iv_editActiveListTitle() {
        DInput.Builder builder = DInput.builder();
        builder.setHintText(mainActivity.getString(R.string.SW_list_item));
        builder.setFragmentManager(mainActivity.getSupportFragmentManager());
        builder.setListener((text, d) -> {
            // Each new group's delegate is created with a fresh random UUID string. The entered
            // text becomes the group's title and the delegate's text.
            realm.beginTransaction();
            ListItemGroup group = realm.createObject(ListItemGroup.class);
            // Realm's createObject with a second argument uses it as the primary key value, so
            // each delegate gets a distinct key.
            group.delegate(realm.createObject(SelectableDelegate.class, UUID.randomUUID().toString()));
            group.title(text);
            realm.insertOrUpdate(group);
            realm.commitTransaction();
        });
        builder.setUpdateMessage(true);
        builder.build().show();
    }

    @OnClick(R.id._tv_addNew)
    public void _tv_addNew() {
        // Only onViewCreated sets this tag, and only for a selected group with a title. Without a
        // tag there is no group to add to, so the tap is ignored.
        ListItemGroup group = (ListItemGroup) _tv_activeListTitle.getTag();
        if (group == null) {
            return;
        }

        DInput.Builder builder = DInput.builder();
        builder.setHintText(formatString(R.string.SW_list_item));
        builder.setFragmentManager(getFragmentManager());
        builder.setMessageView(_tv_addNew);
        builder.setListener((text, d) -> {
            // executeTransaction commits when the block returns and cancels the transaction if the
            // block throws.
            realm.executeTransaction(tx -> {

                ListItem listItem = new ListItem();
                listItem.category(text);

                // A group with no item list gets an empty one before its first item is added.
                if (group.realmGet$items() == null) {
                    group.realmSet$items(new RealmList<>());
                }
                group.realmGet$items().add(listItem);
                // The adapter is told of the new item directly instead of being reloaded from the
                // group.
                adapter.addItem(listItem);

                realm.insertOrUpdate(group);
            });
        });
        builder.setUpdateMessage(false);
        builder.build().show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_lisk_maker;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainActivity = (AMain) getActivity();
        realm = RealmPool.getRealm();
        adapter = new ListItemAdapter(getActivity(), _rv_lists);
        adapter.realm = realm;
        // load the currently selected group, if it has a title
        io.reactivex.Observable.just("__")
                .map(s -> {
                    RealmQuery<ListItemGroup> q = realm.where(ListItemGroup.class);
                    q.equalTo(SelectableDelegate.Field_Selected_Key, true);
                    ListItemGroup group = q.findFirst();
                    // With no selected group, a new unsaved ListItemGroup goes on. takeWhile
                    // passes only a group with a non-empty title, so an untitled group leaves the
                    // views untouched.
                    return group == null ? new ListItemGroup() : group;
                })
                .takeWhile(group -> !TextUtils.isEmpty(group.realmGet$title()))
                .map(group -> {

                    // The title view shows the delegate's text rather than the group title, and
                    // the tag keeps the group for _tv_addNew.
                    _tv_activeListTitle.setText(group.delegate().text());
                    _tv_activeListTitle.setTag(group);

                    adapter.group = group;
                    adapter.setItems(group.realmGet$items());

                    return group;
                })
                .subscribe();
    }
}
