/*
 * Describes one content item fetched as a list by FirebaseRestApi.getDynamicContent, with texts,
 * icon, image, target link, order, date and a published flag. Fields start as empty strings, zero
 * or false and are exposed only through getters.
 */
package za.co.cyvivik.loyalty.api;

public class DynamicContent {
  String contentText = "";
  String headerText = "";
  String icon = "";
  String id = "";
  String image = "";
  /**
   * Nothing in this class sorts by order or interprets date; callers decide how to use both
   * values.
   */
  int order = 0;
  long date = 0;
  String imageTargetURL = "";
  boolean published = false;

  @Override
  public String toString() {
    // The published flag is left out of this text.
    return "DynamicContent{" +
        "contentText='" + contentText + '\'' +
        ", headerText='" + headerText + '\'' +
        ", icon='" + icon + '\'' +
        ", id='" + id + '\'' +
        ", image='" + image + '\'' +
        ", order=" + order +
        ", date=" + date +
        ", imageTargetURL=" + imageTargetURL +
        '}';
  }
  public boolean isPublished(){
    return published;
  }

  public String getImageTargetURL() {
    return imageTargetURL;
  }
  public long getDate(){
    return date;
  }
  public String getContentText() {
    return contentText;
  }

  public String getHeaderText() {
    return headerText;
  }

  public String getIcon() {
    return icon;
  }

  public String getId() {
    return id;
  }

  public String getImage() {
    return image;
  }

  public int getOrder() {
    return order;
  }
}
