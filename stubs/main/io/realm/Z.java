// Stand-in for the proxy interface that Realm generates for SelectableDelegate (com.cyrato.braletia.model):
// the accessors that the model implements over its own fields.
package io.realm;

public interface Z {
    String realmGet$idx();
    boolean realmGet$selected();
    String realmGet$text();
    void realmSet$idx(String idx);
    void realmSet$selected(boolean selected);
    void realmSet$text(String text);
}
