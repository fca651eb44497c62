/*
 * A plain data holder for one call or contact record: id, number, name, call type, date, duration,
 * operator icon resource id, operator name and circle. Each constructor fills a different subset,
 * and fields it does not set stay null, or 0 for the two ints. Calldetailsadapter displays these
 * records and DatabaseHandler stores them.
 */
package animation.phonenolocator.other;

public class CallDetails {

    /**
     * opIcon holds a drawable resource id that the adapter passes to setImageResource. It is 0
     * when never set.
     */
    int id, opIcon;
    String name, calldate, callduration, calltype, opName, phoneNumber, circle;

    /**
     * This is the order DatabaseHandler.getContact uses, matching the table's column order from id
     * through circle.
     */
    public CallDetails(int id, String phonenumber, String calltype, String calldate,
                       String callduration, int opIcon, String opName, String name, String circle) {
        super();
        this.id = id;
        this.phoneNumber = phonenumber;
        this.calltype = calltype;
        this.calldate = calldate;
        this.callduration = callduration;
        this.opIcon = opIcon;
        this.opName = opName;
        this.name = name;
        this.circle = circle;
    }

    /**
     * Sets only the number. The adapter then shows the number in place of a name and "Unknown" as
     * the operator.
     */
    public CallDetails(String phonenumber) {

        this.phoneNumber = phonenumber;

    }

    /**
     * Name comes first here, but the five-argument constructor below takes the number first. Both
     * are Strings, so swapped arguments still compile.
     */
    public CallDetails(String name, String phonenumber) {
        super();
        this.name = name;
        this.phoneNumber = phonenumber;

    }


    public CallDetails() {
        super();

    }

    public CallDetails(String name, String phonenumber, int opicon, String opname) {

        super();
        this.name = name;
        this.phoneNumber = phonenumber;
        this.opIcon = opicon;
        this.opName = opname;
    }

    public CallDetails(String phonenumber, String name, int opicon, String opname, String circle) {
        this.phoneNumber = phonenumber;
        this.name = name;
        this.opIcon = opicon;
        this.opName = opname;
        this.circle = circle;
    }

    /**
     * Same as the full constructor without an id, so id stays 0.
     */
    public CallDetails(String name, String phonenumber, String calltype,
                       String calldate, String callduration, int opIcon, String opName,
                       String circle) {
        super();

        this.name = name;
        this.phoneNumber = phonenumber;
        this.calltype = calltype;
        this.calldate = calldate;
        this.callduration = callduration;
        this.opIcon = opIcon;
        this.opName = opName;
        this.circle = circle;

    }

    public String getCalldate() {
        return calldate;
    }

    public void setCalldate(String calldate) {
        this.calldate = calldate;
    }

    public String getCallduration() {
        return callduration;
    }

    public void setCallduration(String callduration) {
        this.callduration = callduration;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessor names use lower-case opicon, opname and phonenumber, unlike the fields they
     * read.
     */
    public int getOpicon() {
        return opIcon;
    }

    public void setOpicon(int opicon) {
        this.opIcon = opicon;
    }

    public String getOpname() {
        return opName;
    }

    public void setOpname(String opname) {
        this.opName = opname;
    }

    public String getPhonenumber() {

        return phoneNumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phoneNumber = phonenumber;
    }

}
