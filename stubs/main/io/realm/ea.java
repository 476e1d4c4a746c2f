// Stand-in for the proxy interface that Realm generates for Step (com.cyrato.braletia.model.act):
// the accessors that the model implements over its own fields.
package io.realm;

public interface ea {
    float realmGet$calorie();
    long realmGet$date();
    float realmGet$distance();
    int realmGet$steps();
    RealmList realmGet$stepsByHours();
    void realmSet$calorie(float calorie);
    void realmSet$date(long date);
    void realmSet$distance(float distance);
    void realmSet$steps(int steps);
    void realmSet$stepsByHours(RealmList stepsByHours);
}
