/*
 * Shared string keys for the voucher preference file, alert extras and auth headers, plus the REST
 * base URL built from the build's API root.
 */
package za.co.cyvivik.loyalty.classes;

import za.co.cyvivik.loyalty.BuildConfig;

public class Constants {

  public static final String VOUCHER_PREF_FILE = "kauai_voucher";

  public static final String ALERT_TYPE_TAG = "alert_type";
  public static final String ALERT_TITLE_TAG = "alert_title";
  public static final String ALERT_DETAILS_TAG = "alert_details";
  public static final String SHOW_ALERT_TAG = "show_alert";
  public static final String IS_REWARD = "is_reward";
  public static final String X_AUTH_TOKEN = "X-Auth-Token";
  public static final String X_AUTH_BRAND = "X-Auth-Brand";


  /**
   * Appends "/v2/brand" and a trailing slash to API_ROOT, so a root R becomes R + "/v2/brand/".
   * Retrofit requires a base URL to end in "/".
   */
  public static final String REST_BASE_URL = String.format("%s%s/", BuildConfig.API_ROOT, "/v2/brand");

}
