/*
 * Ashra prayers screen with three cards. Tapping a card shows or hides its English translation by
 * switching that view between VISIBLE and GONE. Each card controls only its own translation view.
 */
package hamid.raza.ramzan2019;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentPrayForAshras extends Fragment{
    public FragmentPrayForAshras() {
    }

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        // Declared final so that the click listeners can look up the translation views inside it.
        final View view = inflater.inflate(R.layout.fragment_pray_for_ashras, container , false);

        CardView one = view.findViewById(R.id.one);
        CardView two = view.findViewById(R.id.two);
        CardView three = view.findViewById(R.id.three);

        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the tap
                // shows the view. GONE also frees the space the view took in the layout.
                if (view.findViewById(R.id.Englishone).getVisibility() == View.VISIBLE){
                    view.findViewById(R.id.Englishone).setVisibility(View.GONE);
                }else {
                    view.findViewById(R.id.Englishone).setVisibility(View.VISIBLE);
                }
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second card controls EnglishTwo.
                if (view.findViewById(R.id.EnglishTwo).getVisibility() == View.VISIBLE){
                    view.findViewById(R.id.EnglishTwo).setVisibility(View.GONE);
                }else {
                    view.findViewById(R.id.EnglishTwo).setVisibility(View.VISIBLE);
                }
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third card controls EnglishThree.
                if (view.findViewById(R.id.EnglishThree).getVisibility() == View.VISIBLE){
                    view.findViewById(R.id.EnglishThree).setVisibility(View.GONE);
                }else {
                    view.findViewById(R.id.EnglishThree).setVisibility(View.VISIBLE);
                }
            }
        });

        // Sets the activity's title each time the view is created.
        getActivity().setTitle("Ashra Prayers");
        return view;
    }
}
