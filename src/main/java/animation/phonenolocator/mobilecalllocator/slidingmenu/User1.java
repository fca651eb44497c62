/*
 * Holds one call log entry: the number, the call type, the call's date and time, and its duration
 * as a string, with a getter and setter for each of these four.
 */
package animation.phonenolocator.mobilecalllocator.slidingmenu;

import java.util.Date;

public class User1 {

	/**
	 * dayTime is kept by reference, so later changes to that Date show here.
	 */
	public User1(String number, String calltype, Date dayTime, String callDuration){
		this.number = number;
		this.calltype = calltype;
		this.callDayTime = dayTime;
		this.dur = callDuration;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getCalltype() {
		return calltype;
	}
	/**
	 * Nothing in this class assigns states, so this returns null unless code in the same package
	 * sets the field directly.
	 */
	public String getState(){
		return states;
	}
	

	public void setCalltype(String calltype) {
		this.calltype = calltype;
	}

	public Date getCallDayTime() {
		return callDayTime;
	}

	public void setCallDayTime(Date callDayTime) {
		this.callDayTime = callDayTime;
	}

	public String getDur() {
		return dur;
	}

	public void setDur(String dur) {
		this.dur = dur;
	}

	String number;
	String calltype;
	Date callDayTime;
	String dur;
	String states;


}
