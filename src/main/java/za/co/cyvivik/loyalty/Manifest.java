package za.co.cyvivik.loyalty;

public final class Manifest {
    public static final class permission {
        /**
         * The permission name starts with the application id "za.co.cyvivik.bootlegger".
         */
        public static final String C2D_MESSAGE = "za.co.cyvivik.bootlegger.permission.C2D_MESSAGE";
    }
}
