/*
 * Retrofit interface that reads JSON documents directly from a Firebase database: the dynamic
 * content list, a user's earn code and a single voucher. Every method sends the Firebase token as
 * the auth query parameter along with a no-cache header. Each returns an rx Observable that
 * performs the request when it is subscribed.
 */
package za.co.cyvivik.loyalty.api;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

import za.co.cyvivik.loyalty.model.users.EarnCode;
import za.co.cyvivik.loyalty.model.users.UserVouchers;

public interface FirebaseRestApi {

  @Headers("Cache-Control: no-cache")
  @GET("https://loyalty-db.example//brand/dynamicContent.json")
  Observable<List<DynamicContent>> getDynamicContent(@Query("auth") String firebaseToken);

  @Headers("Cache-Control: no-cache")
  @GET
  Observable<List<DynamicContent>> getDynamicContent(@Url String resourcePath, @Query("auth") String firebaseToken);

  @Headers("Cache-Control: no-cache")
  @GET("https://loyalty-db.example//brand/users/{accountNo}/earnCode.json")
  Observable<EarnCode> getEarnCode(@Path("accountNo") String accountNo, @Query("auth") String firebaseToken);

  /**
   * Both accountNo and voucherKey are substituted into the path, so a voucher is fetched
   * individually by its key under that account.
   */
  @Headers("Cache-Control: no-cache")
  @GET("https://loyalty-db.example//brand/users/{accountNo}/vouchers/{voucherKey}.json")
  Observable<UserVouchers.Voucher> getVoucher(@Path("accountNo") String accountNo, @Path("voucherKey") String voucherKey, @Query("auth") String firebaseToken);

}
