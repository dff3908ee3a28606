/*
 * Retrofit interface for the brand backend: PIN login by msisdn, device registration, profile and
 * mobile verification, feedback, terms and Facebook login. The login calls return an AuthResponse
 * whose auth token the other calls send as auth_token; me_firebaseToken is the exception and names
 * that parameter authToken. Methods returning Observable run when subscribed, while those
 * returning Call need execute or enqueue. Paths begin with "/", so Retrofit resolves them against
 * the host root rather than appending them to the base URL's path.
 */
package za.co.cyvivik.loyalty.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RestApi {

  /**
   * pin_request starts the login for an msisdn, and pin_verify then completes it with the same
   * msisdn and the PIN, returning the account number and tokens.
   */
  @GET("/v2/brand/login/msisdn/init")
  Observable<ApiResponse> pin_request(@Query("msisdn") String msisdn);

  @GET("/v2/brand/login/msisdn/verify")
  Observable<AuthResponse> pin_verify(@Query("msisdn") String msisdn, @Query("pin") String pin);

  @GET("/v2/brand/register/android")
  Call<ApiResponse> register_device(@Query("auth_token") String auth_token, @Query("device_id") String device_id);

  @FormUrlEncoded
  @POST("/v2/brand/profile")
  Call<ApiResponse> update_profile(@Query("auth_token") String authToken, @FieldMap Map<String, String> params);

  /**
   * verifyMobile_init starts verification of a number, and verifyMobile_code then submits the code
   * for that same number.
   */
  @GET("/v2/brand/verifyMobile/init")
  Call<ApiResponse> verifyMobile_init(@Query("mobile") String mobile, @Query("auth_token") String authToken);

  @GET("/v2/brand/verifyMobile/code")
  Call<ApiResponse> verifyMobile_code(@Query("mobile") String mobile, @Query("code") String code, @Query("auth_token") String authToken);

  @FormUrlEncoded
  @POST("/v2/brand/feedback")
  Call<ApiResponse> feedback(@Field("auth_token") String authToken, @Field("message") String comment);

  // Terms info without an auth token
  @GET("/v2/brand/terms/info")
  Observable<TermsVersion> terms_info();

  // Terms info for the logged in user
  @GET("/v2/brand/me/terms/info")
  Observable<TermsVersion> me_terms_info(@Query("auth_token") String authToken);

  /**
   * The TermsVersion body is serialized by the converter configured on the Retrofit instance; the
   * auth token goes in the query.
   */
  @POST("/v2/brand/terms/accept")
  Call<ApiResponse> update_terms_version(@Query("auth_token") String authToken, @Body TermsVersion termsVersion);


  /*
   * Facebook endpoints
   */
  @GET("/v2/brand/login/facebook")
  Call<AuthResponse> login_facebook(@Query("access_token") String access_token);
  @GET("/v2/brand/profile/connect/facebook")
  Call<AuthResponse> connect_facebook(@Query("auth_token") String authToken, @Query("access_token") String access_token);

  @GET("/v2/brand/me/firebaseToken")
  Call<MeFirebaseTokenResponse> me_firebaseToken(@Query("authToken") String authToken);


}
