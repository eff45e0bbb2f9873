// Stand-in for Google Play services' KeepForSdk annotation (com.google.android.gms:play-services-basement).
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {
}
