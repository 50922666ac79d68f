/*
 * Lets the user switch between a dark and a light theme with two radio buttons. The choice is kept
 * as an int under "Theme" in the default shared preferences and applied through
 * AppCompatDelegate's default night mode. onCreateView inflates the layout, attaches the listeners
 * through buttonSetUp, then checks the button that matches the stored value. A button that becomes
 * checked unchecks the other, stores its value and calls changetheme, which reads that value back.
 */
package hamid.raza.ramzan2019.Theme;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import hamid.raza.ramzan2019.R;

public class FragmentTheme extends Fragment {
    View view;
    RadioButton DarkButton, LightButton;
    SharedPreferences sharedPreferences;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_theme, container, false);
         DarkButton = view.findViewById(R.id.darkButton);
         LightButton = view.findViewById(R.id.lightButton);
         sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(getContext());
         // The listeners are attached before the stored choice is restored, so a setChecked that
         // changes a button's state also runs its listener, rewriting "Theme" and calling
         // changetheme.
         buttonSetUp();

         // Only 2 counts as dark. A missing key reads as 1, and 1, 3 or any other value checks the
         // light button.
         if(sharedPreferences.getInt("Theme",1)==2)
         {
             DarkButton.setChecked(true);
             LightButton.setChecked(false);
         }
         else{
             LightButton.setChecked(true);
             DarkButton.setChecked(false);
         }
        return view;
    }

    private void buttonSetUp() {
             DarkButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                 @Override
                 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                     if (isChecked) {
                         // Keeps the two buttons exclusive by hand; the listener of the button
                         // being unchecked does nothing because it acts only when isChecked.
                         LightButton.setChecked(false);
                         // apply() updates the in-memory preferences at once, so the getInt in
                         // changetheme already sees 2.
                         sharedPreferences.edit().putInt("Theme",2).apply();
                         changetheme();

                     }
                 }
             });

             LightButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                 @Override
                 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                     if (isChecked) {
                         DarkButton.setChecked(false);
                         sharedPreferences.edit().putInt("Theme",3).apply();
                         changetheme();

                     }
                 }
             });

    }
    private void changetheme() {

        // 2 selects night mode; 1, 3 and every other value select day mode.
        switch (sharedPreferences.getInt("Theme", 1)) {
            case (1):
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case(2):
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case(3):
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
