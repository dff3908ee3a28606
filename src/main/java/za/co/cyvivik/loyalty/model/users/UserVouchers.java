/*
 * Holds a user's vouchers and, for each voucher, looks up the matching catalogue entry and reward
 * type. Each Voucher takes its type number from the last "/"-separated segment of voucherType. It
 * then scans collections from Injector's Firebase manager for the first entry whose number or
 * program equals it, and returns an empty placeholder rather than null when nothing matches.
 * getVouchers returns the backing list itself, so callers see and change the same list that
 * addVoucher and clear modify.
 */
package za.co.cyvivik.loyalty.model.users;

import java.util.ArrayList;
import java.util.List;

import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.model.Base;
import za.co.cyvivik.loyalty.model.RewardType;
import za.co.cyvivik.loyalty.model.VoucherTypes;

public class UserVouchers {

    private List<Voucher> vouchers = new ArrayList<>();

    public void addVoucher(Voucher voucher) {
        this.vouchers.add(voucher);
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }

    public void clear() {
        vouchers.clear();
    }

    @Override
    public String toString() {
        return "UsersVouchers{" +
                "vouchers=" + vouchers +
                '}';
    }

    public static class Voucher extends Base {

        /**
         * Defaults keep every field non-null, so the lookups and toString work on a voucher that
         * was never filled in.
         */
        private String voucherNumber = "0";
        private String voucherType = "";
        private int order = 0;
        private String key = "";

        public String getVoucherNumber() {
            return voucherNumber;
        }

        public void setVoucherNumber(String voucherNumber) {
            this.voucherNumber = voucherNumber;
        }

        public String getVoucherType() {
            return voucherType;
        }

        public void setVoucherType(String voucherType) {
            this.voucherType = voucherType;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        /**
         * For "a/b/7" the split gives ["a","b","7"] and "7" is returned, and a type with no "/" is
         * returned whole. An empty type splits to [""] and gives "", not "0". The "0" fallback is
         * reached only when the string is made only of slashes, e.g. "//", because split drops the
         * trailing empty strings.
         */
        private String getVoucherTypeNumber(){
            String[] split = voucherType.split("/");
            return split.length == 0 ? "0" : split[split.length -1];
        }

        /**
         * Linear scan using string equality, so when the catalogue holds duplicates the earliest
         * entry wins. With no match the caller gets VoucherTypes.Voucher.getEmpty(), not null.
         */
        public VoucherTypes.Voucher getBaseVoucher(){
            String voucherTypeNumber = getVoucherTypeNumber();

            VoucherTypes voucherTypes = Injector.get().getFirebaseManager().getVoucherTypes();
            for (VoucherTypes.Voucher voucher : voucherTypes.getVouchers()) {
                if(voucherTypeNumber.equals(voucher.getNumber()))
                    return voucher;
            }
            return VoucherTypes.Voucher.getEmpty();
        }

        /**
         * Same lookup against the app config's reward types, but it matches the type number
         * against each reward type's program instead of a number.
         */
        public RewardType getRewardType() {

            String voucherTypeNumber = getVoucherTypeNumber();


            List<RewardType> rewardTypes = Injector.get().getFirebaseManager().getAppConfig().getRewardTypes();
            for (RewardType rewardType : rewardTypes) {
                if(rewardType.getProgram().equals(voucherTypeNumber))
                    return rewardType;
            }
            return RewardType.getEmpty();
        }

        @Override
        public String toString() {
            return "Voucher{" +
                    "voucherNumber=" + voucherNumber +
                    ", voucherType='" + voucherType + '\'' +
                    ", key='" + key + '\'' +
                    '}';
        }
    }
}
