package recieptservice.com.recieptservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

import app.printer.ThermalPrinter;

/**
 * Stand-in for the device's receipt-printer service: what the app asks it to print is kept as
 * text lines (and echoed with "receipt: "), so that a receipt can be read. Text size, bold and
 * alignment are not drawn.
 */
public class PrinterService extends Service {
    /** The printed lines, oldest first. */
    public static final List<String> LINES = new ArrayList<>();
    private final Printer printer = new Printer();

    @Override
    public IBinder onBind(Intent intent) {
        return printer;
    }

    /** The binder the app's ServiceBinder.asInterface turns back into its ThermalPrinter. */
    public static class Printer extends Binder implements ThermalPrinter {
        private final StringBuilder line = new StringBuilder();

        public Printer() {
            attachInterface(this, ThermalPrinter.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private void print(String text) {
            for (char c : text.toCharArray()) {
                if (c == '\n') {
                    feed();
                } else {
                    line.append(c);
                }
            }
        }

        private void feed() {
            synchronized (LINES) {
                LINES.add(line.toString());
            }
            System.out.println("receipt: " + line);
            line.setLength(0);
        }

        @Override
        public void setAlignment(int alignment) {
        }

        @Override
        public void setBold(boolean bold) {
        }

        @Override
        public void setTextSize(int size) {
        }

        @Override
        public void printText(String text) {
            print(text);
        }

        @Override
        public void feedLines(int lines) {
            for (int i = 0; i < lines; i++) {
                feed();
            }
        }

        @Override
        public void printRow(String[] texts, int[] widths, int[] alignments) {
            print(String.join("  ", texts) + "\n");
        }

        @Override
        public void printBarcode(String data, int symbology, int height, int width) {
            print("|" + data + "|\n");
        }
    }
}
