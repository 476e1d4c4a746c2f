// Stand-in for the proxy interface that Realm generates for ListItem (com.cyrato.braletia.model):
// the accessors that the model implements over its own fields.
package io.realm;

import com.cyrato.braletia.model.SelectableDelegate;

public interface Y {
    String realmGet$category();
    SelectableDelegate realmGet$mDelegate();
    void realmSet$category(String category);
    void realmSet$mDelegate(SelectableDelegate mDelegate);
}
