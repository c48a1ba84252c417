/*
 * Builds the rows of an alarm list from the alarms loaded out of Database, giving the first row
 * its own layout for a Suhoor/Tahajud alarm and every later row a per-prayer layout. Row 0 carries
 * a spinner of offsets; choosing one takes the time of the alarm at index 1 (treated as Fajr),
 * subtracts the offset, saves the result into the row-0 alarm, persists the spinner index in
 * SharedPreferences and sends a broadcast to AlarmServiceBroadcastReciever. The other rows show
 * each alarm's time in a 12-hour style, its countdown text and its active, repeat and vibrate
 * buttons. Clicks on those buttons go to the listener passed in, tagged with the row position.
 */
package za.co.zalvazo.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import jk.meeqat.R;

import za.co.zalvazo.alarm.database.Database;
import za.co.zalvazo.alarm.service.AlarmServiceBroadcastReciever;

public class AlarmListAdapter extends BaseAdapter {

    /**
     * Backing list in display order; index 0 is rendered as the Suhoor/Tahajud row and index 1 is
     * read as the Fajr time, so the list needs at least two entries for row 0 to work.
     */
    private List<Alarm> alarms = new ArrayList<>();
    /**
     * One shared click listener for the toggle, repeat and vibrate buttons of every row; each
     * button's tag holds its row position so the listener can tell which alarm was pressed.
     */
    private View.OnClickListener alarmActivity;
    private Activity act;


    public AlarmListAdapter(View.OnClickListener alarmActivity, Activity act) {
        this.alarmActivity = alarmActivity;
        // Database.init must run before Database.getAll below, since the list is loaded straight
        // from the database in this constructor.
        Database.init(act);
        this.act = act;
        alarms = Database.getAll();
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public Object getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift if the list is reordered or replaced.
        return position;
    }

    // The first row is the Suhoor/Tahajud row, all others are prayer alarms
    @Override
    public int getItemViewType(int position) {

        // Type 0 selects the spinner layout in getView, type 1 the ordinary prayer row.
        return position==0?0:1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {



        LayoutInflater inflater;
        View v = null;
        int type = getItemViewType(position);

        if (convertView == null) {

            inflater = LayoutInflater.from(act);
         v = inflater.inflate(R.layout.alarm_list_element, null);
        }
        // Row 0 always inflates the sehrirow layout fresh and builds its spinner, adapter and
        // listener again on every getView call.
        if (type==0) {


            inflater = LayoutInflater.from(act);
            v = inflater.inflate(R.layout.sehrirow, null);
       final TextView AmPM = (TextView) v.findViewById(R.id.ALarmAMPM);
            final Spinner spinner = (Spinner) v.findViewById(R.id.spinner);

            // Spinner Drop down elements
            List<String> Azanlist = new ArrayList<String>();
            // The spinner index is what gets saved, so these labels must keep this order; the
            // listener further down also matches on this exact text, so a renamed label here would
            // stop its branch from running.
            Azanlist.add("Off");
            Azanlist.add("15 mins");
            Azanlist.add("30 mins");
            Azanlist.add("45 mins");
            Azanlist.add("1 hour");
            Azanlist.add("1:30 mins");
            Azanlist.add("2 hours");

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(act, android.R.layout.simple_spinner_item, Azanlist);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner


            spinner.setAdapter(dataAdapter);

            // Restores the last saved spinner index, defaulting to 0 ("Off") when nothing has been
            // stored yet.
            SharedPreferences preferences =act.getSharedPreferences("SpinnerPosition", Context.MODE_PRIVATE);
            int postion = preferences.getInt("position", 0);
            spinner.setSelection(postion);

           final TextView TimeRemaining = (TextView) v.findViewById(R.id.timetoalarm);

            final TextView alarmTimeView = (TextView) v.findViewById(R.id.textView_alarm_time);

            // Row 0's alarm is fetched by fixed index, not by the position argument, so it is
            // always the first entry of the list.
            final Alarm alarm = (Alarm)getItem(0);

         // The tag mirrors the scheme used for the buttons, carrying the row position on the view.
         spinner.setTag(position);
            // Each branch below persists the chosen index, rewrites the row-0 alarm, saves it with
            // Database.update and then broadcasts; the broadcast comes after the update so the
            // receiver runs once the new time is already stored.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Index 1 is the base alarm for every offset; it is read on each selection, so
                    // its current stored time is always used.
                    Alarm alarmfajr = (Alarm)getItem(1);

                    if(parent.getItemAtPosition(position).toString().equals("Off")) {

                        SharedPreferences preferences =act.getSharedPreferences("SpinnerPosition", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("position", position);
                        editor.apply();

                        // "Off" stores the time "0:0" with the alarm inactive; the shared
                        // formatting at the end then shows it as "00:00".
                        alarm.setAlarmTime("0:0");
                        alarm.setAlarmActive(false);
                        Database.update(alarm);
                        TimeRemaining.setText("Suhoor/Tahajud Alarm Off");

                        Intent mathAlarmServiceIntent = new Intent(act,
                                AlarmServiceBroadcastReciever.class);
                        act.sendBroadcast(mathAlarmServiceIntent, null);


                    }
                    if(parent.getItemAtPosition(position).toString().equals("15 mins")) {

                        SharedPreferences preferences = act.getSharedPreferences("SpinnerPosition", Context.MODE_PRIVATE);
                        alarm.setAlarmActive(true);

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("position", position);
                        editor.apply();

                        // Stored times are "hour:minute" with unpadded parts, for example "5:7",
                        // so splitting on ":" gives the hour at [0] and the minute at [1].
                        String[] timePieces = alarmfajr.getAlarmTimeString().split(":");

                        int FajrHr = Integer.parseInt(timePieces[0]);
                        int FajrMin = Integer.parseInt(timePieces[1]);
                        int time = 15;
                        int SehriHr;
                        int SehriMin;
                        // When Fajr's minute is smaller than the offset, one hour is borrowed: for
                        // Fajr 5:10 and 15 minutes, dif is 5, giving 4 and 55, so "4:55". For Fajr
                        // 5:40 the else branch gives 5:25.
                        if (FajrMin < time) {
                            int dif = time - FajrMin;
                            SehriHr = FajrHr - 1;
                            SehriMin = 60 - dif;
                        } else {
                            SehriMin = FajrMin - time;
                            SehriHr = (FajrHr);
                        }
                        // Saved unpadded, in the same "H:M" form the split above expects, so later
                        // reads of this alarm parse the same way.
                        alarm.setAlarmTime(SehriHr + ":" + SehriMin);
                        Database.update(alarm);
                        TimeRemaining.setText("Alarm Set 15 mins before Fajr");
                        Intent mathAlarmServiceIntent = new Intent(act,
                                AlarmServiceBroadcastReciever.class);
                        act.sendBroadcast(mathAlarmServiceIntent, null);


                    }
                    if(parent.getItemAtPosition(position).toString().equals("30 mins")) {

                        SharedPreferences preferences = act.getSharedPreferences("SpinnerPosition", Context.MODE_PRIVATE);
                        alarm.setAlarmActive(true);



                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("position", position);
                        editor.apply();

                        String[] timePieces = alarmfajr.getAlarmTimeString().split(":");

                        int FajrHr = Integer.parseInt(timePieces[0]);
                        int FajrMin = Integer.parseInt(timePieces[1]);

                        int time = 30;
                        int SehriHr;
                        int SehriMin;
                        // Same borrow as the 15-minute case with 30: Fajr 5:20 gives dif 10, hour
                        // 4, minute 50; Fajr 5:45 gives 5:15.
                        if (FajrMin < time) {
                            int dif = time - FajrMin;
                            SehriHr = FajrHr - 1;
                            SehriMin = 60 - dif;
                        } else {
                            SehriMin = FajrMin - time;
                            SehriHr = (FajrHr);
                        }
                        alarm.setAlarmTime(SehriHr + ":" + SehriMin);
                        Database.update(alarm);
                        TimeRemaining.setText("Alarm Set 30 mins before Fajr");
                        Intent mathAlarmServiceIntent = new Intent(act,
                                AlarmServiceBroadcastReciever.class);
                        act.sendBroadcast(mathAlarmServiceIntent, null);


                    }
                    if(parent.getItemAtPosition(position).toString().equals("45 mins")) {

                        SharedPreferences preferences = act.getSharedPreferences("SpinnerPosition", Context.MODE_PRIVATE);
                        alarm.setAlarmActive(true);



                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("position", position);
                        editor.apply();

                        String[] timePieces = alarmfajr.getAlarmTimeString().split(":");

                        int FajrHr = Integer.parseInt(timePieces[0]);
                        int FajrMin = Integer.parseInt(timePieces[1]);

                        int time = 45;
                        int SehriHr;
                        int SehriMin;
                        // With 45 minutes, Fajr 5:30 gives dif 15, hour 4, minute 45; Fajr 5:50
                        // stays in hour 5 at minute 5.
                        if (FajrMin < time) {
                            int dif = time - FajrMin;
                            SehriHr = FajrHr - 1;
                            SehriMin = 60 - dif;
                        } else {
                            SehriMin = FajrMin - time;
                            SehriHr = (FajrHr);
                        }
                        alarm.setAlarmTime(SehriHr + ":" + SehriMin);
                        alarm.setAlarmActive(true);
                        Database.update(alarm);
                        TimeRemaining.setText("Alarm Set 45 mins before Fajr");
                        Intent mathAlarmServiceIntent = new Intent(act,
                                AlarmServiceBroadcastReciever.class);
                        act.sendBroadcast(mathAlarmServiceIntent, null);


                    }
                    if(parent.getItemAtPosition(position).toString().equals("1 hour")) {

                        SharedPreferences preferences = act.getSharedPreferences("SpinnerPosition", Context.MODE_PRIVATE);



                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("position", position);
                        editor.apply();

                        String[] timePieces = alarmfajr.getAlarmTimeString().split(":");

                        int FajrHr = Integer.parseInt(timePieces[0]);
                        int FajrMin = Integer.parseInt(timePieces[1]);

                        int time = 60;
                        int SehriHr;
                        int SehriMin;
                        // A parsed minute from 0 to 59 is always below 60, so this first branch is
                        // the one taken: dif is 60 minus the minute, the hour drops by one and the
                        // minute comes back unchanged, for example Fajr 5:20 becomes 4:20.
                        if (FajrMin < time) {
                            int dif = time - FajrMin;
                            SehriHr = FajrHr - 1;
                            SehriMin = 60 - dif;
                        } else {
                            SehriMin = FajrMin - time;
                            SehriHr = (FajrHr);
                        }

                        alarm.setAlarmTime(SehriHr + ":" + SehriMin);
                        alarm.setAlarmActive(true);
                        Database.update(alarm);
                        TimeRemaining.setText("Alarm Set 1 hour before Fajr");
                        Intent mathAlarmServiceIntent = new Intent(act,
                                AlarmServiceBroadcastReciever.class);
                        act.sendBroadcast(mathAlarmServiceIntent, null);


                    }
                    if(parent.getItemAtPosition(position).toString().equals("1:30 mins")) {

                        SharedPreferences preferences = act.getSharedPreferences("SpinnerPosition", Context.MODE_PRIVATE);




                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("position", position);
                        editor.apply();

                        String[] timePieces = alarmfajr.getAlarmTimeString().split(":");

                        int FajrHr = Integer.parseInt(timePieces[0]);
                        int FajrMin = Integer.parseInt(timePieces[1]);
                        // The 90-minute offset is built as 30 minutes plus an extra hour taken off
                        // in both branches: Fajr 5:20 gives dif 10, hour 3, minute 50; Fajr 5:45
                        // gives 4:15.
                        int time = 30;
                        int SehriHr;
                        int SehriMin;
                        if (FajrMin < time) {
                            int dif = time - FajrMin;
                            SehriHr = FajrHr - 2;
                            SehriMin = 60 - dif;
                        } else {
                            SehriMin = FajrMin - time;
                            SehriHr = (FajrHr - 1);
                        }
                        alarm.setAlarmTime(SehriHr + ":" + SehriMin);
                        alarm.setAlarmActive(true);
                        Database.update(alarm);
                        TimeRemaining.setText("Alarm Set 1:30 mins before Fajr");
                        Intent mathAlarmServiceIntent = new Intent(act,
                                AlarmServiceBroadcastReciever.class);
                        act.sendBroadcast(mathAlarmServiceIntent, null);


                    }
                    if(parent.getItemAtPosition(position).toString().equals("2 hours")) {

                        SharedPreferences preferences = act.getSharedPreferences("SpinnerPosition", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("position", position);
                        editor.apply();

                        String[] timePieces = alarmfajr.getAlarmTimeString().split(":");

                        int FajrHr = Integer.parseInt(timePieces[0]);
                        int FajrMin = Integer.parseInt(timePieces[1]);
                        int time = 60;
                        int SehriHr;
                        int SehriMin;
                        // With time 60 this branch is again always taken, subtracting two hours
                        // and keeping the minute: Fajr 5:20 becomes 3:20.
                        if (FajrMin < time) {
                            int dif = time - FajrMin;
                            SehriHr = FajrHr - 2;
                            SehriMin = 60 - dif;
                        } else {
                            SehriMin = FajrMin - time;
                            SehriHr = (FajrHr - 1);
                        }
                        alarm.setAlarmTime(SehriHr + ":" + SehriMin);
                        alarm.setAlarmActive(true);
                        Database.update(alarm);
                        TimeRemaining.setText("Alarm Set 2 hours before Fajr");
                        Intent mathAlarmServiceIntent = new Intent(act,
                                AlarmServiceBroadcastReciever.class);
                        act.sendBroadcast(mathAlarmServiceIntent, null);


                    }


                    // Runs after whichever branch matched and rereads the row-0 alarm, so the
                    // label shows what was just stored.
                    String time ="";
                    String[] timePieces = alarm.getAlarmTimeString().split(":");

                    int Hour = Integer.parseInt(timePieces[0]);

                    int mint = Integer.parseInt(timePieces[1]);






                    // Builds a zero-padded 12-hour string: hour 5 gives "05", hour 17 becomes 5
                    // and gets its "0" inside the block below, and hour 12 stays "12". No AM or PM
                    // is added here; that label is set separately.
                    if (Hour <= 9) {
                        time += "0";
                    }
                    if(Hour>12)
                    {
                        Hour = Hour-12;
                        if (Hour <= 9) {
                            time += "0";
                        }
                    }
                    time += String.valueOf(Hour);
                    time += ":";
                    // The minute always ends up two digits, so minute 7 becomes "07" and the full
                    // time for 17:07 is "05:07".
                    if (mint <= 9) {
                        time += "0";
                    }
                    time += String.valueOf(mint);

                    alarmTimeView.setText(time);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });
            // Repeat values 1, 3 and 5 each select their own drawable; any other value leaves the
            // background that the layout defines.
            Button Repeate = (Button)v.findViewById(R.id.repeate);
            if(alarm.getRepeate()==1)
            {
                Repeate.setBackgroundResource(R.drawable.repeate);
            }
            if(alarm.getRepeate()==3)
            {
                Repeate.setBackgroundResource(R.drawable.repeatethree);
            }
            if(alarm.getRepeate()==5)
            {
                Repeate.setBackgroundResource(R.drawable.repeatefive);
            }
            Repeate.setTag(position);
            Repeate.setOnClickListener(alarmActivity);

            // Row 0 has no on/off toggle of its own, since the spinner's "Off" entry sets it
            // inactive; only vibrate and repeat are wired here.
            ToggleButton togglevibrate = (ToggleButton) v.findViewById(R.id.vibrate);
            togglevibrate.setChecked(alarm.getVibrate());
            togglevibrate.setTag(position);
            togglevibrate.setOnClickListener(alarmActivity);


            // "AM" is set only when the name matches exactly; otherwise the text from the layout
            // is kept.
            if(alarm.getAlarmName().equals("Suhoor/Tahajud"))
                {
                    AmPM.setText("AM");
                }
            TextView alarmDaysView = (TextView) v.findViewById(R.id.textView_alarm_days);
            alarmDaysView.setText(alarm.getAlarmName());



        }else {

            // Prayer rows also inflate a new view each time and read their alarm by the position
            // passed in.
            inflater = LayoutInflater.from(act);
            v = inflater.inflate(R.layout.alarm_list_element, null);
            Alarm alarm = (Alarm) getItem(position);
            final TextView AmPM = (TextView) v.findViewById(R.id.ALarmAMPM);
            // The toggle shows the stored active flag; the click itself is handled by the shared
            // listener through the position tag.
            ToggleButton toggle = (ToggleButton) v.findViewById(R.id.toggleButton1);
            toggle.setChecked(alarm.getAlarmActive());
            toggle.setTag(position);

            toggle.setOnClickListener(alarmActivity);
            Button Repeate = (Button)v.findViewById(R.id.repeate);
            if(alarm.getRepeate()==1)
            {
                Repeate.setBackgroundResource(R.drawable.repeate);
            }
            if(alarm.getRepeate()==3)
            {
                Repeate.setBackgroundResource(R.drawable.repeatethree);
            }
            if(alarm.getRepeate()==5)
            {
                Repeate.setBackgroundResource(R.drawable.repeatefive);
            }
            Repeate.setTag(position);
            Repeate.setOnClickListener(alarmActivity);

            ToggleButton togglevibrate = (ToggleButton) v.findViewById(R.id.vibrate);
            togglevibrate.setChecked(alarm.getVibrate());
            togglevibrate.setTag(position);
            togglevibrate.setOnClickListener(alarmActivity);


                // Only the alarm named "Fajr" is forced to "AM"; other prayers keep the layout's
                // default label.
                if(alarm.getAlarmName().equals("Fajr"))
                {
                    AmPM.setText("AM");
                }

            final TextView alarmTimeView = (TextView) v.findViewById(R.id.textView_alarm_time);
            TextView TimeRemaining = (TextView) v.findViewById(R.id.timetoalarm);


            // Same "H:M" parsing and zero-padded 12-hour formatting as the row-0 listener, so hour
            // 13 and minute 5 show as "01:05".
            String[] timePieces = alarm.getAlarmTimeString().split(":");

            int Hour = Integer.parseInt(timePieces[0]);

            int mint = Integer.parseInt(timePieces[1]);

            String time = "";


            if (Hour <= 9) {
                time += "0";
            }
            if(Hour>12)
            {
                Hour = Hour-12;
                if (Hour <= 9) {
                    time += "0";
                }
            }
            time += String.valueOf(Hour);
            time += ":";
            if (mint <= 9) {
                time += "0";
            }
            time += String.valueOf(mint);

            alarmTimeView.setText(time);
            // The countdown text comes straight from the alarm and is computed only when the row
            // is built, so it changes only when getView runs again.
            TimeRemaining.setText(alarm.getTimeUntilNextAlarm());
            TextView alarmDaysView = (TextView) v.findViewById(R.id.textView_alarm_days);
            alarmDaysView.setText(alarm.getAlarmName() + " Prayer");
            // The exact name "Magrib" replaces the label set just above, adding the Iftar note.
            if((alarm.getAlarmName().equals("Magrib")))
            {
               alarmDaysView.setText(alarm.getAlarmName() + " Prayer (Iftar)");
            }
        }




            return v;
    }

    /**
     * Returns the adapter's own list object, so changes made through it change what the rows show.
     */
    public List<Alarm> getMathAlarms() {
        return alarms;
    }

    /**
     * Swaps the backing list without refreshing the view; callers need to call
     * notifyDataSetChanged afterwards for the rows to redraw.
     */
    public void setMathAlarms(List<Alarm> alarms) {
        this.alarms = alarms;
    }

    public class ViewHolder {

        public Spinner spinner;

    }

}
