/*
 * Shows a numbered list of duas, where each row holds Arabic text and an English text that starts
 * hidden. Tapping the Arabic text shows or hides the English text and swaps the arrow icon between
 * down and up. The two lists are parallel by index, and insertItems and deleteAllItems change them
 * in place and then notify the RecyclerView. Taps on the row itself go to an optional
 * ItemClickListener with the row's current position.
 */
package hamid.raza.ramzan2019.recycleView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hamid.raza.ramzan2019.R;

import java.util.ArrayList;

public class MontlyDuaRecycleView extends RecyclerView.Adapter<MontlyDuaRecycleView.ViewHolder> {

    /**
     * DuaArabic sets the row count, so DuaEnglish must have at least as many entries.
     */
    private ArrayList<String> DuaArabic;
    private ArrayList<String> DuaEnglish;

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    private Context mContext;


    // data is passed into the constructor
    public MontlyDuaRecycleView(Context context, ArrayList<String> duaArabic, ArrayList<String> duaEnglish) {
        this.mInflater = LayoutInflater.from(context);
        this.DuaArabic = duaArabic;
        this.DuaEnglish = duaEnglish;


        mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public MontlyDuaRecycleView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.ramzan_month_duas, parent, false);
        return new MontlyDuaRecycleView.ViewHolder(view);
    }

    // binds the data to the Textview in each row
    @Override
    public void onBindViewHolder(final MontlyDuaRecycleView.ViewHolder holder, final int position) {

        holder.DuaArabicText.setText(DuaArabic.get(position));
        holder.DuaEnglishText.setText(DuaEnglish.get(position));
        // A recycled row may come back expanded, so each row starts hidden with the down arrow.
        holder.DuaEnglishText.setVisibility(View.GONE);
        holder.Expander.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);

        // A new listener is attached on every bind, replacing the one left on a recycled view. It
        // reads the view's own visibility rather than any stored state, so a rebound row always
        // starts closed.
        holder.DuaArabicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GONE and INVISIBLE both count as closed, so a tap on a closed row always shows
                // the text and sets the up arrow.
                if (holder.DuaEnglishText.getVisibility() == View.VISIBLE) {
                    // Its visible
                    holder.DuaEnglishText.setVisibility(View.GONE);
                    holder.Expander.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);

                } else {
                    // Either gone or invisible
                    holder.DuaEnglishText.setVisibility(View.VISIBLE);
                    holder.Expander.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);

                }
            }
        });


        // Row numbers are 1-based, so position 0 shows 1.
        holder.Number.setText(String.valueOf(position + 1));

    }


    // total number of rows
    @Override
    public int getItemCount() {
        return DuaArabic.size();
    }




    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView DuaArabicText;
        TextView DuaEnglishText;

        TextView Number;
        ImageView Expander;


        ViewHolder(View itemView) {
            super(itemView);
            DuaArabicText=itemView.findViewById(R.id.duaText);
            DuaEnglishText = itemView.findViewById(R.id.EnglishDua);
            Expander = itemView.findViewById(R.id.dropDwon);

            Number = itemView.findViewById(R.id.number);


            // Here only the whole row is wired to mClickListener. The Arabic text gets its own
            // toggle listener in onBindViewHolder.
            itemView.setOnClickListener(this);

        }
        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view,getAdapterPosition());
        }


    }

    // sets the listener for row clicks
    public void setClickListener(MontlyDuaRecycleView.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for row clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);

    }

    public void insertItems(String arabicDua, String englishDua) {
        DuaArabic.add(arabicDua);
        DuaEnglish.add(englishDua);

        // The appended row is the last index, so a list that grows to 8 gains index 7. The full
        // refresh then redraws all rows.
        notifyItemInserted(getItemCount() - 1);
        notifyDataSetChanged();
    }


    // remove all rows from the recycler view
    public void deleteAllItems() {
        // The size is saved before clearing so notifyItemRangeRemoved reports every removed row,
        // starting at index 0.
        int size = DuaArabic.size();
        DuaArabic.clear();
        DuaEnglish.clear();
        notifyItemRangeRemoved(0, size);
    }

}
