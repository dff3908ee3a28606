/*
 * Carries the account number, auth token and Firebase token returned by RestApi.pin_verify,
 * login_facebook and connect_facebook.
 */
package za.co.cyvivik.loyalty.api;

public class AuthResponse {
  public String accountNumber;
  public String authToken;
  public String firebaseToken;

  @Override
  public String toString() {
    return "LoginFacebookResponse{" +
        "accountNumber='" + accountNumber + '\'' +
        ", authToken='" + authToken + '\'' +
        ", firebaseToken='" + firebaseToken + '\'' +
        '}';
  }
}
