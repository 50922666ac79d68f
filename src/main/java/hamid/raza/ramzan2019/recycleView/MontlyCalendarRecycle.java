/*
 * Lists one row per day of a monthly calendar, showing a date, sehr and iftar strings, and a
 * running row number. The three lists are parallel, so index i of each fills row i. insertItems
 * and deleteAllItems keep the lists in step before notifying the RecyclerView. Row taps reach an
 * optional ItemClickListener with the row's current index.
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

public class MontlyCalendarRecycle extends RecyclerView.Adapter<MontlyCalendarRecycle.ViewHolder> {
    /**
     * Date's size is the row count, so Sehr and IfTar must have at least as many entries or
     * binding throws IndexOutOfBoundsException.
     */
    private ArrayList<String> Date;
    private ArrayList<String> Sehr;
    private ArrayList<String> IfTar;

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    private Context mContext;


    // data is passed into the constructor
    public MontlyCalendarRecycle(Context context, ArrayList<String> date, ArrayList<String> sehr, ArrayList<String> iftar) {
        // The lists are kept by reference.
        this.mInflater = LayoutInflater.from(context);
        this.Date = date;
        this.Sehr = sehr;
        this.IfTar = iftar;

        mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public MontlyCalendarRecycle.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.monthlyrecycle, parent, false);
        return new MontlyCalendarRecycle.ViewHolder(view);
    }

    // binds the data to the Textview in each row
    @Override
    public void onBindViewHolder(final MontlyCalendarRecycle.ViewHolder holder, final int position) {

        holder.DateText.setText(Date.get(position));
        holder.SehrText.setText(Sehr.get(position));

        holder.IftarText.setText(IfTar.get(position));
        // Row numbers start at 1, so position 0 shows 1 and position 29 shows 30.
        holder.NumberText.setText(String.valueOf(position+1));

    }


    // total number of rows
    @Override
    public int getItemCount() {
        return Date.size();
    }




    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView DateText;
        TextView SehrText;

        TextView IftarText;
        TextView NumberText;


        ViewHolder(View itemView) {
            super(itemView);
            NumberText=itemView.findViewById(R.id.number);
            DateText = itemView.findViewById(R.id.Date);
            SehrText = itemView.findViewById(R.id.Sehr);

            IftarText = itemView.findViewById(R.id.Iftar);


            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Nothing happens if setClickListener was never called.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());


        }


    }

    // sets the listener for row clicks
    public void setClickListener(MontlyCalendarRecycle.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for row clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);

    }

    public void insertItems(String date, String sehr, String iftar) {
        Date.add(date);
        Sehr.add(sehr);
        IfTar.add(iftar);

        // After the three adds, the new row is the last index. The full refresh that follows
        // redraws every row, including its number.
        notifyItemInserted(getItemCount() - 1);
        notifyDataSetChanged();
    }


    // remove all rows from the recycler view
    public void deleteAllItems() {
        // The count is read before clearing so the removal notice covers every old row. An empty
        // list gives a range of 0.
        int size = Date.size();
        Date.clear();
        Sehr.clear();
        IfTar.clear();

        notifyItemRangeRemoved(0, size);
    }

}
