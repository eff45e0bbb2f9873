/*
 * Callback interface reporting a boolean outcome with an optional error message.
 */
package com.galtadex.owner.activity;

interface BooleanResultCallback
{
    public void onResult(boolean result, String errorMessage);
}
