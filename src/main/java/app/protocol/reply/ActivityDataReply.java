/*
 * Parses an activity sync reply into step, sleep and heart rate records. Each field from index 3
 * on is one record split on '|'. Its first part picks the kind, and its part count must match that
 * kind, or the record is skipped. A record that fails to parse is logged and dropped without
 * stopping the loop.
 */
package app.protocol.reply;

import com.cyrato.braletia.kit.LhDateSwitcher;
import com.cyrato.braletia.model.act.HeartRate;
import com.cyrato.braletia.model.act.Sleep;
import com.cyrato.braletia.model.act.Step;

import app.ble.api.model.DataKind;
import app.ble.api.model.SleepQuality;
import app.protocol.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityDataReply extends Reply {

    public List<Step> steps;
    public List<Sleep> sleeps;
    public List<HeartRate> heartRates;

    @Override
    protected void parseFields(String[] fields) {
        super.parseFields(fields);
        steps = new ArrayList<>();
        sleeps = new ArrayList<>();
        heartRates = new ArrayList<>();
        // With fewer than four fields (no records), all three lists stay empty.
        if (fields == null || fields.length <= 3) {
            return;
        }

        // each item from index 3 on: <kind>|<date>|<values...>
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat minutesTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (int i = 3; i < fields.length; i += 1) {
            try {
                String[] datum = fields[i].split("\\|");
                int length = datum.length;
                if (length < 2) {
                    continue;
                }
                String type = datum[0];
                // SimpleDateFormat.parse reads only a leading prefix, so a heart rate timestamp
                // also parses here, and this day value goes unused for that kind.
                Date date = day.parse(datum[1]);

                // Kind codes are compared as text, so each code is turned into a string first.
                if (type.equals(DataKind.Step.code + "") && length == 5) {
                    Step aStep = parseStep(datum, date);
                    steps.add(aStep);
                } else if (type.equals(DataKind.Sleep.code + "") && length == 5) {
                    Sleep aSleep = parseSleep(datum, date);
                    sleeps.add(aSleep);
                } else if (type.equals(DataKind.HeartRate.code + "") && length == 3) {
                    // Heart rate records have three parts: kind, date-time and rate.
                    HeartRate aHeartRate = parseHeartRate(datum, minutesTime.parse(datum[1]));
                    heartRates.add(aHeartRate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Step parseStep(String[] datum, Date date) {
        Step aStep = new Step();
        aStep.date(LhDateSwitcher.toStartOfDayMillis(date));
        // Step parts are kind, date, steps, distance and calories, read as ints in that order.
        aStep.steps(Integer.parseInt(datum[2]));
        aStep.distance(Integer.parseInt(datum[3]));
        aStep.calorie(Integer.parseInt(datum[4]));
        return aStep;
    }

    private Sleep parseSleep(String[] datum, Date date) {
        Sleep aSleep = new Sleep();
        aSleep.date(LhDateSwitcher.toStartOfDayMillis(date));
        // The start minute goes to deepSleep or shallowSleep according to the quality; Sober or
        // any other quality code sets neither.
        int startMinute = Integer.parseInt(datum[2]);
        int endMinute = Integer.parseInt(datum[3]);
        int quality = Integer.parseInt(datum[4]);
        if (quality == SleepQuality.Sober.code) {
        } else if (quality == SleepQuality.Deep.code) {
            aSleep.deepSleep(startMinute);
        } else if (quality == SleepQuality.Shallow.code) {
            aSleep.shallowSleep(startMinute);
        }
        return aSleep;
    }

    private HeartRate parseHeartRate(String[] datum, Date date) {
        HeartRate aHeartRate = new HeartRate();
        aHeartRate.date(date.getTime());
        aHeartRate.rate(Integer.parseInt(datum[2]));
        return aHeartRate;
    }
}
