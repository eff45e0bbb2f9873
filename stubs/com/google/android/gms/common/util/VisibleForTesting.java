// Stand-in for Google Play services' VisibleForTesting annotation (com.google.android.gms:play-services-basement).
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
