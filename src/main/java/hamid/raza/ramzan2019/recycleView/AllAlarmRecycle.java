/*
 * Shows one row per prayer with its name, time and an alarm icon. The rows come from three
 * parallel string lists that the caller owns and this adapter edits in place. onBindViewHolder
 * fills each row and tags its icon with the active or not-active string. A tap on the icon flips
 * that tag, stores the new state in default SharedPreferences, and calls AlarmFragment to save the
 * alarm and then cancel or schedule it. Row taps go through ViewHolder to an optional
 * ItemClickListener, while insertItems, deleteAllItems and replaceTimeValue change the lists and
 * then notify the RecyclerView.
 */
package hamid.raza.ramzan2019.recycleView;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hamid.raza.ramzan2019.R;
import hamid.raza.ramzan2019.newFeatures.AlarmFragment;

import java.util.ArrayList;

public class AllAlarmRecycle extends RecyclerView.Adapter<AllAlarmRecycle.ViewHolder> {

    /**
     * Index i of NamazName, NamazTime and AlarmStatus describes the same row. NamazTime's size is
     * the row count, so the other two lists must be at least as long or binding throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> NamazName;
    private ArrayList<String> NamazTime;
    private ArrayList<String> AlarmStatus;


    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    private Context mContext;


    // data is passed into the constructor
    public AllAlarmRecycle(Context context, ArrayList<String> nameofnamaz, ArrayList<String> timeofnamaz, ArrayList<String> alarmStatus) {
        this.mInflater = LayoutInflater.from(context);
        this.NamazName = nameofnamaz;
        this.NamazTime = timeofnamaz;
        this.AlarmStatus=alarmStatus;
        mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.alarm_recycle, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the Textview in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.NamazText.setText(NamazName.get(position));
        holder.TimeText.setText(NamazTime.get(position));

        // Only a status equal to the localized active string counts as on. Any other value,
        // including an empty string, shows the black icon and gets the not-active tag.
        if (AlarmStatus.get(position).equals(mContext.getString(R.string.active))) {
            holder.status.setTag(mContext.getString(R.string.active));
            holder.status.setImageResource( R.drawable.ic_access_alarm_grenn_24dp);
        } else {
            holder.status.setTag(mContext.getString(R.string.notActive));
            holder.status.setImageResource( R.drawable.ic_access_alarm_black_24dp);
        }


        // This listener reads the tag, not AlarmStatus, so each tap toggles from the previous
        // tap's result. It captures the position from bind time and uses it for the preference
        // key, the lists and requestCode.
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

                if (holder.status.getTag().equals(mContext.getString(R.string.active))) {
                    holder.status.setTag(mContext.getString(R.string.notActive));
                    holder.status.setImageResource(R.drawable.ic_access_alarm_black_24dp);
                    // The key joins a fixed prefix with the row index, so a tap on position 2
                    // writes the key newStatus2.
                    prefs.edit().putString("newStatus"+String.valueOf(position),mContext.getString(R.string.notActive)).apply();
                    AlarmFragment.saveAlarm(NamazName.get(position), mContext.getString(R.string.notActive), NamazTime.get(position));
                        // The request code at the row's index picks which scheduled alarm is
                        // cancelled.
                        AlarmFragment.RemoveAlarm(AlarmFragment.requestCode[position]);

                 } else {
                    holder.status.setTag(mContext.getString(R.string.active));
                    holder.status.setImageResource( R.drawable.ic_access_alarm_grenn_24dp);
                    prefs.edit().putString("newStatus"+String.valueOf(position),mContext.getString(R.string.active)).apply();
                    AlarmFragment.saveAlarm(NamazName.get(position), mContext.getString(R.string.active), NamazTime.get(position));

                    // The row's time string is converted to an int array, and its first two values
                    // go to setAlarm together with the row's request code.
                    int a[]= AlarmFragment.datePickerValueSet(NamazTime.get(position));
                    AlarmFragment.setAlarm(a[0],a[1],AlarmFragment.requestCode[position]);

                }

            }

        });
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return NamazTime.size();
    }

    /**
     * The constructor makes this holder the listener for status, but onBindViewHolder sets its own
     * listener on status afterwards, so icon taps toggle the alarm instead of reaching
     * mClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView NamazText;
        TextView TimeText;
        public ImageView status;

        ViewHolder(View itemView) {
            super(itemView);
            NamazText = itemView.findViewById(R.id.NamazName);
            TimeText = itemView.findViewById(R.id.NamazTime);
            status = itemView.findViewById(R.id.alamboolen);
            itemView.setOnClickListener(this);
            status.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current index. Nothing happens when no listener
            // has been set.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());


        }


    }

    public interface RecyclerViewClickListener {
        void recyclerViewListClicked(View v, int position);
    }


    // sets the listener for row clicks
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for row clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);

    }

    // add a row to the recycler view


    public void insertItems(String namazName, String namazTime, String alarmStatus) {
        NamazName.add(namazName);
        NamazTime.add(namazTime);
        AlarmStatus.add(alarmStatus);
        // After the three adds, the new row is the last index, so a list of 3 rows gains index 3.
        // The full refresh that follows redraws every row as well.
        notifyItemInserted(getItemCount() - 1);
        notifyDataSetChanged();
    }


    // remove all rows from the recycler view
    public void deleteAllItems() {
        // The count is read before clearing so the removal notice covers every old row: 5 rows
        // gives the range 0 to 4, and an empty list gives 0.
        int size = NamazName.size();
        NamazTime.clear();

        NamazName.clear();
        AlarmStatus.clear();
        notifyItemRangeRemoved(0, size);
    }

    // to update that particular index time Value


    public void replaceTimeValue(int i, String Time) {
        // Only the time list changes, and i must be a valid index. The single-row notice rebinds
        // just that row.
        NamazTime.set(i, Time);
        notifyItemChanged(i);

    }

    // to get the particular alarm selcted time
    public String getTime(int i) {
        return NamazTime.get(i);

    }
    // to get the Namaz name
    public String getNamazName(int i) {
        return NamazName.get(i);

    }

}
