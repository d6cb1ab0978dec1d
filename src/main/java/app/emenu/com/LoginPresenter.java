/*
 * Keeps saved user/password pairs in the SharedPreferences file "windSystems" under
 * "UserLoginInfo" as one string: entries are joined by "," and each key is joined to its value by
 * "/". The constructor parses that string into entries. put and remove edit the list and then
 * write the whole string back with commit. accounts mirrors the keys of entries and is rebuilt
 * after each change.
 */
package app.emenu.com;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class LoginPresenter {
    /**
     * This stays the same ArrayList instance; refreshAccounts clears and refills it, so anyone
     * holding a reference sees the update.
     */
    public ArrayList accounts = new ArrayList();
    private Context context;
    SharedPreferences prefs;
    public List entries;

    public LoginPresenter(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("windSystems", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        String users = sharedPreferences.getString("UserLoginInfo", "");
        List tmp = new ArrayList();
        // An empty stored string leaves entries empty.
        if (!users.equals("")) {
            // Without a comma the string holds one pair. For example, "u1/p1,u2" gives (u1,p1) and
            // (u2,"").
            if (users.contains(",")) {
                String[] accountStrs = users.split(",");
                for (String accountStr : accountStrs) {
                    TextPair item = new TextPair();
                    String[] pairStrs = accountStr.split("/");
                    item.setKey(pairStrs[0]);
                    // A part without exactly one "/" gets an empty value; "u1/a/b" splits into
                    // three pieces, so its value is "".
                    if (pairStrs.length == 2) {
                        item.setValue(pairStrs[1]);
                    } else {
                        item.setValue("");
                    }
                    tmp.add(item);
                }
            } else {
                TextPair item = new TextPair();
                String[] pairStrs = users.split("/");
                item.setKey(pairStrs[0]);
                if (pairStrs.length == 2) {
                    item.setValue(pairStrs[1]);
                } else {
                    item.setValue("");
                }
                tmp.add(item);
            }
        }
        this.entries = tmp;
        refreshAccounts();
    }

    /**
     * Linear search by exact key; it returns the first matching index or -1.
     */
    private int findKey(String key) {
        if (this.entries.size() > 0) {
            for (int i = 0; i < this.entries.size(); i++) {
                if (((TextPair) this.entries.get(i)).getKey().equals(key)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Serialises the pairs in the stored format, and an empty list gives "". For example, (u1,p1)
     * and (u2,"") give "u1/p1,u2/", and split drops the trailing empty piece when this is read
     * back, so u2 again gets "".
     */
    private String mapToString(List list) {
        String mapStr = "";
        for (TextPair entry : (List<TextPair>) list) {
            String userName = entry.key;
            String password = entry.value;
            StringBuilder sb = new StringBuilder();
            sb.append(userName);
            sb.append("/");
            sb.append(password);
            String userPwdStr = sb.toString();
            if (mapStr == "") {
                mapStr = userPwdStr;
            } else {
                mapStr = mapStr + "," + userPwdStr;
            }
        }
        return mapStr;
    }

    private void refreshAccounts() {
        this.accounts.clear();
        for (TextPair entry : (List<TextPair>) this.entries) {
            this.accounts.add(entry.key);
        }
    }

    /**
     * An unknown key gives "" rather than null.
     */
    public String getValue(String key) {
        int idx = findKey(key);
        return idx == -1 ? "" : ((TextPair) this.entries.get(idx)).value;
    }

    /**
     * An unknown key changes nothing and writes nothing.
     */
    public void remove(String key) {
        int idx = findKey(key);
        if (idx == -1) {
            return;
        }
        this.entries.remove(idx);
        String saveStr = mapToString(this.entries);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("UserLoginInfo", saveStr);
        // commit writes synchronously before accounts is refreshed.
        editor.commit();
        refreshAccounts();
    }

    /**
     * An existing key has its value replaced in place and keeps its position; a new key is
     * appended at the end.
     */
    public void put(String key, String value) {
        int idx = findKey(key);
        if (idx != -1) {
            ((TextPair) this.entries.get(idx)).value = value;
        } else {
            this.entries.add(new TextPair(key, value));
        }
        String saveStr = mapToString(this.entries);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("UserLoginInfo", saveStr);
        editor.commit();
        refreshAccounts();
    }
}
