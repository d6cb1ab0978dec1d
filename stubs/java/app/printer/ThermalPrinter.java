/*
 * Printer calls the app makes: text, style, rows, barcodes, feeding.
 */
package app.printer;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the client interface of the device's receipt-printer service
 * (recieptservice.com.recieptservice), written from the app's calls only.
 */
public interface ThermalPrinter extends IInterface {
    void setAlignment(int alignment) throws RemoteException;

    void setBold(boolean bold) throws RemoteException;

    void setTextSize(int size) throws RemoteException;

    void printText(String text) throws RemoteException;

    void feedLines(int lines) throws RemoteException;

    void printRow(String[] texts, int[] widths, int[] alignments) throws RemoteException;

    void printBarcode(String data, int symbology, int height, int width) throws RemoteException;
}
