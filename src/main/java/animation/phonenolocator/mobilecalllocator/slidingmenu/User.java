package animation.phonenolocator.mobilecalllocator.slidingmenu;

/**
 * One contact row of ContactsFragment: the name and number, the operator (carried as the name)
 * and the state.
 */
public class User {

	String number;
	String name;
	String state;

	public User(String number, String name, String state) {
		this.number = number;
		this.name = name;
		this.state = state;
	}

	public String getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}

	public String getState() {
		return state;
	}
}
