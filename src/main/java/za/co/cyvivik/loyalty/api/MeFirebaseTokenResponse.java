/*
 * Extends the common reply envelope with the Firebase token returned by RestApi.me_firebaseToken.
 */
package za.co.cyvivik.loyalty.api;

public class MeFirebaseTokenResponse extends ApiResponse {
  public String firebaseToken;

  @Override
  public String toString() {
    return "MeFirebaseTokenResponse{" +
        "firebaseToken='" + firebaseToken + '\'' +
        '}';
  }
}
