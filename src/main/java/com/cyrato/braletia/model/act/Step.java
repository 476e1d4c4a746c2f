/*
 * Stores the step count, distance and calories for a time slot as a Realm object, with a list of
 * child records. The calorie and distance setters rescale their raw input before storing it, and
 * add() sums a child's already-scaled values into this record. The date field doubles as an hour
 * number, and the step count is the chart y value.
 */
package com.cyrato.braletia.model.act;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ea;
import io.realm.internal.RealmObjectProxy;

public class Step extends RealmObject implements ChartPoint, ea {
    private float calorie;
    private long date;
    private float distance;
    private int steps;
    private RealmList<Step> stepsByHours;

    public Step() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A null child only ensures the list exists. A non-null child is appended and its steps,
     * distance and calorie are added, so 100 steps plus a child's 40 gives 140.
     */
    public void add(Step step) {
        if (stepsByHours() == null) {
            realmSet$stepsByHours(new RealmList());
        }
        if (step != null) {
            stepsByHours().add(step);
            realmSet$steps(realmGet$steps() + step.steps());
            realmSet$distance(realmGet$distance() + step.distance());
            realmSet$calorie(realmGet$calorie() + step.calorie());
        }
    }

    public float calorie() {
        return realmGet$calorie();
    }

    @Override
    public long date() {
        return realmGet$date();
    }

    public float distance() {
        return realmGet$distance();
    }

    public int hour() {
        return (int) realmGet$date();
    }

    public int steps() {
        return realmGet$steps();
    }

    public RealmList<Step> stepsByHours() {
        return realmGet$stepsByHours();
    }

    @Override
    public float getY() {
        return (float) realmGet$steps();
    }

    @Override
    public void setY(float y) {
        realmSet$steps((int) y);
    }

    /**
     * Stores a tenth of the raw value, so 125 becomes 12.5. The getter returns the scaled value,
     * so passing calorie() back in would divide by ten again.
     */
    public void calorie(float calorie) {
        realmSet$calorie(calorie / 10.0f);
    }

    @Override
    public void date(long date) {
        realmSet$date(date);
    }

    /**
     * Divides the raw value by 10000 before storing it, so 25000 becomes 2.5.
     */
    public void distance(float distance) {
        realmSet$distance(distance / 10000.0f);
    }

    /**
     * Shares the date field with date(long), so setting an hour overwrites any timestamp, and
     * hour() truncates a long date to an int.
     */
    public void hour(int hh) {
        realmSet$date(hh);
    }

    public void steps(int steps) {
        realmSet$steps(steps);
    }

    @Override
    public float realmGet$calorie() {
        return this.calorie;
    }

    @Override
    public long realmGet$date() {
        return this.date;
    }

    @Override
    public float realmGet$distance() {
        return this.distance;
    }

    @Override
    public int realmGet$steps() {
        return this.steps;
    }

    @Override
    public RealmList realmGet$stepsByHours() {
        return this.stepsByHours;
    }

    @Override
    public void realmSet$calorie(float calorie) {
        this.calorie = calorie;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public void realmSet$distance(float distance) {
        this.distance = distance;
    }

    @Override
    public void realmSet$steps(int steps) {
        this.steps = steps;
    }

    @Override
    public void realmSet$stepsByHours(RealmList stepsByHours) {
        this.stepsByHours = stepsByHours;
    }
}
