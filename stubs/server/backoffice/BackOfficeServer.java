package backoffice;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the restaurant's back-office server, for running and testing the app on this
 * machine. It listens on 127.0.0.1: text commands over TCP on the given port, file downloads over
 * HTTP on the port after it. Names and prices come from the menu database it serves; staff, guest
 * cards, discount rates, open tables, bills, sold-out dishes and unavailable requirements are kept
 * in memory.
 *
 * Start: java -cp CLASSPATH backoffice.BackOfficeServer PORT MENU_DB [FILES_DIR]
 */
public class BackOfficeServer {
    static final Charset GBK = Charset.forName("GBK");
    /** The line that ends the summary of a bill, as the app's AppConfig.mask. */
    static final String SEPARATOR = "##########";

    public final Map<String, String[]> staff = new HashMap<>(); // code -> {password, name}
    final Map<String, String> guestCards = new HashMap<>(); // card number -> password
    final Map<String, Float> discountRates = new HashMap<>(); // discount solution code -> share taken off
    final Map<String, String> loggedIn = new HashMap<>(); // pos -> waiter code
    final Map<String, Table> tables = new LinkedHashMap<>();
    final Set<String> soldOut = new HashSet<>();
    final Set<String> unavailableRequires = new HashSet<>();
    final Set<String> submitted = new HashSet<>(); // pos + serial of stored orders
    final File menuDb;
    final File filesDir;
    private final ServerSocket socket;
    private final HttpServer http;
    private int nextBill = 1000001;
    private int nextKey = 1;

    static class Item {
        String key, dish, name, unit, requires = "", newRequire = "", combo = "", type = "0";
        float quantity, price, requirePrice;
        boolean held, free;
    }

    static class Table {
        final String code;
        boolean open;
        int guests;
        String waiter = "", bill = "", discount = "";
        float discountAmount;
        final List<Item> items = new ArrayList<>();

        Table(String code) {
            this.code = code;
        }
    }

    public BackOfficeServer(int port, File menuDb, File filesDir) throws IOException, SQLException {
        this.menuDb = menuDb;
        this.filesDir = filesDir;
        staff.put("1001", new String[] {"1234", "Wang"});
        staff.put("1002", new String[] {"5678", "Li"});
        guestCards.put("66001234", "8888");
        discountRates.put("01", 0.1f);
        discountRates.put("02", 0.2f);
        soldOut.add("1202");
        unavailableRequires.add("002");
        try (Connection db = open(); ResultSet rs = db.createStatement().executeQuery("select sTableCode from rms_bt_Table")) {
            while (rs.next()) {
                tables.put(rs.getString(1), new Table(rs.getString(1)));
            }
        }
        InetAddress local = InetAddress.getByName("127.0.0.1");
        socket = new ServerSocket(port, 50, local);
        http = HttpServer.create(new InetSocketAddress(local, port + 1), 0);
        http.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String path = exchange.getRequestURI().getPath();
            // the app's update link names the package as download.php?file=NAME
            File file = fileFor(path.equals("/download.php") && query != null && query.startsWith("file=") ? "/" + query.substring(5) : path);
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
    }

    public static void main(String[] args) throws Exception {
        BackOfficeServer server = new BackOfficeServer(Integer.parseInt(args[0]), new File(args[1]),
                new File(args.length > 2 ? args[2] : "stubs/server/files"));
        server.start();
        System.out.println("back-office stand-in on 127.0.0.1:" + args[0] + " (HTTP " + (Integer.parseInt(args[0]) + 1) + ")");
    }

    public void start() {
        http.start();
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> serve(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() throws IOException {
        http.stop(0);
        socket.close();
    }

    private File fileFor(String path) {
        String name = path.substring(1);
        if (name.isEmpty() || name.contains("..")) {
            return null;
        }
        File file = name.equals("AirWorkRMS_Mobile.db") ? menuDb : new File(filesDir, name);
        return file.isFile() ? file : null;
    }

    private Connection open() throws SQLException {
        return new org.sqlite.JDBC().connect("jdbc:sqlite:" + menuDb.getPath(), new java.util.Properties());
    }

    // ---------------------------------------------------------------- framing

    private void serve(Socket client) {
        try (Socket s = client) {
            s.setSoTimeout(10000);
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            StringBuilder first = new StringBuilder();
            int c;
            while ((c = readChar(in)) >= 0 && c != '\r' && c != '\n') {
                first.append((char) c);
            }
            if (c == '\n' || c < 0) { // a request with no CRLF: the raw "53" licence exchange
                return; // the licence is always refused: the connection closes without a reply
            }
            int pos = (first.length() - 28) / 2;
            String posCode = first.substring(0, pos);
            int header = pos + 23;
            int total = Integer.parseInt(first.substring(pos + 19, pos + 21));
            StringBuilder message = new StringBuilder(first.substring(header)).append('\r');
            for (int packet = 0; packet < total; packet++) {
                if (packet > 0) {
                    for (int i = 0; i < header; i++) {
                        readChar(in);
                    }
                }
                if (packet < total - 1) {
                    while (message.length() < 1024 * (packet + 1)) {
                        message.append((char) readChar(in));
                    }
                    readChar(in); // the packet's own line end
                    out.write("OK\n".getBytes(GBK));
                    out.flush();
                } else {
                    int prev = message.length() > 0 ? message.charAt(message.length() - 1) : 0;
                    while ((c = readChar(in)) >= 0 && !(c == '\n' && prev != '\r')) {
                        message.append((char) c);
                        prev = c;
                    }
                }
            }
            String text = message.toString();
            String command = text.substring(0, 5).trim();
            byte[] body = text.substring(text.indexOf("\r\n") + 2).getBytes(GBK);
            List<String> reply;
            synchronized (this) {
                reply = handle(command, posCode, body);
            }
            if (!command.equals("DL") && !command.equals("DC") && !reply.isEmpty() && reply.get(0).matches("[01] .*")) {
                reply.set(0, reply.get(0).substring(2)); // only DL and DC carry a status; the others are shown as they are
            }
            StringBuilder answer = new StringBuilder(posCode + "02" + first.substring(pos + 2, pos + 19) + "0100\r\n");
            answer.append(command).append("\r\n");
            for (String line : reply) {
                answer.append(line).append("\r\n");
            }
            answer.append("\r\n");
            out.write(answer.toString().getBytes(GBK));
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads one UTF-8 character (the app's default charset); -1 at the end. */
    private static int readChar(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0x80) {
            return b;
        }
        int more = b >= 0xF0 ? 3 : b >= 0xE0 ? 2 : 1;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(b);
        for (int i = 0; i < more; i++) {
            bytes.write(in.read());
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8).charAt(0);
    }

    /** The field of width bytes at offset in a GBK line, trimmed. */
    static String field(byte[] line, int offset, int width) {
        if (offset >= line.length) {
            return "";
        }
        return new String(line, offset, Math.min(width, line.length - offset), GBK).trim();
    }

    static String pad(String text, int width) {
        StringBuilder s = new StringBuilder(text);
        while (s.toString().getBytes(GBK).length < width) {
            s.append(' ');
        }
        byte[] b = s.toString().getBytes(GBK);
        return new String(b, 0, width, GBK);
    }

    static String money(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static List<String> ok(String text) {
        List<String> l = new ArrayList<>();
        l.add("1" + text);
        return l;
    }

    static List<String> fail(String text) {
        List<String> l = new ArrayList<>();
        l.add("0" + text);
        return l;
    }

    // ---------------------------------------------------------------- commands

    List<String> handle(String command, String pos, byte[] b) throws SQLException {
        switch (command) {
            case "DL": {
                String user = field(b, 11, 5), password = field(b, 16, 8);
                String[] person = staff.get(user);
                if (person == null || !person[0].equals(password)) {
                    return fail(" wrong waiter code or password");
                }
                loggedIn.put(pos, user);
                return ok(" " + person[1]);
            }
            case "XGMM": {
                String user = loggedIn.get(pos), first = field(b, 0, 9), second = field(b, 9, 8);
                if (user == null) {
                    return fail(" nobody is logged in");
                }
                if (first.isEmpty() || !first.equals(second)) {
                    return fail(" the passwords differ");
                }
                staff.get(user)[0] = first;
                return ok(" password changed for " + user);
            }
            case "KT": {
                Table t = tables.get(field(b, 0, 5));
                if (t == null) {
                    return fail(" unknown table");
                }
                if (t.open) {
                    return fail(" table " + t.code + " is already open");
                }
                int guests = Integer.parseInt(field(b, 5, 3));
                openTable(t, guests, field(b, 8, 10));
                return ok(" table " + t.code + " opened, guests " + guests + ", bill " + t.bill);
            }
            case "XGTT": {
                Table t = openTable(field(b, 0, 8));
                if (t == null) {
                    return fail(" the table is not open");
                }
                t.guests = Integer.parseInt(field(b, 8, 3));
                t.waiter = field(b, 11, 10);
                return ok(" table " + t.code + " now has " + t.guests + " guests");
            }
            case "CT": {
                Table t = openTable(field(b, 0, 7));
                if (t == null) {
                    return fail(" the table is not open");
                }
                if (!t.items.isEmpty()) {
                    return fail(" table " + t.code + " has dishes on its bill");
                }
                t.open = false;
                return ok(" table " + t.code + " cancelled");
            }
            case "QCTZ": {
                Table t = openTable(field(b, 0, 7));
                if (t == null) {
                    return fail(" the table is not open");
                }
                int called = 0;
                for (Item i : t.items) {
                    if (i.held) {
                        i.held = false;
                        called++;
                    }
                }
                return ok(" " + called + " held dishes called for table " + t.code);
            }
            case "BT":
            case "HT": {
                Table from = openTable(field(b, 0, 8));
                Table to = tables.get(field(b, 8, 7));
                if (from == null || to == null || from == to) {
                    return fail(" choose an open table and another table");
                }
                if (command.equals("HT")) {
                    if (to.open) {
                        return fail(" table " + to.code + " is in use");
                    }
                    openTable(to, from.guests, from.waiter);
                    to.bill = from.bill;
                } else {
                    if (!to.open) {
                        return fail(" table " + to.code + " is not open");
                    }
                    to.guests += from.guests;
                }
                to.items.addAll(from.items);
                from.items.clear();
                from.open = false;
                return ok(" table " + from.code + (command.equals("HT") ? " moved to " : " combined into ") + to.code);
            }
            case "DC":
                return submit(pos, b);
            case "ZDXX":
                return bill(field(b, 0, 7));
            case "TC": {
                Table t = openTable(field(b, 0, 8));
                Item item = t == null ? null : find(t, field(b, 8, 11));
                if (item == null) {
                    return fail(" no such dish on the bill");
                }
                float quantity = Float.parseFloat(field(b, 19, 5));
                if (field(b, 29, 20).isEmpty()) {
                    return fail(" choose a reason");
                }
                if (quantity <= 0 || quantity > item.quantity) {
                    return fail(" the quantity is more than was ordered");
                }
                item.quantity -= quantity;
                return ok(" " + quantity + " " + item.name + " cancelled (" + field(b, 29, 20) + ")");
            }
            case "GJ": {
                Table t = openTable(field(b, 0, 8));
                String name = field(b, 8, 11);
                for (Item i : t == null ? new ArrayList<Item>() : t.items) {
                    if (pad(i.name, 11).trim().equals(name)) {
                        i.price = Float.parseFloat(field(b, 19, 10));
                        return ok(" price of " + i.name + " is now " + money(i.price));
                    }
                }
                return fail(" no such dish on the bill");
            }
            case "ZLQR": {
                Table t = openTable(field(b, 0, 8));
                String dish = field(b, 8, 6);
                for (Item i : t == null ? new ArrayList<Item>() : t.items) {
                    if (i.dish.equals(dish)) {
                        i.quantity = Float.parseFloat(field(b, 25, 8));
                        return ok(" weight of " + i.name + " is " + i.quantity);
                    }
                }
                return fail(" no such dish on the bill");
            }
            case "ZKMD": {
                Table t = openTable(field(b, 0, 8));
                if (t == null || t.items.isEmpty()) {
                    return fail(" the bill is empty");
                }
                String type = field(b, 8, 2), amount = field(b, 10, 31);
                if (type.equals("C")) {
                    t.discount = "";
                    t.discountAmount = 0;
                    return ok(" discount cancelled");
                }
                if (type.equals("F")) {
                    String name = lookup("select sDiscountSoluName from rms_bt_DiscountSolution where sDiscountSoluCode = ?", amount);
                    Float rate = discountRates.get(amount);
                    if (name == null || rate == null) {
                        return fail(" unknown discount");
                    }
                    t.discount = name;
                    t.discountAmount = total(t) * rate;
                } else {
                    t.discount = type;
                    t.discountAmount = Float.parseFloat(amount);
                }
                return ok(" discount " + money(t.discountAmount) + ", receivable " + money(total(t) - t.discountAmount));
            }
            case "JZ": {
                Table t = openTable(field(b, 0, 8));
                if (t == null || t.items.isEmpty()) {
                    return fail(" the bill is empty");
                }
                // a guest card is checked against its password; a blank card is the payment app's bill
                String card = field(b, 8, 21);
                if (!card.isEmpty() && !field(b, 29, 20).equals(guestCards.get(card))) {
                    return fail(" unknown guest card or wrong password");
                }
                float receivable = total(t) - t.discountAmount;
                t.items.clear();
                t.open = false;
                t.discount = "";
                t.discountAmount = 0;
                return ok(" bill " + t.bill + " paid: " + money(receivable));
            }
            case "ZZCC": {
                Table t = openTable(field(b, 0, 8));
                return t == null || t.items.isEmpty() ? fail(" the bill is empty") : ok(" kitchen asked to hurry table " + t.code);
            }
            case "CPCC": {
                Table t = openTable(field(b, 0, 8));
                String dish = field(b, 8, 5);
                for (Item i : t == null ? new ArrayList<Item>() : t.items) {
                    if (i.dish.equals(dish)) {
                        return ok(" kitchen asked to hurry " + i.name);
                    }
                }
                return fail(" no such dish on the bill");
            }
            case "DYJZ": {
                Table t = openTable(field(b, 0, 7));
                if (t == null || t.items.isEmpty()) {
                    return fail(" the bill is empty");
                }
                List<String> l = ok(" pre-bill of table " + t.code + " printed");
                l.add("receivable " + money(total(t) - t.discountAmount));
                return l;
            }
            case "JC": {
                Table t = tables.get(field(b, 0, 8));
                if (t == null) {
                    return fail(" unknown table");
                }
                if (!t.open) {
                    openTable(t, 1, loggedIn.getOrDefault(pos, ""));
                }
                Item i = new Item();
                i.key = key();
                i.dish = field(b, 8, 6);
                i.unit = field(b, 14, 5);
                i.quantity = Float.parseFloat(field(b, 19, 15));
                i.price = Float.parseFloat(field(b, 34, 5));
                i.name = field(b, 39, 5);
                i.newRequire = field(b, 46, 15);
                t.items.add(i);
                return ok(" " + i.name + " added to table " + t.code);
            }
            case "ZTZT": {
                List<String> l = new ArrayList<>();
                for (Table t : tables.values()) {
                    l.add(pad(t.code, 4) + (t.open ? "1" : "0"));
                }
                return l;
            }
            case "GQLB":
                return codes(soldOut, "select sDishName from rms_bt_Dish where sDishCode = ?");
            case "REQO":
                return codes(unavailableRequires, "select sRequireName from rms_bt_Require where sRequireCode = ?");
            default:
                return fail(" unknown command " + command);
        }
    }

    private void openTable(Table t, int guests, String waiter) {
        t.open = true;
        t.guests = guests;
        t.waiter = waiter;
        t.bill = String.valueOf(nextBill++);
    }

    private Table openTable(String code) {
        Table t = tables.get(code);
        return t != null && t.open ? t : null;
    }

    private String key() {
        return String.format(Locale.ROOT, "K%09d", nextKey++);
    }

    private static Item find(Table t, String key) {
        for (Item i : t.items) {
            if (i.key.equals(key)) {
                return i;
            }
        }
        return null;
    }

    private static float total(Table t) {
        float sum = 0;
        for (Item i : t.items) {
            sum += i.free ? 0 : i.quantity * (i.price + i.requirePrice);
        }
        return sum;
    }

    private String lookup(String sql, String code) throws SQLException {
        try (Connection db = open(); PreparedStatement q = db.prepareStatement(sql)) {
            q.setString(1, code);
            ResultSet rs = q.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private List<String> codes(Set<String> set, String sql) throws SQLException {
        List<String> l = new ArrayList<>();
        for (String code : set) {
            l.add(code + "," + lookup(sql, code));
        }
        return l;
    }

    /** DC: a table-wide line, then one 122-byte line per dish (see the app's DishOrderView). */
    private List<String> submit(String pos, byte[] body) throws SQLException {
        String[] lines = new String(body, GBK).split("\r\n");
        if (lines.length < 2) {
            return fail(" nothing to submit");
        }
        byte[] first = lines[0].getBytes(GBK);
        Table t = tables.get(field(first, 0, 8));
        if (t == null) {
            return fail(" unknown table");
        }
        String serial = field(first, 37, 9);
        if (!submitted.add(pos + serial)) {
            return ok(" order " + serial + " was already stored");
        }
        if (!t.open) {
            openTable(t, 1, loggedIn.getOrDefault(pos, ""));
        }
        int count = 0;
        for (int n = 1; n < lines.length; n++) {
            byte[] l = lines[n].getBytes(GBK);
            if (l.length < 60) {
                continue;
            }
            Item i = new Item();
            i.key = key();
            i.dish = field(l, 8, 6);
            i.quantity = Float.parseFloat(field(l, 14, 5));
            String requires = field(l, 19, 13);
            i.combo = field(l, 32, 3);
            i.held = field(l, 35, 2).equals("1");
            i.price = Float.parseFloat(field(l, 46, 10));
            i.free = field(l, 115, 2).equals("1");
            try (Connection db = open(); PreparedStatement q = db.prepareStatement("select sDishName, sDishUnit from rms_bt_Dish where sDishCode = ?")) {
                q.setString(1, i.dish);
                ResultSet rs = q.executeQuery();
                i.name = rs.next() ? rs.getString(1) : i.dish;
                i.unit = rs.getString(2);
            }
            if (requires.matches("([0-9A-Za-z]{3})+")) {
                i.requires = requires;
                for (int r = 0; r < requires.length(); r += 3) {
                    String price = lookup("select nRequirePrice from rms_bt_Require where sRequireCode = ?", requires.substring(r, r + 3));
                    i.requirePrice += price == null ? 0 : Float.parseFloat(price);
                }
            } else {
                i.newRequire = requires;
            }
            i.type = i.free ? "2" : "0";
            t.items.add(i);
            count++;
        }
        return ok(" " + count + " dishes sent to the kitchen for table " + t.code);
    }

    /** A quantity as the app compares it: a whole number without ".0". */
    static String quantity(float q) {
        return q == (int) q ? String.valueOf((int) q) : String.valueOf(q);
    }

    /** ZDXX: summary lines, the separator, then one 126-byte record per dish. */
    private List<String> bill(String code) {
        Table t = openTable(code);
        if (t == null || t.items.isEmpty()) {
            return fail(" no bill for table " + code);
        }
        List<String> l = new ArrayList<>();
        l.add("单号：" + t.bill);
        l.add(t.code + "," + t.guests + "," + t.waiter);
        if (t.discountAmount > 0) {
            l.add("折扣：" + money(t.discountAmount));
        }
        l.add(">>>应收：" + money(total(t) - t.discountAmount));
        l.add(SEPARATOR);
        for (Item i : t.items) {
            float amount = i.free ? 0 : i.quantity * (i.price + i.requirePrice);
            l.add(pad(i.dish, 5) + " " + pad(quantity(i.quantity), 4) + " " + pad(money(i.price), 9) + " "
                    + pad(i.combo, 2) + " " + (i.free ? "2" : "0") + " " + pad(i.requires, 12) + " " + pad(i.key, 10) + " "
                    + pad("", 2) + " " + pad(i.newRequire, 40) + " " + pad(i.combo, 5) + " " + pad(i.name, 16) + " "
                    + pad(money(amount), 9));
        }
        return l;
    }
}
