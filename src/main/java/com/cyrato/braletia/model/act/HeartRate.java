/*
 * Stores one heart-rate reading as a Realm object with a timestamp and an integer rate, and can
 * hold a list of further readings under it. As a ChartPoint it exposes the rate as a float y
 * value. Public accessors go through the realmGet$/realmSet$ methods rather than touching the
 * fields directly.
 */
package com.cyrato.braletia.model.act;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ba;
import io.realm.internal.RealmObjectProxy;

public class HeartRate extends RealmObject implements ChartPoint, ba {
    private long date;
    private int rate;
    private RealmList<HeartRate> rateByHours;

    public HeartRate() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Creates the child list on first use, so even a null argument leaves an empty list. Unlike
     * Step.add and Sleep.add, it does not fold the child's rate into this record.
     */
    public void add(HeartRate heartRate) {
        if (rateByHours() == null) {
            realmSet$rateByHours(new RealmList());
        }
        if (heartRate != null) {
            rateByHours().add(heartRate);
        }
    }

    @Override
    public long date() {
        return realmGet$date();
    }

    @Override
    public float getY() {
        return (float) realmGet$rate();
    }

    public int rate() {
        return realmGet$rate();
    }

    public RealmList<HeartRate> rateByHours() {
        return realmGet$rateByHours();
    }

    /**
     * The float is truncated toward zero, so setY(72.9f) stores 72.
     */
    @Override
    public void setY(float y) {
        realmSet$rate((int) y);
    }

    @Override
    public void date(long date) {
        realmSet$date(date);
    }

    public void rate(int rate) {
        realmSet$rate(rate);
    }

    @Override
    public long realmGet$date() {
        return this.date;
    }

    @Override
    public int realmGet$rate() {
        return this.rate;
    }

    @Override
    public RealmList realmGet$rateByHours() {
        return this.rateByHours;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public void realmSet$rate(int rate) {
        this.rate = rate;
    }

    @Override
    public void realmSet$rateByHours(RealmList rateByHours) {
        this.rateByHours = rateByHours;
    }
}
