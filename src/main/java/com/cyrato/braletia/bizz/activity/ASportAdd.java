/*
 * Screen for entering a sport name and an hour/minute duration, then saving it as a new Sport
 * record in Realm and closing. onCreate sets the layout, keeps a Realm instance and bounds both
 * pickers, and _bt_saveSport reads these views, converts the picked time to seconds and writes
 * inside one transaction.
 */
package com.cyrato.braletia.bizz.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.braletia.R;
import com.cyrato.braletia.core.ABraleTia;
import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.model.act.Sport;

import io.realm.Realm;

import java.util.UUID;

@Deprecated
public class ASportAdd extends ABraleTia {
    @BindView(R.id._et_sportName)
    EditText _et_sportName;
    @BindView(R.id._np_hour)
    NumberPicker _np_hour;
    @BindView(R.id._np_minute)
    NumberPicker _np_minute;

    Realm mRealm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_sport_add);

        // The instance kept in mRealm is the one the save handler's transaction later runs on.
        mRealm = RealmPool.obtain();

        // The bounds keep the stored duration under a day, at most 23*3600 + 59*60 = 86340
        // seconds.
        _np_hour.setMaxValue(23);
        _np_hour.setMinValue(0);

        _np_minute.setMaxValue(59);
        _np_minute.setMinValue(0);
    }

    @OnClick(R.id._bt_saveSport)
    public void _bt_saveSport() {
        final String sportName = _et_sportName.getText().toString();
        // An empty name stops the save and leaves the screen open.
        if(TextUtils.isEmpty(sportName))
            return;

        // Stored in seconds, for example 1 hour 30 minutes gives 60 * (1*60 + 30) = 5400.
        final int duration = 60 * (_np_hour.getValue() * 60 + _np_minute.getValue());

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The primary key is a fresh random UUID string, so each save creates a new
                // record.
                Sport sport = realm.createObject(Sport.class, UUID.randomUUID().toString());
                sport.name(sportName);
                sport.duration(duration);
            }
        });

        // executeTransaction has already returned here, so the screen closes after the write.
        finish();
    }
}
