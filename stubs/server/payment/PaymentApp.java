package payment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the card/QR payment app on the device (HTTP on 127.0.0.1:8080, /pos). It never
 * takes money: every sale is answered unpaid (RESULT_DECLINED) unless the caller's own code has
 * called approveNextSale(), which makes the next sale answer RESULT_OK with a transaction id.
 */
public class PaymentApp {
    private final HttpServer http;
    private boolean approveNext = false;
    private int nextTransaction = 1;
    /** The query of the last sale request, as the app sent it. */
    public volatile String lastRequest = "";

    public PaymentApp() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 8080), 0);
        http.createContext("/pos", exchange -> {
            lastRequest = exchange.getRequestURI().getQuery();
            String result;
            synchronized (this) {
                result = approveNext ? "<resultCode>RESULT_OK</resultCode><txnid>T" + nextTransaction++ + "</txnid>"
                        : "<resultCode>RESULT_DECLINED</resultCode>";
                approveNext = false;
            }
            byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><WAPIResult>" + result + "</WAPIResult>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
    }

    public synchronized void approveNextSale() {
        approveNext = true;
    }

    public void stop() {
        http.stop(0);
    }
}
