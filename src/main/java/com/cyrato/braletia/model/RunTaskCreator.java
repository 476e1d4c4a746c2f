/*
 * Rebuilds a RunTask from a Parcel field by field and allocates RunTask arrays of a requested
 * size.
 */
package com.cyrato.braletia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RunTaskCreator implements Parcelable.Creator<RunTask> {
    @Override
    public RunTask createFromParcel(Parcel parcel) {
        RunTask task = new RunTask();
        // A Parcel carries no field names, so these reads must follow the exact order in which the
        // fields were written.
        task.id = parcel.readInt();
        task.totalTime = parcel.readInt();
        task.timeRemain = parcel.readInt();
        task.startTime = parcel.readLong();
        task.running = parcel.readByte() != 0;
        task.alertUri = parcel.readString();
        return task;
    }

    @Override
    public RunTask[] newArray(int size) {
        return new RunTask[size];
    }
}
