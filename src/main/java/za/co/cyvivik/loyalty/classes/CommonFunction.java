/*
 * Static helpers shared across the app: toasts, activity launches with a slide transition, phone
 * number normalisation with libphonenumber and an asset-based country list. It also provides login
 * and forced-logout checks, asset reading, string formatting and the choice between payment
 * options and an earn code. Most helpers reach app-wide objects through Injector.get(), so that
 * injector must be ready before they are called. A phone number flows from sanitizeMsisdn(country,
 * msisdn), which prepends the country prefix, into sanitizeMsisdn(msisdn), which validates it and
 * returns E.164 digits without the plus, or "" on failure.
 */
package za.co.cyvivik.loyalty.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.fragments.CodeFragment;
import za.co.cyvivik.loyalty.fragments.CountrySelectorFragment;
import za.co.cyvivik.loyalty.fragments.PaymentOptionsFragment;

public class CommonFunction {

  public static void showToastMessage(String msg, int toastLength) {
    // Uses the context from Injector rather than an activity, so a toast can be shown from code
    // that holds no activity.
    Toast.makeText(Injector.get().getContext(), msg, toastLength).show();
  }

  public static void showToastMessage(String msg) {
    showToastMessage(msg, Toast.LENGTH_SHORT);
  }

  /**
   * Every public startActivity overload funnels into this method; flags of -1 leave the intent's
   * flags untouched, and a null srcIntent copies nothing.
   */
  private static void startActivity(Context context, Class<?> cls, int flags, Intent srcIntent) {

    Intent intent = new Intent(context, cls);
    if (srcIntent != null) {
      // The data URI and extras the caller received are forwarded unchanged to the new activity.
      intent.setData(srcIntent.getData());
      if (srcIntent.getExtras() != null) {
        intent.putExtras(srcIntent.getExtras());
      }
    }

    if (flags != -1) {
      intent.setFlags( flags );
    }

    context.startActivity(intent);

    // The slide transition only applies when the context is an Activity; any other context gets
    // the default animation.
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.activity_righttoleft, R.anim.activity_lefttoright);
    }
  }

  public static void startActivity(Context context, Class<?> cls) {
    startActivity(context, cls, -1, null);
  }

  public static void startActivity(Context context, Class<?> cls, Intent srcIntent) {
    startActivity(context, cls, -1, srcIntent);
  }

  public static void startActivity(Context context, Class<?> cls, int flags) {
    startActivity(context, cls, flags, null);
  }

  /**
   * A leading "+" means the number is already international, so country is ignored. Otherwise
   * a country with prefix 27 and "821234567" become "27 821234567" before validation.
   */
  public static String sanitizeMsisdn(CountrySelectorFragment.Country country, String msisdn) {
    String phoneNumber;
    if (msisdn.startsWith("+")) {
      phoneNumber = msisdn.substring(1);
    } else {
      // The space is acceptable because libphonenumber ignores formatting characters when parsing.
      phoneNumber = country.getPrefix() + " " + msisdn;
    }
    return sanitizeMsisdn(phoneNumber);
  }

  /**
   * When no prefix matches, falls back to the first country in the name-sorted list; if that list
   * is empty, get(0) throws IndexOutOfBoundsException.
   */
  public static CountrySelectorFragment.Country getCountryByPrefix(Context context, int prefix) {
    List<CountrySelectorFragment.Country> countryList = loadCountriesFromJson(context);
    for (CountrySelectorFragment.Country country : countryList) {
      if (country.getPrefix() == prefix) {
        return country;
      }
    }
    return countryList.get(0);
  }

  /**
   * Reads country_calling_codes.json, whose keys are calling codes and whose values are country
   * names, and returns the countries sorted by name. On an IO or JSON error it returns whatever
   * was parsed so far, unsorted and possibly empty.
   */
  public static List<CountrySelectorFragment.Country> loadCountriesFromJson(Context context) {
    InputStream is = null;
    List<CountrySelectorFragment.Country> ret = new ArrayList<>();
    try {
      is = context.getAssets().open("country_calling_codes.json");

      int size = is.available();

      byte[] buffer = new byte[size];

      is.read(buffer);
      is.close();

      String jsonString = new String(buffer);


      JSONObject jo = new JSONObject(jsonString);
      for(Iterator<String> iter = jo.keys(); iter.hasNext();) {
        String key = iter.next();
        String name = jo.getString(key);
        // Spaces are removed from a key before parsing, so a key of "1 264" becomes prefix 1264.
        int prefix = Integer.valueOf(key.replace(" ", ""));
        ret.add(new CountrySelectorFragment.Country(prefix, name));
      }
      Collections.sort(ret, new Comparator<CountrySelectorFragment.Country>() {
        @Override
        public int compare(CountrySelectorFragment.Country lhs, CountrySelectorFragment.Country rhs) {
          // String.compareTo is case-sensitive and not locale-aware, so the order follows
          // character codes.
          return lhs.getName().compareTo(rhs.getName());
        }
      });
    } catch (IOException | JSONException ex) {
    } finally {
      // This close covers the paths where an exception skipped the close inside the try block.
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return ret;
  }

  /**
   * The digits are parsed as an international number by prefixing "+", so no default region is
   * needed; an invalid or unparsable number yields "". For "27 821234567", if it is valid, the
   * E.164 form "+27821234567" is returned as "27821234567".
   */
  public static String sanitizeMsisdn(String msisdn) {
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

    try {
      Phonenumber.PhoneNumber number = phoneUtil.parse("+" + msisdn, null);
      boolean isValid = phoneUtil.isValidNumber(number);
      if (!isValid) {
        return "";
      } else {
        String internat = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
        return internat.substring(1);
      }
    } catch (NumberParseException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Logged in means both the auth token and the account number stored in Pref are non-empty; if
   * either is missing, the user counts as logged out.
   */
  public static boolean isLoggedIn() {
    String authToken = Injector.get().getPref().getAuthToken();
    String accountNumber = Injector.get().getPref().getAccountNumber();
    return ((!TextUtils.isEmpty(authToken)) && (!TextUtils.isEmpty(accountNumber)));
  }

  public static void hideSoftKeyboard(Activity activity) {
    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    // With no focused view there is no window token to pass, so nothing is hidden.
    if (activity.getCurrentFocus() != null) {
      inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
  }

  /**
   * Lines are joined without their line breaks, and a read error returns whatever was read before
   * it, possibly "".
   */
  public static String assetAsString(String filename) {
    BufferedReader in = null;
    StringBuilder result = new StringBuilder();
    try {
      InputStream file = Injector.get().getContext().getAssets().open(filename);

      in = new BufferedReader(new InputStreamReader(file, "UTF-8"));
      String line;
      while ((line = in.readLine()) != null) {
        result.append(line);
      }

    } catch (IOException e) {
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return result.toString();
  }

  /**
   * Walks the string from its end and appends the separator after every third character unless
   * that character is the first one, then reverses the result. For "1234567" with "," it builds
   * "765,432,1" and returns "1,234,567"; for "123456" the i == len-1 check prevents a leading
   * separator, giving "123,456".
   */
  public static String thousandsSeparator(String str, String separator) {
    StringBuilder sb = new StringBuilder();
    int len = str.length();
    for (int i = 0; i < len; i++) {
      sb.append(str.charAt(len - 1 - i));
      if (i % 3 == 2 && i != (len - 1)) {
        sb.append(separator);
      }
    }
    return sb.reverse().toString();
  }

  /**
   * Capitalises the first character and lowercases the rest, so "hELLO" becomes "Hello"; null and
   * "" are returned unchanged.
   */
  public static String camelCase(String text) {
    return TextUtils.isEmpty(text) ? text :
        (text.length() == 1) ? text.toUpperCase() : text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
  }

  /**
   * Null, empty and whitespace-only strings all count as blank.
   */
  public static boolean isBlank(String str) {
    return (str == null || str.trim().isEmpty());
  }

  public static boolean isNotBlank(String str) {
    return !isBlank(str);
  }

  /**
   * Passes the account number, the package versionName and the versionCode to the version_string
   * format, in that argument order.
   */
  public static String getVersionString() {
    Context context = Injector.get().getContext();
    return context.getString(R.string.version_string, Injector.get().getPref().getAccountNumber(),
        Injector.get().getPackageInfo().versionName, Injector.get().getPackageInfo().versionCode);
  }

  /**
   * Only an HTTP 401 forces a logout; other error codes do not.
   */
  public static boolean shouldForceLogout(Response response) {

    return (response.code() == 401);
  }

  public static boolean shouldForceLogout(Throwable t) {
    boolean result = false;

    // Only an HttpException carries a status code, so network or parsing failures never force a
    // logout.
    if (t instanceof HttpException) {
      HttpException httpException = (HttpException) t;
      result = httpException.code() == 401;
    }
    return result;
  }

  /**
   * The Firebase app config decides the outcome: with payment options enabled, the code argument
   * is unused and the options fragment is shown; otherwise the code is shown directly.
   */
  public static void showEarnCodeOrPaymentOptions(FragmentActivity activity, String code) {
    if (Injector.get().getFirebaseManager().getAppConfig().getPaymentOptions().isEnabled()) {
      PaymentOptionsFragment.show(activity);
    } else {
      new CodeFragment.Builder(activity).withCode(code).show();
    }
  }
}
