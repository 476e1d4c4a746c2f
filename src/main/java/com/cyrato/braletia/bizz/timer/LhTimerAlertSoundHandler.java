/*
 * Drives a dropdown popup that lets the user pick an alarm ringtone for a TimerTask. The
 * constructor loads the device's alarm sounds in the background and builds the popup, and the
 * chained setters then supply the anchor label, dropdown icon, task, Realm and dismiss listener.
 * handler must come after dropdown because it wires the icon's click. Clicking the icon fills the
 * adapter with the loaded sounds and shows the popup. Dismissing it saves the first selected sound
 * into the task inside a Realm transaction and shows that sound's title.
 */
package com.cyrato.braletia.bizz.timer;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrato.braletia.R;
import com.cyrato.braletia.adapterview.ApTimerAlertSound;
import com.cyrato.braletia.model.AlertSound;
import com.cyrato.braletia.model.TimerTask;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LhTimerAlertSoundHandler {
    private Activity mAct;
    private PopupWindow mPopup;

    private PopupWindow.OnDismissListener mOnDismissListener;
    private Realm mTaskRealm;

    private ApTimerAlertSound mAdapter;
    private TextView _tv_timerAlertSound;
    private ImageView _iv_dropdownAlertSounds;
    private TimerTask mTimerTask;
    /**
     * Replaced as a whole on the UI thread once loading finishes; until then it is the empty list
     * created in the constructor.
     */
    List<AlertSound> mAlertSounds;

    public TimerTask getTask() {
        return mTimerTask;
    }

    private LhTimerAlertSoundHandler(Activity act) {
        this.mAct = act;
        mAlertSounds = new ArrayList<>();
        RingtoneManager manager = new RingtoneManager(this.mAct);
        manager.setType(RingtoneManager.TYPE_ALARM);
        // getCursor runs on the calling thread; only the mapping below runs on the io scheduler.
        Observable.just(manager.getCursor())
                .subscribeOn(Schedulers.io())
                .map(r -> {
                    List<AlertSound> sounds = new ArrayList<>();
                    for ( ; r.moveToNext(); ) {
                        // Column 1 is RingtoneManager's title column.
                        String title = r.getString(1);
                        Uri uri = manager.getRingtoneUri(r.getPosition());
                        // Entries without a resolvable URI are dropped, so the list can be shorter
                        // than the cursor.
                        if(uri == null)continue;
                        AlertSound alertSound = new AlertSound(title, uri.toString());
                        sounds.add(alertSound);
                    }
                    return sounds;
                }).subscribe(sounds -> mAct.runOnUiThread(() -> mAlertSounds = sounds));

        View view = this.mAct.getLayoutInflater().inflate(R.layout.d_item_selectable, null);
        final RecyclerView lRecyclerView = (RecyclerView) view.findViewById(R.id._rv_items);
        view.findViewById(R.id._tv_createNew).setVisibility(View.GONE);
        // The adapter is kept so the selections can be read back when the popup closes.
        lRecyclerView.setAdapter(mAdapter = new ApTimerAlertSound(this.mAct, lRecyclerView));

        mPopup = new PopupWindow(this.mAct);
        mPopup.setContentView(view);
        mPopup.setWidth(this.mAct.getResources().getDimensionPixelSize(R.dimen.TimerAlertSoundPopup_width));
        mPopup.setHeight(this.mAct.getResources().getDimensionPixelSize(R.dimen.TimerAlertSoundPopup_height));
        mPopup.setBackgroundDrawable(new ColorDrawable(this.mAct.getResources().getColor(android.R.color.transparent)));
        mPopup.setOutsideTouchable(true);

        // on dismiss, store the chosen sound in the task and show its title
        mPopup.setOnDismissListener(()->{
            // Only the first selected sound is written; nothing is written if none is selected.
            Observable.from(mAdapter.getData())
                    .filter(r->r.delegate().select())
                    .take(1)
                    .subscribe(alertSound->{
                        // The dismiss listener runs inside the transaction, after both task fields
                        // are set.
                        mTaskRealm.executeTransaction(realm -> {
                            mTimerTask.alertRingtoneUri(alertSound.uri);
                            mTimerTask.alertRingtoneTitle(alertSound.title);
                            mOnDismissListener.onDismiss();
                        });
                        _tv_timerAlertSound.setText(alertSound.title);
                    });
            // Runs even when nothing was selected.
            mAdapter.dismiss();
        });
    }

    public static LhTimerAlertSoundHandler create(Activity act){
        return new LhTimerAlertSoundHandler(act);
    }

    public LhTimerAlertSoundHandler anchor(TextView anchor){
        this._tv_timerAlertSound = anchor;
        return this;
    }

    public LhTimerAlertSoundHandler dropdown(ImageView iv_dropdownAlertSounds){
        this._iv_dropdownAlertSounds = iv_dropdownAlertSounds;
        return this;
    }

    public LhTimerAlertSoundHandler data(TimerTask task){
        this.mTimerTask = task;
        return this;
    }

    public LhTimerAlertSoundHandler realm(Realm taskRealm){
        this.mTaskRealm = taskRealm;
        return this;
    }

    public LhTimerAlertSoundHandler handler(PopupWindow.OnDismissListener onDismissListener){
        this.mOnDismissListener = onDismissListener;
        // dropdown must have been called first, otherwise this field is null.
        _iv_dropdownAlertSounds.setOnClickListener(view1 -> {
            if (mTimerTask == null) return;

            // If the sounds have not finished loading, the popup opens with the empty initial
            // list.
            mAdapter.setData(mAlertSounds);

            mPopup.showAsDropDown(_tv_timerAlertSound);
        });
        return this;
    }
}
