/*
 * Stores sleep amounts for a time slot as a Realm object: total sleep, its deep and shallow parts,
 * and a list of child records. add() folds a child's three amounts into this record's totals. The
 * setters for deep and shallow sleep also add their value into the total. The date field doubles
 * as an hour number through hour() and hour(int), and the total is the chart y value.
 */
package com.cyrato.braletia.model.act;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ca;
import io.realm.internal.RealmObjectProxy;

public class Sleep extends RealmObject implements ca, ChartPoint {
    private long date;
    private float deepSleep;
    private float shallowSleep;
    private float sleepTime;
    private RealmList<Sleep> sleepTimes;

    public Sleep() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A null child still creates the empty list but changes no totals. Each non-null child is
     * appended and its three amounts are added, so a total of 2.0 plus a child's 1.5 gives 3.5.
     */
    public void add(Sleep sleep) {
        if (sleepTimes() == null) {
            realmSet$sleepTimes(new RealmList());
        }
        if (sleep != null) {
            sleepTimes().add(sleep);
            realmSet$sleepTime(realmGet$sleepTime() + sleep.sleepTime());
            realmSet$deepSleep(realmGet$deepSleep() + sleep.deepSleep());
            realmSet$shallowSleep(realmGet$shallowSleep() + sleep.shallowSleep());
        }
    }

    public float deepSleep() {
        return realmGet$deepSleep();
    }

    public float shallowSleep() {
        return realmGet$shallowSleep();
    }

    /**
     * Rounds the share of total sleep to the nearest whole percent by adding 0.5 before
     * truncating: shallow 2.5 of 8.0 gives 31.25 + 0.5, so 31. A total of exactly 0 returns 0
     * instead of dividing by zero.
     */
    public int shallowSleepPercent() {
        return (int) ((Float.compare(realmGet$sleepTime(), 0.0f) != 0) ? 0.5f + ((realmGet$shallowSleep() / realmGet$sleepTime()) * 100.0f) : 0.0f);
    }

    public float sleepTime() {
        return realmGet$sleepTime();
    }

    public int hour() {
        return (int) realmGet$date();
    }

    public RealmList<Sleep> sleepTimes() {
        return realmGet$sleepTimes();
    }

    public int deepSleepPercent() {
        return (int) ((Float.compare(realmGet$sleepTime(), 0.0f) != 0) ? 0.5f + ((realmGet$deepSleep() / realmGet$sleepTime()) * 100.0f) : 0.0f);
    }

    @Override
    public float getY() {
        return realmGet$sleepTime();
    }

    @Override
    public void setY(float y) {
        realmSet$sleepTime(y);
    }

    /**
     * Adds to sleepTime rather than recomputing it, so each call grows the total. From 0,
     * deepSleep(3) then shallowSleep(5) leaves sleepTime at 8, and calling deepSleep(3) again
     * makes it 11 while deepSleep stays 3.
     */
    public void deepSleep(float deepSleep) {
        realmSet$deepSleep(deepSleep);
        realmSet$sleepTime(realmGet$sleepTime() + deepSleep);
    }

    @Override
    public long date() {
        return realmGet$date();
    }

    public void shallowSleep(float shallowSleep) {
        realmSet$shallowSleep(shallowSleep);
        realmSet$sleepTime(realmGet$sleepTime() + shallowSleep);
    }

    public void sleepTime(float sleepTime) {
        realmSet$sleepTime(sleepTime);
    }

    @Override
    public void date(long date) {
        realmSet$date(date);
    }

    public void hour(int hh) {
        realmSet$date(hh);
    }

    @Override
    public long realmGet$date() {
        return this.date;
    }

    @Override
    public float realmGet$deepSleep() {
        return this.deepSleep;
    }

    @Override
    public float realmGet$shallowSleep() {
        return this.shallowSleep;
    }

    @Override
    public float realmGet$sleepTime() {
        return this.sleepTime;
    }

    @Override
    public RealmList realmGet$sleepTimes() {
        return this.sleepTimes;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public void realmSet$deepSleep(float deepSleep) {
        this.deepSleep = deepSleep;
    }

    @Override
    public void realmSet$shallowSleep(float shallowSleep) {
        this.shallowSleep = shallowSleep;
    }

    @Override
    public void realmSet$sleepTime(float sleepTime) {
        this.sleepTime = sleepTime;
    }

    @Override
    public void realmSet$sleepTimes(RealmList sleepTimes) {
        this.sleepTimes = sleepTimes;
    }
}
