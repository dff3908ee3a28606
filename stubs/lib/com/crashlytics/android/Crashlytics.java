// Stand-in for Crashlytics: a kit that accepts being started and reports no crashes.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
