/*
 * Opens and caches the single Realm instance that DataPool reads, with a separate database
 * directory per watch. A migration upgrades older files to schema version 5. init must run first,
 * because opening needs the stored Context. getRealm opens lazily for the device saved in Prefs,
 * while initForDevice switches the cached instance to another device's directory.
 */
package com.cyrato.braletia.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.ble.api.BleDevice;

import lib.util.log.Logger;

import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.io.File;

/**
 * Realm池
 */
public final class RealmPool {



    /******************************************************************************
     * 初始化
     ******************************************************************************/

    //region 初始化
    private static Context context;

    /**
     * Realm.init must run before any Realm.getInstance call made by openRealm.
     */
    public static void init(Context ctx) {
        context = ctx;
        Realm.init(context);
    }
    //endregion



    /******************************************************************************
     * 模式
     ******************************************************************************/

    //region 模式
    private static RealmMigration createMigration() {
        // Steps run in order, each moving currentVersion up by one, so an older file passes
        // through every later step. For example, a file at version 2 gets the string-field change,
        // then StepTrailHolder, then _DataNeedSyncBits.
        return (r, oldVersion, newVersion) -> {
            Logger.debug("RealmPool", "oldVersion:" + oldVersion + "|newVersion:" + newVersion);
            long currentVersion = oldVersion;
            RealmSchema schema = r.getSchema();
            if (currentVersion == 1) {
                Logger.debug("RealmPool", "Update DataPool, addField: _CityName");
                RealmObjectSchema dataPool = schema.get(DataPool.class.getSimpleName());
                // Each DataPool step checks that the class exists in the schema before changing
                // it.
                if (dataPool != null) {
                    dataPool.addField("_CityName", String.class, FieldAttribute.INDEXED);
                }
                currentVersion++;
            }
            if (currentVersion == 2) {
                RealmObjectSchema dataPool = schema.get(DataPool.class.getSimpleName());
                if (dataPool != null) {
                    Logger.debug("RealmPool", "Update DataPool, addField: _Language, _Unit, _TimeFormat, _Gender, _SleepRange");
                    dataPool.addField("_Language",    String.class);
                    dataPool.addField("_Unit",        String.class);
                    dataPool.addField("_TimeFormat",  String.class);
                    dataPool.addField("_Gender",      String.class);
                    dataPool.addField("_SleepRange",  String.class);
                    Logger.debug("RealmPool", "Update DataPool, removeField: _LanguageIdx, _UnitIdx, _TimeIdx, _GenderIdx, _Screen");
                    // The old index-typed fields and _Screen are dropped; their values are not
                    // copied into the new string fields.
                    dataPool.removeField("_LanguageIdx");
                    dataPool.removeField("_UnitIdx");
                    dataPool.removeField("_TimeIdx");
                    dataPool.removeField("_GenderIdx");
                    dataPool.removeField("_Screen");
                }
                currentVersion++;
            }
            if (currentVersion == 3) {
                Logger.debug("RealmPool", "Create schema StepTrailHolder(startTime, distance, duration, dotsBak)");
                // The new StepTrailHolder table is keyed on startTime and holds no rows after the
                // upgrade.
                schema.create("StepTrailHolder")
                        .addField("startTime",     long.class,     FieldAttribute.PRIMARY_KEY)
                        .addField("distance",      long.class)
                        .addField("duration",      long.class)
                        .addField("steps",         int.class)
                        .addField("dotsBak",       String.class);
                currentVersion++;
            }
            if (currentVersion == 4) {
                Logger.debug("RealmPool", "Update DataPool, addField: _DataNeedSyncBits");
                RealmObjectSchema dataPool = schema.get(DataPool.class.getSimpleName());
                if (dataPool != null) {
                    // Marked REQUIRED so the column is a non-null integer, matching DataPool's
                    // primitive int field. This last step does not advance currentVersion.
                    dataPool.addField("_DataNeedSyncBits", Integer.class, FieldAttribute.REQUIRED);
                }
            }
        };
    }
    //endregion



    /******************************************************************************
     * 打开
     ******************************************************************************/

    //region 打开
    private static Realm realm;

    private static void initDefaultRealm() {
        // Uses the device name and MAC stored in Prefs, joined with no separator, as the directory
        // name.
        openRealm(DataPool.connectedDeviceName() + DataPool.connectedDeviceMac());
    }

    public static Realm getRealm() {
        // Realm instances are tied to the thread that opened them, so this cached one is usable
        // only on that thread.
        if (realm == null) {
            initDefaultRealm();
        }
        return realm;
    }

    public static void initForDevice(@NonNull BleDevice device) {
        // With no underlying Bluetooth device, the saved device from Prefs is used instead of this
        // one.
        if (device.getDevice() == null) {
            initDefaultRealm();
            return;
        }
        openRealm(device.name() + device.getAddress());
    }

    private static void openRealm(String path) {
        // The name is appended straight to the files directory path with no separator. A name "W1"
        // plus its MAC gives a sibling such as ".../filesW1..."; an empty name uses the files
        // directory itself.
        String filePath = TextUtils.isEmpty(path) ?
                context.getFilesDir().getPath() :
                context.getFilesDir().getPath() + path;
        File filePath0 = new File(filePath);
        if (!filePath0.exists()) {
            filePath0.mkdir();
        }
        // Every open uses schema version 5 with the migration above, so a file at a lower version
        // is upgraded on its first open here.
        realm = Realm.getInstance(new RealmConfiguration.Builder()
                .directory(filePath0)
                .schemaVersion(5)
                .migration(createMigration())
                .build());
    }
    //endregion
}
