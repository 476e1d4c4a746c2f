// Stand-in for the proxy interface that Realm generates for Sport (com.cyrato.braletia.model.act):
// the accessors that the model implements over its own fields.
package io.realm;

public interface da {
    float realmGet$distance();
    int realmGet$duration();
    long realmGet$endTime();
    int realmGet$heartRate();
    String realmGet$id();
    String realmGet$name();
    boolean realmGet$running();
    long realmGet$startTime();
    int realmGet$steps();
    void realmSet$distance(float distance);
    void realmSet$duration(int duration);
    void realmSet$endTime(long endTime);
    void realmSet$heartRate(int heartRate);
    void realmSet$id(String id);
    void realmSet$name(String name);
    void realmSet$running(boolean running);
    void realmSet$startTime(long startTime);
    void realmSet$steps(int steps);
}
