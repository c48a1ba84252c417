package za.co.zalvazo.alarm;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import jk.meeqat.SetGet;

/**
 * One prayer alarm row of Database. It travels between the receiver and the alert screen as the
 * "alarm" extra, so it is Serializable. The time is kept as the callers write it: "H:M" on the
 * 24-hour clock without zero padding, e.g. "5:7" or "19:30".
 */
public class Alarm implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String alarmName = "";
    private String alarmTime = "0:0";
    private boolean alarmActive = true;
    private boolean vibrate = false;
    private int repeate = 0;
    private String alarmTonePath = "";

    public Alarm() {
    }

    /**
     * Keeps the day's prayer times the home fragment hands over, in SetGet's shared list.
     */
    public static void setArray(List<SetGet> arr) {
        SetGet.setArray(arr);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getAlarmTimeString() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public boolean getAlarmActive() {
        return alarmActive;
    }

    public void setAlarmActive(boolean alarmActive) {
        this.alarmActive = alarmActive;
    }

    public boolean getVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public int getRepeate() {
        return repeate;
    }

    public void setRepeate(int repeate) {
        this.repeate = repeate;
    }

    public String getAlarmTonePath() {
        return alarmTonePath;
    }

    public void setAlarmTonePath(String alarmTonePath) {
        this.alarmTonePath = alarmTonePath;
    }

    /**
     * The next time the alarm's "H:M" comes round: today if that is still ahead of now, else
     * tomorrow. Seconds and milliseconds are zero.
     */
    public Calendar getAlarmTime() {
        String[] timePieces = alarmTime.split(":");
        Calendar now = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timePieces[0]));
        next.set(Calendar.MINUTE, Integer.parseInt(timePieces[1]));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next;
    }

    /**
     * The time from now to the next occurrence, in whole minutes rounded up, e.g. "3 hours 5
     * minutes", "1 hour 0 minutes" or "12 minutes".
     */
    public String getTimeUntilNextAlarm() {
        long millis = getAlarmTime().getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        long minutesLeft = (millis + 59999) / 60000;
        long hours = minutesLeft / 60;
        long minutes = minutesLeft % 60;
        String text = minutes + (minutes == 1 ? " minute" : " minutes");
        if (hours > 0) {
            text = hours + (hours == 1 ? " hour " : " hours ") + text;
        }
        return text;
    }

    /**
     * The toast shown when the alarm is switched on.
     */
    public String getTimeUntilNextAlarmMessage() {
        return alarmName + " alarm will sound in " + getTimeUntilNextAlarm();
    }
}
