/*
 * Receives a printer status from a port check, or null with an error message.
 */
package com.galtadex.owner.activity;

import com.starmicronics.stario.StarPrinterStatus;

interface PortResultCallback
{
    public void onPortResult(StarPrinterStatus status, String errorMessage);
}
