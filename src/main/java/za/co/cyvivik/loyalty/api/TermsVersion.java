/*
 * Carries terms version data in both directions. As a reply from terms_info or me_terms_info it
 * holds the current and last accepted versions plus the terms HTML. As the body of
 * update_terms_version it holds the version being sent. Numeric fields default to -1 and html to
 * "".
 */
package za.co.cyvivik.loyalty.api;

import android.text.TextUtils;

public class TermsVersion {
  long version = -1;
  long currentTermsVersion = -1;
  long lastAcceptedVersion = -1;
  String html = "";

  public TermsVersion(long version) {
    this.version = version;
  }

  public long getVersion(){
    return version;
  }

  public long getCurrentTermsVersion() {
    return currentTermsVersion;
  }

  public long getLastAcceptedVersion() {
    return lastAcceptedVersion;
  }

  /**
   * False for both a null and an empty html.
   */
  public boolean hasHtml() {
    return !TextUtils.isEmpty(html);
  }

  public String getHtml() {
    return html;
  }

  @Override
  public String toString() {
    return "TermsVersion{" +
        "version=" + version +
        ", currentTermsVersion=" + currentTermsVersion +
        ", lastAcceptedVersion=" + lastAcceptedVersion +
        ", html='" + html + '\'' +
        '}';
  }

  public void setHtml(String html) {
    this.html = html;
  }
}
