/*
 * Describes one reward type from configuration: its type, background image, header banner and
 * detail area, with Jackson-mapped nested types. AppConfig.getInfoCardRewardType picks the first
 * instance whose type is infoCard. getEmpty builds a placeholder whose banner and detail texts
 * read (description) and (title).
 */
package za.co.cyvivik.loyalty.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RewardType extends Base {

    /**
     * The private fields are mapped through their JsonProperty annotations. backgroundImage has no
     * default and stays null unless set.
     */
    @JsonProperty
    private String backgroundImage;
    @JsonProperty
    private String type = "";
    @JsonProperty
    private HeaderBanner headerBanner = new HeaderBanner();
    @JsonProperty
    private DetailArea detailArea = new DetailArea();

    /**
     * Not annotated; set through setProgram and empty until then.
     */
    private String program = "";

    public void setProgram(String program) {
        this.program = program;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public HeaderBanner getHeaderBanner() {
        return headerBanner;
    }

    public DetailArea getDetailArea() {
        return detailArea;
    }

    public String getProgram() {
        return program;
    }

    /**
     * The strings default to null; getEmpty fills description and title.
     */
    public static class HeaderBanner extends Base {
        @JsonProperty
        String description;
        @JsonProperty
        String iconImage;
        @JsonProperty
        String title;

        @Override
        public String toString() {
            return "HeaderBanner{" +
                    "description='" + description + '\'' +
                    ", iconImage='" + iconImage + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }

        public String getDescription() {
            return description;
        }

        public String getIconImage() {
            return iconImage;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Unlike LoyaltyProgramType.DetailArea, this type has no prefix field.
     */
    public static class DetailArea extends Base {

        @JsonProperty
        String description;
        @JsonProperty
        String stampImage;
        @JsonProperty
        String stampPlaceholderImage;
        @JsonProperty
        String title;

        @Override
        public String toString() {
            return "DetailArea{" +
                    "description='" + description + '\'' +
                    ", stampImage='" + stampImage + '\'' +
                    ", stampPlaceholderImage='" + stampPlaceholderImage + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }

        public String getDescription() {
            return description;
        }

        public String getStampImage() {
            return stampImage;
        }

        public String getStampPlaceholderImage() {
            return stampPlaceholderImage;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Exact, case-sensitive comparison, so a type of InfoCard does not match.
     */
    public boolean isInfoCard() {
        return type.equals("infoCard");
    }

    /**
     * type stays empty, so the placeholder is never an info card. The stamp image fields, the
     * banner icon and program keep their defaults, null for the images and empty for program.
     */
    public static RewardType getEmpty() {
        RewardType ret = new RewardType();
        // Replaces backgroundImage's null default with an empty string.
        ret.backgroundImage = "";
        ret.detailArea = new DetailArea();
        ret.detailArea.description = "(description)";
        ret.detailArea.title = "(title)";

        ret.headerBanner = new HeaderBanner();
        ret.headerBanner.description = "(description)";
        ret.headerBanner.title = "(title)";

        return ret;
    }

    @Override
    public String toString() {
        return "RewardType{" +
                "backgroundImage='" + backgroundImage + '\'' +
                ", type='" + type + '\'' +
                ", headerBanner=" + headerBanner +
                ", detailArea=" + detailArea +
                ", program='" + program + '\'' +
                '}';
    }
}
