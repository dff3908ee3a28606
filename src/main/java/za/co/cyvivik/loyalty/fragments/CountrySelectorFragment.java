/*
 * Shows a searchable list of countries and their dialing prefixes in a title-less dialog, and
 * hands the tapped country to a CountrySelector. Each edit of the search box is pushed into a
 * BehaviorSubject. On the main thread, the adapter then rebuilds its visible rows from all loaded
 * countries by a case-insensitive match on the name. The selector is taken on attach from the
 * target fragment if one is set, otherwise from the activity, and is cleared on detach.
 */
package za.co.cyvivik.loyalty.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.classes.CommonFunction;

public class CountrySelectorFragment extends DialogFragment {
     public static String TAG = CountrySelectorFragment.class.getSimpleName();
    @Bind(R.id.country_list)
    ListView country_list;
    @Bind(R.id.find_country)
    EditText find_country;
    CountryAdapter countryAdapter;
    /**
     * Holds the latest search text. As a BehaviorSubject, it gives each new subscriber the current
     * value first.
     */
    BehaviorSubject<String> querySubject;
    CountrySelector countrySelector;
    public CountrySelectorFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment CountrySelectorFragment.
     */
    public static CountrySelectorFragment newInstance() {
        return new CountrySelectorFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_country_selector, container, false);
        ButterKnife.bind(this, view);

        // Seeded with the box's current text so the subscription below runs filter once at once.
        // The adapter starts with no visible rows, so without this first value the list would stay
        // blank until the user typed.
        querySubject = BehaviorSubject.create(find_country.getText().toString());

        countryAdapter = new CountryAdapter(getContext());

        // The position indexes the adapter's filtered rows, so the country passed on is the one
        // shown in that row.
        country_list.setOnItemClickListener((parent,itemView,position,id)->{
            onCountrySelected(countryAdapter.getItem(position));
        });

        country_list.setAdapter(countryAdapter);

        find_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                querySubject.onNext(s.toString());
            }
        });

        // Adapter changes and notifyDataSetChanged have to run on the main thread, so each query
        // is handled there.
        querySubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> countryAdapter.filter(query));

        return view;
    }

    /**
     * Reports the choice before dismissing; countrySelector is only set between onAttach and
     * onDetach.
     */
    private void onCountrySelected(Country item) {
        countrySelector.onCountrySelected(item);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Window features must be requested before the dialog gets its content, which
        // DialogFragment sets after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Make dialog background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onResume() {
        // This runs after onStart has shown the dialog, so this size replaces the window default:
        // content width and full height.
        super.onResume();
        // set layout of the fragment
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A target fragment takes precedence over the activity. Whichever one is used must
        // implement CountrySelector, or the cast throws ClassCastException.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            countrySelector = (CountrySelector) targetFragment;
        }else{
            countrySelector = (CountrySelector) activity;
        }
    }

    @Override
    public void onDetach() {
        countrySelector = null;
        super.onDetach();
    }

    public interface CountrySelector{
        void onCountrySelected(Country country);
    }

    /**
     * Keeps allCountries, loaded from JSON once in the constructor, and filterCountries, the rows
     * shown. getCount, getItem and getView all read filterCountries, so ArrayAdapter's own item
     * list stays empty.
     */
    public static class CountryAdapter extends ArrayAdapter<Country> {

        List<Country> allCountries = new ArrayList<>();
        List<Country> filterCountries = new ArrayList<>();
        /**
         * Field initializers run after the super constructor call, so getContext already returns
         * the context passed in.
         */
        int color = getContext().getResources().getColor(R.color.country_prefix);

        public CountryAdapter(Context context) {
            super(context,
                    android.R.layout.simple_list_item_1);

            allCountries = CommonFunction.loadCountriesFromJson(context);

            filterCountries = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return filterCountries.size();
        }

        @Override
        public Country getItem(int position){
            return filterCountries.get(position);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.view_country, parent, false);

            // get TextView and Country
            TextView countryTextView = (TextView) convertView.findViewById(R.id.countryTextView);
            Country country = filterCountries.get(position);

            // For example, "Namibia (+264)": the span runs from the end of the name (index 7) to
            // the end of the text (14), so only " (+264)" takes the prefix color.
            String text = String.format("%s (+%s)",country.name,country.prefix);
            SpannableString spannableString = new SpannableString(text );
            spannableString.setSpan(new ForegroundColorSpan(color),country.name.length(),text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            countryTextView.setText(spannableString);

            return convertView;
        }

        /**
         * Clears the rows, then keeps each country whose upper-cased name contains the upper-cased
         * query; an empty query keeps every country. Observable.from without a scheduler emits
         * synchronously, so all matches are added in onNext before onCompleted notifies the list
         * once.
         */
        public void filter(String s){
            filterCountries.clear();
            Observable.from(allCountries).filter(country -> (country.getName().toUpperCase().contains(s.toUpperCase())))
                    .subscribe(new Subscriber<Country>() {
                        @Override
                        public void onCompleted() {
                            // Pin the default countries to the top when there is no query
                            if (TextUtils.isEmpty(s)) {
                                // These are inserted at indexes 0 and 1 after all matches are in,
                                // so both lead the unfiltered list on top of whatever the JSON
                                // list holds.
                                filterCountries.add(0,new Country(27,"South Africa"));
                                filterCountries.add(1,new Country(264,"Namibia"));
                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Country country) {
                            filterCountries.add(country);
                        }
                    });
        }

    }

    public static class Country{
        int prefix;
        String name;

        public Country(int prefix,String name) {
            this.prefix = prefix;
            this.name = name;
        }

        @Override
        public String toString() {
            return "Country{" +
                    "prefix='" + prefix + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        public String getName(){
            return name;
        }

        public int getPrefix(){
            return prefix;
        }

        public String asString(){
            return String.format(Locale.getDefault(),"%s (+%d)",getName(),getPrefix());
        }

        /**
         * Two countries are equal only when the prefix and the name both match; a null name equals
         * only another null name.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Country country = (Country) o;

            if (prefix != country.prefix) return false;
            return name != null ? name.equals(country.name) : country.name == null;

        }

        @Override
        public int hashCode() {
            // Consistent with equals. Prefix 27 with name hash h gives 31 * 27 + h = 837 + h, and
            // a null name adds 0.
            int result = prefix;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            return result;
        }
    }
}
