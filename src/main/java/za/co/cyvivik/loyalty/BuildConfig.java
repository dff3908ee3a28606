package za.co.cyvivik.loyalty;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "za.co.cyvivik.bootlegger";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bootlegger";
  public static final int VERSION_CODE = 1437;
  public static final String VERSION_NAME = "6.3.2";
  public static final String API_NAME = "/v2/bootlegger";
  public static final String ANALYTICS_ID = "UA-00000000-0";
  public static final String API_ROOT = "https://api.loyalty.example";
  public static final String FIREBASE_ROOT = "https://firebase.loyalty.example/";
  public static final boolean USE_NEW_DESIGN = false;
  public static final int BARCODE_TIMEOUT = 15;
  public static final String START_PAGE = "loyaltyList";
  public static final String FIREBASE_NAME = "bootlegger";
  public static final String DEFAULT_FONT = "fonts/HelveticaNeue.ttf";
  public static final String DEFAULT_BARCODE_FORMAT = "QR";
  public static final boolean USE_TWISP_STAMPS_HACK = false;
  public static final int BARCODE_RETRY = 4;
}
