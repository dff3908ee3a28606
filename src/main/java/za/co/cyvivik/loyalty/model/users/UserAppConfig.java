/*
 * Holds a user's menu state: badges in a list, plus sets of available and disabled entries. The
 * getters return the live collections, so changes made through them land directly in the menu.
 */
package za.co.cyvivik.loyalty.model.users;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UserAppConfig {

    private Menu menu = new Menu();

    public Menu getMenu() {
        return menu;
    }

    @Override
    public String toString() {
        return "UserAppConfig{" +
                "menu=" + menu +
                '}';
    }

    public static class Menu {

        /**
         * These fields are package-private, so code in this package can also reach them without
         * the accessors.
         */
        List<Badge> badges = new ArrayList<>();
        Set<String> available = new HashSet<>();
        Set<String> disabled = new HashSet<>();

        /**
         * Backed by a HashSet, so adding a value already present changes nothing, and iteration
         * order is not kept.
         */
        public void addAvailable(final String value) {
            available.add(value);
        }

        /**
         * Empties the set in place, so a set obtained earlier from getAvailable also appears
         * empty.
         */
        public void clearAvailable() {
            available.clear();
        }

        public void addDisabled(final String value) {
            disabled.add(value);
        }

        /**
         * Empties the set in place, like clearAvailable, which also affects any set obtained
         * earlier from getDisabled.
         */
        public void clearDisabled() {
            disabled.clear();
        }

        public List<Badge> getBadges() {
            return badges;
        }

        public Set<String> getAvailable() {
            return available;
        }

        @Override
        public String toString() {
            return "Menu{" +
                    "badges=" + badges +
                    ", available=" + available +
                    ", disabled=" + disabled +
                    '}';
        }

        public Set<String> getDisabled() {
            return disabled;
        }

        /**
         * Scans the badges in list order and returns the first whose id equals the argument, or
         * null when none does. equals is called on each badge's id, so each badge scanned needs a
         * non-null id.
         */
        public Badge getBadgeById(String id) {
            Badge badge;
            Iterator<Badge> iterator = badges.iterator();
            while (iterator.hasNext()) {
                badge = iterator.next();
                if (badge.id.equals(id)) {
                    return badge;
                }
            }
            return null;
        }

        /**
         * A badge carries a count, the id that getBadgeById matches on, and a target string, each
         * with a setter.
         */
        public static class Badge {

            private int count;
            private String id;
            private String target;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }

            @Override
            public String toString() {
                return "Badge{" +
                        "count=" + count +
                        ", id='" + id + '\'' +
                        ", target='" + target + '\'' +
                        '}';
            }
        }

    }

}
