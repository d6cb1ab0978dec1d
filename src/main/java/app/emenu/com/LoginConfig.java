/*
 * Plain holder of login and connection settings, with one getter and one setter per field and no
 * checks on the values written.
 */
package app.emenu.com;

public class LoginConfig {
    /**
     * String fields start as empty strings rather than null, so the getters return "" until a
     * setter is called.
     */
    private String account="";
    private String sessionName="";
    private String dishName="";
    private String serverName="";
    /**
     * status is the only string field that starts with "0" instead of an empty string.
     */
    private String status="0";
    private String address="";
    private String version="";
    private String token="";
    private String remark="";
    /**
     * port, width and height start at 0 until a setter assigns them.
     */
    private int port = 0;
    private int width = 0;
    private int height = 0;

    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public String getDishName() {
        return dishName;
    }

    public int getPort() {
        return port;
    }

    public String getRemark() {
        return remark;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    /**
     * There is no range check, so a port outside 0 to 65535 or a negative width or height is
     * stored as given.
     */
    public void setPort(int port) {
        this.port = port;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
