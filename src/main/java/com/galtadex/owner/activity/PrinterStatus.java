/*
 * Plain holder for one reading of a printer's status, split into named flags and counters plus the
 * raw status bytes. It has no logic of its own: every boolean starts false, every int zero and raw
 * null until the caller fills the fields.
 */
package com.galtadex.owner.activity;

/**
 * Named copy of a printer's status flags, so the test screen can log them as JSON.
 */
public class PrinterStatus {

    public boolean coverOpen;
    public boolean offline;
    public boolean compulsionSwitch;
    public boolean overTemp;
    public boolean unrecoverableError;
    public boolean cutterError;
    public boolean mechError;
    public boolean headThermistorError;
    public boolean receiveBufferOverflow;
    public boolean pageModeCmdError;
    public boolean paperDetectionError;
    public boolean blackMarkError;
    public boolean jamError;
    public boolean presenterPaperJamError;
    public boolean headUpError;
    public boolean voltageError;
    public boolean receiptBlackMarkDetection;
    public boolean receiptPaperEmpty;
    public boolean receiptPaperNearEmptyInner;
    public boolean receiptPaperNearEmptyOuter;
    public boolean paperPresent;
    public boolean presenterPaperPresent;
    public boolean peelerPaperPresent;
    public boolean stackerFull;
    public boolean slipTOF;
    public boolean slipCOF;
    public boolean slipBOF;
    public boolean validationPaperPresent;
    public boolean slipPaperPresent;
    public boolean etbAvailable;
    /**
     * Counters and states stay as bare ints; this class gives them no range or meaning, so the
     * reader of the JSON must take them as the printer reported them.
     */
    public int etbCounter;
    public int presenterState;
    public int connectedInterface;

    /**
     * Nothing here sets or checks these two together, so rawLength need not match raw.length.
     */
    public int rawLength;
    public byte[] raw;
}
