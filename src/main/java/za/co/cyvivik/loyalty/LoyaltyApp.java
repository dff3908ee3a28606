/*
 * Initializes the app's shared libraries once, in onCreate, when the process starts: the default
 * font, crash reporting, dependency injection, Firebase, the icon font, an analytics tracker,
 * Facebook login settings and the image loader. The tracker is kept in a static field, so
 * sendScreenHit works only after onCreate has run; before that the field is null and the call
 * throws.
 */
package za.co.cyvivik.loyalty;

import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.utils.Logger;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import za.co.cyvivik.loyalty.dagger.ApplicationModule;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public class LoyaltyApp extends MultiDexApplication {

    /**
     * Created in onCreate and shared by every sendScreenHit call; null until then.
     */
    private static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        // Views with no font path of their own get BuildConfig.DEFAULT_FONT; a view that sets the
        // fontPath attribute uses that path instead.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .setDefaultFontPath(BuildConfig.DEFAULT_FONT).build());

        initTimber();

        Fabric.with(this, new Crashlytics());
        Injector.start(new ApplicationModule(this));
        FirebaseManager.init(this);

        Iconify.with(new FontAwesomeModule());

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        // analytics log level 3 (errors only)
        analytics.getLogger().setLogLevel(3);
        // Analytics hits are queued on the device and sent in batches every 30 seconds.
        analytics.setLocalDispatchPeriod(30);
        tracker = analytics.newTracker(BuildConfig.ANALYTICS_ID);

        // Makes the Facebook library's logger include stack traces in its debug output.
        Logger.DEBUG_WITH_STACKTRACE = true;

        // initialize facebook configuration
        Permission[] permissions = new Permission[]{
                Permission.PUBLIC_PROFILE,
                Permission.USER_BIRTHDAY,
                Permission.EMAIL,
                Permission.USER_LOCATION
        };

        // The app id and namespace come from string resources; the four permissions above are the
        // ones requested at login.
        SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
                .setAppId(getString(R.string.fb_app_id))
                .setNamespace(getString(R.string.fb_app_namespace))
                .setPermissions(permissions)
                .build();

        SimpleFacebook.setConfiguration(configuration);

        File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
        // The disc cache holds at most 50 * 1024 * 1024 = 52,428,800 bytes; the size and file-count
        // settings apply only to a default cache, so the limit is given to the cache. Saved images are
        // scaled to at most 480x800 and written as JPEG at quality 75. The memory cache is 2 *
        // 1024 * 1024 = 2,097,152 bytes and keeps one size per image.
        ImageLoaderConfiguration imgconfig = new ImageLoaderConfiguration
                .Builder(getApplicationContext())
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)
                .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .discCache(new TotalSizeLimitedDiscCache(cacheDir, 50 * 1024 * 1024))
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .build();


        // The image loader is a singleton, so it is given this configuration once here, before any
        // screen can ask it to load an image.
        ImageLoader.getInstance().init(imgconfig);
    }

    private void initTimber() {}

    /**
     * Sets the screen name on the shared tracker, then sends an app view hit; the name stays set
     * on the tracker for any hit sent after.
     */
    public static void sendScreenHit(String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }
}
