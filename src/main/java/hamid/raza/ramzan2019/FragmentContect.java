/*
 * Contact screen on which tapping the donation number, or the layout around it, copies the
 * number's displayed text to the clipboard and shows a short toast. It also sets the activity
 * title.
 */
package hamid.raza.ramzan2019;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class FragmentContect extends Fragment{

    /**
     * Assigned after the first listener is attached, but both listeners read it only when clicked,
     * so it is set by then.
     */
    TextView donationNumber;

    public FragmentContect(){

    }

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        final View view = inflater.inflate(R.layout.fragment_contect, container , false);
        view.findViewById(R.id.donationNumber).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the plain-text ClipboardManager.setText API, so exactly the visible string
                // is copied, including any formatting.
                ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                clipboard.setText(donationNumber.getText().toString());
                Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();

            }
        });




        donationNumber = view.findViewById(R.id.donationNumber);

        // The enclosing layout repeats the same copy action, so a tap anywhere in it has the same
        // effect.
        view.findViewById(R.id.DonationLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                clipboard.setText(donationNumber.getText().toString());
                Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        getActivity().setTitle("Contact me");
        return view;

    }



}
