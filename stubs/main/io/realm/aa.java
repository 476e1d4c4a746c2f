// Stand-in for the proxy interface that Realm generates for TimerTask (com.cyrato.braletia.model):
// the accessors that the model implements over its own fields.
package io.realm;

import com.cyrato.braletia.model.SelectableDelegate;

public interface aa {
    String realmGet$alertRingtoneTitle();
    String realmGet$alertRingtoneUri();
    int realmGet$id();
    SelectableDelegate realmGet$mDelegate();
    boolean realmGet$running();
    long realmGet$startTime();
    int realmGet$timeRemain();
    int realmGet$totalTime();
    void realmSet$alertRingtoneTitle(String alertRingtoneTitle);
    void realmSet$alertRingtoneUri(String alertRingtoneUri);
    void realmSet$id(int id);
    void realmSet$mDelegate(SelectableDelegate mDelegate);
    void realmSet$running(boolean running);
    void realmSet$startTime(long startTime);
    void realmSet$timeRemain(int timeRemain);
    void realmSet$totalTime(int totalTime);
}
