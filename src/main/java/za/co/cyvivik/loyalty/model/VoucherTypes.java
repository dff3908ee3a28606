/*
 * Keeps vouchers in a map keyed by their number, so adding a voucher whose number is already
 * present replaces the earlier one. getVouchers copies the values into a fresh list, in the map's
 * own unspecified order. Voucher is a holder of four text fields that start as empty strings.
 */
package za.co.cyvivik.loyalty.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoucherTypes {

    private HashMap<String, Voucher> vouchers = new HashMap<>();

    public void addVoucher(final Voucher voucher) {
        // The key is read once, at insertion, so changing a voucher's number later leaves it under
        // its old key. A null voucher throws NullPointerException on the field read.
        vouchers.put(voucher.number, voucher);
    }

    public List<Voucher> getVouchers() {
        return new ArrayList<>(vouchers.values());
    }


    public static class Voucher extends Base {

        public String heading = "";
        public String description = "";
        public String imageUrl = "";
        public String number = "";

        public void setNumber(String number) {
            this.number = number;
        }

        @Override
        public String toString() {
            return "Voucher{" +
                    "heading='" + heading + '\'' +
                    ", description='" + description + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", number='" + number + '\'' +
                    '}';
        }

        public String getHeading() {
            return heading;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getNumber() {
            return number;
        }

        /**
         * Builds a new placeholder on each call, with bracketed heading and description text, an
         * empty image URL and the number "0".
         */
        public static Voucher getEmpty() {
            Voucher voucher = new Voucher();
            voucher.heading = "(heading)";
            voucher.description = "(description)";
            voucher.imageUrl = "";
            voucher.number = "0";

            return voucher;
        }

    }


}
