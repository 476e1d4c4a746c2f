/*
 * Holds one recorded activity session as a Realm object keyed by a string id, with start and end
 * times, duration, distance, steps, heart rate, name and a running flag. Each public getter and
 * setter forwards to a matching realmGet$/realmSet$ method, which here reads or writes the plain
 * field. A Realm proxy subclass can override those methods to work on stored data instead. No
 * values are derived or checked.
 */
package com.cyrato.braletia.model.act;

import io.realm.RealmObject;
import io.realm.da;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Sport extends RealmObject implements da {
    /**
     * Holds the name of the primary-key field below, so queries can refer to it by this constant
     * instead of a literal.
     */
    public static final String Field_Id = "id";
    private float distance;
    private int duration;
    private long endTime;
    private int heartRate;
    /**
     * Realm enforces uniqueness on a primary key, so no two stored Sport objects can share the
     * same id.
     */
    @PrimaryKey
    private String id;
    private String name;
    private boolean running;
    private long startTime;
    private int steps;

    /**
     * When this instance is a Realm proxy, it is attached to its object context before any field
     * is used. A plain new Sport() skips this step and works on its own fields.
     */
    public Sport() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public float distance() {
        return realmGet$distance();
    }

    public int duration() {
        return realmGet$duration();
    }

    public long endTime() {
        return realmGet$endTime();
    }

    public int heartRate() {
        return realmGet$heartRate();
    }

    public String id() {
        return realmGet$id();
    }

    public String name() {
        return realmGet$name();
    }

    public boolean running() {
        return realmGet$running();
    }

    public long startTime() {
        return realmGet$startTime();
    }

    public int steps() {
        return realmGet$steps();
    }

    public void distance(float distance) {
        realmSet$distance(distance);
    }

    public void duration(int duration) {
        realmSet$duration(duration);
    }

    public void endTime(long endTime) {
        realmSet$endTime(endTime);
    }

    public void heartRate(int heartRate) {
        realmSet$heartRate(heartRate);
    }

    public void id(String id) {
        realmSet$id(id);
    }

    public void name(String name) {
        realmSet$name(name);
    }

    public void running(boolean running) {
        realmSet$running(running);
    }

    public void startTime(long startTime) {
        realmSet$startTime(startTime);
    }

    public void steps(int steps) {
        realmSet$steps(steps);
    }

    /**
     * These overrides are the only code that touches the fields, and every public accessor above
     * calls one of them.
     */
    @Override
    public float realmGet$distance() {
        return this.distance;
    }

    @Override
    public int realmGet$duration() {
        return this.duration;
    }

    @Override
    public long realmGet$endTime() {
        return this.endTime;
    }

    @Override
    public int realmGet$heartRate() {
        return this.heartRate;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public boolean realmGet$running() {
        return this.running;
    }

    @Override
    public long realmGet$startTime() {
        return this.startTime;
    }

    @Override
    public int realmGet$steps() {
        return this.steps;
    }

    @Override
    public void realmSet$distance(float distance) {
        this.distance = distance;
    }

    @Override
    public void realmSet$duration(int duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$endTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$heartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$running(boolean running) {
        this.running = running;
    }

    @Override
    public void realmSet$startTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$steps(int steps) {
        this.steps = steps;
    }
}
