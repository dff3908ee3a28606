/*
 * Holds the common envelope of a server reply: an error string, a status string and a nested
 * title/detail message, all defaulting to empty values. isError and isStatusOK test separate
 * fields, so a reply can be neither an error nor OK.
 */
package za.co.cyvivik.loyalty.api;

import android.text.TextUtils;

public class ApiResponse {
  String error = "";
  String status = "";
  ApiResponse.Message message = new ApiResponse.Message();

  public boolean isError(){
    // TextUtils.isEmpty treats null and "" alike as no error.
    return !TextUtils.isEmpty(error);
  }
  public boolean isStatusOK(){
    // Calling equalsIgnoreCase on the literal means a null status does not throw; it simply reads
    // as not OK, while "OK" or "Ok" pass.
    return "ok".equalsIgnoreCase(status);
  }
  public ApiResponse.Message getMessage(){
    return message;
  }
  public String getError() {
    return error;
  }
  @Override
  public String toString() {
    return "ApiResponse{" +
        "error='" + error + '\'' +
        ", status='" + status + '\'' +
        ", message=" + message +
        '}';
  }
  /**
   * Nested title and detail text; each has a has-check that is false for both null and "".
   */
  public static class Message {
    String title = "";
    String detail = "";

    public String getTitle() {
      return title;
    }

    public boolean hasTitle() {
      return !TextUtils.isEmpty(title);
    }

    @Override
    public String toString() {
      return "Message{" +
          "title='" + title + '\'' +
          ", detail='" + detail + '\'' +
          '}';
    }

    public String getDetail() {
      return detail;
    }

    public boolean hasDetail() {
      return !TextUtils.isEmpty(detail);
    }
  }

}
