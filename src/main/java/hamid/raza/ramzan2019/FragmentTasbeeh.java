/*
 * Tasbeeh screen on which tapping one card shows or hides its English text by switching it between
 * VISIBLE and GONE. It also sets the activity title.
 */
package hamid.raza.ramzan2019;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentTasbeeh extends Fragment{

    public FragmentTasbeeh() {
    }
    /**
     * Stored in a field so that the click listener can look up the translation view in it.
     */
    View view;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
         view = inflater.inflate(R.layout.fragment_tasbeeh, container , false);

         view.findViewById(R.id.one).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Any state other than VISIBLE counts as hidden, so the tap makes the view
                 // visible.
                 if (view.findViewById(R.id.Englishone).getVisibility() == View.VISIBLE){
                     view.findViewById(R.id.Englishone).setVisibility(View.GONE);
                 }else {
                     view.findViewById(R.id.Englishone).setVisibility(View.VISIBLE);
                 }
             }
         });

        getActivity().setTitle("Tasbeeh e Taraweeh");
        return view;
    }
}
