/*
 * Shows the other-prayers layout as it is inflated, with no listeners and no title change.
 */
package hamid.raza.ramzan2019;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentOtherPrayer extends Fragment {
    public FragmentOtherPrayer() {
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_other_prayer, container , false);

        return view;
    }



}
