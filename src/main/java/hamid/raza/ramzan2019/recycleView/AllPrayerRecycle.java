/*
 * Lists prayer names with their times, drawn from two parallel lists that the caller passes in and
 * that insertItems and deleteAllItems change in place. Each row shows the entries at the same
 * index of both lists. A tap anywhere on a row is forwarded, with the row's current position, to
 * an optional ItemClickListener.
 */
package hamid.raza.ramzan2019.recycleView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hamid.raza.ramzan2019.R;

import java.util.ArrayList;

public class AllPrayerRecycle extends RecyclerView.Adapter<AllPrayerRecycle.ViewHolder>{
    /**
     * Index i of both lists forms one row. NamazTime's size is the row count, so NamazName must
     * have at least as many entries.
     */
    private ArrayList<String> NamazName;
    private ArrayList<String> NamazTime;


    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

private Context mContext;


    // data is passed into the constructor
    public AllPrayerRecycle(Context context, ArrayList<String> nameofnamaz, ArrayList<String> timeofnamaz) {
        this.mInflater = LayoutInflater.from(context);
        this.NamazName = nameofnamaz;
        this.NamazTime = timeofnamaz;

        mContext = context;
    }
    // inflates the row layout from xml when needed
    @Override
    public AllPrayerRecycle.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.all_prayer_recycler, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the Textview in each row
    @Override
    public void onBindViewHolder(final AllPrayerRecycle.ViewHolder holder, final int position) {

        holder.NamazText.setText(NamazName.get(position));
        holder.TimeText.setText(NamazTime.get(position));


    }

    // total number of rows
    @Override
    public int getItemCount() {
        return NamazTime.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView NamazText;
        TextView TimeText;

        ViewHolder(View itemView) {
            super(itemView);
            NamazText = itemView.findViewById(R.id.NamazName);
            TimeText = itemView.findViewById(R.id.NamazTime);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Forwards the tap only if a listener was set, passing the row's current adapter
            // index.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());


        }


    }

    // sets the listener for row clicks
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for row clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);

    }

    public void insertItems(String namazName, String namazTime) {
        NamazName.add(namazName);
        NamazTime.add(namazTime);
        // The appended row sits at the last index, so a list that grows to 5 gains index 4. The
        // full refresh then redraws all rows too.
        notifyItemInserted(getItemCount() - 1);
        notifyDataSetChanged();
    }


    // remove all rows from the recycler view
    public void deleteAllItems() {
        // The size is taken before the lists are cleared so the removal range spans all old rows
        // from index 0.
        int size = NamazName.size();
        NamazTime.clear();
        NamazName.clear();
        notifyItemRangeRemoved(0, size);
    }

}
