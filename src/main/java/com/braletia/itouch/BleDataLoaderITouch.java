/*
 * Reads data from an iTouch watch and sends settings to it over a Bluetooth transfer, as an
 * IDataLoader. Each sync builds an ordered list of SignalHolder entries, each a request signal
 * paired with its reply callback, and hands the list to the current transfer while holding mLock.
 * Replies write activity records to Realm or cached values to DataPool, and any failed entry
 * reports false through the caller's DataSyncCallback. Single settings go through doSend, which
 * can show a waiting dialog and a toast. dataTransfer must supply a transfer first, otherwise
 * every sync ends at once with false.
 */
package com.braletia.itouch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.cyrato.braletia.core.DataPool;
import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.model.bus.ActDataChanged;
import com.braletia.bluetooth.DataSyncCallback;
import com.braletia.bluetooth.IDataLoader;
import com.braletia.bluetooth.SignalHolder;
import com.braletia.itouch.define.Unit;
import com.braletia.itouch.protocol.Reply;
import com.braletia.itouch.protocol.ReplyCallbackITouch;
import com.braletia.itouch.protocol.Signal;
import com.braletia.itouch.protocol.reply.CheckSyncDataReply;
import com.braletia.itouch.protocol.reply.GetAllBodyDataReply;
import com.braletia.itouch.protocol.reply.GetUnitHeightWeightReply;
import com.braletia.itouch.protocol.reply.GetWatchParamReply;
import com.braletia.itouch.protocol.signal.v0.CheckSyncDataSignalV0;
import com.braletia.itouch.protocol.signal.v0.GetAllBodyDataSignalV0;
import com.braletia.itouch.protocol.signal.v0.GetWatchParamSignalV0;
import com.braletia.itouch.protocol.signal.v0.SetBodyParamsSignalV0;
import com.braletia.itouch.protocol.signal.v1.GetUnitHeightWeightSignalV1;
import com.braletia.itouch.protocol.signal.v1.SetHeightWeightSignalV1;
import com.braletia.itouch.protocol.signal.v1.SyncTimeSignalV1;
import com.braletia.itouch.protocol.signal.v1.SyncUnitsSignalV1;
import com.braletia.weather.WeatherHandlerBaidu;
import com.yw.itouchs.R;

import hx.kit.async.RxBus;
import hx.kit.log.Log4Android;
import hx.widget.dialog.DWaiting;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class BleDataLoaderITouch implements IDataLoader {

    /**
     * The lock is held both while the transfer is replaced and while a list or signal is sent, so
     * a send cannot run during a swap made under the lock.
     */
    private final Object                   mLock        = new Object();
    private       BleDataTransferITouchBase   mTransfer;
    /**
     * Bound to the main looper, so the delayed success callbacks run on the UI thread whatever
     * thread delivered the reply.
     */
    Handler        mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every onFailed in the sync lists routes here. It logs and reports false to the same callback
     * that a later success would use.
     */
    void syncDataTimeout(final DataSyncCallback cb) {
        Log4Android.w(this, "Sync data timeout, stop sync.");

        cb.onFinish(false);
    }

    @Override
    public void dataTransfer(BleDataTransferITouchBase transfer) {
        synchronized (mLock) {
            // The check only avoids reassigning the same instance, so the net effect is plain
            // assignment. Passing null also clears the field and makes later syncs fail in
            // channelReady.
            if (mTransfer == null || mTransfer != transfer)
                mTransfer = transfer;
        }
    }

    private Context mCtx;

    @Override
    public void host(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Returns whether a transfer is set. When none is set and cb is non-null, it reports false
     * first, so callers can simply return. A null cb gets no notice.
     */
    private boolean channelReady(DataSyncCallback cb) {
        boolean ready = mTransfer != null;
        if (!ready && cb != null)
            cb.onFinish(false);

        return ready;
    }

    /**
     * 第一次连接后塬同步
     */
    @Override
    public void firstConnectSync(final DataSyncCallback cb) {
        if (!channelReady(cb))
            return;

        // Order matters here: body data, capability check, time sync, units and body size, then
        // watch parameters. Success is reported only from the last entry's reply, so
        // cb.onFinish(true) comes after the step goal is stored.
        List<SignalHolder> list = new ArrayList<>();
        list.add(new SignalHolder(new GetAllBodyDataSignalV0(), new ReplyCallbackITouch() {
            @Override
            public void onReply(Reply reply) {
                GetAllBodyDataReply rsp = reply.wrap(GetAllBodyDataReply.class);
                final Realm r = RealmPool.obtain();
                r.executeTransaction(realm -> {
                    r.insertOrUpdate(rsp.steps);
                    r.insertOrUpdate(rsp.sleeps);
                    // At this point in the list DataPool's heart-rate flag has not been refreshed,
                    // since the check entry comes later. So the reply's own field decides, and a
                    // null list is skipped.
                    if (rsp.heartRates != null)
                        r.insertOrUpdate(rsp.heartRates);
                });
                // executeTransaction runs synchronously and commits before returning, so listeners
                // that get this event read the new rows.
                RxBus.get().post(new ActDataChanged());
            }

            @Override
            public void onFailed() {
                syncDataTimeout(cb);
            }
        }));
        list.add(new SignalHolder(new CheckSyncDataSignalV0(), new ReplyCallbackITouch() {
            @Override
            public void onReply(Reply reply) {
                CheckSyncDataReply rsp = reply.wrap(CheckSyncDataReply.class);
                // Caches whether the watch supports heart rate. allBodyData later reads this flag
                // to decide whether to store heart rates.
                DataPool.ifSupportHeartRate(rsp.ifSupportHeartRate());
            }

            @Override
            public void onFailed() {
                syncDataTimeout(cb);
            }
        }));
        // This class does nothing with the time-sync reply; a failure ends the sync.
        list.add(new SignalHolder(new SyncTimeSignalV1(), new ReplyCallbackITouch() {
            @Override
            public void onFailed() {
                syncDataTimeout(cb);
            }
        }));

        list.add(new SignalHolder(new GetUnitHeightWeightSignalV1(), new ReplyCallbackITouch() {
            @Override
            public void onReply(Reply reply) {
                GetUnitHeightWeightReply rsp = reply.wrap(GetUnitHeightWeightReply.class);
                /* Use the Imperial for iTouch */
                DataPool.unitIdx(Unit.Imperial.code);
                // Whatever unit the watch reports, the unit index is forced to imperial. Height
                // and weight are cached because setHeight and setWeight each need the other value.
                DataPool.height(rsp.height);
                DataPool.weight(rsp.weight);
            }

            @Override
            public void onFailed() {
                syncDataTimeout(cb);
            }
        }));
        list.add(new SignalHolder(new GetWatchParamSignalV0(), new ReplyCallbackITouch() {
            @Override
            public void onReply(Reply reply) {
                GetWatchParamReply rsp = reply.wrap(GetWatchParamReply.class);
                DataPool.dailyStep(rsp.stepGoal);

                // 需要延时一下
                mMainHandler.postDelayed(() -> cb.onFinish(true), 100);
            }

            @Override
            public void onFailed() {
                syncDataTimeout(cb);
            }
        }));

        synchronized (mLock) {
            mTransfer.send(list);
        }
    }

    @Override
    public void syncWatchMonitorData(final DataSyncCallback cb) {
        if (!channelReady(cb))
            return;

        List<SignalHolder> list = new ArrayList<>();
        list.add(new SignalHolder(new CheckSyncDataSignalV0(), new ReplyCallbackITouch() {
            @Override
            public void onReply(Reply reply) {
                CheckSyncDataReply rsp = reply.wrap(CheckSyncDataReply.class);
                DataPool.ifSupportHeartRate(rsp.ifSupportHeartRate());
            }

            @Override
            public void onFailed() {
                syncDataTimeout(cb);
            }
        }));
        list.add(new SignalHolder(new GetUnitHeightWeightSignalV1(), new ReplyCallbackITouch() {
            @Override
            public void onReply(Reply reply) {
                GetUnitHeightWeightReply rsp = reply.wrap(GetUnitHeightWeightReply.class);
                /* Use the Imperial for iTouch */
                DataPool.unitIdx(Unit.Imperial.code);
                DataPool.height(rsp.height);
                DataPool.weight(rsp.weight);
            }

            @Override
            public void onFailed() {
                syncDataTimeout(cb);
            }
        }));
        list.add(new SignalHolder(new GetWatchParamSignalV0(), new ReplyCallbackITouch() {
            @Override
            public void onReply(Reply reply) {
                GetWatchParamReply rsp = reply.wrap(GetWatchParamReply.class);
                DataPool.dailyStep(rsp.stepGoal);

                // 需要延时一下
                mMainHandler.postDelayed(() -> cb.onFinish(true), 100);
            }

            @Override
            public void onFailed() {
                syncDataTimeout(cb);
            }
        }));

        synchronized (mLock) {
            mTransfer.send(list);
        }
    }

    /**
     * 同步所有数据
     */
    private void allBodyData(final DataSyncCallback cb) {
        if (!channelReady(cb))
            return;

        List<SignalHolder> list = new ArrayList<>();
        list.add(new SignalHolder(new GetAllBodyDataSignalV0(), new ReplyCallbackITouch() {
            @Override
            public void onReply(Reply reply) {
                GetAllBodyDataReply rsp = reply.wrap(GetAllBodyDataReply.class);
                final Realm r = RealmPool.obtain();
                r.executeTransaction(realm -> {
                    r.insertOrUpdate(rsp.steps);
                    r.insertOrUpdate(rsp.sleeps);
                    // 因为主动发起的同步是不会检测是否支持心率，所以从DataPool里面判断
                    if (DataPool.ifSupportHeartRate())
                        r.insertOrUpdate(rsp.heartRates);
                });

                // 需要延时一下
                mMainHandler.postDelayed(() -> cb.onFinish(true), 100);
            }

            @Override
            public void onFailed() {
                syncDataTimeout(cb);
            }
        }));

        synchronized (mLock) {
            mTransfer.send(list);
        }
    }

    /**
     * 同步步骤
     */
    @Override
    public void stepData(Activity ctx, final DataSyncCallback cb) {
        // 因为步骤、心率和睡眠数据同化在一个指令里面通知了，所以就统一处理了
        allBodyData(cb);
    }

    /**
     * 同步心率
     */
    @Override
    public void heartRateData(Activity ctx, final DataSyncCallback cb) {
        // 因为步骤、心率和睡眠数据同化在一个指令里面通知了，所以就统一处理了
        allBodyData(cb);
    }

    /**
     * 同步睡眠
     */
    @Override
    public void sleepData(Activity ctx, final DataSyncCallback cb) {
        // 因为步骤、心率和睡眠数据同化在一个指令里面通知了，所以就统一处理了
        allBodyData(cb);
    }

    /**
     * 设置语言
     */
    @Override
    public void setLang(Activity ctx, String country, final DataSyncCallback cb) {
        // No signal is sent; the language request reports success immediately and country is not
        // used.
        cb.onFinish(true);
    }

    /**
     * 设置单位
     */
    @Override
    public void setUnit(Activity ctx, String country, final DataSyncCallback cb) {
        // The country string goes straight into the unit signal; which unit it selects is decided
        // inside SyncUnitsSignalV1.
        doSend(ctx, new SyncUnitsSignalV1(country), cb, R.string.SW_sync_unit_success, R.string
                .SW_sync_unit_failed);
    }

    /**
     * 设置性别
     */
    @Override
    public void setGender(Activity ctx, int gender, final DataSyncCallback cb) {
        // As with language, gender is not sent; success is reported at once.
        cb.onFinish(true);
    }

    /**
     * 设置身高
     */
    @Override
    public void setHeight(Activity ctx, int height, final DataSyncCallback cb) {
        // Height and weight travel in one signal, so the cached weight fills the other half:
        // setHeight(170) sends (170, DataPool.weight()). DataPool is not updated here after
        // success.
        doSend(ctx, new SetHeightWeightSignalV1(height, DataPool.weight()), cb, R.string
                .SW_set_height_success, R.string.SW_set_height_failed);
    }

    /**
     * 设置体重
     */
    @Override
    public void setWeight(Activity ctx, int weight, final DataSyncCallback cb) {
        // Mirror of setHeight: the cached height is sent with the new weight.
        doSend(ctx, new SetHeightWeightSignalV1(DataPool.height(), weight), cb, R.string
                .SW_set_weight_success, R.string.SW_set_weight_failed);
    }

    /**
     * 设置每日步骤目标
     */
    @Override
    public void setStepGoal(Activity ctx, int stepGoal, final DataSyncCallback cb) {
        doSend(ctx, new SetBodyParamsSignalV0(stepGoal), cb, R.string.SW_set_step_goal_success, R
                .string.SW_set_step_goal_failed);
    }

    @Override
    public void syncWeather(final Activity activity) {
        // Weather is synced through the shared handler instance, which is given this loader.
        WeatherHandlerBaidu.obtain().sync(this);
    }

    /**
     * 发送数据
     */
    public void doSend(Signal signal, final DataSyncCallback cb) {
        // With a null context and zero string ids, no dialog or toast is shown; only cb hears the
        // result.
        doSend(null, signal, cb, 0, 0);
    }

    /**
     * 发送数据
     *
     * @param ctx        Context，非空，表示要显示等待动画，并弹出toast提示
     * @param signal     发送的数据
     * @param cb         回调，可以为空
     * @param successStr 成功提示
     * @param failedStr  失败提示
     */
    public void doSend(Context ctx, Signal signal, final DataSyncCallback cb, @StringRes int
            successStr, @StringRes int failedStr) {

        if (!channelReady(cb))
            return;

        // A non-null ctx must be an Activity, because it is cast for DWaiting.show. Passing
        // another Context type throws ClassCastException.
        DialogFragment dialog = ctx == null ? null : DWaiting.show((Activity) ctx);

        synchronized (mLock) {
            mTransfer.send(signal, new ReplyCallbackITouch() {
                @Override
                public void onReply(Reply reply) {
                    if (cb != null)
                        cb.onFinish(true);

                    // A success toast needs both a context and a non-zero string id; the failure
                    // path shows no toast.
                    if (ctx != null && successStr != 0)
                        Toast.makeText(ctx, successStr, Toast.LENGTH_SHORT).show();

                    if (dialog != null)
                        dialog.dismiss();
                }

                @Override
                public void onFailed() {
                    // The base class's failure handling runs before the result is reported and the
                    // dialog is dismissed.
                    super.onFailed();

                    if (cb != null)
                        cb.onFinish(false);

                    if (dialog != null)
                        dialog.dismiss();
                }
            });
        }
    }
}
