/*
 * Shows the month's duas as a list. Two string-array resources, the Arabic and English texts, are
 * copied into ArrayLists and passed together to a MontlyDuaRecycleView adapter on a vertical
 * RecyclerView.
 */
package hamid.raza.ramzan2019;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hamid.raza.ramzan2019.recycleView.MontlyDuaRecycleView;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentDailyPray extends Fragment{
    /**
     * Kept so that recycleViewUpdate can find the RecyclerView, so it must be inflated before that
     * method runs.
     */
    View view;
    MontlyDuaRecycleView adopter;
    public FragmentDailyPray() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_daily_pray, container, false);
        // Arrays.asList returns a fixed-size list, so each array is copied into an ArrayList,
        // which is the type the adapter constructor takes.
        recycleViewUpdate(
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.RamzanMonthDuaArbi))),
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.RamzanMonthDuaEnglish))));
        getActivity().setTitle("Daily Prayers");
        return view;
    }

    /**
     * Each call builds a new layout manager and adapter, replacing whatever the list showed
     * before.
     */
    public void recycleViewUpdate( ArrayList<String> duaArabic ,ArrayList<String> duaEnglish){

        RecyclerView recyclerView=view.findViewById(R.id.monthlyDuaRecycle);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        adopter=new MontlyDuaRecycleView(getContext(),duaArabic,duaEnglish);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adopter);

    }


}
