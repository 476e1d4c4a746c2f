// Stand-in for the proxy interface that Realm generates for HeartRate (com.cyrato.braletia.model.act):
// the accessors that the model implements over its own fields.
package io.realm;

public interface ba {
    long realmGet$date();
    int realmGet$rate();
    RealmList realmGet$rateByHours();
    void realmSet$date(long date);
    void realmSet$rate(int rate);
    void realmSet$rateByHours(RealmList rateByHours);
}
