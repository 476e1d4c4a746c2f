/*
 * Keeps one process-wide set of listeners per callback interface and fans watch events out to
 * them. register and unregister file an object under the first interface it matches, in a fixed
 * order. dispatchResponse picks one branch by the command mask found in the reply payload. It
 * writes the new values to DataPool or, for activity data, to Realm, and only then calls the
 * listeners of that kind. Device switches and device info reach their listeners through separate
 * methods that leave DataPool alone.
 */
package app.sync;

import android.support.v4.util.ArraySet;
import android.text.TextUtils;

import app.ble.api.BleDevice;
import app.ble.api.callback.CompleteCallback;
import app.ble.api.callback.CountCallback;
import app.ble.api.callback.DeviceCallback;
import app.ble.api.callback.DeviceResultCallback;
import app.ble.api.callback.DoneCallback;
import app.ble.api.callback.ErrorCallback;
import app.ble.api.callback.FinishCallback;
import app.ble.api.callback.MessageCallback;
import app.ble.api.callback.PairCallback;
import app.ble.api.callback.ProgressCallback;
import app.ble.api.callback.ReadCallback;
import app.ble.api.callback.ReadyCallback;
import app.ble.api.callback.TextCallback;
import app.ble.api.callback.ValueCallback;
import app.protocol.command.SettingCommand;
import app.protocol.command.WatchCommand;
import app.command.activity.SetActivityParamsCommand;
import app.command.settings.SetHeightWeightCommand;
import app.command.settings.SetSleepRangeCommand;
import app.command.settings.SetTimeFormatCommand;
import app.command.settings.SyncUnitsCommand;
import app.protocol.Command;
import app.protocol.Reply;
import app.protocol.reply.ActivityDataReply;
import app.protocol.reply.ModeReply;
import app.protocol.reply.ResultReply;
import app.protocol.reply.TemperatureReply;
import app.protocol.reply.TextReply;
import app.protocol.reply.ThreeValueReply;
import app.protocol.reply.WeatherReply;

import com.cyrato.braletia.core.DataPool;
import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.model.act.DateValue;
import com.cyrato.braletia.model.act.HeartRate;
import com.cyrato.braletia.model.act.Sleep;
import com.cyrato.braletia.model.act.Step;

import lib.util.log.Logger;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;
import java.util.Set;

public class SyncListenerRegistry {

    /**
     * Created on the first getInstance call; the constructor is private, so getInstance is the
     * only way to obtain it.
     */
    private static SyncListenerRegistry instance;

    /**
     * One set per callback type. ArraySet keeps each equal listener only once, so registering the
     * same object twice still gets it a single call per event. The field name tells which event
     * feeds the set and need not match the interface name.
     */
    private Set<CompleteCallback> dataSyncListeners;
    private Set<DoneCallback> heartRateListeners;
    private Set<ReadyCallback> stepSleepListeners;
    private Set<ReadCallback> connectionListeners;
    private Set<ProgressCallback> heightListeners;
    private Set<TextCallback> languageListeners;
    private Set<CountCallback> stepListeners;
    private Set<MessageCallback> unitListeners;
    private Set<ValueCallback> weightListeners;
    private Set<FinishCallback> weatherListeners;
    private Set<ErrorCallback> timeFormatListeners;
    private Set<PairCallback> sleepRangeListeners;
    private Set<DeviceResultCallback> deviceSwitchListeners;
    private Set<DeviceCallback> deviceInfoListeners;

    /**
     * Every set is created here and never replaced, so the loops below never meet a null set; an
     * empty set simply makes a dispatch do nothing.
     */
    private SyncListenerRegistry() {
        dataSyncListeners = new ArraySet<>();
        heartRateListeners = new ArraySet<>();
        stepSleepListeners = new ArraySet<>();
        connectionListeners = new ArraySet<>();
        heightListeners = new ArraySet<>();
        languageListeners = new ArraySet<>();
        stepListeners = new ArraySet<>();
        unitListeners = new ArraySet<>();
        weightListeners = new ArraySet<>();
        weatherListeners = new ArraySet<>();
        timeFormatListeners = new ArraySet<>();
        sleepRangeListeners = new ArraySet<>();
        deviceSwitchListeners = new ArraySet<>();
        deviceInfoListeners = new ArraySet<>();
    }

    public static SyncListenerRegistry getInstance() {
        if (instance == null) {
            instance = new SyncListenerRegistry();
        }
        return instance;
    }

    /**
     * The instanceof chain stops at the first match. An object that implements both
     * CompleteCallback and DoneCallback goes only into dataSyncListeners and never hears heart
     * rate events. An object of none of these types, including null, is ignored.
     */
    public void register(Object listener) {
        if (listener instanceof CompleteCallback) {
            dataSyncListeners.add((CompleteCallback) listener);
        } else if (listener instanceof DoneCallback) {
            heartRateListeners.add((DoneCallback) listener);
        } else if (listener instanceof ReadyCallback) {
            stepSleepListeners.add((ReadyCallback) listener);
        } else if (listener instanceof ReadCallback) {
            connectionListeners.add((ReadCallback) listener);
        } else if (listener instanceof ProgressCallback) {
            heightListeners.add((ProgressCallback) listener);
        } else if (listener instanceof TextCallback) {
            languageListeners.add((TextCallback) listener);
        } else if (listener instanceof CountCallback) {
            stepListeners.add((CountCallback) listener);
        } else if (listener instanceof MessageCallback) {
            unitListeners.add((MessageCallback) listener);
        } else if (listener instanceof ValueCallback) {
            weightListeners.add((ValueCallback) listener);
        } else if (listener instanceof FinishCallback) {
            weatherListeners.add((FinishCallback) listener);
        } else if (listener instanceof ErrorCallback) {
            timeFormatListeners.add((ErrorCallback) listener);
        } else if (listener instanceof PairCallback) {
            sleepRangeListeners.add((PairCallback) listener);
        } else if (listener instanceof DeviceResultCallback) {
            deviceSwitchListeners.add((DeviceResultCallback) listener);
        } else if (listener instanceof DeviceCallback) {
            deviceInfoListeners.add((DeviceCallback) listener);
        }
    }

    /**
     * Walks the same chain in the same order as register, so an object leaves the very set it was
     * filed in; removing an object that was never added changes nothing.
     */
    public void unregister(Object listener) {
        if (listener instanceof CompleteCallback) {
            dataSyncListeners.remove((CompleteCallback) listener);
        } else if (listener instanceof DoneCallback) {
            heartRateListeners.remove((DoneCallback) listener);
        } else if (listener instanceof ReadyCallback) {
            stepSleepListeners.remove((ReadyCallback) listener);
        } else if (listener instanceof ReadCallback) {
            connectionListeners.remove((ReadCallback) listener);
        } else if (listener instanceof ProgressCallback) {
            heightListeners.remove((ProgressCallback) listener);
        } else if (listener instanceof TextCallback) {
            languageListeners.remove((TextCallback) listener);
        } else if (listener instanceof CountCallback) {
            stepListeners.remove((CountCallback) listener);
        } else if (listener instanceof MessageCallback) {
            unitListeners.remove((MessageCallback) listener);
        } else if (listener instanceof ValueCallback) {
            weightListeners.remove((ValueCallback) listener);
        } else if (listener instanceof FinishCallback) {
            weatherListeners.remove((FinishCallback) listener);
        } else if (listener instanceof ErrorCallback) {
            timeFormatListeners.remove((ErrorCallback) listener);
        } else if (listener instanceof PairCallback) {
            sleepRangeListeners.remove((PairCallback) listener);
        } else if (listener instanceof DeviceResultCallback) {
            deviceSwitchListeners.remove((DeviceResultCallback) listener);
        } else if (listener instanceof DeviceCallback) {
            deviceInfoListeners.remove((DeviceCallback) listener);
        }
    }

    /**
     * Compares addresses with TextUtils.equals, which treats two nulls as equal, and only a change
     * logs and notifies. Example: prevAddress A and a device at B logs A -> B and hands the device
     * to each listener, while B and B does nothing. selected is dereferenced first, so it must not
     * be null.
     */
    public void dispatchDeviceSwitch(String prevAddress, BleDevice selected) {
        if (!TextUtils.equals(selected.getAddress(), prevAddress)) {
            Logger.log(this, String.format("Device switch %1$s -> %2$s", prevAddress, selected.getAddress()));
            for (DeviceResultCallback listener : deviceSwitchListeners) {
                listener.onDeviceResult(selected);
            }
        }
    }

    /**
     * No comparison is made: every call reaches every device info listener, even when the device
     * is the same as last time.
     */
    public void notifyDeviceInfo(BleDevice device) {
        for (DeviceCallback listener : deviceInfoListeners) {
            listener.onDevice(device);
        }
    }

    /**
     * The branches are tried top to bottom and at most one fires, so a payload that contains
     * several masks is handled only by the first. Branches that read their values from the request
     * cast it to the command class of that mask. They are skipped when request is null, and later
     * masks are then still tried. A payload that matches no mask changes nothing.
     */
    public void dispatchResponse(Command request, Reply result) {
        if (result.payload.contains(WatchCommand.CheckSyncData.mask)) {
            result.parseAs(ModeReply.class);
        } else if (result.payload.contains(SettingCommand.GetUnitHeightWeight.mask)) {
            // Height and weight arrive in one reply and are written to DataPool before any
            // listener runs, so a listener that reads DataPool already sees the new values.
            TemperatureReply reply = result.parseAs(TemperatureReply.class);
            // update DataPool
            DataPool.height(reply.height);
            DataPool.weight(reply.weight);
            // notify height listeners
            for (ProgressCallback listener : heightListeners) {
                listener.onProgress(reply.height);
            }
            // notify weight listeners
            for (ValueCallback listener : weightListeners) {
                listener.onValue(reply.weight);
            }
        } else if (result.payload.contains(WatchCommand.GetWatchParam.mask)) {
            // Only the first of the three values is used, as the daily step figure.
            ThreeValueReply reply = result.parseAs(ThreeValueReply.class);
            // update DataPool
            DataPool.dailyStep(reply.firstValue);
            // notify step listeners
            for (CountCallback listener : stepListeners) {
                listener.onCount(reply.firstValue);
            }
        } else if (result.payload.contains(WatchCommand.GetStepSleepHeartRateData.mask)) {
            ActivityDataReply reply = result.parseAs(ActivityDataReply.class);
            // store in Realm
            Realm rm = RealmPool.getRealm();
            rm.beginTransaction();
            replaceByDate(rm, Step.class, reply.steps);
            replaceByDate(rm, Sleep.class, reply.sleeps);
            if (DataPool.ifSupportHeartRate2()) {
                replaceByDate(rm, HeartRate.class, reply.heartRates);
            }
            // Committing before the loops below means the listeners' own queries see the stored
            // records. Then the step and sleep, heart rate and whole-sync listeners all fire for
            // this one reply, in that order.
            rm.commitTransaction();
            // notify step listeners
            for (ReadyCallback listener : stepSleepListeners) {
                listener.onReady();
            }
            // notify heart rate listeners
            for (DoneCallback listener : heartRateListeners) {
                listener.onDone();
            }
            for (CompleteCallback listener : dataSyncListeners) {
                listener.onComplete();
            }
        } else if (result.payload.contains(SettingCommand.SyncLang.mask)) {
            TextReply reply = result.parseAs(TextReply.class);
            // update DataPool
            DataPool.language(reply.text);
            // notify language listeners
            for (TextCallback listener : languageListeners) {
                listener.onText(reply.text);
            }
        } else if (result.payload.contains(SettingCommand.SyncUnits.mask) && request != null) {
            // The units are taken from the SyncUnitsCommand that was sent, not parsed from the
            // reply.
            SyncUnitsCommand req = (SyncUnitsCommand) request;
            // update DataPool
            DataPool.unit(req.getUnits());
            // notify unit listeners
            for (MessageCallback listener : unitListeners) {
                listener.onMessage(req.getUnits());
            }
        } else if (result.payload.contains(SettingCommand.SetHeightWeight.mask) && request != null) {
            // Feeds the same DataPool fields and listeners as the GetUnitHeightWeight branch, but
            // with the values the app just sent. Because setHeight and setWeight both send height
            // and weight, either change notifies both listener sets.
            SetHeightWeightCommand req = (SetHeightWeightCommand) request;
            // update DataPool
            DataPool.height(req.getHeight());
            DataPool.weight(req.getWeight());
            // notify height listeners
            for (ProgressCallback listener : heightListeners) {
                listener.onProgress(req.getHeight());
            }
            // notify weight listeners
            for (ValueCallback listener : weightListeners) {
                listener.onValue(req.getWeight());
            }
        } else if (result.payload.contains(WatchCommand.SyncWatchWeather.mask)) {
            // Weather listeners only learn that the sync finished; nothing from the parsed reply
            // is passed on or stored.
            WeatherReply reply = result.parseAs(WeatherReply.class);
            // notify weather listeners
            for (FinishCallback listener : weatherListeners) {
                listener.onFinish();
            }
        } else if (result.payload.contains(WatchCommand.SetActivityParams.mask) && request != null) {
            // The step goal that is stored and sent comes from the request. Step listeners receive
            // it through the same onCount call that the GetWatchParam branch uses for its step
            // value, so they get both kinds of figure.
            ResultReply reply = result.parseAs(ResultReply.class);
            SetActivityParamsCommand req = (SetActivityParamsCommand) request;
            // update DataPool
            DataPool.dailyStep(req.getLevel());
            // notify step listeners
            for (CountCallback listener : stepListeners) {
                listener.onCount(req.getLevel());
            }
        } else if (result.payload.contains(SettingCommand.SetTimeFormat.mask) && request != null) {
            SetTimeFormatCommand req = (SetTimeFormatCommand) request;
            // update DataPool
            DataPool.timeFormat(req.getFormat());
            // Clearing this flag stops WatchCommander.syncAll from queuing another time format
            // command on later syncs.
            DataPool.needSyncTimeFormat(false);
            // notify time format listeners
            for (ErrorCallback listener : timeFormatListeners) {
                // Time format listeners get the format just set, passed through onError.
                listener.onError(req.getFormat());
            }
        } else if (result.payload.contains(SettingCommand.SetSleepRange.mask) && request != null) {
            // Start and end are stored and sent together, as one pair.
            SetSleepRangeCommand req = (SetSleepRangeCommand) request;
            // update DataPool
            DataPool.sleepRange(req.getStart(), req.getEnd());
            // notify sleep range listeners
            for (PairCallback listener : sleepRangeListeners) {
                listener.onPair(req.getStart(), req.getEnd());
            }
        }
    }

    // The watch sends its records again on each sync, and the models have no key: the stored
    // records of a synced date go, so that each day counts once.
    private static <T extends RealmObject & DateValue> void replaceByDate(Realm rm, Class<T> type, List<T> records) {
        // Each incoming record deletes every stored row with its date before anything is inserted.
        // Example: stored steps for dates D and E and an incoming record for D remove the stored D
        // rows, keep E, then insert the new D. A second incoming record for D finds nothing left,
        // and an empty list deletes and inserts nothing.
        for (T record : records) {
            for (T stored : rm.where(type).equalTo("date", record.date()).findAll()) {
                stored.deleteFromRealm();
            }
        }
        // Must run inside a Realm transaction; dispatchResponse opens one before calling this.
        rm.insertOrUpdate(records);
    }
}
