// Stand-in for the proxy interface that Realm generates for ListItemGroup (com.cyrato.braletia.model):
// the accessors that the model implements over its own fields.
package io.realm;

import com.cyrato.braletia.model.ListItem;
import com.cyrato.braletia.model.SelectableDelegate;

public interface X {
    RealmList<ListItem> realmGet$items();
    SelectableDelegate realmGet$mDelegate();
    String realmGet$title();
    void realmSet$items(RealmList items);
    void realmSet$mDelegate(SelectableDelegate mDelegate);
    void realmSet$title(String title);
}
