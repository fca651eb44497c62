/*
 * Holds a phone number string and two independent boolean flags that are changed through
 * setMsg/setCall and read through getMsg/getCall. The number has no setter, so it is fixed once
 * constructed.
 */
package animation.phonenolocator.callblocker;

public class ListModel {

    private String number = "";
    private boolean chkMsg = false;
    private boolean chkCall = false;

    public ListModel(String number, boolean msg, boolean call) {
        this.number = number;
        this.chkMsg = msg;
        this.chkCall = call;
    }

    public String getNumber() {
        return number;
    }

    public void setMsg(boolean chk) {
        chkMsg = chk;
    }

    public void setCall(boolean chk) {
        chkCall = chk;
    }

    public boolean getMsg() {
        return chkMsg;
    }

    public boolean getCall() {
        return chkCall;
    }
}
