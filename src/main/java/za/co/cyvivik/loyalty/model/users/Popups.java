/*
 * Tracks a user's popups in a list, refuses one equal to a popup already held, and reports those
 * not yet shown. Popup equality and hash use only heading, description, html and key, so two
 * popups that differ only in timestamps or the reward flag count as the same. A popup counts as
 * shown once shownAt is non-zero, which setShownAt sets. getType and isHtml both depend on whether
 * html is non-empty.
 */
package za.co.cyvivik.loyalty.model.users;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import za.co.cyvivik.loyalty.model.Base;

public class Popups {

    private List<Popup> simple = new ArrayList<>();

    /**
     * Returns a new list in insertion order, so changing that list leaves simple alone. The Popup
     * objects are the same ones, though, so calling setShownAt on one also affects later calls
     * here.
     */
    public List<Popup> getUnseenPopups() {
        List<Popup> ret = new ArrayList<>();
        for (Popup popup : simple) {
            if (!popup.wasShown()) {
                ret.add(popup);
            }
        }
        return ret;
    }

    /**
     * Returns true when the popup is appended and false when an equal one is already held.
     * contains scans the list linearly with equals.
     */
    public boolean addPopup(final Popup popup) {
        if (!simple.contains(popup)) {
            simple.add(popup);
            return true;
        } else {
            return false;
        }

    }

    @Override
    public String toString() {
        return "Popups{" +
                "simple=" + simple +
                '}';
    }

    public static class Popup extends Base {

        @JsonProperty
        private long closedAt;
        @JsonProperty
        private String description;
        @JsonProperty
        private String heading;
        @JsonProperty
        private String html;
        /**
         * key has no annotation, unlike the other fields, and is read and written through getKey
         * and setKey.
         */
        private String key;
        @JsonProperty
        private boolean reward;
        @JsonProperty
        private long sentAt;
        @JsonProperty
        private long shownAt;

        /**
         * A null key gives popup_null.
         */
        public String getTag() {
            return "popup_" + key;
        }

        public String getKey() {
            return key;
        }

        /**
         * Returns "html" when html is non-empty. TextUtils.isEmpty treats null and "" alike, so
         * both give "simple".
         */
        public String getType() {
            return isHtml() ? "html" : "simple";
        }

        public boolean isReward() {
            return reward;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getHeading() {
            return heading;
        }

        public String getDescription() {
            return description;
        }

        public void setShownAt(long shownAt) {
            this.shownAt = shownAt;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public void setReward(boolean reward) {
            this.reward = reward;
        }

        /**
         * Must match hashCode, which combines the same four fields. Adding a field to one means
         * adding it to the other, or addPopup's duplicate check breaks down.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Popup that = (Popup) o;

            if (heading != null ? !heading.equals(that.heading) : that.heading != null)
                return false;
            if (description != null ? !description.equals(that.description) : that.description != null)
                return false;
            if (html != null ? !html.equals(that.html) : that.html != null) return false;
            return !(key != null ? !key.equals(that.key) : that.key != null);

        }

        @Override
        public int hashCode() {
            // Each null field contributes 0 before multiplying by 31, so a popup with all four
            // fields null hashes to 0.
            int result = heading != null ? heading.hashCode() : 0;
            result = 31 * result + (description != null ? description.hashCode() : 0);
            result = 31 * result + (html != null ? html.hashCode() : 0);
            result = 31 * result + (key != null ? key.hashCode() : 0);
            return result;
        }

        /**
         * Shows only the key and the three timestamps, not heading, description, html or reward.
         */
        @Override
        public String toString() {
            return "Popup{" +
                    "key='" + key + '\'' +
                    ", closedAt=" + closedAt +
                    ", shownAt=" + shownAt +
                    ", sentAt=" + sentAt +
                    '}';
        }

        /**
         * A new popup has shownAt 0 and counts as unseen. Calling setShownAt(0) makes it unseen
         * again.
         */
        public boolean wasShown() {
            return shownAt != 0;
        }

        public String getHtml() {
            return html;
        }

        public boolean isHtml() {
            return !TextUtils.isEmpty(html);
        }

    }

}
