/*
 * Holds one call entry: label, name, remark, number, date and type, all public fields that the
 * constructor fills in together.
 */
package app.emenu.com;


public class CallRecord {
    public String label = "";
    public String name = "";
    public String remark = "";
    public String number;
    public long date;
    public int type;

    public CallRecord(String label, String name, String remark, String number, long date, int type) {
        this.number = number;
        this.date = date;
        this.type = type;
        this.label = label;
        this.name = name;
        this.remark = remark;
    }

    @Override
    public String toString() {
        // The text shows only number, date and type, for example CallInfo{number='123', date=0,
        // type=1}.
        return new StringBuilder("CallInfo{number='").append(number).append('\'')
                .append(", date=").append(date)
                .append(", type=").append(type)
                .append('}').toString();
    }
}
