/*
 * Describes one loyalty program type from configuration: card type, background image, stamp grid,
 * header banner, detail area and display order, with a nested Jackson-mapped type for each part.
 * type drives isInfoCard and isValueCard, and program is set separately through setProgram. type
 * and the nested objects start non-null, so type checks and nested getters work even when the JSON
 * omitted them. backgroundImage and the banner and detail strings stay null until set.
 */
package za.co.cyvivik.loyalty.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LoyaltyProgramType extends Base {

    @JsonProperty
    String backgroundImage;
    @JsonProperty
    String type = "";
    @JsonProperty
    Stamps stamps = new Stamps();
    @JsonProperty
    HeaderBanner headerBanner = new HeaderBanner();
    @JsonProperty
    DetailArea detailArea = new DetailArea();
    /**
     * Defaults to 0 when the JSON has no order.
     */
    @JsonProperty
    int order = 0;

    /**
     * Carries no JsonProperty annotation; the value is set through setProgram and starts empty.
     */
    String program = "";

    public void setProgram(String program) {
        this.program = program;
    }

    public Stamps getStamps() {
        return stamps;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getType() {
        return type;
    }

    public HeaderBanner getHeaderBanner() {
        return headerBanner;
    }

    public DetailArea getDetailArea() {
        return detailArea;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Same shape as RewardType.HeaderBanner but a separate type. Its three strings are null unless
     * the JSON supplies them.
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
     * Has a prefix field that RewardType.DetailArea lacks; all of its strings default to null.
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
        @JsonProperty
        String prefix;

        @Override
        public String toString() {
            return "DetailArea{" +
                    "description='" + description + '\'' +
                    ", stampImage='" + stampImage + '\'' +
                    ", stampPlaceholderImage='" + stampPlaceholderImage + '\'' +
                    ", title='" + title + '\'' +
                    ", prefix='" + prefix + '\'' +
                    '}';
        }

        public String getPrefix() {
            return prefix;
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
     * The grid defaults to one column, one row and one stamp in total, so a program whose JSON
     * omits stamps still shows a single stamp.
     */
    public static class Stamps extends Base {
        @JsonProperty
        int columns = 1;
        @JsonProperty
        int rows = 1;
        @JsonProperty
        int total = 1;

        public int getColumns() {
            return columns;
        }

        public int getTotal() {
            return total;
        }

        @Override
        public String toString() {
            return "Stamps{" +
                    "columns=" + columns +
                    ", rows=" + rows +
                    ", total=" + total +
                    '}';
        }
    }

    /**
     * Exact, case-sensitive match on infoCard. With the default empty type, both this and
     * isValueCard return false.
     */
    public boolean isInfoCard() {
        return type.equals("infoCard");
    }

    public boolean isValueCard() {
        return type.equals("valueCard");
    }

    @Override
    public String toString() {
        return "LoyaltyProgramType{" +
                "backgroundImage='" + backgroundImage + '\'' +
                ", type='" + type + '\'' +
                ", stamps=" + stamps +
                ", headerBanner=" + headerBanner +
                ", detailArea=" + detailArea +
                ", program='" + program + '\'' +
                '}';
    }

    public String getProgram() {
        return program;
    }
}
