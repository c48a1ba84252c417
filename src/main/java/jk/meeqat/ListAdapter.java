/*
 * Binds a list of SetGet records to rows of a ListView, drawing every row from the one layout id
 * given to the constructor. getView reuses a recycled row when the ListView offers one, looks up
 * each time, colon, am/pm, name and alarm view into a ViewHolder, then fills them from the row's
 * SetGet. Each alarm icon shows a bell or a muted image, based on flags read from the
 * "alarmIndicator" SharedPreferences. The Current value fixed at construction picks which of five
 * prayers is coloured as highlighted, and the Tulu time is written for every row whatever Current
 * is. showToast is a separate helper that shows a long Toast.
 */
package jk.meeqat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * An ArrayAdapter subclass: the superclass supplies the item count and the positions from the
 * list, while getView here builds the row contents itself instead of relying on ArrayAdapter's
 * default single-TextView binding.
 */
public class ListAdapter extends ArrayAdapter<SetGet> {

    private Activity activity;
    /**
     * Layout resource id for each row, inflated in getView when no recycled view is supplied.
     */
    private int row;
    /**
     * The list passed to the constructor, also handed to the superclass; getView reads each row's
     * SetGet from it by position.
     */
    private List<SetGet> items;
    /**
     * Scratch reference to the SetGet of the row being bound; it is overwritten on every getView
     * call, so it only has meaning within that call.
     */
    private SetGet objBean;
    int first, last;
    Context book;
    String Stringcontent;
    String[] DetailArr;
    String imgurl;
    String Location;
    /**
     * Selects the highlighted prayer in getView: 1 Zuhr, 2 Asr, 3 Magrib, 4 Isha, 5 Fajr. Any
     * other value highlights none and leaves those five times unwritten. It is the same for every
     * row because it is fixed at construction.
     */
    int Current;

    public ListAdapter(Activity act, int Row,
                       List<SetGet> arrayList,String Locationn, int Cur) {
        // Row and arrayList go to ArrayAdapter, so its count and item lookups use the same list
        // and layout that getView uses.
        super(act, Row, arrayList);
        activity = act;
        row = Row;
        items = arrayList;
        Location=Locationn;
        Current=Cur;

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {

        // The ListView passes a previously returned row in convertView when it can be recycled,
        // and reusing it avoids inflating the layout again.
        View view = convertView;
        ViewHolder holder;

        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent view; the ListView attaches the returned view itself.
            view = inflater.inflate(row, null);
            holder = new ViewHolder();

            // The holder rides on the view's tag, so a recycled row hands back the same holder in
            // the else branch below.
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // position + 1 <= size is the same as position < size. With 3 items, positions 0 to 2 are
        // bound and 3 is not. An out-of-range position or a null list returns the row without
        // filling it.
        if (items != null && (position + 1) <= items.size()) {

            objBean = items.get(position);



            // Every lookup runs on each call, for new and recycled rows alike, so the holder
            // always points at views of the row being returned.
            holder.SalahNamefjr = (TextView) view.findViewById(R.id.salahnamefjr);
            holder.SalahNamezuhr=(TextView)view.findViewById(R.id.salahnamezhr);
            holder.SalahNameasr=(TextView)view.findViewById(R.id.salahnameasr);
            holder.SalahNamemagrib=(TextView)view.findViewById(R.id.salahnamemagrib);
            holder.SalahNameisha=(TextView)view.findViewById(R.id.salahnameish);

            holder.APfjr=(TextView)view.findViewById(R.id.fjrampm);
            holder.APzuhr=(TextView)view.findViewById(R.id.ampmzuhr);
            holder.ApAsr=(TextView)view.findViewById(R.id.ampmasr);
            holder.APmag=(TextView)view.findViewById(R.id.ampmmagrb);
            holder.APIsha=(TextView)view.findViewById(R.id.ampmisha);

            //colon separators, recoloured for the highlighted prayer
            holder.fjrcln = (TextView) view.findViewById(R.id.fjrcoln);
            holder.tulucln=(TextView)view.findViewById(R.id.tuluColn);
            holder.zuhrcln = (TextView) view.findViewById(R.id.zhrcoln);
            holder.asrcln = (TextView) view.findViewById(R.id.asrcln);
            holder.magribcln=(TextView)view.findViewById(R.id.magcln);
            holder.ishacln=(TextView)view.findViewById(R.id.ishcln);



            holder.FjrHr = (TextView) view.findViewById(R.id.FajrHr);
            holder.FjrMin = (TextView) view.findViewById(R.id.FajrMin);

            holder.TuluHr=(TextView)view.findViewById(R.id.TuluHr);
            holder.TuluMin=(TextView)view.findViewById(R.id.TuluMin);

            holder.ZuhrHr=(TextView)view.findViewById(R.id.ZuhrHr);
            holder.ZuhrMin=(TextView)view.findViewById(R.id.ZuhrMin);

            holder.AsrHr = (TextView) view.findViewById(R.id.AsrHr);
            holder.AsrMin = (TextView) view.findViewById(R.id.AsrMin);


            holder.MagribHr = (TextView) view.findViewById(R.id.MagribHr);
            holder.MagribMin = (TextView) view.findViewById(R.id.MagribMin);

            holder.IshaHr = (TextView) view.findViewById(R.id.IshaHr);
            holder.IshaMin = (TextView) view.findViewById(R.id.IshaMin);


            //alarm image view
            holder.FajrAlarm = (ImageView) view.findViewById(R.id.fajrAlrmimg);
            holder.ZuharAlarm = (ImageView) view.findViewById(R.id.ZuhrAlrmimg);
            holder.AsrAlarm = (ImageView) view.findViewById(R.id.AsrAlrmimg);
            holder.MagribAlarm = (ImageView) view.findViewById(R.id.MagribAlrmimg);
            holder.IshaAlarm = (ImageView) view.findViewById(R.id.IshaAlrmimg);

            //alarm indicator
            SharedPreferences alarmindicator = activity.getSharedPreferences("alarmIndicator", activity.MODE_PRIVATE);

            // Each flag defaults to true, so a prayer whose key has not been stored shows the bell
            // rather than the muted icon.
            Boolean fajralmindicator = alarmindicator.getBoolean("fajrAlmIndicate", true);
            Boolean ZuharAlmIndicate = alarmindicator.getBoolean("ZuharAlmIndicate", true);
            Boolean AsrAlmIndicate = alarmindicator.getBoolean("AsrAlmIndicate", true);
            Boolean MagribAlmIndicate = alarmindicator.getBoolean("MagribAlmIndicate", true);
            Boolean IshaAlmIndicate = alarmindicator.getBoolean("IshaAlmIndicate", true);

            //fjr indicator
            if (fajralmindicator) {
                // The drawable is set in both branches, so a recycled row never keeps the other
                // state's icon from an earlier binding.
                holder.FajrAlarm.setImageDrawable(view.getResources().getDrawable(R.drawable.bell));

            } else {
                holder.FajrAlarm.setImageDrawable(view.getResources().getDrawable(R.drawable.alarmmute));

            }
            //zuhr indicator
            if (ZuharAlmIndicate) {
                holder.ZuharAlarm.setImageDrawable(view.getResources().getDrawable(R.drawable.bell));
            } else {
                holder.ZuharAlarm.setImageDrawable(view.getResources().getDrawable(R.drawable.alarmmute));
            }
            //asr indicator
            if (AsrAlmIndicate) {
                holder.AsrAlarm.setImageDrawable(view.getResources().getDrawable(R.drawable.bell));
            } else {
                holder.AsrAlarm.setImageDrawable(view.getResources().getDrawable(R.drawable.alarmmute));
            }
            //magrib indicator
            if (MagribAlmIndicate) {
                holder.MagribAlarm.setImageDrawable(view.getResources().getDrawable(R.drawable.bell));
            } else {
                holder.MagribAlarm.setImageDrawable(view.getResources().getDrawable(R.drawable.alarmmute));
            }
            //isha indicator
            if (IshaAlmIndicate) {
                holder.IshaAlarm.setImageDrawable(view.getResources().getDrawable(R.drawable.bell));
            } else {
                holder.IshaAlarm.setImageDrawable(view.getResources().getDrawable(R.drawable.alarmmute));
            }


            //next prayer highlighting

            if(Current==1) {


                // Branch 1 highlights Zuhr. Every branch sets the same suffixes, am for Fajr and
                // pm for the other four, and writes the hour and minute texts for all five
                // prayers. The branches differ mainly in which prayer is recoloured.
                holder.ZuhrHr.setText(""+objBean.GetZuhrHr());
                holder.APfjr.setText("am");
                holder.APIsha.setText("pm");
                holder.APmag.setText("pm");
                holder.ApAsr.setText("pm");
                holder.APzuhr.setText("pm");
                // Minutes below 10 get a leading zero, so 7 becomes "07" while 42 stays "42". The
                // same rule is repeated for every prayer.
                if(objBean.GetZuhrmin()<10){
                    holder.ZuhrMin.setText("0"+objBean.GetZuhrmin());

                }
                else{
                    holder.ZuhrMin.setText(""+objBean.GetZuhrmin());


                }
                // Only the hour, minute, suffix, name and colon views of the highlighted prayer
                // are recoloured; nothing in this method sets colours on the others.
                holder.ZuhrMin.setTextColor(Color.parseColor("#1fc199"));
                holder.ZuhrHr.setTextColor(Color.parseColor("#1fc199"));
                holder.APzuhr.setTextColor(Color.parseColor("#1fc199"));
                holder.SalahNamezuhr.setTextColor(Color.parseColor("#1fc199"));
                holder.zuhrcln.setTextColor(Color.parseColor("#1fc199"));

                // Fajr, Asr, Magrib and Isha hours always get a "0" prefix, so 5 becomes "05",
                // while the Zuhr hour above is written without one.
                holder.FjrHr.setText("0"+objBean.GetFajrHr());
                if(objBean.GetFajrMin()<10){
                    holder.FjrMin.setText("0"+objBean.GetFajrMin());

                }
                else{
                    holder.FjrMin.setText(""+objBean.GetFajrMin());


                }

                holder.AsrHr.setText("0"+objBean.GetAsrHr());
                if(objBean.GetAsrMin()<10){
                    holder.AsrMin.setText("0"+objBean.GetAsrMin());

                }
                else{
                    holder.AsrMin.setText(""+objBean.GetAsrMin());


                }


                holder.MagribHr.setText("0"+objBean.GetMagribHr());
                if(objBean.GetMagribMin()<10){
                    holder.MagribMin.setText("0"+objBean.GetMagribMin());

                }
                else{
                    holder.MagribMin.setText(""+objBean.GetMagribMin());


                }

                holder.IshaHr.setText("0"+objBean.GetIshaHr());
                if(objBean.GetIshaMin()<10){
                    holder.IshaMin.setText("0"+objBean.GetIshaMin());

                }
                else{
                    holder.IshaMin.setText(""+objBean.GetIshaMin());


                }

            }

            // Branch 2 highlights Asr; the texts written after the recolouring do not alter the
            // colour already set.
            if(Current==2) {


                holder.ZuhrHr.setText(""+objBean.GetZuhrHr());
                holder.APfjr.setText("am");
                holder.APIsha.setText("pm");
                holder.APmag.setText("pm");
                holder.ApAsr.setText("pm");
                holder.APzuhr.setText("pm");
                if(objBean.GetZuhrmin()<10){
                    holder.ZuhrMin.setText("0"+objBean.GetZuhrmin());

                }
                else{
                    holder.ZuhrMin.setText(""+objBean.GetZuhrmin());


                }


                holder.AsrMin.setTextColor(Color.parseColor("#1fc199"));
                holder.AsrHr.setTextColor(Color.parseColor("#1fc199"));
                holder.ApAsr.setTextColor(Color.parseColor("#1fc199"));
                holder.SalahNameasr.setTextColor(Color.parseColor("#1fc199"));
                holder.asrcln.setTextColor(Color.parseColor("#1fc199"));


                holder.FjrHr.setText("0"+objBean.GetFajrHr());
                if(objBean.GetFajrMin()<10){
                    holder.FjrMin.setText("0"+objBean.GetFajrMin());

                }
                else{
                    holder.FjrMin.setText(""+objBean.GetFajrMin());


                }

                holder.AsrHr.setText("0"+objBean.GetAsrHr());
                if(objBean.GetAsrMin()<10){
                    holder.AsrMin.setText("0"+objBean.GetAsrMin());

                }
                else{
                    holder.AsrMin.setText(""+objBean.GetAsrMin());


                }


                holder.MagribHr.setText("0"+objBean.GetMagribHr());
                if(objBean.GetMagribMin()<10){
                    holder.MagribMin.setText("0"+objBean.GetMagribMin());

                }
                else{
                    holder.MagribMin.setText(""+objBean.GetMagribMin());


                }

                holder.IshaHr.setText("0"+objBean.GetIshaHr());
                if(objBean.GetIshaMin()<10){
                    holder.IshaMin.setText("0"+objBean.GetIshaMin());

                }
                else{
                    holder.IshaMin.setText(""+objBean.GetIshaMin());


                }
            }
            // Branch 3 highlights Magrib, with the same text writes as the other branches.
            if(Current==3) {


                holder.APfjr.setText("am");
                holder.APIsha.setText("pm");
                holder.APmag.setText("pm");
                holder.ApAsr.setText("pm");
                holder.APzuhr.setText("pm");

                holder.ZuhrHr.setText(""+objBean.GetZuhrHr());
                if(objBean.GetZuhrmin()<10){
                    holder.ZuhrMin.setText("0"+objBean.GetZuhrmin());

                }
                else{
                    holder.ZuhrMin.setText(""+objBean.GetZuhrmin());


                }


                holder.MagribMin.setTextColor(Color.parseColor("#1fc199"));
                holder.MagribHr.setTextColor(Color.parseColor("#1fc199"));
                holder.APmag.setTextColor(Color.parseColor("#1fc199"));
                holder.SalahNamemagrib.setTextColor(Color.parseColor("#1fc199"));
                holder.magribcln.setTextColor(Color.parseColor("#1fc199"));


                holder.FjrHr.setText("0"+objBean.GetFajrHr());
                if(objBean.GetFajrMin()<10){
                    holder.FjrMin.setText("0"+objBean.GetFajrMin());

                }
                else{
                    holder.FjrMin.setText(""+objBean.GetFajrMin());


                }

                holder.AsrHr.setText("0"+objBean.GetAsrHr());
                if(objBean.GetAsrMin()<10){
                    holder.AsrMin.setText("0"+objBean.GetAsrMin());

                }
                else{
                    holder.AsrMin.setText(""+objBean.GetAsrMin());


                }


                holder.MagribHr.setText("0"+objBean.GetMagribHr());
                if(objBean.GetMagribMin()<10){
                    holder.MagribMin.setText("0"+objBean.GetMagribMin());

                }
                else{
                    holder.MagribMin.setText(""+objBean.GetMagribMin());


                }

                holder.IshaHr.setText("0"+objBean.GetIshaHr());
                if(objBean.GetIshaMin()<10){
                    holder.IshaMin.setText("0"+objBean.GetIshaMin());

                }
                else{
                    holder.IshaMin.setText(""+objBean.GetIshaMin());


                }

            }
            // Branch 4 highlights Isha.
            if(Current==4) {


                holder.APfjr.setText("am");
                holder.APIsha.setText("pm");
                holder.APmag.setText("pm");
                holder.ApAsr.setText("pm");
                holder.APzuhr.setText("pm");
                holder.ZuhrHr.setText(""+objBean.GetZuhrHr());
                if(objBean.GetZuhrmin()<10){
                    holder.ZuhrMin.setText("0"+objBean.GetZuhrmin());

                }
                else{
                    holder.ZuhrMin.setText(""+objBean.GetZuhrmin());


                }

                holder.IshaMin.setTextColor(Color.parseColor("#1fc199"));
                holder.IshaHr.setTextColor(Color.parseColor("#1fc199"));
                holder.APIsha.setTextColor(Color.parseColor("#1fc199"));
                holder.SalahNameisha.setTextColor(Color.parseColor("#1fc199"));
                holder.ishacln.setTextColor(Color.parseColor("#1fc199"));


                holder.FjrHr.setText("0"+objBean.GetFajrHr());
                if(objBean.GetFajrMin()<10){
                    holder.FjrMin.setText("0"+objBean.GetFajrMin());

                }
                else{
                    holder.FjrMin.setText(""+objBean.GetFajrMin());


                }

                holder.AsrHr.setText("0"+objBean.GetAsrHr());
                if(objBean.GetAsrMin()<10){
                    holder.AsrMin.setText("0"+objBean.GetAsrMin());

                }
                else{
                    holder.AsrMin.setText(""+objBean.GetAsrMin());


                }


                holder.MagribHr.setText("0"+objBean.GetMagribHr());
                if(objBean.GetMagribMin()<10){
                    holder.MagribMin.setText("0"+objBean.GetMagribMin());

                }
                else{
                    holder.MagribMin.setText(""+objBean.GetMagribMin());


                }

                holder.IshaHr.setText("0"+objBean.GetIshaHr());
                if(objBean.GetIshaMin()<10){
                    holder.IshaMin.setText("0"+objBean.GetIshaMin());

                }
                else{
                    holder.IshaMin.setText(""+objBean.GetIshaMin());


                }
            }
            // Branch 5 highlights Fajr, and it writes Fajr's texts before the suffixes, where the
            // other branches start with Zuhr.
            if(Current==5) {


                holder.FjrHr.setText("0"+objBean.GetFajrHr());
                holder.APfjr.setText("am");
                holder.APIsha.setText("pm");
                holder.APmag.setText("pm");
                holder.ApAsr.setText("pm");
                holder.APzuhr.setText("pm");
                if(objBean.GetFajrMin()<10){
                    holder.FjrMin.setText("0"+objBean.GetFajrMin());

                }
                else{
                    holder.FjrMin.setText(""+objBean.GetFajrMin());


                }

                holder.FjrMin.setTextColor(Color.parseColor("#1fc199"));
                holder.FjrHr.setTextColor(Color.parseColor("#1fc199"));
                holder.APfjr.setTextColor(Color.parseColor("#1fc199"));
                holder.SalahNamefjr.setTextColor(Color.parseColor("#1fc199"));
                holder.fjrcln.setTextColor(Color.parseColor("#1fc199"));



                holder.ZuhrHr.setText("0"+objBean.GetZuhrHr());



                // This write replaces the "0"-prefixed Zuhr hour set just above, so Zuhr ends
                // without the prefix as in branches 1 to 4; the later identical write leaves it
                // unchanged.
                holder.ZuhrHr.setText(""+objBean.GetZuhrHr());
                if(objBean.GetZuhrmin()<10){
                    holder.ZuhrMin.setText("0"+objBean.GetZuhrmin());

                }
                else{
                    holder.ZuhrMin.setText(""+objBean.GetZuhrmin());


                }
                holder.ZuhrHr.setText(""+objBean.GetZuhrHr());

                holder.AsrHr.setText("0"+objBean.GetAsrHr());
                if(objBean.GetAsrMin()<10){
                    holder.AsrMin.setText("0"+objBean.GetAsrMin());

                }
                else{
                    holder.AsrMin.setText(""+objBean.GetAsrMin());


                }


                holder.MagribHr.setText("0"+objBean.GetMagribHr());
                if(objBean.GetMagribMin()<10){
                    holder.MagribMin.setText("0"+objBean.GetMagribMin());

                }
                else{
                    holder.MagribMin.setText(""+objBean.GetMagribMin());


                }

                holder.IshaHr.setText("0"+objBean.GetIshaHr());
                if(objBean.GetIshaMin()<10){
                    holder.IshaMin.setText("0"+objBean.GetIshaMin());

                }
                else{
                    holder.IshaMin.setText(""+objBean.GetIshaMin());


                }
            }


            // The Tulu time is written after and outside the Current branches, so it appears for
            // every bound row whatever Current holds. No branch recolours its texts or tulucln.
            holder.TuluHr.setText("0"+objBean.GetTuluHr());
            if(objBean.GetTuluMin()<10){
                holder.TuluMin.setText("0"+objBean.GetTuluMin());

            }
            else{
                holder.TuluMin.setText(""+objBean.GetTuluMin());


            }


        }
        // The row is returned even when nothing was bound, so the ListView still gets a view for
        // an out-of-range position.
        return view;
    }

    /**
     * Shows msg in a long Toast through the adapter's context; it does not touch any row.
     */
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * A plain holder of view references kept in each row's tag. getView fills only the alarm
     * images and the time, name, suffix and colon TextViews, and it reassigns them on every bind.
     */
    public class ViewHolder {
        public Button Detailed;
        public ImageView  image1,FajrAlarm,ZuharAlarm,AsrAlarm,MagribAlarm,IshaAlarm;
        public TextView NasifNaharHr,NasifNaharMin,SalahNamefjr,SalahNamezuhr,SalahNameasr,SalahNamemagrib,SalahNameisha,
                APfjr,APzuhr,ApAsr,APmag,APIsha,fjrcln,tulucln,zuhrcln,asrcln,magribcln,ishacln,nasfcln,FjrHr,FjrMin,TuluHr,TuluMin,ZuhrHr,ZuhrMin,AsrHr,AsrMin,MagribHr,MagribMin,IshaHr,IshaMin;
        public Button alarmfjr,alarmzuhr,alarmmagrib,alarmish,deleteRoomTypes;
        public RatingBar stars;


    }
}
