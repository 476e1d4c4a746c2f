// Stand-in for the proxy interface that Realm generates for StepTrailHolder (com.draretra.braletia):
// the accessors that the model implements over its own fields.
package io.realm;

public interface fa {
    RealmList realmGet$pointStrings();
    long realmGet$distance();
    long realmGet$duration();
    long realmGet$startTime();
    int realmGet$steps();
}
