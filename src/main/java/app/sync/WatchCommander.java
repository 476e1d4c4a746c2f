/*
 * Implements WatchApi by building Command objects, wrapping them in RequestQueues and handing them
 * to the DataSender set by attach. Sync calls queue the step, sleep and heart rate request or a
 * whole batch. Setting calls go through sendWithFeedback, which adds a success or failure toast
 * when a context is present. With no sender attached, the sending methods report state 2 straight
 * to the callback instead.
 */
package app.sync;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.format.DateFormat;
import android.widget.Toast;

import app.ble.api.DataSender;
import app.ble.api.model.TimeFormat;
import app.command.activity.CheckSyncCommand;
import app.command.activity.GetStepSleepHeartRateCommand;
import app.command.activity.GetWatchParamCommand;
import app.command.activity.SetActivityParamsCommand;
import app.command.settings.GetUnitHeightWeightCommand;
import app.command.settings.SetHeightWeightCommand;
import app.command.settings.SetSleepRangeCommand;
import app.command.settings.SetTimeFormatCommand;
import app.command.settings.SyncTimeCommand;
import app.command.settings.SyncUnitsCommand;
import app.protocol.Command;
import app.weather.WeatherManager;

import com.cyrato.braletia.core.DataPool;
import com.yw.itouchs.R;

import java.util.ArrayList;
import java.util.List;

class WatchCommander implements WatchApi {

    /**
     * Both stay null until attach. A null sender makes every send report 2, and a null context
     * means no toasts and a 24-hour default in syncAll.
     */
    private Context context;
    private DataSender listener;

    void attach(Context context, DataSender dataSender) {
        this.context = context;
        this.listener = dataSender;
    }

    @Override
    public void syncAll(ResultCallback resultCallback) {
        // The five commands share one queue and one callback, in this order: activity data first,
        // then sync check, time, height and weight, and the watch parameters with the step figure
        // last.
        List<Command> commands = new ArrayList<>();
        commands.add(new GetStepSleepHeartRateCommand()); // sync heart rate
        commands.add(new CheckSyncCommand());

        commands.add(new SyncTimeCommand());
        commands.add(new GetUnitHeightWeightCommand());   // sync height and weight
        commands.add(new GetWatchParamCommand());         // sync step
        RequestQueue rq = new RequestQueue(commands, resultCallback);

        // While DataPool still flags the time format as unsynced, a second queue carrying it goes
        // out alongside through sendAll. is24HourFormat decides the code, and a missing context
        // counts as 24-hour.
        if (DataPool.needSyncTimeFormat() && listener != null) {
            TimeFormat timeFormat = TimeFormat.fromBoolean(context == null || DateFormat.is24HourFormat(context));
            listener.sendAll(rq, new RequestQueue(new SetTimeFormatCommand(timeFormat.code)));
        } else if (listener != null) {
            listener.send(rq);
        } else if (resultCallback != null) {
            // With no sender nothing would ever call back, so 2 is reported here.
            resultCallback.onResult(2);
        }
    }

    @Override
    public void sendRequest(Command request, ResultCallback resultCallback) {
        // Zero resource ids turn both toasts off, so only the callback hears the result.
        sendWithFeedback(request, resultCallback, 0, 0);
    }

    /**
     * syncHeartRate, syncSteps and syncStatus all send the same combined step, sleep and heart
     * rate request.
     */
    @Override
    public void syncHeartRate(ResultCallback resultCallback) {
        dispatchEmpty(resultCallback);
    }

    @Override
    public void syncSteps(ResultCallback resultCallback) {
        dispatchEmpty(resultCallback);
    }

    @Override
    public void syncStatus(ResultCallback resultCallback) {
        dispatchEmpty(resultCallback);
    }

    @Override
    public void syncUnit(String units, ResultCallback resultCallback) {
        sendWithFeedback(new SyncUnitsCommand(units), resultCallback, R.string.SW_sync_unit_success, R.string.SW_sync_unit_failed);
    }

    @Override
    public void setPlaceholder(int mode, ResultCallback resultCallback) {
    }

    @Override
    public void setHeight(int height, ResultCallback resultCallback) {
        // The command carries both values, so the weight already in DataPool goes along with the
        // new height; setWeight does the reverse.
        sendWithFeedback(new SetHeightWeightCommand(height, DataPool.weight()), resultCallback, R.string.SW_set_height_success, R.string.SW_set_height_failed);
    }

    @Override
    public void setWeight(int weight, ResultCallback resultCallback) {
        sendWithFeedback(new SetHeightWeightCommand(DataPool.height(), weight), resultCallback, R.string.SW_set_weight_success, R.string.SW_set_weight_failed);
    }

    @Override
    public void setStepGoal(int level, ResultCallback resultCallback) {
        sendWithFeedback(new SetActivityParamsCommand(level), resultCallback, R.string.SW_set_step_goal_success, R.string.SW_set_step_goal_failed);
    }

    @Override
    public void setTimeFormat(String format, ResultCallback resultCallback) {
        // Unlike the other setters, this one uses sendRequest, so no toast is shown.
        sendRequest(new SetTimeFormatCommand(format), resultCallback);
    }

    @Override
    public void setSleepRange(String start, String end, ResultCallback resultCallback) {
        sendWithFeedback(new SetSleepRangeCommand(start, end), resultCallback,
                R.string.SW_setSleepRangeSuccess, R.string.SW_setSleepRangeFailed);
    }

    @Override
    public void requestWithActivity(Activity activity, ResultCallback resultCallback) {
        WeatherManager.getInstance().refresh(resultCallback);
    }

    public void sendWithFeedback(Command request, ResultCallback resultCallback, @StringRes final int successRes, @StringRes final int failRes) {
        // The wrapper calls the caller's callback first. Then, with a context attached, it shows
        // successRes for result 3 and failRes for any other value, and a zero id skips that toast.
        // For example, result 2 with failRes set shows only the failure text.
        RequestQueue rq = new RequestQueue(request, result -> {
            if (resultCallback != null) {
                resultCallback.onResult(result);
            }
            if (context != null) {
                // result 3 reports success
                if (result == 3 && successRes != 0) {
                    Toast.makeText(context, successRes, Toast.LENGTH_SHORT).show();
                }
                if (result != 3 && failRes != 0) {
                    Toast.makeText(context, failRes, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Without a sender the wrapper never runs, so the caller gets 2 directly and no toast
        // appears.
        if (listener != null) {
            listener.send(rq);
        } else if (resultCallback != null) {
            resultCallback.onResult(2);
        }
    }

    private void dispatchEmpty(ResultCallback resultCallback) {
        // The callback is passed unwrapped, so no toast follows; a null one is replaced by the
        // queue's no-op through getCallback.
        RequestQueue rq = new RequestQueue(new GetStepSleepHeartRateCommand(), resultCallback);
        if (listener != null) {
            listener.send(rq);
        } else if (resultCallback != null) {
            resultCallback.onResult(2);
        }
    }
}
