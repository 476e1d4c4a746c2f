// Stand-in for the proxy interface that Realm generates for Sleep (com.cyrato.braletia.model.act):
// the accessors that the model implements over its own fields.
package io.realm;

public interface ca {
    long realmGet$date();
    float realmGet$deepSleep();
    float realmGet$shallowSleep();
    float realmGet$sleepTime();
    RealmList realmGet$sleepTimes();
    void realmSet$date(long date);
    void realmSet$deepSleep(float deepSleep);
    void realmSet$shallowSleep(float shallowSleep);
    void realmSet$sleepTime(float sleepTime);
    void realmSet$sleepTimes(RealmList sleepTimes);
}
