/*
 * Builds a snapshot of the app and device: build number and version name from the package manager,
 * manufacturer and model, Android release, and the stored push registration id. The fields are
 * public and set once in newInstance. The constructor is private, so that factory is the only way
 * to create one.
 */
package za.co.cyvivik.loyalty.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import za.co.cyvivik.loyalty.dagger.Injector;

public class Device {
    public String appBuildNumber;
    public String appVersion;
    public String deviceModel;
    public String os;
    public String osVersion;
    public String pushId;

    private Device() {}

    public static Device newInstance() {
        Device device = new Device();

        try {
            Context context = Injector.get().getContext();
            PackageInfo pInfo = context
                    .getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is an int and is stored as text. If the package lookup fails, both
            // version fields fall back to unknown.
            device.appBuildNumber = String.valueOf( pInfo.versionCode);
            device.appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            device.appBuildNumber =  "unknown";
            device.appVersion = "unknown" ;
        }

        device.deviceModel = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
        device.os = "android";
        device.osVersion  = Build.VERSION.RELEASE;
        // Reads the registration id that GcmRegService saves in Pref, as it stands when
        // newInstance runs.
        device.pushId = Injector.get().getPref().getRegId();
        return device;
    }
}
